package com.alibaba.nonda.databind;

import com.alibaba.nonda.databind.support.DataConverterContext;
import com.alibaba.nonda.reflect.ParameterMetaInfo;

/**
 * 执行绑定操作需要的上下文.
 * Context for dataBind.
 */
public interface DataBindContext {

    /**
     * 获取方法形参的元信息
     * Get metainfo of method's parameter.
     *
     * @return 方法形参的元信息
     */
    ParameterMetaInfo getParameterMetaInfo();

    /**
     * 获取待绑定的数据
     * Get data to be binded.
     *
     * @param type 数据的类型
     * @return 数据
     */
    <T> T getData(Class<T> type);

    /**
     * 获取数据转换上下文.
     * Get dataConverterContext for convert.
     *
     * @return 数据转换的上下文
     */
    DataConverterContext getDataConverterContext();

    /**
     * 如果需要, 就对 data 进行转换.
     * <p/>
     * Convert data if necessary.
     *
     * @param data 原始数据
     * @param type 目标数据的类型
     * @return 转换后的数据
     */
    Object convertDataIfNecessary(Object data, Class<?> type);

}
