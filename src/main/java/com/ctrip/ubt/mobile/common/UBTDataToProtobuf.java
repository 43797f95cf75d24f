/*
 * Turns a Message holding UBTData into a protobuf SubPack. toSubPack picks a converter by the
 * message type string. Each per-type converter reads the body's data list and the header's common
 * list by fixed index and parses numbers from their string form. It then wraps the single built
 * record in a one-element list on a new SubPack.Builder, with toCommon filling the shared Common
 * part. Every method first offers the call to a handler from ASMUtils.getInterface under this
 * class's key and its own index, and returns that handler's result when one exists. The class
 * holds no fields and is used through INSTANCE.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.TypeConvertUtil;
import com.ctrip.ubt.protobuf.Common;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.Package.SubPack;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UBTDataToProtobuf {

    private static final String LOG_TAG = "UBTMobileAgent-UBTDataToProtobuf";
    /**
     * Single shared instance; the constructor is private and the converter keeps no state, so one
     * object serves every caller.
     */
    public final static UBTDataToProtobuf INSTANCE = new UBTDataToProtobuf();

    private UBTDataToProtobuf() {
        super();
    }

    public SubPack toSubPack(Message m) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 1) != null) {
            return (SubPack) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 1).accessFunc(1, new Object[]{m}, this);
        } else {
            // A message without UBTData yields null, as does an unknown type, so callers must
            // handle a null SubPack.
            if (m.getUbtData() == null) {
                return null;
            }
            // Any exception in a converter, such as a missing index, a failed cast, or
            // NumberFormatException from a non-numeric string, is logged and becomes a null result
            // instead of propagating.
            try {
                SubPack.Builder builder = null;
                // Types are compared as exact, case-sensitive strings; "m_PV" matches no branch,
                // builder stays null and the method returns null.
                if ("m_pv".equals(m.getType())) {
                    builder = toPV(m.getUbtData());
                } else if ("m_trace".equals(m.getType())) {
                    builder = toUserTrace(m.getUbtData());
                } else if ("m_action".equals(m.getType())) {
                    builder = toUserAction(m.getUbtData());
                } else if ("m_metric".equals(m.getType())) {
                    builder = toUserMetric(m.getUbtData());
                } else if ("m_monitor".equals(m.getType())) {
                    builder = toMonitor(m.getUbtData());
                } else if ("m_hybrid".equals(m.getType())) {
                    builder = toHybrid(m.getUbtData());
                }
                return builder == null ? null : builder.build();
            } catch (Exception e) {
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Builds the shared Common from the header's common list by position: index 0 must be a
     * Map<String, String> of agent values, and indices 1 to 3 become strings. Index 4 (the session
     * id) is read by the callers instead.
     */
    private Common toCommon(List<Object> list) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 2) != null) {
            return (Common) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 2).accessFunc(2, new Object[]{list}, this);
        } else {
            Common.Builder builder = new Common.Builder();
            builder.agent(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) list.get(0)));
            // Concatenating with "" turns a null into the text "null" instead of failing, so a
            // missing appid, cid or vid is sent as that string.
            builder.appid("" + list.get(1));
            builder.cid("" + list.get(2));
            builder.vid("" + list.get(3));
            // Index 5 is optional: a list of five entries, or a value that is not a map, leaves
            // custvars unset without an error.
            try {
                builder.custvars(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) list.get(5)));
            } catch (Exception e) {
            }

            return builder.build();
        }
    }

    private SubPack.Builder toPV(UBTData ubtData) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 3) != null) {
            return (SubPack.Builder) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 3).accessFunc(3, new Object[]{ubtData}, this);
        } else {
            // Page view layout of the body data list: 0 pvid, 1 ts, 2 page, 3 duration, 4
            // prevpvid, 5 prevpage, 6 extra map, 7 optional sequence.
            List<Object> data = ubtData.getBody().getData();

            List<Object> commonList = ubtData.getHeader().getCommon();

            PageView.Builder pvBuilder = new PageView.Builder();
            // Numbers are parsed from each value's string form, so a Long, an Integer or a numeric
            // String all work. Integer 42 becomes "42" and then 42L, while null becomes "null" and
            // throws NumberFormatException, which toSubPack turns into a null result.
            pvBuilder.pvid(Long.valueOf(data.get(0) + ""));
            pvBuilder.ts(Long.valueOf(data.get(1) + ""));
            pvBuilder.page(data.get(2) + "");
            pvBuilder.duration(Long.valueOf(data.get(3) + ""));
            pvBuilder.prevpvid(Long.valueOf(data.get(4) + ""));
            pvBuilder.prevpage(data.get(5) + "");
            pvBuilder.extra_data(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) data.get(6)));
            // Sequence is optional: with only seven entries, get(7) throws
            // IndexOutOfBoundsException, which is swallowed and leaves sequence unset.
            try {
                pvBuilder.sequence(Long.valueOf(data.get(7) + ""));
            } catch (Exception ignored) {

            }

            // The session id comes from index 4 of the header's common list, not from the body.
            pvBuilder.sid(Long.valueOf(commonList.get(4) + ""));

            List<PageView> pvs = new ArrayList<PageView>(1);
            pvs.add(pvBuilder.build());

            // Each SubPack built here carries exactly one record, paired with the Common built
            // from the same header list.
            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.common(toCommon(commonList));
            subPackBuilder.pv(pvs);
            return subPackBuilder;
        }
    }

    private com.ctrip.ubt.protobuf.Package.SubPack.Builder toUserTrace(UBTData ubtData) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 4) != null) {
            return (com.ctrip.ubt.protobuf.Package.SubPack.Builder) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 4).accessFunc(4, new Object[]{ubtData}, this);
        } else {
            List<Object> data = ubtData.getBody().getData();

            List<Object> commonList = ubtData.getHeader().getCommon();

            // Trace layout: 0 pvid, 1 ts, 2 page, 3 trace code, 4 extra map, 5 optional sequence.
            // The extra map sits two slots earlier than in a page view, so the sequence is at
            // index 5.
            UserTrace.Builder traceBuilder = new UserTrace.Builder();
            traceBuilder.pvid(Long.valueOf(data.get(0) + ""));
            traceBuilder.ts(Long.valueOf(data.get(1) + ""));
            traceBuilder.page(data.get(2) + "");
            traceBuilder.trace_code(data.get(3) + "");
            traceBuilder.extra_data(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) data.get(4)));
            try {
                traceBuilder.sequence(Long.valueOf(data.get(5) + ""));
            } catch (Exception ignored) {

            }

            traceBuilder.sid(Long.valueOf(commonList.get(4) + ""));

            List<UserTrace> traces = new ArrayList<UserTrace>(1);
            traces.add(traceBuilder.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.common(toCommon(commonList));
            subPackBuilder.trace(traces);
            return subPackBuilder;
        }
    }

    private com.ctrip.ubt.protobuf.Package.SubPack.Builder toUserAction(UBTData ubtData) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 5) != null) {
            return (com.ctrip.ubt.protobuf.Package.SubPack.Builder) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 5).accessFunc(5, new Object[]{ubtData}, this);
        } else {
            List<Object> data = ubtData.getBody().getData();

            List<Object> commonList = ubtData.getHeader().getCommon();

            // Action layout: 0 pvid, 1 ts, 2 page, 3 action code, 4 target, 5 category, 6 extra
            // map, 7 optional sequence.
            UserAction.Builder actionBuilder = new UserAction.Builder();
            actionBuilder.pvid(Long.valueOf(data.get(0) + ""));
            actionBuilder.ts(Long.valueOf(data.get(1) + ""));
            actionBuilder.page(data.get(2) + "");
            actionBuilder.action_code(data.get(3) + "");
            actionBuilder.target(data.get(4) + "");
            actionBuilder.category(data.get(5) + "");
            actionBuilder.extra_data(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) data.get(6)));
            try {
                actionBuilder.sequence(Long.valueOf(data.get(7) + ""));
            } catch (Exception ignored) {

            }

            actionBuilder.sid(Long.valueOf(commonList.get(4) + ""));

            List<UserAction> actions = new ArrayList<UserAction>(1);
            actions.add(actionBuilder.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.common(toCommon(commonList));
            subPackBuilder.action(actions);
            return subPackBuilder;
        }
    }

    private com.ctrip.ubt.protobuf.Package.SubPack.Builder toUserMetric(UBTData ubtData) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 6) != null) {
            return (com.ctrip.ubt.protobuf.Package.SubPack.Builder) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 6).accessFunc(6, new Object[]{ubtData}, this);
        } else {
            List<Object> data = ubtData.getBody().getData();

            List<Object> commonList = ubtData.getHeader().getCommon();

            // Metric layout: 0 pvid, 1 ts, 2 page, 3 metric name, 4 numeric value, 5 tags map, 6
            // optional sequence.
            UserMetric.Builder metricBuilder = new UserMetric.Builder();
            metricBuilder.pvid(Long.valueOf(data.get(0) + ""));
            metricBuilder.ts(Long.valueOf(data.get(1) + ""));
            metricBuilder.page(data.get(2) + "");
            metricBuilder.metric_name(data.get(3) + "");
            // The value is parsed as a double, so "3.5" gives 3.5 and an Integer 3 gives 3.0.
            metricBuilder.metric_value(Double.valueOf(data.get(4) + ""));
            metricBuilder.tags(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) data.get(5)));
            try {
                metricBuilder.sequence(Long.valueOf(data.get(6) + ""));
            } catch (Exception ignored) {

            }

            metricBuilder.sid(Long.valueOf(commonList.get(4) + ""));

            List<UserMetric> metrics = new ArrayList<UserMetric>(1);
            metrics.add(metricBuilder.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.common(toCommon(commonList));
            subPackBuilder.metric(metrics);
            return subPackBuilder;
        }
    }

    private com.ctrip.ubt.protobuf.Package.SubPack.Builder toMonitor(UBTData ubtData) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 7) != null) {
            return (com.ctrip.ubt.protobuf.Package.SubPack.Builder) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 7).accessFunc(7, new Object[]{ubtData}, this);
        } else {
            List<Object> data = ubtData.getBody().getData();

            List<Object> commonList = ubtData.getHeader().getCommon();

            // Monitor records use the same layout as metrics; only the record type and the SubPack
            // field they go into differ.
            Monitor.Builder monitorBuilder = new Monitor.Builder();
            monitorBuilder.pvid(Long.valueOf(data.get(0) + ""));
            monitorBuilder.ts(Long.valueOf(data.get(1) + ""));
            monitorBuilder.page(data.get(2) + "");
            monitorBuilder.metric_name(data.get(3) + "");
            monitorBuilder.metric_value(Double.valueOf(data.get(4) + ""));
            monitorBuilder.tags(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) data.get(5)));
            try {
                monitorBuilder.sequence(Long.valueOf(data.get(6) + ""));
            } catch (Exception ignored) {

            }

            monitorBuilder.sid(Long.valueOf(commonList.get(4) + ""));

            List<Monitor> monitors = new ArrayList<Monitor>(1);
            monitors.add(monitorBuilder.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.common(toCommon(commonList));
            subPackBuilder.monitor(monitors);
            return subPackBuilder;
        }
    }
    
    private SubPack.Builder toHybrid(UBTData ubtData) {
        if (ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 8) != null) {
            return (SubPack.Builder) ASMUtils.getInterface("ec1aaa614406ac4361b8951d2b45d528", 8).accessFunc(8, new Object[]{ubtData}, this);
        } else {
            // Hybrid data is a single map at body index 0 with string values under type, common,
            // data and seq. The header's common list is not read, and this SubPack gets no Common.
            List<Object> data = ubtData.getBody().getData();
            Map<String, String> dataItem = (Map<String, String>)data.get(0);
            Hybrid.Builder builder = new Hybrid.Builder();
            builder.type(dataItem.get("type"));
            builder.common(dataItem.get("common"));
            builder.data(dataItem.get("data"));
            // Unlike the other types, seq is required here: a missing key gives
            // Long.parseLong(null), which throws NumberFormatException and makes toSubPack return
            // null.
            builder.sequence(Long.parseLong(dataItem.get("seq")));


            List<Hybrid> hybrids = new ArrayList<Hybrid>(1);
            hybrids.add(builder.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.hybrid(hybrids);
            return subPackBuilder;
        }
    }
}
