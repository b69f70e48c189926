// Stand-in for the web framework's form service, written for this project's callers: it holds one form.
package com.alibaba.citrus.service.form;

import com.alibaba.citrus.service.form.configuration.FormConfig;

public class FormService {

    private final Form form;

    public FormService(Form form) {
        this.form = form;
    }

    /**
     * The form of the current request.
     */
    public Form getForm() {
        return form;
    }

    public FormConfig getFormConfig() {
        return form.getFormConfig();
    }
}
