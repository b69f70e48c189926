/*
 * Contract for resolving a resource name to a URL or an opened input stream.
 */
package com.alibaba.nonda.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public interface ResourceLoader {

    URL getResource(String name) throws IOException;

    InputStream getResourceAsStream(String name) throws IOException;
}
