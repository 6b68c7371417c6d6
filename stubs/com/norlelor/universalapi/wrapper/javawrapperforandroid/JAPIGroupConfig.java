// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the settings shared by the API items of one host.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;

public class JAPIGroupConfig {
    final String baseUrl;
    final String protocol;
    final int maxTryCount;
    final long connectionTimeout;
    final long transferTimeout;
    /**
     * Headers sent with every call of the group.
     */
    public Map<String, String> commonHeader;

    public JAPIGroupConfig(String baseUrl, String protocol, boolean enableMultiPool, String certFilePath,
                           int maxTryCount, long connectionTimeout, long transferTimeout) {
        this.baseUrl = baseUrl;
        this.protocol = protocol;
        this.maxTryCount = maxTryCount;
        this.connectionTimeout = connectionTimeout;
        this.transferTimeout = transferTimeout;
    }
}
