/*
 * Describes a GET request as a URL plus a parameter model. It turns the model's fields into
 * ordered query parameters through reflection. Walking from the top superclass down, it reads each
 * eligible field and turns its value into a string.
 */
package com.evderen.cwb.litesuits.http.request;

import com.evderen.cwb.litesuits.http.request.param.CustomHttpParam;
import com.evderen.cwb.litesuits.http.request.param.HttpParam;
import com.evderen.cwb.litesuits.http.request.param.NonHttpParam;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request: the url and a parameter model whose fields become the query.
 */
public class Request {
	private String url;
	private HttpParam paramModel;

	public Request(String url, HttpParam paramModel) {
		this.url = url;
		this.paramModel = paramModel;
	}

	/**
	 * The suffix is added as-is, without encoding; null leaves the URL unchanged.
	 */
	public Request addUrlSuffix(String suffix) {
		if (suffix != null) {
			url = url + suffix;
		}
		return this;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The parameter model's fields as name/value pairs: a Map goes as its JSON,
	 * a CustomHttpParam as its built value, anything else as its string;
	 * static fields, fields marked NonHttpParam and null values are left out.
	 */
	public LinkedHashMap<String, String> getParams() throws IllegalAccessException {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		if (paramModel == null) {
			return params;
		}
		ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = paramModel.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			// Inserting at the front puts superclasses first, so their fields come before the
			// subclass's in the query.
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				// Synthetic fields, such as the outer-instance reference of an inner class, are
				// skipped along with statics.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
						|| field.isAnnotationPresent(NonHttpParam.class)) {
					continue;
				}
				// Needed to read private fields of the model.
				field.setAccessible(true);
				Object value = field.get(paramModel);
				if (value == null) {
					continue;
				}
				String str;
				if (value instanceof Map) {
					// Map values are sent as one JSON string, for example {"a":1}.
					str = new JSONObject((Map) value).toString();
				} else if (value instanceof CustomHttpParam) {
					CharSequence built = ((CustomHttpParam) value).buildValue();
					// A CustomHttpParam that builds null is left out like a null field.
					if (built == null) {
						continue;
					}
					str = built.toString();
				} else {
					str = String.valueOf(value);
				}
				// A subclass field with the same name as a superclass field overwrites its value
				// but keeps the superclass's position.
				params.put(field.getName(), str);
			}
		}
		return params;
	}
}
