/*
 * Brings up the player module in one call: its route map is registered with ARouter first, then
 * PlayerSdkManager starts with a player environment built from the same context.
 */
package com.norlelor.video.app.player;

import android.content.Context;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;

import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;

/**
 * The player's part of the app start; GalaApplication creates it by reflection and calls
 * initialize.
 */
public class PlayerApplication {
    /**
     * Registers the player's routes and starts the player SDK without waiting for it: only the
     * Java component is needed at start.
     */
    public void initialize(Context context) {
        ARouter.register(new RouteMapRegister("a_player").getRouteMap());
        PlayerSdkManager.getInstance().initialize(context, new PlayerEnvironment(context), PlayerSdkManager.INIT_COMPONENT_JAVA);
    }
}
