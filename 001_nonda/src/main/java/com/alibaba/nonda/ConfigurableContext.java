/*
 * A context that can take modules, returning a handle for removing each one again.
 */
package com.alibaba.nonda;

public interface ConfigurableContext extends Context {

    Registration install(Module module) throws CreationException;

}
