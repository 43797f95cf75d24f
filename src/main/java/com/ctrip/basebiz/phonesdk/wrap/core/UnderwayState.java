package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

/**
 * Held while a blocking SDK action (login, transfer, retrieve ...) runs. Every operation is refused
 * by the base defaults; the state that started the action keeps listening for events and puts the
 * next state in place when the action ends.
 */
public class UnderwayState extends BaseCallState {

    public UnderwayState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_UNDERWAY;
    }
}
