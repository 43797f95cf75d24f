/*
 * Event with a display flag, a URL and an integer position, all public and mutable, set together
 * by the constructor.
 */
package com.ctrip.ct.model.event;

public class DisplayHomePageEvent {
    public String url;
    public boolean isDisplay;
    public int position;

    public DisplayHomePageEvent(boolean isDisplay, String url, int position) {
        this.isDisplay = isDisplay;
        this.position = position;
        this.url = url;
    }
}
