package com.ctrip.ct.model.event;

public class SwitchHomeTabEvent {
    public int targetIndex;

    public SwitchHomeTabEvent(int targetIndex) {
        this.targetIndex = targetIndex;
    }
}
