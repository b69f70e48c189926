// Stand-in for the web framework's form group, written for this project's callers.
package com.alibaba.citrus.service.form;

import com.alibaba.citrus.service.form.configuration.FieldConfig;
import com.alibaba.citrus.service.form.configuration.GroupConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * One instance of a group: a field for each configured field, holding its submitted value.
 */
public class Group {

    private final GroupConfig groupConfig;

    private final Map<String, Field> fields = new LinkedHashMap<String, Field>();

    private final boolean validated;

    private boolean valid;

    /**
     * @param values the submitted values; null for an instance that was not submitted, which is
     *               neither validated nor valid
     */
    Group(GroupConfig groupConfig, Map<String, String> values) {
        this.groupConfig = groupConfig;
        this.validated = values != null;
        this.valid = validated;

        for (FieldConfig fieldConfig : groupConfig.getFieldConfigList()) {
            String value = values == null ? null : values.get(fieldConfig.getName());
            fields.put(fieldConfig.getName(), new Field(fieldConfig, value));

            if (fieldConfig.isRequired() && (value == null || value.trim().length() == 0)) {
                valid = false;
            }
        }
    }

    public String getName() {
        return groupConfig.getName();
    }

    public boolean isValidated() {
        return validated;
    }

    /**
     * Valid when each required field has a value.
     */
    public boolean isValid() {
        return valid;
    }

    public Field getField(String fieldName) {
        return fields.get(fieldName);
    }

    /**
     * Sets each field that has a value on the bean property of the same name, where there is one.
     */
    public void setProperties(Object object) {
        BeanWrapper bean = new BeanWrapperImpl(object);

        for (Field field : fields.values()) {
            if (field.getValue() != null && bean.isWritableProperty(field.getName())) {
                bean.setPropertyValue(field.getName(), field.getValue());
            }
        }
    }
}
