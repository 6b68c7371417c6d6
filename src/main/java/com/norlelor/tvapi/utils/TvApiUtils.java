/*
 * Picks the Request-Id for a call, generating a random 32-character hex UUID without dashes when
 * the trace id is null or empty.
 */
package com.norlelor.tvapi.utils;

import java.util.UUID;

public class TvApiUtils {
    /**
     * The Request-Id header value of a call: its trace id, or a fresh id when it has none.
     */
    public static String getRequestId(String traceId) {
        return StringUtils.isEmpty(traceId) ? UUID.randomUUID().toString().replace("-", "") : traceId;
    }
}
