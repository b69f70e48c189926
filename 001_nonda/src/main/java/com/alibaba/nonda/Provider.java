/*
 * Source of bean instances that also reports the type it produces.
 */
package com.alibaba.nonda;

public interface Provider {

    Object get();

    Class<?> getType();
    
}
