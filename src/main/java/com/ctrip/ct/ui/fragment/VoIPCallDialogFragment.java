/*
 * Shows a bottom-anchored dialog that offers an online-service entry and up to three phone entries
 * tagged CN, HK and OTHER. The caller passes a VoIPCallInfo JSON string under KEY_CALL_INFO.
 * onActivityCreated parses it, and initView reveals only the rows the data supports, keeping each
 * phone row's VoIPCallObject in a field. onClick routes a tap: the online row dispatches a Leoma
 * init_frame action, and a phone row either asks for permissions and opens VoIPDialFragment or
 * dials natively; both routes send trace logs on a background thread. Each method first asks
 * ASMUtils for a handler for its slot and, if one exists, hands the call over and returns.
 */
package com.ctrip.ct.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.model.dto.NativeCall;
import com.ctrip.ct.model.dto.VoIPCallInfo;
import com.ctrip.ct.model.dto.VoIPCallObject;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;

import java.util.HashMap;

/**
 * Serves as its own click listener, so all taps arrive at onClick and are told apart by view id.
 */
public class VoIPCallDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = VoIPCallDialogFragment.class.getSimpleName();
    /**
     * Argument key whose value must be a VoIPCallInfo JSON string; a missing, empty or unparseable
     * value makes the dialog dismiss itself in onActivityCreated.
     */
    public static final String KEY_CALL_INFO = "KEY_CALL_INFO";
    private VoIPCallInfo mVoIPCallInfo;

    /**
     * initView only ever sets these rows to visible, so a row with no matching data keeps whatever
     * visibility the layout gives it.
     */
    private RelativeLayout imRl, cnRl, hkRl, otherRl;

    /**
     * Set by initView to the call object behind each shown phone row and read by onClick; if the
     * data holds two objects of the same type, the later one wins.
     */
    private VoIPCallObject voIPCallCN;
    private VoIPCallObject voIPCallHK;
    private VoIPCallObject voIPCallOTHER;

    /**
     * Online-service site with at most one leading slash removed; used as the Leoma frame site and
     * as the value logged by logService.
     */
    private String onlineServiceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If ASMUtils returns an object for this class key and slot 1, the call goes to its
        // accessFunc and the rest of the method is skipped; every method here opens with the same
        // check on its own slot.
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 1) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // DialogFragment applies this style when it builds the dialog, so setStyle has to run here
        // in onCreate, before that happens.
        setStyle(STYLE_NORMAL, R.style.VoIPCallDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 2) != null) {
            return (View) ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_voip_call, container, false);
        // The dialog exists by the time onCreateView runs, so its window can be styled here before
        // the view is returned.
        Window window = getDialog().getWindow();

        if (window != null) {
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            // Full display width with bottom gravity makes the dialog span the screen along its
            // lower edge, and a touch outside it cancels it.
            params.width = DeviceUtils.getDisplayWidth();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);

            getDialog().setCanceledOnTouchOutside(true);
        }

        imRl = (RelativeLayout) view.findViewById(R.id.rl_im);
        cnRl = (RelativeLayout) view.findViewById(R.id.rl_cn);
        hkRl = (RelativeLayout) view.findViewById(R.id.rl_hk);
        otherRl = (RelativeLayout) view.findViewById(R.id.rl_other);

        // All five clickable views share one listener, so adding a row means adding a case to
        // onClick as well.
        imRl.setOnClickListener(this);
        cnRl.setOnClickListener(this);
        hkRl.setOnClickListener(this);
        otherRl.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 3) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Rows are filled here rather than in onCreateView because the row views must already
        // exist when initView runs.
        String callInfo = getArguments().getString(KEY_CALL_INFO);

        if (!TextUtils.isEmpty(callInfo)) {
            try {
                mVoIPCallInfo = JsonUtils.fromJson(callInfo, VoIPCallInfo.class);
                // fromJson can return null instead of throwing, so a null result and an exception
                // both close the dialog rather than leave it with no rows.
                if (mVoIPCallInfo == null) {
                    dismiss();
                    return;
                }
                initView();
                // The display trace is sent only after the rows are built, so a dialog that
                // dismissed itself is never logged as shown.
                CtripActionLogUtil.logTrace("o_voip_call_dialog_display", mVoIPCallInfo);
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * 根据通话信息动态展现不同的拨打方式
     */
    private void initView() {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 4) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 4).accessFunc(4, new Object[0], this);
            return;
        }
        onlineServiceInfo = mVoIPCallInfo.getOnlineServiceInfo();

        if (!TextUtils.isEmpty(onlineServiceInfo)) {
            // Only one leading slash is dropped: "/a/b" becomes "a/b", while "//a" becomes "/a".
            if (onlineServiceInfo.startsWith("/")) {
                onlineServiceInfo = onlineServiceInfo.substring(1, onlineServiceInfo.length());
            }
            imRl.setVisibility(View.VISIBLE);
        }

        VoIPCallObject[] voIPCallObjects = mVoIPCallInfo.getCallType();
        // Entries with a null nativeCall, or an empty number or type, are skipped; an unknown type
        // only logs a warning, so its row stays hidden.
        if (null != voIPCallObjects && voIPCallObjects.length > 0) {
            for (VoIPCallObject voIPCallObject : voIPCallObjects) {
                NativeCall nativeCall = voIPCallObject.getNativeCall();
                if (nativeCall != null && !TextUtils.isEmpty(nativeCall.getNumber()) && !TextUtils.isEmpty(nativeCall.getType())) {
                    String type = nativeCall.getType();
                    String number = nativeCall.getNumber();
                    String remark = nativeCall.getRemark();
                    switch (type) {
                        // Each case shows its row, fills in the number, shows the remark only when
                        // it is non-empty, and keeps the object for clickToCall.
                        case "CN":
                            cnRl.setVisibility(View.VISIBLE);
                            TextView cnTxt = (TextView) cnRl.findViewById(R.id.tv_cn_number);
                            cnTxt.setText(number);
                            if (!TextUtils.isEmpty(remark)) {
                                TextView remarkTxt = (TextView) cnRl.findViewById(R.id.tv_cn_remark);
                                remarkTxt.setVisibility(View.VISIBLE);
                                remarkTxt.setText(remark);
                            }
                            voIPCallCN = voIPCallObject;
                            break;
                        case "HK":
                            hkRl.setVisibility(View.VISIBLE);
                            TextView hkTxt = (TextView) hkRl.findViewById(R.id.tv_hk_number);
                            hkTxt.setText(number);
                            if (!TextUtils.isEmpty(remark)) {
                                TextView remarkTxt = (TextView) hkRl.findViewById(R.id.tv_hk_remark);
                                remarkTxt.setVisibility(View.VISIBLE);
                                remarkTxt.setText(remark);
                            }
                            voIPCallHK = voIPCallObject;
                            break;
                        case "OTHER":
                            otherRl.setVisibility(View.VISIBLE);
                            TextView outTxt = (TextView) otherRl.findViewById(R.id.tv_other_number);
                            outTxt.setText(number);
                            if (!TextUtils.isEmpty(remark)) {
                                TextView remarkTxt = (TextView) otherRl.findViewById(R.id.tv_other_remark);
                                remarkTxt.setVisibility(View.VISIBLE);
                                remarkTxt.setText(remark);
                            }
                            voIPCallOTHER = voIPCallObject;
                            break;
                        default:
                            Log.w(TAG, "no type match");
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 5) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_im:
                InitFrame service = new InitFrame();
                FrameInfo frame = new FrameInfo();
                frame.setSite(onlineServiceInfo);
                service.setFrame(frame);
                service.setNow(true);
                // Builds an init_frame request for the online site with now set to true and sends
                // it through Leoma with no callback, then closes the dialog and logs the site.
                Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", service), null);
                dismiss();
                logService();
                break;
            case R.id.rl_cn:
                // Each phone row logs its area label first, then passes its stored call object to
                // clickToCall.
                logArea("国内");
                clickToCall(voIPCallCN);
                break;
            case R.id.rl_hk:
                logArea("香港");
                clickToCall(voIPCallHK);
                break;
            case R.id.rl_other:
                logArea("境外");
                clickToCall(voIPCallOTHER);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void clickToCall(VoIPCallObject voIPCallObject) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 6) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 6).accessFunc(6, new Object[]{voIPCallObject}, this);
            return;
        }
        // VoIP is chosen only when the object enables it and also carries a voipCall; otherwise
        // the native number is dialed. Either way this dialog is dismissed straight after.
        if (voIPCallObject.isEnableVoIP() && voIPCallObject.getVoipCall() != null) {
            showVoIPDialog(voIPCallObject);
        } else {
            dialCall(voIPCallObject.getNativeCall().getNumber());
        }
        dismiss();
    }

    //普通拨打
    private void dialCall(String number) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 7) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 7).accessFunc(7, new Object[]{number}, this);
            return;
        }
        try {
            // The log is queued before dialing; any exception from DeviceUtils.dial is printed and
            // swallowed, so a failed dial does not crash the dialog.
            logDial(number);
            DeviceUtils.dial(getContext(), number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //VoIP拨打
    private void showVoIPDialog(VoIPCallObject voIPCallObject) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 8) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 8).accessFunc(8, new Object[]{voIPCallObject}, this);
            return;
        }
        // The callback runs once PermissionUtil reports whether the requested permissions were
        // granted; 32 and 16 are passed as they stand.
        PermissionUtil.requestPermissions(getActivity(), 32, Integer.valueOf(16), (isGranted, permissions) -> {
            if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 16) != null) {
                // Same ASMUtils check as in each method, with slot 16 and no target object;
                // isGranted is passed as the byte 1 or 0.
                ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 16).accessFunc(16, new Object[]{voIPCallObject, Byte.valueOf(isGranted ? (byte) 1 : (byte) 0), permissions}, null);
                return;
            }
            if (isGranted) {
                VoIPDialFragment voIPFragment = new VoIPDialFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_CALL_OBJECT", voIPCallObject);
                voIPFragment.setArguments(bundle);
                // The next dialog is shown on whatever activity CorpEngine reports as current,
                // since this fragment may already be dismissed when the callback runs; if that
                // activity is not a FragmentActivity, only a warning is logged.
                Activity currentActivity = CorpEngine.currentActivity();
                if (currentActivity instanceof FragmentActivity) {
                    voIPFragment.show(((FragmentActivity) currentActivity).getSupportFragmentManager(), "VoIPDialFragment");
                } else {
                    CorpLog.w(TAG, "current activity is null");
                }
            } else {
                // On denial a toast shows the permission message, read from a context wrapped with
                // Config.CURRENT_LANGUAGE so the text follows the app's chosen language.
                CommonUtil.showToast(MyContextWrapper.wrap(CorpContextHolder.getContext(), Config.CURRENT_LANGUAGE).getResources().getString(R.string.call_record_video_permission_died));
            }
        });
    }

    private void logArea(final String area) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 9) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 9).accessFunc(9, new Object[]{area}, this);
            return;
        }
        // The trace map is built and sent on a background thread, so the click handler returns at
        // once; logService and logDial do the same.
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 15) != null) {
                ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 15).accessFunc(15, new Object[]{area}, null);
                return;
            }
            HashMap<String, String> kv = new HashMap<>();
            kv.put("area", area);
            CtripActionLogUtil.logTrace("corp.VoIP.area", kv);
        });
    }

    private void logService() {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 10) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 10).accessFunc(10, new Object[0], this);
            return;
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 14) != null) {
                ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 14).accessFunc(14, new Object[0], VoIPCallDialogFragment.this);
                return;
            }
            HashMap<String, String> kv = new HashMap<>();
            // The field is read when the task runs, not when it is queued.
            kv.put("service_info", onlineServiceInfo);
            CtripActionLogUtil.logTrace("corp.VoIP.service", kv);
        });
    }

    private void logDial(final String number) {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 11) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 11).accessFunc(11, new Object[]{number}, this);
            return;
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 13) != null) {
                ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 13).accessFunc(13, new Object[]{number}, null);
                return;
            }
            HashMap<String, String> kv = new HashMap<>();
            // Records the dialed number under call_number; it is called only from dialCall, so
            // VoIP calls do not reach this trace.
            kv.put("call_number", number);
            CtripActionLogUtil.logTrace("corp.native.call", kv);
        });
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 12) != null) {
            ASMUtils.getInterface("682b8819f48cfe19bdb588bd72f741a7", 12).accessFunc(12, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Drops the Leoma handler registered under Business.voip_call when this fragment is
        // destroyed, even though nothing here adds that handler.
        Leoma.getInstance().removeHandlerFromMap("Business.voip_call");
    }
}
