/*
 * Binds a method's arguments through Databinders held in two maps, one keyed by parameter type and
 * one by annotation type. The maps are filled from factories in the constructor and later by the
 * regist methods. bindMethod walks the parameters in order and, for each, uses a given argument or
 * picks a binder. The binder gets a context whose data comes from the current thread's
 * RequestContextHolder and whose conversions go through one shared DataConverterContext.
 */
package com.alibaba.nonda.databind.support;

import com.alibaba.nonda.databind.DataBindContext;
import com.alibaba.nonda.databind.DataBinderFactory;
import com.alibaba.nonda.databind.DatabindService;
import com.alibaba.nonda.databind.Databinder;
import com.alibaba.nonda.databind.DatabinderRegistry;
import com.alibaba.nonda.reflect.ParameterMetaInfo;
import com.alibaba.nonda.utils.Assert;
import com.alibaba.nonda.utils.RequestContextHolder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据绑定服务, 同时也是它所用的绑定器注册表.
 * Service of data bind, and the registry of the databinders it uses.
 *
 */
public class GenericDatabindService implements DatabindService, DatabinderRegistry {

    /**
     * Lookups use the exact class, so a binder registered for a supertype, or for int when the
     * parameter is Integer, does not match.
     */
    private final Map<Class<?>, Databinder> typeBinders = new HashMap<Class<?>, Databinder>();

    /**
     * Keyed by annotation type, so any values of an annotation's elements share one binder.
     */
    private final Map<Class<?>, Databinder> annotationBinders = new HashMap<Class<?>, Databinder>();

    private final DataConverterContext dataConverterContext = new DataConverterContext();

    /**
     * 注册每个工厂提供的全部绑定器.
     * Registers every binder of each factory; a null map is skipped.
     *
     * @param factories 绑定器工厂
     */
    public GenericDatabindService(DataBinderFactory... factories) {
        // putAll replaces existing keys, so a later factory's binder wins over an earlier one for
        // the same type or annotation.
        for (DataBinderFactory factory : factories) {
            Map<Class<?>, Databinder> binders = factory.getBinder4Type();
            if (binders != null) {
                typeBinders.putAll(binders);
            }
            binders = factory.getBinder4Annotation();
            if (binders != null) {
                annotationBinders.putAll(binders);
            }
        }
    }

    public DatabinderRegistry registByType(Class<?> type, Databinder databinder) {
        // Replaces any binder already registered for the type; returning this lets registrations
        // be chained.
        typeBinders.put(type, databinder);
        return this;
    }

    public <T extends Annotation> DatabinderRegistry registByAnnotation(Class<T> annoType, Databinder databinder) {
        annotationBinders.put(annoType, databinder);
        return this;
    }

    public Databinder findByType(Class<?> type) {
        return typeBinders.get(type);
    }

    public Databinder findByAnnotation(Annotation annotation) {
        // Matches by annotationType(), so the annotation's element values play no part in the
        // lookup.
        return annotationBinders.get(annotation.annotationType());
    }

    /**
     * A retained argument that is given and not null is used as it is; otherwise the binder of the
     * parameter's first annotation that has one, else the binder of its type, binds it.
     */
    public Object[] bindMethod(Method method, Object... retentedArgs) throws IllegalArgumentException {
        // The types, annotations and result arrays are index-aligned, one slot per parameter.
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];

        for (int i = 0; i < types.length; i++) {
            // Given arguments are positional. For example, with two parameters and retentedArgs
            // {req}, slot 0 takes req and slot 1 is bound; a null entry or a null array also leads
            // to binding.
            if (retentedArgs != null && i < retentedArgs.length && retentedArgs[i] != null) {
                args[i] = retentedArgs[i];
                continue;
            }

            Databinder binder = null;
            // Annotations are tried in declaration order and the first one with a binder wins; the
            // type binder is used only when none has one.
            for (int j = 0; binder == null && j < annotations[i].length; j++) {
                binder = findByAnnotation(annotations[i][j]);
            }
            if (binder == null) {
                binder = findByType(types[i]);
            }
            // Throws IllegalArgumentException naming the parameter index and the method when
            // neither map has a binder.
            Assert.assertNotNull(binder, "no databinder for parameter %d of %s", i, method);

            // Each parameter gets a new ParameterMetaInfo, which reads that parameter's type and
            // annotations by index.
            args[i] = binder.bind(new ParameterDataBindContext(new ParameterMetaInfo(method, i)));
        }

        return args;
    }

    /**
     * 一个形参的绑定上下文, 数据来自当前线程的 {@link RequestContextHolder}.
     * Context for one parameter; its data comes from {@link RequestContextHolder} on this thread.
     */
    private class ParameterDataBindContext implements DataBindContext {

        /**
         * The context is an inner class, so it can reach the service's shared converter.
         */
        private final ParameterMetaInfo parameterMetaInfo;

        ParameterDataBindContext(ParameterMetaInfo parameterMetaInfo) {
            this.parameterMetaInfo = parameterMetaInfo;
        }

        public ParameterMetaInfo getParameterMetaInfo() {
            return parameterMetaInfo;
        }

        public <T> T getData(Class<T> type) {
            // Returns whatever RequestContextHolder holds for the type on this thread;
            // RequestContextHolderTest shows this is null outside enter and leave.
            return RequestContextHolder.get(type);
        }

        public DataConverterContext getDataConverterContext() {
            return dataConverterContext;
        }

        public Object convertDataIfNecessary(Object data, Class<?> type) {
            // Null or already matching data passes through; a String can become a primitive,
            // wrapper or enum value; anything else throws IllegalArgumentException.
            return dataConverterContext.convertDataIfNecessary(data, type);
        }
    }
}
