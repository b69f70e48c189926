/*
 * Callback a module receives to bind names or types to targets and to report errors.
 */
package com.alibaba.nonda;

public interface Binder {

    BindingBuilder bind(String name);

    BindingBuilder bind(Class<?> type);

    void addError(String message);

    void addError(Throwable t);

}
