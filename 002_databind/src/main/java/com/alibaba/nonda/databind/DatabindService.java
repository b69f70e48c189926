package com.alibaba.nonda.databind;

import java.lang.reflect.Method;

/**
 * 数据绑定服务
 * Service of data bind.
 *
 */
public interface DatabindService {

    /**
     * 为 method 的参数绑定数据.
     * Bind data to parameters of method.
     *
     * @param method       目标方法
     * @param retentedArgs 已有的参数值
     * @return 方法的所有参数值
     * @throws IllegalArgumentException
     */
    Object[] bindMethod(Method method, Object... retentedArgs) throws IllegalArgumentException;
}
