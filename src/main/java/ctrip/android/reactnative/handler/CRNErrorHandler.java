/*
 * Routes React Native errors from three sources to one of two outcomes: native module exceptions,
 * JS fatal and soft reports, and framework log lines. In non-production builds they go to a
 * red-box dialog; in production they go to metrics and the UBT error report, where production
 * means both the MCD package check and the production environment check hold. Fatal errors raise
 * counters on the instance's CRN info, and logError reads these counters to stop reporting for a
 * noisy instance. A static per-product count of crashed instances lets cleanWorkDirWhenJSErrorBoom
 * delete a product's work directory. Every method first checks ASMUtils for a dispatcher that
 * replaces its body.
 */
package ctrip.android.reactnative.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.devsupport.JSException;
import com.facebook.react.devsupport.StackTraceHelper;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.util.LimitQueue;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.utils.CRNLogUtil;
import ctrip.crn.error.CRNErrorReportListener;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CRNErrorHandler {

    /**
     * Maps a product name to the number of React instances that hit at least one JS fatal error
     * while using that product. This class only adds or increments entries and never removes them.
     */
    private static Map<String, Integer> productErrorCache = new ConcurrentHashMap<>();

    /**
     * Handles exceptions from native module calls and ignores a null exception. In production the
     * error is reported to the current CRN screen on the UI thread; otherwise it is shown in a red
     * box.
     */
    private static NativeModuleCallExceptionHandler mNativeExceptionHandler = new NativeModuleCallExceptionHandler() {
        @Override
        public void handleException(final Exception e) {
            IChangeDispatcher dispatcher=ASMUtils.getInterface("63daf8ff292cb3e6a61ae388784c70df",1);if(dispatcher!=null){dispatcher.accessFunc(1,new Object[]{e},this);return ;}
            if (e != null) {
                if (ctrip.android.basebusiness.env.Package.isMCDPackage() && Env.isProductEnv()) {
                    // Runs on the UI thread, where the current activity is read and invokeError is
                    // called on its CRN fragment.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IChangeDispatcher dispatcher=ASMUtils.getInterface("fb09f1520318d80b3e1e43d642cee812",1);if(dispatcher!=null){dispatcher.accessFunc(1,new Object[0],this);return ;}
                            Activity activity = CRNConfig.getContextConfig().getCurrentActivity();
                            // A CRNBaseActivity exposes its instance manager and fragment
                            // directly. For any other activity, an embedded CRNBaseFragment is
                            // looked up, and if there is none the error is dropped.
                            if (activity instanceof CRNBaseActivity) {
                                CRNBaseActivity baseActivity = (CRNBaseActivity) activity;
                                ReactInstanceManager reactInstanceManager = baseActivity.getReactInstanceManager();
                                if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                                    // Counted before the error is reported. logError reads this
                                    // count and stops reporting for the instance once it exceeds
                                    // 3.
                                    reactInstanceManager.getCRNInstanceInfo().countNativeFatalError++;
                                }

                                // The report text is the exception message, then each Java stack
                                // frame, with a blank line between each part, then the JS stack
                                // when the exception is a JSException. For example, message "x"
                                // with two frames gives "x\n\nframe1\n\nframe2".
                                StringBuilder builderStr = new StringBuilder();
                                builderStr.append(e.getMessage());
                                for (StackTraceElement item : e.getStackTrace()) {
                                    builderStr.append("\n\n");
                                    builderStr.append(item.toString());
                                }
                                if (e instanceof JSException) {
                                    builderStr.append("\n\n");
                                    builderStr.append(((JSException) e).getStack());
                                }
                                baseActivity.getCRNBaseFragment().invokeError(builderStr.toString(), "native-fatal-error", true);
                            } else  {
                                CRNBaseFragment baseFragment = CRNBaseFragment.getCRNBaseFragment(activity);
                                if (baseFragment != null) {
                                    ReactInstanceManager reactInstanceManager = baseFragment.getReactInstanceManager();
                                    if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                                        reactInstanceManager.getCRNInstanceInfo().countNativeFatalError++;
                                    }

                                    StringBuilder builderStr = new StringBuilder();
                                    builderStr.append(e.getMessage());
                                    for (StackTraceElement item : e.getStackTrace()) {
                                        builderStr.append("\n\n");
                                        builderStr.append(item.toString());
                                    }
                                    if (e instanceof JSException) {
                                        builderStr.append("\n\n");
                                        builderStr.append(((JSException) e).getStack());
                                    }
                                    baseFragment.invokeError(builderStr.toString(), "native-fatal-error", true);
                                }
                            }
                        }
                    });
                } else {
                    // Outside production the whole exception goes to a red-box dialog instead.
                    CRNDebugTool.showRedBoxDialog(e);
                }
            }
        }
    };

    /**
     * Receives error reports from the JS side. Fatal and soft reports share handleReportError and
     * differ only in the fatal flag.
     */
    private static CRNErrorReportListener errorReportListener = new CRNErrorReportListener() {
        @Override
        public void reportFatalException(ReactInstanceManager reactInstanceManager, String errorMessage, ReadableArray readableArray, int id) {
           IChangeDispatcher dispatcher=ASMUtils.getInterface("1b7ebc0e0679507aec6c23fee5476c9b",1);if( dispatcher!=null){dispatcher.accessFunc(1,new Object[]{reactInstanceManager,errorMessage,readableArray,new Integer(id)},this);return ;}
            handleReportError(reactInstanceManager, errorMessage, readableArray, true);
            // Applies to a fatal whose message starts with "Requiring unknown module" when the
            // instance has an in-use product. That product's folder under the RN bundle work path
            // is deleted, and a metric tagged with the product name and package id is logged.
            if (errorMessage != null && errorMessage.startsWith("Requiring unknown module") &&
                    reactInstanceManager.getCRNInstanceInfo() != null && !TextUtils.isEmpty(reactInstanceManager.getCRNInstanceInfo().inUseProductName)) {
                FileUtil.delDir(CRNURL.getRNBundleWorkPath() + "/" + reactInstanceManager.getCRNInstanceInfo().inUseProductName);
                LogUtil.e("CRNCheck", errorMessage + ", for " + reactInstanceManager.getCRNInstanceInfo().inUseProductName);
                Map<String, String> tags = new HashMap<>();
                tags.put("inUseProductName", reactInstanceManager.getCRNInstanceInfo().inUseProductName);
                tags.put("inUseProductId", reactInstanceManager.getCRNInstanceInfo().inUseProductPkgId);
                LogUtil.logMetrics("o_crn_check_bu_not_found", 0, tags);
            }

        }

        @Override
        public void reportSoftException(ReactInstanceManager reactInstanceManager, String errorMessage, ReadableArray readableArray, int id) {
            IChangeDispatcher dispatcher=ASMUtils.getInterface("1b7ebc0e0679507aec6c23fee5476c9b",2);if(dispatcher!=null){dispatcher.accessFunc(2,new Object[]{reactInstanceManager,errorMessage,readableArray,new Integer(id)},this);return ;}
            handleReportError(reactInstanceManager, errorMessage, readableArray, false);
        }

        private void handleReportError(ReactInstanceManager reactInstanceManager, String errorMessage, ReadableArray readableArray, boolean isFatalError) {
            IChangeDispatcher dispatcher=ASMUtils.getInterface("1b7ebc0e0679507aec6c23fee5476c9b",3);if( dispatcher!=null){dispatcher.accessFunc(3,new Object[]{reactInstanceManager,errorMessage,readableArray,new Byte(isFatalError?(byte)1: (byte)0)},this);return ;}
            // Counts JS fatals per instance. Only the first fatal on an instance raises that
            // product's entry in productErrorCache, so an instance that crashes many times counts
            // once toward the cleanup threshold.
            if (isFatalError && reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                reactInstanceManager.getCRNInstanceInfo().countJSFatalError++;
                String inUseProductName = reactInstanceManager.getCRNInstanceInfo().inUseProductName;
                if (reactInstanceManager.getCRNInstanceInfo().countJSFatalError == 1) {
                    increaseJSError(inUseProductName);
                }
            }

            if (isProductEnv()) {
                // A null conversion becomes an empty list, and logRNErrorMessage then leaves the
                // stack out of the report.
                ArrayList<Object> errorStack = ReactNativeJson.toArrayList(readableArray);
                if (errorStack == null) {
                    errorStack = new ArrayList<>();
                }

                // The errorFrom tag is "js-fatal-error" for fatals and "0-js-soft-error" for soft
                // errors. Further on, only the first one is reported as fatal.
                String productName = productNameFromCRNJSCallStack(readableArray);
                if (isFatalError) {
                    logRNErrorMessage(reactInstanceManager, errorMessage, errorStack, "js-fatal-error", productName);
                } else {
                    logRNErrorMessage(reactInstanceManager, errorMessage, errorStack, "0-js-soft-error", productName);
                }
            } else {
                // Outside production a red box is shown, built from the error message and the
                // converted JS stack frames.
                CRNDebugTool.showRedBoxDialog(new RuntimeException(errorMessage), StackTraceHelper.convertJsStackTrace(readableArray), true);
            }
        }

        @Override
        public void updateExceptionMessage(ReactInstanceManager reactInstanceManager, String errorMessage, ReadableArray readableArray, int id) {
            IChangeDispatcher dispatcher=ASMUtils.getInterface("1b7ebc0e0679507aec6c23fee5476c9b",4);if(dispatcher!=null){dispatcher.accessFunc(4,new Object[]{reactInstanceManager,errorMessage,readableArray,new Integer(id)},this);return ;}
            // Only writes a local log line: the message plus the stack as JSON, or the message
            // alone when the array is null.
            Log.e("UpdateException", errorMessage + (readableArray != null ? JSON.toJSONString(readableArray) : ""));
        }
    };

    /**
     * Returns the one static handler, so every caller shares the same instance.
     */
    public static NativeModuleCallExceptionHandler getNativeExceptionHandler() {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",1);if( dispatcher!=null){return (NativeModuleCallExceptionHandler)dispatcher.accessFunc(1,new Object[]{},null);}
        return mNativeExceptionHandler;
    }

    public static CRNErrorReportListener getErrorReportListener() {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",2);if(dispatcher!=null){return (CRNErrorReportListener)dispatcher.accessFunc(2,new Object[0],null);}
        return errorReportListener;
    }


    /**
     * Does nothing for an empty name. An absent product starts from 0, so its first call stores 1;
     * a product already at 2 goes to 3.
     */
    private static void increaseJSError(String productName) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",3);if( dispatcher!=null){dispatcher.accessFunc(3,new Object[]{productName},null);return ;}
        if (TextUtils.isEmpty(productName)) {
            return;
        }
        int count = 0;
        if (productErrorCache.containsKey(productName)) {
            count = productErrorCache.get(productName);
        }
        count++;
        productErrorCache.put(productName, count);
    }

    /**
     * Deletes a product's work directory once productErrorCache shows 3 or more crashed instances.
     * Empty names and "rn_common" (in any letter case) are never deleted. The count is left
     * unchanged, so later calls delete again.
     */
    public static void cleanWorkDirWhenJSErrorBoom(String productName) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",4);if(dispatcher!=null){dispatcher.accessFunc(4,new Object[]{productName},null);return ;}
        if (TextUtils.isEmpty(productName) || StringUtil.equalsIgnoreCase(productName, "rn_common")) {
            return;
        }
        Integer count = productErrorCache.get(productName);
        if (count != null && count >= 3) {
            PackageManager.deleteWorkDirForProductName(productName);
        }
    }

    /**
     * Walks the JS stack frames in order and returns the product of the first frame whose "file"
     * URL maps to a product other than rn_common. A null array, or no such frame, gives
     * "rn_common". For example, frames from rn_common and then rn_hotel give rn_hotel.
     */
    private static String productNameFromCRNJSCallStack(ReadableArray readableArray) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",5);if( dispatcher!=null){return (String)dispatcher.accessFunc(5,new Object[]{readableArray},null);}
        if (readableArray == null) {
            return "rn_common";
        }
        String productName = "rn_common";
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableMap stackTraceElement = readableArray.getMap(i);
            String url = stackTraceElement.getString("file");
            if (url != null) {
                String bundleName = CRNURL.getProductName(url);
                if (bundleName != null && !"rn_common".equalsIgnoreCase(bundleName)) {
                    return bundleName;
                }
            }
        }
        return productName;
    }

    /**
     * Watches verbose framework log lines for the success or failure marker of the common script
     * load; any other message is ignored.
     */
    public static void handleFBLogVerbose(String message) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",6);if(dispatcher!=null){dispatcher.accessFunc(6,new Object[]{message},null);return ;}
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // -1 means no marker, 1 means success and 0 means failure. The success marker is checked
        // first, so a line that holds both counts as success.
        int state = -1;
        if (message.contains("___load_android_common___suc")) {
            state = 1;
        } else if (message.contains("___load_android_common___fail")) {
            state = 0;
        }
        if (state >= 0) {
            final boolean result = state == 1;
            // The metric is logged from a posted runnable, against whatever instance manager the
            // current activity's CRN fragment has when it runs. If there is no manager or no
            // instance info, nothing is logged.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher dispatcher=ASMUtils.getInterface("26b4ee8d044f25312ba269efab381696",1);if(dispatcher!=null){dispatcher.accessFunc(1,new Object[0],this);return ;}
                    ReactInstanceManager reactInstanceManager = getCurrentReactInstanceManager(null);
                    if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                        HashMap<String, Object> tags = new HashMap<String, Object>();
                        tags.put("loadCommonSuc", result);
                        CRNLogUtil.logCRNMetrics(reactInstanceManager, null, "o_crn_load_script_finished", 1, tags);
                    }
                }
            });
        }
    }

    /**
     * Turns framework error log lines into error reports. Only CRN_FATAL_ERROR (native) and
     * CRN_JS_ERROR_DETAIL (JS) are handled, matched ignoring case; any other type returns early.
     */
    public static void handleFBLogError(String errorType, String message) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",7);if(dispatcher!=null){dispatcher.accessFunc(7,new Object[]{errorType,message},null);return ;}
        if (TextUtils.isEmpty(errorType) || TextUtils.isEmpty(message)) {
            return;
        }
        // check errorType
        int errorTypeValue = 0; // value 1 is native, 2 is js
        if ("CRN_FATAL_ERROR".equalsIgnoreCase(errorType)) {
            errorTypeValue = 1;
        } else if ("CRN_JS_ERROR_DETAIL".equalsIgnoreCase(errorType)) {
            errorTypeValue = 2;
        }
        if (errorTypeValue <= 0) {
            return;
        }
        Exception exception = null;
        StackFrame[] stackFrames = null;
        // setMessage
        String tMessage = "";
        boolean isProductEnvironment = isProductEnv();
        // Outside production, a prefix saying that native or JS code failed and execution stopped
        // is placed before the message for the red box.
        if (!isProductEnvironment) {
            if (errorTypeValue == 1) {
                tMessage = "Native代码报错，无法继续执行，请记录相应操作和APP环境\n\n";
            } else {
                tMessage = "JS代码执行报错，无法被JS运行环境Catch，请记录相应操作和APP环境\n\n";
            }
        }
        tMessage = tMessage + message;
        // get stackTrace
        if (tMessage.contains("CRN_JS_ERROR_STACK")) {
            String messages[] = tMessage.split("CRN_JS_ERROR_STACK");
            if (messages.length >= 2 && !TextUtils.isEmpty(messages[0])) {
                exception = new Exception(messages[0]);
                stackFrames = StackTraceHelper.convertJsStackTrace(messages[1]);
            } else {
                tMessage = tMessage.replace("CRN_JS_ERROR_STACK", "");
                exception = new Exception(tMessage);
            }
        } else {
            exception = new Exception(tMessage);
        }
        // handle
        if (isProductEnvironment) {
            ReactInstanceManager reactInstanceManager = getCurrentReactInstanceManager(null);
            // In production, messages starting with NativeViewHierarchyManager only go to the
            // local log. The non-production branch uses contains instead of startsWith.
            if (message.startsWith("NativeViewHierarchyManager")) {
                LogUtil.e("CRN Error:" + message);
            } else {
                if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                    // Other production errors raise the instance's log-fatal counter. They are
                    // reported with errorFrom "log-fatal-error", which logRNErrorMessage does not
                    // treat as fatal, and the parsed stack frames are not sent.
                    reactInstanceManager.getCRNInstanceInfo().countLogFatalError++;
                }
                logRNErrorMessage(reactInstanceManager, exception.getMessage(), null, "log-fatal-error", null);
            }
        } else {
            if (message.contains("NativeViewHierarchyManager")) {
                LogUtil.e("CRN Error:" + message);
            } else {
                CRNDebugTool.showRedBoxDialog(exception, stackFrames, false);
            }
        }
    }

    /**
     * Packs the message, an optional non-empty stack and errorFrom into a map for logError, and
     * drops empty messages. With no manager passed, it falls back to the current screen's manager.
     * The given productName is forwarded only when no manager is found.
     */
    private static void logRNErrorMessage(ReactInstanceManager reactInstanceManager, String message, ArrayList stackTrace, String errorFrom, String productName) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",8);if( dispatcher!=null){dispatcher.accessFunc(8,new Object[]{reactInstanceManager,message,stackTrace,errorFrom,productName},null);return ;}
        if (TextUtils.isEmpty(message)) {
            return;
        }
        HashMap<String, Object> errorInfo = new HashMap<String, Object>();
        if (stackTrace != null && stackTrace.size() > 0) {
            errorInfo.put("stack", stackTrace);
        }
        errorInfo.put("message", message);
        errorInfo.put("errorFrom", errorFrom);
        if (reactInstanceManager == null) {
            reactInstanceManager = getCurrentReactInstanceManager(null);
        }
        boolean isFatal = false;
        if (errorFrom != null && "js-fatal-error".equalsIgnoreCase(errorFrom)) {
            isFatal = true;
        }
        logError(reactInstanceManager, reactInstanceManager == null ? productName : null, errorInfo, isFatal);
    }

    /**
     * Final reporting step. Outside production it only writes to the local log. In production it
     * adds instance state, package ids and recent UI operations to errorInfo, then logs an
     * o_crn_fatal_error or o_crn_soft_error metric and passes the map to UBT. errorInfo is changed
     * in place.
     */
    public static void logError(ReactInstanceManager reactInstanceManager, String productName, HashMap<String, Object> errorInfo, boolean isFatalError) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",9);if( dispatcher!=null){dispatcher.accessFunc(9,new Object[]{reactInstanceManager,productName,errorInfo,new Byte(isFatalError?(byte)1: (byte)0)},null);return ;}
        if (!isProductEnv()) {
            LogUtil.e("CRN_Dev_Error", "product:" + productName + ", info:" + errorInfo.toString());
            return;
        }
        // Both counters stay 0 without instance info, so an error with no instance always passes
        // the limit below.
        int countJSFatalError = 0, countNativeFatalError = 0;
        if (reactInstanceManager != null) {
            errorInfo.put("mngType", "1");
            errorInfo.put("mngDestroyed", "" + reactInstanceManager.isReactInstanceDestroyed());
            if (reactInstanceManager.getCRNInstanceInfo() != null) {
                productName = reactInstanceManager.getCRNInstanceInfo().inUseProductName;
                countJSFatalError = reactInstanceManager.getCRNInstanceInfo().countJSFatalError;
                countNativeFatalError = reactInstanceManager.getCRNInstanceInfo().countNativeFatalError;
            }
        }
        // Stops reporting once an instance has more than 3 JS fatals or more than 3 native fatals,
        // so the fourth one onward is dropped.
        if (countJSFatalError > 3 || countNativeFatalError > 3) {
            if (reactInstanceManager != null) {
                LogUtil.e("CRN instance:" + reactInstanceManager.getCRNInstanceInfo().instanceID + ", meet native error:" + countNativeFatalError + ", js error:" + countJSFatalError + ", return!");
            }
            return;
        }
        // A product name from instance info replaces the argument. Package ids are added only when
        // a name is known, and an empty in-use id from file is stored as "0".
        if (!StringUtil.emptyOrNull(productName)) {
            String inUsePkgId = PackageUtil.inUsePkgIdForProduct(productName);
            errorInfo.put("productName", productName);
            errorInfo.put("inUsePkgIdFromFile", (StringUtil.isEmpty(inUsePkgId)) ? "0" : inUsePkgId);
            errorInfo.put("inAppPkgId", PackageUtil.inAppFullPkgIdForProduct(productName));
            if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                errorInfo.put("inUsePkgId", reactInstanceManager.getCRNInstanceInfo().inUseProductPkgId);
            } else {
                errorInfo.put("inUsePkgId", "0");
            }
        }

        try {
            // Empties the UI manager's queue of recent view operations into one newline-joined
            // string. Because polling removes entries, the next error sees only operations logged
            // after this one. Any exception here, such as a null manager or context, skips this
            // step.
            LimitQueue mOperationBatchQueue = reactInstanceManager.getCurrentReactContext().getNativeModule(UIManagerModule.class).getUIViewOperationQueue().getLimitQueue();
            StringBuilder sb = new StringBuilder();
            String s = "";
            while ((s = (String) mOperationBatchQueue.poll()) != null) {
                sb.append(s).append("\n");
            }
            LogUtil.e("CRN Log Error,", sb.toString());
            errorInfo.put("recentOperations", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rn_common package ids are added to every production report, whether or not a product
        // is known.
        errorInfo.put("inUseCommonPkgId", PackageUtil.inUsePkgIdForProduct("rn_common"));
        errorInfo.put("inAppCommonPkgId", PackageUtil.inAppFullPkgIdForProduct("rn_common"));

        // mngType is "1" when there is an instance manager and "2" when there is none.
        if (reactInstanceManager == null) {
            errorInfo.put("mngType", "2");
        }

        // The metric value is enterViewTime minus the current time in milliseconds, divided by
        // 1000.0, or 0 when there is no instance info.
        CRNLogUtil.logCRNMetrics(reactInstanceManager, null,
                isFatalError ? "o_crn_fatal_error" : "o_crn_soft_error", (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) ? (reactInstanceManager.getCRNInstanceInfo().enterViewTime - System.currentTimeMillis()) / 1000.0f : 0.0f, errorInfo);

        // instanceID is added after the metric call, so only the UBT report carries it.
        if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
            errorInfo.put("instanceID", reactInstanceManager.getCRNInstanceInfo().instanceID);
        }
        UBTMobileAgent.getInstance().wrapReactJSException(errorInfo);
    }

    private static boolean isProductEnv() {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",10);if( dispatcher!=null){return (Boolean)dispatcher.accessFunc(10,new Object[0],null);}
        // Every red-box versus report decision in this class depends on this condition.
        return ctrip.android.basebusiness.env.Package.isMCDPackage() && Env.isProductEnv();
    }

    /**
     * Uses the given fragment, or the CRN fragment of the current activity when it is null, and
     * returns null when neither exists. Every caller in this class passes null.
     */
    private static ReactInstanceManager getCurrentReactInstanceManager(CRNBaseFragment crnBaseFragment) {
        IChangeDispatcher dispatcher=ASMUtils.getInterface("024a4ce9d0d1a9ba863924d19e2d31bc",11);if(dispatcher!=null){return (ReactInstanceManager)dispatcher.accessFunc(11,new Object[]{crnBaseFragment},null);}
        if (crnBaseFragment == null) {
            crnBaseFragment = CRNBaseFragment.getCRNBaseFragment(CRNConfig.getContextConfig().getCurrentActivity());
        }
        if (crnBaseFragment == null) {
            return null;
        }
        return crnBaseFragment.getReactInstanceManager();
    }
}
