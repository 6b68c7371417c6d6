/*
 * Runs a TV-style settings screen where the user picks player options for seven rows: player type,
 * codec, 4K, Dolby, playback speed, HDR10 and Dolby Vision. Each row's value is read from the
 * SharedPreferences held by PlayerConfig, kept in a current-value field and compared with the
 * value it started with. OptionChangeHandler updates those fields and enables or disables
 * dependent rows: the player choice gates speed, and the codec choice gates HDR10 and Dolby
 * Vision. Leaving with unsaved changes asks for confirmation, and saving writes the preferences
 * and pushes integer parameters to PlayerSdkManager. onCreate must load preferences and feature
 * flags before initViews builds the rows.
 */
package com.norlelor.video.app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.ui.widget.ExitConfirmDialog;
import com.norlelor.video.app.player.ui.widget.LibraryItemView;
import com.norlelor.video.app.player.utils.FeatureSwitch;
import com.norlelor.video.app.player.utils.PlayerConfig;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;
import com.norlelor.video.widget.util.EdgeShakeAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under /player/library, so other modules open it by path; the handler,
 * the back-key logic and saveSettings all share one set of current and initial option strings.
 */
@Route(path = "/player/library")
public class PlayerLibraryActivity extends QBaseActivity
{
    /**
     * One instance is attached to each row; as an inner class it writes straight into the
     * activity's option fields, so a new row type also needs a branch in getOptions and
     * saveSettings.
     */
    public class OptionChangeHandler implements OnOptionChangedListener
    {
        /**
         * type是：player，codec，dolby，4k，speed，hdr10，dolby_vision
         */
        @Override
        public void onOptionChanged(String type, String value)
        {
            // Any user change clears the reset marker, so the back key goes back to checking
            // hasChanges.
            resetting = false;
            // The player choice gates the speed row: 自研播放器 enables it, 系统播放器 disables it, and 默认
            // follows selfPlayerAvailable from initDefaultValues.
            if (TextUtils.equals(type, "player")) {
                if (TextUtils.equals(value, "自研播放器")) {
                    speedItem.setCanSelected(true);
                } else if (TextUtils.equals(value, "系统播放器")) {
                    speedItem.setCanSelected(false);
                } else { // default
                    if (selfPlayerAvailable)
                        speedItem.setCanSelected(true);
                    else
                        speedItem.setCanSelected(false);
                }
                // Stored after the gating, so hasChanges sees the new value on the next back
                // press.
                playerOption = value;
            }

            // The codec choice gates both the HDR10 and Dolby Vision rows: H.265 enables them,
            // H.264 disables them, and 默认 follows h265Supported. For example, with h265Supported
            // false and 默认 picked, both rows become unselectable.
            if (TextUtils.equals(type, "codec")) {
                if (TextUtils.equals(value, "H.265（降低带宽占用、减少卡顿）")) {
                    dolbyVisionItem.setCanSelected(true);
                    hdrItem.setCanSelected(true);
                } else if (TextUtils.equals(value, "H.264")) {
                    dolbyVisionItem.setCanSelected(false);
                    hdrItem.setCanSelected(false);
                } else { // default
                    if (h265Supported)
                    {
                        dolbyVisionItem.setCanSelected(true);
                        hdrItem.setCanSelected(true);
                    }
                    else
                    {
                        dolbyVisionItem.setCanSelected(false);
                        hdrItem.setCanSelected(false);
                    }
                }
                codecOption = value;
            }

            // The remaining types only record the value and enable or disable nothing else.
            if (TextUtils.equals(type, "dolby"))
            {
                dolbyOption = value;
            }

            if (TextUtils.equals(type, "4k"))
            {
                option4k = value;
            }

            if (TextUtils.equals(type, "speed"))
            {
                speedOption = value;
            }

            if (TextUtils.equals(type, "hdr10")) {
                hdr10Option = value;
            }

            if (TextUtils.equals(type, "dolby_vision")) {
                dolbyVisionOption = value;
            }
        }
    }

