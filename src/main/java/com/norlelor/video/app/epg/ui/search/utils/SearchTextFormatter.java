/*
 * Prepares search words for display: null becomes empty and outer whitespace is trimmed, so "  cat
 * " gives "cat".
 */
package com.norlelor.video.app.epg.ui.search.utils;

/**
 * The search words as a title shows them.
 */
public class SearchTextFormatter {
    /**
     * The words trimmed; empty for none.
     */
    public static String format(String words) {
        return words == null ? "" : words.trim();
    }
}
