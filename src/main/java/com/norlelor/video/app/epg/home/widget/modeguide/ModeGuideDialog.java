/*
 * Full-screen dialog fragment for the home mode guide, whose title has characters 1 to 4 drawn in
 * an emphasis color. The static show method replaces any earlier instance found by tag and adds
 * the transaction to the back stack. It then shows the dialog, tells LayerManager that the guide
 * layer is finished and persists in ModeGuideManager that the dialog was shown. Dismissing or
 * cancelling the dialog reports the dialog's own layer name as finished. D-pad up fires the home
 * state event with true and closes the dialog; the other arrows and confirm keys only shake the
 * title.
 */
package com.norlelor.video.app.epg.home.widget.modeguide;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.common.widget.GalaCompatDialogFragment;
import com.norlelor.video.lib.share.layer.LayerManager;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class ModeGuideDialog extends GalaCompatDialogFragment implements DialogInterface.OnKeyListener {
    /**
     * TAG_LOG doubles as the fragment tag, which is how show finds an earlier instance to remove.
     */
    private static final String TAG_LOG = "HomeModeGuide-ModeGuideDialog";
    /**
     * This is the same layer name that ModeGuideLayerView reports, while DIALOG_COMPONENT_NAME
     * identifies this dialog's own layer.
     */
    private static final String COMPONENT_NAME = "mode_guide_layer";
    private static final String DIALOG_COMPONENT_NAME = "home_mode_guide_dialog";
    private static final String TAG_FRAGMENT = TAG_LOG;

    private TextView titleView;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog itself is built, for the
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.epg_dialog_home_mode_guide, container, false);
        titleView = (TextView) rootView.findViewById(R.id.epg_tv_home_mode_dialog_title);
        SpannableString titleString = new SpannableString(ResourceUtil.getStr(R.string.epg_home_mode_dialog_title));
        // The span covers indices 1 through 4, since the end index 5 is exclusive. The title
        // string must therefore be at least 5 characters long, or setSpan throws.
        titleString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_epg_mode_guide_dialog_txt_emphasize)), 1, 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(titleString);
        // The key listener is attached only when a dialog exists; without it, onKey is never
        // called.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.d(TAG_LOG, "onDismiss");
        super.onDismiss(dialog);
        // A cancel is followed by a dismiss, so a cancelled dialog reports the same layer name
        // from both callbacks.
        LayerManager.getInstance().onLayerFinished(DIALOG_COMPONENT_NAME);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LogUtils.d(TAG_LOG, "onCancel");
        super.onCancel(dialog);
        LayerManager.getInstance().onLayerFinished(DIALOG_COMPONENT_NAME);
    }

    public static void show(FragmentManager fragmentManager) {
        LogUtils.d(TAG_LOG, "#showDialog");
        // With a null manager the call only logs: nothing is shown, reported or marked.
        if (fragmentManager == null) {
            LogUtils.d(TAG_LOG, "#showDialog, fragmentManager == null");
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Removing the earlier tagged fragment in the same transaction keeps at most one copy
            // on screen.
            Fragment prev = fragmentManager.findFragmentByTag(TAG_FRAGMENT);
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);
            new ModeGuideDialog().safeShow(fragmentTransaction, TAG_FRAGMENT);
            // The guide layer is reported finished as soon as the dialog is queued. The persisted
            // flag makes ModeGuideManager.isDialogShown return true from then on.
            LayerManager.getInstance().onLayerFinished(COMPONENT_NAME);

            ModeGuideManager.getInstance().markDialogShown();

            LogUtils.d(TAG_LOG, "#showDialog success");
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean dispatch = false;
        // Only ACTION_DOWN is handled; key-up events of these keys fall through and return false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            HomeObservableManager.getInstance().stateEvent.call(true);
            safeDismiss();
            dispatch = true;
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes these keys, so focus does not move. Back is not listed here,
            // so it keeps the default cancel handling, which leads to onCancel.
            FocusScaleUtils.shakeView(getActivity(), titleView, Gravity.CENTER);
            dispatch = true;
        }

        return dispatch;
    }
}
