/*
 * Event with no fields; receivers can tell it apart only by its class.
 */
package com.ctrip.ct.model.event;

public class HideNoNetTip {
    public HideNoNetTip() {
    }
}
