/*
 * Renders one focusable gift card and keeps its click action in step with the gift's state. On
 * bind it creates eight child views and takes a GiftItem from the presenter. It then lays out the
 * image, title and subtitle, plus a badge, tag, action button or expiry text chosen by the item's
 * state and type. Focus changes swap the card background, recolour the texts and start or stop a
 * one-shot frame animation on the gift image. updateActionData writes click data and an action
 * into the item's ItemInfoModel. An event-bus handler, registered on bind and unregistered on
 * unbind, rebuilds the card or replays the animation when app events arrive.
 */
package com.norlelor.video.app.epg.uikit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.task.GalaTask;
import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.gift.NewUserGiftManager;
import com.norlelor.video.app.epg.home.data.provider.ChannelProvider;
import com.norlelor.video.app.epg.uikit.item.GiftItem;
import com.norlelor.video.lib.framework.core.bus.EventBus2;
import com.norlelor.video.lib.framework.core.bus.EventSubscriber;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.common.widget.FocusAnimationHelper;
import com.norlelor.video.lib.share.event.AppEvent;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.contract.NewUserGiftContract;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class NewUserGiftItemView extends RelativeLayout implements IViewLifecycle<NewUserGiftContract.Presenter> {
    /**
     * Kept so child views can be created later in createViews, and so it can be passed to prepare
     * and to the edge animation.
     */
    private Context context;
    private GiftItem giftItem;
    /**
     * Last state the card was drawn for, set by every buildGiftView. Stays -1 only until the first
     * build, so onShow can tell when the item's state has changed since then.
     */
    private int giftState = -1;
    private ImageView shadowView;
    private ImageView giftImage;
    private ImageView badgeView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView expireText;
    private TextView actionButton;
    private TextView tagText;
    /**
     * Shared by the focus listener, buildGiftView and the background loader. It is not cleared on
     * unbind, so once loaded, later builds reuse it and skip the background load.
     */
    private AnimationDrawable animDrawable;
    /**
     * A single final instance, so the object registered in onBind is the same one onUnbind
     * unregisters.
     */
    private final GiftEventHandler eventHandler = new GiftEventHandler();

    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Focused branch: fixed focus background, white texts, animation replay and the
            // shadow. The other branch restores the item's own colours and background.
            if (hasFocus) {
                LogUtils.d("NewUserGiftItemView", "has focus");
                setBackgroundResource(R.drawable.free_ad_background_focus);
                updateTextColors(hasFocus);
                if (giftImage != null) {
                    // Re-reads the image background each time, so it picks up whatever drawable
                    // applyBackground last set, including one applied after a background load.
                    animDrawable = (AnimationDrawable) giftImage.getBackground();
                    if (animDrawable != null && !animDrawable.isRunning()) {
                        // One-shot so the animation plays once per focus gain instead of looping.
                        // The isRunning check keeps a play already in progress from restarting.
                        animDrawable.setOneShot(true);
                        animDrawable.start();
                    }
                }
                if (shadowView != null) {
                    shadowView.setVisibility(VISIBLE);
                }
                // bringToFront moves a child to the end of the draw order, so calling it for
                // badge, then title, then tag leaves the tag on top of the title and the title
                // above the badge and shadow.
                if (badgeView != null && badgeView.getVisibility() == VISIBLE) {
                    badgeView.bringToFront();
                }
                if (titleText != null) {
                    titleText.bringToFront();
                }
                if(tagText != null && tagText.getVisibility() == VISIBLE){
                    tagText.bringToFront();
                }
            } else {
                LogUtils.d("NewUserGiftItemView", "lose focus");
                // Passes false, so the item supplies its unfocused background bitmap. This goes
                // through the private Bitmap overload of setBackground.
                NewUserGiftItemView.this.setBackground(giftItem.getBackground(hasFocus));
                updateTextColors(hasFocus);
                if (giftImage != null && animDrawable != null && animDrawable.isRunning()) {
                    // Stopping and rewinding to frame 0 makes the next focus gain replay the
                    // animation from its start rather than from the frame where it stopped.
                    animDrawable.stop();
                    animDrawable.selectDrawable(0);
                }
                if (shadowView != null) {
                    // INVISIBLE rather than GONE, so the shadow keeps its layout space and showing
                    // it again does not trigger a relayout of its position.
                    shadowView.setVisibility(INVISIBLE);
                }
            }

        }
    };

    /**
     * Makes the card focusable and wires the focus listener. Child views are not created here but
     * in onBind, so buildGiftView must not run before a bind.
     */
    public NewUserGiftItemView(Context context) {
        super(context);
        this.context = context;
        setId(ViewUtils.generateViewId());
        setFocusable(true);
        setGravity(Gravity.LEFT);
        setOnFocusChangeListener(focusListener);
        setTag(FocusAnimationHelper.FOCUS_TAG_KEY, 0);
    }

    /**
     * A fresh set of children is made on every bind, because onUnbind removes and drops the
     * previous set. Children draw in the order added, so the shadow starts above all the others
     * until bringToFront calls lift title, badge and tag over it.
     */
    private void createViews() {
        giftImage = new ImageView(context);
        badgeView = new ImageView(context);
        actionButton = new TextView(context);
        titleText = new TextView(context);
        subtitleText = new TextView(context);
        expireText = new TextView(context);
        tagText = new TextView(context);
        shadowView = new ImageView(context);

        addView(giftImage);
        addView(badgeView);
        addView(actionButton);
        addView(titleText);
        addView(subtitleText);
        addView(expireText);
        addView(tagText);
        addView(shadowView);
    }

    @Override
    public void onBind(NewUserGiftContract.Presenter presenter) {
        createViews();
        try {
            // If the cast fails, the exception is printed and giftItem keeps whatever it held
            // before, possibly an item from an earlier bind or null. The rest of the binding runs
            // only when it is non-null.
            giftItem = (GiftItem) presenter;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (giftItem != null) {
            Log.d("NewUserGiftItemView", "onBind-" + giftItem.getType());
            // prepare comes first because buildGiftView reads the background, texts, colours and
            // resources from the item.
            giftItem.prepare(getContext());
            // Every registration here is matched by the unregister in onUnbind. Events can
            // therefore reach the handler only while the child views exist.
            EventBus2.getInstance().register(eventHandler);
            setTag(FocusAnimationHelper.FOCUS_TAG_KEY, 0);
            buildGiftView();
            // Must follow buildGiftView, which stores giftState; updateActionData chooses the
            // action from that stored state.
            updateActionData();
        }
        Log.d("NewUserGiftItemView", "onBind end");
    }

    @Override
    public void onUnbind(NewUserGiftContract.Presenter presenter) {
        Log.d("NewUserGiftItemView", "unBind");
        // Views are removed and their fields nulled, so the focus listener's null checks skip
        // them. giftItem and animDrawable are kept for the next bind.
        removeAllViews();
        giftImage = null;
        badgeView = null;
        actionButton = null;
        titleText = null;
        subtitleText = null;
        expireText = null;
        tagText = null;
        shadowView = null;
        EventBus2.getInstance().unregister(eventHandler);
    }

    @Override
    public void onShow(NewUserGiftContract.Presenter presenter) {
        // Fallback for an onShow that arrives with no item taken yet; the same cast rule as onBind
        // applies.
        if (giftItem == null) {
            try {
                giftItem = (GiftItem) presenter;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        if (giftItem != null) {
            Log.d("NewUserGiftItemView", "onShow-" + giftItem.getType());
            giftItem.prepare(context);
            // A full rebuild happens only when the state changed. For example, stored 1002 with
            // the item now reporting 1000 rebuilds everything, while stored 1002 and reported 1002
            // only refreshes the tag text below.
            if (giftState != giftItem.getState()) {
                giftState = giftItem.getState();
                buildGiftView();
            } else {
                // Same state: state 1002 refreshes only the tag text and state 1000 only the
                // expiry text, which may be hidden for type 2021. Other states change nothing on
                // screen.
                if (giftState == 1002) {
                    if (tagText != null) {
                        tagText.setText(giftItem.getTagText());
                    }
                } else if (giftState == 1000) {
                    if (expireText != null) {
                        expireText.setText(giftItem.getButtonText());
                    }
                }
            }
            // After the state is stored, so the action follows the state shown.
            updateActionData();
        }
        Log.d("NewUserGiftItemView", "onShow end");
    }


    @Override
    public void onHide(NewUserGiftContract.Presenter presenter) {
        // Only logs; any running animation and the bus registration stay in place until onUnbind.
        Log.d("NewUserGiftItemView", "onHide");
    }

    /**
     * Requires the child views from createViews and a non-null giftItem, since it uses both
     * without null checks. Every size goes through ResourceUtil.getPx, and hasFocus() is read at
     * build time so colours and shadow match the current focus.
     */
    private void buildGiftView() {
        LogUtils.d("NewUserGiftItemView","buildGiftView");
        setBackground(giftItem.getBackground(hasFocus()));
        // The shadow is larger than the card. Its negative margins push it past the card's edges
        // by 87 on the left, top and right and by 90 at the bottom, in the same scaled units.
        LayoutParams shadowLayoutParams = new LayoutParams(ResourceUtil.getPx(887), ResourceUtil.getPx(660));
        shadowLayoutParams.setMargins(ResourceUtil.getPx(-87), ResourceUtil.getPx(-87), ResourceUtil.getPx(-87), ResourceUtil.getPx(-90));
        shadowView.setLayoutParams(shadowLayoutParams);
        shadowView.setBackgroundResource(R.drawable.gift_shadow);
        if (hasFocus()) {
            shadowView.setVisibility(VISIBLE);
        } else {
            shadowView.setVisibility(INVISIBLE);
        }

        LayoutParams imageParams = new LayoutParams(ResourceUtil.getPx(234), ResourceUtil.getPx(215));
        imageParams.setMargins(ResourceUtil
                        .getPx(0),
                ResourceUtil
                        .getPx(0), ResourceUtil
                        .getPx(0),
                ResourceUtil
                        .getPx(0));
        giftImage.setLayoutParams(imageParams);
        // The first build loads the animation from the item; later builds take the cached branch
        // below and apply it at once.
        if (animDrawable == null) {
            // Load the gift animation off the main thread, then apply it on the main thread
            GalaTask.runBackground(new Runnable() {
                @Override
                public void run() {
                    // Runs on the background thread and writes the shared field from there. post
                    // then queues the rest onto the view's UI thread, where views may be touched.
                    animDrawable = giftItem.loadAnimation();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // By the time this runs the card may have been unbound and giftImage
                            // nulled. applyBackground and the check below then do nothing.
                            applyBackground(giftImage, animDrawable);
                            if (giftImage != null) {
                                giftImage.setVisibility(VISIBLE);
                                // Starts only if the card is still focused when loading finishes;
                                // otherwise the next focus gain starts it.
                                if (hasFocus() && animDrawable != null && !animDrawable.isRunning()) {
                                    animDrawable.setOneShot(true);
                                    animDrawable.start();
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // Cached path: applied synchronously, with the same focus rule as the loaded path.
            applyBackground(giftImage, animDrawable);
            giftImage.setVisibility(VISIBLE);
            if (hasFocus() && animDrawable != null && !animDrawable.isRunning()) {
                animDrawable.setOneShot(true);
                animDrawable.start();
            }
        }

        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtil
                .getPx(60));
        // Left margin 245 places the title just right of the 234-wide image; the subtitle uses the
        // same left edge at top 130, under the title's 60-high box at top 72.
        titleLayoutParams.setMargins(ResourceUtil.getPx(245), ResourceUtil.getPx(72), 0, 0);
        titleText.setLayoutParams(titleLayoutParams);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPxShort(48));
        if (hasFocus()) {
            titleText.setTextColor(Color.WHITE);
        } else {
            titleText.setTextColor(giftItem.getTextColor());
        }

        titleText.setGravity(Gravity.LEFT);
        titleText.setTypeface(FontManager.getInstance().getTypeface());
        titleText.getPaint().setFakeBoldText(true);
        titleText.setText(giftItem.getTitle());

        titleText.setVisibility(VISIBLE);
        titleText.bringToFront();

        LayoutParams subtitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtil
                .getPx(45));
        subtitleLayoutParams.setMargins(ResourceUtil.getPx(245), ResourceUtil.getPx(130), 0, 0);
        subtitleText.setLayoutParams(subtitleLayoutParams);
        subtitleText.setGravity(Gravity.LEFT);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPxShort(36));
        if (hasFocus()) {
            subtitleText.setTextColor(Color.WHITE);
        } else {
            subtitleText.setTextColor(giftItem.getTextColor());
        }
        subtitleText.setText(giftItem.getSubtitle());
        subtitleText.setVisibility(VISIBLE);

        // The state is stored here, so any rebuild, including one from a bus event, resyncs
        // giftState with the item.
        giftState = giftItem.getState();
        int type = giftItem.getType();
        // 1003 and 1002 show the tag and the action button. 1000 shows the badge plus either the
        // button (type 2021) or the expiry text, and 1001 shows the badge plus the expiry text.
        // Any other state leaves those four views untouched.
        if (giftState == 1003) {
            badgeView.setVisibility(INVISIBLE);
            layoutTagView();
            layoutActionButton();
            expireText.setVisibility(INVISIBLE);
        } else if (giftState == 1002) {
            badgeView.setVisibility(INVISIBLE);
            layoutTagView();
            layoutActionButton();
            expireText.setVisibility(INVISIBLE);
        } else if (giftState == 1000) {
            tagText.setVisibility(INVISIBLE);
            layoutBadgeView();
            if (type == 2021) {
                layoutActionButton();
                expireText.setVisibility(INVISIBLE);
            } else {
                layoutExpireText();
                actionButton.setVisibility(INVISIBLE);
            }
        } else if (giftState == 1001) {
            tagText.setVisibility(INVISIBLE);
            layoutBadgeView();
            layoutExpireText();
            actionButton.setVisibility(INVISIBLE);
        }
        // Done last so the title sits above the tag or badge that was just laid out and possibly
        // brought forward.
        titleText.bringToFront();
    }

    private void layoutTagView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtil
                .getPx(74));
        // -1 is RelativeLayout.TRUE, which turns the rule on. The -4 right margin then pushes the
        // tag slightly past the card's right edge.
        layoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        layoutParams.setMargins(0, 0, ResourceUtil.getPx(-4), 0);
        tagText.setLayoutParams(layoutParams);
        // The tag uses the same item resource that layoutBadgeView shows as the badge image, here
        // as a background behind the text.
        tagText.setBackgroundResource(giftItem.getBadgeRes());
        tagText.setVisibility(VISIBLE);
        tagText.setGravity(Gravity.CENTER_HORIZONTAL);
        tagText.setPadding(0, ResourceUtil.getPxShort(8), 0, 0);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPxShort(28));
        tagText.setTextColor(Color.WHITE);
        tagText.setText(giftItem.getTagText());
        if(hasFocus()){
            tagText.bringToFront();
        }
    }

    /**
     * A 155 by 141 badge pinned to the top-right corner, 4 down and 21 in from the right.
     */
    private void layoutBadgeView() {
        LayoutParams badgeLayoutParams = new LayoutParams(ResourceUtil
                .getPx(155), ResourceUtil
                .getPx(141));
        badgeLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        badgeLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
        badgeLayoutParams.topMargin = ResourceUtil
                .getPx(4);
        badgeLayoutParams.rightMargin = ResourceUtil
                .getPx(21);
        badgeView.setLayoutParams(badgeLayoutParams);
        badgeView.setImageResource(giftItem.getBadgeRes());
        badgeView.setVisibility(VISIBLE);
        if(hasFocus()){
            badgeView.bringToFront();
        }
    }


    private void layoutActionButton() {
        // Gravity is horizontal centring only, so the 22 top padding set below is what moves the
        // text down inside the 102-high button.
        actionButton.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(ResourceUtil.getPx(296), ResourceUtil
                .getPx(102));
        // Centred across the card at top 219; focused colours are fixed, unfocused ones come from
        // the item.
        layoutParams.addRule(CENTER_HORIZONTAL, -1);
        layoutParams.topMargin = ResourceUtil.getPx(219);
        actionButton.setLayoutParams(layoutParams);
        if (hasFocus()) {
            actionButton.setTextColor(Color.parseColor("#097E07"));
            actionButton.setBackgroundResource(R.drawable.new_user_gift_free_ad_btn_bg);
        } else {
            actionButton.setTextColor(giftItem.getButtonTextColor());
            actionButton.setBackgroundResource(giftItem.getButtonBgRes());
        }
        actionButton.setPadding(0, ResourceUtil.getPx(22), 0, 0);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil
                .getPxShort(30));
        actionButton.setText(giftItem.getButtonText());
        actionButton.setVisibility(VISIBLE);
    }

    /**
     * A 330 by 45 box at left 114, top 231, showing the item's button text, used in the states
     * where the action button is hidden.
     */
    private void layoutExpireText() {
        LayoutParams expireTextLayoutParams = new LayoutParams(ResourceUtil
                .getPx(330), ResourceUtil
                .getPx(45));
        expireTextLayoutParams.setMargins(ResourceUtil.getPx(114), ResourceUtil
                .getPx(231), 0, 0);
        expireText.setLayoutParams(expireTextLayoutParams);
        expireText.setGravity(Gravity.CENTER);
        expireText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil
                .getPxShort(36));
        if (hasFocus()) {
            expireText.setTextColor(Color.WHITE);
        } else {
            expireText.setTextColor(giftItem.getTextColor());
        }
        expireText.setText(giftItem.getButtonText());
        expireText.setVisibility(VISIBLE);
    }

    /**
     * Mirrors the focus-dependent colours that the layout methods set at build time, so a focus
     * change needs no rebuild. The null checks let it run while views are absent.
     */
    private void updateTextColors(boolean hasFocus) {
        if (hasFocus) {
            if (actionButton != null) {
                actionButton.setBackgroundResource(R.drawable.new_user_gift_free_ad_btn_bg);
                // Padding is set again because setBackgroundResource can replace the view's
                // padding with the new drawable's own padding.
                actionButton.setPadding(0, ResourceUtil.getPx(22), 0, 0);
                actionButton.setTextColor(Color.parseColor("#097E07"));
            }
            if (titleText != null) {
                titleText.setTextColor(Color.WHITE);
            }
            if (expireText != null) {
                expireText.setTextColor(Color.WHITE);
            }
            if (subtitleText != null) {
                subtitleText.setTextColor(Color.WHITE);
            }
        } else {
            if (actionButton != null) {
                // The unfocused branch reads colours and the button background from giftItem, so
                // it needs an item even when views are absent.
                actionButton.setBackgroundResource(giftItem.getButtonBgRes());
                actionButton.setPadding(0, ResourceUtil.getPx(22), 0, 0);
                actionButton.setTextColor(giftItem.getButtonTextColor());
            }
            if (titleText != null) {
                titleText.setTextColor(giftItem.getTextColor());
            }
            if (expireText != null) {
                expireText.setTextColor(giftItem.getTextColor());
            }
            if (subtitleText != null) {
                subtitleText.setTextColor(giftItem.getTextColor());
            }
        }
    }

    // Sets the click data and action of the item according to the gift type and state
    private void updateActionData() {
        ItemInfoModel infoModel;
        if (giftItem != null) {
            infoModel = giftItem.getModel();
            if (infoModel != null) {
                int type = giftItem.getType();
                // Type 2019: 1003 and 1002 get gift data from the manager's activity parameter and
                // the item's coupon parameter. 1000 gets data for channel 2, with an empty name
                // and type 0 if the provider has none, and 1001 gets a fixed tip. Other states
                // leave the model's earlier data and action as they were.
                if (2019 == type) {
                    if (this.giftState == 1003 || this.giftState == 1002) {
                        infoModel.setData(ActionFactory.createGiftData(NewUserGiftManager.getInstance().getActivityParam(), giftItem.getCouponParam()));
                        infoModel.setAction(ActionFactory.createGiftAction());
                    } else if (this.giftState == 1000) {
                        Channel channel = ChannelProvider.getInstance().getChannel(2);
                        infoModel.setData(ActionFactory.createChannelData(2,
                                channel == null ? "" : channel.name,
                                channel == null ? 0 : channel.type));
                        infoModel.setAction(ActionFactory.createChannelAction());
                    } else if (this.giftState == 1001) {
                        infoModel.setAction(ActionFactory.createTipAction("\u793c\u7269\u5df2\u8fc7\u671f"));
                    }
                } else if (2020 == type) {
                    // An unclaimed gift in 1002 or 1003 gets the gift action whether or not the
                    // user is logged in.
                    if (!giftItem.isClaimed() && (this.giftState == 1002 || this.giftState == 1003)) {
                        infoModel.setData(ActionFactory.createGiftData(NewUserGiftManager
                                        .getInstance().getActivityParam(),
                                giftItem.getCouponParam()));
                        infoModel.setAction(ActionFactory.createGiftAction());
                    } else if ((this.giftState != 1002 && this.giftState != 1003) || GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
                        if (this.giftState == 1002) {
                            infoModel.setAction(ActionFactory.createTipAction(giftItem.getButtonText()));
                        } else if (this.giftState == 1003) {
                            infoModel.setAction(ActionFactory.createTipAction(giftItem.getTypeText(giftItem
                                    .getType())));
                        } else if (this.giftState == 1000) {
                            // Same channel pattern as type 2019 but for channel 1000002, again
                            // with empty name and type 0 as fallbacks.
                            Channel channel = ChannelProvider.getInstance().getChannel(1000002);
                            infoModel.setData(ActionFactory.createChannelData(1000002,
                                    channel == null ? "" : channel.name,
                                    channel == null ? 0 : channel.type));
                            infoModel.setAction(ActionFactory.createChannelAction());
                        } else if (this.giftState == 1001) {
                            infoModel.setAction(ActionFactory.createTipAction("\u793c\u7269\u5df2\u8fc7\u671f"));
                        }
                    } else {
                        // Only reachable for a claimed gift in 1002 or 1003 with no login, so desc
                        // is always set to one of the two texts below.
                        String desc = "";
                        if(this.giftState == 1002){
                            desc = "\u767b\u5f55\u540e\u53ef\u53c2\u4e0e\u6d3b\u52a8";
                        } else if(this.giftState == 1003){
                            desc = "\u767b\u5f55\u540e\u53ef\u9886\u53d6VIP\u4f53\u9a8c\u5361";
                        }
                        infoModel.setData(ActionFactory.createLoginData("gift_vip",
                                10,
                                desc));
                        infoModel.setAction(ActionFactory.createLoginAction());
                    }
                } else if (2021 == type) {
                    // Same decision structure as type 2020, except that 1000 sets a coupon action
                    // without touching data and the login key differs.
                    if (!giftItem.isClaimed() && (this.giftState == 1002 || this.giftState == 1003)) {
                        infoModel.setData(ActionFactory.createGiftData(NewUserGiftManager
                                        .getInstance().getActivityParam(),
                                giftItem.getCouponParam()));
                        infoModel.setAction(ActionFactory.createGiftAction());
                    } else if ((this.giftState != 1002 && this.giftState != 1003) || GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
                        if (this.giftState == 1002) {
                            infoModel.setAction(ActionFactory.createTipAction(giftItem.getButtonText()));
                        } else if (this.giftState == 1003) {
                            infoModel.setAction(ActionFactory.createTipAction(giftItem.getTypeText(giftItem
                                    .getType())));
                        } else if (this.giftState == 1000) {
                            infoModel.setAction(ActionFactory.createCouponAction());
                        } else if (this.giftState == 1001) {
                            infoModel.setAction(ActionFactory.createTipAction("\u793c\u7269\u5df2\u8fc7\u671f"));
                        }
                    } else {
                        String desc = "";
                        if(this.giftState == 1002){
                            desc = "\u767b\u5f55\u540e\u53ef\u53c2\u4e0e\u6d3b\u52a8";
                        } else if(this.giftState == 1003){
                            desc = "\u767b\u5f55\u540e\u53ef\u9886\u53d6VIP\u5927\u793c\u5305";
                        }
                        infoModel.setData(ActionFactory.createLoginData("gift_coupon",
                                10,
                                desc));
                        infoModel.setAction(ActionFactory.createLoginAction());
                    }
                }
            }
        }
    }

    /**
     * Overloads View.setBackground by argument type, so the call inside resolves to the Drawable
     * version. On API 16 and later it uses the resource-aware BitmapDrawable constructor, and the
     * deprecated one below that.
     */
    private void setBackground(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Does nothing when either argument is null. This covers a posted load finishing after unbind,
     * or a load that returned no drawable.
     */
    private void applyBackground(View view, AnimationDrawable background) {
        if (view != null && background != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(background);
            } else {
                view.setBackgroundDrawable(background);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a key-down of DPAD_LEFT on a focused type-2019 card with nav type 3 plays the edge
        // animation. Every path still passes the event to super, so this method never consumes a
        // key on its own.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.giftItem != null && 2019 == giftItem.getType() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && hasFocus()) {
                LogUtils.d("NewUserGiftItemView", "key left");
                if (this.giftItem.getNavType() == 3) {
                    FocusScaleUtils.startEdgeAnimation(context, this, View.FOCUS_LEFT, 500, 3, 4);
                    return super.dispatchKeyEvent(event);
                }
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Annotated for main-thread delivery, so it may touch views. It reads and rebuilds through the
     * outer view's fields.
     */
    @SubscribeOnType(threadMode= ThreadMode.MAIN)
    private class GiftEventHandler implements EventSubscriber.Callback2<AppEvent> {
        @Override
        public void onEvent(AppEvent event) {
            switch (event.type) {
                // Event 5: types 2020 and 2021 re-prepare the item first, while 2019 rebuilds from
                // its already-prepared data. A full layout and action refresh follows.
                case 5:
                    int type = giftItem.getType();
                    if(2020 == type || 2021 == type){
                        giftItem.prepare(context);
                    }
                    buildGiftView();
                    updateActionData();
                    break;
                case 6:
                    // Event 6 replays the one-shot animation for type 2019 in states 1002 or 1003,
                    // whether or not the card is focused. It uses the image's current background
                    // rather than the cached field.
                    if (2019 == giftItem.getType() && (giftState == 1002 || giftState == 1003)) {
                        if (giftImage != null) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) giftImage.getBackground();
                            if (animationDrawable != null && !animationDrawable.isRunning()) {
                                animationDrawable.setOneShot(true);
                                animationDrawable.start();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
