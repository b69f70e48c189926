package com.alibaba.nonda.utils;

public interface ForkInvokeFuture {

    /**
     * wait all done than return.
     */
    void await();

    /**
     * @param timeout wait timeout than throw exception.
     */
    void await(long timeout);

    boolean cancel(boolean interrupt);

    boolean isCancelled();

    /**
     * True once every task in the batch has returned or thrown.
     */
    boolean isDone();
}
