/*
 * Checks the liveness license on a background thread. It registers a liveness license manager with
 * the license manager, requests a license from the network under a per-device id, then reports
 * whether a cached license is now present. The Boolean goes to the callback's onPostResponse on
 * the main thread, after onPreRequest ran before the work.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import java.lang.ref.WeakReference;
import java.util.UUID;

public final class LicenseCheckTask extends AsyncTask<Object, Object, Boolean> {
    private FaceAuthCallBack callBack;
    private WeakReference<Context> contextRef;

    protected final void onPostExecute(Boolean paramBoolean) {
        super.onPostExecute(paramBoolean);
        if (this.callBack != null)
            this.callBack.onPostResponse(paramBoolean);
    }

    LicenseCheckTask(Context paramContext, FaceAuthCallBack paramFaceAuthCallBack) {
        this.contextRef = new WeakReference(paramContext);
        this.callBack = paramFaceAuthCallBack;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.callBack != null)
            this.callBack.onPreRequest();
    }

    protected final Boolean doInBackground(Object[] paramArrayOfObject) {
        Context localContext = (Context) this.contextRef.get();
        if (localContext != null) {
            Manager localManager = new Manager(localContext);
            LivenessLicenseManager localLivenessLicenseManager = new LivenessLicenseManager(localContext);
            localManager.registerLicenseManager(localLivenessLicenseManager);
            // A device id is generated once and kept in preferences for license requests.
            String str = localContext.getSharedPreferences("faceib", 0).getString("key_uuid", "");
            if (TextUtils.isEmpty(str)) {
                // A random UUID string, Base64-encoded with flag 0, that is Base64.DEFAULT.
                str = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), 0);
                localContext.getSharedPreferences("faceib", 0).edit().putString("key_uuid", str).apply();
            }
            localManager.takeLicenseFromNetwork(str);
            // Only a positive value from checkCachedLicense counts as licensed; zero or negative
            // gives false.
            return (localLivenessLicenseManager.checkCachedLicense() > 0L);
        }
        // A collected context also gives false, without any network request.
        return Boolean.valueOf(false);
    }
}
