/*
 * Dialog button handler that closes the dialog and resubmits the presenter's request using the
 * callback and tag carried by the HTTP response it was built with.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.DialogInterface;

import com.lantalio.atom.meglive.facelib.network.http.HttpResponse2;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final LivenessPresenter presenter;
    final HttpResponse2 params;

    RetryClickListener(LivenessPresenter presenter, HttpResponse2 params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.mRequest.submit(params.callback, params.tag);
    }
}
