package com.alibaba.nonda.utils;

/**
 * Argument checks that fail with an IllegalArgumentException whose message is format filled with
 * args.
 */
public class Assert {

    /**
     * Returns the object when it is not null.
     */
    public static Object assertNotNull(Object object, String format, Object... args) {
        assertTrue(object != null, format, args);
        return object;
    }

    public static void assertTrue(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
