/*
 * Tests the eviction order of LRUCache and LFUCache, with cache.get as the only read that counts
 * as a touch.
 */
package com.alibaba.nonda.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CacheTest {

	@Test
	public void lruCacheEvictsLeastRecentlyUsed() throws InterruptedException {
		Cache<String, Integer> cache = new LRUCache<String, Integer>(2);
		cache.put("a", 1);
		// The 150 ms sleeps keep the lastTouch times clearly apart, so the order does not depend
		// on the clock's resolution.
		Thread.sleep(150);
		cache.put("b", 2);
		Thread.sleep(150);
		// Reading "a" leaves "b" as the least recently touched, so putting "c" into the full cache
		// evicts "b".
		assertEquals(Integer.valueOf(1), cache.get("a"));
		Thread.sleep(150);
		cache.put("c", 3);
		assertNull(cache.get("b"));
		assertEquals(Integer.valueOf(1), cache.get("a"));
		assertEquals(Integer.valueOf(3), cache.get("c"));
		cache.remove("a");
		assertNull(cache.get("a"));
		cache.clear();
		assertNull(cache.get("c"));
	}

	@Test
	public void lruCacheOrdersCloseTouchesByCount() {
		Cache<String, Integer> cache = new LRUCache<String, Integer>(2);
		// With no sleeps, the touch times may be equal. "a" starts with 5 touches and "b" with 0,
		// and the test expects "b" to be evicted.
		cache.put("a", 1, 5);
		cache.put("b", 2);
		cache.put("c", 3);
		assertNull(cache.get("b"));
		assertEquals(Integer.valueOf(1), cache.get("a"));
	}

	@Test
	public void lfuCacheEvictsLeastFrequentlyUsed() {
		Cache<String, Integer> cache = new LFUCache<String, Integer>(3);
		// "a" and "b" share value 1 with 0 touches, and "c" starts at 2. After get("a"), the
		// counts are a=1, b=0, c=2, so putting "d" evicts "b".
		cache.put(new String[]{"a", "b"}, 1);
		cache.put("c", 3, 2);
		cache.get("a");
		cache.put("d", 4);
		assertNull(cache.get("b"));
		cache.put("e", 5);
		// d was never read, so it goes before a and c, though it came last.
		assertNull(cache.get("d"));
		assertEquals(Integer.valueOf(1), cache.get("a"));
		assertEquals(Integer.valueOf(3), cache.get("c"));
		assertEquals(Integer.valueOf(5), cache.get("e"));
	}
}
