package com.norlelor.video.module.plugincenter.bean;

import java.util.List;

/**
 * Host-side callbacks that the plugin beans use to read the app version and the load and run
 * state, and to start installs or drop dependency observers.
 */
public interface IPluginAppProxy {

    String getAppVersion();

    /**
     * 对于宿主，是否所有插件都是加载的
     *
     * @param pluginList 插件列表
     * @return 是否都已加载
     */
    boolean isHostAllLoad(List<CertainPlugin> pluginList);

    /**
     * 安装插件
     *
     * @param installInstance 需要安装的插件
     */
    void installPlugin(PluginConfigurationInstance installInstance);

    /**
     * 停止观察者
     * @param observerInstance 依赖其他插件的插件
     */
    void unregisterObserver(RelyOnPluginConfigurationInstance observerInstance);

    /**
     * 判断后台插件是否可以关闭
     * @param instance 后台插件实例
     * @return 是否可以关闭
     */
    boolean canKillBackgroundPlugin(PluginConfigurationInstance instance);

    /**
     * 判断插件是否在运行
     * @param instance 需要判断的插件
     * @return 是否在运行
     */
    boolean isPluginRunning(PluginConfigurationInstance instance);
}
