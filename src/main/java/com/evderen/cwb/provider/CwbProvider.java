package com.evderen.cwb.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

public class CwbProvider extends ContentProvider {

	public static final String AUTHORITY = "com.evderen.cwb.provider";
	/**
	 * Base URI; each nested table class appends its table name to this to form the path that
	 * URI_MATCHER recognises.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

	private static final String DATABASE_NAME = "cwb.db";
	/**
	 * Any change to this number triggers DatabaseHelper.onUpgrade, which drops and rebuilds every
	 * table, so all stored rows are lost.
	 */
	private static final int DATABASE_VERSION = 6;

	/**
	 * Every table uses an INTEGER PRIMARY KEY AUTOINCREMENT "_id" column, so ids are never reused
	 * and rows can back Android list adapters. Other columns are declared TEXT unless marked
	 * otherwise.
	 */
	private static final String CREATE_TABLE_CAMERA = "CREATE TABLE " + CwbProvider.CameraTable.TABLE_NAME + " ("
			+ CwbProvider.CameraTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CwbProvider.CameraTable.URL
			+ " TEXT, " + CwbProvider.CameraTable.ADDRESS + " TEXT, " + CwbProvider.CameraTable.NAME + " TEXT, "
			+ CwbProvider.CameraTable.LON + " TEXT, " + CwbProvider.CameraTable.LAT + " TEXT" + ");";

	private static final String CREATE_TABLE_OFFICE = "CREATE TABLE " + CwbProvider.OfficeTable.TABLE_NAME + " ("
			+ CwbProvider.OfficeTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CwbProvider.OfficeTable.NAME
			+ " TEXT, " + CwbProvider.OfficeTable.ADDRESS + " TEXT, " + CwbProvider.OfficeTable.CODE + " TEXT, "
			+ CwbProvider.OfficeTable.COUNTRY + " TEXT, " + CwbProvider.OfficeTable.PHONE + " TEXT" + ");";

	private static final String CREATE_TABLE_INFORMATION = "CREATE TABLE " + CwbProvider.InformationTable.TABLE_NAME
			+ " (" + CwbProvider.InformationTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ CwbProvider.InformationTable.TYPE + " TEXT, " + CwbProvider.InformationTable.PID + " TEXT, "
			+ CwbProvider.InformationTable.TITLE + " TEXT, " + CwbProvider.InformationTable.SEND_TIME + " TEXT, "
			+ CwbProvider.InformationTable.DATA_URL + " TEXT, " + CwbProvider.InformationTable.IMAGE_URL + " TEXT, "
			+ CwbProvider.InformationTable.INDUCTION + " TEXT, " + CwbProvider.InformationTable.IS_TOP + " TEXT" + ");";

	private static final String CREATE_TABLE_OIL = "CREATE TABLE " + CwbProvider.OilTable.TABLE_NAME + " ("
			+ CwbProvider.OilTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CwbProvider.OilTable.NAME + " TEXT, "
			+ CwbProvider.OilTable.PRICE + " TEXT" + ");";

	private static final String CREATE_TABLE_WEATHER = "CREATE TABLE " + CwbProvider.WeatherTable.TABLE_NAME + " ("
			+ CwbProvider.WeatherTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ CwbProvider.WeatherTable.TODAY_WEATHER + " TEXT, " + CwbProvider.WeatherTable.TODAY_WINDY + " TEXT, "
			+ CwbProvider.WeatherTable.TODAY_TEMPERATURE + " TEXT, "
			+ CwbProvider.WeatherTable.TODAY_CURRENT_TEMPERATURE + " TEXT, "
			+ CwbProvider.WeatherTable.TOMORROW_WEATHER + " TEXT, "
			+ CwbProvider.WeatherTable.TOMORROW_TEMPERATURE + " TEXT, "
			+ CwbProvider.WeatherTable.THEDAYAFTERTOMORROW_WEATHER + " TEXT, "
			+ CwbProvider.WeatherTable.THEDAYAFTERTOMORROW_TEMPERATURE + " TEXT" + ");";

