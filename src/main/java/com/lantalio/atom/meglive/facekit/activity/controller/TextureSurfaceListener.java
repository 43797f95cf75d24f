package com.lantalio.atom.meglive.facekit.activity.controller;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.lantalio.atom.meglive.facelib.liveness.PreCallBack;

/**
 * Starts the liveness checks once the preview surface exists, and starts detection when they pass.
 */
final class TextureSurfaceListener implements TextureView.SurfaceTextureListener, PreCallBack {
    final LivenessController controller;

    TextureSurfaceListener(LivenessController controller) {
        this.controller = controller;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        controller.presenter.preDetect(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPreStart() {
        LivenessController.showProgressDialog(controller);
    }

    @Override
    public void onPreFinish(boolean success, String result) {
        controller.dismissProgressDialog();
        if (success) {
            LivenessController.resizePreview(controller, controller.presenter.getCamera());
            controller.presenter.startDetect(controller);
        } else {
            LivenessController.showErrorDialog(controller, result);
        }
    }

    @Override
    public void onCancel() {
        controller.dismissProgressDialog();
        LivenessController.finishWithResult(controller, controller.presenter.onBackPressed());
    }
}
