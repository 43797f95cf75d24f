package ctrip.android.imlib.sdk.listener;

import java.util.List;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;

/** Told when contact memo names/notes change. */
public interface IMContactInfoListener {

    void onContactInfoUpdate(List<ContactInfo> contactInfoList);
}
