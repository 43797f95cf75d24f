package com.lantalio.atom.meglive.facekit.activity.controller;

import android.content.DialogInterface;

/**
 * Keeps the liveness page open: the close dialog just goes away.
 */
final class CancelListener implements DialogInterface.OnClickListener {
    final LivenessController controller;

    CancelListener(LivenessController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
