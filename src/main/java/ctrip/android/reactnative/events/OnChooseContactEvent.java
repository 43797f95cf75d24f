package ctrip.android.reactnative.events;

import android.net.Uri;

/** Posted on the event bus when the contact picker a CRN page opened returns. */
public class OnChooseContactEvent {
    public final String id;
    public final boolean success;
    public final Uri contactUri;

    public OnChooseContactEvent(String id, boolean success, Uri contactUri) {
        this.id = id;
        this.success = success;
        this.contactUri = contactUri;
    }
}
