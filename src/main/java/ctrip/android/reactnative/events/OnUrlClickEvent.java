package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnUrlClickEvent extends Event<OnUrlClickEvent> {
    public static final String EVENT_NAME = "onUrlClick";
    private final String mUrl;

    public OnUrlClickEvent(int viewId, String url) {
        super(viewId);
        mUrl = url;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap eventData = Arguments.createMap();
        eventData.putString("url", mUrl);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
