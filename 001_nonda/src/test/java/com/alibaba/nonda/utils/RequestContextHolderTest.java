/*
 * Tests that RequestContextHolder keeps values only between enter and leave, and only for the
 * calling thread. A put before enter is dropped, another thread reads null, and leave discards
 * what was put.
 */
package com.alibaba.nonda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RequestContextHolderTest {

    @Test
    public void holdsInstancesPerThreadBetweenEnterAndLeave() throws InterruptedException {
        RequestContextHolder.put(String.class, "ignored");
        assertNull(RequestContextHolder.get(String.class));

        RequestContextHolder.enter();
        RequestContextHolder.put(String.class, "mine");
        // The "unset" placeholder means a null here proves the other thread's get ran and returned
        // null.
        final Object[] other = new Object[]{"unset"};
        Thread thread = new Thread() {
            public void run() {
                other[0] = RequestContextHolder.get(String.class);
            }
        };
        thread.start();
        thread.join();
        assertEquals("mine", RequestContextHolder.get(String.class));
        assertNull(other[0]);

        RequestContextHolder.leave();
        assertNull(RequestContextHolder.get(String.class));
    }
}
