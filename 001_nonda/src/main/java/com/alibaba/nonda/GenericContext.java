/*
 * Keeps an ordered stack of registrations, each filled by a module through the Binder callbacks,
 * and answers bean lookups by name or by type from them. install builds an InternalRegistration,
 * whose constructor runs the module's configure and then pushes it to the front, so newer
 * registrations shadow older ones on every lookup. Binding calls record providers in two maps per
 * registration, one by name and one by exact class, and scopes wrap those providers. Errors a
 * module reports are only logged as warnings, and uninstall takes a registration back out of the
 * stack.
 */
package com.alibaba.nonda;

import com.alibaba.nonda.utils.Bytes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 提供最基础的按照类型区分的 Bean 数据库功能
 */
public class GenericContext implements ConfigurableContext {

    private static final Logger Log = Logger.getLogger(GenericContext.class);

    /**
     * Newest first: install adds at the head and every lookup walks from the head, so the first
     * hit wins.
     */
    private LinkedList<InternalRegistration> mRegistrations = new LinkedList<InternalRegistration>();

    public GenericContext() {
    }

    public GenericContext(Module module) throws CreationException {
        install(module);
    }

    public Object getBean(String name) {
        Provider prov = getProvider(name);

        if (prov == null) {
            return null;
        }

        return prov.get();
    }

    /**
     * Unchecked cast: the provider found may be an exact class binding or any name binding whose
     * type is assignable, see InternalRegistration.getProvider.
     */
    public <T> T getBean(Class<T> type) {
        Provider prov = getProvider(type);

        if (prov == null) {
            return null;
        }

        return (T) prov.get();
    }

    /**
     * Calls get on every matching provider, so a prototype binding builds a new instance here;
     * returns an immutable empty map, not null, when nothing matches.
     */
    public <T> Map<String, T> getBeans(Class<T> type) {
        Map<String, T> ret = null;

        Provider prov;
        for (InternalRegistration reg : mRegistrations) {
            for (Iterator<Map.Entry<String, Provider>> it = reg.getProviderMap().entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Provider> entry = it.next();

                prov = entry.getValue();

                if (type.isAssignableFrom(prov.getType())) {
                    if (ret == null) {
                        ret = new HashMap<String, T>();
                    }
                    // Newest registration first: a name already taken is shadowed.
                    if (!ret.containsKey(entry.getKey())) {
                        ret.put(entry.getKey(), (T) prov.get());
                    }
                }
            }
        }

        return ret == null ? Collections.EMPTY_MAP : ret;
    }

    public Class<?> getType(String name) {
        Provider prov = getProvider(name);

        if (prov == null) {
            return null;
        }

        return prov.getType();
    }

    /**
     * Module errors do not abort installation: the registration is already in the stack and its
     * errors are only logged.
     */
    public Registration install(Module module) throws CreationException {
        InternalRegistration reg = new InternalRegistration(module);

        for (String error : reg.mErrors) {
            Log.warn(error);
        }

        return reg;
    }

    protected Provider getProvider(String name) {
        Provider ret;

        for (InternalRegistration reg : mRegistrations) {
            ret = reg.getProvider(name);

            if (ret != null) {
                return ret;
            }
        }

        return null;
    }

    protected Provider getProvider(Class<?> type) {
        Provider ret;

        for (InternalRegistration reg : mRegistrations) {
            ret = reg.getProvider(type);

            if (ret != null) {
                return ret;
            }
        }

        return null;
    }

    /**
     * Builds a fallback key from the hex of the provider class's hash code and the provider's own
     * hash code, joined by '@', so a displaced provider stays reachable.
     */
    private static String defaultBeanName(Provider prov) {
        return new StringBuilder().append(Bytes.bytes2hex(Bytes.int2bytes(prov.getClass().hashCode()))).append('@')
                .append(Bytes.bytes2hex(Bytes.int2bytes(prov.hashCode()))).toString();
    }

    /**
     * Creates a fresh instance on every get through the class's no-argument constructor; any
     * failure there is rethrown wrapped in a RuntimeException.
     */
    private class PrototypeProvider implements Provider {

        private Class<?> mClazz;

        PrototypeProvider(Class<?> type) {
            mClazz = type;
        }

        public Object get() {
            try {
                return mClazz.newInstance();
            }
            catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }

        public Class<?> getType() {
            return mClazz;
        }

    }

    /**
     * Returns the same instance on every get; its type is the runtime class of that instance, not
     * the bound type.
     */
    private class SingletonProvider implements Provider {

        private Object mSingleton;

        SingletonProvider(Object instance) {
            mSingleton = instance;
        }

        public Object get() {
            return mSingleton;
        }

        public Class<?> getType() {
            return mSingleton.getClass();
        }

    }

    private class InternalRegistration implements Registration, Binder {

