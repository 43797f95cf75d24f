/*
 * Runs the full-screen VoIP call screen: it either receives an existing call description, or a
 * number plus account that it logs in with after a one-second delay before dialing, and then
 * mirrors the call engine's state on screen. An observer is registered on the engine singleton in
 * onCreate and removed in onDestroy; every reported state passes through changeStatusCallBack,
 * which drives the status label, the call timer and the floating dial view. Leaving the screen
 * without hanging up adds a floating view to the window manager, and tapping that view reopens
 * this activity through start. Screen and headset broadcasts update shared flags and the speaker
 * button, and a call whose duration exceeds 30 can end with a rating dialog when the caller asked
 * for one and no screen event was seen.
 */
package com.ctrip.ct.corpvoip.android.call.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpvoip.R;
import com.ctrip.ct.corpvoip.android.call.manager.CallInfoManager;
import com.ctrip.ct.corpvoip.android.call.manager.SDKManager;
import com.ctrip.ct.corpvoip.android.call.model.Account;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import com.ctrip.ct.corpvoip.android.call.util.CommonInfo;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPActionAdapter;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallEngine;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallStatus;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallStatus.CallEndReason;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallStatus.CallStatus;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPRing;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPTimer;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.VoiceUtils;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 语音主页面，用于显示语音视图与传值给语音的业务方法
 */
public class VoIPDialingActivity extends FragmentActivity implements View.OnClickListener {
    private final static String TAG = "VoIPDialingActivity";
    //语音通话界面上显示用户头像
    public final static String EXTRA_AVATAR = "extra_avatar";
    //语音通话界面上显示用户名
    public final static String EXTRA_NAME = "extra_name";
    //语音通话界面上提示信息
    public final static String EXTRA_TIPS = "extra_tips";
    /**
     * Public extra key; the code shown here never reads it.
     */
    public final static String CALL_SEQUENCE_ID="call_sequence_id";
    //传递参数的key ，用于控制是否弹出通话评分弹窗。
    public final static String EXTRA_SHOW_ASSET_DIALOG="extra_asset";
    private TextView callingText;
    private TextView nameView;
    private ImageView avatarView;
    private ImageView speakerSwitch, mMuteLocalMediaBtn;
    private ClickShowImageView hangupBtn;
    private RelativeLayout chatMenu;
    /**
     * Set to true whenever the screen is closing on purpose (hang-up, shrinking to the floating
     * view, call end, login failure, headset hook), so that onStop does not add the floating view
     * again.
     */
    private boolean clickHangupBtn;
    private WindowManager windowManager;
    private AudioManager audioManager;
    /**
     * Reset in onDestroy.
     */
    private boolean bMusicPlay = false;
    private PhoneCallInfo mPhoneCallInfo;
    private String mPhoneNumber;
    private TextView phoneNumberTv;
    private TextView declineTv;

    private String name;
    private String avatar;
    private String tips;

    private TextView tvHandFree;
    private static final String KEY_AGENT_CALL_NUMBER = "AGENT_CALL_NUMBER";
    private static final String KEY_AGENT_CALL_INFO = "AGENT_CALL_INFO";
    private static final String KEY_AGENT_ACCOUNT_INFO = "AGENT_ACCOUNT_INFO";
    private static final String KEY_AGENT_DISPLAY_NUMBER = "KEY_AGENT_DISPLAY_NUMBER";

    /**
     * Stays null until the delayed login task reads it from the intent, so code that runs before
     * then falls back to the called number from mPhoneCallInfo.
     */
    private String displayNumber;

    /**
     * Keypad fragment. It is looked up by its class name as the tag so that repeated keypad taps
     * reuse one instance, and it is checked again on Back and on every status change.
     */
    private VoIPDialFragment mDialFragment;

    /**
     * 是否弹出通话评分弹窗。
     */
    private boolean showAssetDialog=false;

    /**
     * Holds the dial-pad fragment reference only after gotoDialView has run; until then status
     * changes skip forwarding to it.
     */
    private boolean comingCall=false;

    /**
     * 屏幕状态变化标识
     */
    private boolean hasScreenChange=false;

