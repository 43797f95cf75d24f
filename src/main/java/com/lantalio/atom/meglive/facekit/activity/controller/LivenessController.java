/*
 * Drives the liveness detection screen. It builds a LivenessPresenter over a TextureView from the
 * intent extras, forwards lifecycle, permission and activity-result events to it, and receives
 * detection progress through the DetectCallback methods. Those callbacks update the prompt texts,
 * an animated sample image for the current action, a countdown and a progress view. Static helpers
 * size the preview to the camera, show progress and error dialogs, and finish the activity with
 * the result string in a "result" extra.
 */
package com.lantalio.atom.meglive.facekit.activity.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.megvii.livenessdetection.Detector;
import com.lantalio.atom.meglive.facekit.R;
import com.lantalio.atom.meglive.facekit.view.AutoRatioImageView;
import com.lantalio.atom.meglive.facekit.view.ProgressView;
import com.lantalio.atom.meglive.facekit.view.SampleFrameDrawable;
import com.lantalio.atom.meglive.facelib.liveness.DetectCallback;
import com.lantalio.atom.meglive.facelib.liveness.LivenessPresenter;
import com.lantalio.atom.meglive.facelib.network.model.CheckFaceResult;
import com.lantalio.atom.meglive.facelib.util.FaceLibLog;

public final class LivenessController extends BaseController implements DetectCallback {

  /**
   * Last action type that started a sample animation; onPromptStepChange compares against it so
   * the animation restarts only when the type changes.
   */
  private Detector.DetectionType detectionType;

  TextureView textureView;

  AutoRatioImageView headMask;

  LivenessPresenter presenter;

  private ProgressView progressView;

  private TextView promptTip;

  private TextView promptTitle;

  private ImageView sampleImage;

  private LinearLayout timeoutLayout;

  private TextView timeoutText;

  private ImageView backButton;

  /**
   * Screen width in pixels, read once in the constructor and used by resizePreview to size the
   * preview.
   */
  int screenWidth;

  /**
   * Token from the intent extras, passed to each log event this controller writes.
   */
  String token;

  /**
   * Set by showProgressDialog and closed by dismissProgressDialog, which onStop calls when the
   * activity is finishing.
   */
  ProgressDialog progressDialog;
  private int screenHeight;

