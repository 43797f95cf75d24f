package com.ctrip.ct.model.event;

public class RemoveRedDotEvent {
    public String url;

    public RemoveRedDotEvent(String url) {
        this.url = url;
    }
}
