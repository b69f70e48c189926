/*
 * Reads a string element from an annotation by reflection. A non-blank "name" element wins when
 * the annotation type declares one; otherwise "value" is read and asserted to be non-null.
 */
package com.alibaba.nonda.utils;

import java.lang.annotation.Annotation;

public class AnnotationUtil {
  
  public static <A extends Annotation> String getAnnotationNameOrValue(A annotation, boolean hasOptionalArgs) {
    String name = null;
    try {
      // This call only checks that "name" exists: a missing element throws NoSuchMethodException,
      // which skips straight to "value".
      annotation.annotationType().getMethod("name");
      name = StringCommonUtil.trimToNull(getAnnotationProperty(annotation, "name"));
    } catch (NoSuchMethodException e) {
      // no name property: fall back to value
    }
    if(name==null){
      name = StringCommonUtil.trimToNull(getAnnotationProperty(annotation, "value"));
        Assert.assertNotNull(name, "missing @%s's name", annotation.annotationType().getSimpleName());
    }
    return name;
  }
  
  
  public static <A extends Annotation> String getAnnotationProperty(A annotation, String property){
    String value;
    try {
      value = (String) annotation.getClass().getMethod(property).invoke(annotation);
    } catch (Exception e) {
      // Any reflective failure is rethrown unchecked, with the annotation and element named.
      throw new IllegalArgumentException(String.format(
          "could not get value: @%s.%s()", annotation.annotationType().getSimpleName(), property), e);
    }
    return value;
  }
}
