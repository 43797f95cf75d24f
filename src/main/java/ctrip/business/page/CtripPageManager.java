/*
 * Keeps one process-wide registry that maps a page name to how its caller wants to hear back when
 * that page is popped. Each add method stores one PageCallbackParam per name, replacing any
 * earlier entry. addNativePage without a callback stores null, so a later pop for that name does
 * nothing. On pop, a hybrid entry calls back into the page's H5Fragment web view, a CRN entry
 * posts the parameters and pageName on the Bus, and any other entry calls the native
 * OnPopPageCallback. A name must be registered before its pop to be handled.
 */
package ctrip.business.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.bus.Bus;
import ctrip.android.reactnative.IPageManager;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.crn.utils.ReactNativeJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// SUPPRESS CHECKSTYLE Singleton
public class CtripPageManager implements IPageManager {

	// SUPPRESS CHECKSTYLE Final
	private static CtripPageManager mPageHandler;


	/**
	 * Values may be null; each add method sets at most one of a holder's three fields.
	 */
	private Map<String, PageCallbackParam> mRegisterPageWithCallback = new HashMap<String, PageCallbackParam>();

	private CtripPageManager() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static CtripPageManager instance() {
		// When ASMUtils has a handler for this index it replaces the body; every public method
		// below is guarded the same way.
		if (ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 1) != null) {		return (CtripPageManager) ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 1).accessFunc(1, new Object[0], null);		}
		if (mPageHandler == null) {
			mPageHandler = new CtripPageManager();
		}
		return mPageHandler;
	}

	public void addNativePage(String pageName) {
		if (ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 2) != null) ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 2).accessFunc(2, new Object[]{pageName}, this);
		else {
				if (!TextUtils.isEmpty(pageName)) {
					mRegisterPageWithCallback.put(pageName, null);
				}
				}
	}

	public void addNativePage(String pageName, OnPopPageCallback mPopPageCallback) {
		if (ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 3) != null) ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 3).accessFunc(3, new Object[]{pageName,mPopPageCallback}, this);
		else {
				if (!TextUtils.isEmpty(pageName)) {
					PageCallbackParam param = new PageCallbackParam();
					param.mPopPageCallback = mPopPageCallback;
					mRegisterPageWithCallback.put(pageName, param);
				}
				}
	}

	public void addHybridPageCallback(String pageName, String mHybridCallback) {
		if (ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 4) != null) ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 4).accessFunc(4, new Object[]{pageName,mHybridCallback}, this);
		else {
				// Both the name and the callback must be non-empty, while addCRNPageCallback
				// accepts any function value, null included.
				if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(mHybridCallback)) {
					PageCallbackParam param = new PageCallbackParam();
					param.mHybridCallback = mHybridCallback;
					mRegisterPageWithCallback.put(pageName, param);
				}
				}
	}

	public void addCRNPageCallback(String pageName, String mCRNFunction) {
		if (ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 5) != null) ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 5).accessFunc(5, new Object[]{pageName,mCRNFunction}, this);
		else {
				if (!TextUtils.isEmpty(pageName)) {
					PageCallbackParam param = new PageCallbackParam();
					param.mCRNFunction = mCRNFunction;
					mRegisterPageWithCallback.put(pageName, param);
				}
				}
	}

	public void removePageCallback(String pageName) {
		if (ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 6) != null) ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 6).accessFunc(6, new Object[]{pageName}, this);
		else {
				if (!TextUtils.isEmpty(pageName)) {
					if (mRegisterPageWithCallback.containsKey(pageName)) {
						mRegisterPageWithCallback.remove(pageName);
					}
				}
				}
	}

	@Override
	public void popPageWithCallback(ActivityStack.ActivityProxy proxy, String pageName, JSONObject paramters) {
		if (ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 7) != null) ASMUtils.getInterface("379fc7d3546503c643d57f72047f9e80", 7).accessFunc(7, new Object[]{proxy,pageName,paramters}, this);
		else {
				// proxy must also be an Activity, because it is cast to Context for the fragment
				// lookup and the Bus call.
				if (proxy != null && !TextUtils.isEmpty(pageName) && proxy instanceof Activity) {
					PageCallbackParam param = mRegisterPageWithCallback.get(pageName);
					if (param == null) {
						return;
					}

					// The branch order sets priority: hybrid, then CRN, then native.
					if (param.mHybridCallback != null) { // 混合开发
						H5Fragment fragment = H5Fragment.getH5Fragment((Context) proxy);
						if (fragment != null && fragment.mWebView != null) {
							fragment.mWebView.callBackToH5(param.mHybridCallback, paramters);
						}

					} else if (param.mCRNFunction != null) { // CRN
						WritableNativeMap map = null;
						if (paramters != null) {
							// If paramters is null or the conversion yields null, an empty map is
							// used, so the event still carries pageName.
							map = ReactNativeJson.convertJsonToMap(paramters);
						}
						if (map == null) {
							map = new WritableNativeMap();
						}

						if (!TextUtils.isEmpty(pageName)) {
							map.putString("pageName", pageName);
						}
						Bus.callData((Context) proxy, "reactnative/crnPageEvent", proxy,  map);
					} else {
						if (param.mPopPageCallback != null) {
							param.mPopPageCallback.popPageWithParamters(paramters);
						}
					}

				}
				}
	}

	/**
	 * Holds the reply target for one page: a web callback name, a CRN marker whose value is only
	 * checked for null, or a native listener.
	 */
	private static class PageCallbackParam {
		public String mHybridCallback;

		public String mCRNFunction;

		public OnPopPageCallback mPopPageCallback;
	}
}
