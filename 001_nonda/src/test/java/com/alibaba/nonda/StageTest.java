/*
 * Checks that Stage.setStage affects only the calling thread: another thread still sees
 * DEVELOPMENT.
 */
package com.alibaba.nonda;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StageTest {

    @Test
    public void stageBelongsToTheCallingThread() throws Exception {
        Stage.setStage(Stage.PRODUCTION);
        final Stage[] other = new Stage[1];
        Thread thread = new Thread() {
            public void run() {
                other[0] = Stage.getStage();
            }
        };
        thread.start();
        thread.join();
        assertEquals(Stage.PRODUCTION, Stage.getStage());
        assertEquals(Stage.DEVELOPMENT, other[0]);
        // Restores DEVELOPMENT so later tests on this thread are not affected.
        Stage.setStage(Stage.DEVELOPMENT);
    }
}
