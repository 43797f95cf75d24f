/*
 * Carries no data at all; receivers can tell it apart only by its type.
 */
package com.ctrip.ct.model.event;

public class DisplayErrorPageEvent {
    public DisplayErrorPageEvent() {
    }

}
