/*
 * Holds the state of one picture exhibition: a key, upload and delete endpoints, a list of picture
 * URLs, a list of descriptions, an offset rectangle, a type code and the index of the last picture
 * viewed. Every accessor first asks ASMUtils for a handler registered under this class's key
 * string and the accessor's own index, 1 to 16 in declaration order. When a handler exists, the
 * call is forwarded with the arguments packed into an Object array plus this, and the field is
 * left untouched. Only when no handler exists does the accessor read or write the field directly.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class ExhibitionObject {

	private String key;
	private String uploadApi;
	private String deleteApi;

	/* 记录上次访问的图片位置 */
	private int currentIndex = 0;

	/**
	 * The forwarded result is cast to String, so a handler that returns another type makes this
	 * throw ClassCastException.
	 */
	public String getKey() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 1) != null) {
			return (String) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 1).accessFunc(1, new Object[0], this);
		}
		return key;
	}

	/**
	 * Setters return right after forwarding, so with a handler present the field keeps its old
	 * value unless the handler itself changes it.
	 */
	public void setKey(String key) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 2) != null) {
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 2).accessFunc(2, new Object[] { key }, this);
			return;
		}
		this.key = key;
	}

	public String getUploadApi() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 3) != null) {
			return (String) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 3).accessFunc(3, new Object[0], this);
		}
		return uploadApi;
	}

	public void setUploadApi(String uploadApi) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 4) != null) {
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 4).accessFunc(4, new Object[] { uploadApi }, this);
			return;
		}
		this.uploadApi = uploadApi;
	}

	public String getDeleteApi() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 5) != null) {
			return (String) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 5).accessFunc(5, new Object[0], this);
		}
		return deleteApi;
	}

	public void setDeleteApi(String deleteApi) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 6) != null) {
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 6).accessFunc(6, new Object[] { deleteApi }, this);
			return;
		}
		this.deleteApi = deleteApi;
	}

	/**
	 * Starts at 0 and is written only by setCurrentIndex. Nothing here checks it against the size
	 * of picUrls, so callers must keep it in range before using it as an index.
	 */
	public int getCurrentIndex() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 7) != null) {
			// The handler's Object result is unboxed through Integer, so a null return would throw
			// NullPointerException.
			return ((Integer) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 7).accessFunc(7, new Object[0], this)).intValue();
		}
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 8) != null) {
			// The int is boxed with Integer.valueOf before it goes into the argument array,
			// matching the unboxing on the getter side.
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 8).accessFunc(8, new Object[] {
					Integer.valueOf(currentIndex)
			}, this);
			return;
		}
		this.currentIndex = currentIndex;
	}

	/**
	 * Returns the field's own list, so callers that add or remove URLs change this object's state.
	 * The raw ArrayList cast on the forwarded path is unchecked.
	 */
	public ArrayList<String> getPicUrls() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 9) != null) {
			return (ArrayList) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 9).accessFunc(9, new Object[0], this);
		}
		return picUrls;
	}

	public void setPicUrls(ArrayList<String> picUrls) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 10) != null) {
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 10).accessFunc(10, new Object[] { picUrls }, this);
			return;
		}
		this.picUrls = picUrls;
	}

	/**
	 * offset starts as a new Rect, so this returns non-null until setOffset(null) is called.
	 */
	public Rect getOffset() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 11) != null) {
			return (Rect) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 11).accessFunc(11, new Object[0], this);
		}
		return offset;
	}

	public void setOffset(Rect offset) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 12) != null) {
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 12).accessFunc(12, new Object[] { offset }, this);
			return;
		}
		this.offset = offset;
	}

	public ArrayList<String> getDescriptions() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 13) != null) {
			return (ArrayList) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 13).accessFunc(13, new Object[0], this);
		}
		return descriptions;
	}

	public void setDescriptions(ArrayList<String> descriptions) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 14) != null) {
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 14).accessFunc(14, new Object[] { descriptions }, this);
			return;
		}
		this.descriptions = descriptions;
	}

	/**
	 * Defaults to 0 when never set.
	 */
	public int getExhibitType() {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 15) != null) {
			return ((Integer) ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 15).accessFunc(15, new Object[0], this)).intValue();
		}
		return exhibitType;
	}

	public void setExhibitType(int exhibitType) {
		if (ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 16) != null) {
			ASMUtils.getInterface("62a764879de354e848f45e6f271e04d1", 16).accessFunc(16, new Object[] {
					Integer.valueOf(exhibitType)
			}, this);
			return;
		}
		this.exhibitType = exhibitType;
	}

	/**
	 * Initialized eagerly so getPicUrls and getDescriptions return empty lists rather than null
	 * until a setter replaces them. These initializers run during construction, so placing them
	 * after the accessors changes nothing.
	 */
	private ArrayList<String> picUrls = new ArrayList<String>();

	private ArrayList<String> descriptions = new ArrayList<String>();

	private Rect offset = new Rect();

	/**
	 * Public and without an accessor, so unlike the other fields it bypasses the ASMUtils dispatch
	 * entirely.
	 */
	public String tag;

	// default is 0
	private int exhibitType = 0;
}
