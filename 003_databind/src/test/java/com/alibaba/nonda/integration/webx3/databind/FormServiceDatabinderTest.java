/*
 * Tests the form databinders that FormServiceDatabinderFactory gives to GenericDatabindService, by
 * binding the parameters of Handler's methods against a built form. Each bind wraps one form in a
 * FormService, sets it on a new factory and returns the bound arguments. A form whose default
 * "user" instance lacks the required name is invalid. For such a form, @FormData is expected to
 * throw SkipModuleExecutionException directly, while the other binders wrap it as the cause. With
 * skipping off, binding hands out Field and Group objects but gives null for converted values. The
 * tests also cover unknown names, quiet and strict conversion, and a skip setting that stays on
 * its own thread while binds run at the same time.
 */
package com.alibaba.nonda.integration.webx3.databind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.citrus.service.form.Field;
import com.alibaba.citrus.service.form.Form;
import com.alibaba.citrus.service.form.FormService;
import com.alibaba.citrus.service.form.Group;
import com.alibaba.citrus.service.form.configuration.FieldConfig;
import com.alibaba.citrus.service.form.configuration.FormConfig;
import com.alibaba.citrus.service.form.configuration.GroupConfig;
import com.alibaba.citrus.service.moduleloader.SkipModuleExecutionException;
import com.alibaba.citrus.turbine.dataresolver.FormData;
import com.alibaba.citrus.turbine.dataresolver.FormField;
import com.alibaba.citrus.turbine.dataresolver.FormFields;
import com.alibaba.citrus.turbine.dataresolver.FormGroup;
import com.alibaba.citrus.turbine.dataresolver.FormGroups;
import com.alibaba.nonda.databind.support.GenericDatabindService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.TypeMismatchException;

public class FormServiceDatabinderTest {

    /**
     * Filled by Group.setProperties through bean setters; the "age" text is converted to int on
     * the way in. The tests read the private fields directly because they share the enclosing
     * class.
     */
    public static class User {
        private String name;
        private int age;

        public void setName(String name) {
            this.name = name;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    /**
     * The handler methods whose parameters are bound, one method a case.
     */
    public interface Handler {
        void formData(@FormData Form form);

        /**
         * Bound from a second thread in the concurrent test; with skipping off it returns the form
         * even when the form is invalid.
         */
        void formDataNotSkipped(@FormData(skipIfInvalid = false) Form form);

        /**
         * The second parameter's group name is padded with spaces, and the test still expects it
         * to resolve to "user". Instance key "b" selects bob's instance instead of the default
         * one.
         */
        void formField(@FormField(group = "user", name = "age") int age,
                       @FormField(group = " user ", name = "name", groupInstanceKey = "b") Field name);

        /**
         * value= names the default instance's group; the name= form with instanceKey "b" fills a
         * User from bob's instance.
         */
        void formGroup(@FormGroup("user") Group group, @FormGroup(name = "user", instanceKey = "b") User user);

        /**
         * Arrays hold one element per submitted instance, in submit order, so ages come out as {1,
         * 2}.
         */
        void formFields(@FormFields(group = "user", name = "age") Integer[] ages,
                        @FormFields(group = "user", name = "name") Field[] names);

        void formGroups(@FormGroups("user") Group[] groups, @FormGroups("user") User[] users);

        /**
         * Skipping is off in each parameter, so every group is named with name=; value= combined
         * with skipIfInvalid = false is rejected, as valueWithOptionalArgs shows.
         */
        void notSkipped(@FormField(group = "user", name = "name", skipIfInvalid = false) Field field,
                        @FormField(group = "user", name = "age", skipIfInvalid = false) Integer age,
                        @FormGroup(name = "user", skipIfInvalid = false) Group group,
                        @FormGroups(name = "user", skipIfInvalid = false) User[] users);

        void unknownGroup(@FormGroup("nobody") Group group);

        void unknownField(@FormField(group = "user", name = "nothing") String value);

        void valueWithOptionalArgs(@FormGroup(value = "user", skipIfInvalid = false) Group group);
    }

    /**
     * A null name leaves the required field empty, which makes that group instance invalid.
     */
    private static Map<String, String> values(String name, String age) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("name", name);
        values.put("age", age);
        return values;
    }

    /**
     * A form whose "user" group has a default instance and an instance "b".
     */
    private static Form form(boolean converterQuiet, String firstName, String firstAge) {
        // "name" is required and "age" optional. The default instance is submitted first and "b"
        // second, so array results start with the default instance.
        Form form = new Form(new FormConfig(converterQuiet,
                new GroupConfig("user", new FieldConfig("name", true), new FieldConfig("age", false))));
        form.submit("user", null, values(firstName, firstAge));
        form.submit("user", "b", values("bob", "2"));
        return form;
    }

    /**
     * Matches by name alone, which works because no Handler method is overloaded.
     */
    private static Method method(String handlerMethod) {
        for (Method method : Handler.class.getMethods()) {
            if (method.getName().equals(handlerMethod)) {
                return method;
            }
        }
        throw new AssertionError(handlerMethod);
    }

    private static Object[] bind(Form form, String handlerMethod) {
        FormServiceDatabinderFactory factory = new FormServiceDatabinderFactory();
        factory.setFormService(new FormService(form));
        return new GenericDatabindService(factory).bindMethod(method(handlerMethod));
    }

