/*
 * Binds a parameter annotated with @FormFields to an array holding one named field from every
 * submitted instance of a group, in the order the instances were submitted. Group and field names
 * are resolved through the inherited configuration lookups, and the annotation's skip flag is
 * recorded before the skip checks run. A Field[] parameter receives the fields themselves; any
 * other array type receives each field's text converted to the component type, but only when the
 * form is valid. Every exception raised inside bind, runtime ones included, leaves as an
 * IllegalArgumentException.
 */
package com.alibaba.nonda.integration.webx3.databind;

import com.alibaba.citrus.service.form.Field;
import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.service.form.Group;
import com.alibaba.citrus.turbine.dataresolver.FormFields;
import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.utils.Assert;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.TypeMismatchException;
import org.springframework.core.MethodParameter;

/**
 * 支持{@link FormFields}标记的参数
 */
public class FormFieldsDatabinder extends AbstractFormServiceDatabinder {

    public FormFieldsDatabinder() {
    }

    public FormFieldsDatabinder(FormService formService) {
        super(formService);
    }

    @Override
    public Object bind(DataBindContext context) throws IllegalArgumentException {
        try {
            Class<?> paramType = context.getParameterMetaInfo().getParameterType();
            FormFields annotation =
                    (FormFields) context.getParameterMetaInfo().getAnnotation(FormFields.class);

            Assert.assertTrue(paramType.isArray(), "Parameter type annotated with @FormFields should be an array");

            String groupName = getGroupConfig(annotation.group()).getName();
            String fieldName = getFieldConfig(groupName, annotation.name()).getName();

            // Recorded before either skip check below runs.
            skipIfInvalid.set(annotation.skipIfInvalid());

            Form form = formService.getForm();
            List<Field> fields = new ArrayList<Field>();

            // With no submitted instance of the group, the list stays empty and the result is an
            // array of length 0.
            for (Group group : form.getGroups(groupName)) {
                fields.add(group.getField(fieldName));
            }

            // Validity covers the whole form, not only these fields.
            boolean valid = isValidatedAndValid(form);

            /* 如果参数是{@link Field}数组的话，直接返回Field实例 */
            if (paramType.getComponentType().isAssignableFrom(Field.class)) {
                // This branch is also taken for an Object[] parameter, since Object is assignable
                // from Field.
                Field[] fieldArray = fields.toArray(new Field[fields.size()]);

                skipModuleExecutionIfNecessary(valid, fieldArray);

                return fieldArray;
            }

            /* 否则，逐个转换field的值 */
            skipModuleExecutionIfNecessary(valid, null);

            if (!valid) {
                // Reached only when the skip check did not end the call; an invalid form then
                // gives null rather than partly converted values.
                return null;
            }

            Object array = Array.newInstance(paramType.getComponentType(), fields.size());

            for (int i = 0; i < fields.size(); i++) {
                try {
                    // Text that is absent converts to null; with a quiet converter, Integer[]
                    // fields holding "3" and "x" give {3, null}, because a skipped slot keeps its
                    // initial null.
                    Array.set(array, i, fields.get(i).getValueOfType(paramType.getComponentType(),
                            context.getData(MethodParameter.class),
                            null));
                } catch (TypeMismatchException e) {
                    // A quiet converter leaves a mismatched value out; otherwise the mismatch is
                    // rethrown and wrapped below.
                    if (!isConverterQuiet(form)) {
                        throw e;
                    }
                }
            }

            return array;
        } catch (Exception e) {
            throw new IllegalArgumentException("bind failed with @FormFields", e);
        }
    }
}
