/*
 * Builds the native side of calls coming from web pages: each public static method returns a new
 * anonymous MessageHandler whose execute() calls super.execute(), reads interactionData.getData()
 * and reports a ResponseStatusCode plus payload through finishHandler. Some handlers report before
 * returning. Others return null and report later from a permission result, contact picker, payment
 * or share listener, and several of those remove their own "Business.<name>" entry from Leoma's
 * handler map at that point. Every factory, execute() and callback first asks
 * ASMUtils.getInterface for its key and index. When that yields an object, the call is handed to
 * its accessFunc and the code below is skipped. Screen work goes through
 * CorpEngine.currentActivity(), so results depend on whichever activity is current when the call
 * runs.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.model.dto.BusinessContact;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.model.dto.CtripPayBean;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.OnPayFinishListener;
import com.ctrip.ct.model.protocol.OnPickListener;
import com.ctrip.ct.model.share.AlipayApi;
import com.ctrip.ct.model.share.ShareOpenApp;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.ctrip.ct.share.wxwork.WXWorkApi;
import com.ctrip.ct.ui.fragment.VoIPCallDialogFragment;
import com.ctrip.ct.util.BadgeUtils;
import com.ctrip.ct.util.ContactUtil;
import com.ctrip.ct.util.DialogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.common.CommonHolder;
import ctrip.android.pay.openapi.H5PayOpenPlugin;
import ctrip.android.view.h5.plugin.H5URLCommand;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the handler factories. It has no fields of its own; the only shared state it touches
 * lives in CorpEngine, Leoma and CommonHolder.
 */
public class Business {

