// Stand-in for the web framework's @FormGroup parameter annotation, written for this project's callers.
package com.alibaba.citrus.turbine.dataresolver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a group instance, or a new bean filled from it. The group is named by name or by value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FormGroup {

    String value() default "";

    String name() default "";

    /**
     * Blank for the group's default instance.
     */
    String instanceKey() default "";

    boolean skipIfInvalid() default true;
}
