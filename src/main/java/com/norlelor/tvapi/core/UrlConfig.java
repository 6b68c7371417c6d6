/*
 * Binds a base url to the JAPIGroup that calls it and to a fillAuthorization flag. All three are
 * final and set once by the constructor, so a config never changes after it is made.
 */
package com.norlelor.tvapi.core;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;

/**
 * A registered base url with the group that calls it.
 */
public class UrlConfig {
    public final String baseUrl;
    public final JAPIGroup japiGroup;
    public final boolean fillAuthorization;

    public UrlConfig(String baseUrl, JAPIGroup japiGroup, boolean fillAuthorization) {
        this.baseUrl = baseUrl;
        this.japiGroup = japiGroup;
        this.fillAuthorization = fillAuthorization;
    }

    @Override
    public String toString() {
        // Leaves the group out, so a logged config shows only the url and the flag.
        return "UrlConfig{baseUrl=" + baseUrl + ", fillAuthorization=" + fillAuthorization + "}";
    }
}
