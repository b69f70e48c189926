/*
 * Final, optional step of a binding: wrap its provider in a scope.
 */
package com.alibaba.nonda;

public interface ScopedBindingBuilder {

    void asSingleton();

    void asThreadLocal();

    void in(Scope scope);

}
