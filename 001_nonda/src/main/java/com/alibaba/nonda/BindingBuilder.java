/*
 * Second step of a binding: choose an instance, a class or a provider as the target.
 */
package com.alibaba.nonda;

public interface BindingBuilder {

    void toInstance(Object instance);

    ScopedBindingBuilder toClass(Class<?> clazz);

    ScopedBindingBuilder toProvider(Provider provider);

}
