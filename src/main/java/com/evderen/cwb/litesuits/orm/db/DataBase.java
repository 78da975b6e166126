package com.evderen.cwb.litesuits.orm.db;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stores objects in a table of their class, one column per field.
 */
public interface DataBase {

	/**
	 * Inserts one object; returns its row id, or -1 when it could not be stored.
	 */
	public long save(Object entity);

	/**
	 * Inserts every object of the collection; returns how many were stored.
	 */
	public int save(Collection<?> collection);

	/**
	 * Every stored object of the class, in the order they were saved.
	 */
	public <T> ArrayList<T> queryAll(Class<T> claxx);

	/**
	 * Removes every stored object of the class; returns how many were removed.
	 */
	public int deleteAll(Class<?> claxx);
}
