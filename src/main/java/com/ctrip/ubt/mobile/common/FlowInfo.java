/*
 * Collects up to five flow strings in one in-memory list shared by all flow keys, and writes the
 * whole list, in its toString form, to settings after each addition. The settings key is the flow
 * key plus the boot count modulo 3, so writes rotate over three slots.
 */
package com.ctrip.ubt.mobile.common;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.service.ConfigService;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowInfo {

    private static FlowInfo INSTANCE = new FlowInfo();
    /**
     * Once five entries are held, later saves are dropped.
     */
    private static final int FlowCount = 5;
    private List<String> flowList = null;

    public FlowInfo() {
        flowList = new ArrayList<>();
    }

    public static FlowInfo getInstance(){
        if (ASMUtils.getInterface("2548f569d04bd55a4de8f892cb8902af", 1) != null) {
            return (FlowInfo) ASMUtils.getInterface("2548f569d04bd55a4de8f892cb8902af", 1)
                    .accessFunc(1, new Object[0], null);
        }
        return INSTANCE;
    }

    public void saveFlowInfo(String flowKey, String flowInfo) {
        // If a dispatcher is registered here, the call goes to it and the local body is skipped.
        if (ASMUtils.getInterface("2548f569d04bd55a4de8f892cb8902af", 2) != null) {
            ASMUtils.getInterface("2548f569d04bd55a4de8f892cb8902af", 2)
                    .accessFunc(2, new Object[]{flowKey, flowInfo}, this);
            return;
        }
        if (!TextUtils.isEmpty(flowKey) &&
                !TextUtils.isEmpty(flowInfo) &&
                flowList.size() < FlowCount) {
            flowList.add(flowInfo);
            // The boot count stays 0 until saveMainBootCount runs; a count of 7 gives the key
            // suffix 1.
            long currentBootCount = DispatcherContext.getInstance().getCurrentBootCount();
            ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), flowKey + (currentBootCount % 3), flowList.toString());
        }
    }
}