        private List<String> mErrors = new ArrayList<String>();

        /**
         * Keys are bean names, or the class name for class bindings; displaced class bindings stay
         * here under defaultBeanName keys.
         */
        private Map<String, Provider> mProviderMap = new HashMap<String, Provider>();

        //每个注册到Context中的类，必须有一个自己的key
        private Map<Class<?>, Provider> mClassProviderMap = new HashMap<Class<?>, Provider>();

        /**
         * configure runs before the push, so if it throws, nothing is added to the context.
         */
        public InternalRegistration(Module module) {
            module.configure(this);

            mRegistrations.addFirst(this);
        }

        /**
         * Each target is checked against the bound type before anything is stored, and a mismatch
         * throws a RuntimeException.
         */
        public BindingBuilder bind(final Class<?> type) {
            return new BindingBuilder() {
                public void toInstance(Object instance) {
                    if (!type.isInstance(instance)) {
                        throw new RuntimeException("Instance must extends/implements [" + type.getName() + "].");
                    }
                    toProvider(new SingletonProvider(instance));
                }

                public ScopedBindingBuilder toClass(Class<?> impl) {
                    if (!type.isAssignableFrom(impl)) {
                        throw new RuntimeException("Class [" + impl.getName() + "] must extends/implements [" + type.getName() + "].");
                    }
                    return toProvider(new PrototypeProvider(impl));
                }

                // The provider is stored at once; a later scope call replaces it with the scoped
                // wrapper in both maps.
                public ScopedBindingBuilder toProvider(final Provider prov) {
                    setProvider(type, prov);

                    return new ScopedBindingBuilder() {
                        public void asSingleton() {
                            in(Scope.SINGLETON_SCOPE);
                        }

                        public void asThreadLocal() {
                            in(Scope.THREADLOCAL_SCOPE);
                        }

                        public void in(Scope scope) {
                            // The unscoped provider is dropped, not kept under defaultBeanName, so
                            // no lookup bypasses the scope.
                            mProviderMap.remove(type.getName());
                            setProvider(type, scope.scope(prov));
                        }
                    };
                }
            };
        }

        /**
         * Name bindings do no type check and live only in the name map, so a lookup by type
         * reaches them only through the assignability scan.
         */
        public BindingBuilder bind(final String name) {
            return new BindingBuilder() {
                public void toInstance(Object instance) {
                    toProvider(new SingletonProvider(instance));
                }

                public ScopedBindingBuilder toClass(Class<?> impl) {
                    return toProvider(new PrototypeProvider(impl));
                }

                public ScopedBindingBuilder toProvider(final Provider prov) {
                    setProvider(name, prov);

                    return new ScopedBindingBuilder() {
                        public void asSingleton() {
                            in(Scope.SINGLETON_SCOPE);
                        }

                        public void asThreadLocal() {
                            in(Scope.THREADLOCAL_SCOPE);
                        }

                        public void in(Scope scope) {
                            setProvider(name, scope.scope(prov));
                        }
                    };
                }
            };
        }

        /**
         * Removes itself from the stack and empties its maps; maps handed out earlier by
         * getProviderMap are the same objects and become empty too.
         */
        public void uninstall() {
            mRegistrations.remove(this);

            mErrors.clear();
            mProviderMap.clear();
            mClassProviderMap.clear();
        }

        @Override
        public void addError(String message) {
            mErrors.add(message);
        }

        @Override
        public void addError(Throwable t) {
            // Records whatever getMessage returns, which may be null.
            mErrors.add(t.getMessage());
        }

        Provider getProvider(String name) {
            return mProviderMap.get(name);
        }

        /**
         * Exact class key first; otherwise the first name binding whose type is assignable, in
         * HashMap order, so with several matches the winner is not fixed.
         */
        Provider getProvider(Class<?> cl) {
            Provider ret = mClassProviderMap.get(cl);

            if (ret == null) {
                for (Iterator<Provider> it = mProviderMap.values().iterator(); it.hasNext(); ) {
                    Provider p = it.next();
                    if (cl.isAssignableFrom(p.getType())) {
                        return p;
                    }
                }
            }
            return ret;
        }

        Map<String, Provider> getProviderMap() {
            return mProviderMap;
        }

        private void setProvider(String name, Provider prov) {
            mProviderMap.put(name, prov);
        }

        /**
         * Example: binding Foo twice puts the second provider under Foo's name and moves the first
         * to its defaultBeanName key, so getBeans(Foo) returns both while getBean(Foo.class)
         * returns the second.
         */
        private void setProvider(Class<?> type, Provider prov) {
            mClassProviderMap.put(type, prov);
            String key = type.getName();
            Provider old = mProviderMap.put(key, prov);
            if (old != null) {
                mProviderMap.put(defaultBeanName(old), old);
            }
        }
    }
}
