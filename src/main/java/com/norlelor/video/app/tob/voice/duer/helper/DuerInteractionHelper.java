/*
 * Uses two broadcast actions. One carries a model name and a copied key-to-name map. The other
 * carries nothing and takes back what was sent before.
 */
package com.norlelor.video.app.tob.voice.duer.helper;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the words a screen answers to (key to spoken name) to the device's voice assistant by
 * broadcast, and takes them back.
 */
public class DuerInteractionHelper {
    public static final String ACTION_SEND_INTERACTIONS = "com.norlelor.video.tob.voice.SEND_INTERACTIONS";
    public static final String ACTION_RELEASE_INTERACTIONS = "com.norlelor.video.tob.voice.RELEASE_INTERACTIONS";
    public static final String EXTRA_MODEL_NAME = "model_name";
    /**
     * A HashMap of key to name.
     */
    public static final String EXTRA_INTERACTIONS = "interactions";

    public static void sendInteractions(Context context, String modelName, Map<String, String> interactions) {
        Intent intent = new Intent(ACTION_SEND_INTERACTIONS);
        intent.putExtra(EXTRA_MODEL_NAME, modelName);
        // Copied into a new HashMap because putExtra needs a Serializable while the caller may
        // pass any Map; later changes to the caller's map do not reach the intent.
        intent.putExtra(EXTRA_INTERACTIONS, new HashMap<String, String>(interactions));
        context.sendBroadcast(intent);
    }

    public static void release(Context context) {
        // Carries no extras, so it names no model to release.
        context.sendBroadcast(new Intent(ACTION_RELEASE_INTERACTIONS));
    }
}
