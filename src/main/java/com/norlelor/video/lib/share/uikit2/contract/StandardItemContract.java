/*
 * Splits a standard item into a presenter, which owns the model and image loading, and a view,
 * which draws it. The presenter pushes results into the view it was given: model updates, image
 * success as a bitmap or a drawable, failure, the playing gif and the live corner. The view
 * answers questions about its size and title type.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.norlelor.uikit.model.ItemInfoModel;

public interface StandardItemContract {
    interface Presenter {
        ItemInfoModel getModel();

        /**
         * Hands over the view that shows the item, or null when it lets go of it.
         */
        void setView(View view);

        /**
         * Pushes the item's current state to its view.
         */
        void refreshState();

        /**
         * The item's live programme is on now.
         */
        void onLivePlaying();

        String getTheme();

        /**
         * Name of the drawable drawn around the focused item.
         */
        String getFocusRes();
    }

    interface View {
        void updateUI(ItemInfoModel model);

        void updatePlayingGifUI();

        void onLoadImageSuccess(Bitmap bitmap);

        void onLoadImageSuccess(Drawable drawable);

        void onLoadImageFail();

        void setDefaultImage();

        int getImageViewWidth();

        int getImageViewHeight();

        ItemInfoModel getItemInfoModel();

        boolean isTitleoutType();

        boolean isCircleTitleType();

        boolean isCircleNoTitleType();

        /**
         * Shows the live block with the model's values under these keys.
         */
        void showLiveCorner(String valueKey, String liveTextColorKey, String liveFocusTextColorKey);

        /**
         * This View is a plain interface, so callers that need an Android view or its Context,
         * such as image loading, get it here.
         */
        android.view.View getView();
    }
}
