/*
 * Gathers the downloadable plugins from a list, including the plugins they depend on, starts one
 * PluginDownloader per plugin and moves each plugin's state as download events come back.
 * download() first builds a set with collectOrSeparatePlugins, then sends one pingback per plugin
 * and one summary pingback, and gives each plugin a PluginDownloader with this object as callback.
 * Progress marks the state as downloading, success marks it downloaded and installs when allowed,
 * and error marks it failed. Success and error first look up the matching instance through
 * PluginController and change state on that one.
 */
package com.norlelor.video.plugincenter.download;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.RelyOnPluginConfigurationInstance;
import com.norlelor.video.plugincenter.PluginController;
import com.norlelor.video.plugincenter.pingback.PluginPingbackSender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载Helper，download函数是下载的总入口
 * <p/>
 * 下载请使用{@link PluginDownloader}，不要直接使用downloader的api。
 * 
 */
public class PluginDownloadHelper implements IDownloadCallback {
	private static final String TAG = "PluginDownloadHelper";
	/**
	 * Caller's list, kept by reference; download() reads it when called, not at construction.
	 */
	List<PluginConfigurationInstance> pluginInstances;// 传入的插件实例

	public PluginDownloadHelper(List<PluginConfigurationInstance> pluginInstances) {
		super();
		this.pluginInstances = pluginInstances;
	}

	/**
	 * 下载入口函数
	 */
	public void download() {
		// 搜集可下载的插件，并实现插件间的区分
		Set<PluginConfigurationInstance> pluginToDownload = collectOrSeparatePlugins(pluginInstances);
		// The summary starts with the plugin count, and each plugin appends
		// _package_version_stateLevel, so two plugins give the count 2 followed by two such
		// groups. HashSet iteration order is unspecified, so the order of the groups can change
		// between runs.
		StringBuilder sb = new StringBuilder(String.valueOf(pluginToDownload.size()));
		for (PluginConfigurationInstance pci : pluginToDownload) {
			sb.append("_").append(pci.packageName).append("_").append(pci.pluginVer).append("_")
					.append(pci.pluginState.stateLevel);

			// Each per-plugin pingback is sent before that plugin's download starts; the summary
			// pingback goes out only after the loop has started them all.
			PluginPingbackSender.cPluginDownloadItem(pci.packageName, pci.pluginVer,
					pci.pluginState.stateLevel);

			// 遍历所有插件，开启下载。
			download(pci);
		}
		// 上报所有的下载
		PluginPingbackSender.cPluginDownloadSet(sb.toString());
	}

	/**
	 * 检查插件当前状态是否可下载
	 */
	private boolean canDownloaded(PluginConfigurationInstance pci) {
		return pci.pluginState.canDownload();
	}

