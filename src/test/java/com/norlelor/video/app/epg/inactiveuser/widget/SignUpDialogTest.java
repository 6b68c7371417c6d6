/*
 * Tests SignUpDialog shown through its static showDialog. Direction keys are consumed and the
 * dialog stays open, MENU is not consumed, and DPAD_CENTER calls the OnConfirmListener once and
 * dismisses the dialog. Keys are sent as ACTION_DOWN events straight to the dialog, and the looper
 * is idled where a fragment commit or dismissal has to take effect.
 */
package com.norlelor.video.app.epg.inactiveuser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.video.lib.share.common.activity.QBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpDialogTest {
    /**
     * Counts onConfirm calls; it is an instance field, so it starts at 0 for each test.
     */
    private int confirmations;

    private static boolean press(Dialog dialog, int keyCode) {
        // Sends only a down event and returns whether the dialog handled it.
        return dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void directionKeysAreTakenAndOkConfirmsAndCloses() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        SignUpDialog.showDialog(activity.getFragmentManager(), "", new SignUpDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmations++;
            }
        });
        // Idling lets the fragment transaction commit, so the dialog exists and is showing.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by the tag "SignUpDialog", which the test expects showDialog
        // to use.
        SignUpDialog signUpDialog = (SignUpDialog) activity.getFragmentManager().findFragmentByTag("SignUpDialog");
        Dialog dialog = signUpDialog.getDialog();
        assertTrue(dialog.isShowing());

        assertTrue(press(dialog, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(dialog.isShowing());
        // False means MENU falls through unhandled, and it must not confirm.
        assertFalse(press(dialog, KeyEvent.KEYCODE_MENU));
        assertEquals(0, confirmations);

        assertTrue(press(dialog, KeyEvent.KEYCODE_DPAD_CENTER));
        // The confirmation count and the dismissal are checked only after idling, so posted work
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmations);
        assertFalse(dialog.isShowing());
    }
}
