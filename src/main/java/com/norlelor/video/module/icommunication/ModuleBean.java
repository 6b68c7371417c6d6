/*
 * Carries one module request as a mutable value. obtain fills in the target and the action, putArg
 * and getArg fill and read the argument map, and release empties that map after handling. The
 * Parcelable part writes the three ids and then the map in a fixed order, and createFromParcel
 * reads them back in the same order.
 */
package com.norlelor.video.module.icommunication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to a module: the module's id and name, the action (the method id) and the
 * arguments by name. It crosses processes as a Parcel, so remote arguments must be values that a
 * Parcel can write.
 */
public class ModuleBean implements Parcelable {

    private int mModule;
    private String mModuleName;
    private int mAction;
    /**
     * Final, so a bean keeps one map for its whole life: release and readMap empty or fill it in
     * place instead of replacing it.
     */
    private final HashMap<String, Object> mArgs = new HashMap<>();

    /**
     * Each call makes a new bean; nothing is pooled or reused.
     */
    public static ModuleBean obtain(int module, String moduleName, int action) {
        ModuleBean bean = new ModuleBean();
        bean.mModule = module;
        bean.mModuleName = moduleName;
        bean.mAction = action;
        return bean;
    }

    /**
     * Drops the arguments once the module has handled the request.
     */
    public static void release(ModuleBean bean) {
        if (bean != null) {
            bean.mArgs.clear();
        }
    }

    public int getModule() {
        return mModule;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public int getAction() {
        return mAction;
    }

    public Object getArg(String key) {
        return mArgs.get(key);
    }

    public void putArg(String key, Object value) {
        // A repeated key replaces the earlier value; HashMap accepts a null key or value.
        mArgs.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mModule);
        dest.writeString(mModuleName);
        dest.writeInt(mAction);
        dest.writeMap(mArgs);
    }

    public static final Creator<ModuleBean> CREATOR = new Creator<ModuleBean>() {
        @Override
        public ModuleBean createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, which matches the write order of module,
            // name and action.
            ModuleBean bean = obtain(source.readInt(), source.readString(), source.readInt());
            source.readMap(bean.mArgs, ModuleBean.class.getClassLoader());
            return bean;
        }

        @Override
        public ModuleBean[] newArray(int size) {
            return new ModuleBean[size];
        }
    };

    @Override
    public String toString() {
        return "ModuleBean{module=" + mModule + ", name=" + mModuleName + ", action=" + mAction + ", args=" + mArgs + "}";
    }
}
