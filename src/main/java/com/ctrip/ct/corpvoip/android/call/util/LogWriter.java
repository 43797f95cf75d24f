/*
 * Connects the phone SDK's log callback to LogUtils. The constructor hands the level to
 * BasePhoneLogWriter, and write forwards each entry's message at debug priority under the
 * "PhoneSDK" tag, so it is only output while LogUtils debugging is on.
 */
package com.ctrip.ct.corpvoip.android.call.util;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.miderel.patchdispatcher.ASMUtils;

public class LogWriter extends BasePhoneLogWriter {

    /**
     * 日志写入的构造函数
     *
     * @param debugLevel 日志等级
     */
    public LogWriter(ClientLogLevel debugLevel) {
        super(debugLevel);
    }

    /**
     * 写入日志
     *
     * @param logInfo 需要写入的日志详细内容
     */
    @Override
    public void write(LogInfo logInfo) {
        if (ASMUtils.getInterface("c7ca143488a2d78430824d544247b054", 1) != null) {
            ASMUtils.getInterface("c7ca143488a2d78430824d544247b054", 1).accessFunc(1, new Object[]{logInfo}, this);
            return;
        }
        // Only the message text is taken from logInfo, prefixed with "info = ".
        LogUtils.d("PhoneSDK", "info = " + logInfo.getMsg());

    }
}
