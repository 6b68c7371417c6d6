/*
 * Collects the fields of a feedback report through a builder and turns them into one GET url on
 * the configured feedback service. The builder keeps insertion order, so fields appear in the url
 * in the order they were first set. build copies the map, so later builder calls do not change a
 * form already built.
 */
package com.norlelor.video.player.feedback.tracker.bean;

import com.norlelor.video.app.player.utils.UrlUtils;
import com.norlelor.video.player.feedback.tracker.path.TrackerPaths;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One feedback report: who sends it, about what, and the log it carries, sent as the query of the
 * feedback url. Values left unset are not sent.
 */
public class TrackerForm {
    private final Map<String, String> fields;

    private TrackerForm(Map<String, String> fields) {
        this.fields = fields;
    }

    public String buildUrl() {
        StringBuilder url = new StringBuilder(TrackerPaths.trackerUrl);
        // Continues an existing query with '&' when the configured url already holds a '?'.
        char separator = TrackerPaths.trackerUrl.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The separator switches to '&' only after a field is written, so skipped nulls never
            // leave a stray '&'.
            if (field.getValue() != null) {
                // Only values are encoded; keys, including those from setExtraInfo, go in as
                // given.
                url.append(separator).append(field.getKey()).append('=').append(UrlUtils.encodeUrl(field.getValue()));
                separator = '&';
            }
        }
        return url.toString();
    }

    public static class TrackerFormBuilder {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        public TrackerFormBuilder(String entry, String source, String sdkVersion, String model, String uuid,
                String deviceId) {
            fields.put("entry", entry);
            fields.put("source", source);
            fields.put("sdk_version", sdkVersion);
            fields.put("model", model);
            fields.put("uuid", uuid);
            fields.put("device_id", deviceId);
        }

        public TrackerFormBuilder setType(String type) {
            // Setting a key again replaces its value but keeps its first position in the url.
            fields.put("type", type);
            return this;
        }

        public TrackerFormBuilder setErrorCode(String errorCode) {
            fields.put("error_code", errorCode);
            return this;
        }

        public TrackerFormBuilder setErrorMessage(String errorMessage) {
            fields.put("error_message", errorMessage);
            return this;
        }

        public TrackerFormBuilder setExtra(String extra) {
            fields.put("extra", extra);
            return this;
        }

        /**
         * Each entry is sent as a field of its own.
         */
        public TrackerFormBuilder setExtraInfo(Map<String, String> extraInfo) {
            // An extra entry whose key matches a standard field, such as "log", replaces that
            // field's value.
            fields.putAll(extraInfo);
            return this;
        }

        public TrackerFormBuilder setLogContent(String logContent) {
            fields.put("log", logContent);
            return this;
        }

        public TrackerFormBuilder setIp(String ip) {
            fields.put("ip", ip);
            return this;
        }

        public TrackerForm build() {
            return new TrackerForm(new LinkedHashMap<String, String>(fields));
        }
    }
}
