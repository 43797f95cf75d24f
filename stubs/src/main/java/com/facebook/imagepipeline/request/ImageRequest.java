// Stand-in for Fresco (its image pipeline needs native libraries): plain Java over Android views.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import java.util.Map;

/** An image to fetch; the Ctrip fork tags requests coming from RN and carries UBT data. */
public class ImageRequest {
    private final Uri mSourceUri;
    private final boolean mFromRN;
    private final Map<String, String> mUbtData;

    public ImageRequest(Uri sourceUri, boolean fromRN, Map<String, String> ubtData) {
        mSourceUri = sourceUri;
        mFromRN = fromRN;
        mUbtData = ubtData;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public boolean isFromRN() {
        return mFromRN;
    }

    public Map<String, String> getUbtData() {
        return mUbtData;
    }
}
