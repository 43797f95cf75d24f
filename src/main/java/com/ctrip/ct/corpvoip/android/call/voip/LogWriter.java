/*
 * Routes the phone SDK's log callback into LogUtils. The constructor passes the chosen
 * ClientLogLevel to BasePhoneLogWriter, and write forwards only each entry's message text under
 * the tag PhoneSDK.
 */
package com.ctrip.ct.corpvoip.android.call.voip;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.miderel.patchdispatcher.ASMUtils;

public class LogWriter extends BasePhoneLogWriter {
    public LogWriter(ClientLogLevel clientLogLevel) {
        super(clientLogLevel);
    }

    @Override
    public void write(LogInfo info) {
        if (ASMUtils.getInterface("97cf74b3cacbe157c880dcd71c26a76a", 1) != null) {
            ASMUtils.getInterface("97cf74b3cacbe157c880dcd71c26a76a", 1).accessFunc(1, new Object[]{info}, this);
            return;
        }
        // Always logged at debug level, so these entries reach Logcat and the day's file only
        // while LogUtils debugging is on.
        LogUtils.d("PhoneSDK", "info = " + info.getMsg());
    }
}
