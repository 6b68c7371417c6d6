/*
 * Prepares cross-process calls. obtainModuleBean copies a call's arguments into a ModuleBean by
 * key, and findCallbackParam picks out the Callback, which is kept out of the bean.
 */
package com.norlelor.video.module.extend.helper;

import com.norlelor.annotation.module.v2.Param;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Turns a module interface call into the ModuleBean that a module in another process takes.
 */
public class IPCHelper {

    /**
     * Returns the first argument that is a Callback, or null.
     */
    public static Callback findCallbackParam(Method method, Object[] params) {
        if (params != null) {
            for (Object param : params) {
                // When several Callbacks are passed, the first one wins.
                if (param instanceof Callback) {
                    return (Callback) param;
                }
            }
        }
        return null;
    }

    /**
     * Each argument except a Callback is put under its @Param name, or "arg" + its index.
     */
    public static ModuleBean obtainModuleBean(int moduleId, String moduleName, int methodId, Method method,
                                              Object[] params) {
        ModuleBean bean = ModuleBean.obtain(moduleId, moduleName, methodId);
        Annotation[][] annotations = method.getParameterAnnotations();
        // params must line up with the method's parameters, since annotations[i] is read for each
        // index.
        for (int i = 0; params != null && i < params.length; i++) {
            if (params[i] instanceof Callback) {
                // A skipped Callback still counts toward the index: for (String a, Callback c,
                // Object b) the keys are "arg0" and "arg2".
                continue;
            }
            String key = "arg" + i;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Param) {
                    // A @Param name replaces the positional key, and the receiver must read that
                    // same name.
                    key = ((Param) annotation).value();
                }
            }
            bean.putArg(key, params[i]);
        }
        return bean;
    }
}
