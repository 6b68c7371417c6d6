/*
 * Declares the GalaProvider module's calls as an IMMApi kept by @Keep and bound by @ModuleApi. All
 * eight methods, ids 0 to 7, are GET and return a value: JSON objects, booleans or a Transaction.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.annotation.module.v2.Param;
import com.norlelor.video.IMMApi;

import org.json.JSONObject;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_GALA_PROVIDER;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_GALA_PROVIDER;

@Keep
@ModuleApi(id = MODULE_ID_GALA_PROVIDER, name = MODULE_NAME_GALA_PROVIDER)
public interface IGalaProviderApi extends IMMApi
{
    /**
     * Empty marker type with no members, returned by beginTransaction.
     */
    interface Transaction {
    }

    @Method(id = 0, type = MethodType.GET)
    Transaction beginTransaction(String authority);

    @Method(id = 1, type = MethodType.GET)
    JSONObject getUserInfo();

    @Method(id = 2, type = MethodType.GET)
    JSONObject getVideoPlayHistory();

    @Method(id = 3, type = MethodType.GET)
    boolean putVideoPlayHistory(@Param("jsonHistory") JSONObject jsonHistory);

    @Method(id = 4, type = MethodType.GET)
    boolean updateUser(Boolean isSync);

    /**
     * Annotated never to return null, while key and format may both be null.
     */
    @Method(id = 5, type = MethodType.GET)
    @NonNull
    JSONObject getVideoPlayInfo(@Nullable String key, @Nullable String format);



    @Method(id = 6, type = MethodType.GET)
    JSONObject getBuildInfo();

    @Method(id = 7, type = MethodType.GET)
    JSONObject getPingBackInfo();
}
