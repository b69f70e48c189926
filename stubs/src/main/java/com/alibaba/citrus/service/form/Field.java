// Stand-in for the web framework's form field, written for this project's callers.
package com.alibaba.citrus.service.form;

import com.alibaba.citrus.service.form.configuration.FieldConfig;

import org.springframework.beans.SimpleTypeConverter;
import org.springframework.core.MethodParameter;

/**
 * A field of a group instance and its submitted text.
 */
public class Field {

    private final FieldConfig fieldConfig;

    private final String value;

    Field(FieldConfig fieldConfig, String value) {
        this.fieldConfig = fieldConfig;
        this.value = value;
    }

    public String getName() {
        return fieldConfig.getName();
    }

    public String getValue() {
        return value;
    }

    /**
     * Converts the submitted text with Spring's type converter; text that does not convert throws
     * TypeMismatchException. No text gives the default value.
     */
    public <T> T getValueOfType(Class<T> type, MethodParameter methodParameter, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return new SimpleTypeConverter().convertIfNecessary(value, type, methodParameter);
    }
}