    /** 读取手机通讯录 */
    public static MessageHandler device_contacts() {
        // The same delegation guard opens every method and callback here: a non-null interface for
        // this key and index takes over the call and its return value is used as is.
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 1) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 1).accessFunc(1, new Object[0], null));
        }

        // A fresh handler is built on each call, so state such as interactionData belongs to one
        // request.
        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 1) != null) {
                    return ((String) ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 1).accessFunc(1, new Object[0], this));
                }

                // super.execute() runs before any of this handler's own work, which is the same
                // order in every handler here.
                super.execute();
                // Captured because `this` inside the lambdas below would not refer to the handler,
                // and finishHandler must be called on the handler itself.
                MessageHandler handler = this;
                PermissionUtil.requestPermissions(24, 4, (granted, deniedPermissions) -> {
                    if (ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 2) != null) {
                        ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 2).accessFunc(2, new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), deniedPermissions}, handler);
                        return;
                    }

                    // Reading the whole contact list can be slow, so it runs on a background
                    // thread. The result is sent from that thread.
                    if (granted) {
                        ThreadUtils.runOnBackgroundThread(() -> {
                            if (ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 3) != null) {
                                ASMUtils.getInterface("991ed8faf0d586820b41aa265269536c", 3).accessFunc(3, new Object[0], handler);
                                return;
                            }

                            Map<String, StringBuilder> map = ContactUtil.getFormatContactMap();
                            // An empty map means no contacts were read. It is still sent, but with
                            // Fail instead of Success, so the page gets {} rather than null.
                            if (map.size() > 0) {
                                handler.finishHandler(ResponseStatusCode.Success, map);
                            } else {
                                handler.finishHandler(ResponseStatusCode.Fail, map);
                            }
                        });
                    } else {
                        // A refused permission sends Deny with a null payload and never touches
                        // the contact store.
                        handler.finishHandler(ResponseStatusCode.Deny, null);
                    }
                });
                // The null return carries no data. The page receives its answer only from one of
                // the finishHandler calls in the callbacks above.
                return null;
            }
        };
    }

    /** 访问手机通讯录 */
    public static MessageHandler system_contacts() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 2) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 2).accessFunc(2, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 1) != null) {
                    return ((String) ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                Activity activity = CorpEngine.currentActivity();
                // The contact picker result is delivered through BaseCorpActivity.setPickListener,
                // so any other current activity, or none, fails at once with Fail.
                if (!(activity instanceof BaseCorpActivity)) {
                    finishHandler(ResponseStatusCode.Fail, null);
                    return null;
                }
                MessageHandler handler = this;
                PermissionUtil.requestPermissions((BaseCorpActivity) CorpEngine.currentActivity(), 24, 4, (granted, deniedPermissions) -> {
                    if (ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 2) != null) {
                        ASMUtils.getInterface("3f01912ea568118c3e92df25765d78ed", 2).accessFunc(2, new Object[]{activity, new Byte(granted ? (byte) 1 : (byte) 0), deniedPermissions}, handler);
                        return;
                    }

                    CorpLog.e("onPermissionsGranted", "" + granted);
                    if (!granted) {
                        handler.finishHandler(ResponseStatusCode.Deny, null);
                    } else {
                        // Opens the system contact picker with request code 101. The chosen
                        // contact comes back through the listener set on the same activity just
                        // below, not through this handler.
                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 101);
                        ((BaseCorpActivity) activity).setPickListener(new OnPickListener() {
                            @Override
                            public void onPickFinish(Contact contact) {
                                if (ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 1) != null) {
                                    ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 1).accessFunc(1, new Object[]{contact}, this);
                                    return;
                                }

                                // On a successful pick the handler's map entry is removed before
                                // the contact, converted by BusinessContact.transformContact, is
                                // sent as Success. The cancel path below sends Cancel without
                                // removing it.
                                Leoma.getInstance().removeHandlerFromMap("Business.system_contacts");
                                handler.finishHandler(ResponseStatusCode.Success, BusinessContact.transformContact(contact));
                            }

                            @Override
                            public void onPickCancel() {
                                if (ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 2) != null) {
                                    ASMUtils.getInterface("e91022310962a4ef4bbc8ed35aa068db", 2).accessFunc(2, new Object[0], this);
                                    return;
                                }

                                handler.finishHandler(ResponseStatusCode.Cancel, null);
                            }
                        });
                    }
                });
                return null;
            }
        };
    }

    /** 打开支持平台 */
    public static MessageHandler platform_share() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 3) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 3).accessFunc(3, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("59e938ead12db7b0be388d3341b6e81c", 1) != null) {
                    return ((Object) ASMUtils.getInterface("59e938ead12db7b0be388d3341b6e81c", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                try {
                    // The payload is re-serialized to JSON so the "platform" key can be checked
                    // and the same text parsed into ShareOpenApp.
                    JSONObject jobj = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                    // A missing "platform" key is reported as Error, while malformed JSON lands in
                    // the catch below as Fail.
                    if (!jobj.has("platform")) {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }
                    ShareOpenApp shareData = JsonUtils.fromJson(jobj.toString(), ShareOpenApp.class);
                    // With no image, text or URL there is nothing to share, so the request only
                    // opens the target app chosen by platform code. For example, 0 and 2 both open
                    // WeChatApi, 6 opens WXWorkApi, 1 WeiboApi, 3 QQApi, and any other code opens
                    // nothing.
                    if (TextUtils.isEmpty(shareData.getShareImg()) && TextUtils.isEmpty(shareData.getShareInfo()) &&
                            TextUtils.isEmpty(shareData.getShareUrl())) {
                        switch (shareData.getPlatform()) {
                            case 0:
                            case 2:
                                WeChatApi.generate(CorpEngine.currentActivity()).openAPP();
                                break;
                            case 6:
                                WXWorkApi.generate(CorpEngine.currentActivity()).openAPP();
                                break;
                            case 1:
                                try {
                                    // Only this branch catches exceptions from opening the app;
                                    // they are printed and the handler still reports Success.
                                    WeiboApi.generate(CorpEngine.currentActivity()).openApp();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                QQApi.generate(CorpEngine.currentActivity()).openAPP();
                                break;
                            default:
                                break;
                        }
                        Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
                    } else {
                        // Otherwise a real share is started with the title, text, URL and image
                        // and the requested share type. Its outcome comes back to the listener.
                        new ShareManager(CorpEngine.currentActivity()).doOneShare(new ShareModel(shareData.getShareTitle(),
                                shareData.getShareInfo(), shareData.getShareUrl(), shareData.getShareImg()), shareData.getShareType(), new ShareManager.CTShareResultListener() {
                            @Override
                            public void onShareResultBlock(ShareResult shareResult, ShareType shareType, String error) {
                                if (ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 1) != null) {
                                    ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 1).accessFunc(1, new Object[]{shareResult, shareType, error}, this);
                                    return;
                                }

                                // When the share finishes, the map entry is removed and a
                                // "corp.share" trace with the share result value and platform code
                                // is logged on a background thread.
                                Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
                                ThreadUtils.runOnBackgroundThread(() -> {
                                    if (ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 2) != null) {
                                        ASMUtils.getInterface("63207d5a1cdaff5a26b276f66cc548bd", 2).accessFunc(2, new Object[]{shareResult, shareData}, null);
                                        return;
                                    }

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("share_result", shareResult.getValue());
                                    map.put("platform", shareData.getPlatform());
                                    CtripActionLogUtil.logTrace("corp.share", map);
                                });
                            }
                        });
                        // For platform 1 the map entry is also removed right after the share
                        // starts, without waiting for the listener.
                        if (shareData.getPlatform() == 1) {
                            Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                // Success is returned as soon as an app was opened or a share was started. It does
                // not wait for or reflect the share result.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /** 关闭应用 */
    public static MessageHandler app_terminate() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 4) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 4).accessFunc(4, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 1) != null) {
                    return ((String) ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                // The exit confirmation is a dialog, so it is posted to the UI thread. This
                // handler never calls finishHandler and returns null.
                ThreadUtils.runOnUIThread(() -> {
                    if (ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 2) != null) {
                        ASMUtils.getInterface("8a7dcc152e4859eb04c254724b655cdb", 2).accessFunc(2, new Object[0], null);
                        return;
                    }

                    DialogUtils.showConfirmExitAppDialog(CorpEngine.currentActivity());
                });
                return null;
            }
        };
    }

    /** 发起支付宝交易 */
    public static MessageHandler alipay_deal() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 5) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 5).accessFunc(5, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("f1e3ac585db98b3fc1dcf613dc13c330", 1) != null) {
                    return ((Object) ASMUtils.getInterface("f1e3ac585db98b3fc1dcf613dc13c330", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                try {
                    AlipayApi.generate(CorpConfig.appContext);
                    // Checked only after AlipayApi.generate has run with the app context. A null
                    // request is answered with Illegal and payload false.
                    if (interactionData == null) {
                        return finishHandler(ResponseStatusCode.Illegal, false);
                    }
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(JsonUtils.toJson(interactionData.getData()));
                    JsonObject obj = element.getAsJsonObject();
                    // "sign" and "orderDetail" are required, while "signType" falls back to "RSA"
                    // when absent. A field whose value is not a primitive throws from getAsString
                    // and ends in the catch as Error.
                    String sign = null, signType = null, orderInfo = null;
                    if (obj.has("sign")) {
                        sign = obj.get("sign").getAsString();
                    }
                    if (obj.has("signType")) {
                        signType = obj.get("signType").getAsString();
                    }
                    if (obj.has("orderDetail")) {
                        orderInfo = obj.get("orderDetail").getAsString();
                    }
                    if (signType == null) {
                        signType = "RSA";
                    }
                    if (sign == null || orderInfo == null) {
                        return finishHandler(ResponseStatusCode.Illegal, false);
                    }

                    // Reached only when validation passed, so the early Illegal returns above
                    // happen without it.
                    prepareAsyncExecute();
                    // URLEncoder turns spaces into '+', and the replace then turns every '+' into
                    // %2B. For example, orderInfo a=1, sign "x y" and no signType give
                    // a=1&sign="x%2By"&sign_type="RSA".
                    String payInfo = orderInfo + "&sign=" + '"' + URLEncoder.encode(sign, "utf-8").replace("+", "%2B") + '"' + "&sign_type=" + '"' + signType + '"';
                    AlipayApi.generate().pay(payInfo, new OnPayFinishListener() {
                        @Override
                        public void finishWithResult(String result) {
                            if (ASMUtils.getInterface("b8cbbdfd8c912fc74824609432014ca2", 1) != null) {
                                ASMUtils.getInterface("b8cbbdfd8c912fc74824609432014ca2", 1).accessFunc(1, new Object[]{result}, this);
                                return;
                            }

                            // The result string decides the status: "9000" gives Success/true,
                            // "8000" or "6004" Error/false, "6001" Cancel/false, and anything
                            // else, including null, Fail/false.
                            Leoma.getInstance().removeHandlerFromMap("Business.alipay_deal");
                            if (TextUtils.equals(result, "9000")) {
                                finishHandler(ResponseStatusCode.Success, true);
                            } else {
                                if (TextUtils.equals(result, "8000") || TextUtils.equals(result, "6004")) {
                                    finishHandler(ResponseStatusCode.Error, false);
                                } else {
                                    if (TextUtils.equals(result, "6001")) {
                                        finishHandler(ResponseStatusCode.Cancel, false);
                                    } else {
                                        finishHandler(ResponseStatusCode.Fail, false);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while parsing or starting the payment reports Error/false.
                    // Execution then falls through to the null return, so the caller always gets
                    // null.
                    finishHandler(ResponseStatusCode.Error, false);
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /** 检测支付宝是否安装 */
    public static MessageHandler alipay_is_installed() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 6) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 6).accessFunc(6, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("36ad3cdfcbc4b40cc326b1a990add914", 1) != null) {
                    return ((Object) ASMUtils.getInterface("36ad3cdfcbc4b40cc326b1a990add914", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                // Installation is checked with the held application context. The prompt below
                // needs the navigator's current activity instead, because it shows a dialog.
                AlipayApi alipay = AlipayApi.generate(CorpContextHolder.getContext());
                boolean installed = alipay.isInstalled();
                if (!installed) {
                    try {
                        Activity activity = CorpActivityNavigator.getInstance().currentActivity();
                        // Shown only when the app is missing. OK opens the download page in a
                        // viewer and Cancel just dismisses the dialog.
                        IOSConfirm.Builder builder = new IOSConfirm.Builder(activity);
                        builder.setMessage(MyContextWrapper.getContextWrapper().getString(R.string.tips_install_alipay));
                        builder.setPositiveButton(MyContextWrapper.getContextWrapper().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (ASMUtils.getInterface("2bc6a1a08b1d63c182ffe768915b2db3", 1) != null) {
                                            ASMUtils.getInterface("2bc6a1a08b1d63c182ffe768915b2db3", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                            return;
                                        }

                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        // NEW_TASK is required because the view intent is started
                                        // from a context that is not an activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        CorpContextHolder.getContext().startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });

                        builder.setNegativeButton(MyContextWrapper.getContextWrapper().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (ASMUtils.getInterface("c4b54821bc4fb99f242a8588360e6c15", 1) != null) {
                                            ASMUtils.getInterface("c4b54821bc4fb99f242a8588360e6c15", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                            return;
                                        }

                                        dialog.dismiss();
                                    }
                                });

                        IOSConfirm confirm = builder.createConfirm();
                        // Not cancelable, so the user must pick one of the two buttons.
                        confirm.setCancelable(false);
                        confirm.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The installed flag is reported at once as Success, whether or not a prompt was
                // shown and before the user answers it.
                return finishHandler(ResponseStatusCode.Success, installed);
            }
        };
    }

    /** 更新未处理订单数角标 */
    public static MessageHandler unhandle_order_count() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 7) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 7).accessFunc(7, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("180e9e3b522d0c10ac853d11342c6d44", 1) != null) {
                    return ((Object) ASMUtils.getInterface("180e9e3b522d0c10ac853d11342c6d44", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();

                // The badge is set only when this manufacturer test passes. On other devices the
                // request still reports Success and changes nothing.
                if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                    // The payload must be a Double, as numbers parsed from JSON are. intValue
                    // truncates it, so 3.0 sets a badge of 3, and a non-numeric payload throws
                    // ClassCastException.
                    BadgeUtils.setHWBadge(((Double) interactionData.getData()).intValue());
                }

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /** 选择浏览器打开链接 */
    public static MessageHandler open_url() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 8) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 8).accessFunc(8, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("181a30746bb34d1781f1de4ce97d0980", 1) != null) {
                    return ((Object) ASMUtils.getInterface("181a30746bb34d1781f1de4ce97d0980", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                // The payload's toString is used as the address, so a non-string payload is turned
                // into its text form.
                String urlOrPath = (String) (interactionData.getData()).toString();
                if (TextUtils.isEmpty(urlOrPath))
                    return finishHandler(ResponseStatusCode.Illegal, null);
                if (!urlOrPath.startsWith("http") && !urlOrPath.startsWith("https")) {
                    String scheme = CorpEngine.homeLocation().getScheme();
                    urlOrPath = scheme + "://" + urlOrPath;
                }
                Intent action = new Intent();
                action.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(urlOrPath);
                action.setData(content_url);
                // A chooser with a fixed title lets the user pick the viewer. NEW_TASK is needed
                // because it is started from the application context.
                CorpConfig.appContext.startActivity(
                        Intent.createChooser(action, "请选择浏览器").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /** 拨号 */
    public static MessageHandler voip_call() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 9) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 9).accessFunc(9, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("639ab4e8fbf01bc5269ef64e6050c25d", 1) != null) {
                    return ((Object) ASMUtils.getInterface("639ab4e8fbf01bc5269ef64e6050c25d", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                // The whole payload is passed on as JSON text under "KEY_CALL_INFO". Only a
                // payload that serializes to empty text is refused as Illegal.
                String callInfo = JsonUtils.toJson(interactionData.getData());
                if (TextUtils.isEmpty(callInfo))
                    return finishHandler(ResponseStatusCode.Illegal, null);

                VoIPCallDialogFragment callDialogFragment = new VoIPCallDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putString("KEY_CALL_INFO", callInfo);
                callDialogFragment.setArguments(arguments);
                // The dialog can be shown only on a FragmentActivity. Otherwise nothing is shown,
                // yet the handler still reports Success.
                if (CorpEngine.currentActivity() instanceof FragmentActivity)
                    callDialogFragment.show(((FragmentActivity) CorpEngine.currentActivity()).getSupportFragmentManager(),
                            "VoIPCallDialogFragment");

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Calls a page function as methodName(0,2,"appName"). A null appName becomes "", and an empty
     * or null methodName means no script runs. For example, methodName cb and appName X run
     * cb(0,2,"X").
     */
    private static void onAppNotInstalled(WebViewOperationDelegate delegate, String appName, String methodName) {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 10) != null) {
            ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 10).accessFunc(10, new Object[]{delegate, appName, methodName}, null);
            return;
        }

        if (appName == null)
            appName = "";
        if (!TextUtils.isEmpty(methodName))
            delegate.executeJS(methodName + "(0,2,\"" + appName + "\")", null);
    }

    public static MessageHandler ctrip_pay() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 11) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 11).accessFunc(11, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("95148b552b8d58b5604cddff7b227308", 1) != null) {
                    return ((Object) ASMUtils.getInterface("95148b552b8d58b5604cddff7b227308", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                Object data = interactionData.getData();
                if (data == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                String jsonString = JsonUtils.toJson(interactionData.getData());

                CtripPayBean payBean = JsonUtils.fromJson(jsonString, CtripPayBean.class);
                // Both userid and payJson must be non-empty; a payload that parses to null or
                // lacks either field is refused as Illegal.
                if (payBean == null || TextUtils.isEmpty(payBean.getUserid()) || TextUtils.isEmpty(payBean.getPayJson())) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                // The user id is written to the process-wide CommonHolder.USER_ID before the
                // payment opens, so later readers of that field see this request's user.
                CommonHolder.USER_ID = payBean.getUserid();
                H5PayOpenPlugin h5PayPlugin = new H5PayOpenPlugin();
                h5PayPlugin.callPayV3(CorpEngine.currentActivity(), payBean.getPayJson());
                // Success means the payment screen was started from the current activity, not that
                // the payment went through.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }


    public static MessageHandler trackUBTJSLog() {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 12) != null) {
            return ((MessageHandler) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 12).accessFunc(12, new Object[0], null));
        }

        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("43d24f67499526b2e8285b1b3f14b241", 1) != null) {
                    return ((Object) ASMUtils.getInterface("43d24f67499526b2e8285b1b3f14b241", 1).accessFunc(1, new Object[0], this));
                }

                super.execute();
                Object data = interactionData.getData();
                if (data == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                String jsonString = JsonUtils.toJson(interactionData.getData());
                // The payload JSON is wrapped in an H5URLCommand to obtain its argument
                // dictionary. A null dictionary logs nothing but still reports Success.
                H5URLCommand h5URLCommand = new H5URLCommand(jsonString);
                JSONObject argumentsDict = h5URLCommand.getArgumentsDict();
                if (argumentsDict != null) {
                    // This is the fully qualified ctrip.business.ubt logger, not the
                    // CtripActionLogUtil imported above. It gets "code" (default "") and the
                    // "tags" object as a string map, or null when tags are absent.
                    ctrip.business.ubt.CtripActionLogUtil.trackJSLog(argumentsDict.optString("code", ""), JSONObjectToHashMap(argumentsDict.optJSONObject("tags")));
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Flattens one level of a JSONObject into string pairs.
     */
    private static HashMap<String, String> JSONObjectToHashMap(JSONObject argumentsDict) {
        if (ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 13) != null) {
            return ((HashMap) ASMUtils.getInterface("c7ba847c1c13062e654853a94f1d10d0", 13).accessFunc(13, new Object[]{argumentsDict}, null));
        }
        // A missing object maps to null, not to an empty map.
        if (argumentsDict == null) {
            return null;
        }
        HashMap<String, String> ret = new HashMap<>();
        Iterator<String> iterator = argumentsDict.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // optString turns non-string values into text. For example, {"a":1,"b":"x"} becomes
            // a→"1" and b→"x", and a nested object becomes its JSON text.
            ret.put(key, argumentsDict.optString(key, ""));
        }
        return ret;
    }
}
