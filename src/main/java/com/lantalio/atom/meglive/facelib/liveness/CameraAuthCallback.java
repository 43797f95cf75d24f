/*
 * Turns a Boolean authorization result into the next setup step: on true the presenter opens the
 * camera and initializes the detector, otherwise mPreCallBack.onPreFinish receives a failed
 * result.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import com.lantalio.atom.meglive.facelib.R;
import com.lantalio.atom.meglive.facelib.util.FaceLibLog;

final class CameraAuthCallback implements FaceAuthCallBack {
    final LivenessPresenter presenter;

    CameraAuthCallback(LivenessPresenter paramLivenessPresenter) {
        this.presenter = paramLivenessPresenter;
    }

    public final void onPreRequest() {
    }

    public final void onPostResponse(Object paramObject) {
        Boolean localBoolean = (Boolean)paramObject;
        // Results arriving after the page is finishing or hidden are dropped, so no camera is
        // opened for a page that is gone.
        if ((!presenter.isFinishing) && (!presenter.pageUnshow)) {
            if (localBoolean) {
                if (presenter.openCamera()) {
                    presenter.initDetector();
                    return;
                }
                FaceLibLog.log(presenter.mContext, presenter.token, "FaceSDK_Camera_Error");
                String str = presenter.mContext.getString(R.string.facelib_error_camera_failed);
                presenter.mPreCallBack.onPreFinish(false, presenter.handleResult("8", str, null));
                return;
            }
            // Authorization failure reports code "3", distinct from the camera failure code "8"
            // above.
            if (presenter.mPreCallBack != null)
                presenter.mPreCallBack.onPreFinish(false, presenter.handleResult("3", "授权没通过", null));
        }
    }
}
