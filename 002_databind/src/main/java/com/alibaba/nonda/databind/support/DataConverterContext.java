package com.alibaba.nonda.databind.support;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据转换上下文, 把数据转换为方法形参的类型.
 * Converts data to the type of a method's parameter.
 *
 */
public class DataConverterContext {

    private static final Map<Class<?>, Class<?>> WRAPPERS = new HashMap<Class<?>, Class<?>>();

    static {
        WRAPPERS.put(boolean.class, Boolean.class);
        WRAPPERS.put(byte.class, Byte.class);
        WRAPPERS.put(char.class, Character.class);
        WRAPPERS.put(short.class, Short.class);
        WRAPPERS.put(int.class, Integer.class);
        WRAPPERS.put(long.class, Long.class);
        WRAPPERS.put(float.class, Float.class);
        WRAPPERS.put(double.class, Double.class);
    }

    /**
     * 如果需要, 就对 data 进行转换.
     * <p/>
     * Returns data as it is when it is null or already of the type; a String becomes a primitive,
     * wrapper or enum value through the boxed type's static valueOf(String).
     *
     * @param data 原始数据
     * @param type 目标数据的类型
     * @return 转换后的数据
     * @throws IllegalArgumentException when the data cannot be converted
     */
    public Object convertDataIfNecessary(Object data, Class<?> type) throws IllegalArgumentException {
        Class<?> boxed = WRAPPERS.containsKey(type) ? WRAPPERS.get(type) : type;

        if (data == null || boxed.isInstance(data)) {
            return data;
        }

        if (data instanceof String && (boxed.isEnum() || WRAPPERS.containsValue(boxed))) {
            try {
                return boxed.getMethod("valueOf", String.class).invoke(null, data);
            } catch (Exception e) {
                throw new IllegalArgumentException(String.format("could not convert \"%s\" to %s", data,
                        type.getName()), e);
            }
        }

        throw new IllegalArgumentException(String.format("could not convert %s to %s", data.getClass().getName(),
                type.getName()));
    }
}
