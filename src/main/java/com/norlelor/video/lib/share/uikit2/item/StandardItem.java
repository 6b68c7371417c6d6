/*
 * The view reference is the only state: setView replaces it and starts a load, and every image
 * callback compares against it, so a late result cannot write into a view that has since been
 * replaced. refreshState and onLivePlaying forward to the current view and do nothing without one.
 * The theme comes from the parent card.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.uikit2.contract.StandardItemContract;

/**
 * Presenter of a standard item. A view handed to it gets the image of the model's ID_IMAGE
 * url; a result that comes back after the view was let go of or replaced is dropped.
 */
public class StandardItem extends Item implements StandardItemContract.Presenter {
    /**
     * Null until setView and again after setView(null). The callbacks compare this field with
     * their captured target.
     */
    private StandardItemContract.View view;

    @Override
    public void setView(StandardItemContract.View view) {
        this.view = view;
        // No load happens without a model. Only setView starts a load, so a model change shows a
        // new image only after another setView.
        if (view != null && getModel() != null) {
            loadImage(view);
        }
    }

    private void loadImage(final StandardItemContract.View target) {
        String url = getModel().getCuteShowValue("ID_IMAGE", "value");
        // An empty or missing url leaves the view as it is, and neither onLoadImageSuccess nor
        // onLoadImageFail is called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), target.getView().getContext(), new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                // Example: setView(a), then setView(b) before a's image returns. The result no
                // longer matches the field, so a never gets it and the bitmap reference is
                // released instead.
                if (StandardItem.this.view == target) {
                    target.onLoadImageSuccess(bitmap);
                } else {
                    ImageUtils.releaseBitmapReference(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                // A failure for a replaced view is ignored, and there is nothing to release.
                if (StandardItem.this.view == target) {
                    target.onLoadImageFail();
                }
            }
        });
    }

    /**
     * Shows whether the item is playing now (the model's ID_PLAYING_GIF).
     */
    @Override
    public void refreshState() {
        if (this.view != null) {
            this.view.updatePlayingGifUI();
        }
    }

    /**
     * Shows the live block with its "playing" values.
     */
    @Override
    public void onLivePlaying() {
        if (this.view != null) {
            this.view.showLiveCorner("playing_text", "playing_color", "playing_focus_color");
        }
    }

    @Override
    public String getTheme() {
        Card parent = getParent();
        return parent == null ? null : parent.getTheme();
    }

    @Override
    public String getFocusRes() {
        return "share_item_rect_bg_focus";
    }
}
