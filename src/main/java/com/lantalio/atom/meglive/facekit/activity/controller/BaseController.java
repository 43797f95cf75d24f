/*
 * Base for the page controllers: its constructor sets the activity's content view, so creating a
 * controller replaces the current page. It offers view, resource and result helpers over the
 * activity, plus lifecycle hooks that do nothing unless a subclass overrides them. dispatchEvent
 * ends a page by pausing and stopping it before asking the listener to switch pages.
 */
package com.lantalio.atom.meglive.facekit.activity.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

public class BaseController {
  public interface PageListener {
    void onPageSwitch(String page);
  }

  private Activity activity;
  private PageListener listener;

  BaseController(Activity activity, int contentView) {
    this(activity, contentView, null);
  }

  BaseController(Activity activity, int contentView, PageListener l) {
    this.activity = activity;
    this.listener = l;
    activity.setContentView(contentView);
  }

  public final <T extends View> T findView(int id) {
    return activity.findViewById(id);
  }

  public final Activity getActivity() {
    return activity;
  }

  public final Resources getResources() {
    return activity.getResources();
  }

  public final String getString2(int id) {
    return activity.getString(id);
  }

  protected final int getStatusBarHeight() {
    Resources resources = activity.getResources();
    // Reads the platform's own status bar height dimension by name, in pixels.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    return resources.getDimensionPixelSize(resourceId);
  }


  public final void setResult(Intent intent) {
    // The outcome is carried only by the intent; the result code is always RESULT_OK.
    activity.setResult(Activity.RESULT_OK, intent);
  }

  public final void finish() {
    activity.finish();
  }

  public final void dispatchEvent(String page) {
    onPause();
    onStop();
    if (listener != null) listener.onPageSwitch(page);

  }

  public void onResume() {
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onBackPressed() {
  }
}
