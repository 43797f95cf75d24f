package com.ctrip.basebiz.phonesdk.wrap.listener;

public interface OnDurationChangedListener {

    void onChanged(long duration);
}
