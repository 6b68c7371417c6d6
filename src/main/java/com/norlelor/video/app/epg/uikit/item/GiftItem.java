/*
 * Presents one new-user gift card from a JSON object that prepare fetches from the gift manager by
 * the item's type. prepare must run before getBackground or loadAnimation, which use the context
 * it stores. The JSON getters work even before it, since the gift starts as an empty object.
 * Colours, button, badge and tip strings come from fixed resources, and getTypeText picks its tip
 * from the type passed in, not from the item's own type.
 */
package com.norlelor.video.app.epg.uikit.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.gift.NewUserGiftManager;
import com.norlelor.video.lib.share.uikit2.contract.NewUserGiftContract;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * A new-user gift card of one type (2019, 2020 or 2021). prepare reads the gift of its type from
 * the activity: its state (1000 claimed, 1001 expired, 1002 to join, 1003 to claim), whether it
 * was claimed, its texts, coupon and navigation type.
 */
public class GiftItem extends Item implements NewUserGiftContract.Presenter {
    private Context context;
    /**
     * Starts empty so the getters give 0, false or null before prepare instead of failing on a
     * null object.
     */
    private JSONObject gift = new JSONObject();

    public void prepare(Context context) {
        this.context = context;
        // Replaces the gift object wholesale, so calling prepare again reloads the current data
        // for this type.
        this.gift = NewUserGiftManager.getInstance().getGift(getType());
    }

    public int getState() {
        // A missing state field reads as 0, which matches none of the state codes.
        return gift.getIntValue("state");
    }

    public boolean isClaimed() {
        return gift.getBooleanValue("claimed");
    }

    public int getNavType() {
        return gift.getIntValue("nav_type");
    }

    public String getCouponParam() {
        return gift.getString("coupon");
    }

    public String getTitle() {
        return gift.getString("title");
    }

    public String getSubtitle() {
        return gift.getString("subtitle");
    }

    public String getButtonText() {
        return gift.getString("button");
    }

    public String getTagText() {
        return gift.getString("tag");
    }

    /**
     * The tip that a gift of this type has already been claimed.
     */
    public String getTypeText(int type) {
        // 2019 and 2020 pick their own strings; every other type, not only 2021, falls through to
        // the 2021 string.
        int resId = type == 2019 ? R.string.new_user_gift_claimed_2019
                : type == 2020 ? R.string.new_user_gift_claimed_2020 : R.string.new_user_gift_claimed_2021;
        return ResourceUtil.getStr(resId);
    }

    public int getTextColor() {
        return ResourceUtil.getColor(R.color.new_user_gift_text_cor);
    }

    public int getButtonTextColor() {
        return ResourceUtil.getColor(R.color.new_user_gift_btn_text_cor);
    }

    public int getButtonBgRes() {
        return R.drawable.new_user_gift_btn_bg;
    }

    public int getBadgeRes() {
        return R.drawable.new_user_gift_badge;
    }

    public Bitmap getBackground(boolean hasFocus) {
        // Decodes a new bitmap on every call, choosing the focused or unfocused background by
        // hasFocus.
        return BitmapFactory.decodeResource(context.getResources(), hasFocus ? R.drawable.free_ad_background_focus : R.drawable.new_user_gift_bg);
    }

    /**
     * The gift box animation, loaded anew on each call.
     */
    public AnimationDrawable loadAnimation() {
        return (AnimationDrawable) context.getResources().getDrawable(R.drawable.new_user_gift_anim);
    }
}
