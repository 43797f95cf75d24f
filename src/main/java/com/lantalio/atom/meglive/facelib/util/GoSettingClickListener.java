package com.lantalio.atom.meglive.facelib.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's system settings so the user can grant the refused permissions; the page checks
 * again when it returns (request code 202).
 */
final class GoSettingClickListener implements DialogInterface.OnClickListener {
    final PermissionRequester requester;

    GoSettingClickListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requester.activity.getPackageName(), null));
        requester.activity.startActivityForResult(intent, 202);
    }
}
