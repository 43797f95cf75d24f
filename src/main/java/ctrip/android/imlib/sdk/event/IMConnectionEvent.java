/*
 * Holds one message-server connection state as a value of the nested Event enum. Both accessors
 * first ask ASMUtils for a handler under this class's key, index 1 for setEvent and 2 for
 * getEvent; when one is returned, the call goes to its accessFunc and the field is left alone,
 * otherwise the field is used directly.
 */
package ctrip.android.imlib.sdk.event;

import com.miderel.patchdispatcher.ASMUtils;

public class IMConnectionEvent {
    private Event event;

    /**
     * Leaves event null until setEvent is called.
     */
    public IMConnectionEvent() {
    }

    public IMConnectionEvent(Event event) {
        this.event = event;
    }

    public void setEvent(Event event) {
        if(ASMUtils.getInterface("bbf39c880c9b680412cef05a8595a053", 1) != null) {
            ASMUtils.getInterface("bbf39c880c9b680412cef05a8595a053", 1).accessFunc(1, new Object[]{event}, this);
        } else {
            this.event = event;
        }
    }

    public Event getEvent() {
        return ASMUtils.getInterface("bbf39c880c9b680412cef05a8595a053", 2) != null?(Event)ASMUtils.getInterface("bbf39c880c9b680412cef05a8595a053", 2).accessFunc(2, new Object[0], this):this.event;
    }

    public static enum Event {
        CONNECTING_MSG_SERVER,
        CONNECT_MSG_SERVER_SUCCESS,
        CONNECT_MSG_SERVER_FAILED,
        MSG_SERVER_DISCONNECT,
        MSG_SERVER_ERR,
        RECONNECTING_MSG_SERVER,
        RECONNECTING_MSG_SERVER_SUCCESS,
        RECONNECTING_MSG_SERVER_FAILED;

        private Event() {
        }
    }
}
