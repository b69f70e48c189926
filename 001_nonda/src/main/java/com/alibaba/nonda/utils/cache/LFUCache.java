/*
 * Gives AbstractCache a comparator that orders entries by touchs in descending order.
 */
package com.alibaba.nonda.utils.cache;

import java.util.Comparator;

public class LFUCache<K, V> extends AbstractCache<K, V> implements Cache<K, V> {

	public LFUCache() {
		super();
	}

	public LFUCache(int capacity) {
		super(capacity);
	}

	private final Comparator<Entry<V>> LFU = new Comparator<Entry<V>>() {

		@Override
		public int compare(Entry<V> left, Entry<V> right) {
			// When touchs are equal, the entry with the later lastTouch sorts first.
			if (left.touchs == right.touchs)
				return (int) (right.lastTouch - left.lastTouch);
			return (int) (right.touchs - left.touchs);
		}

	};

	@Override
	protected Comparator<Entry<V>> getComparator() {
		return LFU;
	}
}
