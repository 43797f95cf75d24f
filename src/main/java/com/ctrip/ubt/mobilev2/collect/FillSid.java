/*
 * Prepares messages for storage by sorting them, resetting each id to 0 and rebuilding each
 * payload with a sequence number from WriteSequence. fillSid copies and sorts the list, then for
 * each non-null message hands the payload and the message's type string to fillSidInPayload. Each
 * branch copies the one matching protobuf object through its Builder, sets sid, and swaps user
 * data whose JSON or string length exceeds the configured limit for a short warning, logging the
 * key in UAT. Page views also record up to five page codes in the static pvFlowList, which is
 * written to settings under a key chosen from the boot count.
 */
package com.ctrip.ubt.mobilev2.collect;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.WriteSequence;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.protobuf.Exposure;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FillSid {

    private static final String LOG_TAG = "UBTMobileAgent-FillSid";
    /**
     * Holds the first five page codes seen in this process; nothing here clears it, so once full
     * later page views are not recorded.
     */
    private static List<String> pvFlowList = new ArrayList<String>(5);

    /**
     * Returns null when payload is null, the type matches no branch, or the matching field is
     * unset; fillSid then keeps the original payload. The new Payload carries only the matched
     * field and payload_meta, so other fields set on the input are not copied.
     */
    private static  Payload fillSidInPayload(Payload payload,String type){

        if(ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 1) != null){
            return (Payload)ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 1).accessFunc(1, new Object[]{payload,type},null);
        }

        Payload newPayload = null;
        // Limit compared against character counts: the JSON length of entry lists, or the plain
        // length of hybrid and exposure data strings.
        int userDataMaxLength = ConfigManager.getInstance().getUserDataMaxLength();
        if(payload!= null) {
            if ("m_pv".equals(type)) {
                if (payload.pv != null) {
                    PageView.Builder build = new PageView.Builder(payload.pv);
                    // Page views take their sid from createSidNumForPV; every other branch that
                    // sets a sid uses getSidSequenceNum.
                    build.sid(WriteSequence.createSidNumForPV());
                    if (getUserDataLength(payload.pv.extra_data) > userDataMaxLength) {
                        // The whole extra_data list is replaced, not trimmed. Example: limit 1000
                        // and extra_data serialising to 1200 characters leaves a single UBT_WARN
                        // entry.
                        build.extra_data(makeDefaultLongUserData("pv_" + build.page));
                    }
                    newPayload = new Payload.Builder().pv(build.build()).payload_meta(payload.payload_meta).build();
                    // Recorded after the sid is set, using the page already copied into the
                    // builder.
                    savePvFlow(build.page);
                }
            } else if ("m_action".equals(type)) {

                if (payload.action != null) {
                    UserAction.Builder build = new UserAction.Builder(payload.action);
                    build.sid(WriteSequence.getSidSequenceNum());

                    if (getUserDataLength(payload.action.extra_data) > userDataMaxLength) {
                        build.extra_data(makeDefaultLongUserData("action_" + build.action_code));
                    }

                    newPayload = new Payload.Builder().action(build.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_trace".equals(type)) {
                if (payload.trace != null) {
                    UserTrace.Builder build = new UserTrace.Builder(payload.trace);
                    // "$app.launch" traces are stored with empty page and zero pvid and sid, and
                    // take no sequence number.
                    if("$app.launch".equals(build.trace_code)){
                        build.page("");
                        build.pvid(0L);
                        build.sid(0L);
                    }else{
                        build.sid(WriteSequence.getSidSequenceNum());
                    }
                    if (getUserDataLength(payload.trace.extra_data) > userDataMaxLength) {
                        build.extra_data(makeDefaultLongUserData("trace_" + build.trace_code));
                    }
                    newPayload = new Payload.Builder().trace(build.build()).payload_meta(payload.payload_meta).build();

                } else if (payload.privateTrace != null) {
                    UserTrace.Builder build = new UserTrace.Builder(payload.privateTrace);
                    build.sid(WriteSequence.getSidSequenceNum());
                    if (getUserDataLength(payload.privateTrace.extra_data) > userDataMaxLength) {
                        build.extra_data(makeDefaultLongUserData("privateTrace_" + build.trace_code));
                    }
                    newPayload = new Payload.Builder().privateTrace(build.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_metric".equals(type)) {
                if (payload.metric != null) {
                    UserMetric.Builder build = new UserMetric.Builder(payload.metric);
                    build.sid(WriteSequence.getSidSequenceNum());
                    if (getUserDataLength(payload.metric.tags) > userDataMaxLength) {
                        build.tags(makeDefaultLongUserData("metric_" + build.metric_name));
                    }
                    newPayload = new Payload.Builder().metric(build.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_hybrid".equals(type)) {
                if (payload.hybrid != null) {
                    Hybrid.Builder build = new Hybrid.Builder(payload.hybrid);
                    build.sid(WriteSequence.getSidSequenceNum());
                    // Hybrid data is a string, so it is replaced by plain text rather than an
                    // entry list and no UAT log is written.
                    if (payload.hybrid.data != null && payload.hybrid.data.length() > userDataMaxLength) {
                        build.data("user data too long.");
                    }
                    newPayload = new Payload.Builder().hybrid(build.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_monitor".equals(type)) {
                if (payload.monitor != null) {
                    Monitor.Builder build = new Monitor.Builder(payload.monitor);
                    build.sid(WriteSequence.getSidSequenceNum());
                    if (getUserDataLength(payload.monitor.tags) > userDataMaxLength) {
                        build.tags(makeDefaultLongUserData("monitor_" + build.metric_name));
                    }
                    newPayload = new Payload.Builder().monitor(build.build()).payload_meta(payload.payload_meta).build();
                }
            } else if ("m_malfunction".equals(type)) {

                // Malfunction payloads get a sid but no length check.
                if (payload.malfunction != null) {
                    Malfunction.Builder build = new Malfunction.Builder(payload.malfunction);
                    build.sid(WriteSequence.getSidSequenceNum());
                    newPayload = new Payload.Builder().malfunction(build.build()).payload_meta(payload.payload_meta).build();
                }
            }else if("m_exposure".equals(type)){

                if (payload.exposure != null) {
                    Exposure.Builder build = new Exposure.Builder(payload.exposure);
                    build.sid(WriteSequence.getSidSequenceNum());
                    if (payload.exposure.data!= null && payload.exposure.data.length() > userDataMaxLength) {
                        build.data("user data too long.");
                    }
                    newPayload = new Payload.Builder().exposure(build.build()).payload_meta(payload.payload_meta).build();
                }
            }
        }
        return newPayload;
    }

    public static List<Message> fillSid(List<Message> messageList) {

        if(ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 2) != null){
            return (List<Message>) ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 2).accessFunc(2, new Object[]{messageList},null);
        }


        List<Message> fillList = null;
        // Sorting a copy leaves the caller's list order alone; an empty input returns null rather
        // than an empty list.
        List<Message> cloneList = new ArrayList<Message>(messageList);
        int size = cloneList.size();

        if (size >= 1) {
            fillList = new ArrayList<Message>(size);
            // Uses Message's natural ordering, so messages come out in compareTo order before sids
            // are assigned.
            Collections.sort(cloneList);

            for(int i = 0;i < cloneList.size();i++) {
                Message message = cloneList.get(i);
                if (message != null) {
                    // Messages are changed in place, so the caller's objects get the reset id and
                    // new payload too.
                    message.setId(0);
                    String type = message.getType();
                    Payload newPayload = fillSidInPayload(message.getPayload(),type);

                    if (newPayload != null) {
                        message.setPayload(newPayload);
                    }

                    // Null entries are skipped, so the result can be shorter than the input.
                    fillList.add(message);
                }
            }

        }
        return fillList;
    }

    /**
     * Logs the key through longMsgThrowError, then returns a one-entry list whose value reads
     * "user data too long.".
     */
    private static List<MapFieldEntry> makeDefaultLongUserData(String type) {

        if(ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 3) != null){
            return (List<MapFieldEntry>)ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 3).accessFunc(3, new Object[]{type},null);
        }

        longMsgThrowError(type);
        List<MapFieldEntry> list = new ArrayList<MapFieldEntry>();
        list.add(new MapFieldEntry("UBT_WARN", "user data too long."));
        return list;
    }

    /**
     * A null list counts as length 0; otherwise the length is the character count of the fastjson
     * serialisation, not a byte count.
     */
    private static long getUserDataLength(List<MapFieldEntry> userData) {
        if(ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 4) != null){
            return (long)ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 4).accessFunc(4, new Object[]{userData},null);
        }
        long length = 0;
        if (userData != null) {
            length = JSON.toJSONString(userData).length();
        }
        return length;
    }

    /**
     * Only logs, and only when the current environment is UAT; nothing is thrown.
     */
    private static void longMsgThrowError(String type) {
        if(ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 5) != null){
            ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 5).accessFunc(5, new Object[]{type},null);
            return;
        }
        if (Environment.UAT == UBTMobileAgent.getInstance().getCurrentEnv()) {
            LogCatUtil.e(LOG_TAG, "UBT user data too long, please update. long type key is:" + type);
        }
    }

    private static void savePvFlow(String pageCode){
        if(ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 6) != null){
            ASMUtils.getInterface("1fb2f651eb4919dfbfb26adcfaac4726", 6).accessFunc(6, new Object[]{pageCode},null);
            return;
        }
        // Skips empty codes and the "$app_launch" page code.
        if(TextUtils.isEmpty(pageCode) ||  "$app_launch".equals(pageCode)){
            return;
        }
        if(pvFlowList.size() < 5){
            pvFlowList.add(pageCode);
            long bootCount = DispatcherContext.getInstance().getCurrentBootCount();
            // The remainder rotates the setting key among pvflow0, pvflow1 and pvflow2 across boot
            // counts; for example boot count 7 writes "pvflow1".
            long minute = bootCount % 3;
            // The full list, rendered by List.toString (for example "[home, list]"), overwrites
            // the setting each time a code is added.
            ConfigService.updateSettings(DispatcherContext.getInstance().getContext(),"pvflow" + minute,pvFlowList.toString());
        }
    }

}
