/*
 * Drives a login screen that slides its logo, input block and footer into place, then sends the
 * typed account and password to the server. When the fragment's activity is created, it looks up
 * its views and runs a CheckLogin risk check. Depending on the result, the check stores a
 * verification token, shows a slider, or opens an image dialog. needVerify and verifyToken are set
 * by the check callbacks and read when the login button is tapped. A successful login stores the
 * returned token and posts LoginSuccessEvent, while each failure path shows an alert and resets
 * the verification widgets.
 */
package com.ctrip.ct.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.model.event.JumpToPolicyPageEvent;
import com.ctrip.ct.model.event.JumpToPwdModifyPageEvent;
import com.ctrip.ct.model.event.JumpToRegisterPageEvent;
import com.ctrip.ct.model.event.LoginSuccessEvent;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.CookieUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.ViewSlideListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.widget.CTSlideView;
import ctrip.android.view.slideviewlib.widget.LoginImageVerifyDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every clickable child itself through the single onClick switch, so each listener
 * registered in init points back to this fragment.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "LoginFragment";
    /**
     * Animation lengths are in milliseconds and feed both the Animator and the Animation timelines
     * in beginAnimation.
     */
    private static final int DURATION_LONG = 600;
    private static final int DURATION_MIDDLE = 500;
    private static final int DURATION_SHORT = 200;

    private static final int OFFSET_LONG = 500;
    private static final int OFFSET_SHORT = 200;
    private Button loginBtn;
    private Button registerBtn;
    private ImageView logoIv;
    private ImageView progressIv;
    private ImageView setPwdVisibilityIv;
    private EditText accountEditText;
    private EditText passwordEditText;
    private TextView protocolBtn;
    private TextView forgetPwdBtn;
    private ViewStub viewStub;
    private LinearLayout policyll;
    private LinearLayout registerll;
    private LinearLayout loginll;
    private RelativeLayout rootRl;
    private TextView tipsTv;
    /**
     * Becomes true after the first onResume, so the entrance animation plays once per fragment
     * instance and not on every return to the screen.
     */
    private boolean isAnimated;
    /**
     * Tracks whether the password is currently shown as plain text, and is flipped by the
     * visibility icon.
     */
    private boolean isShowPwd;

    private FrameLayout slideViewFrame;
    private CTSlideView slideView;

    /**
     * Kept as a field so hideLoginProgressAnimation can cancel the spinner that
     * showLoginProgressAnimation started; it stays null until the first login attempt.
     */
    private ValueAnimator valueAnimator;

    // -----------验证相关-----------
    private CheckLogin checkLogin;
    /**
     * Set only when the risk check reports level 0, and then sent as the Verification code in the
     * login body; while it is empty, no Verification object is added.
     */
    private String verifyToken;
    private VerifyMsgModel verifyMsgModel;
    /**
     * Doubles as a guard, since a new image dialog is created in sendVerifySlider only while this
     * is null, and resetVerifyInfo clears it after a failed login.
     */
    private LoginImageVerifyDialog dialogFragment;

    //验证结果
    private boolean needVerify;

    //滑块验证方式
    public static final String PROCESS_TYPE_SLIDER = "slider";
    //选择实物验证方式
    public static final String PROCESS_TYPE_SELECT = "select";

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public String getFragmentName() {
        return LoginFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first, because the check callback can call showSilderVerify, which relies
        // on viewStub having been looked up.
        init();
        checkLogin = CheckLogin.getInstance(getActivity());
        // 判断是否需要验证
        checkLogin.goToCheckLogin(new CheckLogin.CheckLoginListener() {
            @Override
            public void onSuccess(String data) {
                CorpLog.d(TAG, data);
                // An empty payload is ignored, so needVerify keeps its previous value, which is
                // false on a fresh fragment.
                if (!TextUtils.isEmpty(data)) {
                    CorpLog.d("goToCheckLogin", data);
                    // risk_info is dereferenced without a null check, so the payload is expected
                    // to always carry it.
                    VerifySliderResultModel model = JsonUtils.parse(data, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfoModel = model.risk_info;
                    // 正常0   需要验证1   其他不需要验证
                    if (riskInfoModel.risk_level.equals("0")) {
                        verifyToken = model.token;
                        needVerify = false;
                    } else if (riskInfoModel.risk_level.equals("1")) {
                        // 弹出滑动验证
                        needVerify = true;
                        // Only the "slider" process type, matched case-insensitively, inflates the
                        // inline slider; any other type at level 1 opens the image dialog instead.
                        if (PROCESS_TYPE_SLIDER.equalsIgnoreCase(riskInfoModel.process_type)) {
                            showSilderVerify();
                        } else {
                            // 弹出选择图片验证
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("verify_slider_result", model);
                            dialogFragment = LoginImageVerifyDialog.getNewInstance(bundle);
                            dialogFragment.show(getActivity().getFragmentManager(), "SlideImageDialog");
                        }
                    } else {
                        needVerify = false;
                    }
                }
            }

            // A failed check leaves needVerify untouched, so login is not blocked by it.
            @Override
            public void onFail(String data) {
                //查询失败
            }

            @Override
            public void onCancel() {
            }
        }, null);
    }

    private void showSilderVerify() {
        // Making the ViewStub visible inflates its layout, which is why slide_view can only be
        // found after this line.
        viewStub.setVisibility(View.VISIBLE);
        slideView = (CTSlideView) getView().findViewById(R.id.slide_view);
        slideView.setViewSlideListener(new ViewSlideListener() {
            @Override
            public void viewSlideFinish(String slidingTime, ArrayList<Point> points) {
                verifyMsgModel = new VerifyMsgModel();
                verifyMsgModel.slidingTime = slidingTime;
                verifyMsgModel.slidingTrack = CheckLogin.getInstance(getActivity()).getCoordinatesJsonStr(points);
                // 发送滑动验证
                sendVerifySlider();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnimated) {
            beginAnimation();
            isAnimated = true;
        }
    }

    /**
     * getView is non-null here because this runs from onActivityCreated, after onCreateView has
     * returned the inflated layout.
     */
    private void init() {
        accountEditText = (EditText) getView().findViewById(R.id.et_account);
        passwordEditText = (EditText) getView().findViewById(R.id.et_password);
        loginBtn = (Button) getView().findViewById(R.id.btn_login);
        protocolBtn = (TextView) getView().findViewById(R.id.btn_protocol);
        registerBtn = (Button) getView().findViewById(R.id.btn_register);
        forgetPwdBtn = (TextView) getView().findViewById(R.id.btn_forget_password);
        logoIv = (ImageView) getView().findViewById(R.id.iv_logo);
        setPwdVisibilityIv = (ImageView) getView().findViewById(R.id.iv_pwdVisibility);
        viewStub = (ViewStub) getView().findViewById(R.id.viewStub);
        policyll = (LinearLayout) getView().findViewById(R.id.ll_policy);
        registerll = (LinearLayout) getView().findViewById(R.id.ll_register);
        rootRl = (RelativeLayout) getView().findViewById(R.id.root);
        loginll = (LinearLayout) getView().findViewById(R.id.login_layout);
        tipsTv = (TextView) getView().findViewById(R.id.tv_tips);
        slideViewFrame = (FrameLayout) getView().findViewById(R.id.frame_slide_view);
        progressIv = (ImageView) getView().findViewById(R.id.iv_progress);

        loginBtn.setOnClickListener(this);
        forgetPwdBtn.setOnClickListener(this);
        protocolBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        setPwdVisibilityIv.setOnClickListener(this);

        rootRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                // Returning false lets the touch carry on to child views after the keyboard is
                // hidden.
                return false;
            }

        });

        // An empty entrance URL in CorpConfig hides the related control; INVISIBLE keeps its
        // layout space, so the neighbouring views do not shift.
        if (TextUtils.isEmpty(CorpConfig.ENTRANCE_POLICY))
            policyll.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(CorpConfig.ENTRANCE_REGISTER))
            registerBtn.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(CorpConfig.ENTRANCE_PASS_MODIFY))
            forgetPwdBtn.setVisibility(View.INVISIBLE);
    }

    private void hideKeyBoard() {
        // The keyboard is hidden for both fields' window tokens, so it closes whichever field has
        // focus.
        final InputMethodManager imm = (InputMethodManager) AppUtils.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(accountEditText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
        }
    }

    private void beginAnimation() {
        // Posting to the logo's queue delays the animator until the view has been laid out.
        logoIv.post(new Runnable() {
            @Override
            public void run() {
                // Moves the logo up by a fixed dip distance over 600 ms; in the same set, logoDis
                // fades it out over the first 200 ms.
                ObjectAnimator moveY = ObjectAnimator.ofFloat(logoIv, "translationY", -ConvertUtils.dipToPx(447 - 50));
                moveY.setInterpolator(new AccelerateInterpolator(1.5f));
                moveY.setDuration(DURATION_LONG);
                moveY.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        getView().findViewById(R.id.text).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                });
                ObjectAnimator logoDis = ObjectAnimator.ofFloat(logoIv, "alpha", 1.0f, 0).setDuration(DURATION_SHORT);
                // Although named for progress, this fades logoIv itself from 0 back to 1.
                ObjectAnimator progressVis = ObjectAnimator.ofFloat(logoIv, "alpha", 0.0f, 1.0f).setDuration(DURATION_SHORT);
                AnimatorSet set = new AnimatorSet();
                set.play(moveY).with(logoDis);
                // after(long) delays this fade-in by 200 ms, so the logo is invisible at 200 ms,
                // opaque again at 400 ms, and still moving until 600 ms.
                set.play(progressVis).after(DURATION_SHORT);
                set.start();
            }
        });
        // 登录输入框的动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ConvertUtils.dipToPx(482), -50);
        // fillAfter keeps the block where the animation ended; without it, the view would snap
        // back to its layout position.
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateInterpolator(1.5f));
        translateAnimation.setDuration(DURATION_MIDDLE);
        translateAnimation.setStartOffset(DURATION_SHORT);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The first stage ends 50 px above the resting place, and this second 600 ms stage
                // settles the block from -50 down to 0. That gives roughly 200 + 500 + 600 = 1300
                // ms in total.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, -50, 0);
                translateAnimation2.setFillAfter(true);
                translateAnimation2.setDuration(DURATION_LONG);
                loginll.startAnimation(translateAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting a view Animation only moves the drawing, so the login block's real layout
        // position and touch area stay where the layout placed them.
        loginll.startAnimation(translateAnimation);

        // 提示和注册的动画
        TranslateAnimation translateAnimation3 = new TranslateAnimation(0, 0, ConvertUtils.dipToPx(188), 0);
        translateAnimation3.setFillAfter(true);
        translateAnimation3.setInterpolator(new AccelerateInterpolator(1.5f));
        translateAnimation3.setDuration(DURATION_LONG);
        // The tips text fades in over 500 ms while sliding up from 188 dip over 600 ms; both
        // children run inside set2.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(DURATION_MIDDLE);
        AnimationSet set2 = new AnimationSet(true);
        set2.addAnimation(alphaAnimation);
        set2.addAnimation(translateAnimation3);
        set2.setFillAfter(true);
        // The 500 ms offset on the set makes the tips text start after the login block has begun
        // moving.
        set2.setStartOffset(DURATION_MIDDLE);
        tipsTv.startAnimation(set2);

        TranslateAnimation translateAnimation4 = new TranslateAnimation(0, 0, ConvertUtils.dipToPx(188), 0);
        translateAnimation4.setFillAfter(true);
        translateAnimation4.setInterpolator(new AccelerateInterpolator(1.5f));
        translateAnimation4.setDuration(DURATION_LONG);
        // The register row uses the same 500 ms offset and 188 dip slide as the tips text, but
        // without a fade.
        translateAnimation4.setStartOffset(DURATION_MIDDLE);
        registerll.startAnimation(translateAnimation4);
    }

    private void showLoginProgressAnimation() {
        progressIv.setVisibility(View.VISIBLE);

        // Runs from 0 to 7200 degrees in 20 s, which is 20 full turns per cycle, and repeats
        // forever until hideLoginProgressAnimation cancels it.
        valueAnimator = ValueAnimator.ofFloat(0, 7200f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 按 360/11 度的步长旋转
                int value = (int) ((float) animation.getAnimatedValue() / 32.727272f);
                // Rounds the angle down to a multiple of 32.727272. For example, an animated value
                // of 100 gives int 3, so the icon is drawn at about 98.18 degrees and turns in
                // visible ticks rather than smoothly.
                float rotateValue = value * 32.727272f;
                progressIv.setRotation(rotateValue);
            }
        });
        valueAnimator.setDuration(20000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        // Making the button unclickable stops another login request while one is in flight;
        // hideLoginProgressAnimation restores it.
        loginBtn.setClickable(false);
    }

    private void hideLoginProgressAnimation() {
        // This relies on showLoginProgressAnimation having run first, because valueAnimator is
        // null until then; here it is only called from the login callbacks.
        valueAnimator.cancel();
        valueAnimator.removeAllUpdateListeners();
        progressIv.setVisibility(View.GONE);
        loginBtn.setClickable(true);
    }

    /**
     * Clearing dialogFragment lets sendVerifySlider open a fresh image dialog on the next attempt.
     */
    private void resetVerifyInfo() {
        if (slideView != null)
            slideView.reset();
        dialogFragment = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Checks run in order: account, then password, then pending verification. Each
                // failure shows a single-button alert and returns before any request is sent.
                if (accountEditText.getText().length() < 1) {
                    new IOSConfirm.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.login_missing_account_hint))
                            .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .createAlert()
                            .show();
                    return;
                } else if (passwordEditText.getText().length() < 1) {
                    new IOSConfirm.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.login_missing_password_hint))
                            .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .createAlert()
                            .show();
                    return;
                } else if (needVerify) {
                    new IOSConfirm.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.login_missing_verify_hint))
                            .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .createAlert()
                            .show();
                    return;
                }
                // The keyboard is hidden only after all three checks pass, just before the request
                // starts.
                hideKeyBoard();

                sendLoginRequest();
                break;
            case R.id.iv_pwdVisibility:
                // HideReturnsTransformationMethod displays the password as plain text, and
                // PasswordTransformationMethod masks it again.
                if (isShowPwd) {
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setPwdVisibilityIv.setImageResource(R.drawable.icon_login_pwd_hide);
                    isShowPwd = false;
                } else {
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setPwdVisibilityIv.setImageResource(R.drawable.icon_login_pwd_show);
                    isShowPwd = true;
                }
                Editable editable = passwordEditText.getText();
                // Moves the cursor to the end of the text after the transformation method changes.
                Selection.setSelection(editable, editable.length());
                break;
            case R.id.btn_register:
                // Navigation is left to EventBus subscribers; this fragment only posts the event.
                EventBus.getDefault().post(new JumpToRegisterPageEvent());
                break;
            case R.id.btn_protocol:
                EventBus.getDefault().post(new JumpToPolicyPageEvent());
                break;
            case R.id.btn_forget_password:
                EventBus.getDefault().post(new JumpToPwdModifyPageEvent());
                break;
            default:
                break;
        }
    }

    private void sendLoginRequest() {
        JSONObject params = new JSONObject();

        try {
            params.put("Account", accountEditText.getText().toString().trim());
            params.put("Password", passwordEditText.getText().toString().trim());
            params.put("Native", "ct_login_m");
            // Verification is included only when the risk check returned a token at level 0.
            if(!TextUtils.isEmpty(verifyToken)) {
                JSONObject obj = new JSONObject();
                obj.put("code", verifyToken);
                obj.put("version", "2.2");
                params.put("Verification", obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The spinner starts before sending, and each callback below stops it first, whatever the
        // outcome.
        showLoginProgressAnimation();
        // The endpoint is built by appending AccountInfo/Login to the home location string, so
        // that string is expected to end with a path separator.
        String url = CorpEngine.homeLocation().toString() + "AccountInfo/Login";
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, params), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                // Runs before the isAdded checks, so the button is re-enabled even if the user has
                // left the screen.
                hideLoginProgressAnimation();
                // A missing response, a non-200 status, or an empty body all show the same generic
                // failure text, unless the user has left this screen meanwhile.
                if (response == null || response.statusCode != 200 || response.responseBean == null) {
                    if (isAdded()) {
                        showErrorTips(getResources().getString(R.string.login_failed_hint));
                    }
                } else {
                    com.alibaba.fastjson.JSONObject responseJson = response.responseBean;
                    // On success, the token from Response.token is saved to NativeStorage, set as
                    // a home-location cookie, and bound for push before LoginSuccessEvent is
                    // posted.
                    if (responseJson.getBoolean("Result")) {
                        String token = responseJson.getJSONObject("Response").getString("token");
                        NativeStorage.setValueToStorage("token", token);
                        CookieUtils.setHomeLocationCookie("token",token);
                        HttpApis.bindPushToken(token);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    } else if (isAdded()) {
                        showErrorTips(responseJson.getString("ErrorMessage"));
                    }
                }
            }

            @Override
            public void onError(CTHTTPError e) {
                hideLoginProgressAnimation();
                if (isAdded()) {
                    showErrorTips(getResources().getString(R.string.login_failed_hint));
                }
            }
        });
    }

    private void showErrorTips(String msg) {
        // Every error alert also resets the slider and clears the dialog guard, so the user can
        // verify again after a failed login.
        resetVerifyInfo();
        new IOSConfirm.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.dialog_ok), (dialog, which) -> {
                    dialog.dismiss();
                })
                .createAlert()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the NativeScene.login entry from Leoma's handler map when the fragment is
        // destroyed.
        Leoma.getInstance().removeHandlerFromMap("NativeScene.login");
    }

    // ----------登录验证----------

    // 发送滑动验证的组合信息
    public void sendVerifySlider() {
        // Fills the request model from CheckLogin, encrypts the verifyMsgModel JSON into
        // verify_msg, and signs it with an MD5 over verify_msg, dimensions, extend_param and two
        // empty strings.
        CheckLoginManager.CheckLoginRequestModel mode = CheckLogin.getInstance(getActivity()).getRequestModel();
        mode.verify_msg = CheckLogin.getInstance(getActivity()).encrypt(verifyMsgModel.toJSONObject().toString());
        mode.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(mode.verify_msg,
                mode.dimensions, mode.extend_param, "", "");

        CheckLoginManager.getInstance().sendVerifySlider(mode,
                new CheckLoginManager.CheckLoginCallBack() {
                    @Override
                    public void reqFinish(CheckLoginManager.CheckLoginBaseResponse checkLoginBaseResponse) {
                        // Code 0 means the server returned a result to parse; code 500 and
                        // anything else, including a null response, take the branches further
                        // down.
                        if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 0) {
                            CorpLog.d("verifySliderResult", checkLoginBaseResponse.result);
                            final VerifySliderResultModel result = JsonUtils.parse(checkLoginBaseResponse.result,
                                    VerifySliderResultModel.class);
                            VerifySliderResultRiskInfoModel riskInfoModel = result.risk_info;
                            if ("0".equals(riskInfoModel.risk_level)) {
                                // 使用数据，结束登录流程
                                CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(checkLoginBaseResponse.result);
                                slideView.resetAndShowError(true);
                            } else if ("1".equals(riskInfoModel.risk_level)
                                    && PROCESS_TYPE_SELECT.equalsIgnoreCase(riskInfoModel.process_type)) {
                                // At level 1 with the "select" process type, the slider is reset
                                // and, after 300 ms, an image dialog is shown that the user cannot
                                // dismiss without acting on it.
                                slideView.resetAndShowError(true);
                                // 延时process_type=select
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The null check stops a second image dialog from opening
                                        // if one from an earlier attempt is still referenced.
                                        if (dialogFragment == null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("verify_slider_result", result);
                                            dialogFragment = LoginImageVerifyDialog.getNewInstance(bundle);
                                            dialogFragment.show(getActivity().getFragmentManager(), "SlideImageDialog");
                                            dialogFragment.setCancelable(false); // 不能自动取消
                                        }
                                    }
                                }, 300);
                            } else {
                                // Any other risk outcome resets the slider with false and reports
                                // failure to the CheckLogin listener with an empty string.
                                slideView.resetAndShowError(false);
                                CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                            }
                        } else if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 500) {
                            // Code 500 reports success with an empty payload. The listener from
                            // onActivityCreated ignores empty data, so needVerify stays as it was.
                            CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                        } else {
                            // A null response or any code other than 0 or 500 resets the slider
                            // with false and reports failure.
                            slideView.resetAndShowError(false);
                            CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                        }
                    }
                });
    }
}
