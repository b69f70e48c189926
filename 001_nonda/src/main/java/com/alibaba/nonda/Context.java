/*
 * Read-only bean lookup: by name, by type, all beans of a type, or the type behind a name.
 */
package com.alibaba.nonda;

import java.util.Map;

public interface Context {

    Object getBean(String name);

    <T> T getBean(Class<T> type);

    <T> Map<String, T> getBeans(Class<T> type);

    Class<?> getType(String name);

}
