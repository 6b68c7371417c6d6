/*
 * Turns an incoming intent carrying a package name and an APK path into a system install request,
 * then reports the outcome through AppInstallNotifier and closes itself. onCreate sends its launch
 * intent through onNewIntent, which stores the package and path in fields that installApk and
 * onActivityResult later read for their notifications. When the install request is launched, the
 * activity stays open until the result for request code 177 arrives; every other path finishes at
 * once.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.install.AppInstallNotifier;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.File;

public class EmptyActivity extends QBaseActivity
{
  private String apkFilePath;
  private String intentPackage;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The first launch and later deliveries share this one parsing path.
    onNewIntent(getIntent());
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);

    if (intent != null) {
      String packageName = intent.getStringExtra("extra-args-intent-package");
      String path = intent.getStringExtra("extra-args-intent-data");

      // An intent without a package name never notifies anyone. The fields are set before
      // installApk runs because its failure notices read intentPackage.
      if (!TextUtils.isEmpty(packageName)) {
        intentPackage = packageName;
        apkFilePath = path;
        // Only a launched install request keeps the activity alive; every failure falls through to
        // finish.
        if (installApk(path)) {
          return;
        }
      }
    }

    finish();
  }

  private boolean installApk(String path)
  {
    if (TextUtils.isEmpty(path)) {
      AppInstallNotifier.notifyInstallFailed(this, this.intentPackage);
      return false;
    }

    File apkFile = new File(path);
    if (!apkFile.exists()) {
      AppInstallNotifier.notifyInstallFailed(this, this.intentPackage);
      return false;
    }
    try
    {
      // Any exception from here on, including one from preparing the file or starting the
      // activity, is reported as an install failure.
      ApkFileHelper.prepareApkFile(apkFile);

      Uri uri = Uri.fromFile(apkFile);
      Intent installApkIntent = new Intent();
      installApkIntent.setAction("android.intent.action.VIEW");
      installApkIntent.setDataAndType(uri, "application/vnd.android.package-archive");

      installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

      int count = 0;
      // Each activity that can handle the intent is granted access to the file URI, and the count
      // decides how it is launched.
      for (ResolveInfo info : getPackageManager().queryIntentActivities(installApkIntent, 65536)) {
        grantUriPermission(info.activityInfo.packageName, uri, 3);
        ++count;
      }

      Intent intent = installApkIntent;
      // With no handler only a toast is shown before the launch below. Exactly one handler is
      // opened directly, and two or more go through a chooser.
      if (count == 0)
      {
        ToastHelper.makeText(this, 
          ResourceUtil.getStr(R.string.tip_apk_installer_not_found), 3000).show();
      }
      else if (1 < count)
      {
        intent = Intent.createChooser(installApkIntent, 
          getString(R.string.title_chooser_install_application));
      }
      startActivityForResult(intent, 177);

      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      AppInstallNotifier.notifyInstallFailed(this, this.intentPackage);
      return false;
    }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes are left to the base class and do not close the activity. A result of -1
    // counts as success and any other value as failure.
    if (requestCode == 177) {
      if (resultCode == -1) {
        AppInstallNotifier.notifyInstallSucceeded(this, this.intentPackage);
      } else {
        AppInstallNotifier.notifyInstallFailed(this, this.intentPackage);
      }
      finish();
    }
  }
}
