/*
 * Event-style contract for serializing nested values: a caller brackets each object or array with
 * begin and end calls, wraps each member in item begin and end calls carrying its index and, for
 * objects, its name, and writes leaf values in between.
 */
package com.alibaba.nonda.io;

import java.io.IOException;

public interface ObjectWriter {

    void objectBegin() throws IOException;

    void objectEnd(int count) throws IOException;

    boolean objectItemBegin(int index, String name) throws IOException;

    void objectItemEnd(int index, String name) throws IOException;

    void arrayBegin() throws IOException;

    void arrayEnd(int count) throws IOException;

    boolean arrayItemBegin(int index) throws IOException;

    void arrayItemEnd(int index) throws IOException;

    void writeNull() throws IOException;

    void writeValue(String value) throws IOException;

    void writeValue(boolean value) throws IOException;

    void writeValue(int value) throws IOException;

    void writeValue(long value) throws IOException;

    void writeValue(float value) throws IOException;

    void writeValue(double value) throws IOException;
}