    /**
     * Returns the failure so callers can check its type or cause; a bind that succeeds is itself
     * an AssertionError.
     */
    private static Throwable bindFailure(Form form, String handlerMethod) {
        try {
            bind(form, handlerMethod);
        } catch (RuntimeException e) {
            return e;
        }
        throw new AssertionError("bound " + handlerMethod);
    }

    @Test
    public void formDataGetsTheForm() {
        Form form = form(false, "ann", "1");
        assertArrayEquals(new Object[]{form}, bind(form, "formData"));
    }

    @Test
    public void formFieldGetsConvertedValueOrField() {
        Object[] args = bind(form(false, "ann", "1"), "formField");
        assertEquals(1, args[0]);
        assertEquals("bob", ((Field) args[1]).getValue());
    }

    @Test
    public void formGroupGetsGroupOrFilledBean() {
        Object[] args = bind(form(false, "ann", "1"), "formGroup");
        assertEquals("ann", ((Group) args[0]).getField("name").getValue());
        assertEquals("bob", ((User) args[1]).name);
        assertEquals(2, ((User) args[1]).age);
    }

    @Test
    public void formFieldsGetsFieldOfEveryInstance() {
        Object[] args = bind(form(false, "ann", "1"), "formFields");
        assertArrayEquals(new Integer[]{1, 2}, (Integer[]) args[0]);
        assertEquals("bob", ((Field[]) args[1])[1].getValue());
    }

    @Test
    public void formGroupsGetsEveryInstance() {
        Object[] args = bind(form(false, "ann", "1"), "formGroups");
        assertEquals(2, ((Group[]) args[0]).length);
        User[] users = (User[]) args[1];
        assertEquals("ann", users[0].name);
        assertEquals(2, users[1].age);
    }

    @Test
    public void invalidFormSkipsTheModule() {
        // Only the default instance lacks a name, but the form as a whole counts as invalid even
        // though "b" is valid.
        Form form = form(false, null, "1");
        Throwable e = bindFailure(form, "formData");
        // @FormData's exception comes out unwrapped and carries the form as its value for
        // non-skippable use.
        assertSame(form, ((SkipModuleExecutionException) e).getValueForNonSkippable());
        for (String handlerMethod : new String[]{"formField", "formGroup", "formFields", "formGroups"}) {
            // The other binders wrap every failure in IllegalArgumentException, so the skip
            // exception is the cause.
            assertTrue(handlerMethod, bindFailure(form, handlerMethod).getCause() instanceof SkipModuleExecutionException);
        }
    }

    /**
     * While the first bind waits for its form, a bind on another thread with skipping off goes
     * through the same binder; the first must still skip.
     */
    @Test
    public void concurrentBindsKeepTheirOwnSkipSetting() {
        final Form form = form(false, null, "1");
        // One-element arrays let the anonymous classes reach the service assigned later and hand
        // the other thread's result back.
        final GenericDatabindService[] service = new GenericDatabindService[1];
        final Object[] other = new Object[1];
        FormServiceDatabinderFactory factory = new FormServiceDatabinderFactory();
        factory.setFormService(new FormService(form) {
            private boolean mNested;

            public Form getForm() {
                // mNested is set before the thread starts, so the nested bind's own getForm call
                // returns the form instead of starting another thread.
                if (!mNested) {
                    mNested = true;
                    Thread thread = new Thread() {
                        public void run() {
                            other[0] = service[0].bindMethod(method("formDataNotSkipped"))[0];
                        }
                    };
                    thread.start();
                    try {
                        // join makes the main bind wait until the other bind, with skipping off,
                        // has finished on the same binders; the main bind must then still see its
                        // own skipping setting and throw.
                        thread.join();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return form;
            }
        });
        service[0] = new GenericDatabindService(factory);
        try {
            service[0].bindMethod(method("formData"));
            fail();
        } catch (SkipModuleExecutionException e) {
            assertSame(form, other[0]);
        }
    }

    @Test
    public void invalidFormWithoutSkippingGivesGroupsAndFieldsElseNull() {
        // With skipping off on an invalid form, Field and Group come back as usual, but the
        // converted Integer and User[] are null.
        Object[] args = bind(form(false, null, "1"), "notSkipped");
        assertEquals("name", ((Field) args[0]).getName());
        assertNull(args[1]);
        assertEquals("user", ((Group) args[2]).getName());
        assertNull(args[3]);
    }

    @Test
    public void badNamesFail() {
        // The form is valid, so each failure comes from the names alone.
        Form form = form(false, "ann", "1");
        for (String handlerMethod : new String[]{"unknownGroup", "unknownField", "valueWithOptionalArgs"}) {
            assertTrue(handlerMethod, bindFailure(form, handlerMethod) instanceof IllegalArgumentException);
        }
    }

    @Test
    public void badTextGivesNullWhenConverterIsQuiet() {
        // A quiet converter turns the age text "x" into null, and in the array only that element
        // stays null. A strict converter surfaces TypeMismatchException as the cause.
        assertNull(bind(form(true, "ann", "x"), "formField")[0]);
        assertArrayEquals(new Integer[]{null, 2}, (Integer[]) bind(form(true, "ann", "x"), "formFields")[0]);
        Throwable e = bindFailure(form(false, "ann", "x"), "formField");
        assertTrue(e.getCause() instanceof TypeMismatchException);
        e = bindFailure(form(false, "ann", "x"), "formFields");
        assertTrue(e.getCause() instanceof TypeMismatchException);
    }
}
