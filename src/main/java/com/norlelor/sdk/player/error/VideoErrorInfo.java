/*
 * Video error type; it declares no fields or methods.
 */
package com.norlelor.sdk.player.error;

public class VideoErrorInfo {
}
