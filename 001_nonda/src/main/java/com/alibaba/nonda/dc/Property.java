/*
 * Describes one property: its position, name, declared types, and read and write access.
 */
package com.alibaba.nonda.dc;

import java.lang.reflect.Type;

public interface Property {

    // 单纯依赖属性顺序的功能不是很稳定
    int getIndex();

    String getName();

    boolean canRead();

    Class<?> getType();

    Type getGenericType();

    boolean canWrite();

}
