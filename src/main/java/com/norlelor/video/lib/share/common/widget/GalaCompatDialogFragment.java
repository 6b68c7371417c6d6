/*
 * Wraps DialogFragment's show and dismiss so that an IllegalStateException is logged through
 * LogUtils, with its stack trace, instead of thrown.
 */
package com.norlelor.video.lib.share.common.widget;

import android.app.DialogFragment;
import android.app.FragmentTransaction;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * A DialogFragment whose show and dismiss don't throw when the activity has already saved its
 * state: the failure is logged instead.
 */
public class GalaCompatDialogFragment extends DialogFragment {
    private static final String TAG = "GalaCompatDialogFragment";

    public void safeShow(FragmentTransaction transaction, String tag) {
        try {
            show(transaction, tag);
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "safeShow error: ", e);
        }
    }

    public void safeDismiss() {
        try {
            dismiss();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "safeDismiss error: ", e);
        }
    }
}
