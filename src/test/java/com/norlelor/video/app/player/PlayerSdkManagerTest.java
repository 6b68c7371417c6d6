/*
 * Checks the shared PlayerSdkManager as application start leaves it. The SDK is expected to be
 * initialised already, with a config provider that carries the profile uuid, the plugin version
 * and the pingback fields. createPlayerInitParams is then compared across source types. On-demand
 * play turns on purchase tips and the watermark and carries the preload tvid. Carousel and DLNA
 * push turn such features off.
 */
package com.norlelor.video.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.feature.PluginEnv;
import com.norlelor.video.lib.share.sdk.player.SourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerSdkManagerTest {
    /**
     * The singleton is used as start-up left it. No initialise call is made here, so the first
     * assert depends on start-up having run.
     */
    private final PlayerSdkManager manager = PlayerSdkManager.getInstance();

    @Test
    public void appStartInitializesSdkWithConfigProviderAndParams() {
        assertTrue(manager.isPlayerSdkInitializeSuccess());
        IConfigProvider config = manager.getConfigProvider();
        assertEquals(manager.getProfile().getUuid(), config.getString("s_uuid"));
        assertEquals(PluginEnv.getPluginVersion(), config.getString("s_plugin_version"));
        assertEquals(0, config.getInt("i_player_type"));
        // Only the end of the pingback fields is fixed: an empty p2 followed by the build's
        // product name.
        assertTrue(config.getString("s_pingback_public_fields").endsWith("p2=&hwprod=" + Build.PRODUCT));
    }

    @Test
    public void playerParamsFollowTheSourceType() {
        Parameter vod = manager.createPlayerInitParams(SourceType.VOD, "1001");
        assertEquals(true, vod.get("b_ad_show_purchase_tip"));
        assertEquals(true, vod.get("f_show_water_mark"));
        assertEquals("1001", vod.get("s_mediapreload_tvid"));
        // Preload carries the tvid but stays disabled for this call.
        assertEquals(false, vod.get("b_enable_mediapreload"));
        Parameter carousel = manager.createPlayerInitParams(SourceType.CAROUSEL, "");
        assertEquals(false, carousel.get("b_ad_show_purchase_tip"));
        assertEquals(false, carousel.get("f_show_water_mark"));
        // For carousel with an empty tvid, the preload key is absent rather than stored empty.
        assertFalse(carousel.containsKey("s_mediapreload_tvid"));
        Parameter dlna = manager.createPlayerInitParams(SourceType.PUSH_DLNA, null);
        // A null tvid is accepted for DLNA push.
        assertEquals(false, dlna.get("b_ad_show_jump_hint"));
    }
}
