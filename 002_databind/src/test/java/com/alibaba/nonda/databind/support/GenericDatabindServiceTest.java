/*
 * Tests that the generic databind service fills a method's arguments from binders picked by a
 * parameter's annotation or by its type, and from trailing arguments passed to bindMethod, and
 * that the data converter turns text into primitives and enums. The binding test puts its data
 * into RequestContextHolder after entering a context and before binding, and the FACTORY binders
 * read that data back by key. A parameter that no binder covers and no trailing argument fills is
 * expected to fail with IllegalArgumentException.
 */
package com.alibaba.nonda.databind.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.databind.DataBinderFactory;
import com.alibaba.nonda.databind.Databinder;
import com.alibaba.nonda.databind.annotation.RequestParam;
import com.alibaba.nonda.utils.RequestContextHolder;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class GenericDatabindServiceTest {

    /**
     * Only two constants, so a name such as "BLUE" has no match and must fail to convert.
     */
    public enum Color {
        RED, GREEN
    }

    public static String handle(@Deprecated @RequestParam(name = "count") int count, @Deprecated Locale locale,
                                String retained) {
        return count + " " + locale + " " + retained;
    }

    /**
     * A Thread parameter has no type binder and no annotation, so binding this method with no
     * trailing arguments is expected to fail.
     */
    public static void unbound(Thread thread) {
    }

    /**
     * Binds @RequestParam from a Map of request parameters, and Locale by type, as a caller does.
     */
    private static final DataBinderFactory FACTORY = new DataBinderFactory() {
        // Picks by parameter type: a Locale parameter gets the value stored under the Locale.class
        // key, which the test sets to Locale.CHINA before binding.
        public Map<Class<?>, Databinder> getBinder4Type() {
            return Collections.<Class<?>, Databinder>singletonMap(Locale.class, new Databinder() {
                public Object bind(DataBindContext context) {
                    return context.getData(Locale.class);
                }
            });
        }

        public Map<Class<?>, Databinder> getBinder4Annotation() {
            return Collections.<Class<?>, Databinder>singletonMap(RequestParam.class, new Databinder() {
                public Object bind(DataBindContext context) {
                    // Reads the request parameter map stored under Map.class, takes the entry
                    // named by the annotation and converts it to the parameter's type, so "3"
                    // under "count" becomes the int 3.
                    RequestParam param = (RequestParam) context.getParameterMetaInfo().getAnnotation(RequestParam.class);
                    return context.convertDataIfNecessary(context.getData(Map.class).get(param.name()),
                            context.getParameterMetaInfo().getParameterType());
                }
            });
        }
    };

    @Test
    public void bindsByAnnotationByTypeAndFromRetainedArguments() throws Exception {
        // getMethod needs the exact parameter types, so the first one is int.class and not
        // Integer.class.
        Method method = getClass().getMethod("handle", int.class, Locale.class, String.class);
        // The put calls need an entered context, and leave sits in finally so the context is left
        // even when an assertion fails.
        RequestContextHolder.enter();
        try {
            RequestContextHolder.put(Map.class, Collections.singletonMap("count", "3"));
            RequestContextHolder.put(Locale.class, Locale.CHINA);
            // The trailing arguments line up with the parameters by position: the two nulls sit
            // where binders supply values, and "kept" fills the third parameter, which no binder
            // covers.
            Object[] args = new GenericDatabindService(FACTORY).bindMethod(method, null, null, "kept");
            assertArrayEquals(new Object[]{3, Locale.CHINA, "kept"}, args);
            // handle is static, so the target is null; Locale.CHINA prints as zh_CN.
            assertEquals("3 zh_CN kept", method.invoke(null, args));
        } finally {
            RequestContextHolder.leave();
        }
    }

    @Test
    public void parameterWithoutBinderFails() throws Exception {
        try {
            new GenericDatabindService(FACTORY).bindMethod(getClass().getMethod("unbound", Thread.class));
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the failing parameter by its zero-based index.
            assertTrue(e.getMessage().contains("parameter 0 of"));
        }
    }

    @Test
    public void convertsStringsToPrimitivesAndEnums() {
        DataConverterContext converter = new DataConverterContext();
        assertEquals(7, converter.convertDataIfNecessary("7", int.class));
        assertEquals(Color.GREEN, converter.convertDataIfNecessary("GREEN", Color.class));
        // A value already of the target type passes through unchanged.
        assertEquals(5, converter.convertDataIfNecessary(5, int.class));
        // Null stays null even for a primitive target; it does not become 0.
        assertNull(converter.convertDataIfNecessary(null, long.class));
        // Text that is not a number, a name that is not a constant of the enum, and a number asked
        // to become a String must each throw IllegalArgumentException.
        for (Object[] bad : new Object[][]{{"x", int.class}, {"BLUE", Color.class}, {5, String.class}}) {
            try {
                converter.convertDataIfNecessary(bad[0], (Class<?>) bad[1]);
                fail();
            } catch (IllegalArgumentException e) {
                // expected
            }
        }
    }
}
