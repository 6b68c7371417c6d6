package com.norlelor.video.lib.share.uikit2.model;

/**
 * An activity offered to users who stopped watching.
 */
public class InactiveUserModel {
}
