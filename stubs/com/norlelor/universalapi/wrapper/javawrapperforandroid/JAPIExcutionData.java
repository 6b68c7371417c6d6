// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// timing of the network attempts of one call.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.ArrayList;
import java.util.List;

public class JAPIExcutionData {
    public List<NetworkDataItem> networkDataItems = new ArrayList<NetworkDataItem>();

    public static class NetworkDataItem {
        public long total_time_ms;
    }
}
