package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;

/**
 * What the SDK reports to the app: call events, connection changes, audio timeouts and call dumps.
 */
public interface IPhoneEventListener {

    void handleEvent(IPhoneEvent event);

    void onConnectStatusChanged(ConnectionStatus status);

    void onAudioStreamTimeout();

    void reportCallStatistics(CallStatistics callStatistics);

    void reportCallQuality(CallQuality callQuality);
}
