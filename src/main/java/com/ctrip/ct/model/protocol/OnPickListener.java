package com.ctrip.ct.model.protocol;

import com.ctrip.ct.model.dto.Contact;

public interface OnPickListener {
    void onPickFinish(Contact contact);

    void onPickCancel();
}
