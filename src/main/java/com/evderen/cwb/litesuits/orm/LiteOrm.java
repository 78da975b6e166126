/*
 * Maps plain Java objects to SQLite rows by reflection: each public method finds the class's
 * fields through getFields, makes sure its table and columns exist through checkTable, then moves
 * every field through putField or readField by columnType. Both lookups are cached per instance in
 * fieldsOfClass and checkedTables, and every public method is synchronized, so the caches and the
 * database are used by one thread at a time.
 */
package com.evderen.cwb.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evderen.cwb.litesuits.orm.db.DataBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A SQLite database holding one table per stored class (named after the class),
 * with a column per field that is not static; rows keep the order of saving.
 */
public class LiteOrm extends SQLiteOpenHelper implements DataBase {
	private static final String TAG = "LiteOrm";
	private static final int DB_VERSION = 1;

	/** The fields stored for each class, looked up once. */
	private final HashMap<Class<?>, ArrayList<Field>> fieldsOfClass = new HashMap<Class<?>, ArrayList<Field>>();
	/** The tables known to exist with all their columns. */
	private final HashSet<String> checkedTables = new HashSet<String>();

	/**
	 * The application context is kept, not the one passed in, so the helper holds on to no
	 * activity.
	 */
	private LiteOrm(Context context, String dbName) {
		super(context.getApplicationContext(), dbName, null, DB_VERSION);
	}

