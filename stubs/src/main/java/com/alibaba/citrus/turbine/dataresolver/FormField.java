// Stand-in for the web framework's @FormField parameter annotation, written for this project's callers.
package com.alibaba.citrus.turbine.dataresolver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field of a group instance, or its value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FormField {

    String name();

    String group();

    /**
     * Blank for the group's default instance.
     */
    String groupInstanceKey() default "";

    boolean skipIfInvalid() default true;
}