    /** 监听选项改变方法，当选项改变时执行
     */
    public interface OnOptionChangedListener
    {
        /**
         * Called with the row's tag and the chosen option text, both as listed by getOptions.
         */
        void onOptionChanged(String type, String value);
    }


    private final String TAG = "PlayerLibraryActivity";

    /**
     * Set once in initDefaultValues; decides whether 默认 for the player row leaves the speed row
     * selectable.
     */
    private boolean selfPlayerAvailable = false;
    private RelativeLayout playerContainer; //整个播放器页面的LayOut

    private LibraryItemView playerItem; //选择播放器类型item
    private LibraryItemView codecItem; //选择视频编码方式item
    private LibraryItemView item4k; //选择4K规格item
    private LibraryItemView dolbyItem; //选择杜比规格item
    private LibraryItemView speedItem; //选择倍速item
    private LibraryItemView hdrItem; //选择hdr10item
    private LibraryItemView dolbyVisionItem; //选择杜比视界item

    private Button resetButton; //重置

    /*用户偏好选项*/
    private String playerOption; //当前播放器选项
    private  String codecOption; //当前视频编码选项
    private String dolbyOption; //杜比选项
    private String option4k, speedOption, hdr10Option, dolbyVisionOption;

    /**
     * Values read from preferences when the rows were built; hasChanges compares against them, and
     * resetAll overwrites them with 默认.
     */
    private String initialPlayerOption, initialCodecOption, initialDolbyOption, initial4kOption,
            initialSpeedOption, initialHdr10Option, initialDolbyVisionOption;

    private Context mContext;
    /**
     * The last exit dialog shown; kept so showExitDialog does not open a second one while it is
     * visible.
     */
    private Dialog mDialog;

    /**
     * Read from a feature switch; decides whether 默认 for the codec row leaves HDR10 and Dolby
     * Vision selectable.
     */
    private boolean h265Supported = false;
    private SharedPreferences mSharedPreferences;

    /**
     * True from resetAll until the next option change; while true, the back key skips the
     * unsaved-changes prompt.
     */
    private boolean resetting;

    private PlayerConfig mPlayerConfig = null; //播放器配置参数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity_library); //加载播放器设置活动图层

