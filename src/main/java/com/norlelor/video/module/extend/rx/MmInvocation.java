/*
 * Describes one module call: the module and method being called, plus a mutable tag that
 * interceptors sharing the same invocation can use to pass data along that call.
 */
package com.norlelor.video.module.extend.rx;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norlelor.video.module.internal.MethodSpec;
import com.norlelor.video.module.internal.ModuleSpec;

import java.io.Serializable;

/**
 * 描述一次模块方法调用：模块信息、方法信息以及附加的标记。
 */
public class MmInvocation implements Serializable {

    private static final String TAG = "MMV2/MmInvocation";

    private final ModuleSpec<?> mModuleSpec;
    private final MethodSpec mMethodSpec;
    private Object mTag;

    public MmInvocation(ModuleSpec<?> moduleSpec) {
        this(moduleSpec, null);
    }

    /**
     * A null moduleSpec is rejected while a null methodSpec is allowed, but
     * InvokerHelper.invokeModuleApi refuses to run an invocation without a methodSpec.
     */
    public MmInvocation(ModuleSpec<?> moduleSpec, MethodSpec methodSpec) {
        mModuleSpec = moduleSpec;
        mMethodSpec = methodSpec;

        if (moduleSpec == null) {
            throw new IllegalArgumentException("The moduleSpec is null.");
        }
    }

    @NonNull
    public ModuleSpec<?> getModuleSpec() {
        return mModuleSpec;
    }

    @Nullable
    public MethodSpec getMethodSpec() {
        return mMethodSpec;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * The tag is the only mutable field and is not synchronized.
     */
    public void setTag(Object model) {
        this.mTag = model;
    }

}
