/*
 * Defines a set of enum constants and a helper that form-encodes text as UTF-8, returning an empty
 * string for input judged empty or when encoding fails.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

    public static enum PhotoSize {
        _260_360,
        _320_180,
        _354_490,
        _195_270,
        _230_230,
        _470_230,
        _280_280,
        _480_270,
        _160_90,
        _128_128,
        _495_495
    }

    public static String encodeUrl(String str) {
        if (!ObjectUtils.isEmpty(new String[]{str})) {
            try{
                // Form encoding turns spaces into '+', so "a b" becomes "a+b".
                return URLEncoder.encode(str, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e("urlEncode", e.getMessage());
                return "";
            }
        } else {
            return "";
        }
    }

}
