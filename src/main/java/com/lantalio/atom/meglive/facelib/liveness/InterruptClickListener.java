/*
 * Dialog button handler that closes the dialog and ends detection with result code "4", the
 * interruption result.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.DialogInterface;

 final class InterruptClickListener implements DialogInterface.OnClickListener {
    final LivenessPresenter presenter;

    InterruptClickListener(LivenessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.mDetectionCallback.onDetectFinish(this.presenter.handleResult("4", "识别中断", null));
    }
}
