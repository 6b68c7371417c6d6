package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

/**
 * Settings of the player provider that each player it builds is handed.
 */
public class PlayerExtraParams {
}
