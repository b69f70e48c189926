// Stand-in for the web framework's group configuration, written for this project's callers.
package com.alibaba.citrus.service.form.configuration;

import java.util.Arrays;
import java.util.List;

public class GroupConfig {

    private final String name;

    private final List<FieldConfig> fieldConfigs;

    public GroupConfig(String name, FieldConfig... fieldConfigs) {
        this.name = name;
        this.fieldConfigs = Arrays.asList(fieldConfigs);
    }

    public String getName() {
        return name;
    }

    public List<FieldConfig> getFieldConfigList() {
        return fieldConfigs;
    }

    /**
     * Null when no field has that name.
     */
    public FieldConfig getFieldConfig(String fieldName) {
        for (FieldConfig fieldConfig : fieldConfigs) {
            if (fieldConfig.getName().equals(fieldName)) {
                return fieldConfig;
            }
        }
        return null;
    }
}
