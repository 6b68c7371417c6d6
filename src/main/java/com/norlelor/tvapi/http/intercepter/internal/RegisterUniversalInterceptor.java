/*
 * First link of the chain. It finds the UrlConfig whose base URL matches the request, makes sure
 * the request's API item is registered on that config's JAPIGroup, and forwards a copy of the
 * request carrying the group. Registration happens at most once per request name for the whole
 * process, guarded by a static set. It installs a callback that the group uses to pull path,
 * protocol, body, URL parameters and headers out of the vector that CallServerInterceptor passes
 * to callSync. That vector is read from its end: the last item is the protocol, the one before it
 * the path, the one before that the body, and everything earlier are URL parameters.
 */
package com.norlelor.tvapi.http.intercepter.internal;

import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.tvapi.core.HttpRequestConfigManager;
import com.norlelor.tvapi.core.UrlConfig;
import com.norlelor.tvapi.http.headers.HttpHeaders;
import com.norlelor.tvapi.http.intercepter.Interceptor;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.http.url.HttpUrl;
import com.norlelor.tvapi.params.ApiItemConfig;
import com.norlelor.tvapi.utils.CertUtils;
import com.norlelor.tvapi.utils.Logger;
import com.norlelor.tvapi.utils.StringUtils;
import com.norlelor.tvapi.utils.TvApiUtils;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class RegisterUniversalInterceptor implements Interceptor {

    private static final String TAG = "RegisterUniversalInterceptor";

    /**
     * Holds request names and is shared by every instance. Access is synchronized on the set
     * itself, so concurrent first calls with the same name register the item once.
     */
    private static final Set<String> alreadyRegisteredUrls = new HashSet<String>();

    @Override
    public HttpResponse intercept(Chain chain) throws IOException {

        Request request = chain.request();
        HttpUrl httpUrl = request.httpUrl();
        String reqUrl = httpUrl.getFullUrl();
        //locate UrlConfig
        UrlConfig urlConfig = HttpRequestConfigManager.getUrlConfigByBaseUrl(httpUrl.getBaseUrl());
        // An unregistered base URL becomes an IOException, which RealHttpCall turns into an error
        // response; the logging and server interceptors never run.
        if (urlConfig == null) {
            throw new IOException("can't locate returnType by url: " + reqUrl);
        }
        Logger.d(TAG, "locate of " + request.url() + " urlConfig is: " + urlConfig);

        //register the api item on the group once
        JAPIGroup japiGroup = urlConfig.japiGroup;
        createApi(urlConfig.fillAuthorization, request, httpUrl, japiGroup);

        //pass the request on with its JAPIGroup attached
        request = request.newBuilder().jApiGroup(japiGroup).build();
        return chain.proceed(request);
    }

    /**
     * The check and the add happen inside one synchronized block, so creating an item and marking
     * it registered cannot interleave for one name. Items are keyed by request name alone, so a
     * second service using the same name is not registered again.
     */
    private static void createApi(boolean fillAuthorization, final Request request, HttpUrl httpUrl, JAPIGroup japiGroup) {

        synchronized (alreadyRegisteredUrls) {
            if (!alreadyRegisteredUrls.contains(httpUrl.getRequestName())) {
                ApiItemConfig cfg = request.apiItemConfig();
                // Computed once at registration, because the callback built here is reused for
                // every later call with this name. The headers, this Authorization check, the
                // relative URL and the apiItemConfig all come from the request that first
                // registered the name.
                final boolean callerAuthorization = request.headers() != null && request.headers().get("Authorization") != null;
                // Any method other than POST or PUT, compared case-insensitively, is registered as
                // GET.
                JAPIInitializeDataType.APIRequestType apiRequestType = JAPIInitializeDataType.APIRequestType.APIRequestType_GET;
                if ("POST".equalsIgnoreCase(request.method())) {
                    apiRequestType = JAPIInitializeDataType.APIRequestType.APIRequestType_POST;
                } else if ("PUT".equalsIgnoreCase(request.method())) {
                    apiRequestType = JAPIInitializeDataType.APIRequestType.APIRequestType_PUT;
                }

                JAPIItemConfig japiItemConfig = new JAPIItemConfig(
                        httpUrl.getRelativeUrl(),
                        apiRequestType,
                        cfg.bRealTimeResponse,
                        cfg.bAllowRedirect,
                        cfg.nMaxRedirects,
                        cfg.bUsePingback,
                        cfg.bUrlNeedEscape,
                        cfg.bAllResult,
                        cfg.bPrintKeyLog);

                // parameters end with body, path and protocol; everything before them are url parameters
                JAPIItemCallback japiItemCallback = new JAPIItemCallback() {
                    // Host, full URL and download parts are not supplied by this callback; their
                    // builders return null.
                    @Override
                    public String buildHostParameters(Vector<String> parameters) {
                        return null;
                    }

                    @Override
                    public String buildPathParameters(Vector<String> parameters) {
                        String path = null;
                        if (parameters != null) {
                            int size = parameters.size();
                            // For the vector [a, b, body, /v1/list, https], size 5 gives index 3,
                            // so the path is "/v1/list"; fewer than two items give null.
                            if (size >= 2) {
                                path = parameters.get(size - 2);
                            }
                            Logger.d(TAG, "buildPathParameters path: " + path);
                        }
                        return path;
                    }

                    @Override
                    public String buildProtocolParameters(Vector<String> parameters) {
                        String protocol = null;
                        if (parameters != null) {
                            int size = parameters.size();
                            if (size >= 1) {
                                protocol = parameters.get(size - 1);
                            }
                            // An https choice from the caller falls back to http when no
                            // certificate file exists, the same rule used at registration.
                            if (HttpRequestConfigManager.PROTOCOL_HTTPS.equalsIgnoreCase(protocol) && !CertUtils.isCertFileExist()) {
                                protocol = HttpRequestConfigManager.PROTOCOL_HTTP;
                            }
                            Logger.d(TAG, "buildProtocolParameters protocol: " + protocol);
                        }
                        return protocol;
                    }

                    @Override
                    public String buildFullUrlParameters(Vector<String> parameters) {

                        return null;
                    }

                    @Override
                    public String buildPostParameters(Vector<String> parameters) {
                        String postParam = null;
                        if (parameters != null) {
                            int size = parameters.size();
                            if (size >= 3) {
                                postParam = parameters.get(size - 3);
                                // The placeholder "null_body", compared case-insensitively, means
                                // no body; fewer than three items also give null.
                                if ("null_body".equalsIgnoreCase(postParam)) {
                                    postParam = null;
                                }
                            }
                            Logger.d(TAG, "buildPostParameters: " + postParam);
                        }
                        return postParam;
                    }

                    @Override
                    public String buildPutParameters(Vector<String> parameters) {
                        String putParam = null;
                        if (parameters != null) {
                            int size = parameters.size();
                            if (size >= 3) {
                                putParam = parameters.get(size - 3);
                                // The same body slot and "null_body" rule as for POST apply to
                                // PUT.
                                if ("null_body".equalsIgnoreCase(putParam)) {
                                    putParam = null;
                                }
                            }
                            Logger.d(TAG, "buildPutParameters: " + putParam);
                        }
                        return putParam;
                    }

                    @Override
                    public Vector<String> buildUrlParameters(Vector<String> parameters) {
                        Vector<String> urlParams = null;
                        if (parameters != null) {
                            int size = parameters.size();
                            // Fewer than three items give null rather than an empty vector, and
                            // exactly three give an empty one. For the five-item example the loop
                            // copies indices 0 and 1, giving [a, b].
                            if (size >= 3) {
                                urlParams = new Vector<String>();
                                for (int i = 0; i < size - 3; i++) {
                                    urlParams.add(parameters.get(i));
                                }
                                Logger.d(TAG, "buildUrlParameters: " + urlParams);
                            }
                        }
                        return urlParams;
                    }

                    @Override
                    public Map<String, String> buildHeaderParameters(Vector<String> parameters, String traceId) {
                        // When the captured request carried headers, entries are put into that
                        // same object on every call; otherwise a new one is made each time.
                        HttpHeaders preHeaders = request.headers();
                        if (preHeaders == null) {
                            preHeaders = new HttpHeaders();
                        }
                        // The Request-Id is derived from the traceId the group passes for this
                        // particular call, so it differs per call even though the callback is
                        // shared.
                        preHeaders.put("Request-Id", TvApiUtils.getRequestId(traceId));
                        Logger.d(TAG, "preHeaders: " + preHeaders.getHeadersMap());
                        // The cached authorization is added only when three things hold: the
                        // service was registered with fillAuthorization, the first request carried
                        // no Authorization header, and the cached value is non-empty.
                        if (!callerAuthorization && fillAuthorization) {
                            String authorization = ApiDataCache.getRegisterDataCache().getAuthorization();
                            if (!StringUtils.isEmpty(authorization)) {
                                preHeaders.put("Authorization", authorization);
                            }

                        }
                        Logger.d(TAG, "buildHeaderParameters: " + preHeaders.getHeadersMap());
                        return preHeaders.getHeadersMap();
                    }

                    @Override
                    public Map<String, String> buildDownloadParameters(Vector<String> parameters) {
                        return null;
                    }
                };

                // Registered under the request name, the same name CallServerInterceptor passes to
                // callSync.
                japiGroup.createAPIItem(httpUrl.getRequestName(), japiItemConfig, japiItemCallback);

                // The name is marked only after createAPIItem returns. If that call throws, the
                // name stays unmarked and the next request tries again.
                alreadyRegisteredUrls.add(httpUrl.getRequestName());
            }
        }
    }
}