	/**
	 * Unlike the private statements above, this one and the next two are public, and they store
	 * their flag columns as INTEGER. The missing spaces after the commas are still valid SQL.
	 */
	public static final String CREATE_TABLE_USER = "CREATE TABLE " + CwbProvider.UserTable.TABLE_NAME + " ("
			+ CwbProvider.UserTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CwbProvider.UserTable.UID + " TEXT,"
			+ CwbProvider.UserTable.USERNAME + " TEXT," + CwbProvider.UserTable.REAL_NAME + " TEXT,"
			+ CwbProvider.UserTable.ID_NUMBER + " TEXT," + CwbProvider.UserTable.IS_REAL_NAME + " INTEGER,"
			+ CwbProvider.UserTable.IS_VIP + " INTEGER," + CwbProvider.UserTable.PUBLIC_KEY + " TEXT);";

	public static final String CREATE_TABLE_VEHICLE = "CREATE TABLE " + CwbProvider.VehicleTable.TABLE_NAME + " ("
			+ CwbProvider.VehicleTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CwbProvider.VehicleTable.BIND_ID
			+ " TEXT," + CwbProvider.VehicleTable.PLATE_TYPE + " TEXT," + CwbProvider.VehicleTable.PLATE_NUMBER
			+ " TEXT," + CwbProvider.VehicleTable.VEHICLE_MASTER_NAME + " TEXT,"
			+ CwbProvider.VehicleTable.VEHICLE_CHECK_DATE + " TEXT," + CwbProvider.VehicleTable.VEHICLE_STATUS
			+ " TEXT," + CwbProvider.VehicleTable.IS_MASTER + " INTEGER);";

	/**
	 * The key column name comes from VehicleTable.ID, whose value "_id" is the same as
	 * LicenseTable.ID.
	 */
	public static final String CREATE_TABLE_LICENSE = "CREATE TABLE " + CwbProvider.LicenseTable.TABLE_NAME + " ("
			+ CwbProvider.VehicleTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CwbProvider.LicenseTable.LID
			+ " TEXT," + CwbProvider.LicenseTable.DRIVER_ID + " TEXT," + CwbProvider.LicenseTable.BIND_ID + " TEXT,"
			+ CwbProvider.LicenseTable.NAME + " TEXT," + CwbProvider.LicenseTable.ORGAN + " TEXT,"
			+ CwbProvider.LicenseTable.TELEPHONE + " TEXT," + CwbProvider.LicenseTable.ADDRESS + " TEXT);";

	/**
	 * The column names here are written as literals, so they must stay in step with the
	 * VehicleTable constants. This row omits _is_master, so that column is NULL for it.
	 */
	private static final String INSERT_VEHICLE_1 = "INSERT into " + CwbProvider.VehicleTable.TABLE_NAME
			+ "( _plate_number, _plate_type) VALUES('赣MA1983','02');";

	private static final String INSERT_VEHICLE_2 = "INSERT into " + CwbProvider.VehicleTable.TABLE_NAME
			+ "( _plate_number, _plate_type,_is_master) VALUES('赣MA4433','02',1);";

	private static final String INSERT_VEHICLE_3 = "INSERT into " + CwbProvider.VehicleTable.TABLE_NAME
			+ "( _plate_number, _vehicle_master_name,_plate_type,_is_master) VALUES('赣AA5433','李三','02',0);";

	/**
	 * Codes returned by URI_MATCHER.match; each must be distinct and different from
	 * UriMatcher.NO_MATCH (-1).
	 */
	private static final int CODE_USER = 0;
	private static final int CODE_CAMERA = 1;
	private static final int CODE_OFFICE = 2;
	private static final int CODE_INFORMATION = 3;
	private static final int CODE_OIL = 4;
	private static final int CODE_WEATHER = 5;
	private static final int CODE_VEHICLE = 6;
	private static final int CODE_LICENSE = 7;

	/**
	 * Only the bare table path matches. A path with a row id appended, such as the URI that insert
	 * returns, does not match and yields NO_MATCH.
	 */
	private static final UriMatcher URI_MATCHER;

	static {
		// Because TABLE_NAME in each nested class is a compile-time string constant, it is inlined
		// here, and reading it does not start that class's initialisation.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, CameraTable.TABLE_NAME, CODE_CAMERA);
		URI_MATCHER.addURI(AUTHORITY, OfficeTable.TABLE_NAME, CODE_OFFICE);
		URI_MATCHER.addURI(AUTHORITY, InformationTable.TABLE_NAME, CODE_INFORMATION);
		URI_MATCHER.addURI(AUTHORITY, OilTable.TABLE_NAME, CODE_OIL);
		URI_MATCHER.addURI(AUTHORITY, WeatherTable.TABLE_NAME, CODE_WEATHER);
		URI_MATCHER.addURI(AUTHORITY, UserTable.TABLE_NAME, CODE_USER);
		URI_MATCHER.addURI(AUTHORITY, VehicleTable.TABLE_NAME, CODE_VEHICLE);
		URI_MATCHER.addURI(AUTHORITY, LicenseTable.TABLE_NAME, CODE_LICENSE);
	}

