package com.alibaba.nonda.utils.cache;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Bounded cache whose subclasses choose, through a comparator, which entry leaves when it is full.
 */
public abstract class AbstractCache<K, V> implements Cache<K, V> {

	public static final int DEFAULT_CAPACITY = 1024;

	private final int mCapacity;

	private final Map<K, Entry<V>> mEntries = new HashMap<K, Entry<V>>();

	public AbstractCache() {
		this(DEFAULT_CAPACITY);
	}

	public AbstractCache(int capacity) {
		mCapacity = capacity;
	}

	/**
	 * Puts the entry to keep first; when the cache is full the entry that sorts last is evicted.
	 */
	protected abstract Comparator<Entry<V>> getComparator();

	/**
	 * A hit counts as a touch: touchs grows by one and lastTouch becomes now.
	 */
	public synchronized V get(K key) {
		Entry<V> entry = mEntries.get(key);
		if (entry == null) {
			return null;
		}
		entry.touchs++;
		entry.lastTouch = System.currentTimeMillis();
		return entry.value;
	}

	public void put(K key, V value) {
		put(key, value, 0);
	}

	/**
	 * A new key in a full cache first evicts the entry that sorts last, so the entry just put
	 * stays.
	 */
	public synchronized void put(K key, V value, long touchs) {
		if (!mEntries.containsKey(key) && mEntries.size() >= mCapacity) {
			evict();
		}
		mEntries.put(key, new Entry<V>(value, touchs));
	}

	public void put(K[] keys, V value) {
		put(keys, value, 0);
	}

	public synchronized void put(K[] keys, V value, long touchs) {
		for (K key : keys) {
			put(key, value, touchs);
		}
	}

	public synchronized void remove(K key) {
		mEntries.remove(key);
	}

	public synchronized void clear() {
		mEntries.clear();
	}

	private void evict() {
		Comparator<Entry<V>> comparator = getComparator();
		Map.Entry<K, Entry<V>> last = null;
		for (Map.Entry<K, Entry<V>> item : mEntries.entrySet()) {
			if (last == null || comparator.compare(item.getValue(), last.getValue()) > 0) {
				last = item;
			}
		}
		if (last != null) {
			mEntries.remove(last.getKey());
		}
	}

	protected static class Entry<V> {

		V value;

		/**
		 * How often the entry was read, from the count it was put with.
		 */
		long touchs;

		/**
		 * System.currentTimeMillis() of the last put or get.
		 */
		long lastTouch;

		Entry(V value, long touchs) {
			this.value = value;
			this.touchs = touchs;
			this.lastTouch = System.currentTimeMillis();
		}
	}
}
