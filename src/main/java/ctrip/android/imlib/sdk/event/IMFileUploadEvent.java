package ctrip.android.imlib.sdk.event;

/** Posted when the upload of a file message (by local id) starts or stops. */
public class IMFileUploadEvent {
    public final String localId;
    public final boolean isUploading;

    public IMFileUploadEvent(String localId, boolean isUploading) {
        this.localId = localId;
        this.isUploading = isUploading;
    }
}
