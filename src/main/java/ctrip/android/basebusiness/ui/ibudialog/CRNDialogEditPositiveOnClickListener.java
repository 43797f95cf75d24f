package ctrip.android.basebusiness.ui.ibudialog;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

/**
 * Confirm listener of an edit dialog opened from a CRN page: the entered text goes to the page as
 * the event {@code eventName} ({"text": ...}); the page answers with the event
 * {@code eventName + "_result"} ({"message": ...}, no message to accept), which reaches the
 * dialog through the Callback.
 */
public class CRNDialogEditPositiveOnClickListener implements IBUDialogInterface.EditPositiveOnClickListener {

    public interface Callback {
        void callback(String msg);
    }

    private final String eventName;
    private Callback callback;
    private boolean registered;

    public CRNDialogEditPositiveOnClickListener(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        if (!registered) {
            registered = CtripEventCenter.getInstance().register(this, eventName + "_result", new CtripEventCenter.OnInvokeResponseCallback() {
                @Override
                public void invokeResponseCallback(String tagName, JSONObject jsonData) {
                    Callback current = CRNDialogEditPositiveOnClickListener.this.callback;
                    if (current == null) {
                        return;
                    }
                    String message = jsonData == null || jsonData.isNull("message") ? null : jsonData.optString("message");
                    current.callback(message);
                }
            });
        }
    }

    public void sendEvent(String text) {
        JSONObject data = new JSONObject();
        try {
            data.put("text", text);
        } catch (JSONException ignored) {
        }
        CtripEventCenter.getInstance().sendMessage(eventName, data);
    }

    public void unregisterCRNEvent() {
        CtripEventCenter.getInstance().unregister(this, eventName + "_result");
        registered = false;
        callback = null;
    }

    /** The answer comes asynchronously from the page, so a direct call accepts nothing. */
    @Override
    public String onClick(String text) {
        sendEvent(text);
        return "";
    }
}
