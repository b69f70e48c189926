/*
 * Base for ObjectWriter implementations that holds the target Writer and writes each primitive as
 * its plain text form, leaving structure markers, nulls and strings to subclasses.
 */
package com.alibaba.nonda.io;

import java.io.IOException;
import java.io.Writer;

public abstract class AbstractObjectWriter implements ObjectWriter {

    /**
     * Subclasses write straight into this writer, and nothing in this class flushes or closes it.
     */
    protected Writer mWriter;

    public AbstractObjectWriter(Writer writer) {
        mWriter = writer;
    }

    public void writeValue(boolean value) throws IOException {
        mWriter.write(value ? "true" : "false");
    }

    public void writeValue(int value) throws IOException {
        mWriter.write(String.valueOf(value));
    }

    public void writeValue(long value) throws IOException {
        mWriter.write(String.valueOf(value));
    }

    public void writeValue(float value) throws IOException {
        mWriter.write(String.valueOf(value));
    }

    public void writeValue(double value) throws IOException {
        mWriter.write(String.valueOf(value));
    }
}
