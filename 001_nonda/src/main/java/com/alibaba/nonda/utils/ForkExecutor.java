/*
 * Runs a batch of tasks on a wrapped Executor and returns a future whose await blocks until every
 * task has finished. Each task is wrapped so that it decrements a shared counter, whether the task
 * returns or throws. The wrapper that brings the counter to zero signals a condition under a lock,
 * waking the threads blocked in await. Tasks are submitted in the constructor, so they can start
 * or even finish before the future is returned.
 */
package com.alibaba.nonda.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ForkExecutor implements Executor {
  private Executor mExecutor;

  public ForkExecutor(Executor executor) {
    this.mExecutor = executor;
  }

  @Override
  public void execute(Runnable task) {
    mExecutor.execute(task);
  }

  public ForkInvokeFuture execute(Runnable[] tasks) {
    return new ForkInvokeFutureImpl(tasks);
  }


  class ForkInvokeFutureImpl implements ForkInvokeFuture {
    private final AtomicInteger mForkNum;
    private final Lock mLock = new ReentrantLock();
    private final Condition mFinished = mLock.newCondition();

    public ForkInvokeFutureImpl(Runnable[] tasks) {
      int len = tasks.length;
      // The count is set before any task is submitted, so an early finisher counts down from the
      // full length. With an empty array it is zero at once and await returns immediately.
      this.mForkNum = new AtomicInteger(len);
      for (int i = 0; i < len; i++) {
        final Runnable task = tasks[i];
        // count down when each task completes so await() can return
        mExecutor.execute(new Runnable() {
          public void run() {
            try {
              task.run();
            } finally {
              finish();
            }
          }
        });
      }
    }

    public void await() {
      if (!isDone()) {
        mLock.lock();
        try {
          // The check runs under the lock that finish also takes before signalling, so a decrement
          // between this check and the await cannot be missed. The loop also absorbs spurious
          // wakeups.
          while (!isDone()) {
            mFinished.await();
          }
        } catch (InterruptedException e) {
          // Interruption surfaces as an unchecked exception, so callers need not declare it.
          throw new RuntimeException(e);
        } finally {
          mLock.unlock();
        }
      }
    }

    public void await(long timeout) {
      if (!isDone()) {
        mLock.lock();
        try {
          long start = System.currentTimeMillis();
          long total = timeout;
          while (!isDone()) {
            mFinished.await(timeout, TimeUnit.MILLISECONDS);
            // The remaining time is the total minus the time elapsed. For example, with 500 ms, a
            // wakeup after 200 ms leaves 300 ms for the next wait.
            timeout = total - (System.currentTimeMillis() - start);
            if (timeout <= 0 && !isDone()) {
              throw new RuntimeException("Join timeout.");
            }
          }
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        } finally {
          mLock.unlock();
        }
      }
    }

    //don't support now
    public boolean cancel(boolean interrupt) {
      // Tasks already handed to the executor are never stopped, so cancel reports failure.
      return false;
    }

    public boolean isCancelled() {
      return false;
    }

    public boolean isDone() {
      return mForkNum.get() == 0;
    }

    private void finish() {
      // Only the task that brings the count to zero signals, waking every waiter.
      if (mForkNum.decrementAndGet() == 0) {
        mLock.lock();
        try {
          mFinished.signalAll();
        } finally {
          mLock.unlock();
        }
      }
    }
  }
}
