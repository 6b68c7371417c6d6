/*
 * Builds key-value parameter maps for pingback reports. An instance collects pairs through chained
 * add calls and build returns that same map. The static getCommonParams builds a new map of shared
 * fields: RAM mode, user id, user type and network kind. Memory levels 0, 1 and 2 become "lower",
 * "low" and "normal", and any other level also becomes "normal".
 */
package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.player.feature.config.MemoryLevelProvider;

import java.util.HashMap;
import java.util.Map;

public class PingBackParams {

    private Map<String, String> params = new HashMap<String, String>(20);
    private MemoryLevelProvider config;

    public PingBackParams() {

    }

    public PingBackParams(MemoryLevelProvider config) {
        this.config = config;
    }

	public String getBasicFiled() {
		// A provider passed to the constructor is used if present; the no-argument constructor
		// leaves it null, so the level comes from the global config provider instead. Level 1
		// yields "rammode=low".
		int level = config != null ? config.getMemoryLevel() : GetInterfaceTools
				.getIJSConfigDataProvider().getMemoryLevel();
		return new StringBuilder("rammode=").append(toRamModeName(level))
				.toString();
	}

    public PingBackParams add(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * Returns the internal map itself, so later add calls also change a map that was already
     * handed out.
     */
    public Map<String, String> build() {
        return this.params;
    }

    private static String toRamModeName(int level) {
		String rammode;
		switch (level) {
			case 0:
				rammode = "lower";
				break;
			case 1:
				rammode = "low";
				break;
			case 2:
				rammode = "normal";
				break;
			default:
				// Unknown, set to 'normal'
				rammode = "normal";
				break;
		}
		return rammode;
    }

	public static Map<String, String> getCommonParams() {
		Map<String, String> params = new HashMap<>(20);
		int level = GetInterfaceTools.getIJSConfigDataProvider().getMemoryLevel();
		String rammode = toRamModeName(level);
		params.put("rammode", rammode);
		params.put("pu", GetInterfaceTools.getIGalaAccountManager().getUserId());
		params.put("hu", GetInterfaceTools.getIGalaAccountManager().getUserType());
		// Any state in which isWifiConnected is false is reported as "wired".
		params.put("network", NetworkUtils.isWifiConnected() ? "wifi" : "wired");
		return params;
	}
}
