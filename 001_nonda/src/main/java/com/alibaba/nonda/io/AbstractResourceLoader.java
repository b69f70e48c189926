/*
 * Resolves resource names to URLs. A name with a scheme prefix of two or more letters is
 * dispatched by scheme: file and cp/classpath are handled here, and any other scheme becomes a
 * plain URL. Unprefixed names go to the subclass's findResource. Class-path lookups try the
 * current thread's context class loader first and fall back to the loader fixed at construction,
 * and stream access opens the resolved URL.
 */
package com.alibaba.nonda.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class AbstractResourceLoader implements ResourceLoader {

    private ClassLoader mLoader;

    public AbstractResourceLoader() {
        this(null);
    }

    public AbstractResourceLoader(ClassLoader loader) {
        // A null argument falls back to the context class loader at construction time, then to the
        // loader of this class.
        if (loader == null && (loader = Thread.currentThread().getContextClassLoader()) == null) {
            loader = getClass().getClassLoader();
        }

        mLoader = loader;
    }

    public URL getResource(String name) throws IOException {
        // names with a scheme prefix (at least two letters, e.g. "file:" or "classpath:")
        if (name.matches("^[a-zA-Z]{2,}:.*$")) {
            // Splits at the first colon, so "file:C:/x" gives type "file" and name "C:/x", while a
            // one-letter prefix such as "C:/x" does not match and stays unprefixed.
            int ix = name.indexOf(':');
            return findResource(name.substring(0, ix), name.substring(ix + 1));
        } else {
            return findResource(name);
        }
    }

    public InputStream getResourceAsStream(String name) throws IOException {
        URL url = getResource(name);
        // Returns null instead of throwing when nothing is found; the caller owns the opened
        // stream.
        return url == null ? null : url.openStream();
    }

    protected abstract URL findResource(String path) throws IOException;

    protected URL findResource(String type, String name) throws IOException {
        if ("file".equalsIgnoreCase(type)) {
            return toResource(fromFileSystem(name));
        } else if ("cp".equalsIgnoreCase(type) || "classpath".equalsIgnoreCase(type)) {
            return fromClassLoader(name);
        } else {
            return new URL(type + ":" + name);
        }
    }

    protected File fromFileSystem(String path) throws IOException {
        return new File(path);
    }

    protected URL fromClassLoader(String path) throws IOException {
        URL url = null;
        ClassLoader tcl = Thread.currentThread().getContextClassLoader();

        if (tcl != null) {
            url = tcl.getResource(path);
        }

        return (url == null ? mLoader.getResource(path) : url);
    }

    protected URL toResource(File file) throws IOException {
        // A missing file maps to null, like a failed class-path lookup.
        return (file == null || !file.exists() ? null : file.toURI().toURL());
    }
}
