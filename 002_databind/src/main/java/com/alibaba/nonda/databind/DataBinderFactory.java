package com.alibaba.nonda.databind;

import java.util.Map;

/**
 * 构造 {@link Databinder}的接口
 * Interface for creation of {@link Databinder}
 *
 */
public interface DataBinderFactory {

    /**
     *         获取用于绑定类型的Binders map
     *         Get binders for classes
     *
     * @return 用于绑定类型的Binders
     */
    Map<Class<?>, Databinder> getBinder4Type();

    /**
     *         获取用于绑定注解的Binders map
     *         Get binders for annotations
     *
     * @return 用于绑定注解的Binders
     */
    Map<Class<?>, Databinder> getBinder4Annotation();
}
