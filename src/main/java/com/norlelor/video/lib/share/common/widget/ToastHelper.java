/*
 * Maps a flexible duration onto Toast's two lengths, then builds the toast or shows it.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    /**
     * A toast with the text; the duration is Toast.LENGTH_SHORT, Toast.LENGTH_LONG or
     * milliseconds, of which more than two seconds count as long.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Toast.LENGTH_LONG is 1 and Toast.LENGTH_SHORT is 0. So 1, 2001 and 3000 give long, while
        // 0, 1500, 2000 and negative values give short.
        return Toast.makeText(context, text, duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }
}
