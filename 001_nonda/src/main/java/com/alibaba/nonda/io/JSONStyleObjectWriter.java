/*
 * Writes JSON-style text through the ObjectWriter callbacks. Arrays and objects become bracketed
 * and braced lists, names and string values are quoted after escaping with
 * StringUtils.Javascript.escape, and null becomes the literal null. Commas come from the
 * item-begin callbacks, which write a separator before each item whose index is above zero, so
 * callers must pass indices starting at 0 and in order.
 */
package com.alibaba.nonda.io;

import com.alibaba.nonda.utils.StringUtils;

import java.io.IOException;
import java.io.Writer;

public class JSONStyleObjectWriter extends AbstractObjectWriter {

    protected static final char LBRACE = '{';
    protected static final char RBRACE = '}';
    protected static final char LSQUARE = '[';
    protected static final char RSQUARE = ']';
    protected static final char COMMA = ',';
    protected static final char COLON = ':';
    protected static final char QUOTE = '\"';
    protected static final String NULL = "null";

    public JSONStyleObjectWriter(Writer writer) {
        super(writer);
    }

    public void arrayBegin() throws IOException {
        mWriter.write(LSQUARE);
    }

    public void arrayEnd(int count) throws IOException {
        mWriter.write(RSQUARE);
    }

    /**
     * Index 0 writes nothing and index 2 writes one comma before the third item; the result is
     * always true.
     */
    public boolean arrayItemBegin(int index) throws IOException {
        if (index > 0) {
            mWriter.write(COMMA);
        }

        return true;
    }

    /**
     * Nothing is needed to close an item, since the separator is written before the next one.
     */
    public void arrayItemEnd(int index) throws IOException {}

    public void objectBegin() throws IOException {
        mWriter.write(LBRACE);
    }

    public void objectEnd(int count) throws IOException {
        mWriter.write(RBRACE);
    }

    public boolean objectItemBegin(int index, String name) throws IOException {
        if (index > 0) {
            mWriter.write(COMMA);
        }
        mWriter.write(QUOTE);
        mWriter.write(StringUtils.Javascript.escape(name));
        mWriter.write(QUOTE);
        mWriter.write(COLON);
        return true;
    }

    public void objectItemEnd(int index, String name) throws IOException {}

    public void writeNull() throws IOException {
        mWriter.write(NULL);
    }

    public void writeValue(String value) throws IOException {
        mWriter.write(QUOTE);
        mWriter.write(StringUtils.Javascript.escape(value));
        mWriter.write(QUOTE);
    }
}
