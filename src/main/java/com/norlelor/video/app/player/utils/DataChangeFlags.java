/*
 * Builds BitSet change masks in which each flag is a bit index; a negative flag makes set throw
 * IndexOutOfBoundsException.
 */
package com.norlelor.video.app.player.utils;

import java.util.BitSet;

public class DataChangeFlags {
    /**
     * A change set holding the one flag.
     */
    public static BitSet toFlag(int flag) {
        BitSet bitSet = new BitSet();
        bitSet.set(flag);
        return bitSet;
    }
}
