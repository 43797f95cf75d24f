/*
 * Serves bus requests for the payment module. Synchronous data jobs are handled inline for two
 * fixed names; any other name goes to PaymentBusProxy through BusUtil. Asynchronous data jobs go
 * to PaymentAsyncBusProxy together with the caller's listener. The constructor fills BusUtil's
 * cache for PaymentBusProxy, and onBundleCreate registers the pay plugin with CRNPluginManager.
 * Each override first asks ASMUtils.getInterface for a dispatcher at its index and delegates to it
 * when one is present.
 */
package ctrip.android.pay.view.bus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.plugin.CRNPayPlugin;
import ctrip.android.pay.qrcode.activity.QRCodeActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Arrays;

public class PaymentBusObject extends BusObject {
    public PaymentBusObject(String storeName) {
        super(storeName);
        // Only PaymentBusProxy is cached here; PaymentAsyncBusProxy is scanned by findMethod on
        // the first async call.
        BusUtil.getInstance().initMethodCacheMap(PaymentBusProxy.class);
    }

    @Override
    public void onBundleCreate() {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 1) != null) {
            ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 1).accessFunc(1, new Object[0], this);
            return;
        }
        LogUtil.e("PayTest:onBundleCreate:");
        // Registers a one-element list holding a new CRNPayPlugin.
        CRNPluginManager.get().registFunctions(Arrays.asList(new CRNPlugin[]{new CRNPayPlugin()}));
    }

    /**
     * For payment/h5_makeUrl, returns the built URL. For payment/pay_qrcode, returns null after
     * starting the QR activity. For any other name, returns the proxy method's result, or null
     * when no proxy method matches, because the not-found exception is caught silently.
     */
    @Override
    public Object doDataJob(final Context context, final String bizName, final Object... args) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 2) != null) {
            return ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 2).accessFunc(2, new Object[]{context, bizName, args}, this);
        }
        Object result = null;
        if ("payment/h5_makeUrl".equals(bizName)) {
            // args[0] must be an Integer and args[1] a String. A wrong type or a shorter array
            // throws out of this method, because this branch has no catch.
            return H5PayURL.makeUrl(((Integer) args[0]).intValue(), (String) args[1]);
        } else if ("payment/pay_qrcode".equals(bizName)) {
            Intent intent = new Intent();
            intent.setClass(context, QRCodeActivity.class);
            // 防止windows极限点击两次
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Together with CLEAR_TOP, an existing QRCodeActivity in the task has the activities
            // above it cleared and receives the intent through onNewIntent, instead of a new
            // instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (args[0] != null)
                intent.setData(Uri.parse((String) args[0]));
            try {
                String intentStr = (String) args[0];
                // Launches from the desktop shortcut are started on the UI thread after a short delay
                if (!TextUtils.isEmpty(intentStr) && intentStr.equals("ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002&source=desktop&BACKGROUNDCOLOR=1")) {
                    // The Runnable captures context and intent, so neither may be reassigned. The
                    // trace event marks that the start went through the delayed main-thread path,
                    // which uses a 500 ms delay.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("e8ae03b28665528f689408e1c60cb518", 1) != null) {
                                ASMUtils.getInterface("e8ae03b28665528f689408e1c60cb518", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            context.startActivity(intent);
                            CtripActionLogUtil.logTrace("o_pay_shortcut_action_delay", "main thread");
                        }
                    }, 500);
                } else {
                    // Any other URI, including a null or empty one, starts the activity at once on
                    // the calling thread.
                    context.startActivity(intent);
                }
            } catch (Throwable e) {
                // Any Throwable from the cast or from starting the activity is logged under this
                // tag instead of being thrown, and result stays null.
                PayLogUtil.logExceptionWithTag(e, "o_pay_start_qrcode_failed");
            }
        } else {
            try {
                // args is passed on as one array, so the matching proxy method receives (Context,
                // Object[]).
                result = BusUtil.getInstance().callBusObject(PaymentBusProxy.class, context, bizName, args);
            } catch (BusMethodNotFoundException e) {
            }
        }
        return result;
    }

    /**
     * When no async method matches, or bizName is null, the failure is printed and traced. This
     * method does not call resultListener on that path.
     */
    @Override
    public void doAsyncDataJob(Context context, final String bizName,
                               final AsyncCallResultListener resultListener, Object... args) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 3) != null) {
            ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 3).accessFunc(3, new Object[]{context, bizName, resultListener, args}, this);
            return;
        }
        try {
            BusUtil.getInstance().asyncCallBusObject(PaymentAsyncBusProxy.class, context, bizName, resultListener, args);
        } catch (BusMethodNotFoundException e) {
            e.printStackTrace();
            PayLogTraceUtil.logTrace("o_pay_asyncCallBusObject_BusMethodNotFoundException");
        }
    }

    /**
     * Unless a dispatcher is present for index 4, URL jobs return null.
     */
    @Override
    public Object doURLJob(final Context context, final String bizName) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 4) != null) {
            return ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 4).accessFunc(4, new Object[]{context, bizName}, this);
        }
        return null;
    }

    /**
     * Unless a dispatcher is present for index 5, async URL jobs do nothing, and resultListener is
     * not called.
     */
    @Override
    public void doAsyncURLJob(final Context context, final String bizName,
                              final AsyncCallResultListener resultListener) {
        if (ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 5) != null) {
            ASMUtils.getInterface("53bda740caede0282be2c564f5432659", 5).accessFunc(5, new Object[]{context, bizName, resultListener}, this);
            return;
        }
    }
}
