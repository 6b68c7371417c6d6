// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the settings of one API item. Real-time response, pingback, all-result and key-log settings are
// kept but have no effect here.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public class JAPIItemConfig {
    final String relativeUrl;
    final JAPIInitializeDataType.APIRequestType requestType;
    final boolean allowRedirect;
    final boolean urlNeedEscape;

    public JAPIItemConfig(String relativeUrl, JAPIInitializeDataType.APIRequestType requestType,
                          boolean realTimeResponse, boolean allowRedirect, int maxRedirects,
                          boolean usePingback, boolean urlNeedEscape, boolean allResult, boolean printKeyLog) {
        this.relativeUrl = relativeUrl;
        this.requestType = requestType;
        this.allowRedirect = allowRedirect;
        this.urlNeedEscape = urlNeedEscape;
    }
}
