/*
 * Tests how AbstractResourceLoader resolves names. It covers file:, cp: and classpath: prefixes,
 * URLs with a known protocol, names without a scheme passed to the subclass's findResource, null
 * for missing resources, and MalformedURLException for an unknown scheme.
 */
package com.alibaba.nonda.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractResourceLoaderTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Resolves plain names against a base folder, as a caller's subclass does.
     */
    private ResourceLoader loader() {
        // The subclass resolves plain names under the temporary folder. The test expects
        // toResource to give null for a file that does not exist.
        return new AbstractResourceLoader() {
            protected URL findResource(String path) throws IOException {
                return toResource(new File(mFolder.getRoot(), path));
            }
        };
    }

    @Test
    public void resolvesSchemesAndPlainNames() throws IOException {
        File file = mFolder.newFile("a.txt");
        FileWriter writer = new FileWriter(file);
        writer.write("text");
        writer.close();
        ResourceLoader loader = loader();

        assertEquals(file.toURI().toURL(), loader.getResource("file:" + file.getPath()));
        // The compiled ResourceLoader class is a class-path resource that is sure to exist.
        assertNotNull(loader.getResource("cp:com/alibaba/nonda/io/ResourceLoader.class"));
        assertNotNull(loader.getResource("classpath:com/alibaba/nonda/io/ResourceLoader.class"));
        // Only the protocol of the returned URL is checked.
        assertEquals("http", loader.getResource("http://localhost/a.txt").getProtocol());
        // "a.txt" has no scheme, so it reaches findResource; the first byte read must be 't'.
        InputStream in = loader.getResourceAsStream("a.txt");
        assertEquals('t', in.read());
        in.close();
    }

    @Test
    public void missingResourcesGiveNull() throws IOException {
        ResourceLoader loader = loader();
        assertNull(loader.getResource("file:" + new File(mFolder.getRoot(), "none").getPath()));
        assertNull(loader.getResource("cp:none/none.txt"));
        // One letter is no scheme: the name goes to the subclass.
        assertNull(loader.getResourceAsStream("c:none"));
    }

    @Test(expected = MalformedURLException.class)
    public void unknownSchemeFails() throws IOException {
        // The scheme is unknown to both the loader and java.net.URL.
        loader().getResource("nosuchscheme:a");
    }
}
