/*
 * One start callback, which an implementation provides by extending the nested abstract Wrapper,
 * so it also carries the IInterfaceWrapper mark.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.bizplugin;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Called once the biz plugin is ready, to run the start steps that wait for it.
 */
public interface IBizPluginInit {
    void initBizPlugin();

    abstract class Wrapper implements IBizPluginInit, IInterfaceWrapper {
    }
}
