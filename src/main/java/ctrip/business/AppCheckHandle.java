/*
 * Dispatches app-check commands that arrive as JSON array strings. JSParameter splits a string
 * into a function name and an optional parameter, and handle switches on that name to return app
 * info, kill the process, show a dialog or log the parameter. One shared instance is served
 * through a lazily loaded holder class. Each method except the JSParameter constructor first asks
 * ASMUtils.getInterface for a replacement under a key and method index; when one exists, it
 * forwards its arguments and receiver to accessFunc and returns that result instead of running its
 * own body.
 */
package ctrip.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.HybridConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

public class AppCheckHandle {
    private static final String tag = "AppCheckHandle";

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call that no replacement answers; class-loading rules make that creation happen
     * once.
     */
    private static class AppCheckHandleHolder {
        private static AppCheckHandle INSTANCE = new AppCheckHandle();
    }

    public static AppCheckHandle getInstance() {

        // getInterface is called twice, once to test for a replacement and again to invoke it, and
        // the result is cast to AppCheckHandle.
        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 1) != null) {
            return (AppCheckHandle) ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 1).accessFunc(1, new Object[]{}, null);
        }

        return AppCheckHandleHolder.INSTANCE;
    }

    /**
     * 功能：APPCheck动态检测
     * 参数说明：
     * getAppInfo:获取App信息
     * killApp:终止App进程
     * showDialog：显示Dialog
     * log:使用Android log 记录检测数据
     */
    public String handle(String src) {

        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 2) != null) {
            return (String) ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 2).accessFunc(2, new Object[]{src}, this);
        }

        // Only getAppInfo produces a result, so other commands, unknown names, empty input and
        // caught exceptions all return the empty string.
        String result = "";
        try {
            JSParameter parameter = new JSParameter(src);
            String funcName = parameter.getFunctionName();
            // Example: ["showDialog",{"title":"T"}] yields the name showDialog and a JSONObject
            // parameter, while ["killApp"] yields no parameter. A JSON null first element makes
            // this switch throw NullPointerException, and a non-object showDialog parameter makes
            // the cast throw ClassCastException; the catch below absorbs both.
            switch (funcName) {
                case "getAppInfo":
                    result = getAppInfo();
                    break;
                case "killApp":
                    killApp();
                    break;
                case "showDialog":
                    showAlertDialog((JSONObject) parameter.getParams());
                    break;
                case "log":
                    // Logs the parameter re-serialized as JSON, or an empty message when there is
                    // none.
                    Log.d(tag, parameter.getParams() == null ? "" : JSON.toJSONString(parameter.getParams()));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 功能：获取App信息
     */
    public String getAppInfo() {

        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 3) != null) {
            return (String) ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 3).accessFunc(3, new Object[]{}, this);
        }

        // Serializes whatever UBTMobileAgent reports as its global info into a JSON string.
        return JSON.toJSONString(UBTMobileAgent.getInstance().getGlobalInfo());
    }

    /**
     * 功能：结束进程
     */
    public void killApp() {

        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 4) != null) {
            ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        // The trace and debug entries are written first because no code in this process runs after
        // killProcess on its own pid.
        LogUtil.logTrace("DynamicAppCheck_KillApp", null);
        LogUtil.d(tag, "FATAL EXCEPTION Kill App By AppCheck");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Parses strings shaped like [name] or [name, params]. Empty input and arrays of any other
     * length leave the name empty and params null.
     */
    public static class JSParameter {
        private String functionName = "";
        private Object params = null;

        public JSParameter(String src) {
            if (!TextUtils.isEmpty(src)) {
                JSONArray array = JSON.parseArray(src);
                if (array != null) { // JSON字符串会被转换成JSONArray格式
                    if (array.size() == 1) {
                        functionName = array.getString(0);
                    } else if (array.size() == 2) {
                        functionName = array.getString(0);
                        // params keeps the element's parsed type, such as JSONObject, JSONArray,
                        // string, number or null.
                        params = array.get(1);
                    }
                }
            }
        }

        public String getFunctionName() {

            if (ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 1) != null) {
                return (String) ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 1).accessFunc(1, new Object[]{}, this);
            }

            return functionName;
        }

        public Object getParams() {

            if (ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 2) != null) {
                return (Object) ASMUtils.getInterface("198ac23105d21c744478f569f2192c6e", 2).accessFunc(2, new Object[]{}, this);
            }

            return params;
        }
    }

    private void showAlertDialog(JSONObject jsonObject) {

        if (ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 5) != null) {
            ASMUtils.getInterface("9ae48c9d829a9aa51249a5bf45436107", 5).accessFunc(5, new Object[]{jsonObject}, this);
            return;
        }

        // Returns silently when there is no parameter or no current Activity to host the dialog.
        if (jsonObject == null) {
            return;
        }
        try {
            final Activity activity = FoundationContextHolder.getCurrentActivity();
            if (activity == null) {
                return;
            }
            final String title = jsonObject.getString("title");
            final String content = jsonObject.getString("content");
            String cancelBt = jsonObject.getString("cancelBt");
            String okBt = jsonObject.getString("okBt");
            final String okUrl = jsonObject.getString("okUrl");
            // getIntValue yields 0 for a missing type, so the dialog can be cancelled only when
            // type is exactly 1.
            int type = jsonObject.getIntValue("type");

            // A positive button is always added, labelled OK when okBt is missing or empty.
            if (TextUtils.isEmpty(okBt)) {
                okBt = "OK";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton(okBt,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ASMUtils.getInterface("3c4f713183cfce5026b551dde7694fed", 1) != null) {
                                ASMUtils.getInterface("3c4f713183cfce5026b551dde7694fed", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }

                            // Opens okUrl from the captured activity, passing an empty string as
                            // the third argument.
                            HybridConfig.getHybridUrlConfig().openUrl(activity, okUrl, "");
                        }
                    });
            // The negative button exists only when cancelBt is given; without it and with type
            // other than 1, the positive button is the only way to close the dialog.
            if (!TextUtils.isEmpty(cancelBt)) {
                builder.setNegativeButton(cancelBt,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (ASMUtils.getInterface("4b24a1b5dc4317c4c646a3aa3b856234", 1) != null) {
                                    ASMUtils.getInterface("4b24a1b5dc4317c4c646a3aa3b856234", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
            }
            AlertDialog alertDialog = builder.create();
            // Touches outside never close the dialog, and the back key closes it only when type is
            // 1.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(type == 1);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
