/*
 * Lazily builds one shared style provider from a raw JSON resource, decoded as UTF-8 and parsed by
 * fastjson. The method is synchronized, so concurrent first calls read the file only once.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.utils.StreamUtils;
import com.norlelor.uikit.item.cloudui.StyleProvider;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.IOException;

/**
 * The app's cloud styles, read once from res/raw/uikit_styles.json.
 */
public class StyleProviderUtils {
    private static StyleProvider styleProvider;

    public static synchronized StyleProvider getStyleProvider() {
        if (styleProvider == null) {
            String styles;
            try {
                styles = StreamUtils.readFully(ResourceUtil.getContext().getResources().openRawResource(R.raw.uikit_styles)).toString("UTF-8");
            } catch (IOException e) {
                // Turned into an unchecked exception so that callers need no try block. The field
                // stays null, so the next call tries to read again.
                throw new IllegalStateException("cannot read the styles", e);
            }
            styleProvider = new StyleProvider(JSON.parseObject(styles));
        }
        return styleProvider;
    }
}
