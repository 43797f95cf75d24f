/*
 * Holds a manifest version string and a list of URLs, and answers whether a given key appears in
 * that list. The accessors and contains first try an ASMUtils handler keyed by this class's string
 * and indices 1 to 5, and fall back to the fields otherwise.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class ManifestInfo {

	public String getVersion() {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 1) != null)
			return (String) ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 1).accessFunc(1, new Object[0], this);
		return version;
	}

	public void setVersion(String version) {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 2) != null) {
			ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 2).accessFunc(2, new Object[] { version }, this);
			return;
		}
		this.version = version;
	}

	public ArrayList<String> getUrls() {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 3) != null)
			return (ArrayList) ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 3).accessFunc(3, new Object[0], this);
		return urls;
	}

	public void setUrls(ArrayList<String> urls) {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 4) != null) {
			ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 4).accessFunc(4, new Object[] { urls }, this);
			return;
		}
		this.urls = urls;
	}

	/**
	 * version starts null and urls starts empty, so contains works on a new instance even before
	 * setUrls is called.
	 */
	private String version = null;
	private ArrayList<String> urls = new ArrayList<String>();

	public boolean contains(String key) {
		if (ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 5) != null)
			return ((Boolean) ASMUtils.getInterface("f11133d2067c569ba7dff215c46ea0b9", 5).accessFunc(5, new Object[] { key }, this)).booleanValue();
		// Null or empty keys are rejected before any search, and urls is checked because
		// setUrls(null) can make it null. Matching uses String.equals: with urls ["a.js"], the key
		// "a.js" gives true and "A.js" gives false.
		if (TextUtils.isEmpty(key))
			return false;
		if (urls == null || urls.size() == 0)
			return false;
		return urls.contains(key);
	}
}
