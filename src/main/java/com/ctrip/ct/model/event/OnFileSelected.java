package com.ctrip.ct.model.event;

import android.net.Uri;

public class OnFileSelected {
    public Uri uri;

    public OnFileSelected(Uri uri) {
        this.uri = uri;
    }
}
