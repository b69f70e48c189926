/*
 * Defines how a provider is wrapped to control instance reuse, with two built-in scopes. The
 * singleton scope caches the first non-null result of the wrapped provider and returns it from
 * then on; the thread-local scope keeps one instance per thread and per wrapped provider. Both
 * wrappers report the wrapped provider's type. Neither caches a null result, so the wrapped
 * provider is asked again on the next call.
 */
package com.alibaba.nonda;

import java.util.HashMap;
import java.util.Map;

public interface Scope {

    Provider scope(Provider unscoped);

    Scope SINGLETON_SCOPE = new Scope() {

        public Provider scope(final Provider unscoped) {

            return new Provider() {

                private Object mSingleton;

                public Object get() {
                    if(mSingleton == null) {
                        mSingleton = unscoped.get();
                    }
                    return mSingleton;
                }

                public Class<?> getType() {
                    return unscoped.getType();
                }
            };
        }

    };

    Scope THREADLOCAL_SCOPE = new Scope() {

        // One map per thread, shared by every provider this scope wraps and keyed by the unscoped
        // provider; it is created on the first get in each thread.
        private ThreadLocal<Map<Provider, Object>> LocalMap = new ThreadLocal<Map<Provider, Object>>() {
            @Override
            protected Map<Provider, Object> initialValue() {
                return null;
            }
        };

        public Provider scope(final Provider unscoped) {

            return new Provider() {

                public Object get() {
                    Map<Provider, Object> map = LocalMap.get();

                    if (map == null) {
                        map = new HashMap<Provider, Object>();
                        LocalMap.set(map);
                    }

                    Object ret = map.get(unscoped);

                    if (ret == null) {
                        ret = unscoped.get();
                        if (ret != null) {
                            map.put(unscoped, ret);
                        }
                    }

                    return ret;
                }

                public Class<?> getType() {
                    return unscoped.getType();
                }
            };
        }

    };

}
