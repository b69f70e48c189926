/*
 * Gives AbstractCache a comparator that orders entries by lastTouch, latest first.
 */
package com.alibaba.nonda.utils.cache;

import java.util.Comparator;

public class LRUCache<K, V> extends AbstractCache<K, V> implements Cache<K,V> {

	public LRUCache(){
		super();
	}
	public LRUCache(int capacity){
		super(capacity);
	}
	private final Comparator<Entry<V>> LRU = new Comparator<Entry<V>>() {

		@Override
		public int compare(Entry<V> left, Entry<V> right) {
			// When two lastTouch values differ by less than 100, for example 1000 and 1050, the
			// entry with more touchs sorts first.
			if (Math.abs(left.lastTouch - right.lastTouch) < 100)
				return (int) (right.touchs - left.touchs);
			return (int) (right.lastTouch - left.lastTouch);
		}
	};

	@Override
	protected Comparator<Entry<V>> getComparator() {
		return LRU;
	}

}
