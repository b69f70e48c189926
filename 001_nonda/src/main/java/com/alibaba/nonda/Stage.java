/*
 * Names the run stage as a per-thread setting that starts at DEVELOPMENT in each thread; setStage
 * changes only the calling thread's value.
 */
package com.alibaba.nonda;

public enum Stage {

    DEVELOPMENT("DEVELOPMENT"), TESTING("TESTING"), PRODUCTION("PRODUCTION");

    private String mName;
    private static ThreadLocal<Stage> LOCAL_STAGE;

    static {
        LOCAL_STAGE = new ThreadLocal<Stage>() {
            @Override
            protected Stage initialValue() {
                return Stage.DEVELOPMENT;
            }
        };
    }

    Stage(String name) {
        mName = name;
    }

    public String toString() {
        return mName;
    }

    public static Stage getStage() {
        return LOCAL_STAGE.get();
    }

    public static void setStage(Stage stage) {
        LOCAL_STAGE.set(stage);
    }

}
