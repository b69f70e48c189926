package com.alibaba.nonda.integration.webx3.databind;

import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.turbine.dataresolver.FormData;
import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.utils.Assert;

/**
 * 支持{@link FormData}标记的参数
 */
public class FormDataDatabinder extends AbstractFormServiceDatabinder {

    public FormDataDatabinder() {
    }

    public FormDataDatabinder(FormService formService) {
        super(formService);
    }

    @Override
    public Object bind(DataBindContext context) throws IllegalArgumentException {
        Class<?> paramType = context.getParameterMetaInfo().getParameterType();
        FormData annotation = (FormData) context.getParameterMetaInfo().getAnnotation(FormData.class);

        // The check passes for Form itself or any supertype of it, such as Object.
        Assert.assertTrue(paramType.isAssignableFrom(Form.class), "Parameter type annotated with @FormData should be Form");

        // Skipping is the default when the parameter carries no @FormData.
        skipIfInvalid.set(true);

        if (annotation != null) {
            skipIfInvalid.set(annotation.skipIfInvalid());
        }

        Form form = formService.getForm();
        // An invalid form under skipping aborts module execution, carrying the form.
        skipModuleExecutionIfNecessary(isValidatedAndValid(form), form);

        return form;
    }
}
