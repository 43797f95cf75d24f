package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnOpenStatusChangeEvent extends Event<OnOpenStatusChangeEvent> {
    public static final String EVENT_NAME = "onOpenStatusChange";
    private final boolean mOpen;

    public OnOpenStatusChangeEvent(int viewId, boolean open) {
        super(viewId);
        mOpen = open;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap eventData = Arguments.createMap();
        eventData.putBoolean("open", mOpen);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
