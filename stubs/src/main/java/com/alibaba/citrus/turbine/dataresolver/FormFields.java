// Stand-in for the web framework's @FormFields parameter annotation, written for this project's callers.
package com.alibaba.citrus.turbine.dataresolver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field of every instance of a group, or their values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FormFields {

    String name();

    String group();

    boolean skipIfInvalid() default true;
}
