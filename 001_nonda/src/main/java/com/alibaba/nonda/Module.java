/*
 * Unit of configuration: declares its bindings on the binder it is given.
 */
package com.alibaba.nonda;

public interface Module {

    void configure(Binder binder);

}
