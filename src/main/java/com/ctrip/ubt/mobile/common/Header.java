package com.ctrip.ubt.mobile.common;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Header data for compose the request data
 * 
 */
public class Header implements Serializable {

	/**
	 * Fixed so serialized headers stay readable across builds while the fields remain compatible.
	 */
	private static final long serialVersionUID = 3951824078127639173L;

	/**
	 * Type of message
	 */
	private String type;

	/**
	 * Version of message
	 */
	private String version;

	/**
	 * Common fields of message
	 */
	private List<Object> common;

	/**
	 * Construct method
	 */
	public Header() {
	}

	/**
	 * Construct method
	 * 
	 * @param type type of message
	 * @param version version of message
	 */
	public Header(String type, String version) {
		this.type = type;
		this.version = version;
		this.common = new ArrayList<>();
	}

	/**
	 * Add common fields
	 * 
	 * @param headerData data of need to add
	 */
	public void addCommon(Object headerData) {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 1) != null) {
			ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 1).accessFunc(1, new Object[]{headerData}, this);
			return;
		}
		// common is null after the no-arg constructor, so this throws until setCommon supplies a
		// list.
		common.add(headerData);
	}

	/**
	 * Get type
	 * 
	 * @return type
	 */
	public String getType() {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 2) != null) {
			return (String) ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 2)
					.accessFunc(2, new Object[0], this);
		}
		return type;
	}

	/**
	 * Set type
	 * 
	 * @param type message type
	 */
	public void setType(String type) {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 3) != null) {
			ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 3).accessFunc(3, new Object[]{type}, this);
			return;
		}
		this.type = type;
	}

	/**
	 * Get version
	 * 
	 * @return version
	 */
	public String getVersion() {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 4) != null) {
			return (String) ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 4)
					.accessFunc(4, new Object[0], this);
		}
		return version;
	}

	/**
	 * Set version
	 * 
	 * @param version message version
	 */
	public void setVersion(String version) {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 5) != null) {
			ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 5).accessFunc(5, new Object[]{version}, this);
			return;
		}
		this.version = version;
	}

	/**
	 * Get common fields
	 * 
	 * @return common fields list
	 */
	public List<Object> getCommon() {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 6) != null) {
			return (List<Object>) ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 6)
					.accessFunc(6, new Object[0], this);
		}
		return common;
	}

	/**
	 * Set common fields
	 * 
	 * @param common the common data
	 */
	public void setCommon(List<Object> common) {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 7) != null) {
			ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 7).accessFunc(7, new Object[]{common}, this);
			return;
		}
		// The list is stored as given, so later changes made by the caller show up in this header.
		this.common = common;
	}

	@Override
	public boolean equals(Object object) {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 8) != null) {
			return (Boolean) ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 8)
					.accessFunc(8, new Object[]{object}, this);
		}
		boolean result = false;
		if (object != null && object instanceof Header) {
			final Header temp = (Header) object;
			// Equality needs a non-null type and version, so two headers with null type never
			// compare equal. common is compared element by element, in order.
			if (type != null && type.equals(temp.type) && version != null && version.equals(temp.version)
					&& (common == null ? temp.common == null : common.equals(temp.common))) {

				result = true;
			} else {

				result = false;
			}
		}

		return result;
	}

	public int hashCode() {
		if (ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 9) != null) {
			return (Integer) ASMUtils.getInterface("e5f36bd0f9f759bc4a102313ad9ab32a", 9)
					.accessFunc(9, new Object[0], this);
		}
		StringBuffer sb = new StringBuffer();
		// Built from the same three fields that equals compares, so equal headers hash alike. A
		// null type or version is appended as "null".
		sb.append(type).append(version).append(common);
		return sb.toString().hashCode();
	}
}
