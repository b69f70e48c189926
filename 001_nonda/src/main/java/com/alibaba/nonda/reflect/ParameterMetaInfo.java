package com.alibaba.nonda.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Describes one parameter of a method: its type and its annotations.
 */
public class ParameterMetaInfo {

    private Class<?> mParameterType;

    private Annotation[] mAnnotations;

    /**
     * @param index the parameter's position, from 0
     */
    public ParameterMetaInfo(Method method, int index) {
        mParameterType = method.getParameterTypes()[index];
        mAnnotations = method.getParameterAnnotations()[index];
    }

    public Class<?> getParameterType() {
        return mParameterType;
    }

    /**
     * Returns null when the parameter lacks an annotation of that type.
     */
    public Annotation getAnnotation(Class<? extends Annotation> annotationType) {
        for (Annotation annotation : mAnnotations) {
            if (annotation.annotationType() == annotationType) {
                return annotation;
            }
        }
        return null;
    }
}
