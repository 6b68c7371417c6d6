/*
 * Declares both sides of the giant-screen ad card. The view side is driven by the presenter:
 * content type, play icon, cover image, ad badge, background color and the frame that hosts
 * playback. The presenter side receives clicks, key events, show and hide, and the host's start,
 * resume, pause, stop and destroy calls. Only VIDEO is defined as a content type.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Contract between the giant-screen ad card and its presenter.
 */
public class GiantScreenAdContract {
    public enum GiantScreenAdType {
        VIDEO
    }

    public interface AdView {
        void setView(GiantScreenAdType type);

        void setPlayIcon(boolean show);

        boolean isAttached();

        FrameLayout getPlayView();

        String getBgColor();

        void showOrHideAdIcon(boolean show);

        void setCoverImage(Drawable cover);
    }

    public interface Presenter {
        void onClick(View view);

        void showCover(boolean isLoopPlay);

        void onShow();

        void onHide();

        void setPlayViewHidden(View playView, boolean isHidden);

        void onStart();

        void onKeyEvent(KeyEvent event);

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void showAlternateTips();
    }
}
