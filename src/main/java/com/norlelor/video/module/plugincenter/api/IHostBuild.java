/*
 * Exposes two strings that the host provides, reached as a module under the ids in
 * IHostModuleConstants.
 */
package com.norlelor.video.module.plugincenter.api;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * The host's build: its version and the device's id, for the plugin-center server.
 */
@ModuleApi(id = IHostModuleConstants.MODULE_ID_HOST_BUILD, name = IHostModuleConstants.MODULE_NAME_HOST_BUILD)
public interface IHostBuild {

    String getHostVersion();

    String getUUID();
}
