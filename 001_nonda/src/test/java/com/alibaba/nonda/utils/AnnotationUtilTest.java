/*
 * Tests AnnotationUtil.getAnnotationNameOrValue. A non-empty name element, trimmed, wins over
 * value; value, trimmed, is used when name is empty; an annotation with only value works; with
 * neither set, the call throws IllegalArgumentException.
 */
package com.alibaba.nonda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

public class AnnotationUtilTest {

    /**
     * Both elements default to empty, so the fields below set both, only value, or neither.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Named {
        String name() default "";

        String value() default "";
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ValueOnly {
        String value();
    }

    @ValueOnly("onlyValue")
    private int mValueOnly;

    @Named(name = " byName ", value = "byValue")
    private int mBoth;

    /**
     * The spaces are removed in the result "byValue", so value is trimmed as well as name.
     */
    @Named(" byValue ")
    private int mValue;

    @Named
    private int mNeither;

    private static String nameOf(String field) throws NoSuchFieldException {
        Named named = AnnotationUtilTest.class.getDeclaredField(field).getAnnotation(Named.class);
        return AnnotationUtil.getAnnotationNameOrValue(named, false);
    }

    @Test
    public void nameComesBeforeValue() throws NoSuchFieldException {
        assertEquals("byName", nameOf("mBoth"));
        assertEquals("byValue", nameOf("mValue"));
        ValueOnly valueOnly = AnnotationUtilTest.class.getDeclaredField("mValueOnly").getAnnotation(ValueOnly.class);
        assertEquals("onlyValue", AnnotationUtil.getAnnotationNameOrValue(valueOnly, false));
    }

    @Test
    public void missingNameAndValueFails() throws NoSuchFieldException {
        try {
            nameOf("mNeither");
            fail();
        } catch (IllegalArgumentException e) {
            // The message uses the annotation's simple name.
            assertEquals("missing @Named's name", e.getMessage());
        }
    }
}
