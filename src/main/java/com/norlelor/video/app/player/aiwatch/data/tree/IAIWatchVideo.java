package com.norlelor.video.app.player.aiwatch.data.tree;

/**
 * A program of the AI-watch tree; only named as a type so far.
 */
public interface IAIWatchVideo {
}
