// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the API items of one host, called over HTTP with HttpURLConnection. The listener given to the
// constructor and the HTTP DNS strategy are kept by the native library only; here hosts resolve
// through the system resolver.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.tvapi.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class JAPIGroup {
    private final JAPIGroupConfig mConfig;
    private final Map<String, JAPIItemConfig> mItemConfigs = new ConcurrentHashMap<String, JAPIItemConfig>();
    private final Map<String, JAPIItemCallback> mItemCallbacks = new ConcurrentHashMap<String, JAPIItemCallback>();

    public JAPIGroup(JAPIGroupConfig config, Object listener, JAPIHttpDnsStrategy httpDnsStrategy) {
        mConfig = config;
    }

    public void createAPIItem(String name, JAPIItemConfig config, JAPIItemCallback callback) {
        mItemConfigs.put(name, config);
        mItemCallbacks.put(name, callback);
    }

    public void callSync(String name, JAPIResult result) {
        callSync(name, null, result);
    }

    /**
     * The item's callback turns the parameters into the url (the path, or else the item's relative
     * url, with each "%s" replaced by the next url parameter), the headers (after the group's common
     * ones) and the body. Connection failures are tried again up to the group's try count.
     */
    public void callSync(String name, Vector<String> parameters, JAPIResult result) {
        JAPIItemConfig item = mItemConfigs.get(name);
        JAPIItemCallback callback = mItemCallbacks.get(name);
        if (item == null || callback == null) {
            result.apiCode = JAPINetCode.JAPI_NET_CODE_INVALID_PARAMETER;
            return;
        }
        String protocol = callback.buildProtocolParameters(parameters);
        String path = callback.buildPathParameters(parameters);
        try {
            result.url = (protocol != null ? protocol : mConfig.protocol) + "://" + mConfig.baseUrl
                    + fill(path != null ? path : item.relativeUrl, callback.buildUrlParameters(parameters), item.urlNeedEscape);
        } catch (IOException e) {
            result.apiCode = JAPINetCode.JAPI_NET_CODE_URL_ERROR;
            return;
        }
        Map<String, String> headers = new LinkedHashMap<String, String>();
        if (mConfig.commonHeader != null) {
            headers.putAll(mConfig.commonHeader);
        }
        Map<String, String> itemHeaders = callback.buildHeaderParameters(parameters, UUID.randomUUID().toString().replace("-", ""));
        if (itemHeaders != null) {
            headers.putAll(itemHeaders);
        }
        result.requestHeader = headers;
        String method = "GET";
        String body = null;
        if (item.requestType == JAPIInitializeDataType.APIRequestType.APIRequestType_POST) {
            method = "POST";
            body = callback.buildPostParameters(parameters);
        } else if (item.requestType == JAPIInitializeDataType.APIRequestType.APIRequestType_PUT) {
            method = "PUT";
            body = callback.buildPutParameters(parameters);
        }
        int tries = Math.max(1, mConfig.maxTryCount);
        for (int i = 0; i < tries; i++) {
            long start = System.currentTimeMillis();
            try {
                perform(item, method, headers, body, result);
                return;
            } catch (MalformedURLException e) {
                result.apiCode = JAPINetCode.JAPI_NET_CODE_URL_ERROR;
                return;
            } catch (UnknownHostException e) {
                result.apiCode = JAPINetCode.JAPI_NET_CODE_RESOLVE_FAILED;
            } catch (IOException e) {
                result.apiCode = JAPINetCode.JAPI_NET_CODE_CONNECT_ERROR;
            } finally {
                JAPIExcutionData.NetworkDataItem dataItem = new JAPIExcutionData.NetworkDataItem();
                dataItem.total_time_ms = System.currentTimeMillis() - start;
                result.executionData.networkDataItems.add(dataItem);
            }
        }
    }

    private void perform(JAPIItemConfig item, String method, Map<String, String> headers, String body,
                         JAPIResult result) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(result.url).openConnection();
        try {
            connection.setConnectTimeout((int) mConfig.connectionTimeout);
            connection.setReadTimeout((int) mConfig.transferTimeout);
            connection.setInstanceFollowRedirects(item.allowRedirect);
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            result.response = in == null ? null : StreamUtils.readFully(in).toString("UTF-8");
            result.httpCode = code;
            result.apiCode = code >= 400 ? JAPINetCode.JAPI_NET_CODE_SERVER_ERROR : JAPINetCode.JAPI_NET_CODE_OK;
        } finally {
            connection.disconnect();
        }
    }

    private static String fill(String template, Vector<String> values, boolean escape) throws IOException {
        if (template == null) {
            throw new MalformedURLException("no path");
        }
        StringBuilder url = new StringBuilder();
        int from = 0;
        if (values != null) {
            for (String value : values) {
                int at = template.indexOf("%s", from);
                if (at < 0) {
                    break;
                }
                url.append(template, from, at).append(escape ? URLEncoder.encode(value, "UTF-8") : value);
                from = at + 2;
            }
        }
        return url.append(template.substring(from)).toString();
    }
}
