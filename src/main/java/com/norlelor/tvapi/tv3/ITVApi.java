/*
 * Defines three TV API endpoints as static Api instances and runs them asynchronously. Each Api
 * builds its relative url once, at class load, from a key list: one query pair per key, each with
 * a %s mark that the caller's params fill by position through HttpUrl. callAsync makes sure the
 * current host is registered, then enqueues a RealHttpCall. Its RequestCallBack parses the JSON
 * into the Api's parse type, and toResult maps that to the value the IApiCallback receives. Page
 * endpoints keep the answer as text inside a PageInfoResult.
 */
package com.norlelor.tvapi.tv3;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.core.HttpDnsManager;
import com.norlelor.tvapi.core.HttpRequestConfigManager;
import com.norlelor.tvapi.http.call.HttpCall;
import com.norlelor.tvapi.http.call.RealHttpCall;
import com.norlelor.tvapi.http.callback.RequestCallBack;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.http.url.HttpUrl;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.RecommendResult;

/**
 * The TV API's calls. Each sends its parameters, in the order given, as the query of a GET to the
 * host that TvApiConfig names; a parameter without a known meaning goes as "p" and its position.
 */
public class ITVApi {
    /**
     * The key under which a newly seen host is registered as a url config.
     */
    private static final String URL_KEY = "tvapi";
    /**
     * The array's length sets how many %s marks the url gets: 30 here. A null entry becomes p
     * followed by its index.
     */
    private static final String[] PAGE_KEYS = {"uuid", null, null, "deviceId", "cookie", null, "pageType",
            "client", "albumId", "offset", "limit", "platform", null, "uid", "userCookie", null, null, null,
            "tvId", null, null, null, null, null, null, null, null, null, null, null};
    /**
     * Same layout as PAGE_KEYS for the first 19 keys, then more keys, for 35 marks in all.
     */
    private static final String[] PREVIEW_KEYS = {"uuid", null, null, "deviceId", "cookie", null, "pageType",
            "client", "albumId", "offset", "limit", "platform", null, "uid", "userCookie", null, null, null,
            "tvId", null, "ip", "version", "deviceUuid", null, null, "branchId", null, null, null, null, null,
            null, null, null, null};
    private static final String[] RECOMMEND_KEYS = {"tvQid", "channelType", "platform", null, "chnId", "uid",
            "vipTypes", null, null};
    /**
     * The url starts /api/page/data?uuid=%s&p1=%s&p2=%s&deviceId=%s and runs to p29=%s.
     */
    private static final Api<PageInfoResult> PAGE_DATA = new PageApi("pageData", "/api/page/data", PAGE_KEYS);
    private static final Api<PageInfoResult> PAGE_PREVIEW = new PageApi("pageInfoPreview", "/api/page/preview",
            PREVIEW_KEYS);
    /**
     * The url is
     * /api/recommend?tvQid=%s&channelType=%s&platform=%s&p3=%s&chnId=%s&uid=%s&vipTypes=%s&p7=%s&p8=%s.
     */
    private static final Api<RecommendResult> RECOMMEND = new Api<RecommendResult>("recommend", "/api/recommend",
            RECOMMEND_KEYS, RecommendResult.class);

    public static Api<PageInfoResult> pageDataApi() {
        return PAGE_DATA;
    }

    public static Api<PageInfoResult> pageInfoPreviewApi() {
        return PAGE_PREVIEW;
    }

    public static Api<RecommendResult> recommendApi() {
        return RECOMMEND;
    }

    public static class Api<T> {
        private final String mName;
        private final String mRelativeUrl;
        /**
         * Typed as Class<Object> so that the anonymous RequestCallBack<Object> can take any parse
         * type; the unchecked cast in toResult brings back T.
         */
        private final Class<Object> mParseType;

        /**
         * The answer's JSON is parsed into parseType, which toResult turns into the result.
         */
        @SuppressWarnings("unchecked")
        Api(String name, String path, String[] keys, Class<?> parseType) {
            mName = name;
            mParseType = (Class<Object>) parseType;
            StringBuilder url = new StringBuilder(path);
            for (int i = 0; i < keys.length; i++) {
                // The first key gets ? and every later key gets &. Example: keys {a, null} give
                // path?a=%s&p1=%s. Keys are appended as they are, without escaping.
                url.append(i == 0 ? '?' : '&').append(keys[i] == null ? "p" + i : keys[i]).append("=%s");
            }
            mRelativeUrl = url.toString();
        }

        /**
         * A null parameter goes as empty text. Api items are registered once for each request name,
         * so the name holds the host, and a changed host gets its own item.
         */
        public void callAsync(final IApiCallback<T> callback, String... params) {
            // The host is looked up again on every call, so a change to the configured host takes
            // effect on the next call.
            String host = HttpRequestConfigManager.getUrl(TvApiConfig.get().getApiHost());
            // Only a host with no registered config runs buildHttpDns and registration; a host
            // already registered skips both steps.
            if (HttpRequestConfigManager.getUrlConfigByBaseUrl(host) == null) {
                HttpDnsManager.getInstance().buildHttpDns();
                HttpRequestConfigManager.registerUrlConfig(URL_KEY, host, false, false);
            }
            // Values go in a copy, leaving the caller's array untouched. A null becomes empty text
            // because getFullUrl cannot insert null. With fewer params than keys, the remaining
            // marks stay as %s.
            String[] values = new String[params.length];
            for (int i = 0; i < params.length; i++) {
                values[i] = params[i] == null ? "" : params[i];
            }
            // The request name joins the host and the api name; for example, host h and name
            // recommend give hrecommend, so each host gets its own api item for each endpoint. The
            // body is null, which getParameters sends as null_body.
            HttpUrl url = new HttpUrl(host + mName, HttpRequestConfigManager.getProtocol(), host, mRelativeUrl, null, values);
            // The Request keeps the Builder defaults: GET, no headers, a new ApiItemConfig and no
            // group.
            RealHttpCall.newRealCall(new Request.Builder().httpUrl(url).build())
                    .enqueue(new RequestCallBack<Object>(mParseType) {
                        @Override
                        public void onSuccess(HttpCall call, Object parsed) {
                            callback.onSuccess(toResult(parsed));
                        }

                        @Override
                        public void onFailure(HttpCall call, HttpResponse response) {
                            // With no response, the http code is -1. Otherwise the message is the
                            // error message, or, when there is none, the api code as text, which
                            // String.valueOf writes as null for a null code.
                            callback.onException(response == null ? new ApiException("no response", -1)
                                    : new ApiException(response.getErrorMessage() != null ? response.getErrorMessage()
                                    : String.valueOf(response.getApiCode()), response.getHttpCode()));
                        }
                    });
        }

        @SuppressWarnings("unchecked")
        T toResult(Object parsed) {
            return (T) parsed;
        }
    }

    /**
     * Hands the page's JSON on as text.
     */
    private static class PageApi extends Api<PageInfoResult> {
        /**
         * Asks the parser for a String, and toResult wraps that string, unchanged, in a new
         * PageInfoResult.
         */
        PageApi(String name, String path, String[] keys) {
            super(name, path, keys, String.class);
        }

        @Override
        PageInfoResult toResult(Object content) {
            PageInfoResult result = new PageInfoResult();
            result.result = (String) content;
            return result;
        }
    }
}
