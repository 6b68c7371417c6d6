/*
 * Holds a preview time and preview type that parse reads from a JSON string; the getters return
 * whatever the last successful parse stored, or 0 before any parse.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import android.text.TextUtils;

import org.json.JSONObject;

public class PreviewInfo
{
  public static final int PREVIEW_TYPE_CAN_NOT_PLAY = 1;
  public static final int PREVIEW_TYPE_CAN_PLAY = 4;

  public static final int PREVIEW_TYPE_PREVIEW_EPISODE = 3;
  public static final int PREVIEW_TYPE_PREVIEW_MINUITE = 2;
  public static final int PREVIEW_TYPE_UNKOWN = 0;
  private int mPreviewTime;
  private int mPreviewType;

  public int getPreviewTime()
  {
    return this.mPreviewTime;
  }

  public int getPreviewType() {
    return this.mPreviewType;
  }

  // Malformed JSON is ignored and leaves the current values unchanged.
  public void parse(String json) {
    if (!TextUtils.isEmpty(json))
      try {
        JSONObject object = new JSONObject(json);

        // optInt yields 0 for a missing key, so an absent previewType reads as
        // PREVIEW_TYPE_UNKOWN.
        this.mPreviewTime = object.optInt("previewTime");
        this.mPreviewType = object.optInt("previewType");
      }
      catch (Exception e)
      {
      }
  }
}
