package com.alibaba.nonda.integration.webx3.databind;

import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.turbine.dataresolver.FormData;
import com.alibaba.citrus.turbine.dataresolver.FormField;
import com.alibaba.citrus.turbine.dataresolver.FormFields;
import com.alibaba.citrus.turbine.dataresolver.FormGroup;
import com.alibaba.citrus.turbine.dataresolver.FormGroups;
import com.alibaba.nonda.databind.DataBinderFactory;
import com.alibaba.nonda.databind.Databinder;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供基于FormService的Databinder
 */
public class FormServiceDatabinderFactory implements DataBinderFactory {
    private FormService formService;

    public void setFormService(FormService formService) {
        this.formService = formService;
    }

    /**
     * No binders are offered by parameter type; this factory works only through annotations.
     */
    @Override
    public Map<Class<?>, Databinder> getBinder4Type() {
        return null;
    }

    @Override
    public Map<Class<?>, Databinder> getBinder4Annotation() {
        // Each call builds new binder instances keyed by annotation class, each given formService
        // as it stands at that moment; a later setFormService does not reach binders already
        // returned.
        Map<Class<?>, Databinder> result = new HashMap<Class<?>, Databinder>();
        result.put(FormData.class, new FormDataDatabinder(formService));
        result.put(FormField.class, new FormFieldDatabinder(formService));
        result.put(FormFields.class, new FormFieldsDatabinder(formService));
        result.put(FormGroup.class, new FormGroupDatabinder(formService));
        result.put(FormGroups.class, new FormGroupsDatabinder(formService));
        return result;
    }
}
