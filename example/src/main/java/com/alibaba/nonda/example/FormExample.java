/*
 * Builds a form with a "user" group, submits one default instance with name and age, then binds a
 * handler's parameters through a GenericDatabindService registered in a GenericContext module, and
 * invokes the handler. The form is submitted and the factory's FormService is set before any
 * binding takes place. The service is fetched back from the context by its DatabindService type
 * rather than used directly. With the values shown, the handler prints user Alice and age 30.
 */
package com.alibaba.nonda.example;

import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.service.form.configuration.FieldConfig;
import com.alibaba.citrus.service.form.configuration.FormConfig;
import com.alibaba.citrus.service.form.configuration.GroupConfig;
import com.alibaba.citrus.turbine.dataresolver.FormField;
import com.alibaba.citrus.turbine.dataresolver.FormGroup;
import com.alibaba.nonda.Binder;
import com.alibaba.nonda.GenericContext;
import com.alibaba.nonda.Module;
import com.alibaba.nonda.databind.DatabindService;
import com.alibaba.nonda.databind.support.GenericDatabindService;
import com.alibaba.nonda.integration.webx3.databind.FormServiceDatabinderFactory;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds a handler's parameters from a submitted form through the databind service of a bean
 * context, then calls the handler.
 */
public class FormExample {

    /**
     * Group.setProperties fills only writable bean properties, so name is set and the submitted
     * age, which has no property here, is skipped.
     */
    public static class User {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Handler {
        /**
         * user is filled from the default "user" instance, and age is the "age" text converted to
         * int.
         */
        public void register(@FormGroup("user") User user, @FormField(group = "user", name = "age") int age) {
            System.out.println("register: user " + user.getName() + ", age " + age);
        }
    }

    public static void main(String[] args) throws Exception {
        Form form = new Form(new FormConfig(false,
                new GroupConfig("user", new FieldConfig("name", true), new FieldConfig("age", false))));
        Map<String, String> submitted = new HashMap<String, String>();
        submitted.put("name", "Alice");
        submitted.put("age", "30");
        form.submit("user", null, submitted);

        final FormServiceDatabinderFactory factory = new FormServiceDatabinderFactory();
        factory.setFormService(new FormService(form));

        // The module binds the DatabindService type to this single instance, which the lookup
        // below asks for by that type.
        GenericContext context = new GenericContext(new Module() {
            public void configure(Binder binder) {
                binder.bind(DatabindService.class).toInstance(new GenericDatabindService(factory));
            }
        });

        DatabindService databindService = context.getBean(DatabindService.class);
        // The parameter types must match exactly, so int.class is used for age.
        Method method = Handler.class.getMethod("register", User.class, int.class);
        // The bound array is passed as invoke's argument array, one element per parameter in
        // declaration order.
        method.invoke(new Handler(), databindService.bindMethod(method));
    }
}
