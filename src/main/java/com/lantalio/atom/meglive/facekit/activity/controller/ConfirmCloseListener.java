package com.lantalio.atom.meglive.facekit.activity.controller;

import android.content.DialogInterface;

/**
 * Leaves the liveness page when the user confirms closing it, reporting the cancel.
 */
final class ConfirmCloseListener implements DialogInterface.OnClickListener {
    final LivenessController controller;

    ConfirmCloseListener(LivenessController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LivenessController.finishWithResult(controller, controller.presenter.onBackPressed());
    }
}
