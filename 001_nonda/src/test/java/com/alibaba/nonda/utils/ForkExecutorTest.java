/*
 * Tests ForkExecutor on a two-thread pool. execute starts a batch of Runnables and returns a
 * ForkInvokeFuture. await blocks until the whole batch has finished, with a throwing task counted
 * as finished; await with a timeout throws "Join timeout." while tasks still run; every thread
 * blocked in await wakes when the batch ends.
 */
package com.alibaba.nonda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class ForkExecutorTest {

    private ExecutorService mPool = Executors.newFixedThreadPool(2);

    @After
    public void shutdown() {
        // shutdownNow interrupts any task still blocked in waitFor, so a failed test does not
        // leave pool threads waiting.
        mPool.shutdownNow();
    }

    /**
     * A task that runs until the latch is released.
     */
    private static Runnable waitFor(final CountDownLatch release) {
        return new Runnable() {
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared, so the pool thread still
                    // sees the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        };
    }

    @Test
    public void awaitsWholeBatchEvenWhenATaskThrows() {
        final AtomicInteger count = new AtomicInteger();
        Runnable task = new Runnable() {
            public void run() {
                count.incrementAndGet();
            }
        };
        Runnable failing = new Runnable() {
            public void run() {
                throw new IllegalStateException();
            }
        };
        // The IllegalStateException from the failing task must not stop await from returning.
        ForkInvokeFuture future = new ForkExecutor(mPool).execute(new Runnable[]{task, failing, task, task});
        future.await();
        assertTrue(future.isDone());
        // All three normal tasks ran despite the failing one.
        assertEquals(3, count.get());
        // Once the batch is done, a short timeout returns without throwing.
        future.await(10);
    }

    @Test
    public void awaitWithTimeoutFailsWhileTasksRun() throws InterruptedException {
        final CountDownLatch release = new CountDownLatch(1);
        ForkInvokeFuture future = new ForkExecutor(mPool).execute(new Runnable[]{waitFor(release)});
        try {
            // The task is blocked on the latch, so the 100 ms wait must expire.
            future.await(100);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Join timeout.", e.getMessage());
        }
        assertFalse(future.isDone());
        release.countDown();
        // After the release, the long timeout leaves time for the task to finish.
        future.await(5000);
        assertTrue(future.isDone());
    }

    @Test
    public void everyWaiterWakes() throws InterruptedException {
        final CountDownLatch release = new CountDownLatch(1);
        final ForkInvokeFuture future = new ForkExecutor(mPool).execute(new Runnable[]{waitFor(release)});
        Thread[] waiters = new Thread[2];
        for (int i = 0; i < waiters.length; i++) {
            waiters[i] = new Thread() {
                public void run() {
                    future.await();
                }
            };
            // Daemon threads keep a waiter that never wakes from holding the JVM open.
            waiters[i].setDaemon(true);
            waiters[i].start();
        }
        for (Thread waiter : waiters) {
            // Waiting for the WAITING state ensures both threads are blocked in await before the
            // release, so the test checks that they are woken and not just a late call that finds
            // the batch done.
            while (waiter.getState() != Thread.State.WAITING) {
                Thread.sleep(10);
            }
        }
        release.countDown();
        for (Thread waiter : waiters) {
            // A waiter still alive after 5 seconds was never woken.
            waiter.join(5000);
            assertFalse(waiter.isAlive());
        }
    }
}
