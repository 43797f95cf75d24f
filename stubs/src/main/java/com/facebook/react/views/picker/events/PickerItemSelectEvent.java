// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.views.picker.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PickerItemSelectEvent extends Event<PickerItemSelectEvent> {
    public static final String EVENT_NAME = "topSelect";

    private final int mPosition;

    public PickerItemSelectEvent(int id, int position) {
        super(id);
        mPosition = position;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("position", mPosition);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
