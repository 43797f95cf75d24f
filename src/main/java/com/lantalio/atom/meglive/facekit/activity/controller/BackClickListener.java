package com.lantalio.atom.meglive.facekit.activity.controller;

import android.view.View;

/**
 * Sends back-icon clicks to the controller's onBackPressed, so the icon and the system back key
 * show the same dialog.
 */
final class BackClickListener implements View.OnClickListener {
  final LivenessController owner;

  BackClickListener(LivenessController owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {

    owner.onBackPressed();
  }
}
