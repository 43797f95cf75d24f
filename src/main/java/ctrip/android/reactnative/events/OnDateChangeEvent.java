package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnDateChangeEvent extends Event<OnDateChangeEvent> {
    public static final String EVENT_NAME = "onDateChange";
    private final long mDate;

    public OnDateChangeEvent(int viewId, long date) {
        super(viewId);
        mDate = date;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap eventData = Arguments.createMap();
        eventData.putDouble("date", mDate);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
