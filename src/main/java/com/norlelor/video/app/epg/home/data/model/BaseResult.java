/*
 * A serializable base class for home results; it has no fields.
 */
package com.norlelor.video.app.epg.home.data.model;

import java.io.Serializable;

/**
 * The base of the home page's server results.
 */
public class BaseResult implements Serializable {
    /**
     * Fixed by hand so this class's serialized form keeps the same identity.
     */
    private static final long serialVersionUID = 1L;
}
