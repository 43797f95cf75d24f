/*
 * Converts protobuf event subpacks into UBTData records. Each record pairs a common section with a
 * positional body list. Each event kind has two builders. The SubPack builder reads only the first
 * event and the pack's shared Common. The Message builder returns the message's stored UBTData
 * when present and otherwise builds from its SubPack. subpackToUBTData picks a builder by type
 * string, and the monitor helpers batch many monitors into maps from Header to the Bodies that
 * share it. Every public method first offers the call to an object from ASMUtils and runs its own
 * body only when none is returned.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.util.TypeConvertUtil;
import com.ctrip.ubt.protobuf.Common;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.Package.SubPack;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtobufToUBTData {

	/**
	 * Private so the class stays a holder of static conversions and is never instantiated.
	 */
	private ProtobufToUBTData() {

	}

	// region single pvTrace cache
	public static UBTData makePV(SubPack pack) {
		// ASMUtils is asked for an object under this class key and method index 1. When it returns
		// one, that object's accessFunc result for the same arguments replaces everything below.
		// The same pattern, with indexes 2 to 19 and a null last argument, heads each later
		// method.
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 1) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 1).accessFunc(1, new Object[] { pack }, null);
		}

		// A null pack or empty pv list yields null rather than an empty record; when the list
		// holds several views only index 0 is converted and the rest are dropped.
		if (pack == null || pack.pv.size() == 0) {
			return null;
		}
		UBTData ubtData = new UBTData("m_pv", "2");
		PageView pv = pack.pv.get(0);
		// A null first entry still returns the typed record, but with no body and no common values
		// added.
		if (pv == null) {
			return ubtData;
		}

		// Body entries carry no names, so the add order is the field layout: pvid, ts, page,
		// duration, previous pvid, previous page, extra_data as a plain Map, sequence; inserting
		// or moving an entry shifts every later position.
		List<Object> body = new ArrayList<Object>();
		body.add(pv.pvid);
		body.add(pv.ts);
		body.add(pv.page);
		body.add(pv.duration);
		body.add(pv.prevpvid);
		body.add(pv.prevpage);
		body.add(TypeConvertUtil.mapFieldEntryToMap(pv.extra_data));
		body.add(pv.sequence);

		// Common values also go in by position: agent map, appid, cid, vid, then the session id
		// taken from the view itself rather than from pack.common, then custvars; pack.common must
		// be non-null here or this line throws.
		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.agent));
		ubtData.addCommon(pack.common.appid);
		ubtData.addCommon(pack.common.cid);
		ubtData.addCommon(pack.common.vid);
		ubtData.addCommon(pv.sid);
		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.custvars));

		ubtData.putBody(body);
		return ubtData;
	}

	public static UBTData makePV(Message pvMessage) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 2) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 2).accessFunc(2, new Object[] { pvMessage }, null);
		}

		// A message that already carries a UBTData is returned as is and its SubPack is not read;
		// only when none is stored is the record rebuilt.
		UBTData data = pvMessage.getUbtData();
		if (data != null) {
			return data;
		} else {
			return ProtobufToUBTData.makePV(pvMessage.getSubPack());
		}
	}

	public static UBTData makeTrace(SubPack pack) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 3) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 3).accessFunc(3, new Object[] { pack }, null);
		}

		if (pack == null || pack.trace.size() == 0) {
			return null;
		}
		// Trace records use "3" as the second argument and a six-position body: pvid, ts, page,
		// trace_code, extra_data map, sequence; the common section is built exactly as for page
		// views.
		UBTData ubtData = new UBTData("m_trace", "3");
		UserTrace trace = pack.trace.get(0);
		if (trace == null) {
			return ubtData;
		}

		List<Object> body = new ArrayList<Object>();
		body.add(trace.pvid);
		body.add(trace.ts);
		body.add(trace.page);
		body.add(trace.trace_code);
		body.add(TypeConvertUtil.mapFieldEntryToMap(trace.extra_data));
		body.add(trace.sequence);

		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.agent));
		ubtData.addCommon(pack.common.appid);
		ubtData.addCommon(pack.common.cid);
		ubtData.addCommon(pack.common.vid);
		ubtData.addCommon(trace.sid);
		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.custvars));

		ubtData.putBody(body);
		return ubtData;
	}

	public static UBTData makeTrace(Message traceMessage) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 4) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 4).accessFunc(4, new Object[] { traceMessage }, null);
		}

		// Same stored-record-first rule as makePV(Message).
		UBTData data = traceMessage.getUbtData();
		if (data != null) {
			return data;
		} else {
			return ProtobufToUBTData.makeTrace(traceMessage.getSubPack());
		}
	}

	public static UBTData makeAction(SubPack pack) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 5) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 5).accessFunc(5, new Object[] { pack }, null);
		}

		if (pack == null || pack.action.size() == 0) {
			return null;
		}
		// Action bodies hold eight positions, with target and category placed after action_code
		// and before the extra_data map.
		UBTData ubtData = new UBTData("m_action", "3");
		UserAction action = pack.action.get(0);
		if (action == null) {
			return ubtData;
		}

		List<Object> body = new ArrayList<Object>();
		body.add(action.pvid);
		body.add(action.ts);
		body.add(action.page);
		body.add(action.action_code);
		body.add(action.target);
		body.add(action.category);
		body.add(TypeConvertUtil.mapFieldEntryToMap(action.extra_data));
		body.add(action.sequence);

		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.agent));
		ubtData.addCommon(pack.common.appid);
		ubtData.addCommon(pack.common.cid);
		ubtData.addCommon(pack.common.vid);
		ubtData.addCommon(action.sid);
		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.custvars));

		ubtData.putBody(body);
		return ubtData;
	}

	public static UBTData makeAction(Message actionMessage) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 6) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 6).accessFunc(6, new Object[] { actionMessage }, null);
		}

		UBTData data = actionMessage.getUbtData();
		if (data != null) {
			return data;
		} else {
			return ProtobufToUBTData.makeAction(actionMessage.getSubPack());
		}
	}

	public static UBTData makeMetric(SubPack pack) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 7) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 7).accessFunc(7, new Object[] { pack }, null);
		}

		if (pack == null || pack.metric.size() == 0) {
			return null;
		}
		// Metric bodies put metric_name and metric_value where other kinds keep a code, and
		// convert tags rather than extra_data into the Map at the sixth position.
		UBTData ubtData = new UBTData("m_metric", "3");
		UserMetric metric = pack.metric.get(0);
		if (metric == null) {
			return ubtData;
		}

		List<Object> body = new ArrayList<Object>();
		body.add(metric.pvid);
		body.add(metric.ts);
		body.add(metric.page);
		body.add(metric.metric_name);
		body.add(metric.metric_value);
		body.add(TypeConvertUtil.mapFieldEntryToMap(metric.tags));
		body.add(metric.sequence);

		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.agent));
		ubtData.addCommon(pack.common.appid);
		ubtData.addCommon(pack.common.cid);
		ubtData.addCommon(pack.common.vid);
		ubtData.addCommon(metric.sid);
		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.custvars));

		ubtData.putBody(body);
		return ubtData;
	}

	public static UBTData makeMetric(Message metricMessage) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 8) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 8).accessFunc(8, new Object[] { metricMessage }, null);
		}

		UBTData data = metricMessage.getUbtData();
		if (data != null) {
			return data;
		} else {
			return ProtobufToUBTData.makeMetric(metricMessage.getSubPack());
		}
	}

	public static UBTData makeMonitor(SubPack pack) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 9) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 9).accessFunc(9, new Object[] { pack }, null);
		}

		if (pack == null || pack.monitor.size() == 0) {
			return null;
		}
		// Monitor records share the metric body layout but use "1" as the second argument;
		// monitorListToUBTBodyList builds the same seven positions, so the two layouts must change
		// together.
		UBTData ubtData = new UBTData("m_monitor", "1");
		Monitor monitor = pack.monitor.get(0);
		if (monitor == null) {
			return ubtData;
		}

		List<Object> body = new ArrayList<Object>();
		body.add(monitor.pvid);
		body.add(monitor.ts);
		body.add(monitor.page);
		body.add(monitor.metric_name);
		body.add(monitor.metric_value);
		body.add(TypeConvertUtil.mapFieldEntryToMap(monitor.tags));
		body.add(monitor.sequence);

		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.agent));
		ubtData.addCommon(pack.common.appid);
		ubtData.addCommon(pack.common.cid);
		ubtData.addCommon(pack.common.vid);
		ubtData.addCommon(monitor.sid);
		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.custvars));

		ubtData.putBody(body);
		return ubtData;
	}

	public static UBTData makeMonitor(Message monitorMessage) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 10) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 10).accessFunc(10, new Object[] { monitorMessage }, null);
		}

		UBTData data = monitorMessage.getUbtData();
		if (data != null) {
			return data;
		} else {
			return ProtobufToUBTData.makeMonitor(monitorMessage.getSubPack());
		}
	}

	public static UBTData makeHybrid(SubPack pack) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 11) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 11).accessFunc(11, new Object[] { pack }, null);
		}

		if (pack == null || pack.hybrid.size() == 0) {
			return null;
		}
		// Hybrid records differ from the others: the body is a single keyed Map and no common
		// values are added, so hybrid.common travels unexpanded inside that map.
		UBTData ubtData = new UBTData("m_hybrid", "1");
		Hybrid hybrid = pack.hybrid.get(0);
		if (hybrid == null) {
			return ubtData;
		}

		List<Object> body = new ArrayList<Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", hybrid.type);
		map.put("common", hybrid.common);
		map.put("data", hybrid.data);
		// Only seq is turned into a String, so a null sequence throws here, while type, common and
		// data are stored as they are, nulls included.
		map.put("seq", hybrid.sequence.toString());
		body.add(map);

		ubtData.putBody(body);
		return ubtData;
	}

	public static UBTData makeHybrid(Message hybridMessage) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 12) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 12).accessFunc(12, new Object[] { hybridMessage }, null);
		}

		UBTData data = hybridMessage.getUbtData();
		if (data != null) {
			return data;
		} else {
			return ProtobufToUBTData.makeHybrid(hybridMessage.getSubPack());
		}
	}
	
	
	public static UBTData makeMalfunction(SubPack pack) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 13) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 13).accessFunc(13, new Object[] { pack }, null);
		}

		if (pack == null || pack.malfunction.size() == 0) {
			return null;
		}
		// Malfunction bodies are the widest, eleven positions running from pvid through type,
		// category, message, backtrace, target and repeated to the extra_data map and sequence.
		UBTData ubtData = new UBTData("m_malfunction", "1");
		Malfunction malfunction = pack.malfunction.get(0);
		if (malfunction == null) {
			return ubtData;
		}

		List<Object> body = new ArrayList<Object>();
		body.add(malfunction.pvid);
		body.add(malfunction.ts);
		body.add(malfunction.page);
		body.add(malfunction.type);
		body.add(malfunction.category);
		body.add(malfunction.message);
		body.add(malfunction.backtrace);
		body.add(malfunction.target);
		body.add(malfunction.repeated);
		body.add(TypeConvertUtil.mapFieldEntryToMap(malfunction.extra_data));
		body.add(malfunction.sequence);

		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.agent));
		ubtData.addCommon(pack.common.appid);
		ubtData.addCommon(pack.common.cid);
		ubtData.addCommon(pack.common.vid);
		ubtData.addCommon(malfunction.sid);
		ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(pack.common.custvars));

		ubtData.putBody(body);
		return ubtData;
	}
	
	public static UBTData makeMalfunction(Message malfunctionMessage) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 14) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 14).accessFunc(14, new Object[] { malfunctionMessage }, null);
		}

		UBTData data = malfunctionMessage.getUbtData();
		if (data != null) {
			return data;
		} else {
			return ProtobufToUBTData.makeMalfunction(malfunctionMessage.getSubPack());
		}
	}

	/**
	 * The accepted strings are the same first constructor arguments each builder gives its record,
	 * m_trace through m_malfunction, and a null pack makes every branch return null.
	 */
	public static UBTData subpackToUBTData(SubPack pack, String type) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 15) != null) {
			return (UBTData) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 15).accessFunc(15, new Object[] { pack, type }, null);
		}

		UBTData data = null;
		// Comparing against the constant first lets a null type fall through. Any unmatched type
		// returns null.
		if ("m_trace".equals(type)) {
			data = ProtobufToUBTData.makeTrace(pack);
		} else if ("m_metric".equals(type)) {
			data = ProtobufToUBTData.makeMetric(pack);
		} else if ("m_monitor".equals(type)) {
			data = ProtobufToUBTData.makeMonitor(pack);
		} else if ("m_hybrid".equals(type)) {
			data = ProtobufToUBTData.makeHybrid(pack);
		} else if ("m_action".equals(type)) {
			data = ProtobufToUBTData.makeAction(pack);
		} else if ("m_pv".equals(type)) {
			data = ProtobufToUBTData.makePV(pack);
		} else if ("m_malfunction".equals(type)) {
			data = ProtobufToUBTData.makeMalfunction(pack);
		}
		return data;
	}

	// endregion

	// region real time send(monitor) cache
	public static List<Body> monitorListToUBTBodyList(List<Monitor> list) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 16) != null) {
			return (List<Body>) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 16).accessFunc(16, new Object[] { list }, null);
		}

		// Null or empty input returns null, not an empty list, so callers must check before
		// iterating.
		if (list == null || list.size() <= 0) {
			return null;
		}

		// Sized to the input so each monitor maps in order to one Body; only body positions are
		// built here, and the common values are left to realTimeSendMonitorCacheToUBTMonitorCache,
		// which builds the header.
		List<Body> UBTBodylist = new ArrayList<Body>(list.size());

		// A null Monitor element would throw on its first field read.
		for (Monitor monitor : list) {
			List<Object> body = new ArrayList<Object>();
			body.add(monitor.pvid);
			body.add(monitor.ts);
			body.add(monitor.page);
			body.add(monitor.metric_name);
			body.add(monitor.metric_value);
			body.add(TypeConvertUtil.mapFieldEntryToMap(monitor.tags));
			body.add(monitor.sequence);

			Body b = new Body();
			b.setData(body);

			UBTBodylist.add(b);
		}
		return UBTBodylist;
	}

	public static Map<Header, List<Body>> realTimeSendMonitorCacheToUBTMonitorCache(Map<Common, List<Monitor>> realTimeSendMonitorCache) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 17) != null) {
			return (Map<Header, List<Body>>) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 17).accessFunc(17, new Object[] { realTimeSendMonitorCache }, null);
		}

		Map<Header, List<Body>> UBTMonitorCache = new HashMap<Header, List<Body>>();
		// Each Common key produces one header, and its monitors become the bodies under it; a null
		// cache map throws here.
		for (Common common : realTimeSendMonitorCache.keySet()) {
			UBTData ubtData = new UBTData("m_monitor", "1");

			List<Monitor> list = realTimeSendMonitorCache.get(common);

			// common
			ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(common.agent));
			ubtData.addCommon(common.appid);
			ubtData.addCommon(common.cid);
			ubtData.addCommon(common.vid);
			// The session id comes from the first monitor only, so each list must be non-empty,
			// and the sids of later monitors are not placed in the header.
			ubtData.addCommon(list.get(0).sid);
			ubtData.addCommon(TypeConvertUtil.mapFieldEntryToMap(common.custvars));

			// If two Common keys build equal headers, put keeps only the last list;
			// monitorListToUBTBodyList cannot return null here because the list was already
			// indexed as non-empty.
			UBTMonitorCache.put(ubtData.getHeader(), monitorListToUBTBodyList(list));
		}
		return UBTMonitorCache;
	}

	// endregion

	// region mobile monitor data

	public static List<UBTData> monitorSubPackListToUBTList(List<SubPack> list) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 18) != null) {
			return (List<UBTData>) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 18).accessFunc(18, new Object[] { list }, null);
		}

		// The list must be non-null; a subpack without monitors adds a null entry, which keeps
		// result positions aligned with the input.
		List<UBTData> UBTList = new ArrayList<UBTData>(list.size());
		for (int i = 0; i < list.size(); i++) {
			UBTList.add(ProtobufToUBTData.makeMonitor(list.get(i)));
		}
		return UBTList;
	}

	public static Map<Header, List<Body>> monitorSubPackListToUBTMonitorCache(List<SubPack> list) {
		if (ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 19) != null) {
			return (Map<Header, List<Body>>) ASMUtils.getInterface("858c74bebebb07fbf486d6e4a8f512ab", 19).accessFunc(19, new Object[] { list }, null);
		}

		Map<Header, List<Body>> UBTMonitorCache = new HashMap<Header, List<Body>>();
		for (int i = 0; i < list.size(); i++) {
			// Each subpack must hold at least one monitor, since a null record from makeMonitor
			// would throw at setID.
			UBTData ubtData = ProtobufToUBTData.makeMonitor(list.get(i));
			// The ID is the subpack's index in the input list.
			ubtData.setID(i);

			// Records with equal headers share one body list. Example: three subpacks whose first
			// and third carry the same common values give a two-key map, one key holding the
			// bodies from indexes 0 and 2 in that order.
			List<Body> UBTBodylist = UBTMonitorCache.get(ubtData.getHeader());
			if (UBTBodylist == null) {
				UBTBodylist = new ArrayList<Body>();
				UBTMonitorCache.put(ubtData.getHeader(), UBTBodylist);
			}
			UBTBodylist.add(ubtData.getBody());
		}
		return UBTMonitorCache;
	}
	// endregion
}
