/*
 * Package-private lookup of instances by name or by type.
 */
package com.alibaba.nonda;

interface  InternalContext {
    
    Object getInstance(String name);
    
    Object getInstance(Class<?> type);
    
}
