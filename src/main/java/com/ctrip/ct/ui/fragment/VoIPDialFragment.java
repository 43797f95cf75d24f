/*
 * Shows a dialog that offers two ways to reach a number: a regular phone call and a VoIP call.
 * Each row appears only when the VoIPCallObject passed under KEY_CALL_OBJECT has data for it.
 * onActivityCreated checks the arguments and dismisses the dialog when nothing usable is there;
 * then initView fills in the rows and wires their buttons. The native button dials and closes the
 * dialog. The VoIP button, after a confirm when the network type is not WIFI, builds an Account
 * from the VoIPCall and checks the overlay permission, possibly going through system settings and
 * an EventBus OpenOverlayEvent, before it launches VoIPDialingActivity. Every method first asks
 * ASMUtils for a handler under its own index; if one exists, it gets the call and the method's own
 * body is skipped.
 */
package com.ctrip.ct.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.corpvoip.android.call.model.Account;
import com.ctrip.ct.corpvoip.android.call.ui.VoIPDialingActivity;
import com.ctrip.ct.corpvoip.android.call.util.SharedPreferencesUtil;
import com.ctrip.ct.model.dto.NativeCall;
import com.ctrip.ct.model.dto.VoIPCall;
import com.ctrip.ct.model.dto.VoIPCallObject;
import com.ctrip.ct.permission.OpenOverlayEvent;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for both call buttons, and onClick tells them apart by view id.
 */
public class VoIPDialFragment extends BaseDialogFragment implements View.OnClickListener {

    private final String TAG = VoIPDialFragment.class.getSimpleName();
    private RelativeLayout callRl;
    private RelativeLayout voIPRl;
    private String nativeCallNumber;
    private String voIPCallNumber;
    /**
     * Either mVoIPCall or mNativeCall may be null, but once onActivityCreated gets past its checks
     * at least one of them is set.
     */
    private VoIPCall mVoIPCall;
    public static final String KEY_CALL_OBJECT = "KEY_CALL_OBJECT";
    private NativeCall mNativeCall;
    /**
     * Set in onAttach. It is used for the overlay check, the package name in the settings Intent
     * and launching the dialing screen, and openOverlayResult stops early while it is null.
     */
    private Context mContext;

    /**
     * Set only in startVoipCallAfterPermission. startVoIPDialingActivity does nothing while this
     * is still null.
     */
    private Account account;

