/*
 * Integer play-mode constants and a cycle that steps LOOP to SHUFFLE to SINGLE and back to LOOP.
 */
package com.ralrara.framework.model;

public class PlayMode {
    public static final int LOOP = 1;
    public static final int SINGLE = 2;
    public static final int SHUFFLE = 4;

    public static int getDefault() {
        return LOOP;
    }

    /**
     * Any value outside the three modes, such as 0 or 3, resets to the default LOOP.
     */
    public static int switchNextMode(int currentMode) {
        switch (currentMode) {
            case 0:
            default:
                return getDefault();
            case LOOP:
                return SHUFFLE;
            case SINGLE:
                return LOOP;
            case SHUFFLE:
                return SINGLE;
        }
    }
}
