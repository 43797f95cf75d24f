/*
 * Holds a name and phone pair that acts as a value-based key: equality and hashing both depend on
 * the two fields, so two instances with the same pair compare equal and share a hash. Every method
 * first asks ASMUtils for a handler registered under a fixed key and the method's own index (1 to
 * 6). When one is returned, the call is delegated to it and the local body is skipped.
 */
package com.ctrip.ct.util;

import com.miderel.patchdispatcher.ASMUtils;

class MapKey {
	private String name;
	private String phone;

	public MapKey(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		if (ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 1) != null) {
			return (String) ASMUtils.getInterface(
					"473465748fbf71ff61d547d5ec5a8393", 1).accessFunc(1,
					new Object[] {}, this);
		}

		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		if (ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 2) != null) {
			ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 2)
					.accessFunc(2, new Object[] { name }, this);
			return;
		}

		this.name = name;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		if (ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 3) != null) {
			return (String) ASMUtils.getInterface(
					"473465748fbf71ff61d547d5ec5a8393", 3).accessFunc(3,
					new Object[] {}, this);
		}

		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		if (ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 4) != null) {
			ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 4)
					.accessFunc(4, new Object[] { phone }, this);
			return;
		}

		this.phone = phone;
	}

	@Override
	public int hashCode() {
		if (ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 5) != null) {
			return ((Integer) ASMUtils.getInterface(
					"473465748fbf71ff61d547d5ec5a8393", 5).accessFunc(5,
					new Object[] {}, this)).intValue();
		}

		// String.valueOf turns a null field into the text "null", so hashing never throws. Equal
		// name and phone values cancel out under XOR, e.g. "x" and "x" give 0.
		return String.valueOf(name).hashCode() ^ String.valueOf(phone).hashCode();
	}


	@Override
	public boolean equals(Object obj) {
		if (ASMUtils.getInterface("473465748fbf71ff61d547d5ec5a8393", 6) != null) {
			return ((Boolean) ASMUtils.getInterface(
					"473465748fbf71ff61d547d5ec5a8393", 6).accessFunc(6,
					new Object[] { obj }, this)).booleanValue();
		}

		if (null == obj) {
			return false;
		} else {
			if (obj instanceof MapKey) {
				MapKey k = (MapKey) obj;

				// Reads the other key through its getters, so a handler registered for that
				// instance can change what is compared. A null field matches only a null field.
				if ((name == null ? k.getName() == null : name.equals(k.getName()))
						&& (phone == null ? k.getPhone() == null : phone.equals(k.getPhone()))) {
					return true;
				}
			}
		}
		return false;
	}
}
