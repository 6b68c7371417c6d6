/*
 * Strips the player's own keys from a query-style parameter string.
 */
package com.norlelor.video.player.feature.pingback;

import java.util.Arrays;
import java.util.List;

public class PingbackUtils {
    /** The player adds these to its pingbacks itself. */
    private static final List<String> PLAYER_KEYS = Arrays.asList("p2", "hwprod");

    /**
     * The "k=v&k=v" common params without the player's own keys.
     */
    public static String filterCommonParams(String params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (String pair : params.split("&")) {
                // Splitting with limit 2 takes the key before the first '='. So "p2=1&a=b&&hwprod"
                // gives "a=b", with the empty pair and the bare key both dropped.
                if (!pair.isEmpty() && !PLAYER_KEYS.contains(pair.split("=", 2)[0])) {
                    // The '&' goes only between kept pairs, so the result never starts with one.
                    builder.append(builder.length() > 0 ? "&" : "").append(pair);
                }
            }
        }
        return builder.toString();
    }
}
