package com.alibaba.nonda.databind;

/**
 * 绑定器, 用于解析 {@link DataBindContext} 中的数据，并返回绑定好的类型.
 * <p/>
 * Binder, bind data from {@link DataBindContext} and return value of method's parameter.
 *
 */
public interface Databinder {

    /**
     * 绑定
     * Bind parameter.
     *
     * @param dataBindContext 数据来源
     * @return 解析完成的参数值 / parameter value
     * @throws IllegalArgumentException
     */
    Object bind(DataBindContext dataBindContext) throws IllegalArgumentException;
}
