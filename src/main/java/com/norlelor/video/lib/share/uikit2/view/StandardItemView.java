/*
 * Binds an item model from its presenter into named cloud-UI blocks: image, title, corners, live
 * label and playing gif. It also applies focus decorations and runs a data reporter while the item
 * is visible. onBind applies style, image, title and focus tags, then registers the view with the
 * presenter and refreshes state; onUnbind reverses this. Image-load callbacks refresh the UI,
 * install the bitmap or drawable, and tint it by focus state. An optional FocusTagHost can stand
 * in for focus state and receives every tag set here. Bind, unbind and image callbacks are
 * synchronized on the view.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.ColorUtils;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.item.cloudui.StyleInjector;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.utils.UIKITDebugUtils;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.albumlist.utils.LOG;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.DrawableClearListenerProvider;
import com.norlelor.video.lib.share.common.widget.FocusAnimationHelper;
import com.norlelor.video.lib.share.uikit2.contract.StandardItemContract;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OfflightDataBinder;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView;
import com.norlelor.video.lib.share.uikit2.utils.StyleProviderUtils;
import com.norlelor.video.lib.share.utils.CornerDrawableLoader;
import com.norlelor.video.lib.share.utils.DrawableLoader;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.SpecialCornerLoader;

public class StandardItemView extends UIKitCloudItemView implements IViewLifecycle<StandardItemContract.Presenter>, StandardItemContract.View, WaveAnimView.ItemViewProvider {
    /**
     * Circle margin tag used by both circle-clipped layouts in applyItemTags.
     */
    private static final int circleMargin = ResourceUtil.getPx(54);
    /**
     * The same focus padding is used on all four sides for circle-clipped items.
     */
    private static final Rect focusPadding = new Rect(ResourceUtil.getPx(112), ResourceUtil.getPx(112), ResourceUtil.getPx(112), ResourceUtil.getPx(112));
    private ItemInfoModel itemModel;
    private com.norlelor.video.lib.share.uikit2.report.item.ItemDataReporter dataReporter = new com.norlelor.video.lib.share.uikit2.report.item.ItemDataReporter();
    private FocusTagHost focusTagHost;
    private StandardItemContract.Presenter presenter;
    /**
     * Wraps this view for the wave animation layer. It is bound to the presenter's Item in onBind.
     */
    private StandardWaveAnimItem waveAnimItemView = new StandardWaveAnimItem(this);

    /**
     * Wrapper that takes over the focus state of this view and receives a copy of its tags.
     */
    public interface FocusTagHost {
        boolean isFocused();

        void setTag(int i, Object obj);
    }

    public StandardItemView(Context context) {
        super(context);
    }

    private void updateCornerImage(final ItemInfoModel model) {
        // The corner is chosen from the value field of the ID_CORNER_R_T block.
        final String cornerUrl = model.getCuteShowValue("ID_CORNER_R_T", "value");
        if (SpecialCornerLoader.isSpecialCorner(cornerUrl)) {
            // Special corners go through SpecialCornerLoader. Otherwise only URLs starting with
            // "http:" are loaded, and any other value leaves the corner block as it was.
            SpecialCornerLoader.getInstance().load(new SpecialCornerLoader.Callback() {
                @Override
                public void onDrawableLoaded(Drawable drawable) {
                    // The load may finish after the view has been rebound to another item. The
                    // drawable is applied only if the current model still carries the same corner
                    // URL.
                    if (TextUtils.equals(cornerUrl, StandardItemView.this.itemModel.getCuteShowValue("ID_CORNER_R_T", "value"))) {
                        CuteImage conrnerImage = StandardItemView.this.getCuteImage("ID_CORNER_R_T");
                        if (conrnerImage != null) {
                            conrnerImage.setDrawable(drawable);
                        }
                    }
                }
            });
        } else if (!TextUtils.isEmpty(cornerUrl) && cornerUrl.startsWith("http:")) {
            CornerDrawableLoader.getInstance().loadCorner(this.itemModel, cornerUrl, new DrawableLoader.Callback() {
                @Override
                public void onDrawableLoaded(Drawable drawable) {
                    if (TextUtils.equals(cornerUrl, StandardItemView.this.itemModel.getCuteShowValue("ID_CORNER_R_T", "value"))) {
                        CuteImage conrnerImage = StandardItemView.this.getCuteImage("ID_CORNER_R_T");
                        if (conrnerImage != null) {
                            conrnerImage.setDrawable(drawable);
                        }
                    }
                }
            });
        }
    }

    private void updateLiveStatus(ItemInfoModel model) {
        // Live handling needs both an ID_LIVE text block and a live_playing_type of "1". The
        // presenter then decides what to show through onLivePlaying.
        if (getCuteText("ID_LIVE") != null && StringUtils.equals(model.getCuteShowValue("ID_LIVE", "live_playing_type"), "1")) {
            this.presenter.onLivePlaying();
        }
    }

    private void updatePlayingGif(ItemInfoModel model) {
        CuteImage gifImage = getCuteImage("ID_PLAYING_GIF");
        if (gifImage != null) {
            // The value is a resource id string resolved by ResourceUtil. If the result is an
            // AnimationDrawable it is started so the gif plays.
            gifImage.setDrawable(ResourceUtil.getDrawableFromResidStr(model.getCuteShowValue("ID_PLAYING_GIF", "value")));
            Drawable gifDrawable = gifImage.getDrawable();
            if (gifDrawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) gifDrawable;
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }
    }

    @Override
    public void updatePlayingGifUI() {
        updatePlayingGif(this.itemModel);
    }

    private void resetFocusScale() {
        // Only a view without focus is reset, so a focused item keeps its scale. The getScaleX
        // check skips redundant setters.
        if (!hasFocus() && getScaleX() != 1.0f) {
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }

    @Override
    public void onShow(StandardItemContract.Presenter presenter) {
        // Reporting runs from onShow until onHide. It is also stopped on bind, unbind and
        // image-load failure.
        this.dataReporter.start(this, presenter.getModel());
    }

    @Override
    public void onHide(StandardItemContract.Presenter presenter) {
        if (UIKITDebugUtils.D) {
            LOG.backTrace();
        }
        this.dataReporter.stop();
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        // Both the focus decorations and the image tint depend on isFocused, so both are
        // recomputed on every focus change.
        updateFocusEffect();
        applyFocusColorFilter();
    }

    @Override
    public void updateUI(ItemInfoModel model) {
        // The base update runs first, and the live, corner and gif overlays are applied on top of
        // it.
        super.updateUI(model);
        updateLiveStatus(model);
        updateCornerImage(model);
        updatePlayingGif(model);
    }

    private void applyItemStyle() {
        // Style injection needs the presenter to also be an Item; other presenters keep the
        // current style.
        if (this.presenter instanceof Item) {
            StyleInjector.setItemStyle(this, (Item) this.presenter, StyleProviderUtils.getStyleProvider());
        }
        // Padding is zeroed after style injection.
        setPadding(0, 0, 0, 0);
        resetFocusScale();
        setContentDescription(this.itemModel.getCuteShowValue("ID_TITLE", "text"));
        updateOfflineTag();
    }

    private void updateOfflineTag() {
        if (StandardItemHelper.hasOfflineTag(this.itemModel)) {
            StandardItemHelper.updateOfflineTag(this, this.itemModel);
        }
    }

    private void applyItemTags() {
        // These tags are read by FocusAnimationHelper. Through the setTag override they are also
        // copied to the FocusTagHost.
        setTag(FocusAnimationHelper.TAG_THEME, this.presenter.getTheme());
        // Circle without title uses title offset 0. Circle with title offsets by getPx(63). All
        // other items use the presenter's focus resource with no padding and no circle margin.
        if (isCircleNoTitleType()) {
            setTag(FocusAnimationHelper.TAG_FOCUS_PADDING, focusPadding);
            setTag(FocusAnimationHelper.TAG_FOCUS_RES, "share_item_circle_bg_focus_v2");
            setTag(FocusAnimationHelper.TAG_TITLE_OFFSET, Integer.valueOf(0));
            setTag(FocusAnimationHelper.TAG_CIRCLE_MARGIN, Integer.valueOf(circleMargin));
        } else if (isCircleTitleType()) {
            setTag(FocusAnimationHelper.TAG_FOCUS_RES, "share_item_circle_bg_focus_v2");
            setTag(FocusAnimationHelper.TAG_FOCUS_PADDING, focusPadding);
            setTag(FocusAnimationHelper.TAG_TITLE_OFFSET, Integer.valueOf(ResourceUtil.getPx(63)));
            setTag(FocusAnimationHelper.TAG_CIRCLE_MARGIN, Integer.valueOf(circleMargin));
        } else {
            // Setting null clears the padding left by an earlier circle binding when the view is
            // reused.
            setTag(FocusAnimationHelper.TAG_FOCUS_PADDING, null);
            setTag(FocusAnimationHelper.TAG_FOCUS_RES, this.presenter.getFocusRes());
            setTag(FocusAnimationHelper.TAG_TITLE_OFFSET, Integer.valueOf(0));
            setTag(FocusAnimationHelper.TAG_CIRCLE_MARGIN, Integer.valueOf(0));
        }
        OfflightDataBinder.bind(this, this.itemModel);
    }

    private void bindImageAndTitle() {
        CuteImage imageBlock = getCuteImage("ID_IMAGE");
        if (imageBlock != null) {
            imageBlock.setOnDrawableClearListener(DrawableClearListenerProvider.get());
        }
        // The default image is shown until the real image arrives through onLoadImageSuccess.
        setDefaultImage();
        CuteText titleText = getCuteText("ID_TITLE");
        if (titleText != null) {
            titleText.setText(this.itemModel.getCuteShowValue("ID_TITLE", "text"));
        }
    }

    @Override
    public synchronized void onBind(StandardItemContract.Presenter presenter) {
        this.presenter = presenter;
        if (this.presenter != null) {
            this.itemModel = this.presenter.getModel();
            // With a null model nothing is bound, and the view keeps whatever it showed before.
            if (this.itemModel != null) {
                applyItemStyle();
                bindImageAndTitle();
                applyItemTags();
                // Brings the focus decorations in line with the current focus state, which a
                // recycled view may already have.
                updateFocusEffect();
                // Stops any reporting left from a previous binding. Reporting restarts on the next
                // onShow.
                this.dataReporter.stop();
                // The view is registered with the presenter before refreshState runs, so the
                // presenter has this view when it refreshes.
                this.presenter.setView(this);
                this.presenter.refreshState();
                // The wave animation item is bound only for Item presenters. Otherwise it is
                // cleared so it does not keep a previous item.
                if (this.presenter instanceof Item) {
                    this.waveAnimItemView.bindItem((Item) this.presenter);
                } else {
                    this.waveAnimItemView.clearItem();
                }
            }
        }
    }

    @Override
    public synchronized void onUnbind(StandardItemContract.Presenter presenter) {
        // refreshState runs on the presenter passed in, while the stored presenter is the one
        // detached and cleared.
        presenter.refreshState();
        this.dataReporter.stop();
        // The reporter is stopped before it is released.
        this.dataReporter.release();
        recycle();
        this.presenter.setView(null);
        this.presenter = null;
    }

    @Override
    public synchronized void onLoadImageSuccess(Bitmap bitmap) {
        // The UI is refreshed from the current model before the loaded image is placed.
        updateUI(this.itemModel);
        CuteImage imageBlock = getCuteImage("ID_IMAGE");
        // With no image block the bitmap is not used, so its reference is released.
        if (imageBlock == null) {
            ImageUtils.releaseBitmapReference(bitmap);
            return;
        }
        imageBlock.setBitmap(bitmap);
        applyFocusColorFilter();
    }

    @Override
    public synchronized void onLoadImageSuccess(Drawable res) {
        updateUI(this.itemModel);
        CuteImage imageBlock = getCuteImage("ID_IMAGE");
        if (imageBlock == null) {
            // Without an image block the drawable is converted only to release its bitmap. A null
            // bitmap leaves nothing to release.
            Bitmap bitmap = ImageUtils.getBitmapFromDrawable(res);
            if (bitmap != null) {
                ImageUtils.releaseBitmapReference(bitmap);
                return;
            }
            return;
        }
        imageBlock.setDrawable(res);
        applyFocusColorFilter();
    }

    @Override
    public synchronized void onLoadImageFail() {
        updateUI(this.itemModel);
        this.dataReporter.stop();
    }

    @Override
    public void setDefaultImage() {
        CuteImage cuteImg = getCuteImage("ID_IMAGE");
        if (cuteImg != null) {
            cuteImg.setDrawable(cuteImg.getDefaultDrawable());
        }
    }

    @Override
    public int getImageViewWidth() {
        CuteImage cuteImg = getCuteImage("ID_IMAGE");
        // Falls back to the content size when the block is missing or not yet measured, that is
        // when its width is 0 or less.
        if (cuteImg == null || cuteImg.getWidth() <= 0) {
            return getContentWidth();
        }
        return cuteImg.getWidth();
    }

    @Override
    public int getImageViewHeight() {
        CuteImage cuteImg = getCuteImage("ID_IMAGE");
        if (cuteImg == null || cuteImg.getHeight() <= 0) {
            return getContentHeight();
        }
        return cuteImg.getHeight();
    }

    private void updateFocusEffect() {
        boolean isFocus = isFocused();
        // Only the first matching case applies, in this order: title out, focus title, focus
        // corner, focus description, bottom label.
        if (StandardItemHelper.isTitleOut(this)) {
            StandardItemHelper.updateTitleOut(isFocus, this);
        } else if (StandardItemHelper.hasFocusTitle(this)) {
            StandardItemHelper.updateFocusTitle(isFocus, this);
        } else if (StandardItemHelper.hasFocusCorner(this)) {
            StandardItemHelper.updateFocusCorner(isFocus, this, this.itemModel);
        } else if (StandardItemHelper.hasFocusDesc(this)) {
            StandardItemHelper.updateFocusDesc(isFocus, this, this.itemModel);
        } else if (StandardItemHelper.hasBottomLabel(this)) {
            StandardItemHelper.updateBottomLabel(this, this.itemModel);
        }
    }

    private void applyFocusColorFilter() {
        int focusColor;
        // Tinting applies only when the presenter is an Item with a nonzero focus color. A focused
        // image is multiplied by that color, and an unfocused one by
        // share_uikit_drawable_color_filter.
        if ((this.presenter instanceof Item) && (focusColor = ((Item) this.presenter).getImageFocusColor()) != 0) {
            CuteImage imageBlock = getCuteImage("ID_IMAGE");
            boolean isFocus = isFocused();
            if (imageBlock != null) {
                Drawable drawable = imageBlock.getDrawable();
                if (drawable == null) {
                    // With no drawable yet there is nothing to tint. The load callbacks call this
                    // again once an image is set.
                    return;
                }
                if (isFocus) {
                    drawable.setColorFilter(focusColor, PorterDuff.Mode.MULTIPLY);
                } else {
                    drawable.setColorFilter(ResourceUtil.getColor(R.color.share_uikit_drawable_color_filter), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    @Override
    public ItemInfoModel getItemInfoModel() {
        return this.itemModel;
    }

    @Override
    public boolean isTitleoutType() {
        return StandardItemHelper.isTitleOut(this);
    }

    @Override
    public boolean isCircleTitleType() {
        CuteImage imageBlock = getCuteImage("ID_IMAGE");
        // Circle with title: both the title and image blocks exist and the image clip type is 1.
        return (getCuteText("ID_TITLE") == null || imageBlock == null || imageBlock.getClipType() != 1) ? false : true;
    }

    @Override
    public boolean isCircleNoTitleType() {
        CuteImage imageBlock = getCuteImage("ID_IMAGE");
        // Circle without title: there is no title block, and the image block exists with clip type
        // 1.
        return (getCuteText("ID_TITLE") != null || imageBlock == null || imageBlock.getClipType() != 1) ? false : true;
    }

    @Override
    public void showLiveCorner(String valueKey, String liveTextColorKey, String liveFocusTextColorKey) {
        CuteText liveText = getCuteText("ID_LIVE");
        // Requires the text block, a model, and non-empty value and text-color keys. The
        // focus-color key is not checked.
        if (liveText != null && this.itemModel != null && !TextUtils.isEmpty(valueKey) && !TextUtils.isEmpty(liveTextColorKey)) {
            String value = this.itemModel.getCuteShowValue("ID_LIVE", valueKey);
            String liveTextColor = this.itemModel.getCuteShowValue("ID_LIVE", liveTextColorKey);
            String liveFocusTextColor = this.itemModel.getCuteShowValue("ID_LIVE", liveFocusTextColorKey);
            liveText.setText(value);
            liveText.setFontColor(ColorUtils.parseColor(liveTextColor));
            liveText.setFocusFontColor(ColorUtils.parseColor(liveFocusTextColor));
        }
    }

    @Override
    public StandardItemView getView() {
        return this;
    }

    public void setCoverImage(Drawable res) {
        CuteImage coverImage = getCuteImage("ID_COVER");
        if (coverImage != null) {
            coverImage.setDrawable(res);
        }
    }

    @Override
    public WaveAnimView.ItemView getItemView() {
        return this.waveAnimItemView;
    }

    public void setWrapper(FocusTagHost wrapper) {
        this.focusTagHost = wrapper;
    }

    @Override
    public void setTag(int key, Object obj) {
        // Each tag is also copied to the FocusTagHost, so the wrapper sees the same
        // focus-animation tags.
        super.setTag(key, obj);
        if (this.focusTagHost != null) {
            this.focusTagHost.setTag(key, obj);
        }
    }

    @Override
    public boolean isFocused() {
        // When a FocusTagHost is set, its focus state replaces this view's own. That changes focus
        // effects and tinting.
        if (this.focusTagHost != null) {
            return this.focusTagHost.isFocused();
        }
        return super.isFocused();
    }
}
