/*
 * Gives the multi-screen message type its nested RequestKind enum.
 */
package com.norlelor.video.lib.share.multiscreen.coreservice.model;

/**
 * A multi-screen message; its request kind is what home's request event carries.
 */
public class MSMessage {
    public enum RequestKind {
    }
}
