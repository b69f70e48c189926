// Stand-in for the web framework's @FormGroups parameter annotation, written for this project's callers.
package com.alibaba.citrus.turbine.dataresolver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds every instance of a group, or a new bean filled from each. The group is named by name or
 * by value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FormGroups {

    String value() default "";

    String name() default "";

    boolean skipIfInvalid() default true;
}
