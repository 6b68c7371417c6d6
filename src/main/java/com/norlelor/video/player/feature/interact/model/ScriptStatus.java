/*
 * The steps of a script request, from not yet asked, through json and unpacking, to failure.
 */
package com.norlelor.video.player.feature.interact.model;

/**
 * Where a script's request stands.
 */
public enum ScriptStatus {
    NotRequest,
    Requsting,
    JsonFinished,
    UnPackFinished,
    Error
}
