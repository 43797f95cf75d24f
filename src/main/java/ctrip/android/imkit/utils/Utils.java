/*
 * Static helpers for the IM chat screens: masking user ids and choosing display names, picking
 * thread links and image URLs (preferring local files), checking the network, debouncing clicks,
 * editing URL and regex strings, converting PCM to AMR, and placing phone calls. Every method
 * first asks ASMUtils.getInterface for a handler under this class's key and its own index. When
 * one is returned, the arguments go to its accessFunc and the local body is skipped. Calls flow
 * from the makeCall overloads into the five-argument version, which may show a confirm dialog,
 * then checkCallPermission, and finally doCallWithoutPermissionReq. isFastClick and
 * checkClickValidate share the static lastClickTime.
 */
package ctrip.android.imkit.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.IMAmrInputStream;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.StringRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.permission.PermissionUtils;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.foundation.util.DeviceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class
 * 
 */
public class Utils {
    /**
     * Time in milliseconds of the last click that isFastClick accepted. It changes only when a
     * click is accepted. It starts at 0, so the first check is measured against the epoch and
     * normally passes.
     */
    private static long lastClickTime;

    /**
     * Masks a user id by keeping about its first third and replacing the next splitIndex + 1
     * characters with asterisks, capped at what remains, then keeping any tail. Null or empty
     * input is returned as is.
     */
    public static String encryptUID(String uid) {
        // A non-null handler under this key and index computes the result instead of the body
        // below; the same check opens every method in this class.
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 1) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 1).accessFunc(1, new Object[] { uid }, (Object)null);
        } else {
            if (!TextUtils.isEmpty(uid)) {
                // Lengths 1 and 2 are handled here because the general formula has splitIndex 0
                // and would hide the first character: "ab" would become "*b" and "a" would become
                // "*".
                if (uid.length() == 1) {
                    return uid;
                } else if (uid.length() == 2) {
                    return String.valueOf(uid.charAt(0)) + '*';
                }

                // Example for length 10: splitIndex = 3 and c = min(4, 7) = 4, so "0123456789"
                // becomes "012****789".
                int splitIndex = uid.length() / 3;
                StringBuilder sb = new StringBuilder();
                sb.append(uid.subSequence(0, splitIndex));
                // The min caps the asterisks at the characters after the prefix; for length 3,
                // splitIndex = 1 and c = min(2, 2) = 2, giving "a**" with no tail.
                int c = Math.min(splitIndex + 1, uid.length() - splitIndex);

                for (int i = 0; i < c; ++i) {
                    sb.append('*');
                }

                // When the prefix and the asterisks already cover the whole id, no tail is
                // appended.
                if (splitIndex + c == uid.length()) {
                    return sb.toString();
                } else {
                    sb.append(uid.subSequence(splitIndex + c, uid.length()));
                    return sb.toString();
                }
            } else {
                return uid;
            }
        }
    }

    /**
     * Get user name, display name first, otherwise the masked user id
     * 
     * @param userId
     * @param displayName
     * @return
     */
    public static String getUserName(String userId, String displayName) {
        // An empty or null displayName falls back to this class's encryptUID, so a null userId
        // with no display name yields null.
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 2) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 2).accessFunc(2, new Object[] { userId, displayName }, (Object)null);
        } else {
            return StringUtil.isEmpty(displayName) ? encryptUID(userId) : displayName;
        }
    }

    /**
     * Get AT user name, priority nick > username > masked user id
     * 
     * @param groupMember
     * @return
     */
    public static String getATUserName(IMGroupMember groupMember) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 3) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 3).accessFunc(3, new Object[] { groupMember }, (Object)null);
        } else {
            // A null member yields an empty string rather than null; a member whose nick and user
            // name are both empty yields the masked user id.
            String atName = "";
            if (groupMember == null) {
                return atName;
            } else if (!TextUtils.isEmpty(groupMember.getNick())) {
                return groupMember.getNick();
            } else {
                return !TextUtils.isEmpty(groupMember.getUserName()) ? groupMember.getUserName() : encryptUID(groupMember.getUserId());
            }
        }
    }

    public static void checkNetworkAndToast(Context context) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 4) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 4).accessFunc(4, new Object[] { context }, (Object)null);
        } else {
            // Only the NOT_CONNECTED status shows the toast; every other status is silent.
            NetworkConnectReceiver.NetworkStatus status = NetworkConnectReceiver.getNetworkStatus(context);
            if (status == NetworkConnectReceiver.NetworkStatus.NOT_CONNECTED) {
                ChatCommonUtil.showToast("网络连接已关闭，请打开移动数据或Wi-Fi来访问数据 ");
            }
        }
    }

    /**
     * 获取会话的url,优先级为 native>hybrid> h5
     * 
     * @param threadInfo
     * @return
     */
    public static String getThreadUrl(IMThreadInfo threadInfo) {
        // Links are tried in the order native, hybrid, H5, and the first non-empty one wins.
        String url = null;
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 5) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 5).accessFunc(5, new Object[] { threadInfo }, (Object)null);
        } else if (threadInfo == null) {
            return url;
        } else {
            if (!TextUtils.isEmpty(threadInfo.getNativeLink())) {
                url = threadInfo.getNativeLink();
            } else if (!TextUtils.isEmpty(threadInfo.getHybridLink())) {
                url = threadInfo.getHybridLink();
            } else if (!TextUtils.isEmpty(threadInfo.getH5Link())) {
                url = threadInfo.getH5Link();
            }

            // Callers get null rather than an empty string when the thread has no link.
            if (TextUtils.isEmpty(url)) {
                url = null;
            }

            return url;
        }
    }

    /**
     * 优先加载本地，不存在加载远程
     * 
     * @return
     */
    public static String getImageMessageUrl(String localPath, String url, String centerSent) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 6) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 6).accessFunc(6, new Object[] { localPath, url, centerSent }, (Object)null);
        } else {
            // The local file is considered only when centerSent matches the logged-in account,
            // ignoring case; for images from anyone else the remote url is returned even if a
            // local path is set.
            String currentUserId = IMSDK.getService(IMLoginService.class).currentAccount();
            if (!TextUtils.isEmpty(centerSent) && centerSent.equalsIgnoreCase(currentUserId)) {
                if (StringUtil.isEmpty(localPath)) {
                    return url;
                } else {
                    File pic = new File(localPath);
                    return pic.exists() ? "file://" + localPath : url;
                }
            } else {
                return url;
            }
        }
    }

    /**
     * 获取图片Url（优先加载本地Thumb，没有的话加载Thumburl,没有的话，加载原图）
     * 
     * @param thumbPath
     * @param thumbUrl
     * @param url
     * @param fromClientId
     * @return
     */
    public static String getImageMessageThumbUrl(String thumbPath, String thumbUrl, String localPath, String url, String fromClientId) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 7) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 7).accessFunc(7, new Object[] { thumbPath, thumbUrl, localPath, url, fromClientId }, (Object)null);
        } else {
            // Three tiers: the local thumbnail if the current account sent the message and the
            // file exists, then the image loader's disk-cached copy of thumbUrl, then
            // getImageMessageUrl's choice for the full image.
            String currentUserId = IMSDK.getService(IMLoginService.class).currentAccount();
            File pic;
            if (!TextUtils.isEmpty(thumbPath) && !TextUtils.isEmpty(fromClientId) && fromClientId.equalsIgnoreCase(currentUserId)) {
                pic = new File(thumbPath);
                if (pic.exists()) {
                    return "file://" + thumbPath;
                }
            }

            // The cache is queried first, and the file it returns is still checked for null and
            // existence before its path is used.
            if (!TextUtils.isEmpty(thumbUrl) && IMImageLoaderUtil.isInDiskCache(thumbUrl)) {
                pic = IMImageLoaderUtil.getFileFromCache(thumbUrl);
                if (pic != null && pic.exists()) {
                    return "file://" + pic.getAbsolutePath();
                }
            }

            // fromClientId is passed as centerSent, so the same sender rule decides whether
            // localPath may be used.
            return getImageMessageUrl(localPath, url, fromClientId);
        }
    }

    public static boolean isNetAvailable() {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 8) != null) {
            return (Boolean)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 8).accessFunc(8, new Object[0], (Object)null);
        } else {
            // Uses the application context, so no caller context is needed. No active network
            // reports false.
            ConnectivityManager conn = (ConnectivityManager)BaseContextUtil.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = conn.getActiveNetworkInfo();
            return net != null && net.isAvailable();
        }
    }

    public static String getSystemBrand() {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 9) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 9).accessFunc(9, new Object[0], (Object)null);
        } else {
            return Build.BRAND;
        }
    }

    /**
     * 获取展示名称 备注感-&gt; remarkName 手机通讯录-&gt; ctripName 昵称-&gt; nickName*
     * -&gt;用户id脱敏（userIdEncrypt）
     * 
     * @param remarkName
     * @param displayName
     * @param nikeName
     * @param userId
     * @return
     */
    public static String getShowName(String remarkName, String displayName, String nikeName, String userId) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 10) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 10).accessFunc(10, new Object[] { remarkName, displayName, nikeName, userId }, (Object)null);
        } else if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        } else {
            return !TextUtils.isEmpty(displayName) ? displayName : (!TextUtils.isEmpty(nikeName) ? nikeName : StringUtil.encryptUID(userId));
        }
    }

    public static boolean checkClickValidate() {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 11) != null) {
            return (Boolean)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 11).accessFunc(11, new Object[0], (Object)null);
        } else {
            // Fixed 800 ms window. Because isFastClick keeps lastClickTime for all callers, a
            // click accepted here also starts the window for direct isFastClick callers, and the
            // reverse holds too.
            return !isFastClick(800L);
        }
    }

    public static String urlAppendParam(String oldUrl, String appendParam) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 12) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 12).accessFunc(12, new Object[] { oldUrl, appendParam }, (Object)null);
        } else if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(appendParam)) {
            // Example: "a?x=1" plus "y=2" gives "a?x=1&y=2", while "a" plus "y=2" gives "a?y=2".
            return oldUrl.contains("?") ? oldUrl + "&" + appendParam : oldUrl + "?" + appendParam;
        } else {
            // If either argument is empty, oldUrl comes back unchanged, including null.
            return oldUrl;
        }
    }

    /**
     * 获取String资源
     * 
     * @param context
     * @param resId
     * @return
     */
    public static String getStringRes(Context context, @StringRes int resId) {
        // A null context falls back to the application context before the resource lookup.
        return ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 13) != null ? (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 13).accessFunc(13, new Object[] { context, resId }, (Object)null) : (context == null ? BaseContextUtil.getApplicationContext() : context).getString(resId);
    }

    /**
     * 检查对话框否是显示过，若为显示过，返回false，则显示后设置为true，获取到true为已显示过
     * 
     * @param key
     * @return
     */
    public static boolean checkAndSaveDialogShownFlag(String key) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 14) != null) {
            return (Boolean)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 14).accessFunc(14, new Object[] { key }, (Object)null);
        } else {
            // Returns the flag's previous value and writes true on the first call, so the first
            // call for a key returns false and later calls return true.
            boolean hasFlag = SharedPreferencesUtil.getCPBoolean(key, false);
            if (!hasFlag) {
                SharedPreferencesUtil.putCPBoolean(key, true);
            }

            return hasFlag;
        }
    }

    public static int valueOf(String text, int defaultValue) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 15) != null) {
            return (Integer)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 15).accessFunc(15, new Object[] { text, defaultValue }, (Object)null);
        } else {
            try {
                // If text is null or not a number, NumberFormatException is caught and defaultValue
                // is returned.
                defaultValue = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The boxed result is unboxed into defaultValue only on success. "42" gives 42, while
            // "4x", " 42" (Integer.valueOf does not trim) or null give the default.
            return defaultValue;
        }
    }

    public static boolean isFastClick(long intervalTime) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 16) != null) {
            return (Boolean)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 16).accessFunc(16, new Object[] { intervalTime }, (Object)null);
        } else {
            // A zero or negative interval is replaced by 800 ms, the same window
            // checkClickValidate uses.
            if (intervalTime <= 0L) {
                intervalTime = 800L;
            }

            boolean flag = false;
            long currentTime = System.currentTimeMillis();
            // Math.abs makes a clock that moved backwards count as elapsed distance instead of a
            // negative gap.
            long timeSpace = Math.abs(currentTime - lastClickTime);
            // With 800 ms: a click accepted at 10,000 sets lastClickTime; a click at 10,500 is
            // fast and leaves it unchanged; a click at 10,850 is 850 ms from 10,000 and is
            // accepted. Rejected clicks therefore never extend the window.
            if (timeSpace < intervalTime) {
                flag = true;
            } else {
                lastClickTime = currentTime;
            }

            return flag;
        }
    }

    public static void makeEmail(Context context, String email) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 17) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 17).accessFunc(17, new Object[] { context, email }, (Object)null);
        } else {
            // The address is appended to "mailto:" as given, without encoding.
            Uri uri = Uri.parse("mailto:" + email);
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(uri);

            try {
                // The chooser title "留言" means "leave a message". If no app can handle the intent,
                // the ActivityNotFoundException is only logged and the user sees nothing.
                context.startActivity(Intent.createChooser(intent, "留言"));
            } catch (ActivityNotFoundException e) {
                LogUtil.d("makeEmail", e);
            }

        }
    }

    /**
     * 打电话，弹出拨打确认框
     * 
     * @param context
     * @param phone
     */
    public static void makeCall(Context context, String phone) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 18) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 18).accessFunc(18, new Object[] { context, phone }, (Object)null);
        } else {
            // Passes null ids, so neither the cancel nor the call action log is written for this
            // path.
            makeCall(context, phone, (String)null, (String)null);
        }
    }

    /**
     * 打电话，弹出拨打确认框
     * 
     * @param context
     * @param phone
     * @param msgId
     * @param localId
     */
    public static void makeCall(Context context, String phone, String msgId, String localId) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 19) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 19).accessFunc(19, new Object[] { context, phone, msgId, localId }, (Object)null);
        } else {
            // Defaults to showing the confirm dialog.
            makeCall(context, phone, msgId, localId, true);
        }
    }

    /**
     * 打电话
     * 
     * @param context
     * @param phone
     * @param showConfirmDialog 是否显示拨打确认框
     */
    public static void makeCall(Context context, String phone, String msgId, String localId, boolean showConfirmDialog) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 20) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 20).accessFunc(20, new Object[] { context, phone, msgId, localId, new Byte(showConfirmDialog ? (byte) 1 : (byte) 0) }, (Object)null);
        } else {
            // A null context ends the call silently.
            if (context == null) {
                return;
            }

            // hasIds is final so the anonymous callback can read it; an action log is written only
            // when at least one id is non-empty.
            final boolean hasIds = !TextUtils.isEmpty(msgId) || !TextUtils.isEmpty(localId);
            // A non-Activity context or an API level below 23 skips both the dialog and the
            // runtime permission flow, and showConfirmDialog is ignored.
            // doCallWithoutPermissionReq then picks CALL or DIAL from the current grant.
            if (!(context instanceof Activity)) {
                doCallWithoutPermissionReq(context, phone, msgId, localId);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                doCallWithoutPermissionReq(context, phone, msgId, localId);
            } else {
                if (showConfirmDialog) {
                    // onLeftClick only logs a cancel event, and onRightClick continues to the
                    // permission check; the context is known to be an Activity here.
                    ImkitMultiContentDialog.showCommonConfirmDialog(context, "确认拨打电话", new SpannableString(phone), "拨打", "取消", new ImkitMultiContentDialog.MultiDialogCallback() {
                        @Override
                        public void onLeftClick() {
                            // The callbacks use their own key with the same dispatch check,
                            // passing the callback itself as the target.
                            if (ASMUtils.getInterface("bbb43379632aa8f078d94e79e9462406", 1) != null) {
                                ASMUtils.getInterface("bbb43379632aa8f078d94e79e9462406", 1).accessFunc(1, new Object[0], this);
                            } else {
                                if (hasIds) {
                                    Map<String, Object> dicParmas = new HashMap();
                                    dicParmas.put("messageid", msgId);
                                    dicParmas.put("localid", localId);
                                    CtripActionLogUtil.logCode("c_im_didcancel", dicParmas);
                                }

                            }
                        }

                        @Override
                        public void onRightClick() {
                            if (ASMUtils.getInterface("bbb43379632aa8f078d94e79e9462406", 2) != null) {
                                ASMUtils.getInterface("bbb43379632aa8f078d94e79e9462406", 2).accessFunc(2, new Object[0], this);
                            } else {
                                Utils.checkCallPermission(context, phone, msgId, localId);
                            }
                        }
                    });
                } else {
                    // Without the dialog the permission check runs at once; the instanceof check
                    // above is what lets checkCallPermission cast the context to Activity.
                    checkCallPermission(context, phone, msgId, localId);
                }
            }
        }
    }

    private static void checkCallPermission(Context context, String phone, String msgId, String localId) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 21) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 21).accessFunc(21, new Object[] { context, phone, msgId, localId }, (Object)null);
        } else {
            // Request code 104 is matched in the grant and deny callbacks, which ignore any other
            // code.
            String[] permissions = new String[] { "android.permission.CALL_PHONE" };
            // The cast relies on makeCall reaching this method only after its instanceof Activity
            // check.
            PermissionsDispatcher.checkPermissions((Activity)context, 104, new PermissionListener() {
                @Override
                public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissionNames) {
                    if (ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 1) != null) {
                        ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 1).accessFunc(1, new Object[] { requestCode, grantResults, permissionNames }, this);
                    } else {
                        if (requestCode == 104) {
                            Utils.doCallWithoutPermissionReq(context, phone, msgId, localId);
                        }

                    }
                }

                @Override
                public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissionNames) {
                    if (ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 2) != null) {
                        ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 2).accessFunc(2, new Object[] { requestCode, grantResults, permissionNames }, this);
                    } else {
                        // A denial still proceeds: doCallWithoutPermissionReq finds CALL_PHONE
                        // missing and opens the dialer with DIAL instead of placing the call.
                        if (requestCode == 104) {
                            Utils.doCallWithoutPermissionReq(context, phone, msgId, localId);
                        }

                    }
                }

                @Override
                public void onShowRequestPermissionRationale(int requestCode, boolean canShowRationale, String... permissionNames) {
                    if (ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 3) != null) {
                        ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 3).accessFunc(3, new Object[] { requestCode, new Byte(canShowRationale ? (byte) 1 : (byte) 0), permissionNames }, this);
                    } else {
                        // When a rationale can be shown, the phone number and ids are stored in
                        // static Constants fields and the permission is requested again. Those
                        // fields hold only the latest request. Otherwise the direct path runs,
                        // which dials without the permission.
                        if (canShowRationale) {
                            // An empty or null permission list leaves the request unsent and no
                            // call is made.
                            if (permissionNames != null && permissionNames.length > 0) {
                                Constants.preCallNum = phone;
                                Constants.preCallLocalId = localId;
                                Constants.preCallMsgId = msgId;
                                PermissionsDispatcher.requestPermissions((Activity)context, requestCode, permissionNames);
                            }
                        } else {
                            Utils.doCallWithoutPermissionReq(context, phone, msgId, localId);
                        }

                    }
                }

                @Override
                public void onPermissionsError(int requestCode, int[] grantResults, String error, String... permissionNames) {
                    if (ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 4) != null) {
                        // The error callback does nothing locally beyond the dispatch check, so no
                        // call is started.
                        ASMUtils.getInterface("e2dade8d5b9ea804a873518ad8b998ae", 4).accessFunc(4, new Object[] { requestCode, grantResults, error, permissionNames }, this);
                    }
                }
            }, permissions);
        }
    }

    @SuppressLint({"MissingPermission"})
    public static void doCallWithoutPermissionReq(Context context, String phone, String msgId, String localId) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 22) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 22).accessFunc(22, new Object[] { context, phone, msgId, localId }, (Object)null);
        } else {
            // ACTION_CALL places the call directly and needs CALL_PHONE; ACTION_DIAL only opens
            // the dialer with the number filled in. The choice follows the current grant.
            String action = PermissionUtils.hasSelfPermissions(context, "android.permission.CALL_PHONE") ? "android.intent.action.CALL" : "android.intent.action.DIAL";
            Intent intent = new Intent(action);
            // The phone number is appended to "tel:" as given.
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            // A new task is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app resolves the intent, a toast saying no app is available is shown and the
            // method returns before any logging.
            if (!DeviceUtil.isIntentAvailable(context, intent)) {
                ChatCommonUtil.showToast("没有可用应用");
                return;
            }
            context.startActivity(intent);
            // c_im_didcall is logged only after the activity has started and only when at least
            // one id is non-empty.
            boolean hasIds = !TextUtils.isEmpty(msgId) || !TextUtils.isEmpty(localId);
            if (hasIds) {
                Map<String, Object> dicParmas = new HashMap();
                dicParmas.put("messageid", msgId);
                dicParmas.put("localid", localId);
                CtripActionLogUtil.logCode("c_im_didcall", dicParmas);
            }

        }
    }

    @SuppressLint({"MissingPermission"})
    public static void doCallWithoutPermissionReq(Context context, String phone) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 23) != null) {
            ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 23).accessFunc(23, new Object[] { context, phone }, (Object)null);
        } else {
            // Same flow as the four-argument version, with no action log.
            String action = PermissionUtils.hasSelfPermissions(context, "android.permission.CALL_PHONE") ? "android.intent.action.CALL" : "android.intent.action.DIAL";
            Intent intent = new Intent(action);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (DeviceUtil.isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            } else {
                ChatCommonUtil.showToast("没有可用应用");
            }

        }
    }

    public static String escapeExprSpecialWord(String keyword) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 24) != null) {
            return (String)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 24).accessFunc(24, new Object[] { keyword }, (Object)null);
        } else {
            if (!TextUtils.isEmpty(keyword)) {
                // The backslash comes first so backslashes inserted for later characters are not
                // escaped again. For "a.b", "." gives "a\.b"; if "\\" ran afterwards it would turn
                // this into "a\\.b".
                String[] flagArray = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
                int flagArrayLen = flagArray.length;

                for (int i = 0; i < flagArrayLen; ++i) {
                    String flag = flagArray[i];
                    if (keyword.contains(flag)) {
                        // Example: "1+1=(2)" becomes "1\+1=\(2\)". Null or empty keywords are
                        // returned unchanged.
                        keyword = keyword.replace(flag, "\\" + flag);
                    }
                }
            }

            return keyword;
        }
    }

    public static boolean pcm2Amr(String pcmFile, String amrFile) {
        if (ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 25) != null) {
            return (Boolean)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 25).accessFunc(25, new Object[] { pcmFile, amrFile }, (Object)null);
        } else {
            // The resources open in order and close on every exit, so a missing PCM file fails
            // before the AMR file is created.
            try (IMAmrInputStream in = new IMAmrInputStream(new FileInputStream(pcmFile));
                 OutputStream out = new FileOutputStream(amrFile)) {
                LogUtil.d("SpeechView", "pcm2Amr step2");
                byte[] buf = new byte[4096];
                LogUtil.d("SpeechView", "pcm2Amr step3");
                // AMR file header "#!AMR\n"
                out.write(35);
                out.write(33);
                out.write(65);
                out.write(77);
                out.write(82);
                out.write(10);
                LogUtil.d("SpeechView", "pcm2Amr step4 len = " + -1);

                int len;
                // Copies the stream's output after the header until read returns -1; a zero-length
                // read just loops again.
                while ((len = in.read(buf)) > -1) {
                    out.write(buf, 0, len);
                }

                LogUtil.d("SpeechView", "pcm2Amr step6");
                // Returns true only after the whole stream is copied. FileNotFoundException, from
                // either file, is caught before its parent IOException, and any other exception is
                // logged under a different tag. All three return false.
                return true;
            } catch (FileNotFoundException e) {
                LogUtil.d("SpeechView", "pcm2Amr exception: " + e.getMessage());
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                LogUtil.d("SpeechView", "pcm2Amr exception: " + e.getMessage());
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                Log.i("SpeechDebug", "pcm2Amr exception: " + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * judge if the list size is 0 or not
     * 
     * @param list
     * @return
     */
    public static boolean emptyList(List list) {
        // A null list or a size of 0 counts as empty.
        return ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 26) != null ? (Boolean)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 26).accessFunc(26, new Object[] { list }, (Object)null) : list == null || list.size() <= 0;
    }

    /**
     * judge if the list size is greater than 0 or not
     * 
     * @param list
     * @return
     */
    public static boolean notEmptyList(List list) {
        // Always the exact negation of emptyList for the same argument.
        return ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 27) != null ? (Boolean)ASMUtils.getInterface("e96159d7a8e776104e18c034a584dffb", 27).accessFunc(27, new Object[] { list }, (Object)null) : list != null && list.size() > 0;
    }
}
