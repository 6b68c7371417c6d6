/*
 * A dialog whose confirm and cancel buttons come from player_dialog_exit_confirm. The buttons are
 * wired in onCreate, and mListener is read only when a button or back is used, so setListener may
 * be called before or after show.
 */
package com.norlelor.video.app.player.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.norlelor.video.app.player.R;

/**
 * Asks whether to save the changed settings and leave. Confirm and cancel both close the dialog;
 * so does back, which counts as cancel.
 */
public class ExitConfirmDialog extends Dialog {
    private ExitConfirmListener mListener;

    public interface ExitConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ExitConfirmDialog(Context context) {
        super(context);
    }

    public void setListener(ExitConfirmListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_dialog_exit_confirm);
        findViewById(R.id.player_exit_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss rather than cancel, so the cancel listener does not fire and onConfirm
                // is the only callback on this path.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        findViewById(R.id.player_exit_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() closes the dialog and runs the OnCancelListener set below, so the
                // cancel button and back share one path to onCancel.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }
}
