// Stand-in for the web framework's @FormData parameter annotation, written for this project's callers.
package com.alibaba.citrus.turbine.dataresolver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds the form.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FormData {

    /**
     * Skip the module, rather than go on, when the form is not valid.
     */
    boolean skipIfInvalid() default true;
}
