/*
 * Hosts the face liveness flow and hands each lifecycle, permission, activity-result and back
 * event to the current controller. On first launch it may show a tips page through TipsController.
 * That page reports back through onPageSwitch, and the activity then swaps in a
 * LivenessController. A saved flag keeps the tips page from coming back when the activity is
 * recreated, and a fresh launch logs an enter event with the intent's token and ext extras.
 */
package com.lantalio.atom.meglive.facekit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantalio.atom.meglive.facekit.activity.controller.BaseController;
import com.lantalio.atom.meglive.facekit.activity.controller.LivenessController;
import com.lantalio.atom.meglive.facekit.activity.controller.TipsController;
import com.lantalio.atom.meglive.facelib.util.FaceLibLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessActivity extends Activity implements BaseController.PageListener {

  private boolean tipsShown = false;
  private BaseController controller;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = this.getWindow();
    // On Lollipop and later the layout draws under a transparent status bar; on KitKat only
    // translucent bars are available.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//19
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    Bundle bundle = getIntent().getExtras();
    String token = bundle != null ? bundle.getString("token") : null;
    String ext = bundle != null ? bundle.getString("ext") : null;

    // A null state means a fresh launch, so the enter event is logged once per real entry and not
    // again on rotation or restore.
    if (savedInstanceState == null) {
      FaceLibLog.log(this, token, "FaceSDK_Enter", ext);
    } else if (savedInstanceState.containsKey("isShowedTips")) {
      tipsShown = savedInstanceState.getBoolean("isShowedTips");
    }

    // Tips are shown at most once per flow: the flag is set before TipsController is created and
    // is saved across recreation.
    if (shouldShowTips() && !tipsShown) {
      tipsShown = true;
      controller = new TipsController(this, this);
    } else {
      controller = new LivenessController(this);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("isShowedTips", tipsShown);
    super.onSaveInstanceState(outState);
  }

  /**
   * Tips show unless ext is a JSON object with "hideTips" true; a missing, empty or unparsable ext
   * leaves tips on. For example, ext {"hideTips":true} returns false.
   */
  private boolean shouldShowTips() {
    Bundle bundle = getIntent().getExtras();
    boolean hideTips = false;
    if (bundle != null) {
      String ext = bundle.getString("ext");
      if (!TextUtils.isEmpty(ext)) {
        JSONObject json;
        try {
          json = new JSONObject(ext);
          if (json.has("hideTips")) {
            hideTips = json.getBoolean("hideTips");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return !hideTips;
  }

  @Override
  protected void onResume() {
    controller.onResume();
    super.onResume();
  }

  @Override
  protected void onPause() {
    controller.onPause();
    super.onPause();
  }

  @Override
  protected void onStop() {
    controller.onStop();
    super.onStop();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    controller.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    controller.onBackPressed();
  }

  @Override
  public final void onPageSwitch(String page) {
    // Only "liveness_ui" switches pages. The new controller's constructor replaces the content
    // view, and onResume is called by hand because the activity is already resumed and will not
    // call it again.
    if ("liveness_ui".equals(page)) {
      controller = new LivenessController(this);
      controller.onResume();
    }
  }
}
