/*
 * Shows a full-screen dialog fragment with HTML rules text in a scroll view and a Back-key hint.
 * setRulesText must be called before the view is created, because initViews renders rulesText only
 * once. The fragment registers with WidgetEventBus when its view is created and unregisters on
 * dismiss; of the bus callbacks, only dismissDialog does anything, and it closes the dialog. D-pad
 * keys play a focus animation, and up or down do so only when the scroll view cannot move further
 * that way.
 */
package com.norlelor.video.app.epg.home.multitask.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.eventbus.core.WidgetEventBus;
import com.norlelor.video.app.epg.home.eventbus.core.WidgetEventListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.GalaCompatDialog;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class MultiTaskRulesDialog extends DialogFragment implements DialogInterface.OnKeyListener, WidgetEventListener {

    private TextView backTipText;
    private TextView detailRulesText;
    /**
     * Empty by default, so initViews shows an empty rules area if setRulesText was not called
     * first.
     */
    private String rulesText = "";
    private ScrollView rulesScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme returns the theme set by setStyle in onCreate, so the compat dialog is full
        // screen.
        return new GalaCompatDialog(getActivity(), getTheme());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the register in onCreateView, so a dismissed dialog stops receiving bus calls
        // such as dismissDialog.
        WidgetEventBus.getInstance().unregister(this);
        LogUtils.d("MultiTaskRulesDialog", "onDismiss");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.d("MultiTaskRulesDialog", "onCancel");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The key listener is attached here because the dialog exists by onStart.
            getDialog().setOnKeyListener(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.epg_layout_multi_task_rules_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close the dialog, but setCancelable(true) keeps Back able to
        // cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews(dialogView);

        WidgetEventBus.getInstance().register(this);

        return dialogView;
    }

    public MultiTaskRulesDialog setRulesText(String rules) {
        rulesText = rules;
        return this;
    }

    protected void initViews(View view) {
        TextView rulesTitleText = (TextView) view.findViewById(R.id.tv_rule_title);
        detailRulesText = (TextView) view.findViewById(R.id.tv_detail_rules);
        backTipText = (TextView) view.findViewById(R.id.tv_back_tip);
        rulesScrollView = (ScrollView) view.findViewById(R.id.scroll_rules);

        SpannableString ss = new SpannableString("按【返回】键可关闭");
        // The span covers indices 1 to 4, the bracketed key name, and leaves the rest of the hint
        // in the default color.
        ss.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_epg_multi_task_rule_dialog_back_text)), 1, 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        backTipText.setText(ss);

        // Parsed as HTML, so markup in the rules string is rendered as styled text.
        detailRulesText.setText(Html.fromHtml(rulesText));
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The null checks skip keys that arrive before initViews has bound the views.
        if (getDialog() != null && backTipText != null && rulesScrollView != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    // Enter and center fall through to the left case and play the left focus
                    // animation on the hint.
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        shiftFocus(backTipText, View.FOCUS_LEFT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        shiftFocus(backTipText, View.FOCUS_RIGHT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // The animation plays only at the top (scrollY 0). Elsewhere returning
                        // false lets the scroll view move up.
                        if (rulesScrollView.getScrollY() == 0) {
                            shiftFocus(detailRulesText, View.FOCUS_UP);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        View contentChild = rulesScrollView.getChildAt(0);
                        if (contentChild != null) {
                            // The bottom is reached when the child height equals scrollY plus the
                            // viewport height. For example, with a 1200 px child and a 500 px
                            // viewport, scrollY 700 gives 1200 and the animation plays, while at
                            // scrollY 600 the view keeps scrolling. A 300 px child in a 500 px
                            // viewport never matches, so nothing plays.
                            if (contentChild.getMeasuredHeight() == rulesScrollView.getScrollY() + rulesScrollView.getHeight()) {
                                shiftFocus(detailRulesText, View.FOCUS_DOWN);
                            }
                        }
                        break;
                }
            }
        }
        return false;
    }

    private void shiftFocus(View targetView, int direction) {
        FocusScaleUtils.playFocusAnimation(getActivity(), targetView, direction, 500L, 3f, 4f);
    }


    /**
     * The lifecycle callbacks from the bus are left empty; only dismissDialog reacts.
     */
    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroyed() {
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }
}
