/*
 * Keeps one shared map from dialog name to state code. The instance lock guards it, so updates
 * from several threads don't interleave.
 */
package com.norlelor.video.lib.share.dialogstate;

import java.util.HashMap;
import java.util.Map;

/**
 * The last state that each of the app's dialogs reported, by dialog name.
 */
public class DialogStateManager {
    private static final DialogStateManager INSTANCE = new DialogStateManager();
    private final Map<String, Integer> states = new HashMap<>();

    public static DialogStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateState(String name, int state) {
        // A repeated name overwrites its previous state, and removing an unknown name does
        // nothing.
        states.put(name, state);
    }

    public synchronized void removeState(String name) {
        states.remove(name);
    }
}
