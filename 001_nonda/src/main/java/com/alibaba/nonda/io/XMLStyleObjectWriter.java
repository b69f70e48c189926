/*
 * Writes the ObjectWriter callbacks as XML-like markup: an array becomes rows with each item in
 * row, an object becomes row with each member in an element named after it, and null writes
 * nothing. Member names go into tags as given and are kept on a stack, so each end tag closes the
 * most recently opened name; this requires item begin and end calls to nest properly. String
 * values are written raw, or wrapped in CDATA when they hold markup or line-break characters.
 */
package com.alibaba.nonda.io;

import com.alibaba.nonda.utils.Stack;

import java.io.IOException;
import java.io.Writer;

/**
 * Emits rows elements; arrays map to rows and objects to row, whose items are elements named by
 * the item name.
 */
public class XMLStyleObjectWriter extends AbstractObjectWriter {

    private static final String CDATA_BEGIN = "<![CDATA[";

    private static final String CDATA_END = "]]>";

    private Stack<String> mNameStack = new Stack<String>();

    public XMLStyleObjectWriter(Writer writer) {
        super(writer);
    }

    public void arrayBegin() throws IOException {
        mWriter.write("<rows>");
    }

    public void arrayEnd(int count) throws IOException {
        mWriter.write("</rows>");
    }

    public boolean arrayItemBegin(int index) throws IOException {
        mWriter.write("<row>");
        return true;
    }

    public void arrayItemEnd(int index) throws IOException {
        mWriter.write("</row>");
    }

    public void objectBegin() throws IOException {
        mWriter.write("<row>");
    }

    public void objectEnd(int count) throws IOException {
        mWriter.write("</row>");
    }

    public boolean objectItemBegin(int index, String name) throws IOException {
        // Pushing here and popping in objectItemEnd makes the end tag match the opened name
        // whatever name objectItemEnd is given.
        mNameStack.push(name);
        mWriter.write("<" + name + ">");
        return true;
    }

    public void objectItemEnd(int index, String name) throws IOException {
        mWriter.write("</" + mNameStack.pop() + ">");
    }

    /**
     * Writing nothing leaves the member's element empty, as in <name></name>.
     */
    public void writeNull() throws IOException {
    }

    public void writeValue(String value) throws IOException {
        if (value != null) {
            // For example "a<b" is written as <![CDATA[a<b]]>, while "a>b" holds none of the
            // checked characters and goes out as is.
            boolean needsCdata = cdata(value);
            if (needsCdata) {
                mWriter.write(CDATA_BEGIN);
            }
            mWriter.write(value);
            if (needsCdata) {
                mWriter.write(CDATA_END);
            }
        }
    }

    // true if the value contains characters that must be wrapped in a CDATA section
    private static boolean cdata(String value) {
        // Empty strings need no wrapping, so they are written as nothing between the tags.
        if ((value == null) || (value.length() == 0)) {
            return false;
        }

        for (int i = 0, len = value.length(); i < len; ++i) {
            switch (value.charAt(i)) {
            case '<':
            case '&':
            case '\r':
            case '\n':
                return true;
            }
        }
        return false;
    }
}
