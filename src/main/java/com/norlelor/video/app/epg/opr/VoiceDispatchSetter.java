/*
 * A single static Controller holds the flag, and every setter instance returns that same
 * controller, so a change made through one is seen through all.
 */
package com.norlelor.video.app.epg.opr;

/**
 * Sets whether voice commands are handed to the app's pages; operator builds may turn it off.
 */
public class VoiceDispatchSetter {
    private static final Controller CONTROLLER = new Controller();

    public static class Controller {
        /**
         * Volatile, so a write on one thread is seen by readers on other threads; false until it
         * is set.
         */
        private volatile boolean mDisabled;

        public void setDisabled(boolean disabled) {
            mDisabled = disabled;
        }

        public boolean isDisabled() {
            return mDisabled;
        }
    }

    /**
     * The one controller that the voice dispatch reads.
     */
    public Controller getController() {
        return CONTROLLER;
    }
}
