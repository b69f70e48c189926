package com.alibaba.nonda.databind;

import java.lang.annotation.Annotation;

/**
 * 绑定器注册表，用于注册和查找合适的绑定器
 * Registry of databinders.
 *
 */
public interface DatabinderRegistry {

    /**
     * 注册一个用于绑定指定类型的 databinder.
     * <p/>
     * Regist a binder for type.
     *
     * @param type      类型
     * @param databinder 绑定器
     * @return 绑定器注册表
     */
    DatabinderRegistry registByType(Class<?> type, Databinder databinder);

    /**
     * 注册一个用于绑定指定注解的 databinder.
     * <p/>
     * Regist a binder for annotation.
     *
     * @param annoType  注解类型
     * @param databinder 绑定器
     * @return 绑定器注册表
     */
    <T extends Annotation> DatabinderRegistry registByAnnotation(Class<T> annoType, Databinder databinder);

    /**
     * 获取用于绑定指定类型的绑定器.
     * <p/>
     * Find binder for type.
     *
     * @param type 目标类型
     * @return 适合给定类型绑定的绑定器
     */
    Databinder findByType(Class<?> type);

    /**
     * 获取用于绑定指定注解的绑定器.
     * <p/>
     * Find binder for annotation.
     *
     * @param annotation 目标注解
     * @return 适合给定注解绑定的绑定器
     */
    Databinder findByAnnotation(Annotation annotation);
}
