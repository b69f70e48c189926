package com.alibaba.nonda.integration.webx3.databind;

import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.service.form.Group;
import com.alibaba.citrus.turbine.dataresolver.FormGroup;
import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.utils.StringCommonUtil;

/**
 * 支持{@link FormGroup}标记的参数
 */
public class FormGroupDatabinder extends AbstractFormServiceDatabinder {

    public FormGroupDatabinder() {
    }

    public FormGroupDatabinder(FormService formService) {
        super(formService);
    }

    @Override
    public Object bind(DataBindContext context) throws IllegalArgumentException {
        try {
            Class<?> paramType = context.getParameterMetaInfo().getParameterType();
            FormGroup annotation =
                    (FormGroup) context.getParameterMetaInfo().getAnnotation(FormGroup.class);
            // A blank instance key becomes null.
            String groupInstanceKey = StringCommonUtil.trimToNull(annotation.instanceKey());

            skipIfInvalid.set(annotation.skipIfInvalid());

            // An instance key or disabled skipping counts as optional arguments, so the group must
            // then be named with name= rather than value=.
            String groupName = getGroupConfig(getAnnotationNameOrValue(FormGroup.class, annotation, context,
                    groupInstanceKey != null || !skipIfInvalid.get())).getName();

            Form form = formService.getForm();
            Group group = form.getGroup(groupName, groupInstanceKey);

            boolean valid = isValidatedAndValid(form);

            // A Group parameter receives the group itself, even when invalid if skipping is off.
            if (paramType.isAssignableFrom(Group.class)) {
                skipModuleExecutionIfNecessary(valid, group);

                return group;
            } else {
                skipModuleExecutionIfNecessary(valid, null);

                if (!valid) {
                    return null;
                }

                // Otherwise the parameter type needs a public no-arg constructor; the new object
                // is filled from the group's fields.
                Object object = paramType.newInstance();

                group.setProperties(object);

                return object;
            }
        } catch (Exception e) {
            // Every Exception raised above, including reflection failures, is rethrown wrapped
            // with its cause.
            throw new IllegalArgumentException("bind failed with @FormGroup", e);
        }
    }
}
