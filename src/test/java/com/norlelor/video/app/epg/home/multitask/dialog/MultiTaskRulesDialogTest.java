/*
 * Shows MultiTaskRulesDialog with rules text containing HTML tags and checks that the rules view
 * shows the text with the tags removed.
 */
package com.norlelor.video.app.epg.home.multitask.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRulesDialogTest {
    @Test
    public void showsTheRulesAsPlainText() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        MultiTaskRulesDialog rulesDialog = new MultiTaskRulesDialog().setRulesText("<b>Watch</b> 3 videos");
        rulesDialog.show(activity.getFragmentManager(), "rules");
        // show commits asynchronously, so the looper is drained before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = rulesDialog.getDialog();
        assertTrue(dialog.isShowing());
        // getText().toString() drops any spans, so this checks only that the tags are gone from
        // the text, not whether bold styling was applied.
        assertEquals("Watch 3 videos", ((TextView) dialog.findViewById(R.id.tv_detail_rules)).getText().toString());
    }
}