	/**
	 * 将插件列表里的插件都分离出来，依赖插件与宿主插件的都保存在toDownload里。
	 * 注意下载依赖插件也需要经过检查
	 */
	@SuppressWarnings("deprecation")
	private Set<PluginConfigurationInstance> collectOrSeparatePlugins(
			List<PluginConfigurationInstance> pluginInstances) {
		// Each call uses a fresh set. Recursive calls for dependencies return their own sets,
		// which are merged with addAll, so set equality decides which repeats collapse into one
		// entry.
		Set<PluginConfigurationInstance> toDownload = new HashSet<PluginConfigurationInstance>();
		// 遍历所有插件
		for (PluginConfigurationInstance pci : pluginInstances) {
			// 首先判断是否可以下载
			if (!this.canDownloaded(pci)) {
				PluginDebugLog.runtimeFormatLog(TAG, "plugin cannot download" + pci.packageName);
				// 非下载状态，跳过
				continue;
			}
			// 如果该插件在要下载的列表里面，不重复下载
			if (toDownload.contains(pci)) {
				PluginDebugLog.downloadFormatLog(TAG,
						"onLineInstance is already in list toDownload, pkgName: %s", pci.packageName);
				continue;
			}
			// 可下载，加进列表里。
			toDownload.add(pci);
			// 依赖型的插件下载，依赖插件也加进下载列表。
			if (pci instanceof RelyOnPluginConfigurationInstance) {
				// Each dependency's displayed instance is pre-filtered by canDownload and then run
				// through this same method, which checks the state again and also pulls in that
				// dependency's own dependencies.
				RelyOnPluginConfigurationInstance rpci = (RelyOnPluginConfigurationInstance) pci;
				List<PluginConfigurationInstance> relPCIInstances = new ArrayList<PluginConfigurationInstance>();
				// 将插件依赖的其他插件加入列表
				for (Map.Entry<String, CertainPlugin> entry : rpci.reliedPlugins.entrySet()) {
					PluginConfigurationInstance relPCI = entry
							.getValue()
							.getDisplayedPluginConfigurationInstance();
					if (relPCI.pluginState.canDownload()) {
						// TODO 这里没有判断冲突
						relPCIInstances.add(relPCI);
					}
				}
				toDownload.addAll(collectOrSeparatePlugins(relPCIInstances));
			}
		}
		return toDownload;
	}

	/**
	 * 一个具体插件实例单一的下载<br />
	 * 注意：实例必须是已经经过合法性检查了的。
	 */
	private void download(PluginConfigurationInstance pcInstance) {
		PluginDebugLog.runtimeFormatLog(TAG, "start download, package = %s",
				pcInstance.packageName);
		// Every call creates a new PluginDownloader with this helper as its callback, so all
		// plugins of one batch report back to the same object.
		new PluginDownloader(pcInstance, this).downLoad();
	}

	@Override
	public void onStart(PluginConfigurationInstance pluginConfigurationInstance) {
	}

	@Override
	public void onDownloading(PluginConfigurationInstance pluginConfigurationInstance) {
		// Acts only after PluginDownloader has attached a DownloadItem. It is called on every
		// progress event, so the downloading state is set again each time.
		if (pluginConfigurationInstance != null && pluginConfigurationInstance.downloadItem != null) {
			pluginConfigurationInstance.pluginState.downloading();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onSuccess(PluginConfigurationInstance pluginConfigurationInstance) {
		if (pluginConfigurationInstance != null && pluginConfigurationInstance.downloadItem != null) {
			PluginDebugLog.runtimeFormatLog(TAG, "downloaded, package = %s",
					pluginConfigurationInstance.packageName);
			// 获得正确实例。
			PluginConfigurationInstance correctInstance = PluginController.getInstance()
					.getCorrespondingInstance(pluginConfigurationInstance);
			// The passed instance may not be the one PluginController tracks, so state moves on
			// the returned instance. When no match is found, nothing is marked or installed.
			if (correctInstance != null) {
				correctInstance.pluginState.downloaded();
				// Installation starts only if the state still allows it after being marked
				// downloaded; otherwise the result is only logged.
				if (correctInstance.pluginState.canInstall()) {
					PluginController.getInstance().installPlugin(correctInstance);
				} else {
					PluginDebugLog.runtimeFormatLog(TAG, "onSuccess:%s but cantInstall",
							correctInstance);
				}
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onError(PluginConfigurationInstance pluginConfigurationInstance) {
		if (pluginConfigurationInstance != null && pluginConfigurationInstance.downloadItem != null) {
			PluginDebugLog.downloadFormatLog(TAG, "download error, DownloadItem:%s",
					pluginConfigurationInstance.downloadItem);
			// 获得正确实例。
			PluginConfigurationInstance correctInstance = PluginController.getInstance()
					.getCorrespondingInstance(pluginConfigurationInstance);
			if (correctInstance != null) {
				// As with success, the failure is recorded on the controller's matching instance,
				// not on the instance passed in.
				correctInstance.pluginState.downloadFailed();
			}
		}
	}
}
