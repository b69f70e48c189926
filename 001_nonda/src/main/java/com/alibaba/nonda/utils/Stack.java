package com.alibaba.nonda.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Last in, first out; null items are allowed.
 */
public class Stack<T> {

    private List<T> mItems = new ArrayList<T>();

    public void push(T item) {
        mItems.add(item);
    }

    /**
     * Removes and returns the item pushed last.
     */
    public T pop() {
        return mItems.remove(mItems.size() - 1);
    }
}
