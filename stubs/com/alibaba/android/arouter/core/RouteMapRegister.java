/* Stand-in for the route tables that the app's ARouter fork generates per module from @Route: each
 * maps a path to its class name, as the @Route classes of this code base declare them. */
package com.alibaba.android.arouter.core;

import java.util.HashMap;
import java.util.Map;

public class RouteMapRegister {
    private final Map<String, String> routeMap = new HashMap<>();

    public RouteMapRegister(String module) {
        if ("s_share".equals(module)) {
            routeMap.put("/router/retry_service", "com.norlelor.video.lib.share.router.RouterRetryService");
        } else if ("a_player".equals(module)) {
            routeMap.put("/player/library", "com.norlelor.video.app.player.PlayerLibraryActivity");
        }
    }

    public Map<String, String> getRouteMap() {
        return routeMap;
    }
}