    /**
     * 通关广播，检测屏幕状态变化。
     */
    private BroadcastReceiver screenChangeBrocast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When ASMUtils returns a handler for this key and index, the whole body is delegated
            // to its accessFunc and the local code below is skipped. The same guard opens the
            // methods and callbacks in this class; those that return a value return the handler's
            // result instead.
            if (ASMUtils.getInterface("971696251bdf0cc6f6ef62bfc5b542f0", 1) != null) {
                ASMUtils.getInterface("971696251bdf0cc6f6ef62bfc5b542f0", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            String action = intent.getAction();
            // Each of the three registered actions does the same work: it marks the screen as
            // changed and closes a visible rating dialog, which also finishes the activity.
            if(Intent.ACTION_SCREEN_ON.equals(action)){
                hasScreenChange=true;
                //屏幕亮了，如果dialog正在show就dismiss
                dimissAssessDialog();
                Log.d(TAG, "ACTION_SCREEN_ON");
            }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
                hasScreenChange=true;
                //屏幕灭了,如果dialog正在show就dismiss
                dimissAssessDialog();
                Log.d(TAG, "ACTION_SCREEN_OFF");
            }else if(Intent.ACTION_USER_PRESENT.equals(action)){
                hasScreenChange=true;
                dimissAssessDialog();
                Log.d(TAG, "ACTION_USER_PRESENT");
            }
        }
    };

    /**
     * 开始语音电话，公共入口
     */
    public static void start(Context context, PhoneCallInfo callInfo,boolean showAssetDialog) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 1) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 1).accessFunc(1, new Object[]{context, callInfo, new Byte(showAssetDialog ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(context, VoIPDialingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because callers such as the floating view pass an
        // application context rather than an Activity, and starting an activity from a
        // non-Activity context needs this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SHOW_ASSET_DIALOG,showAssetDialog);
        // With only the call info supplied, no account extra is set, so the delayed login step in
        // onCreate does nothing and the screen just reflects the engine's current call.
        intent.putExtra(KEY_AGENT_CALL_INFO, callInfo);
        context.startActivity(intent);
    }

    /**
     * 传入账号信息，进入页面后登录再拨打
     * 开始语音电话，公共入口
     */

    public static void start(final Context context, String callNumber, Account account, String displayNumber) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 2) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 2).accessFunc(2, new Object[]{context, callNumber, account, displayNumber}, null);
            return;
        }
        // This overload supplies no call info; onCreate waits one second and, if the engine is
        // still in NONE, logs in with the account and then builds the call info and dials
        // callNumber.
        Intent intent = new Intent(context, VoIPDialingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_AGENT_CALL_NUMBER, callNumber);
        intent.putExtra(KEY_AGENT_ACCOUNT_INFO, account);
        intent.putExtra(KEY_AGENT_DISPLAY_NUMBER, displayNumber);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 3) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 3).accessFunc(3, new Object[]{newBase}, this);
            return;
        }
        // Wrapping the base context with Config.CURRENT_LANGUAGE makes getResources on this
        // activity return strings in that language rather than the system locale.
        Context wrapContext = MyContextWrapper.wrap(newBase, Config.CURRENT_LANGUAGE);
        super.attachBaseContext(wrapContext);
    }

    /**
     * 注册屏幕状态变化广播
     */
    private void startScreenBroadcastReceiver(){
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 4) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Must be paired with the unregisterReceiver call in onDestroy.
        registerReceiver(screenChangeBrocast, filter);
    }

    /**
     * 注册耳机插拔广播
     */
    private void startHeadSetBroadcastReceiver(){
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 5) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 5).accessFunc(5, new Object[0], this);
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // The headset receiver reads the "state" extra of ACTION_HEADSET_PLUG and toggles the
        // speaker button.
        registerReceiver(headSetBroadcast, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 6) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 6).accessFunc(6, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The call is shown full screen here, so any floating dial view left from an earlier
        // screen is removed before the layout is set.
        VoIPDialView.removeDialViewIfNeed();
        setContentView(R.layout.activity_dailing);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without microphone permission a toast is shown and the activity finishes before any
            // receiver or observer is registered; onDestroy then runs its unregister calls inside
            // a try block that catches the resulting exception.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                CommonUtil.showToast(CorpContextHolder.getContext().getResources().
                        getString(R.string.record_video_permission_died));
                finish();
                return;
            }
        }

        // Starts false so that leaving this new screen shows the floating view unless a later step
        // marks the close as intended.
        clickHangupBtn = false;
        Log.d(TAG, "enter new VoIPActivity start:" + System.currentTimeMillis() + this);
        //设置允许在锁屏界面上显示的flags
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //设置允许屏幕唤醒(点亮) 标志
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        chatMenu = (RelativeLayout) findViewById(R.id.chat_menu);
        // Inflates the service menu into chatMenu; addMenu clears chatMenu first so a second call
        // would not stack menus.
        addMenu();
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        callingText = (TextView) this.findViewById(R.id.voip_prompt);
        speakerSwitch = (ImageView) findViewById(R.id.handsfree_btn);
        mMuteLocalMediaBtn = (ImageView) findViewById(R.id.turnoff_btn);
        tvHandFree = (TextView) findViewById(R.id.tv_handsfree_txt);
        nameView = (TextView) findViewById(R.id.voip_client_name);
        avatarView = (ImageView) findViewById(R.id.voip_client_head);
        name = getIntent().getStringExtra(EXTRA_NAME);
        avatar = getIntent().getStringExtra(EXTRA_AVATAR);
        tips = getIntent().getStringExtra(EXTRA_TIPS);
        showAssetDialog = getIntent().getBooleanExtra(EXTRA_SHOW_ASSET_DIALOG, false);
        if (getIntent().hasExtra(KEY_AGENT_CALL_INFO)) {
            // Present when the activity was opened through the call-info overload of start or from
            // the floating view.
            mPhoneCallInfo = (PhoneCallInfo) getIntent().getExtras().get(KEY_AGENT_CALL_INFO);
        }

        speakerSwitch.setOnClickListener(this);
        mMuteLocalMediaBtn.setOnClickListener(this);
        findViewById(R.id.chat_narrow).setOnClickListener(this);
        findViewById(R.id.dial_btn).setOnClickListener(this);
        hangupBtn = (ClickShowImageView) findViewById(R.id.hungup_btn);
        hangupBtn.setOnClickListener(this);
        declineTv = (TextView) findViewById(R.id.tv_decline);
        phoneNumberTv = (TextView) findViewById(R.id.tv_phone_number);
        phoneNumberTv.setVisibility(View.VISIBLE);
        if (!VoIPCallEngine.getInstance().getCallStatus().equals(VoIPCallStatus.CallStatus.LOGIN)
                || !VoIPCallEngine.getInstance().getCallStatus().equals(VoIPCallStatus.CallStatus.NONE)) {
            phoneNumberTv.setText(TextUtils.isEmpty(displayNumber)
                    ? (mPhoneCallInfo != null ? mPhoneCallInfo.getCalledNumber() : "") : displayNumber);
        }

        // The hang-up button and its label are visible only when a call is past login, that is,
        // when the engine status is neither LOGIN nor NONE; otherwise they stay hidden until login
        // succeeds.
        if (!VoIPCallEngine.getInstance().getCallStatus().equals(VoIPCallStatus.CallStatus.LOGIN)
                && !VoIPCallEngine.getInstance().getCallStatus().equals(VoIPCallStatus.CallStatus.NONE)) {
            hangupBtn.setVisibility(View.VISIBLE);
            declineTv.setVisibility(View.VISIBLE);
        } else {
            hangupBtn.setVisibility(View.INVISIBLE);
            declineTv.setVisibility(View.INVISIBLE);
        }
        // Icons are synced from the engine's mute and speaker flags so a reopened screen shows the
        // current settings.
        updateMuteMediaIcon();
        updateVoiceIcon();
        updateUserInfo(avatar, name);

        VoIPCallEngine.getInstance().addObserver(actionAdapter);
        // Applies the current engine status once at creation, because the observer only reports
        // later changes.
        changeStatusCallBack(VoIPCallEngine.getInstance().getCallStatus());

        Log.d(TAG, "enter new VoIPActivity end:" + System.currentTimeMillis() + this);
        if (isTelSupported()) {
            speakerSwitch.setEnabled(false);
            speakerSwitch.setImageResource(R.drawable.chat_handsfree_hold);
        }
        //设置一堆扬声器的状态
        speakerSwitch.setEnabled(!audioManager.isWiredHeadsetOn());
        speakerSwitch.setImageResource(audioManager.isWiredHeadsetOn() ? R.drawable.chat_handsfree_disable : R.drawable.chat_handsfree);
        tvHandFree.setTextColor(Color.parseColor(audioManager.isWiredHeadsetOn() ? "#c2c2c2" : "#999999"));
        // Speaker routing in the ring helper is first closed and then reopened only when the
        // engine reports the speaker on, so both agree.
        VoIPRing.instance().closeSpeaker();
        if (VoIPCallEngine.getInstance().isSpeakerOn()) {
            speakerSwitch.setImageResource(R.drawable.chat_handsfree_hold);
            VoIPRing.instance().openSpeaker();
        }

        //注册广播，以便检测屏幕变化状态；
        startScreenBroadcastReceiver();
        startHeadSetBroadcastReceiver();

        // 延迟 1s 后，若尚未登录则用传入的账号登录并拨打
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f01db933f219ac5ce613dee9d447aaf1", 1) != null) {
                    ASMUtils.getInterface("f01db933f219ac5ce613dee9d447aaf1", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (VoIPCallEngine.getInstance().getCallStatus() == VoIPCallStatus.CallStatus.NONE) {
                    String callNu = getIntent().getStringExtra(KEY_AGENT_CALL_NUMBER);
                    final Account account = getIntent().getParcelableExtra(KEY_AGENT_ACCOUNT_INFO);
                    // The display number is taken from the intent only here, so it is available to
                    // the UI update after login but not to the earlier text set in onCreate.
                    displayNumber = getIntent().getStringExtra(KEY_AGENT_DISPLAY_NUMBER);
                    if (account != null) {
                        //登录
                        VoIPCallEngine.getInstance().doLogin(account.getAccount(), account.getPassword(), account.getDomain(), account.getProxy(),
                                new SDKManager.ILoginResult() {
                                    @Override
                                    public void onLoginSuccess() {
                                        if (ASMUtils.getInterface("287586746c8f523a15dc9b0793fc1e64", 1) != null) {
                                            ASMUtils.getInterface("287586746c8f523a15dc9b0793fc1e64", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        Log.e(TAG, "onLoginSuccess");
                                        // Builds an outgoing call description: state
                                        // INITIALIZATION, called number from the intent, calling
                                        // number from the logged-in account name and uui from the
                                        // account description; makeCall then uses it.
                                        PhoneCallInfo info = new PhoneCallInfo();
                                        info.setCallState(ClientCallState.INITIALIZATION);
                                        info.setCalledNumber(callNu);
                                        info.setCallingNumber(CommonInfo.getAccountName());
                                        info.setUui(account.getDescription());
                                        mPhoneCallInfo = info;
                                        makeCall();
                                        // View updates are posted to the UI thread; the number
                                        // shown prefers the display number and falls back to the
                                        // called number.
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ASMUtils.getInterface("8ea4142c497c1b717cf88100fc63e20f", 1) != null) {
                                                    ASMUtils.getInterface("8ea4142c497c1b717cf88100fc63e20f", 1).accessFunc(1, new Object[0], this);
                                                    return;
                                                }
                                                phoneNumberTv.setText(TextUtils.isEmpty(displayNumber) ? mPhoneCallInfo.getCalledNumber() : displayNumber);
                                                hangupBtn.setVisibility(View.VISIBLE);
                                                declineTv.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoginFail() {
                                        if (ASMUtils.getInterface("287586746c8f523a15dc9b0793fc1e64", 2) != null) {
                                            ASMUtils.getInterface("287586746c8f523a15dc9b0793fc1e64", 2).accessFunc(2, new Object[0], this);
                                            return;
                                        }
                                        Log.e(TAG, "onLoginFail");
                                        CommonUtil.showToast(MyContextWrapper.wrap(CorpContextHolder.getContext(), Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_voip_login_failed));
                                        // Marked as an intended close so onStop does not add the
                                        // floating view while the activity finishes.
                                        clickHangupBtn = true;
                                        // The engine is cleared before the screen finishes, and
                                        // any floating view is removed so no view outlives the
                                        // failed login.
                                        VoIPCallEngine.getInstance().clear();
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ASMUtils.getInterface("ba3755d8e45b0f431fcb4691bea85e60", 1) != null) {
                                                    ASMUtils.getInterface("ba3755d8e45b0f431fcb4691bea85e60", 1).accessFunc(1, new Object[0], this);
                                                    return;
                                                }
                                                if (VoIPDialView.getFloatView().isShowing()) {
                                                    VoIPDialView.removeDialViewIfNeed();
                                                }
                                                finish();
                                            }
                                        });
                                    }
                                });
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 7) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onResume();
    }

    /**
     * 打电话
     */
    private void makeCall() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 8) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // Dials only when the call manager treats the call info as an outgoing one; the state is
        // then set to ORIGINATED and the engine calls the number with the uui. Other call infos
        // are left untouched.
        mPhoneNumber = mPhoneCallInfo.getCalledNumber();
        if (CallInfoManager.getInstance().isUAC(mPhoneCallInfo)) {
            mPhoneCallInfo.setCallState(ClientCallState.ORIGINATED);
            VoIPCallEngine.getInstance().makeCall(mPhoneCallInfo.getCalledNumber(), mPhoneCallInfo.getUui());
        }
    }

    private void addMenu() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 9) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 9).accessFunc(9, new Object[0], this);
            return;
        }
        View menu = LayoutInflater.from(this).inflate(R.layout.view_menu_service, null);
        chatMenu.removeAllViews();
        chatMenu.addView(menu);
    }

    private boolean isTelSupported() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 10) != null) {
            return (boolean) ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 10).accessFunc(10, new Object[0], this);
        }
        // Uses the application's package manager to check for the telephony system feature.
        return CorpContextHolder.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    // ---------------------------Notify methed--------------------------------//

    public void updateUserInfo(String avatarUrl, String name) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 11) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 11).accessFunc(11, new Object[]{avatarUrl, name}, this);
            return;
        }
        Log.d(TAG, "name is：" + name + "，avatar:" + avatarUrl);
        // An empty name keeps whatever text the layout already shows.
        if (!StringUtil.isEmpty(name)) {
            nameView.setText(name);
        }
        if (!StringUtil.isEmpty(avatarUrl)) {
            if (avatarUrl.startsWith("drawable://")) {
                try {
                    int resId = Integer.valueOf(avatarUrl.substring("drawable://".length()));
                    avatarView.setBackgroundResource(resId);
                    return;
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 12) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 12).accessFunc(12, new Object[]{level}, this);
            return;
        }
        // TRIM_MEMORY_UI_HIDDEN means none of this app's UI is visible any more, so the call moves
        // into the floating view and the activity finishes. An error while adding the view, for
        // example when it is already attached, is swallowed and the finish still happens.
        if (level == Activity.TRIM_MEMORY_UI_HIDDEN) {
            try {
                windowManager.addView(VoIPDialView.getFloatView(), VoIPDialView.getFloatView().getWindowManagerParams());
            } catch (Exception e) {
            }
            finish();
        }
    }


    /**
     * One shared runnable, posted with a delay after a call ends or after a headset hang-up, so
     * the end message stays on screen briefly before the activity finishes.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("ac9bef3be3fb0dde080dc09cbd5db4ba", 1) != null) {
                ASMUtils.getInterface("ac9bef3be3fb0dde080dc09cbd5db4ba", 1).accessFunc(1, new Object[0], this);
                return;
            }
            Log.d(TAG, "finish at finishRunnable");
            finish();
        }
    };

    /**
     * Engine observer added in onCreate and removed in onDestroy; it turns engine callbacks into
     * UI updates.
     */
    private VoIPActionAdapter actionAdapter = new VoIPActionAdapter() {
        @Override
        public void notifyInitState(boolean isSuc) {
            if (ASMUtils.getInterface("9d4d8d72d91c46fcfc5cfeb01fd2d245", 1) != null) {
                ASMUtils.getInterface("9d4d8d72d91c46fcfc5cfeb01fd2d245", 1).accessFunc(1, new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // A failed engine start closes the screen; a successful one changes nothing here.
            if (!isSuc) {
                Log.d(TAG, "finish when notifyInitState:" + isSuc);
                finish();
            }

        }

        @Override
        public void notifyCallState(PhoneCallInfo phoneInfo, CallStatus state, CallEndReason endReason) {
            if (ASMUtils.getInterface("9d4d8d72d91c46fcfc5cfeb01fd2d245", 2) != null) {
                ASMUtils.getInterface("9d4d8d72d91c46fcfc5cfeb01fd2d245", 2).accessFunc(2, new Object[]{phoneInfo, state, endReason}, this);
                return;
            }
            changeStatusCallBack(state);
        }

        @Override
        public void notifyCallTimeAction(int callTimes) {
            if (ASMUtils.getInterface("9d4d8d72d91c46fcfc5cfeb01fd2d245", 3) != null) {
                ASMUtils.getInterface("9d4d8d72d91c46fcfc5cfeb01fd2d245", 3).accessFunc(3, new Object[]{callTimes}, this);
                return;
            }
            // The passed count is not used; updateTimeText reads the duration from the timer
            // itself.
            updateTimeText();
        }
    };

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 13) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 13).accessFunc(13, new Object[0], this);
            return;
        }
        Log.d(TAG, "quit new VoIPActivity " + System.currentTimeMillis() + this);
        try {
            // The try block covers the unregister calls, which throw if onCreate returned before
            // registering the receivers.
            bMusicPlay = false;
            Log.d(TAG, "finish at CtripVoIPActivity onDestroy");
            VoIPCallEngine.getInstance().removeObserver(actionAdapter);
            //注销屏幕状态 广播
            unregisterReceiver(screenChangeBrocast);
            //注销 耳机状态状态 广播
            unregisterReceiver(headSetBroadcast);

        } catch (Exception e) {
            Log.e(TAG, "error when onDestroy", e);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 14) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 14).accessFunc(14, new Object[0], this);
            return;
        }
        super.onStop();
        // Leaving the screen without a deliberate close, for example by pressing Home, keeps the
        // call reachable through the floating view.
        if (!clickHangupBtn) {
            showDialView();
        }
    }

    @Override
    protected void onStart() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 15) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 15).accessFunc(15, new Object[0], this);
            return;
        }
        super.onStart();
        // Returning to the foreground removes the floating view because the full screen now shows
        // the call.
        VoIPDialView.removeDialViewIfNeed();
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 16) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 16).accessFunc(16, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.hungup_btn) {
            // Set before hanging up so onStop skips the floating view; the button is made
            // unclickable to stop repeat taps while the engine ends the call, and the FINISHED
            // status later finishes the screen.
            clickHangupBtn = true;
            hangupBtn.setClickable(false);
            VoIPCallEngine.getInstance().hangup();
        } else if (id == R.id.chat_narrow) {
            // The shrink button adds the floating view itself and marks the close as intended so
            // onStop does not add it a second time.
            clickHangupBtn = true;
            showDialView();
            Log.d(TAG, "finish when chat_narrow");
            finish();
        } else if (id == R.id.handsfree_btn) {
            VoIPCallEngine.getInstance().speakerChange();
            // After the engine toggles speaker or mute, the icon is redrawn from the engine's new
            // state rather than being flipped locally.
            updateVoiceIcon();
        } else if (id == R.id.turnoff_btn) {
            VoIPCallEngine.getInstance().muteChange();
            updateMuteMediaIcon();
        } else if (id == R.id.dial_btn) {
            gotoDialView();
        }

    }

    /**
     * 转拨号键盘
     */
    private void gotoDialView() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 17) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // The fragment is looked up by tag; if it is already visible it is removed and then added
        // again in a new transaction, and if none exists a new one is created.
        mDialFragment = (VoIPDialFragment) getSupportFragmentManager()
                .findFragmentByTag(VoIPDialFragment.class.getName());
        if(mDialFragment!=null&& mDialFragment.isVisible()){
            getSupportFragmentManager().beginTransaction().remove(mDialFragment).commitAllowingStateLoss();
        }
        if(mDialFragment==null){
            mDialFragment =new VoIPDialFragment();
        }
        // commitAllowingStateLoss allows the transaction after the activity's state has been
        // saved, at the cost that it can be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content_View,mDialFragment,VoIPDialFragment.class.getName()).commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 18) != null) {
            return (boolean) ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 18).accessFunc(18, new Object[]{keyCode, event}, this);
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            // Back first closes a visible keypad; only when no keypad is showing does it finish
            // the screen and move the call to the floating view. The key is consumed in both
            // cases.
            if(mDialFragment!=null&&mDialFragment.isVisible()){
            if(getSupportFragmentManager()!=null){
                getSupportFragmentManager().beginTransaction().remove(mDialFragment).commitAllowingStateLoss();
            }
            }else {
                finish();
                showDialView();
                Log.d(TAG, "finsh when KEYCODE_BACK");
            }
            return true;
        } else if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
            // While the label reads "calling", the hook key hangs up and changes the label to
            // "call ended". The screen finishes 2000 ms later.
            if (callingText.getText().toString().equals(getResources().getString(R.string.calling))) {
                clickHangupBtn = true;
                VoIPCallEngine.getInstance().hangup();
                callingText.setText(getResources().getString(R.string.call_ended));
                chatMenu.postDelayed(finishRunnable, 2000);
            } else {
                // When the label is not "calling", the hook key only closes the speaker and the
                // call continues.
                VoiceUtils.closeSpeaker();
            }
            return true;
        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            // Volume keys change the voice-call stream instead of the default stream, showing the
            // system volume UI and playing feedback sound; the event is consumed.
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showDialView() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 19) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 19).accessFunc(19, new Object[0], this);
            return;
        }
        // All window work is posted to the UI thread because showDialView is called from lifecycle
        // methods and key handling.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3ff67ad65bdad32d0f9046c4121ce0a3", 1) != null) {
                    ASMUtils.getInterface("3ff67ad65bdad32d0f9046c4121ce0a3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
        VoIPDialView view = VoIPDialView.getFloatView();
        // The click listener is set on the shared floating view before the showing check, so an
        // already visible view is rebound to this activity's call data.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("f1e2e0291ce0b19694f50fb3956422b3", 1) != null) {
                    ASMUtils.getInterface("f1e2e0291ce0b19694f50fb3956422b3", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                Log.d(TAG, "CtripDialView clicked");
                WindowManager windowManager = (WindowManager) CorpContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
                // Tapping removes the floating view and reopens this screen with a call info in
                // state ANSWERED, the current called number or an empty string, and the saved
                // rating flag.
                windowManager.removeView(v);
                Log.d(TAG, "show with new attach");
                PhoneCallInfo info = new PhoneCallInfo();
                info.setCallState(ClientCallState.ANSWERED);
                if (mPhoneCallInfo != null) {
                    info.setCalledNumber(mPhoneCallInfo.getCalledNumber());
                } else {
                    info.setCalledNumber("");
                }

                info.setCallingNumber(CommonInfo.getAccountName());
                start(CorpContextHolder.getContext(), info, showAssetDialog);
            }
        });
        // Adding a view that is already attached to the window manager would fail, so a showing
        // view is left as it is.
        if (view != null && view.isShowing()) {
            return;
        }
        try {
            WindowManager windowManager = (WindowManager) CorpContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            // Errors from adding the overlay window are only logged, so the call continues with no
            // floating view.
            windowManager.addView(VoIPDialView.getFloatView(), VoIPDialView.getFloatView().getWindowManagerParams());
        } catch (Exception e) {
            Log.d(TAG, "error when add dial view:" + e.getMessage());
        }
            }
        });
    }

    /**
     * Called once from onCreate and then for each engine state change. The keypad fragment is
     * updated first, then the status text and timer are set per status; statuses without a case
     * leave the screen unchanged.
     */
    public void changeStatusCallBack(CallStatus status) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 20) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 20).accessFunc(20, new Object[]{status}, this);
            return;
        }
        // Read before the switch so the FINISHED branch decides on the rating dialog using the
        // call length as it stood when this status arrived.
        int duration = VoIPTimer.instance().getDuration();
        Log.d(TAG, "VoIPActivity change call status:" + status);
        if(mDialFragment!=null){
            mDialFragment.updateCallingStatus(status);
        }
        switch (status) {
            case LOGIN:
                callingText.setText(getResources().getString(R.string.login));
                break;
            case CALLING:
                callingText.setText(getResources().getString(R.string.calling));

                if (VoIPDialView.getFloatView().isShowing()) {
                    VoIPDialView.removeDialViewIfNeed();
                }
                // The timer is started with a 1000 interval while ringing; its callback does
                // nothing here, and the CONNECTING case stops the count again.
                VoIPTimer.instance().startCount(new VoIPTimer.OnTimeCallback() {
                    @Override
                    public void onTime(int time) {
                        if (ASMUtils.getInterface("f736abeb927ff7041d23834aa748ff9b", 1) != null) {
                            ASMUtils.getInterface("f736abeb927ff7041d23834aa748ff9b", 1).accessFunc(1, new Object[]{time}, this);
                            return;
                        }
                    }
                }, 1000);
                break;
            case CONNECTING:
                callingText.setText(getResources().getString(R.string.waiting_response));
                if (VoIPDialView.getFloatView().isShowing()) {
                    VoIPDialView.removeDialViewIfNeed();
                }
                VoIPTimer.instance().endCount();

                break;
            case TALKING:
                if (VoIPDialView.getFloatView().isShowing()) {
                    VoIPDialView.removeDialViewIfNeed();
                }
                // From TALKING onward the label shows the talk time, which updateTimeText
                // refreshes on each timer tick.
                updateTimeText();
                break;
            case FINISHED:
                CallEndReason callEndExceptionType = VoIPCallEngine.getCallEndReason();
                // Marks the close as intended so a later onStop does not add the floating view for
                // a finished call.
                clickHangupBtn = true;
                // Each end reason sets its own label text, a toast, or both: a timeout shows both,
                // CANCEL_WHEN_NET_ERROR shows only a toast and leaves the label unchanged, and any
                // reason not listed falls back to the call-ended text.
                if (callEndExceptionType == VoIPCallStatus.CallEndReason.CALL_TIMEOUT) {
                    CommonUtil.showToast(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_lose_connect_hint));
                    callingText.setText(getResources().getString(R.string.call_time_out));
                } else if (callEndExceptionType == VoIPCallStatus.CallEndReason.INTERRUPT) {
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_dropped));
                } else if(callEndExceptionType == VoIPCallStatus.CallEndReason.BUSY){
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.dial_busy_tips));
                }else if(callEndExceptionType == VoIPCallStatus.CallEndReason.DECLINE){
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_ended));
                }else if(callEndExceptionType == VoIPCallStatus.CallEndReason.THERE_HANGUP){
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_ended));
                }else if(callEndExceptionType == VoIPCallStatus.CallEndReason.CANCEL_WHEN_NET_ERROR){
                    CommonUtil.showToast(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_lose_connect_hint));
                } else if(callEndExceptionType == VoIPCallStatus.CallEndReason.CALL_FAILED){
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_failed));
                    CommonUtil.showToast(CorpContextHolder.getContext().getResources().getString(R.string.call_failed));
                }else if (callEndExceptionType == VoIPCallStatus.CallEndReason.HANGUP_FAILED){
                    CommonUtil.showToast(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_hangup_failed));
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_hangup_failed));
                }else if(callEndExceptionType == VoIPCallStatus.CallEndReason.NORMAL){
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_ended));
                }else{
                    callingText.setText(MyContextWrapper.wrap(CorpContextHolder.getContext(),Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_ended));
                }

                // Any end reason other than NORMAL also asks the engine to hang up, so the session
                // is ended on this side as well.
                if(callEndExceptionType!= VoIPCallStatus.CallEndReason.NORMAL){
                    VoIPCallEngine.getInstance().hangup();
                }

                /**
                 * 当通话时间大于30s 且屏幕状态未变化过时，触发 通话评价 功能。
                 */
                if (duration<=30 || !showAssetDialog || hasScreenChange){
                    Log.d(TAG, "finish when call FINISHED");
                    ThreadUtils.getMainHandler().postDelayed(finishRunnable, 1000);
                }else {
                    showAssessDialog(duration);
                }

                break;
        }
    }

    private void updateTimeText() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 21) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // Time is shown only while the engine reports TALKING, so ticks that arrive in other
        // states leave the status text as it is.
        if (VoIPCallEngine.getInstance().getCallStatus() != VoIPCallStatus.CallStatus.TALKING) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("593f05ed84fd79cab3c2628be32dce9f", 1) != null) {
                    ASMUtils.getInterface("593f05ed84fd79cab3c2628be32dce9f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                int duration = VoIPTimer.instance().getDuration();
                // The timer's duration is formatted by StringUtil.getTalkTime, and a keypad
                // fragment, if present, refreshes its own time display too.
                callingText.setText(StringUtil.getTalkTime(duration));
                if(mDialFragment != null){
                    mDialFragment.updateCallTime();
                }
            }
        });
    }

    public void interuptVoip(boolean isCanelByHand) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 22) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 22).accessFunc(22, new Object[]{new Byte(isCanelByHand ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Replaces the status text with the call-dropped message.
        callingText.setText(getResources().getString(R.string.call_dropped));
    }

    private void updateMuteMediaIcon() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 23) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 23).accessFunc(23, new Object[0], this);
            return;
        }
        // The "hold" drawable marks the active state: muted for this button and speaker on for the
        // speaker button.
        if (VoIPCallEngine.getInstance().isCallMute()) {
            mMuteLocalMediaBtn.setImageDrawable(getResources().getDrawable(R.drawable.chat_turnoff_hold));
        } else {
            mMuteLocalMediaBtn.setImageDrawable(getResources().getDrawable(R.drawable.chat_turnoff));
        }

    }

    private void updateVoiceIcon() {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 24) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 24).accessFunc(24, new Object[0], this);
            return;
        }
        if (VoIPCallEngine.getInstance().isSpeakerOn()) {
            speakerSwitch.setImageDrawable(getResources().getDrawable(R.drawable.chat_handsfree_hold));
        } else {
            speakerSwitch.setImageDrawable(getResources().getDrawable(R.drawable.chat_handsfree));
        }

    }


    /**
     * 主动关闭通话评价
     * fixMe dialog 内部逻辑，通过判断dialog的状态。来决定内部。
     * 存在很多隐患，问题。
     */
    private void dimissAssessDialog(){
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 25) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 25).accessFunc(25, new Object[0], this);
            return;
        }
        //dialog visible时 主动调用dismis 关闭 dialog 并关闭activity
        if (mDialogFragment!=null && mDialogFragment.isVisible()){
            //添加异常捕获
            try {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(mDialogFragment);
                ft.commitAllowingStateLoss();
            }catch (Exception e){
                Log.e(TAG, "error when dismissSelf", e);
            }
            //关闭 VoipDialingActivity
            finish();
        }
    }

    /**
     * Set by showAssessDialog and read by dimissAssessDialog and by showAssessDialog itself to
     * avoid stacking dialogs.
     */
    private CtripBaseDialogFragmentV2 mDialogFragment;
    /**
     * 通话评价相关代码
     */
    public void showAssessDialog(int duration){
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 26) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 26).accessFunc(26, new Object[]{duration}, this);
            return;
        }
        //屏幕状态变化过时，不展示通话评价
        if (hasScreenChange){
            Log.d(TAG, "screen has changed, so do not dialog");
            finish();
            return;
        }
        //避免同时出现多个评分dialog
        if(mDialogFragment!=null&& mDialogFragment.isVisible()){
            if(getSupportFragmentManager()!=null){
                getSupportFragmentManager().beginTransaction().remove(mDialogFragment).commitAllowingStateLoss();
            }
        }
        //判断activity状态，如果activity正在关闭，不展示dialog。
        if (isFinishing()){
            Log.d(TAG, "activity is finishing");
            return;
        }

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.CUSTOMER, "voip_common_dialog");
        // The dialog is built so that it cannot be dismissed by business cancel, the Back key or
        // the space setting, which leaves the score buttons as the way to respond.
        builder.setBussinessCancleable(false)
                .setBackable(false)
                .setSpaceable(false);
        VoipFragment dialogFragment = new VoipFragment();
        dialogFragment.setCustomView(getDialogView());
        // The content fragment is added under the tag "work" and then handed to the dialog
        // manager, whose returned fragment is kept for dismissal.
        getSupportFragmentManager().beginTransaction().add(dialogFragment,"work").commitAllowingStateLoss();
        mDialogFragment = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), dialogFragment, this);
        // Whenever the dialog manager dismisses the dialog, this callback finishes the activity.
        mDialogFragment.dismissCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("21096b0aa4ac01b6adec452bb0792634", 1) != null) {
                    ASMUtils.getInterface("21096b0aa4ac01b6adec452bb0792634", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Log.d(TAG, "finish when call showAssessDialog");
                finish();
            }
        };
    }

    private View getDialogView(){
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 27) != null) {
            return (View) ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 27).accessFunc(27, new Object[0], this);
        }
        View view = View.inflate(VoIPDialingActivity.this, R.layout.call_voip_assess_dialog_view, null);
        // The dialog body spans the full width, wraps its height and is centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.gravity=Gravity.CENTER;
        view.setLayoutParams(params);

        //事件

        View.OnClickListener mListener =new View.OnClickListener() {
            // The texts are loaded once, when the listener is created inside getDialogView; each
            // score is used as an index into this array, so it must hold at least four entries.
            final String[] assessTexts = getResources().getStringArray(R.array.assessTextList);

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("d98eeb91dc44ee2476172ac367b7501a", 1) != null) {
                    ASMUtils.getInterface("d98eeb91dc44ee2476172ac367b7501a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                int id = v.getId();
                int score =0;
                // The top close button does not close the dialog; it shows a prompt asking for a
                // score and returns without submitting anything.
                if (id == R.id.topCloseBtn){//关闭dialog
                    Toast.makeText(VoIPDialingActivity.this,"请点击下方评分",Toast.LENGTH_SHORT).show();
                    return;
                }else if(id==R.id.call_interrupt_btn){//卡顿中断  很差
                    score =3;
                }else if(id==R.id.call_smooth_btn){//通话顺畅  很好
                    score =1;
                }else if(id==R.id.call_delay_btn) {//有延迟，不影响推荐率  不错
                    score =2;
                }else  if(id==R.id.no_answer_btn){//无应答
                    score =0;
                }

                // The button's score and its matching text are passed on: the smooth button gives
                // 1 and assessTexts[1], interruption gives 3 and delay gives 2. No-answer and any
                // unmatched id give 0.
                commitassessment(score,assessTexts[score]);
            }
        };
        view.findViewById(R.id.topCloseBtn).setOnClickListener(mListener);
        view.findViewById(R.id.call_interrupt_btn).setOnClickListener(mListener);
        view.findViewById(R.id.call_smooth_btn).setOnClickListener(mListener);
        view.findViewById(R.id.call_delay_btn).setOnClickListener(mListener);
        view.findViewById(R.id.no_answer_btn).setOnClickListener(mListener);

        return view;
    }

    private void commitassessment(int i, String s) {
        if (ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 28) != null) {
            ASMUtils.getInterface("f999c7c5c871b8599b740f40c812270a", 28).accessFunc(28, new Object[]{i, s}, this);
            return;
        }
        // 评分结果暂不处理
    }

    /**
     * 监听耳机插拔广播，更新免提按钮状态
     */
    private BroadcastReceiver headSetBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("b89fc17d62130df39680138de3b80663", 1) != null) {
                ASMUtils.getInterface("b89fc17d62130df39680138de3b80663", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            // The receiver reads the ACTION_HEADSET_PLUG "state" extra, where 0 means unplugged
            // and 1 means plugged; intents without the extra are ignored.
            if (!intent.hasExtra("state")) return;
            if (intent.getIntExtra("state", 0) == 0) {
                // A disabled speaker button means a headset was plugged in. On unplug, an active
                // speaker is switched off through the engine and the user gets a toast; the button
                // is then enabled again in either case.
                if (!speakerSwitch.isEnabled()) {
                    //如果原来是打开状态 则切换
                    if (VoIPCallEngine.getInstance().isSpeakerOn()) {
                        VoIPCallEngine.getInstance().speakerChange();
                    }
                    CommonUtil.showToast(CorpContextHolder.getContext().getResources().
                            getString(R.string.unplug_headphone_tips));
                }
                speakerSwitch.setEnabled(true);
                speakerSwitch.setImageResource(R.drawable.chat_handsfree);
                tvHandFree.setTextColor(Color.parseColor("#333333"));
            } else if (intent.getIntExtra("state", 0) == 1) {
                //插入耳机，禁用免提按钮
                speakerSwitch.setEnabled(false);
                speakerSwitch.setImageResource(R.drawable.chat_handsfree_disable);
                tvHandFree.setTextColor(Color.parseColor("#c2c2c2"));

            }
            // Runs after either plug state so the icon follows the engine's actual speaker flag,
            // overriding the drawable set just above when the speaker is still on.
            updateVoiceIcon();
        }
    };
}
