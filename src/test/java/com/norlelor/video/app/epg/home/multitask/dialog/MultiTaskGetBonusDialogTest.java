/*
 * Shows MultiTaskGetBonusDialog in a Robolectric activity and advances the main looper clock
 * through its entrance animation. The test checks that every stage ends visible, with focus on the
 * get-bonus button. The first test then checks that an up key is not consumed and leaves the
 * dialog open, while clicking the button dismisses it. The second test shows that without a bonus
 * ext the same animation still reaches the button.
 */
package com.norlelor.video.app.epg.home.multitask.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.model.MultiTaskResultModel;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskGetBonusDialogTest {
    @Test
    public void entranceEndsOnTheFocusedButtonWhichClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        // setBonusExt returns the dialog itself, so it can be chained onto construction; an empty
        // ExtsBean is enough here.
        MultiTaskGetBonusDialog bonusDialog = new MultiTaskGetBonusDialog().setBonusExt(new MultiTaskResultModel.TaskBean.ExtsBean());
        bonusDialog.show(activity.getFragmentManager(), "bonus");
        // show commits the fragment transaction on the main looper, so the dialog exists only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = bonusDialog.getDialog();
        View root = dialog.findViewById(R.id.rl_dialog);
        View button = root.findViewById(R.id.tv_get_bonus_button);
        // Each stage starts when the one before it ends: the crack and ring, then the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time covers the whole chain, so all three stages must be visible
        // at once.
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_crack).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_ring).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_get_bonus).getVisibility());
        assertTrue(button.isFocused());

        // false means the dialog did not consume the up key; the next check confirms it did not
        // close either.
        assertFalse(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(dialog.isShowing());
        button.performClick();
        // Dismissal from the click completes on the main looper, so it is drained before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTaskWithNoExtStillAnimatesToTheButton() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        // No setBonusExt call here, so the dialog runs with no ext at all.
        MultiTaskGetBonusDialog bonusDialog = new MultiTaskGetBonusDialog();
        bonusDialog.show(activity.getFragmentManager(), "bonus");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = bonusDialog.getDialog().findViewById(R.id.rl_dialog);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_get_bonus).getVisibility());
        assertTrue(root.findViewById(R.id.tv_get_bonus_button).isFocused());
    }
}
