/*
 * Refreshes corporate site data from the server. start() builds an instance whose constructor
 * sends the update request at once. On a response, the site version and clear-cache flag from the
 * common config are applied, and the raw corp-sites JSON is saved. Errors are not reported to
 * anyone: onError does nothing locally, and any exception while parsing or applying the response
 * is caught and printed. Each method first forwards to an ASMUtils handler under its index when
 * one exists.
 */
package com.ctrip.ct.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.CheckVersionResponse;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.HttpApis;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class SiteUpdatePresenter {

	/**
	 * The constructor sends the request, so each construction triggers one update call.
	 */
	private SiteUpdatePresenter() {
		getSites();
	}

	public static SiteUpdatePresenter start() {
		if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 1) != null) {
			return (SiteUpdatePresenter) ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 1).accessFunc(1, new Object[]{}, null);
		}
		return new SiteUpdatePresenter();
	}

	private void getSites() {
		if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 2) != null) {
			ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 2).accessFunc(2, new Object[0], this);
			return;
		}
		HttpApis.updateSite(new CTHTTPCallback<JSONObject>() {
			@Override
			public void onError(CTHTTPError ctHTTPError) {
				if (ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 2) != null) {
					ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 2).accessFunc(2, new Object[]{ctHTTPError}, this);
					return;
				}
			}

			@Override
			public void onResponse(CTHTTPResponse<JSONObject> ctHTTPResponse) {
				if (ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 1) != null) {
					ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 1).accessFunc(1, new Object[]{ctHTTPResponse}, this);
					return;
				}
				// A null body, a null parse result or a null inner response throws inside this
				// block, and the catch only prints it, so nothing further is applied.
				try {
					NetworkResponse<CheckVersionResponse> fromJson = JsonUtils.fromJson(ctHTTPResponse.responseBean.toJSONString(), new TypeToken<NetworkResponse<CheckVersionResponse>>() {
					});
					CheckVersionResponse response = fromJson.getResponse();
					JsonObject corpSites = response.getCorpSites();
					JsonObject commonConfig = response.getCommonConfig();
					processCommonConfig(commonConfig);
					processCorpSiteConfig(corpSites);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Does the same work as BusinessPresenter's common-config step but does not read eVersion.
	 * siteVer and clearAllCache must both be present in a non-empty object.
	 */
	private void processCommonConfig(JsonObject commonConfig) {
		if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 3) != null) {
			ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 3).accessFunc(3, new Object[]{commonConfig}, this);
			return;
		}
		if (commonConfig != null && commonConfig.size() > 0) {
			NativeStorage.setValueToStorage("sites_version", commonConfig.get("siteVer").getAsString());
			if (commonConfig.get("clearAllCache").getAsBoolean()) {
				File file = new File(CorpConfig.WEBRESOURCE_FILE_PATH);
				try {
					FileUtils.deleteDirectory(file);
				} catch (IOException e) {
					e.printStackTrace();
				}

				LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
				leomaInteractionBean.setHandler("DeviceApp.app_clear_cache");
				leomaInteractionBean.setInterAction(1);
				Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
			}
		}
	}

	/**
	 * Stores the site JSON without picking an entrance. A null argument throws here, and that
	 * exception ends up in onResponse's catch.
	 */
	private void processCorpSiteConfig(JsonObject CorpSiteConfig) {
		if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 4) != null) {
			ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 4).accessFunc(4, new Object[]{CorpSiteConfig}, this);
			return;
		}
		CorpSiteConfigManager.getInstance().putSiteConfigToSp(CorpSiteConfig.toString());
	}
}
