/*
 * Carries a position index from a native view to JavaScript as an onValueChange event. The
 * constructor stores the index, and dispatch sends the view tag, the event name and a one-entry
 * map keyed "position" through the emitter. Each method first asks ASMUtils for a dispatcher; when
 * one is returned, the call is handed to it and the method's own body does not run.
 */
package ctrip.android.reactnative.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

public class OnValueChangeEvent extends Event<OnValueChangeEvent> {

    public static final String EVENT_NAME = "onValueChange";
    private final int mPosition;

    public OnValueChangeEvent(int viewId, int postion) {
        super(viewId);
        this.mPosition = postion;
    }

    @Override
    public String getEventName() {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0",1);if( dispatcher !=null){return (String)dispatcher.accessFunc(1,new Object[]{},this);}
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0",2);if(dispatcher!=null){dispatcher.accessFunc(2,new Object[]{rctEventEmitter},this);return ;}
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * Builds a new map on every call, so each dispatch gets its own payload; a position of 2 gives
     * {position: 2}.
     */
    private WritableMap serializeEventData() {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("dd7eca58dcb2c0a44ba57f5d675d79d0",3);if(dispatcher!=null){return (WritableMap)dispatcher.accessFunc(3,new Object[]{},this);}
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("position", mPosition);
        return eventData;
    }
}
