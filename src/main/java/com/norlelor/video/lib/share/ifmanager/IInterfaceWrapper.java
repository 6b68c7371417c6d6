package com.norlelor.video.lib.share.ifmanager;

/**
 * Marks the one instance that implements a shared interface and that GetInterfaceTools hands out.
 */
public interface IInterfaceWrapper {
}
