/*
 * Event carrying one public boolean display flag, which the constructor sets.
 */
package com.ctrip.ct.model.event;

public class DisplayHomeTabBarEvent {
    public boolean isDisplay;

    public DisplayHomeTabBarEvent(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }
}
