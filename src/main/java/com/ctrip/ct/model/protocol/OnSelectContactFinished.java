package com.ctrip.ct.model.protocol;

import com.ctrip.ct.model.dto.Contact;

public interface OnSelectContactFinished {
    void onSelectContactFinished(Contact contact);
}
