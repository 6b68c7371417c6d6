package com.norlelor.video.app.screensaver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norlelor.video.app.screensaver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean IS_TOB = true;
  public static final boolean IS_OPR = false;
  public static final boolean IS_OPERATOR = false;
  // Git Info
  public static final String GIT_DATE = "Wed Feb 12 16:41:40 2020";
  public static final String GIT_REVISION = "9f3f8468";
  public static final String GIT_BRANCH_NAME = "";
}
