package com.norlelor.video.lib.share.common.activity;

import android.app.Activity;

/**
 * The base of the app's activities; the pages here need nothing beyond Activity.
 */
public class QBaseActivity extends Activity {
}