	/**
	 * Opens or creates cwb.db and builds the schema the first time the database is opened on a
	 * device.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			// A null CursorFactory selects the default cursor implementation.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Creates all eight tables and then seeds three vehicle rows. The inserts must come after
		 * CREATE_TABLE_VEHICLE because they write to that table.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_CAMERA);
			db.execSQL(CREATE_TABLE_OFFICE);
			db.execSQL(CREATE_TABLE_INFORMATION);
			db.execSQL(CREATE_TABLE_OIL);
			db.execSQL(CREATE_TABLE_WEATHER);
			db.execSQL(CREATE_TABLE_USER);
			db.execSQL(CREATE_TABLE_VEHICLE);
			db.execSQL(CREATE_TABLE_LICENSE);
			db.execSQL(INSERT_VEHICLE_1);
			db.execSQL(INSERT_VEHICLE_2);
			db.execSQL(INSERT_VEHICLE_3);
		}

		/**
		 * Ignores both version numbers. It drops every table and calls onCreate, so an upgrade,
		 * like a fresh install, ends with only the three seed vehicles.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + CameraTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + OfficeTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + InformationTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + OilTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + WeatherTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + UserTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + VehicleTable.TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + LicenseTable.TABLE_NAME);
			onCreate(db);
		}
	}

	/**
	 * Single handle shared by all CRUD methods and applyBatch. It is set once in onCreate and
	 * never closed by this class.
	 */
	private SQLiteDatabase database;

	/**
	 * Returns the number of rows removed. A null selection deletes every row in the matched table.
	 * An unmatched URI leaves the result at 0, so nothing is deleted and no notification is sent.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result = 0;
		switch (URI_MATCHER.match(uri)) {
		case CODE_CAMERA:
			result = database.delete(CameraTable.TABLE_NAME, selection, selectionArgs);
			break;
		case CODE_OFFICE:
			result = database.delete(OfficeTable.TABLE_NAME, selection, selectionArgs);
			break;
		case CODE_INFORMATION:
			result = database.delete(InformationTable.TABLE_NAME, selection, selectionArgs);
			break;
		case CODE_OIL:
			result = database.delete(OilTable.TABLE_NAME, selection, selectionArgs);
			break;
		case CODE_WEATHER:
			result = database.delete(WeatherTable.TABLE_NAME, selection, selectionArgs);
			break;
		case CODE_USER:
			result = database.delete(UserTable.TABLE_NAME, selection, selectionArgs);
			break;
		case CODE_VEHICLE:
			result = database.delete(VehicleTable.TABLE_NAME, selection, selectionArgs);
			break;
		case CODE_LICENSE:
			result = database.delete(LicenseTable.TABLE_NAME, selection, selectionArgs);
			break;
		}

		// Observers are told only when rows actually changed. A selection that matches nothing
		// produces no change event.
		if (0 != result)
			this.getContext().getContentResolver().notifyChange(uri, null);

		return result;
	}

	/**
	 * Returns null for every URI, so callers get no MIME type for any table.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// -1 is the value SQLiteDatabase.insert returns on failure, so starting here lets one test
		// below cover both that case and an unmatched URI.
		long id = -1;
		
		switch (URI_MATCHER.match(uri)) {
		case CODE_CAMERA:
			id = database.insert(CameraTable.TABLE_NAME, null, values);
			break;
		case CODE_OFFICE:
			id = database.insert(OfficeTable.TABLE_NAME, null, values);
			break;
		case CODE_INFORMATION:
			id = database.insert(InformationTable.TABLE_NAME, null, values);
			break;
		case CODE_OIL:
			id = database.insert(OilTable.TABLE_NAME, null, values);
			break;
		case CODE_WEATHER:
			id = database.insert(WeatherTable.TABLE_NAME, null, values);
			break;
		case CODE_USER:
			id = database.insert(UserTable.TABLE_NAME, null, values);
			break;
		case CODE_VEHICLE:
			id = database.insert(VehicleTable.TABLE_NAME, null, values);
			break;
		case CODE_LICENSE:
			id = database.insert(LicenseTable.TABLE_NAME, null, values);
			break;
		}

		Uri _uri = null;

		// AUTOINCREMENT ids start at 1, so any real row has an id above zero.
		if (id > 0) {
			_uri = ContentUris.withAppendedId(uri, id);
			// Notification goes to the new row's URI, which is a child of the table URI that query
			// registers on its cursors.
			this.getContext().getContentResolver().notifyChange(_uri, null);
		}

		return _uri;
	}

	/**
	 * Opens the database at provider start-up. The first call may run DatabaseHelper.onCreate or
	 * onUpgrade. Returning false tells the framework the provider failed to load.
	 */
	@Override
	public boolean onCreate() {
		DatabaseHelper dbHelper = new DatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		// Equivalent to database != null.
		return (database == null) ? false : true;
	}

