/*
 * Handle returned by install; uninstall removes that module's bindings from the context.
 */
package com.alibaba.nonda;

public interface Registration {

    void uninstall();

}
