package com.alibaba.nonda.utils;

import java.lang.annotation.Annotation;

/**
 * Resolves a name from an annotation's "name" or "value" property.
 */
public class AnnotationUtil {
  
  /**
   * Tries "name" first and falls back to "value". Fails through Assert when neither gives a value.
   */
  public static <A extends Annotation> String getAnnotationNameOrValue(A annotation, boolean hasOptionalArgs) {
    String ns = null;
    try {
      annotation.annotationType().getMethod("name");
      ns = StringCommonUtil.trimToNull(getAnnotationProperty(annotation, "name"));
    } catch (NoSuchMethodException e) {
      // no name property: fall back to value
    }
    if(ns==null){
      ns = StringCommonUtil.trimToNull(getAnnotationProperty(annotation, "value"));
        Assert.assertNotNull(ns, "missing @%s's name", annotation.annotationType().getSimpleName());
    }
    return ns;
  }
  
  
  /**
   * Reads a no-argument property by reflection. Any failure, including a non-String result,
   * becomes an IllegalArgumentException.
   */
  public static <A extends Annotation> String getAnnotationProperty(A annotation, String property){
    String name;
    try {
      name = (String) annotation.getClass().getMethod(property).invoke(annotation);
    } catch (Exception e) {
      throw new IllegalArgumentException(String.format(
          "could not get value: @%s.%s()", annotation.annotationType().getSimpleName(), property), e);
    }
    return name;
  }
}