	/**
	 * Builds a SELECT against the table chosen by the URI and passes projection, selection,
	 * arguments and sort order through unchanged. No GROUP BY or HAVING clause is used.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch (URI_MATCHER.match(uri)) {
		case CODE_CAMERA:
			builder.setTables(CameraTable.TABLE_NAME);
			break;
		case CODE_OFFICE:
			builder.setTables(OfficeTable.TABLE_NAME);
			break;
		case CODE_INFORMATION:
			builder.setTables(InformationTable.TABLE_NAME);
			break;
		case CODE_OIL:
			builder.setTables(OilTable.TABLE_NAME);
			break;
		case CODE_WEATHER:
			builder.setTables(WeatherTable.TABLE_NAME);
			break;
		case CODE_USER:
			builder.setTables(UserTable.TABLE_NAME);
			break;
		case CODE_VEHICLE:
			builder.setTables(VehicleTable.TABLE_NAME);
			break;
		case CODE_LICENSE:
			builder.setTables(LicenseTable.TABLE_NAME);
			break;
		}

		Cursor cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the table URI, so notifyChange calls from insert, update and delete
		// on that table can tell the cursor's observers to reload.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Returns the number of rows changed. As in delete, an unmatched URI or a selection that
	 * matches nothing returns 0 and sends no notification.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int result = 0;
		switch (URI_MATCHER.match(uri)) {
		case CODE_CAMERA:
			result = database.update(CameraTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_OFFICE:
			result = database.update(OfficeTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_INFORMATION:
			result = database.update(InformationTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_OIL:
			result = database.update(OilTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_WEATHER:
			result = database.update(WeatherTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_USER:
			result = database.update(UserTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_VEHICLE:
			result = database.update(VehicleTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		case CODE_LICENSE:
			result = database.update(LicenseTable.TABLE_NAME, values, selection, selectionArgs);
			break;
		}

		if (0 != result)
			this.getContext().getContentResolver().notifyChange(uri, null);

		return result;
	}

	/**
	 * Runs the whole batch in one SQLite transaction. The base class calls insert, update or
	 * delete on this provider for each operation, and all of them use the same database handle, so
	 * every write joins the transaction.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		database.beginTransaction();
		try {
			// If any operation throws, this line and setTransactionSuccessful are skipped, and
			// endTransaction in the finally block rolls back every write in the batch.
			ContentProviderResult[] results = super.applyBatch(operations);
			database.setTransactionSuccessful();
			return results;
		} finally {
			// Runs on every path. It commits only if setTransactionSuccessful was reached.
			database.endTransaction();
		}
	}

	/**
	 * Column names and the content URI for the office table. The same constants feed both the
	 * CREATE statement and callers' projections and ContentValues keys.
	 */
	public static class OfficeTable {
		private static final String TABLE_NAME = "office";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";
		public static final String CODE = "_code";
		public static final String COUNTRY = "_country";
		public static final String NAME = "_name";
		public static final String ADDRESS = "_address";
		public static final String PHONE = "_phone";
	}

	/**
	 * Column names and URI for the camera table. Longitude and latitude are stored as TEXT, so
	 * callers must parse them into numbers themselves.
	 */
	public static class CameraTable {
		private static final String TABLE_NAME = "camera";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";
		public static final String URL = "_url";
		public static final String ADDRESS = "_address";
		public static final String NAME = "_name";
		public static final String LON = "_lon";
		public static final String LAT = "_lat";
	}

