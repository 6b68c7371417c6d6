package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * One item of the TV API's EPG results.
 */
public class EPGData implements Serializable {
    private static final long serialVersionUID = 1L;
}