        mContext = this;
        // mSharedPreferences is taken only from this config, and both getSavedValue and
        // saveSettings read it, so it has to be assigned before initViews runs.
        mPlayerConfig = PlayerConfig.getInstance();
        if (mPlayerConfig != null)
        {
            mSharedPreferences = mPlayerConfig.getPrefs();
        }
        // Must run before initViews, because the initial enable states set there read these two
        // flags.
        initDefaultValues();
        initViews();
    }

    private void initDefaultValues() {
        // Compares against a fixed player type value; any other value leaves selfPlayerAvailable
        // false.
        if (PlayerSdkManager.getInstance().getDefaultPlayerType() == 2)
        {
            selfPlayerAvailable = true;
        }
        // Logged values are concatenated without a separator, so "truefalse" means
        // selfPlayerAvailable true and h265Supported false.
        h265Supported = FeatureSwitch.isEnabled(1, "support_h265");
        Log.d(TAG, "initDefaultValue: " + selfPlayerAvailable + h265Supported);
    }

    /**
     * Builds the seven rows in code rather than XML. Each row has the same width and a height of
     * dimen_74dp plus 28 pixels, and rows are stacked inside playerContainer by increasing top
     * margins. The method then wires the reset button and applies, to the saved values, the same
     * enable rules that OptionChangeHandler applies later on change.
     */
    private void initViews() {
        playerContainer = ((RelativeLayout)findViewById(R.id.player_activity_library_player_container));


        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.dimen_1020dp), (int) this.getResources().getDimension(R.dimen.dimen_74dp) + 28);
        playerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        playerItem = new LibraryItemView(this);
        playerItem.setId(R.id.player_activity_library_player_choose);
        playerItem.setBackgroundResource(R.drawable.share_setting_item_bg);
        playerItem.setTitle(this.getResources().getString(R.string.player_library_player));
        playerItem.setTag("player");
        playerItem.setOptions(getOptions("player"));
        // 默认 is the first entry from getOptions and the value every row returns to after reset.
        playerItem.setDefaultOption("默认");
        // The current and initial values start equal, so hasChanges stays false until the user
        // picks something.
        initialPlayerOption = playerOption = getSavedValue("player");
        playerItem.setSelectedOption(getSavedValue("player"));
        playerItem.setOptionChangedListener(new OptionChangeHandler());
        playerContainer.addView(playerItem, playerLayoutParams);

        RelativeLayout.LayoutParams codecLayoutParams = new RelativeLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.dimen_1020dp), (int) this.getResources().getDimension(R.dimen.dimen_74dp) + 28);
        codecLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        codecLayoutParams.topMargin = (int) this.getResources().getDimension(R.dimen.dimen_68dp);
        codecItem = new LibraryItemView(this);
        codecItem.setId(R.id.player_activity_library_player_code);
        codecItem.setBackgroundResource(R.drawable.share_setting_item_bg);
        codecItem.setTitle(this.getResources().getString(R.string.player_library_codec));
        codecItem.setTag("codec");
        codecItem.setOptions(getOptions("codec"));
        codecItem.setDefaultOption("默认");
        initialCodecOption = codecOption = getSavedValue("codec");
        codecItem.setSelectedOption(getSavedValue("codec"));
        codecItem.setOptionChangedListener(new OptionChangeHandler());
        playerContainer.addView(codecItem, codecLayoutParams);

        RelativeLayout.LayoutParams fourKLayoutParams = new RelativeLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.dimen_1020dp), (int) this.getResources().getDimension(R.dimen.dimen_74dp) + 28);
        fourKLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); //居中显示
        fourKLayoutParams.topMargin = (int) this.getResources().getDimension(R.dimen.dimen_136dp);
        item4k = new LibraryItemView(this);
        item4k.setId(R.id.player_activity_library_player_4k);
        item4k.setBackgroundResource(R.drawable.share_setting_item_bg);
        item4k.setTitle(this.getResources().getString(R.string.player_library_4k));
        item4k.setTag("4k");
        item4k.setOptions(getOptions("4k"));
        item4k.setDefaultOption("默认");
        initial4kOption = option4k = getSavedValue("4k");
        item4k.setSelectedOption(getSavedValue("4k"));
        item4k.setOptionChangedListener(new OptionChangeHandler());
        playerContainer.addView(item4k, fourKLayoutParams);

        RelativeLayout.LayoutParams dolbyLayoutParams = new RelativeLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.dimen_1020dp), (int) this.getResources().getDimension(R.dimen.dimen_74dp) + 28);
        dolbyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); //居中显示
        dolbyLayoutParams.topMargin = (int) this.getResources().getDimension(R.dimen.dimen_204dp);
        dolbyItem = new LibraryItemView(this); //生成杜比选择Item
        dolbyItem.setId(R.id.player_activity_library_player_dolby);
        dolbyItem.setBackgroundResource(R.drawable.share_setting_item_bg);
        dolbyItem.setTitle(this.getResources().getString(R.string.player_library_dolby));
        dolbyItem.setTag ("dolby");
        dolbyItem.setOptions(getOptions("dolby"));
        dolbyItem.setDefaultOption("默认");
        initialDolbyOption = dolbyOption = getSavedValue("dolby");
        dolbyItem.setSelectedOption(getSavedValue("dolby"));
        dolbyItem.setOptionChangedListener(new OptionChangeHandler());
        playerContainer.addView(dolbyItem, dolbyLayoutParams);

        RelativeLayout.LayoutParams speedLayoutParams = new RelativeLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.dimen_1020dp), (int) this.getResources().getDimension(R.dimen.dimen_74dp) + 28);
        speedLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); //居中显示
        speedLayoutParams.topMargin = (int) this.getResources().getDimension(R.dimen.dimen_335dp);
        speedItem = new LibraryItemView(this);
        speedItem.setId(R.id.player_activity_library_player_speed);
        speedItem.setBackgroundResource(R.drawable.share_setting_item_bg);
        speedItem.setTitle(this.getResources().getString(R.string.player_library_speed));
        speedItem.setTag("speed");
        speedItem.setOptions(getOptions("speed"));
        speedItem.setDefaultOption("默认");
        initialSpeedOption = speedOption = getSavedValue("speed");
        speedItem.setSelectedOption(getSavedValue("speed"));
        speedItem.setOptionChangedListener(new OptionChangeHandler());
        playerContainer.addView(speedItem, speedLayoutParams);

        RelativeLayout.LayoutParams hdrLayoutParams = new RelativeLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.dimen_1020dp), (int) this.getResources().getDimension(R.dimen.dimen_74dp) + 28);
        hdrLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); //居中显示
        hdrLayoutParams.topMargin = (int) this.getResources().getDimension(R.dimen.dimen_466dp);
        hdrItem = new LibraryItemView(this);
        hdrItem.setId(R.id.player_activity_library_player_hdr);
        hdrItem.setBackgroundResource(R.drawable.share_setting_item_bg);
        hdrItem.setTitle(this.getResources().getString(R.string.player_library_hdr10));
        hdrItem.setTag("hdr10");
        hdrItem.setOptions(getOptions("hdr10"));
        hdrItem.setDefaultOption("默认");
        hdr10Option = initialHdr10Option = getSavedValue("hdr10");
        hdrItem.setSelectedOption(getSavedValue("hdr10"));
        hdrItem.setOptionChangedListener(new OptionChangeHandler());
        playerContainer.addView(hdrItem, hdrLayoutParams);

        RelativeLayout.LayoutParams dolbyVisionLayoutParams = new RelativeLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.dimen_1020dp), (int) this.getResources().getDimension(R.dimen.dimen_74dp) + 28);
        dolbyVisionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); //居中显示
        dolbyVisionLayoutParams.topMargin = (int) this.getResources().getDimension(R.dimen.dimen_534dp);
        dolbyVisionItem = new LibraryItemView(this);
        dolbyVisionItem.setId(R.id.player_activity_library_player_dolby_vision);
        dolbyVisionItem.setBackgroundResource(R.drawable.share_setting_item_bg);
        dolbyVisionItem.setTitle(this.getResources().getString(R.string.player_library_dolby_vision));
        dolbyVisionItem.setTag("dolby_vision");
        dolbyVisionItem.setOptions(getOptions("dolby_vision"));
        dolbyVisionItem.setDefaultOption("默认");
        dolbyVisionOption = initialDolbyVisionOption = getSavedValue("dolby_vision");
        dolbyVisionItem.setSelectedOption(getSavedValue("dolby_vision"));
        dolbyVisionItem.setOptionChangedListener(new OptionChangeHandler());
        playerContainer.addView(dolbyVisionItem, dolbyVisionLayoutParams);

        // Taken from the layout XML, unlike the rows, which are created here in code.
        resetButton = ((Button)findViewById(R.id.player_activity_library_player_reset));

        resetButton.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean focus)
            {
                // Scales the button to 1.1 over 300 ms when it gains focus and back when it loses
                // focus.
                FocusScaleUtils.applyFocusScale(v, focus, 1.1F, 300, false);
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resetAll();
            }

        });

        // Mirrors the handler's player rule using the saved value; for example, a saved 系统播放器
        // makes the speed row unselectable from the start.
        if (TextUtils.equals(initialPlayerOption, "默认"))
        {
            if (selfPlayerAvailable)
                speedItem.setCanSelected(true);
            else
                speedItem.setCanSelected(false);
        }
        else if (TextUtils.equals(initialPlayerOption, "自研播放器")) {
            speedItem.setCanSelected(true);
        }
        else {
            speedItem.setCanSelected(false);
        }

        // Mirrors the handler's codec rule; a saved H.264, or any unmatched value, locks both
        // HDR10 and Dolby Vision.
        if (TextUtils.equals(initialCodecOption, "默认"))
        {
            if (h265Supported)
            {
                hdrItem.setCanSelected(true);
                dolbyVisionItem.setCanSelected(true);
            }
            else {
                hdrItem.setCanSelected(false);
                dolbyVisionItem.setCanSelected(false);
            }
        }
        else if (TextUtils.equals(initialCodecOption, "H.265（降低带宽占用、减少卡顿）"))
        {
            hdrItem.setCanSelected(true);
            dolbyVisionItem.setCanSelected(true);
        }

        else {
            hdrItem.setCanSelected(false);
            dolbyVisionItem.setCanSelected(false);
        }


        // Runs last, so it overrides the speed state set above: below API 16, the player and speed
        // rows are always locked and a toast explains why.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            playerItem.setCanSelected(false);
            speedItem.setCanSelected(false);
            ToastHelper.makeText(mContext, "抱歉，您的系统版本不支持切换播放器类型。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds edge feedback for D-pad moves that have no target and intercepts the back key to guard
     * unsaved changes; every other key goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (playerItem != null) {
            // Pressing up on the top row has nowhere to go, so the row shakes instead.
            if ((playerItem.hasFocus()) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                EdgeShakeAnimator.shake(mContext, playerItem, 33, 500L, 3.0F, 4.0F);
            }
        }

        if (resetButton != null)
        {
            // Likewise, pressing down on the reset button, the bottom control, shakes it.
            if ((resetButton.hasFocus()) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && (event.getAction() == KeyEvent.ACTION_DOWN))
            {
                EdgeShakeAnimator.shake(mContext, resetButton, 130, 500L, 3.0F, 4.0F); //震动画面
            }
        }

        // Stays true when the back press is consumed to show the dialog, so the activity does not
        // close.
        boolean handled = true;
        // Only the ACTION_DOWN of back is intercepted; the matching up event falls through to the
        // default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            if (hasChanges() && !resetting)
            {
                showExitDialog();
            }
            else {
                handled = super.dispatchKeyEvent(event);
            }
        }
        else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
         super.onResume();
    }

    /**
     * Returns every row to 默认 and restores the flag-based enable rules. It then makes 默认 the new
     * baseline and saves at once, so no exit prompt follows.
     */
    private void resetAll()
    {
        resetting = true;
        playerItem.reset();
        codecItem.reset();
        item4k.reset();
        speedItem.reset();
        dolbyItem.reset();
        hdrItem.reset();
        dolbyVisionItem.reset();

        if (selfPlayerAvailable)
            speedItem.setCanSelected(true);
        else
            speedItem.setCanSelected(false);

        if (h265Supported)
        {
            hdrItem.setCanSelected(true);
            dolbyVisionItem.setCanSelected(true);
        }
        else {
            hdrItem.setCanSelected(false);
            dolbyVisionItem.setCanSelected(false);
        }

        // The initial values are overwritten too, which makes hasChanges false right after a
        // reset.
        playerOption = codecOption = dolbyOption = option4k = speedOption = hdr10Option = dolbyVisionOption =
        initialPlayerOption = initialCodecOption = initialDolbyOption = initial4kOption =
        initialSpeedOption = initialHdr10Option = initialDolbyVisionOption = "默认";

        saveSettings();
    }

    /**
     * Returns the option list for a row tag. Any tag other than player and codec gets the same
     * 默认/支持/不支持 list, which covers 4k, dolby, speed, hdr10 and dolby_vision.
     */
    private List<String> getOptions(String type)
    {
        List<String> options = new ArrayList<>();
        if (TextUtils.equals(type, "player"))
        {
            options.add("默认");
            options.add("自研播放器");
            options.add("系统播放器");
        }
        else if (TextUtils.equals(type, "codec"))
        {
            options.add("默认");
            options.add("H.265（降低带宽占用、减少卡顿）");
            options.add("H.264");
        }
        else
        {
            options.add("默认");
            options.add("支持");
            options.add("不支持");
        }
        return options;
    }

    /**
     * The row tag doubles as the preference key; a missing key returns 默认, which matches each
     * row's default option.
     */
    private String getSavedValue(String type)
    {
        return this.mSharedPreferences.getString(type, "默认");
    }

    private void showExitDialog()
    {
        // Opens a new dialog only when none exists or the last one is hidden, so repeated back
        // presses do not stack dialogs.
        if ((this.mDialog == null) || (!this.mDialog.isShowing()))
        {
            this.mDialog = new ExitConfirmDialog(mContext);
            ((ExitConfirmDialog) this.mDialog).setListener(new ExitConfirmDialog.ExitConfirmListener(){
                @Override
                public void onConfirm()
                {
                    // Saves first, then leaves through onBackPressed, which does not pass through
                    // dispatchKeyEvent, so the prompt is not shown again.
                    saveSettings();
                    onBackPressed();
                }
                @Override
                public void onCancel()
                {

                }
            });

            this.mDialog.show();
        }
    }

    /**
     * Uses TextUtils.equals, which tolerates nulls; returns true if any of the seven rows differs
     * from its baseline.
     */
    private boolean hasChanges()
    {
        return  (!TextUtils.equals(playerOption, initialPlayerOption)) ||
                (!TextUtils.equals(codecOption, initialCodecOption)) ||
                (!TextUtils.equals(dolbyOption, initialDolbyOption)) ||
                (!TextUtils.equals(option4k, initial4kOption)) ||
                (!TextUtils.equals(speedOption, initialSpeedOption)) ||
                (!TextUtils.equals(hdr10Option, initialHdr10Option)) ||
                (!TextUtils.equals(dolbyVisionOption, initialDolbyVisionOption));
    }

    private void saveSettings()
    {
        // The keys match the row tags that getSavedValue reads, so the next visit restores these
        // values.
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putString("player", playerOption);
        editor.putString("codec", codecOption);
        editor.putString("4k", option4k);
        editor.putString("dolby", dolbyOption);
        editor.putString("speed", speedOption);
        editor.putString("hdr10", hdr10Option);
        editor.putString("dolby_vision", dolbyVisionOption);
        // commit writes synchronously, so the preferences already hold the new values before the
        // config getters below are called.
        editor.commit();
        // Without a config, the values are stored locally but nothing is sent to the player SDK.
        if (mPlayerConfig != null)
        {
            // Each setting is sent as a 32-bit integer taken from PlayerConfig, not as the option
            // strings held in this activity.
            Parameter params = Parameter.createInstance();
            params.setInt32("i_lab_player_type", mPlayerConfig.getPlayerType());
            params.setInt32("i_lab_playback_speed", mPlayerConfig.getOption("speed"));
            params.setInt32("i_lab_h265", mPlayerConfig.getH265Type());
            params.setInt32("i_lab_4k", mPlayerConfig.getOption("4k"));
            params.setInt32("i_lab_dolby", mPlayerConfig.getOption("dolby"));
            params.setInt32("i_lab_hdr10", mPlayerConfig.getOption("hdr10"));
            params.setInt32("i_lab_dolby_vision", mPlayerConfig.getOption("dolby_vision"));

            PlayerSdkManager.getInstance().invokeParams(48, params);
        }
    }
}
