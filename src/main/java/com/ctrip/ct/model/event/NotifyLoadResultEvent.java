package com.ctrip.ct.model.event;

public class NotifyLoadResultEvent {
    public boolean isSuccess;
    public String url;

    public NotifyLoadResultEvent(boolean isSuccess, String url) {
        this.isSuccess = isSuccess;
        this.url = url;
    }
}
