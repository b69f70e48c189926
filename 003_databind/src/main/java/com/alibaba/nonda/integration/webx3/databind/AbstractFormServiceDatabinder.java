package com.alibaba.nonda.integration.webx3.databind;

import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.service.form.Group;
import com.alibaba.citrus.service.form.configuration.FieldConfig;
import com.alibaba.citrus.service.form.configuration.GroupConfig;
import com.alibaba.citrus.service.moduleloader.SkipModuleExecutionException;
import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.databind.Databinder;
import com.alibaba.nonda.utils.Assert;
import com.alibaba.nonda.utils.StringCommonUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 基于FormService的Databinder抽象
 */
public abstract class AbstractFormServiceDatabinder implements Databinder {
    /**
     * Written by each subclass's bind before skipModuleExecutionIfNecessary reads it, so it holds
     * the setting of the bind call running on the current thread.
     */
    protected final ThreadLocal<Boolean> skipIfInvalid = new ThreadLocal<Boolean>();
    protected FormService formService;

    public void setFormService(FormService formService) {
        this.formService = formService;
    }

    public AbstractFormServiceDatabinder() {
    }

    public AbstractFormServiceDatabinder(FormService formService) {
        this.formService = formService;
    }

    public abstract Object bind(DataBindContext context) throws IllegalArgumentException;

    /**
     * Throws only when skipping is enabled and the data is invalid; valueForNonSkippable travels
     * with the exception.
     */
    protected final void skipModuleExecutionIfNecessary(boolean valid, Object valueForNonSkippable)
            throws SkipModuleExecutionException {
        if (skipIfInvalid.get() && !valid) {
            throw new SkipModuleExecutionException("Form data is not valid", valueForNonSkippable);
        }
    }

    /**
     * The name is trimmed first; a null or blank name fails the assertion, as does a name with no
     * configured group.
     */
    protected final GroupConfig getGroupConfig(String groupName) {
        groupName = (String) Assert.assertNotNull(StringCommonUtil.trimToNull(groupName), "group name is empty");
        GroupConfig groupConfig = formService.getFormConfig().getGroupConfig(groupName);
        Assert.assertNotNull(groupConfig, "group \"%s\" does not defined", groupName);

        return groupConfig;
    }

    /**
     * The group is checked before the field, so a bad group name is reported even if the field
     * name is also bad.
     */
    protected final FieldConfig getFieldConfig(String groupName, String fieldName) {
        GroupConfig groupConfig = getGroupConfig(groupName);

        fieldName = (String) Assert.assertNotNull(StringCommonUtil.trimToNull(fieldName), "field name is empty");

        FieldConfig fieldConfig = groupConfig.getFieldConfig(fieldName);
        Assert.assertNotNull(fieldConfig, "field \"%s.%s\" does not defined",
                groupConfig.getName(), fieldName);

        return fieldConfig;
    }

    protected boolean isConverterQuiet(Form form) {
        return form.getFormConfig().isConverterQuiet();
    }

    /**
     * A form with no groups counts as not valid, and every group must have been validated, so a
     * form reporting valid with an unvalidated group still yields false.
     */
    protected boolean isValidatedAndValid(Form form) {
        if (!form.isValid() || form.getGroups().isEmpty()) {
            return false;
        } else {
            for (Group group : form.getGroups()) {
                if (!group.isValidated()) {
                    return false;
                }
            }
        }
        return true;
    }

    static <A extends Annotation> String getAnnotationNameOrValue(Class<A> annotationType, A annotation,
                                                                  DataBindContext context,
                                                                  boolean hasOptionalArgs) {
        String name = StringCommonUtil.trimToNull(get(annotationType, annotation, "name"));

        if (name == null) {
            name = StringCommonUtil.trimToNull(get(annotationType, annotation, "value"));

            String typeName = annotationType.getSimpleName();

            Assert.assertNotNull(name, "missing @%s's name: %s", typeName, context);
            Assert.assertTrue(!hasOptionalArgs, "use @%s(name=\"%s\") instead of @%s(value=\"%s\"): %s",
                    typeName, name, typeName, name, context);
        }

        return name;
    }

    /**
     * Any reflective failure, including a member that is missing or not a String, becomes an
     * IllegalArgumentException naming the member.
     */
    private static <A extends Annotation> String get(Class<A> annotationType, A annotation, String name) {
        try {
            Method method = annotation.getClass().getMethod(name);
            return (String) method.invoke(annotation);
        } catch (Exception e) {
            throw new IllegalArgumentException(String.format("could not get value: @%s.%s()", annotationType.getSimpleName(), name), e);
        }
    }
}
