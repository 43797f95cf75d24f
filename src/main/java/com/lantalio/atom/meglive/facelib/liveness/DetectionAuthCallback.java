/*
 * Relays face-image collection to the presenter's detection callback: the start of the request is
 * reported as identity start, and the returned list is turned into a success or failure result.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import java.util.List;

final class DetectionAuthCallback implements FaceAuthCallBack {
    final LivenessPresenter presenter;

    DetectionAuthCallback(LivenessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPreRequest() {
        if (presenter.mDetectionCallback != null)
            presenter.mDetectionCallback.onIdentityStart();
    }

    @Override
    public final void onPostResponse(Object result) {
        List faceImages = (List) result;
        // A null or empty list yields code "2001"; any images yield code "2000" with the list
        // attached through the four-argument handleResult.
        if ((faceImages == null) || (faceImages.size() <= 0)) {
            if (this.presenter.mDetectionCallback != null)
                this.presenter.mDetectionCallback.onDetectFinish(this.presenter.handleResult("2001", "获取人脸数据失败", null));
        } else if (this.presenter.mDetectionCallback != null)
            this.presenter.mDetectionCallback.onDetectFinish(this.presenter.handleResult("2000", "获取人脸数据成功", null, faceImages));
    }
}
