/*
 * Enumerates five constant keys that carry no attached values.
 */
package com.norlelor.video.lib.share.sdk.player.util;

public enum FunctionKey
{
  INTERACT_RECOMMEND, AUTO_PLAY_NEXT, SKIP_FRONT_AD, DISABLE_ERROR_HELPER, DANCE;
}
