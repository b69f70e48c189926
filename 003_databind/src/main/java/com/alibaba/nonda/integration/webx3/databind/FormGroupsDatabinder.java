package com.alibaba.nonda.integration.webx3.databind;

import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.service.form.Group;
import com.alibaba.citrus.turbine.dataresolver.FormGroups;
import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.utils.Assert;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * 支持{@link FormGroups}标记的参数
 */
public class FormGroupsDatabinder extends AbstractFormServiceDatabinder {

    public FormGroupsDatabinder() {
    }

    public FormGroupsDatabinder(FormService formService) {
        super(formService);
    }

    @Override
    public Object bind(DataBindContext context) throws IllegalArgumentException {
        try {
            Class<?> paramType = context.getParameterMetaInfo().getParameterType();
            FormGroups annotation =
                    (FormGroups) context.getParameterMetaInfo().getAnnotation(FormGroups.class);

            Assert.assertTrue(paramType.isArray(), "Parameter type annotated with @FormGroups should be an array");

            skipIfInvalid.set(annotation.skipIfInvalid());

            // Disabled skipping counts as an optional argument, so the group must then be named with
            // name= rather than value=.
            String groupName = getGroupConfig(getAnnotationNameOrValue(FormGroups.class, annotation, context,
                    !skipIfInvalid.get())).getName();

            Form form = formService.getForm();
            Collection<Group> groups = form.getGroups(groupName);
            Group[] groupArray = groups.toArray(new Group[groups.size()]);

            boolean valid = isValidatedAndValid(form);

            // A Group[] parameter receives the groups themselves, even when invalid if skipping is off.
            if (paramType.getComponentType().isAssignableFrom(Group.class)) {
                skipModuleExecutionIfNecessary(valid, groupArray);

                return groupArray;
            } else {
                skipModuleExecutionIfNecessary(valid, null);

                if (!valid) {
                    return null;
                }

                // Otherwise each instance fills a new object of the component type, which needs a
                // public no-arg constructor.
                Object array = Array.newInstance(paramType.getComponentType(), groupArray.length);

                for (int i = 0; i < groupArray.length; i++) {
                    Object object = paramType.getComponentType().newInstance();

                    groupArray[i].setProperties(object);
                    Array.set(array, i, object);
                }

                return array;
            }
        } catch (Exception e) {
            // Every Exception raised above, including reflection failures, is rethrown wrapped
            // with its cause.
            throw new IllegalArgumentException("bind failed with @FormGroups", e);
        }
    }
}
