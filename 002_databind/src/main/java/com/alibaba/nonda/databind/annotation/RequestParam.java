package com.alibaba.nonda.databind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定请求参数的注解
 * Annotation for bind parameter of request.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface RequestParam {

    /**
     * 请求参数的名称, 要求必需.
     * Name of parameter, required.
     */
    String name();

    /**
     * 请求参数的默认值, 如果请求的参数不存在, 就用这个值.
     * <p/>
     * Default value for parameter's name, if that parameter can't found, use this value.
     */
    String defaultValue() default "";

    /**
     * 当请求参数存在多个值的时候, 用于指定期望的值.
     * <p/>
     * There are multi value for name, directly use these value which are expected.
     */
    String[] defaultValues() default {};
}
