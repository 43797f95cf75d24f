package com.lantalio.atom.meglive.facekit.activity.controller;

import android.content.DialogInterface;

/**
 * Leaves the liveness page after an error, returning the error result.
 */
final class ErrorExitListener implements DialogInterface.OnClickListener {
    final LivenessController controller;
    final String result;

    ErrorExitListener(LivenessController controller, String result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LivenessController.finishWithResult(controller, result);
    }
}
