package com.norlelor.tvapi.tv3.result;

/**
 * A page of the TV API; callers parse it themselves.
 */
public class PageInfoResult {
    /**
     * The answer's JSON text.
     */
    public String result;
}
