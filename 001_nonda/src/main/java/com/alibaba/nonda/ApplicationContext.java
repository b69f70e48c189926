/*
 * Combines bean lookup with resource loading under a named application context.
 */
package com.alibaba.nonda;

import com.alibaba.nonda.io.ResourceLoader;

public interface ApplicationContext extends Context, ResourceLoader {
    String getName();

}
