// Stand-in for the web framework's field configuration, written for this project's callers.
package com.alibaba.citrus.service.form.configuration;

public class FieldConfig {

    private final String name;

    private final boolean required;

    public FieldConfig(String name, boolean required) {
        this.name = name;
        this.required = required;
    }

    public String getName() {
        return name;
    }

    /**
     * A group whose required field has no value is not valid.
     */
    public boolean isRequired() {
        return required;
    }
}
