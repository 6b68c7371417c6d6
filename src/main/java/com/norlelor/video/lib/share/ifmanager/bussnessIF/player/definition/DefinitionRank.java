/*
 * getRank returns the code unchanged, so comparing ranks is comparing codes: 4 ranks above 2.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.definition;

/**
 * Orders definitions by picture quality, lowest first.
 */
public class DefinitionRank {
    /**
     * The rank of a definition code: the codes rise with the quality.
     */
    public static int getRank(int definition) {
        return definition;
    }
}
