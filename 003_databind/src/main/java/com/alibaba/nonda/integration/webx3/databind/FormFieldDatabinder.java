package com.alibaba.nonda.integration.webx3.databind;

import com.alibaba.citrus.service.form.Field;
import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.service.form.Group;
import com.alibaba.citrus.turbine.dataresolver.FormField;
import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.utils.StringCommonUtil;

import org.springframework.beans.TypeMismatchException;
import org.springframework.core.MethodParameter;

/**
 * 支持{@link FormField}标记的参数
 */
public class FormFieldDatabinder extends AbstractFormServiceDatabinder {

    public FormFieldDatabinder() {
    }

    public FormFieldDatabinder(FormService formService) {
        super(formService);
    }


    @Override
    public Object bind(DataBindContext context) throws IllegalArgumentException {
        try {
            FormField annotation =
                    (FormField) context.getParameterMetaInfo().getAnnotation(FormField.class);
            // Names come back from the configuration after trimming; an empty or unknown group or
            // field fails here.
            String groupName = getGroupConfig(annotation.group()).getName();
            String fieldName = getFieldConfig(groupName, annotation.name()).getName();
            // A blank instance key becomes null.
            String groupInstanceKey = StringCommonUtil.trimToNull(annotation.groupInstanceKey());

            skipIfInvalid.set(annotation.skipIfInvalid());

            Form form = formService.getForm();
            Group group = form.getGroup(groupName, groupInstanceKey);
            Field field = group.getField(fieldName);

            // Validity covers the whole form, not only this field.
            boolean valid = isValidatedAndValid(form);

    	/* 如果参数是{@link Field}类型的话，直接返回Field实例 */
            if (context.getParameterMetaInfo().getParameterType().isAssignableFrom(Field.class)) {
                // A Field parameter receives the field even when the form is invalid, as long as
                // skipping is off.
                skipModuleExecutionIfNecessary(valid, field);

                return field;
            }

    	/* 否则，转换field的值 */
            skipModuleExecutionIfNecessary(valid, null);

            // For converted values, invalid data gives null when skipping is off.
            if (!valid) {
                return null;
            }

            try {
                return field.getValueOfType(context.getParameterMetaInfo().getParameterType(),
                        context.getData(MethodParameter.class),
                        null);
            } catch (TypeMismatchException e) {
                // A quiet converter turns a type mismatch into null; otherwise the mismatch is
                // rethrown and wrapped below.
                if (isConverterQuiet(form)) {
                    return null;
                } else {
                    throw e;
                }
            }
        } catch (Exception e) {
            // Every Exception raised above is rethrown as IllegalArgumentException with the
            // original as cause.
            throw new IllegalArgumentException("bind failed with @FormField", e);
        }
    }
}