    @Override
    public void onAttach(@NonNull Context context) {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 1) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 2) != null) {
            return (View) ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        final View view = inflater.inflate(R.layout.fragment_voip_dial, container, false);
        // A ColorDrawable of 0 is fully transparent, so the window's default background behind the
        // inflated layout is removed.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Tapping outside the dialog closes it without placing any call.
        getDialog().setCanceledOnTouchOutside(true);

        // Both rows are bound here and are only made visible later by initView, which needs these
        // references to be set first.
        voIPRl = (RelativeLayout) view.findViewById(R.id.rl_voip);
        callRl = (RelativeLayout) view.findViewById(R.id.rl_call);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 3) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // A missing argument bundle, a missing parcelled call object, or a call object with
        // neither call kind each dismisses the dialog at once. This means initView runs only when
        // at least one of mNativeCall or mVoIPCall is set.
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismiss();
            return;
        }
        VoIPCallObject voIPCallObject = arguments.getParcelable(KEY_CALL_OBJECT);
        if (voIPCallObject == null) {
            dismiss();
            return;
        }
        mNativeCall = voIPCallObject.getNativeCall();
        mVoIPCall = voIPCallObject.getVoipCall();
        if (mNativeCall == null && mVoIPCall == null) {
            dismiss();
            return;
        }

        initView();
        // The display trace is logged only after the checks pass, so a dialog that dismissed
        // itself never records it.
        CtripActionLogUtil.logTrace("o_voip_dial_dialog_display", voIPCallObject);
    }

    private void initView() {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 4) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The native row is filled in only when a NativeCall exists, and its label is chosen by
        // the call's type code.
        if (this.mNativeCall != null) {
            String callType = this.mNativeCall.getType();
            nativeCallNumber = this.mNativeCall.getNumber();
            // native Call UI display.
            callRl.setVisibility(View.VISIBLE);
            TextView tvCallType = (TextView) callRl.findViewById(R.id.tv_call_type);
            TextView tvNumber = (TextView) callRl.findViewById(R.id.tv_number);
            // Only the codes CN, HK and OTHER set a label; any other value, including null, leaves
            // the label as the layout defines it. Putting the literal first keeps equals safe when
            // the type is null.
            if ("CN".equals(callType)) {
                tvCallType.setText(getResources().getString(R.string.voip_call_CN));
            } else if("HK".equals(callType)) {
                // For HK and OTHER the label is shrunk to 14 unless Config.CURRENT_LANGUAGE is chs
                // or cht.
                if (!Config.CURRENT_LANGUAGE.equals("chs") && !Config.CURRENT_LANGUAGE.equals("cht")) {
                    tvCallType.setTextSize(14);
                }
                tvCallType.setText(getResources().getString(R.string.voip_call_HK));
            } else if ("OTHER".equals(callType)) {
                if (!Config.CURRENT_LANGUAGE.equals("chs") && !Config.CURRENT_LANGUAGE.equals("cht")) {
                    tvCallType.setTextSize(14);
                }
                tvCallType.setText(getResources().getString(R.string.voip_call_OTHER));
            }
            tvNumber.setText(nativeCallNumber);
            callRl.findViewById(R.id.btn_call_native).setOnClickListener(this);
        }

        // voIPCall UI display.
        this.voIPCallNumber = this.mVoIPCall == null ? null : this.mVoIPCall.getVoipNumber();
        // TextUtils.isEmpty is true both for null (no VoIPCall) and for an empty number, so in
        // either case the VoIP row stays hidden.
        if(!TextUtils.isEmpty(voIPCallNumber)) {
            voIPRl.setVisibility(View.VISIBLE);
            voIPRl.findViewById(R.id.btn_call_voip).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 5) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_call_native:
                // Logging and dialing share one try block, so a failure in either is only printed
                // and the dialog still closes on the next line.
                try {
                    CtripActionLogUtil.logTrace("c_voip_dial_dialog_native_call", nativeCallNumber);
                    DeviceUtils.dial(getActivity(), nativeCallNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            case R.id.btn_call_voip:
                // Any network type string other than WIFI shows a confirm first. Continue goes on
                // to the same setup as the WIFI path, while Cancel closes only the confirm and
                // leaves this dialog open.
                if (!DeviceUtils.getNetWorkType().equals("WIFI")) {
                    IOSConfirm iosConfirm = new IOSConfirm.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.voip_call_voip_dialog_hint))
                            .setPositiveButton(Shark.getString("key.corp.base.continue"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (ASMUtils.getInterface("e94b13e9b333af296a62ffe334caf891", 1) != null) {
                                        ASMUtils.getInterface("e94b13e9b333af296a62ffe334caf891", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                        return;
                                    }
                                    startVoipCallAfterPermission(v.getContext());
                                }
                            })
                            .setNegativeButton(Shark.getString("key.corp.base.cancel"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (ASMUtils.getInterface("389fc93fc17fd56772b8ceeea712f2c0", 1) != null) {
                                        ASMUtils.getInterface("389fc93fc17fd56772b8ceeea712f2c0", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }).createConfirm();
                    // Making the confirm non-cancelable forces the user to press one of its two
                    // buttons.
                    iosConfirm.setCancelable(false);
                    iosConfirm.show();
                    break;
                } else {
                    CtripActionLogUtil.logTrace("c_voip_dial_dialog_call_voip", voIPCallNumber);
                    startVoipCallAfterPermission(v.getContext());
                }
                break;
            default:
                break;
        }
    }

    private void startVoipCallAfterPermission(Context context) {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 6) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 6).accessFunc(6, new Object[]{context}, this);
            return;
        }

        // The account setup and permission step are posted to the UI thread because
        // requestAlertWindowPermission may build and show a dialog.
        ThreadUtils.runOnUIThread(() -> {
            if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 13) != null) {
                ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 13).accessFunc(13, new Object[0], this);
                return;
            }
            // 生成 voipAccount 对象
            account = new Account();
            account.setAccount(mVoIPCall.getVoipUserName());
            account.setPassword(mVoIPCall.getVoipPassword());
            account.setDomain(mVoIPCall.getVoipDomain());
            account.setProxy(mVoIPCall.getVoipProxy());
            account.setDescription(mVoIPCall.getVoipExtraData());
            // The user name is also saved under the USERNAME key, using the app-wide context
            // instead of mContext.
            SharedPreferencesUtil.put(CorpContextHolder.getContext(), "USERNAME", mVoIPCall.getVoipUserName());

            // The account must be set before this call, because every path out of it ends in
            // startVoIPDialingActivity, which returns early while account is null.
            requestAlertWindowPermission();
        });
    }

    private void requestAlertWindowPermission() {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 7) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Settings.canDrawOverlays exists only from API 23 (M), so older versions go straight to
        // the dialing screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                // Without the permission, a non-cancelable prompt asks the user to grant it.
                // Choosing Cancel only closes the prompt, so no call starts.
                IOSConfirm permissionDialog = new IOSConfirm.Builder(mContext)
                        .setMessage(getResources().getString(R.string.request_permission_tips))
                        .setPositiveButton(getResources().getString(R.string.go_to_grant_permission),
                                (dialog, which) -> {
                            if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 12) != null) {
                                ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 12).accessFunc(12, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }
                            // This opens the settings screen before closing the prompt. The result
                            // comes back later through openOverlayResult, not here.
                            requestDrawOverLays();
                            dialog.dismiss();
                        }).setNegativeButton(getResources().getString(R.string.cancel),
                                (dialog, which) -> {
                            if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 11) != null) {
                                ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 11).accessFunc(11, new Object[]{dialog, new Integer(which)}, null);
                                return;
                            }
                            dialog.dismiss();
                        }).createConfirm();
                permissionDialog.setCancelable(false);
                permissionDialog.show();
            } else {
                startVoIPDialingActivity();
            }
        } else {
            startVoIPDialingActivity();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestDrawOverLays() {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 8) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // The settings screen is started through the host activity. With no activity attached
        // nothing happens, and no EventBus registration is left behind.
        if(getActivity() == null) {
            return;
        }

        // The guard stops a repeated tap before the result arrives from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The package: URI opens the overlay setting for this app only, and request code 103 is
        // delivered to the host activity's onActivityResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        getActivity().startActivityForResult(intent, 103);
    }

    /**
     * Runs on the main thread when an OpenOverlayEvent is posted. Unregistering first makes it
     * fire once for each trip to settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openOverlayResult(OpenOverlayEvent event) {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 9) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 9).accessFunc(9, new Object[]{event}, this);
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mContext == null) {
            return;
        }
        // The event's contents are not used. PermissionUtil checks the permission again, and a
        // refusal only shows a toast, leaving the dialog open without a call.
        if (!PermissionUtil.checkFloatPermission(mContext)) {
            Log.w(TAG, "SYSTEM_ALERT_WINDOW Permission Not Allowed");
            CommonUtil.showToast(getResources().getString(R.string.popup_window_permission_tips));
        } else {
            Log.w(TAG, "SYSTEM_ALERT_WINDOW Permission Allowed");
            startVoIPDialingActivity();
        }
    }

    private void startVoIPDialingActivity() {
        if (ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 10) != null) {
            ASMUtils.getInterface("3189541b5554092093178e3d1db94aa2", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Stops here when there is no VoIPCall, or when the account was never built.
        if (this.mVoIPCall == null || this.account == null) {
            return;
        }
        // Passes the VoIP number, the account, and the native number, or an empty string when
        // there is no NativeCall.
        VoIPDialingActivity.start(this.mContext,
                this.mVoIPCall.getVoipNumber(),
                this.account,
                this.mNativeCall == null ? "" : this.mNativeCall.getNumber());
        // A plain dismiss throws IllegalStateException once the fragment's state is saved, which
        // can happen here after returning from the settings screen.
        this.dismissAllowingStateLoss();
    }
}
