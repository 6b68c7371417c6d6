/*
 * encodeUrl does form-style UTF-8 encoding: a space becomes a plus, and reserved characters and
 * each byte of a multibyte character are percent-encoded. Null and empty input give an empty
 * string.
 */
package com.norlelor.video.app.player.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {
    @Test
    public void encodesUtf8FormStyleAndGivesEmptyForNothing() {
        assertEquals("a+b%26c%3D%E4%B8%AD", UrlUtils.encodeUrl("a b&c=中"));
        assertEquals("", UrlUtils.encodeUrl(""));
        assertEquals("", UrlUtils.encodeUrl(null));
    }
}