	/**
	 * Column names and URI for the information table. All columns, including _is_top and
	 * _send_time, are TEXT, so sorting on them compares strings, not numbers or dates.
	 */
	public static class InformationTable {
		private static final String TABLE_NAME = "information";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";
		public static final String TYPE = "_type";
		public static final String PID = "_pid";
		public static final String TITLE = "_title";
		public static final String SEND_TIME = "_send_time";
		public static final String DATA_URL = "_data_url";
		public static final String IMAGE_URL = "_image_url";
		public static final String INDUCTION = "_induction";
		public static final String IS_TOP = "_is_top";
	}

	/**
	 * Column names and URI for the oil table. Price is TEXT, so ORDER BY on it sorts as strings:
	 * "10" comes before "9".
	 */
	public static class OilTable {
		private static final String TABLE_NAME = "oil";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";
		public static final String NAME = "_name";
		public static final String PRICE = "_price";
	}

	/**
	 * Column names and URI for the weather table. It holds values for three days in separate
	 * columns of a row, not one row per day.
	 */
	public static class WeatherTable {
		private static final String TABLE_NAME = "weather";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";
		public static final String TODAY_WEATHER = "_today_weather";
		public static final String TODAY_WINDY = "_today_windy";
		public static final String TODAY_TEMPERATURE = "_today_temperature";
		public static final String TODAY_CURRENT_TEMPERATURE = "_today_current_temperature";
		public static final String TOMORROW_WEATHER = "_tomorrow_weather";
		public static final String TOMORROW_TEMPERATURE = "_tomorrow_temperature";
		public static final String THEDAYAFTERTOMORROW_WEATHER = "_thedayaftertomorrow_weather";
		public static final String THEDAYAFTERTOMORROW_TEMPERATURE = "_thedayaftertomorrow_temperature";
	}

	/**
	 * Column names and URI for the user table. The two flag columns are INTEGER in the schema, and
	 * the other columns are TEXT.
	 */
	public static class UserTable {
		private static final String TABLE_NAME = "user";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";
		/**
		 * 用户UID
		 */
		public static final String UID = "_uid";
		/**
		 * 用户名
		 */
		public static final String USERNAME = "_username";
		/**
		 * 证件号码
		 */
		public static final String ID_NUMBER = "_id_number";
		/**
		 * 是否实名认证
		 */
		public static final String IS_REAL_NAME = "_is_real_name";
		/**
		 * 是否VIP用户
		 */
		public static final String IS_VIP = "_is_vip";
		/**
		 * 真实姓名
		 */
		public static final String REAL_NAME = "_real_name";
		/**
		 * 公钥
		 */
		public static final String PUBLIC_KEY = "_public_key";
	}

	/**
	 * Column names and URI for the vehicle table. The seed rows written by DatabaseHelper.onCreate
	 * use the same column names as literals.
	 */
	public static class VehicleTable {
		private static final String TABLE_NAME = "vehicle";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";

		/**
		 * Vehicle BindID
		 */
		public static final String BIND_ID = "_bindID";
		/**
		 * 号牌种类
		 */
		public static final String PLATE_TYPE = "_plate_type";
		/**
		 * 号牌号码
		 */
		public static final String PLATE_NUMBER = "_plate_number";
		/**
		 * 车主姓名
		 */
		public static final String VEHICLE_MASTER_NAME = "_vehicle_master_name";
		/**
		 * 年检日期
		 */
		public static final String VEHICLE_CHECK_DATE = "_vehicle_check_date";
		/**
		 * 车辆状态
		 */
		public static final String VEHICLE_STATUS = "_vehicle_status";
		/**
		 * 0:非车主，1：车主
		 */
		public static final String IS_MASTER = "_is_master";
	}

	/**
	 * Column names and URI for the license table. Its bind id column is "_bind_id", while the
	 * vehicle table spells it "_bindID", so a query spanning both must use each class's own
	 * constant.
	 */
	public static class LicenseTable {
		private static final String TABLE_NAME = "license";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(CwbProvider.CONTENT_URI, TABLE_NAME);

		public static final String ID = "_id";

		/**
		 * 驾驶证 ID号码
		 */
		public static final String LID = "_lid";
		/**
		 * 驾驶证ID
		 */
		public static final String DRIVER_ID = "_driver_id";

		/**
		 * Column name for the license table's bind id. The constant keeps the two spellings apart.
		 */
		public static final String BIND_ID = "_bind_id";
		/**
		 * 真实姓名
		 */
		public static final String NAME = "_name";

		/**
		 * The next three columns are plain TEXT fields with no constraints in the schema.
		 */
		public static final String ORGAN = "_organ";

		public static final String TELEPHONE = "_telephone";

		public static final String ADDRESS = "_address";
	}
}
