/*
 * Holds the result of an image upload: a key, name, size, URL and remote reference, all stored as
 * strings. Each getter and setter first asks ASMUtils for a handler under this class's key string
 * and its own index, 1 to 10 in declaration order. It forwards the call when a handler exists and
 * otherwise uses the field directly.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class ImageUploadResponse {

	/**
	 * The if has no braces, so only the forwarding return belongs to it and the field is read only
	 * when no handler exists.
	 */
	public String getKey() {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 1) != null)
			return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 1).accessFunc(1, new Object[0], this);
		return Key;
	}

	public void setKey(String key) {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 2) != null) {
			ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 2).accessFunc(2, new Object[] { key }, this);
			return;
		}
		Key = key;
	}

	public String getName() {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 3) != null)
			return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 3).accessFunc(3, new Object[0], this);
		return Name;
	}

	public void setName(String name) {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 4) != null) {
			ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 4).accessFunc(4, new Object[] { name }, this);
			return;
		}
		Name = name;
	}

	/**
	 * Size is kept as a String, so callers that need a number must parse it themselves, and
	 * parsing fails on null or non-numeric text.
	 */
	public String getSize() {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 5) != null)
			return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 5).accessFunc(5, new Object[0], this);
		return Size;
	}

	public void setSize(String size) {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 6) != null) {
			ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 6).accessFunc(6, new Object[] { size }, this);
			return;
		}
		Size = size;
	}

	public String getUrl() {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 7) != null)
			return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 7).accessFunc(7, new Object[0], this);
		return Url;
	}

	public void setUrl(String url) {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 8) != null) {
			ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 8).accessFunc(8, new Object[] { url }, this);
			return;
		}
		Url = url;
	}

	public String getRemoteRef() {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 9) != null)
			return (String) ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 9).accessFunc(9, new Object[0], this);
		return remoteRef;
	}

	public void setRemoteRef(String remoteRef) {
		if (ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 10) != null) {
			ASMUtils.getInterface("2ae72157642b5497950ee8793367496a", 10).accessFunc(10, new Object[] { remoteRef }, this);
			return;
		}
		this.remoteRef = remoteRef;
	}

	/**
	 * All five fields start null; the getters and setters map the capitalized names by hand, so
	 * renaming a field means editing its accessors too.
	 */
	private String Key;
	private String Name;
	private String Size;
	private String Url;
	private String remoteRef;
}
