/*
 * A LinkedHashMap that drops its eldest entry whenever a put pushes the size past maxCapacity,
 * bounding how many entries it keeps.
 */
package com.ctrip.ubt.mobile.common;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class UBTCacheLRU<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = -6371656176072107204L;

	private static final int DEFAULT_MAX_CAP = 10;

	private final int maxCapacity;

	public UBTCacheLRU(int capacity, int maxCap) {
		super(capacity);

		// Zero or negative limits fall back to 10; capacity only sizes the initial table.
		if (maxCap <= 0) {
			maxCapacity = DEFAULT_MAX_CAP;
		} else {
			maxCapacity = maxCap;
		}
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		if (ASMUtils.getInterface("3fd4f559c3002b24dd7c3a28e3da3ef3", 1) != null) {
			return (Boolean) ASMUtils.getInterface("3fd4f559c3002b24dd7c3a28e3da3ef3", 1).accessFunc(1, new Object[] { eldest }, this);
		}

		// Built with the insertion-order constructor, so the eldest entry is the earliest inserted
		// key, and reading an entry does not move it.
		if (size() > maxCapacity) {
			return true;
		}

		return false;
	}
}
