/*
 * Key-value store contract: save, update and delete by key, query values by string.
 */
package com.evderen.cwb.litesuits.orm.kvdb;

import java.util.List;

public interface DataCache<K, V> {
	public Object save(K k, V v);
	public Object update(K k, V v);
	public Object delete(K k);
	public List<V> query(String arg);
}
