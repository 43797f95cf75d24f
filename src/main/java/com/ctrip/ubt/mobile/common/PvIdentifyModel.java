/*
 * Holds a trace builder together with an identify string, a short priority and a routing key, all
 * set at construction and exposed through getters. Each getter first hands the call to an object
 * from ASMUtils and returns its own field only when none is found.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserTrace;
import com.miderel.patchdispatcher.ASMUtils;

public class PvIdentifyModel {

	private String identify;

	private PageView.Builder pvBulider;
	private UserTrace.Builder traceBuilder;
	private short tracePriority;
	private String routing_key;

	public PvIdentifyModel(String identify, UserTrace.Builder traceBuilder, short priority, String routing_key) {
		this.identify = identify;
		this.traceBuilder = traceBuilder;
		this.tracePriority = priority;
		this.routing_key = routing_key;
	}

	public String getIdentify() {
		// This instance is passed as the last accessFunc argument, where the static converters
		// pass null.
		if (ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 1) != null) {
			return (String) ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 1).accessFunc(1, new Object[] {}, this);
		}

		return identify;
	}

	public PageView.Builder getPvBulider() {
		if (ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 2) != null) {
			return (PageView.Builder) ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 2).accessFunc(2, new Object[] {}, this);
		}

		return pvBulider;
	}

	public UserTrace.Builder getTraceBuilder() {
		if (ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 3) != null) {
			return (UserTrace.Builder) ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 3).accessFunc(3, new Object[] {}, this);
		}

		return traceBuilder;
	}

	public short getTracePriority() {
		if (ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 4) != null) {
			// The delegate's result is cast straight to short, so it must be a Short; a null or
			// another boxed type throws here.
			return (short) ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 4).accessFunc(4, new Object[] {}, this);
		}

		return tracePriority;
	}

	public String getRouting_key() {
		if (ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 5) != null) {
			return (String) ASMUtils.getInterface("5854709da3a3c95692625b9b35eda01a", 5).accessFunc(5, new Object[] {}, this);
		}

		return routing_key;
	}
}
