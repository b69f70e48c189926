/*
 * Declares a parameter annotation kept at runtime, so reflection can read its single string value.
 */
package com.alibaba.nonda.databind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface SessionAttribute {

    /**
     * Has no default, so every use must supply it.
     */
    String value();
}
