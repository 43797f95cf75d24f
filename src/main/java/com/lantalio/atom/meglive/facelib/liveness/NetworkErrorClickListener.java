/*
 * Dialog button handler that closes the dialog and ends detection with result code "6", the
 * network error result.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.DialogInterface;

final class NetworkErrorClickListener implements DialogInterface.OnClickListener {
    final LivenessPresenter presenter;

    NetworkErrorClickListener(LivenessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.mDetectionCallback.onDetectFinish(presenter.handleResult("6", "网络错误", null));
    }
}
