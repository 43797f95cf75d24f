/*
 * Entry step before a VoIP call. start() packs a number and an Account into an intent. onCreate
 * then checks microphone permission and logs in through SDKManager with the account's credentials.
 * On success it builds a PhoneCallInfo in INITIALIZATION state and opens VoIPDialingActivity. It
 * finishes itself on every path it takes: denied permission, no account, login failure and login
 * success. Each method first asks ASMUtils for a handler under its key and index, and a returned
 * handler replaces the body.
 */
package com.ctrip.ct.corpvoip.android.call.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpvoip.R;
import com.ctrip.ct.corpvoip.android.call.manager.SDKManager;
import com.ctrip.ct.corpvoip.android.call.model.Account;
import com.ctrip.ct.corpvoip.android.call.util.CommonInfo;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;

public class VOIPPresetActivity extends FragmentActivity {

    /**
     * Extra keys written by start() and read back in onCreate; both sides must use the same names.
     */
    private static final String KEY_AGENT_CALL_NUMBER = "AGENT_CALL_NUMBER";
    private static final String KEY_AGENT_ACCOUNT_INFO = "AGENT_ACCOUNT_INFO";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass any Context, including a non-Activity one, which
     * Android requires that flag for.
     */
    public static void start(Context context, String number, Account accountInfo) {
        if (ASMUtils.getInterface("1179c39c110a4e933021f899975a2e0a", 1) != null) {
            ASMUtils.getInterface("1179c39c110a4e933021f899975a2e0a", 1)
                    .accessFunc(1, new Object[]{context, number, accountInfo}, null);
            return;
        }
        Intent intent = new Intent(context, VOIPPresetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_AGENT_CALL_NUMBER, number);
        // Read back with getParcelableExtra in onCreate.
        intent.putExtra(KEY_AGENT_ACCOUNT_INFO, accountInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("1179c39c110a4e933021f899975a2e0a", 2) != null) {
            ASMUtils.getInterface("1179c39c110a4e933021f899975a2e0a", 2)
                    .accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // A missing extra gives a null number, which is passed through unchanged into the call
        // info.
        final String callNumber = getIntent().getStringExtra(KEY_AGENT_CALL_NUMBER);
        final Account accountInfo = getIntent().getParcelableExtra(KEY_AGENT_ACCOUNT_INFO);
        // Runtime permission checks exist only from API 23; below that the check is skipped and
        // the flow goes straight to login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
            // Without the permission the activity finishes before any login is attempted.
            CommonUtil.showToast(CorpContextHolder.getContext().getResources().getString(R.string.record_video_permission_died));
            finish();
            return;
        }
        // With no account there is no login and no call, so the activity finishes at once.
        if (null != accountInfo) {
            // The login result arrives later through ILoginResult, which is why callNumber and
            // accountInfo are final locals captured by the callback.
            SDKManager.getInstance().doLogin(accountInfo.getAccount()
                    , accountInfo.getPassword()
                    , accountInfo.getDomain()
                    , accountInfo.getProxy()
                    , new SDKManager.ILoginResult() {
                        @Override
                        public void onLoginSuccess() {
                            if (ASMUtils.getInterface("0c9ed524f748e2a76795df410f59afcf", 1) != null) {
                                ASMUtils.getInterface("0c9ed524f748e2a76795df410f59afcf", 1)
                                        .accessFunc(1, new Object[0], this);
                                return;
                            }
                            PhoneCallInfo info = new PhoneCallInfo();
                            info.setCallState(ClientCallState.INITIALIZATION);
                            info.setCalledNumber(callNumber);
                            // The calling side is the current account name from CommonInfo, not
                            // anything taken from the intent.
                            info.setCallingNumber(CommonInfo.getAccountName());
                            // The account's description travels with the call as its UUI.
                            info.setUui(accountInfo.getDescription());
                            // Inside the anonymous callback, this is the ILoginResult, so the
                            // activity has to be named as VOIPPresetActivity.this.
                            VoIPDialingActivity.start(VOIPPresetActivity.this, info, false);
                            // Finishing right after launching the dialing screen keeps this step
                            // out of the back stack.
                            VOIPPresetActivity.this.finish();
                        }

                        @Override
                        public void onLoginFail() {
                            if (ASMUtils.getInterface("0c9ed524f748e2a76795df410f59afcf", 2) != null) {
                                ASMUtils.getInterface("0c9ed524f748e2a76795df410f59afcf", 2)
                                        .accessFunc(2, new Object[0], this);
                                return;
                            }
                            // Unlike the permission toast, this string is resolved through a
                            // context wrapped for Config.CURRENT_LANGUAGE.
                            CommonUtil.showToast(MyContextWrapper.wrap(CorpContextHolder.getContext(), Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_voip_login_failed));
                            VOIPPresetActivity.this.finish();
                        }
                    });
        } else {
            finish();
        }
    }
}
