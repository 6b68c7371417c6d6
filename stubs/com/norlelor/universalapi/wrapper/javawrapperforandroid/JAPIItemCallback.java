// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the callback through which a call's parameters become its url, headers and body.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;
import java.util.Vector;

public interface JAPIItemCallback {
    String buildHostParameters(Vector<String> parameters);

    String buildPathParameters(Vector<String> parameters);

    String buildProtocolParameters(Vector<String> parameters);

    String buildFullUrlParameters(Vector<String> parameters);

    String buildPostParameters(Vector<String> parameters);

    String buildPutParameters(Vector<String> parameters);

    Vector<String> buildUrlParameters(Vector<String> parameters);

    Map<String, String> buildHeaderParameters(Vector<String> parameters, String traceId);

    Map<String, String> buildDownloadParameters(Vector<String> parameters);
}
