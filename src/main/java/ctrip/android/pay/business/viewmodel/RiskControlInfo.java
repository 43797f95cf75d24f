/*
 * Holds the results of a risk-control request as a map from payment type to its RiskSubtypeInfo.
 * reset drops the whole map by setting it to null. clone adds no copying of the map beyond what
 * ViewModel's clone does.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

/**
 * 请求风控后信息
 */
public class RiskControlInfo extends ViewModel implements Cloneable {
    /**
     * Null until assigned and again after reset, so readers must null-check it before lookups.
     */
    public HashMap<BasicPayTypeEnum, RiskSubtypeInfo> riskTypeInfoMap = null;

    public void reset() {
        if (ASMUtils.getInterface("603447a71df5cb0bde442a26c8d99751", 1) != null) {
            ASMUtils.getInterface("603447a71df5cb0bde442a26c8d99751", 1).accessFunc(1, new Object[0], this);
            return;
        }

        riskTypeInfoMap = null;
    }

    @Override
    public RiskControlInfo clone() {
        if (ASMUtils.getInterface("603447a71df5cb0bde442a26c8d99751", 2) != null) {
            return (RiskControlInfo) ASMUtils.getInterface("603447a71df5cb0bde442a26c8d99751", 2).accessFunc(2, new Object[0], this);
        }

        // Stays null if the superclass clone throws, and the exception is only logged.
        RiskControlInfo riskCtrlInfo = null;
        try {
            riskCtrlInfo = (RiskControlInfo) super.clone();
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
        return riskCtrlInfo;
    }
}
