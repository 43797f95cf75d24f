package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;

/**
 * Receives call events inside the SDK, before the app's listeners; the current call state is one.
 */
public interface InnerPhoneEventListener {

    void handleEvent(IPhoneEvent phoneEvent);
}
