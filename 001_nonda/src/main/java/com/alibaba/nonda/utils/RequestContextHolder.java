/*
 * Keeps a per-thread map from class to instance. put and get work only between enter and leave on
 * the same thread. Without an enter, put is ignored and get returns null. leave clears the map and
 * detaches it from the thread.
 */
package com.alibaba.nonda.utils;

import java.util.HashMap;
import java.util.Map;

public class RequestContextHolder {

    private static ThreadLocal<Map<Class<?>, Object>> holder = new ThreadLocal<Map<Class<?>, Object>>();

    public static void put(Class<?> type, Object instance) {
        Map<Class<?>, Object> context = holder.get();
        if (context == null) return;
        context.put(type, instance);
    }

    public static <T> T get(Class<T> type) {
        Map<Class<?>, Object> context = holder.get();
        if (context == null) return null;
        // cast throws ClassCastException if the value stored under this key is not of that type.
        return type.cast(context.get(type));
    }

    public static void enter() {
        // Replaces any existing map, so entries put earlier on this thread are dropped.
        holder.set(new HashMap<Class<?>, Object>());
    }

    public static void leave() {
        Map<Class<?>, Object> context = holder.get();
        if (context == null) return;
        context.clear();
        holder.remove();
    }
}
