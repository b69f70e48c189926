/*
 * A key-value cache. Its put overloads take either one key or a key array, optionally with a
 * touchs count.
 */
package com.alibaba.nonda.utils.cache;

public interface Cache<K, V> {

	V get(K key);

	void put(K key, V value);

	void put(K key, V value, long touchs);

	void put(K[] key, V value);

	void put(K[] key, V value, long touchs);

	void remove(K key);

	void clear();
}
