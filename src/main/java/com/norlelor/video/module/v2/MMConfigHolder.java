/*
 * Holds one mutable static value, which is 64 unless it is reassigned before being read.
 */
package com.norlelor.video.module.v2;

/**
 * Sizes of the module manager's tables.
 */
public class MMConfigHolder {

    public static int sInitCapacity = 64;
}
