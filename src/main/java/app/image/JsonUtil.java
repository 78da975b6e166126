/*
 * Fills a new instance of the given class from a JSON object by field name, walking the class and
 * its superclasses up to Object. Static, transient and absent fields are skipped, convert turns
 * each JSON value into the field's type, and a null result leaves the field at its default.
 * Malformed JSON, a value that cannot be read as the needed type, or a missing or inaccessible
 * no-argument constructor all surface as IllegalArgumentException.
 */
package app.image;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把接口返回的 JSON 对象按字段名填入模型
 */
public class JsonUtil {

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Needs a no-argument constructor; fields are written directly, and no setters are
			// called.
			T bean = clazz.getDeclaredConstructor().newInstance();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
							|| !jsonObject.has(field.getName())) {
						continue;
					}
					Object value = convert(jsonObject, field.getName(), field.getType());
					if (value != null) {
						field.setAccessible(true);
						field.set(bean, value);
					}
				}
			}
			return bean;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Object convert(JSONObject json, String key, Class<?> type) throws JSONException {
		// JSON null, and any field type not listed below, give null, so the field keeps its
		// default.
		if (json.isNull(key)) {
			return null;
		}
		if (type == String.class) {
			return json.get(key).toString();
		} else if (type == int.class || type == Integer.class) {
			return json.getInt(key);
		} else if (type == long.class || type == Long.class) {
			return json.getLong(key);
		} else if (type == float.class || type == Float.class) {
			return (float) json.getDouble(key);
		} else if (type == double.class || type == Double.class) {
			return json.getDouble(key);
		} else if (type == boolean.class || type == Boolean.class) {
			Object value = json.get(key);
			// true, "true", 1 and "1" give true; anything else, such as 0 or "yes", gives false.
			return Boolean.TRUE.equals(value) || "true".equals(value.toString()) || "1".equals(value.toString());
		} else if (type == Date.class) {
			Object value = json.get(key);
			// Numbers are taken as epoch milliseconds; strings must match yyyy-MM-dd HH:mm:ss, or
			// the field stays unset.
			if (value instanceof Number) {
				return new Date(((Number) value).longValue());
			}
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value.toString());
			} catch (ParseException e) {
				return null;
			}
		}
		return null;
	}
}