  public LivenessController(Activity activity) {
    super(activity, R.layout.facelib_liveness_layout);
    detectionType = Detector.DetectionType.NONE;

    final View statusBarPlaceHolder = findView(R.id.facelib_status_bar_placeholder);
    // From KitKat on, the window draws under the status bar, so the placeholder view is given the
    // status bar height to push the content below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (statusBarPlaceHolder != null) {
        statusBarPlaceHolder.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight()
        ));
        // Marshmallow and later can draw dark status bar icons over a light background; older
        // versions get a gray placeholder instead so the light icons stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
          statusBarPlaceHolder.setBackgroundColor(Color.parseColor("#b0b0b0"));
        }
      }
    }


    progressView = (ProgressView) findView(R.id.liveness_layout_progressbar);
    promptTip = (TextView) findView(R.id.facelib_liveness_promptTip);
    promptTitle = (TextView) findView(R.id.facelib_liveness_promptTitle);
    sampleImage = (ImageView) findView(R.id.facelib_liveness_sample_image);
    timeoutLayout = (LinearLayout) findView(R.id.facelib_layout_timeout);
    timeoutText = (TextView) findView(R.id.facelib_timeout_text);

    backButton = (ImageView) findView(R.id.facelib_iv_back);
    backButton.setOnClickListener(new BackClickListener(this));


    textureView = (TextureView) findView(R.id.facelib_layout_textureview);
    headMask = (AutoRatioImageView) findView(R.id.facelib_layout_head_mask);

    sampleImage.setImageDrawable(new SampleFrameDrawable(BitmapFactory.decodeResource(getResources(),
            R.drawable.facelib_liveness_sample_normal)));

    // The intent must carry extras: the token is read here and the whole bundle configures the
    // presenter, with "isDebug" defaulting to true when absent.
    final Bundle bundle = activity.getIntent().getExtras();
    token = bundle.getString("token");
    presenter = new LivenessPresenter.Builder().with(activity)
            .view(textureView)
            .params(bundle)
            .isDebugEnv(bundle.getBoolean("isDebug", true))
            .build();

    textureView.setSurfaceTextureListener(new TextureSurfaceListener(this));
    // Screen size is captured once here; resizePreview uses the width.
    screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    FaceLibLog.log(activity, token, "FaceSDK_EnterFacePage");
  }

  @Override
  public final void onResume() {
    super.onResume();

    if (presenter != null) presenter.onResume();
  }

  @Override
  public final void onPause() {
    super.onPause();

    if (presenter != null) presenter.onPause();
  }

  @Override
  public final void onStop() {
    super.onStop();

    // A stop without finishing, such as going to the background, keeps the presenter for the next
    // onResume. Only a finishing activity closes the dialog and destroys the presenter.
    if (presenter != null && getActivity().isFinishing()) {
      dismissProgressDialog();
      presenter.onDestroy();
    }

  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (presenter != null)
      presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (presenter != null)
      presenter.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public final void onIdentityStart() {
    progressView.setVisibility(View.VISIBLE);
    progressView.showProgress("正在处理");
  }

  @Override
  public void onDetectStart() {

  }

  @Override
  public final void onTimeCountdown(int second) {
    // Negative seconds are ignored. The countdown row becomes visible on the first non-negative
    // value and then shows the number, so 10 shows "10".
    if (second >= 0) {
      if (timeoutLayout.getVisibility() != View.VISIBLE)
        timeoutLayout.setVisibility(View.VISIBLE);
      timeoutText.setText(String.valueOf(second));
      timeoutText.postInvalidate();
    }

  }

  @Override
  public final void onPromptStepChange(String tip, String action, Detector.DetectionType type) {
    // NONE means no action is requested, only a positioning tip. detectionType is reset so the
    // next action type starts its animation again, even if it matches the previous one.
    if (type == Detector.DetectionType.NONE) {
      detectionType = Detector.DetectionType.NONE;
      // Bitmaps are decoded only when the tip text changes, not on every repeated callback.
      if (!TextUtils.isEmpty(tip) && !tip.contentEquals(promptTitle.getText())) {
        promptTitle.setText(tip);
        // One specific tip shows the upright-phone sample; every other tip, listed or not, shows
        // the plain sample.
        switch (tip) {
          case "请将全脸置于取景框内":
          case "请调整到合适光线":
          case "请勿遮挡面部":
          case "展示脸部正面":
            sampleImage.setImageDrawable(new SampleFrameDrawable(BitmapFactory.decodeResource(getResources(),
                    R.drawable.facelib_liveness_sample_normal)));
            break;

          case "请竖直握紧手机":
            sampleImage.setImageDrawable(new SampleFrameDrawable(BitmapFactory.decodeResource(getResources(),
                    R.drawable.facelib_liveness_sample_vertical_phone)));
            break;
          default:
            sampleImage.setImageDrawable(new SampleFrameDrawable(BitmapFactory.decodeResource(getResources(),
                    R.drawable.facelib_liveness_sample_normal)));
            break;
        }
      }
    } else {
      if (!TextUtils.isEmpty(tip) && !tip.contentEquals(promptTitle.getText())) {
        promptTitle.setText(tip);
      }
      if (!TextUtils.isEmpty(action) && !action.contentEquals(promptTip.getText())) {
        promptTip.setText(action);
      }


      // Each action type maps to frames that alternate the neutral face with the pose. For
      // example, POS_YAW loops normal, left, normal, right at 500 ms each, a two-second cycle.
      // Types with no case clear the image.
      if (type != detectionType) {
        detectionType = type;
        int[] res = null;
        switch (type) {
          case BLINK:
            res = new int[]{R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_blink};
            break;
          case MOUTH:
            res = new int[]{R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_mouth};
            break;
          case POS_YAW:
            res = new int[]{R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_yam_left,
                    R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_yam_right};
            break;

          case POS_PITCH:
            res = new int[]{R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_pitch_down,
                    R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_pitch_up
            };
            break;
          case POS_YAW_LEFT:
            res = new int[]{
                    R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_yam_left,
            };
            break;
          case POS_YAW_RIGHT:
            res = new int[]{
                    R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_yam_right,
            };
            break;
          case POS_PITCH_UP:
            res = new int[]{
                    R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_pitch_up,
            };
            break;
          case POS_PITCH_DOWN:
            res = new int[]{
                    R.drawable.facelib_liveness_sample_normal,
                    R.drawable.facelib_liveness_sample_pos_pitch_down
            };
            break;
          default:
            break;
        }
        if (res == null || res.length == 0) {
          sampleImage.setImageResource(0);
        } else {
          AnimationDrawable animationDrawable = new AnimationDrawable();
          // The animation is not one-shot, so the frames repeat until the image is replaced by the
          // next type change or tip.
          animationDrawable.setOneShot(false);
          for (int aRes : res) {
            animationDrawable.addFrame(new SampleFrameDrawable(BitmapFactory.decodeResource(getResources(),
                    aRes)), 500);
          }
          sampleImage.setImageDrawable(animationDrawable);
          animationDrawable.start();
        }
      }
    }
  }

  @Override
  public final void onBackPressed() {
    // Back never finishes directly; it shows a light confirmation dialog whose confirm and cancel
    // buttons are handled by ConfirmCloseListener and CancelListener.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
            .setMessage(this.getString2(R.string.facelib_back_dialog_content))
            .setPositiveButton(this.getString2(R.string.facelib_back_dialog_confirmclose), new ConfirmCloseListener(this))
            .setNegativeButton(this.getString2(R.string.facelib_cancel), new CancelListener(this));

    builder.show();
  }

  @Override
  public final void onDetectFinish(String result) {

    // A "data" object in the result JSON marks success and shows the check mark with the success
    // text; without it the progress view is left as it is.
    JSONObject rez = JSON.parseObject(result);
    JSONObject data = rez.getJSONObject("data");
    if (data != null) {
      progressView.showResult(progressView.getContext().getString(R.string.facelib_icon_check_mark_border),
              "识别成功");
    }
    // The Handler uses the calling thread's looper. The 300 ms delay lets the result show before
    // DetectFinishRunnable receives the raw result string.
    Handler handler = new Handler();
    handler.postDelayed(new DetectFinishRunnable(this, result), 300);
  }

  final void dismissProgressDialog() {
    // Does nothing when no dialog exists or it is already hidden.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  // Sizes the preview and the head mask to 3/4 of the screen width, keeping the camera's aspect ratio.
  static void resizePreview(LivenessController controller, Camera camera) {
    Camera.Size previewSize = camera.getParameters().getPreviewSize();
    // Preview sizes are reported in landscape, so width over height gives the portrait
    // height-to-width ratio; 640x480 gives about 1.333.
    float ratio = (float) previewSize.width / previewSize.height;
    int width = (int) (controller.screenWidth * 0.75F);
    // With a 1080-pixel-wide screen the view is 810 wide and (int)(810 × 1.333…) = 1080 tall,
    // centered. The head mask gets the same params so it lines up with the preview.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * ratio));
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    controller.textureView.setLayoutParams(params);
    controller.headMask.setLayoutParams(params);
  }

  static void showErrorDialog(LivenessController controller, String result) {
    // A generic message is used unless the result parses to a CheckFaceResult with return code "8"
    // and a non-empty return message, which is then shown as it is.
    String message = "很抱歉，我们的服务好像遇到点问题，请稍后重试。";
    if (!TextUtils.isEmpty(result)) {
      CheckFaceResult checkResult = JSON.parseObject(result, CheckFaceResult.class);
      if (checkResult != null && !TextUtils.isEmpty(checkResult.returnMessage) && "8".equals(checkResult.returnCode)) {
        message = checkResult.returnMessage;
      }
    }
    // The dialog is not cancelable, so the only way out is the exit button, handled by
    // ErrorExitListener with the result string.
    new AlertDialog.Builder(controller.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
            .setTitle("提示")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("退出", new ErrorExitListener(controller, result))
            .show();
  }

  static void showProgressDialog(LivenessController controller) {
    // Replaces any earlier dialog reference. The spinner cannot be cancelled by the user, so it
    // stays up until code dismisses it.
    controller.progressDialog = new ProgressDialog(controller.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    controller.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    controller.progressDialog.setCancelable(false);
    controller.progressDialog.setMessage("正在初始化……");
    controller.progressDialog.show();
  }

  static void finishWithResult(LivenessController controller, String result) {
    // The return code for the exit log comes from the result JSON and stays null for an empty
    // result.
    String returnCode = null;
    if (!TextUtils.isEmpty(result)) {
      CheckFaceResult checkResult = JSON.parseObject(result, CheckFaceResult.class);
      if (checkResult != null) {
        returnCode = checkResult.returnCode;
      }
    }
    FaceLibLog.log(controller.getActivity(), controller.token, "FaceSDK_Exit", result, returnCode);
    Intent intent = new Intent();
    // The raw result string goes back to the caller under the "result" extra, with RESULT_OK from
    // setResult, and the activity is then finished.
    intent.putExtra("result", result);
    controller.setResult(intent);
    controller.finish();
  }
}
