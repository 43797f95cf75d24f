/*
 * Starts an Alipay authorization as soon as the object is built, and routes the SDK's result to
 * one of two callers. Both constructors set the caller mode, then store the sign string through
 * init, which also creates the main-looper AuthHandler, and then call goAliPayAuth. That method
 * runs AuthTask.auth off the main thread and posts the raw result string as an SDK_AUTH_FLAG
 * message. The handler parses the string with PayAuthResult. It then either sends the whole
 * payload to the H5 listener through resultCallBack, or reduces it to resultCode, user_id and
 * auth_code for the OnAliAuthResult block.
 */
package ctrip.android.pay.business.auth.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.auth.listener.OnAliAuthResult;
import ctrip.android.pay.business.auth.model.PayAuthResult;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 支付宝授权入口
 */
public class PayAliPayAuthPresenter {

    public final static String TAG = "PAY_ALI_PAY_AUTH_PRESENTER";
    /**
     * Tags the auth result message; handleMessage ignores any other value.
     */
    private final static int SDK_AUTH_FLAG = 1;
    /**
     * May be null from the constructor; the background task then falls back to the current
     * activity.
     */
    private Context mContext = null;
    private H5BusinessJob.BusinessResultListener mListener = null;
    private String mAuthInfo = "";
    private AuthHandler mAuthHandler = null;
    private OnAliAuthResult mBlockResult = null;
    /**
     * Chooses the path in handleMessage: true sends the result to mListener, false to
     * mBlockResult.
     */
    private boolean isFromHyBrid = false;

    /**
     * Native entry: the sign string is used as given and the result goes to the OnAliAuthResult
     * block.
     */
    public PayAliPayAuthPresenter(Context context, String authSignInfo, OnAliAuthResult result) {
        mContext = context;
        mBlockResult = result;
        isFromHyBrid = false;
        // init must run before goAliPayAuth, because the background task posts to mAuthHandler.
        init(authSignInfo);
        goAliPayAuth();
    }

    /**
     * H5 entry: the sign string is read from the "infoStr" field of info.
     */
    public PayAliPayAuthPresenter(Context context, JSONObject info, H5BusinessJob.BusinessResultListener listener) {
        mContext = context;
        mListener = listener;
        isFromHyBrid = true;
        init(info);
        goAliPayAuth();
    }

    private void init(JSONObject info) {
       if( ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",1) != null ) {
            ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",1).accessFunc(1, new Object[]{info}, this);
            return;
        }
        mAuthInfo = PayResourcesUtilKt.getStringFromJson(info, "infoStr");
        mAuthHandler = new AuthHandler(this);
    }

    private void init(String infoStr) {
       if( ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",2) != null ) {
            ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",2).accessFunc(2, new Object[]{infoStr}, this);
            return;
        }
        mAuthInfo = infoStr;
        mAuthHandler = new AuthHandler(this);
    }

    private void goAliPayAuth() {
       if( ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",3) != null ) {
            ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",3).accessFunc(3, new Object[0], this);
            return;
        }
        // 在后台线程中调用授权
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
               if( ASMUtils.getInterface("d39450fd418e520d00be5b0bb16e35f0",1) != null ) {
                    ASMUtils.getInterface("d39450fd418e520d00be5b0bb16e35f0",1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (mContext == null) {
                    // A null context is filled from the activity that is current when the task
                    // runs.
                    mContext = FoundationContextHolder.getCurrentActivity();
                }
                if (mContext != null) {
                    // AuthTask takes an Activity, so a context that is not one fails this cast.
                    AuthTask authTask = new AuthTask((Activity) mContext);
                    // The SDK returns its result string directly from this call, which is why it
                    // runs off the main thread.
                    String resultMap = authTask.auth(mAuthInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = resultMap;
                    // Hands the string to the main thread, where handleMessage parses it.
                    mAuthHandler.sendMessage(msg);
                } else {
                    // With no context, nothing is posted and neither listener is called; only this
                    // trace is logged.
                    PayLogTraceUtil.INSTANCE.logTrace("o_pay_alipay_auth_context_null");
                }
            }
        });
    }

    public void resultCallBack(JSONObject info) {
       if( ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",4) != null ) {
            ASMUtils.getInterface("5759cb7b9b303966c83bd77d1b2f8023",4).accessFunc(4, new Object[]{info}, this);
            return;
        }
        // Only the H5 constructor sets mListener, so on the native path this does nothing.
        if (mListener != null) {
            H5Helper.callBackToH5(info, mListener);
        }
    }

    // 弱引用持有presenter，避免内存泄漏
    private static class AuthHandler extends Handler {
        private WeakReference<PayAliPayAuthPresenter> weakReference = null;

        public AuthHandler(PayAliPayAuthPresenter presenter) {
            // Bound to the main looper whatever thread creates it, so handleMessage always runs on
            // the UI thread.
            super(Looper.getMainLooper());
            this.weakReference = new WeakReference<PayAliPayAuthPresenter>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if( ASMUtils.getInterface("34b58649034020c2a5d33d9151bd56c5",1) != null ) {
                ASMUtils.getInterface("34b58649034020c2a5d33d9151bd56c5",1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // If the presenter has already been collected, the result is dropped without any
            // callback.
            PayAliPayAuthPresenter authPresenter = this.weakReference.get();
            if (authPresenter == null) {
                return;
            }
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    PayAuthResult authResult = new PayAuthResult((String) msg.obj);
                    // 交给H5整体处理
                    if (authPresenter.isFromHyBrid) {
                        // This path always reports payResultCode 0 with the parsed fields and
                        // leaves judging success to H5. Any pending messages on this handler are
                        // then cleared.
                        authPresenter.resultCallBack(authResult.getResultJson(0));
                        authPresenter.mAuthHandler.removeCallbacksAndMessages(null);
                    } else if (authPresenter.mBlockResult != null) {
                        String resultStatus = authResult.getResultStatus();
                        String resultCode = authResult.getResultCode();
                        String aliUID = authResult.getAliUID();
                        String authCode = authResult.getAuthCode();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Both checks must pass: resultStatus 9000 with result_code 200 gives
                            // resultCode 0. Status 9000 with result_code 202, or any other status,
                            // gives 1.
                            if ("9000".equals(resultStatus) && ("200".equals(resultCode))) {
                                jsonObject.put("resultCode", 0);
                            } else {
                                jsonObject.put("resultCode", 1);
                            }
                            // user_id and auth_code are sent even on failure, as "" when they were
                            // not parsed.
                            jsonObject.put("user_id", aliUID);
                            jsonObject.put("auth_code", authCode);
                            authPresenter.mBlockResult.result(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
