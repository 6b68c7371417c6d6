package com.norlelor.tvapi.type;

/**
 * Kind of pay mark on an episode. Only named as a type so far.
 */
public enum PayMarkType {
}
