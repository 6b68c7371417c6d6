package com.norlelor.video.lib.share.uikit2.utils;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.item.cloudui.StyleProvider;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's cloud styles, read once from res/raw/uikit_styles.json.
 */
public class StyleProviderUtils {
    private static StyleProvider styleProvider;

    public static synchronized StyleProvider getStyleProvider() {
        if (styleProvider == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ResourceUtil.getContext().getResources().openRawResource(R.raw.uikit_styles)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the styles", e);
            }
            styleProvider = new StyleProvider(JSON.parseObject(new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8)));
        }
        return styleProvider;
    }
}
