/*
 * Serves as the app's implementation of the shared web entry points: it opens the search activity,
 * passes clicked URIs to a new WebUriHandler, and shows web windows. Each window method first
 * requires an Activity context, otherwise it logs an error and returns null. It then turns the
 * caller's WebIntentParams into a WebIntentModel tagged with a fixed page type through
 * buildIntentModel, and has WindowFactory create the window. The purchase and concurrent windows
 * also add the album info as JSON.
 */
package com.norlelor.video.app.epg.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.app.epg.web.window.WindowFactory;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.entry.BaseWebEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.listener.BindDeviceIdWindowListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.listener.PurchaseWindowListener;
import com.norlelor.video.lib.share.utils.PageIOUtils;
import com.norlelor.video.lib.share.utils.WebPageUrls;

public class WebEntry extends BaseWebEntry {

	@Override
	public void gotoSearch(Context context) {
		// A null context is ignored silently, and the search activity is not started.
		if (context != null) {
			Intent intent = new Intent("com.norlelor.video.app.epg.ui.search.QSearchActivity");
			PageIOUtils.activityIn(context, intent);
		}
	}

	@Override
	public void onClickWebURI(Context context, String uri) {
		// A fresh handler is made for each click, so no state carries between calls.
		WebUriHandler uriHandler = new WebUriHandler();
		uriHandler.handle(context, uri);
	}

	@Override
	public WebWindow showPurchaseWindow(Context context, WebIntentParams intentParams, boolean isShareInstance, PurchaseWindowListener listener) {
		WebWindow dialog = null;
		if ((context instanceof Activity)) {
			LogUtils.i("EPG/WebEntry", "showPurchaseWindow");
			intentParams.pageUrl = "";
			WebIntentModel intentModel = buildIntentModel(intentParams, 1000);
			intentModel.setAlbumJson(JsonUtils.toJson(intentParams.albumInfo));
			dialog = WindowFactory.createDialogWindow(context, intentModel, isShareInstance, listener);
		} else {
			LogUtils.e("EPG/WebEntry", "showPurchaseWindow, the context should be Activity context");
		}
		return dialog;
	}

	@Override
	public WebWindow showBindDeviceIdWindow(Context context, int day, String code, boolean isShareInstance, BindDeviceIdWindowListener listener) {
		WebIntentParams params = new WebIntentParams();
		// Builds the query onto the page-1001 base URL; day 7 and code "abc" give base +
		// "?day=7&bindWxType=3&s1=abc". The code is appended as given.
		String url = WebPageUrls.getPageUrl(1001) + "?day=" + day + "&bindWxType=3&s1=" + code;
		params.pageUrl = url;
		return showBindDeviceIdWindow(context, params, isShareInstance, listener);
	}

	/**
	 * Unlike the purchase and concurrent windows, this accepts null intentParams, since
	 * buildIntentModel replaces null with a default WebIntentParams.
	 */
	public WebWindow showBindDeviceIdWindow(Context context, WebIntentParams intentParams, boolean isShareInstance, BindDeviceIdWindowListener listener) {
		WebWindow window = null;
		if ((context instanceof Activity)) {
			WebIntentModel model = buildIntentModel(intentParams, 1001);
			window = WindowFactory.createDialogWindow(context, model, isShareInstance, listener);
		} else {
			LogUtils.e("EPG/WebEntry", "showBindDeviceIdWindow, the context should be Activity context");
		}
		return window;
	}

    @Override
    public WebWindow showLoginWindow(Context context, boolean isShareInstance, WebIntentParams intentParams)
    {
        WebWindow window = null;
		if( (context instanceof Activity)) {
			WebIntentModel model = buildIntentModel(intentParams, 1002);
			window = WindowFactory.createLoginWindow(context, isShareInstance, model);
		} else {
			LogUtils.e("EPG/WebEntry", "showLoginWindow, the context should be Activity context");
		}
        return window;
    }

	@Override
	public WebWindow showBindWeChatWindow(Context context, boolean isShareInstance, WebIntentParams params) {
		WebWindow window = null;
		if( (context instanceof Activity)) {
			WebIntentModel model = buildIntentModel(params, 1003);
			window = WindowFactory.createBindWeChatWindow(context, isShareInstance, model);
		} else {
			LogUtils.e("EPG/WebEntry", "showBindWeChatWindow, the context should be Activity context");
		}
		return window;

	}

	@Override
	public WebWindow showConcurrentWindow(Context context, boolean isShareInstance, WebIntentParams intentParams) {
		WebWindow window = null;
		if( (context instanceof Activity)) {
			WebIntentModel model = buildIntentModel(intentParams, 1004);
			model.setAlbumJson(JsonUtils.toJson(intentParams.albumInfo));
			window = WindowFactory.createConcurrentWindow(context, isShareInstance, model);
		} else {
			LogUtils.e("EPG/WebEntry", "showConcurrentWindow, the context should be Activity context");
		}
		return window;
	}

	/**
	 * The page type is set after WebIntentModel.build, so it replaces whatever type the build step
	 * put in the model.
	 */
	private WebIntentModel buildIntentModel(WebIntentParams intentParams, int pageType) {
		WebIntentParams params = null;
		if (intentParams == null) {
			params = new WebIntentParams();
		} else {
			params = intentParams;
		}
		WebIntentModel model = WebIntentModel.build(params);
		model.setCurrentPageType(pageType);
		return model;
	}
}
