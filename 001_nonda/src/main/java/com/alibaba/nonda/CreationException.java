/*
 * Unchecked exception for failures while a context installs a module through its configure step.
 */
package com.alibaba.nonda;

// 与 Module 的 Configure 过程紧密相连
public class CreationException extends RuntimeException {

    private static final long serialVersionUID = -1503029748924944480L;

    public CreationException() {
    }

    public CreationException(String msg) {
        super(msg);
    }

}
