/*
 * Turns batches of queued Message objects into either one outgoing protobuf Package or an
 * in-memory cache map. packageMessageList gathers each message's SubPack,
 * mergeCommonForSubPackList folds sub packs with equal Common into one, and
 * packageSubPackToPackage wraps the merged values as the parts of a single Package.
 * messageListToUBTCache instead converts each message by its type string into UBTData and groups
 * the resulting bodies under equal headers. Each method first asks ASMUtils for a handler under
 * this class key and its own index and forwards the call when one exists. Instances are reached
 * only through getInstance, which returns one shared object held by an enum.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.protobuf.Common;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.Package;
import com.ctrip.ubt.protobuf.Package.SubPack;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 打包数据
 */
public class PackSendData {
    private static final String LOG_TAG = "UBTMobileAgent-PackSendData";

    /**
     * Private so that the enum-held instance is the only one created through this class.
     */
    private PackSendData() {
    }

    public static PackSendData getInstance() {
        // Static method, so the handler receives null as its target instead of an instance.
        if (ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 1) != null) {
            return (PackSendData) ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 1)
                .accessFunc(1, new Object[0], null);
        }

        // The enum constant is created when InstanceEnum is first initialized, which the JVM does
        // once and thread-safely on this first access.
        return InstanceEnum.PackSendDataEnum.instance;
    }

    private enum InstanceEnum {
        PackSendDataEnum(new PackSendData());

        private PackSendData instance;

        private InstanceEnum(PackSendData instance) {
            this.instance = instance;
        }
    }

    /**
     * 将待发送的Message队列封装成一个package，供发送使用(只有Common相同的子包才允许合并)
     */
    public Package packageMessageList(List<Message> messages) {
        if (ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 2) != null) {
            return (Package) ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 2).accessFunc(2,
                new Object[] { messages }, this);
        }

        // Callers must handle null, returned for both a null and an empty batch.
        if (null == messages || messages.isEmpty()) {
            return null;
        }

        Package results = null;

        // Any Throwable, including failures inside the merge, is logged and leaves results null,
        // so callers get null rather than an exception.
        try {
            List<SubPack> subPacks = new ArrayList<SubPack>();
            // Keeps message order and includes null sub packs; the merge skips those nulls.
            for (int i = 0; i < messages.size(); i++) {
                subPacks.add(messages.get(i).getSubPack());
            }

            // A null map from a failed merge makes packageSubPackToPackage return null as well.
            Map<Common, SubPack> mergedSubPacks = mergeCommonForSubPackList(subPacks);
            results = packageSubPackToPackage(mergedSubPacks);

        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        }

        return results;
    }

    private Map<Common, SubPack> mergeCommonForSubPackList(List<SubPack> subPacks) {
        // Grouping relies on Common's equals and hashCode: sub packs whose common values are equal
        // end up in one entry.
        if (ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 3) != null) {
            return (Map<Common, SubPack>) ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 3).accessFunc(3,
                new Object[] { subPacks }, this);
        }

        if (null == subPacks || subPacks.size() < 1) {
            return null;
        }

        // ConcurrentHashMap rejects null keys. A sub pack with a null common throws here, and the
        // catch returns null so no partial result is sent.
        Map<Common, SubPack> mergedSubPacks = new ConcurrentHashMap<Common, SubPack>();

        try {
            for (int i = 0; i < subPacks.size(); i++) {
                SubPack curSubPack = subPacks.get(i);
                if (null == curSubPack)
                    continue;

                // Looks up the sub pack accumulated so far for this common value; none means this
                // is the first sub pack with it.
                SubPack existTempSubPack = mergedSubPacks.get(curSubPack.common);
                SubPack mergeTempSubPack = null;

                if (null == existTempSubPack) {
                    // Starts from a sub pack carrying only the common value, so its category lists
                    // begin empty.
                    mergeTempSubPack = new SubPack.Builder().common(curSubPack.common).build();
                } else {
                    mergeTempSubPack = existTempSubPack;
                }

                // Only the first non-empty category of each incoming sub pack is merged, checked
                // in the order action, trace, privateTrace, monitor, pv, metric, hybrid,
                // malfunction. E.g. an entry holding 2 actions plus an incoming sub pack with 3
                // actions yields 5 actions, existing ones first.
                if (curSubPack.action.size() > 0) {
                    List<UserAction> tempList = new ArrayList<UserAction>();
                    tempList.addAll(mergeTempSubPack.action);
                    tempList.addAll(curSubPack.action);
                    // Building from mergeTempSubPack keeps every category already merged for this
                    // common value and replaces only the action list.
                    mergedSubPacks.put(curSubPack.common,
                        new SubPack.Builder(mergeTempSubPack).action(tempList).build());
                } else if (curSubPack.trace.size() > 0) {
                    List<UserTrace> tempTrace = new ArrayList<UserTrace>();
                    tempTrace.addAll(mergeTempSubPack.trace);
                    tempTrace.addAll(curSubPack.trace);
                    mergedSubPacks.put(curSubPack.common, new SubPack.Builder(mergeTempSubPack).trace(tempTrace).build());
                } else if (curSubPack.privateTrace.size() > 0) {
                    List<UserTrace> tempPrivateTrace = new ArrayList<UserTrace>();
                    tempPrivateTrace.addAll(mergeTempSubPack.privateTrace);
                    tempPrivateTrace.addAll(curSubPack.privateTrace);
                    mergedSubPacks.put(curSubPack.common, new SubPack.Builder(mergeTempSubPack).privateTrace(
                        tempPrivateTrace).build());
                } else if (curSubPack.monitor.size() > 0) {
                    List<Monitor> tempMonitor = new ArrayList<Monitor>();
                    tempMonitor.addAll(mergeTempSubPack.monitor);
                    tempMonitor.addAll(curSubPack.monitor);
                    mergedSubPacks.put(curSubPack.common,
                        new SubPack.Builder(mergeTempSubPack).monitor(tempMonitor).build());
                } else if (curSubPack.pv.size() > 0) {
                    List<PageView> tempPv = new ArrayList<PageView>();
                    tempPv.addAll(mergeTempSubPack.pv);
                    tempPv.addAll(curSubPack.pv);
                    mergedSubPacks.put(curSubPack.common, new SubPack.Builder(mergeTempSubPack).pv(tempPv).build());
                } else if (curSubPack.metric.size() > 0) {
                    List<UserMetric> tempMetric = new ArrayList<UserMetric>();
                    tempMetric.addAll(mergeTempSubPack.metric);
                    tempMetric.addAll(curSubPack.metric);
                    mergedSubPacks.put(curSubPack.common,
                        new SubPack.Builder(mergeTempSubPack).metric(tempMetric).build());
                } else if (curSubPack.hybrid.size() > 0) {
                    List<Hybrid> tempHybrid = new ArrayList<Hybrid>();
                    tempHybrid.addAll(mergeTempSubPack.hybrid);
                    tempHybrid.addAll(curSubPack.hybrid);
                    mergedSubPacks.put(curSubPack.common,
                        new SubPack.Builder(mergeTempSubPack).hybrid(tempHybrid).build());
                } else if (curSubPack.malfunction.size() > 0) {
                    List<Malfunction> tempMalfunction = new ArrayList<Malfunction>();
                    tempMalfunction.addAll(mergeTempSubPack.malfunction);
                    tempMalfunction.addAll(curSubPack.malfunction);
                    mergedSubPacks.put(curSubPack.common,
                        new SubPack.Builder(mergeTempSubPack).malfunction(tempMalfunction).build());
                } else {
                    // A sub pack with every category empty still registers its common value, so
                    // the package may contain a part with no records.
                    mergedSubPacks.put(curSubPack.common, mergeTempSubPack);
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            return null;
        }

        return mergedSubPacks;
    }

    private Package packageSubPackToPackage(Map<Common, SubPack> mergedSubPacks) {
        if (ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 4) != null) {
            return (Package) ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 4).accessFunc(4,
                new Object[] { mergedSubPacks }, this);
        }

        // Covers both a failed merge (null) and the case where every sub pack was null (empty
        // map).
        if (null == mergedSubPacks || mergedSubPacks.isEmpty()) {
            return null;
        }

        Package.Builder builder = new Package.Builder();
        List<SubPack> tempSubPacks = new ArrayList<SubPack>();
        // Produces one part per distinct Common; part order follows the map's iteration order, not
        // the order of the messages.
        for (Common key : mergedSubPacks.keySet()) {
            tempSubPacks.add(mergedSubPacks.get(key));
        }

        builder.part(tempSubPacks);
        return builder.build();
    }

    /**
     * 将待发送的Message队列转换成缓存的内存格式(一条业务消息转换成为一条缓存消息)
     */
    public Map<Header, List<Body>> messageListToUBTCache(List<Message> messages) {
        if (ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 5) != null) {
            return (Map<Header, List<Body>>) ASMUtils.getInterface("0baa33914ce967c58f52769f7caddb1d", 5).accessFunc(5,
                new Object[] { messages }, this);
        }

        // Returns null for a null or empty batch; otherwise a map, possibly empty when no message
        // converts.
        if (null == messages || messages.isEmpty()) {
            return null;
        }

        Map<Header, List<Body>> results = new ConcurrentHashMap<Header, List<Body>>();

        try {
            for (Message msgTemp : messages) {
                // A failure in one message, such as a null type or a failed conversion, is logged
                // with its id and skipped, so the rest of the batch still converts.
                try {
                    String type = msgTemp.getType();
                    UBTData ubtTemp = null;
                    // Any type not matched below leaves ubtTemp null, and that message adds
                    // nothing to the result.
                    if (type.equals("m_pv")) {
                        ubtTemp = ProtobufToUBTData.makePV(msgTemp);
                    } else if (type.equals("m_metric")) {
                        ubtTemp = ProtobufToUBTData.makeMetric(msgTemp);
                    } else if (type.equals("m_monitor")) {
                        ubtTemp = ProtobufToUBTData.makeMonitor(msgTemp);
                    } else if (type.equals("m_action")) {
                        ubtTemp = ProtobufToUBTData.makeAction(msgTemp);
                    } else if (type.equals("m_trace")) {
                        ubtTemp = ProtobufToUBTData.makeTrace(msgTemp);
                    } else if (type.equals("m_hybrid")) {
                        ubtTemp = ProtobufToUBTData.makeHybrid(msgTemp);
                    } else if ("m_malfunction".equals(type)) {
                        ubtTemp = ProtobufToUBTData.makeMalfunction(msgTemp);
                    }

                    if (ubtTemp != null) {
                        // Copies the message id into the cache record so the stored body can be
                        // matched to its message.
                        ubtTemp.setID(msgTemp.getId());
                        // Bodies are grouped by header equality; e.g. three "m_pv" messages whose
                        // headers compare equal give one key with a list of 3 bodies in message
                        // order.
                        List<Body> bodyTemp = results.get(ubtTemp.getHeader());
                        if (null == bodyTemp) {
                            bodyTemp = new ArrayList<Body>();
                            results.put(ubtTemp.getHeader(), bodyTemp);
                        }

                        bodyTemp.add(ubtTemp.getBody());
                    }
                } catch (Exception e) {
                    LogCatUtil.e(LOG_TAG, "messageListToUBTCache exception, message id:"
                        + (msgTemp == null ? null : msgTemp.getId()), e);
                }
            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, "messageListToUBTCache exception", e);
        }

        return results;
    }
}
