/*
 * Tests how GenericContext installs modules whose bindings, by type or by name, give a fixed
 * instance, a singleton, a new object on each lookup, one object per thread, or a provider's
 * values. The tests also cover newer installs shadowing older ones until they are uninstalled,
 * type lookup falling back to a bean of a subtype, and the refusal of an instance that does not
 * match its bound type. Errors a module adds through Binder.addError are expected as WARN log
 * messages, not as exceptions.
 */
package com.alibaba.nonda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class GenericContextTest {

    public static class Service implements Runnable {
        public void run() {
        }
    }

    /**
     * Builds a module that binds one name to a fixed instance, so tests can install several
     * competing bindings of the same name.
     */
    private static Module bindName(final String name, final Object instance) {
        return new Module() {
            public void configure(Binder binder) {
                binder.bind(name).toInstance(instance);
            }
        };
    }

    @Test
    public void installedModuleBindsByTypeAndName() throws Exception {
        final List<String> warnings = new ArrayList<String>();
        Logger.getLogger(GenericContext.class).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                if (event.getLevel() == Level.WARN) {
                    warnings.add(event.getRenderedMessage());
                }
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        });
        final List<String> list = new ArrayList<String>();
        final GenericContext context = new GenericContext();
        Registration registration = context.install(new Module() {
            public void configure(Binder binder) {
                binder.bind(List.class).toInstance(list);
                binder.bind(Runnable.class).toClass(Service.class).asSingleton();
                binder.bind("service").toClass(Service.class);
                binder.bind("local").toClass(Service.class).asThreadLocal();
                // Each lookup calls get, so the counter reads 1 and then 2; getType reports
                // Integer, which keeps this binding out of getBeans(Service.class).
                binder.bind("counter").toProvider(new Provider() {
                    private int mCount;

                    public Object get() {
                        return ++mCount;
                    }

                    public Class<?> getType() {
                        return Integer.class;
                    }
                });
                // The error does not stop the install, because the bindings above are still usable
                // afterwards.
                binder.addError("broken");
            }
        });

        assertSame(list, context.getBean(List.class));
        assertSame(context.getBean(Runnable.class), context.getBean(Runnable.class));
        assertNotSame(context.getBean("service"), context.getBean("service"));
        assertEquals(Service.class, context.getType("service"));
        assertEquals(1, context.getBean("counter"));
        assertEquals(2, context.getBean("counter"));
        final Object local = context.getBean("local");
        assertSame(local, context.getBean("local"));
        final Object[] other = new Object[1];
        Thread thread = new Thread() {
            public void run() {
                other[0] = context.getBean("local");
            }
        };
        thread.start();
        thread.join();
        assertTrue(other[0] instanceof Service);
        assertNotSame(local, other[0]);
        // The scoped provider replaces the type binding's unscoped one.
        Map<String, Service> beans = context.getBeans(Service.class);
        // The three Service beans are "service", "local" and the Runnable type binding, keyed by
        // Runnable's class name; the List and counter bindings are not Services and are left out.
        assertEquals(3, beans.size());
        assertTrue(beans.keySet().containsAll(Arrays.asList("service", "local", Runnable.class.getName())));
        // The map entry for the type binding holds the same singleton that getBean(Runnable.class)
        // returns.
        assertSame(context.getBean(Runnable.class), beans.get(Runnable.class.getName()));
        assertEquals(Arrays.asList("broken"), warnings);

        // Uninstalling removes every binding of that module, so lookups by name and by type both
        // give null.
        registration.uninstall();
        assertNull(context.getBean("service"));
        assertNull(context.getBean(List.class));
    }

    @Test
    public void newestInstallShadowsOlderUntilUninstalled() {
        GenericContext context = new GenericContext(bindName("name", "old"));
        Registration newer = context.install(bindName("name", "new"));
        // The newest binding wins for getBean and for getBeans alike.
        assertEquals("new", context.getBean("name"));
        assertEquals("new", context.getBeans(String.class).get("name"));
        // Once the newer module is uninstalled, the older binding of "name" is visible again.
        newer.uninstall();
        assertEquals("old", context.getBean("name"));
    }

    @Test
    public void typeLookupPrefersExactBindingThenFallsBackToSubtype() {
        final Service byType = new Service();
        GenericContext context = new GenericContext(new Module() {
            public void configure(Binder binder) {
                binder.bind("named").toInstance(new Service());
                binder.bind(Runnable.class).toInstance(byType);
            }
        });
        // The exact Runnable binding wins over the named Service, even though that Service is also
        // a Runnable.
        assertSame(byType, context.getBean(Runnable.class));
        // Nothing is bound to Service itself, so the lookup falls back to a bean of that type;
        // either binding would satisfy this check.
        assertTrue(context.getBean(Service.class) instanceof Service);
        // A type with no matching beans gives an empty map, not null.
        assertTrue(context.getBeans(CharSequence.class).isEmpty());
    }

    @Test
    public void instanceOfWrongTypeIsRefused() {
        GenericContext context = new GenericContext();
        try {
            context.install(new Module() {
                public void configure(Binder binder) {
                    // A String is not a Runnable, so install must throw with a message naming
                    // Runnable.
                    binder.bind(Runnable.class).toInstance("not runnable");
                }
            });
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains(Runnable.class.getName()));
        }
        // The failed install leaves nothing bound.
        assertNull(context.getBean(Runnable.class));
    }
}
