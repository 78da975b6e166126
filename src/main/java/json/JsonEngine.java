/*
 * fromJson parses the text with JSONTokener, and convert then maps each value to the requested
 * Type by recursion: List types map arrays element by element, scalar types are parsed from the
 * value's text, and any other class is created and has its declared fields, up the class chain,
 * filled by reflection. Any exception along the way, such as a failed cast or a missing
 * constructor, makes fromJson return null.
 */
package json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads JSON text into objects of a given type. A List type reads an array element by element,
 * a plain class is created with its no-argument constructor and its fields are filled from the
 * keys of the same name. Keys without a field are skipped, and fields without a key keep their
 * value.
 */
public class JsonEngine {

	/**
	 * Returns null for null text or text that does not fit the type.
	 */
	public Object fromJson(String json, Type type) {
		if (json == null) {
			return null;
		}
		try {
			return convert(new JSONTokener(json).nextValue(), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A JSON null, or a missing value, gives null for any type.
	 */
	private Object convert(Object value, Type type) throws Exception {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		Class<?> cls;
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) type;
			cls = (Class<?>) parameterized.getRawType();
			if (List.class.isAssignableFrom(cls)) {
				// A List type requires a JSON array; other parameterized types fall through and
				// use their raw class.
				JSONArray array = (JSONArray) value;
				Type elementType = parameterized.getActualTypeArguments()[0];
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					list.add(convert(array.get(i), elementType));
				}
				return list;
			}
		} else {
			cls = (Class<?>) type;
		}

		// Scalars are converted from their text, so the JSON string "12" also fits an int.
		String text = value.toString();
		if (cls == String.class || cls == Object.class) {
			return text;
		} else if (cls == int.class || cls == Integer.class) {
			// BigDecimal accepts decimals and exponents, and intValue drops the fraction: "12.7"
			// gives 12.
			return Integer.valueOf(new java.math.BigDecimal(text).intValue());
		} else if (cls == long.class || cls == Long.class) {
			return Long.valueOf(new java.math.BigDecimal(text).longValue());
		} else if (cls == float.class || cls == Float.class) {
			return Float.valueOf(text);
		} else if (cls == double.class || cls == Double.class) {
			return Double.valueOf(text);
		} else if (cls == boolean.class || cls == Boolean.class) {
			// Boolean.valueOf gives true only for "true", ignoring case; any other text gives
			// false.
			return Boolean.valueOf(text);
		}

		JSONObject object = (JSONObject) value;
		Object instance = cls.newInstance();
		// Superclasses are walked so that inherited fields are filled as well, starting with the
		// subclass's own fields.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
						|| !object.has(field.getName())) {
					continue;
				}
				Object fieldValue = convert(object.get(field.getName()), field.getGenericType());
				// A JSON null leaves a primitive field at its default.
				if (fieldValue == null && field.getType().isPrimitive()) {
					continue;
				}
				// Makes private fields writable as well.
				field.setAccessible(true);
				field.set(instance, fieldValue);
			}
		}
		return instance;
	}
}
