/*
 * Identifies a module by its interface and an optional process. The module name is derived once,
 * at construction, from the @ModuleApi annotation or from the interface's binary class name. Specs
 * are built only through the of factories, and their fields are final.
 */
package com.norlelor.video.module.internal;

import android.text.TextUtils;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.SharedContext;

import java.io.Serializable;

/**
 * Names a module by its interface, and optionally the process it is wanted in. The module name is
 * the @ModuleApi name of the interface, or the interface's class name without one.
 */
public class ModuleSpec<T> implements Serializable {

    private final Class<T> mInterface;
    private final String mModuleName;
    private final String mProcessName;

    private ModuleSpec(Class<T> moduleInterface, String processName) {
        ModuleApi api = moduleInterface.getAnnotation(ModuleApi.class);
        mInterface = moduleInterface;
        // For a nested interface without the annotation, getName gives the form with a dollar
        // sign, such as com.example.Outer$IApi.
        mModuleName = api != null ? api.name() : moduleInterface.getName();
        mProcessName = processName;
    }

    public static <T> ModuleSpec<T> of(Class<T> moduleInterface) {
        // A spec without a process is neither local nor remote, and ModuleRouter.getRemoteModule
        // returns null for it.
        return of(moduleInterface, null);
    }

    public static <T> ModuleSpec<T> of(Class<T> moduleInterface, String processName) {
        return new ModuleSpec<>(moduleInterface, processName);
    }

    public Class<T> getInterface() {
        return mInterface;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public String getProcessName() {
        return mProcessName;
    }

    /**
     * True when the spec names the current process; a spec without a process is neither local
     * nor remote.
     */
    public boolean isLocalModule() {
        return !TextUtils.isEmpty(mProcessName)
                && mProcessName.equals(SharedContext.getInstance().getCurrentProcessName());
    }

    public boolean isRemoteModule() {
        // Any non-empty name that differs from the current process counts as remote, even if no
        // module runs in that process.
        return !TextUtils.isEmpty(mProcessName)
                && !mProcessName.equals(SharedContext.getInstance().getCurrentProcessName());
    }

    @Override
    public String toString() {
        return "ModuleSpec{" + mModuleName + ", process=" + mProcessName + "}";
    }
}
