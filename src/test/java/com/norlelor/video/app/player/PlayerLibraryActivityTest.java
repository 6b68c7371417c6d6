/*
 * Exercises the player lab screen reached through the /player/library route. The screen has seven
 * option rows, each cycled with the left and right keys, and their choices are read from and
 * written to PlayerConfig's shared preferences. Some rows turn others on or off: the player choice
 * gates speed, and the codec gates HDR10 and Dolby Vision. Reset returns every row and every saved
 * key to the default label. Back finishes at once, or, when there are unsaved changes, asks
 * through a confirm dialog. Confirming saves the choices and pushes them as integers into
 * PlayerSdkManager's config provider.
 */
package com.norlelor.video.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.video.app.player.ui.widget.LibraryItemView;
import com.norlelor.video.app.player.utils.PlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerLibraryActivityTest {
    /**
     * These are the seven preference keys, one per row, that the reset test expects to hold the
     * default label afterwards.
     */
    private static final String[] KEYS = {"player", "codec", "4k", "dolby", "speed", "hdr10", "dolby_vision"};
    private PlayerLibraryActivity activity;

    /** Opens the lab through its route, with the given key, value pairs saved before. */
    private void open(String... saved) {
        // Clearing first keeps choices from an earlier test out of this one.
        SharedPreferences.Editor editor = PlayerConfig.getInstance().getPrefs().edit().clear();
        for (int i = 0; i < saved.length; i += 2) {
            editor.putString(saved[i], saved[i + 1]);
        }
        // commit writes synchronously, so the values are in place before the activity is created
        // and reads them.
        editor.commit();
        Application app = RuntimeEnvironment.getApplication();
        // Navigation only records the start intent. The activity is then built from that intent,
        // so it starts with whatever extras the route supplies.
        new Postcard("/player/library").navigation(app, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerLibraryActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(PlayerLibraryActivity.class, intent).setup().get();
    }

    private LibraryItemView row(int id) {
        return (LibraryItemView) activity.findViewById(id);
    }

    private void press(LibraryItemView row, int keyCode) {
        // Keys go straight to the row instead of through focus, so a test can change any row
        // without moving focus.
        row.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Presses and releases back; tells whether the press was handled. */
    private boolean back() {
        // Only the down event's result is returned. The up event is sent as well so the key press
        // is complete.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return handled;
    }

    private String saved(String key) {
        return PlayerConfig.getInstance().getPrefs().getString(key, null);
    }

    @Test
    public void opensWithSevenRowsShowingSavedChoices() {
        // The saved choices are the system player, H.264 and 4K on. Rows with no saved key show
        // the default label.
        open("player", PlayerConfig.PLAYER_SYSTEM, "codec", PlayerConfig.CODEC_H264, "4k", PlayerConfig.OPTION_ON);
        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.player_activity_library_player_container)).getChildCount());
        assertEquals(PlayerConfig.PLAYER_SYSTEM, row(R.id.player_activity_library_player_choose).getSelectedOption());
        assertEquals(PlayerConfig.OPTION_ON, row(R.id.player_activity_library_player_4k).getSelectedOption());
        assertEquals("默认", row(R.id.player_activity_library_player_dolby).getSelectedOption());
        assertEquals("倍速播放", row(R.id.player_activity_library_player_speed).getTitle().toString());
        // With the system player saved, the speed row is disabled. H.264 also leaves HDR10 and
        // Dolby Vision disabled.
        assertFalse(row(R.id.player_activity_library_player_speed).isCanSelected());
        assertFalse(row(R.id.player_activity_library_player_hdr).isCanSelected());
        assertFalse(row(R.id.player_activity_library_player_dolby_vision).isCanSelected());
    }

    @Test
    public void choosingAnOptionAppliesTheRowRules() {
        open();
        LibraryItemView player = row(R.id.player_activity_library_player_choose);
        LibraryItemView codec = row(R.id.player_activity_library_player_code);
        LibraryItemView speed = row(R.id.player_activity_library_player_speed);
        LibraryItemView hdr = row(R.id.player_activity_library_player_hdr);
        // "默认" follows the detected defaults: the SDK's in-house player, and no H.265 decoder here.
        assertTrue(speed.isCanSelected());
        assertFalse(hdr.isCanSelected());
        // From the default, left moves to the system player and disables speed.
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(PlayerConfig.PLAYER_SYSTEM, player.getSelectedOption());
        assertFalse(speed.isCanSelected());
        // A disabled row ignores the key and keeps its default.
        press(speed, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("默认", speed.getSelectedOption());
        // A further left reaches the self player, which enables speed again.
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(PlayerConfig.PLAYER_SELF, player.getSelectedOption());
        assertTrue(speed.isCanSelected());
        // Right from the default codec gives H.265, which enables both HDR10 and Dolby Vision.
        press(codec, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(PlayerConfig.CODEC_H265, codec.getSelectedOption());
        assertTrue(hdr.isCanSelected());
        assertTrue(row(R.id.player_activity_library_player_dolby_vision).isCanSelected());
        // Left returns the codec to its default. With no H.265 decoder detected, HDR10 is disabled
        // again.
        press(codec, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(hdr.isCanSelected());
    }

    @Test
    public void resetRestoresAndSavesTheDefaults() {
        open("player", PlayerConfig.PLAYER_SYSTEM, "codec", PlayerConfig.CODEC_H265, "hdr10", PlayerConfig.OPTION_OFF);
        // Changes 4K so reset has an unsaved change to undo.
        press(row(R.id.player_activity_library_player_4k), KeyEvent.KEYCODE_DPAD_RIGHT);
        activity.findViewById(R.id.player_activity_library_player_reset).performClick();
        assertEquals("默认", row(R.id.player_activity_library_player_choose).getSelectedOption());
        assertEquals("默认", row(R.id.player_activity_library_player_hdr).getSelectedOption());
        assertTrue(row(R.id.player_activity_library_player_speed).isCanSelected());
        assertFalse(row(R.id.player_activity_library_player_hdr).isCanSelected());
        // Reset saves every key, not only the changed ones.
        for (String key : KEYS) {
            assertEquals("默认", saved(key));
        }
        // After reset nothing is unsaved, so back finishes without showing a dialog.
        back();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithChangesAsksThenSavesAndPushesToTheSdk() {
        open();
        // Right on the player row gives the self player, right on the codec row gives H.265, and
        // left on the Dolby row gives off.
        press(row(R.id.player_activity_library_player_choose), KeyEvent.KEYCODE_DPAD_RIGHT);
        press(row(R.id.player_activity_library_player_code), KeyEvent.KEYCODE_DPAD_RIGHT);
        press(row(R.id.player_activity_library_player_dolby), KeyEvent.KEYCODE_DPAD_LEFT);
        // Three rows have changed, so back is handled by showing the confirm dialog instead of
        // finishing.
        assertTrue(back());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog without saving and without finishing.
        dialog.findViewById(R.id.player_exit_confirm_cancel).performClick();
        assertFalse(activity.isFinishing());
        assertNull(saved("player"));
        // A second back shows the dialog again. OK then saves the choices and finishes.
        back();
        ShadowDialog.getLatestDialog().findViewById(R.id.player_exit_confirm_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(PlayerConfig.PLAYER_SELF, saved("player"));
        assertEquals(PlayerConfig.CODEC_H265, saved("codec"));
        assertEquals(PlayerConfig.OPTION_OFF, saved("dolby"));
        assertEquals("默认", saved("speed"));
        // The SDK receives integers rather than labels. The three choices made above are expected
        // as 2, 1 and 2, and the untouched 4K row as 0.
        IConfigProvider sdk = PlayerSdkManager.getInstance().getConfigProvider();
        assertEquals(2, sdk.getInt("i_lab_player_type"));
        assertEquals(1, sdk.getInt("i_lab_h265"));
        assertEquals(2, sdk.getInt("i_lab_dolby"));
        assertEquals(0, sdk.getInt("i_lab_4k"));
    }
}
