/*
 * Dialog button handler that dismisses the dialog and then, if the owning PermissionRequester has
 * a listener, reports the permission request as cancelled.
 */
package com.lantalio.atom.meglive.facelib.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final PermissionRequester requester;

    CancelClickListener(PermissionRequester permissionRequester) {
        this.requester = permissionRequester;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.requester.listener != null) {
            this.requester.listener.onPermissionCancel();
        }
    }
}