	public static DataBase newInstance(Context context, String dbName) {
		return new LiteOrm(context, dbName);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tables are made when a class is first used
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized long save(Object entity) {
		if (entity == null) {
			return -1;
		}
		SQLiteDatabase db = getWritableDatabase();
		return insert(db, entity);
	}

	@Override
	public synchronized int save(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return 0;
		}
		SQLiteDatabase db = getWritableDatabase();
		int count = 0;
		// One transaction for the whole collection: the inserts commit together, and if insert
		// throws, endTransaction runs without setTransactionSuccessful and every row of this call
		// is rolled back.
		db.beginTransaction();
		try {
			for (Object entity : collection) {
				if (entity != null && insert(db, entity) != -1) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	@Override
	public synchronized <T> ArrayList<T> queryAll(Class<T> claxx) {
		// A writable handle even for a read, because checkTable may create or alter the table.
		SQLiteDatabase db = getWritableDatabase();
		String table = checkTable(db, claxx);
		ArrayList<Field> fields = getFields(claxx);
		ArrayList<T> list = new ArrayList<T>();
		// Ordering by rowid, which grows with each insert, returns the rows in the order they were
		// saved.
		Cursor cursor = db.query(quote(table), null, null, null, null, null, "rowid");
		try {
			// The class needs a constructor without arguments, private allowed; its values survive
			// only in fields with no column or with a NULL for a primitive.
			Constructor<T> constructor = claxx.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0) {
						readField(cursor, index, field, entity);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + claxx.getName() + " rows", e);
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public synchronized int deleteAll(Class<?> claxx) {
		SQLiteDatabase db = getWritableDatabase();
		String table = checkTable(db, claxx);
		// The where clause "1" is true for every row, and SQLiteDatabase.delete then returns how
		// many rows it removed.
		return db.delete(quote(table), "1", null);
	}

	private long insert(SQLiteDatabase db, Object entity) {
		Class<?> claxx = entity.getClass();
		String table = checkTable(db, claxx);
		ArrayList<Field> fields = getFields(claxx);
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				putField(values, field, field.get(entity));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// SQLite cannot insert a row with no columns, so the first field's column is named as the
		// one to set to NULL if values ever ends up empty.
		String nullColumn = fields.isEmpty() ? null : quote(fields.get(0).getName());
		return db.insert(quote(table), nullColumn, values);
	}

	/**
	 * Makes the class's table if missing and adds columns for fields it lacks.
	 */
	private String checkTable(SQLiteDatabase db, Class<?> claxx) {
		String table = claxx.getName().replace('.', '_').replace('$', '_');
		if (checkedTables.contains(table)) {
			return table;
		}
		ArrayList<Field> fields = getFields(claxx);
		HashSet<String> columns = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
		try {
			while (cursor.moveToNext()) {
				columns.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		} finally {
			cursor.close();
		}
		if (columns.isEmpty()) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
			// A table needs at least one column, so a class without stored fields gets a
			// placeholder _empty column.
			if (fields.isEmpty()) {
				sql.append("_empty INTEGER");
			}
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(columnType(field.getType()));
			}
			db.execSQL(sql.append(')').toString());
		} else {
			// Existing tables are only widened: columns of removed fields stay, and a field whose
			// type changed keeps its old column type.
			for (Field field : fields) {
				if (!columns.contains(field.getName())) {
					db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName()) + " "
							+ columnType(field.getType()));
				}
			}
		}
		checkedTables.add(table);
		return table;
	}

	private ArrayList<Field> getFields(Class<?> claxx) {
		ArrayList<Field> fields = fieldsOfClass.get(claxx);
		if (fields == null) {
			fields = new ArrayList<Field>();
			HashSet<String> names = new HashSet<String>();
			// The walk starts at the class itself, so a subclass field is recorded before any
			// superclass field of the same name, which the names set then skips.
			for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					// Static fields are not per-object state, and synthetic fields do not appear
					// in source, such as an inner class's reference to its enclosing instance.
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !names.add(field.getName())) {
						continue;
					}
					field.setAccessible(true);
					fields.add(field);
				}
			}
			fieldsOfClass.put(claxx, fields);
		}
		return fields;
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static String columnType(Class<?> type) {
		// Date counts as INTEGER because putField stores its getTime milliseconds; booleans are
		// stored as 1 or 0.
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		return "BLOB";
	}

	/**
	 * Puts the field's value under its quoted column name, by the field's declared type.
	 */
	private static void putField(ContentValues values, Field field, Object value) {
		String name = quote(field.getName());
		String columnType = columnType(field.getType());
		if (value == null) {
			values.putNull(name);
		} else if (value instanceof Boolean) {
			values.put(name, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Date) {
			values.put(name, ((Date) value).getTime());
		} else if (columnType.equals("INTEGER")) {
			values.put(name, ((Number) value).longValue());
		} else if (columnType.equals("REAL")) {
			values.put(name, ((Number) value).doubleValue());
		} else if (columnType.equals("TEXT")) {
			values.put(name, value.toString());
		} else if (value instanceof byte[]) {
			values.put(name, (byte[]) value);
		} else {
			values.put(name, serialize(value));
		}
	}

	private static void readField(Cursor cursor, int index, Field field, Object entity) throws Exception {
		Class<?> type = field.getType();
		// A NULL column leaves a primitive field at the value the constructor gave it, since a
		// primitive cannot hold null.
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
			return;
		}
		if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == short.class || type == Short.class) {
			field.set(entity, cursor.getShort(index));
		} else if (type == byte.class || type == Byte.class) {
			field.set(entity, (byte) cursor.getInt(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			if (s.length() > 0) {
				field.set(entity, s.charAt(0));
			}
		} else if (type == Date.class) {
			field.set(entity, new Date(cursor.getLong(index)));
		} else if (type == byte[].class) {
			field.set(entity, cursor.getBlob(index));
		} else {
			// Any other type is rebuilt from the BLOB that putField wrote through serialize.
			field.set(entity, deserialize(cursor.getBlob(index)));
		}
	}

	/**
	 * The value's Java serialization, or null when it cannot be serialized.
	 */
	private static byte[] serialize(Object value) {
		if (!(value instanceof Serializable)) {
			Log.w(TAG, value.getClass().getName() + " is not Serializable, stored as null");
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing flushes the object stream's buffer into bytes, so it has to happen before
			// toByteArray.
			out.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			Log.w(TAG, "cannot store " + value.getClass().getName() + ", stored as null", e);
			return null;
		}
	}

	private static Object deserialize(byte[] data) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
