/*
 * Holds a single static paused flag, which AdVideo.videoPause reads before reporting and then
 * resets.
 */
package ssp.api.ad.internal;

public class PauseState {
    public static boolean paused;

    public static void setPaused(boolean paused) {
        PauseState.paused = paused;
    }

    public static boolean isPaused() {
        return paused;
    }
}
