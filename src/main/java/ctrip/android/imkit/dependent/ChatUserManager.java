/*
 * Exposes the current IM login state to the chat kit as static helpers: the getters read from the
 * IMSDK login service, updateLoginUserInfo pushes that info to IMLoginManager, and
 * setupEnvironment rewrites the shared SDK options. Every static method first asks ASMUtils for a
 * handler keyed by this class's string and the method's index. When one is returned, the arguments
 * are forwarded to it and the body below is skipped. ChatUserInfo turns an IMUserInfo, or only a
 * tag when the user is null, into a display name and avatar.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.model.IMUserInfo;

public class ChatUserManager {

    public static void updateLoginUserInfo() {
        // A non-null handler replaces the whole method; the same guard, with a different index,
        // opens each method below.
        if (ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 1) != null) {
            ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 1).accessFunc(1, new Object[]{}, null);
            return;
        }
        // Goes through getLoginUserInfo, so a handler registered for that method also decides what
        // is pushed to the login manager.
        IMLoginManager.instance().updateLoginInfo(getLoginUserInfo());
    }

    public static IMLoginInfo getLoginUserInfo() {
        if (ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 2) != null) {
            return (IMLoginInfo) ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 2).accessFunc(2, new Object[]{}, null);
        }
        return IMSDK.getService(IMLoginService.class).currentLoginInfo();
    }

    public static String getLoginNick() {
        if (ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 3) != null) {
            return (String) ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 3).accessFunc(3, new Object[]{}, null);
        }
        IMLoginInfo user = IMSDK.getService(IMLoginService.class).currentLoginInfo();
        // No login info yields an empty string rather than null, so callers can show the nick
        // without a null check.
        return user != null ? user.getNickName() : "";
    }

    public static String getLoginUid() {
        if (ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 4) != null) {
            return (String) ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 4).accessFunc(4, new Object[]{}, null);
        }
        return IMSDK.getService(IMLoginService.class).currentAccount();
    }

    public static boolean isLogin() {
        if (ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 5) != null) {
            return (Boolean) ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 5).accessFunc(5, new Object[]{}, null);
        }
        boolean isLogin = IMSDK.getService(IMLoginService.class).isLogined();
        return isLogin;
    }

    public static void jumpToLogin(Activity activity) {
        if (ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 6) != null) {
            ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 6).accessFunc(6, new Object[]{activity}, null);
            return;
        }
    }

    public static void setupEnvironment(EnvType type) {
        if (ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 7) != null) {
            ASMUtils.getInterface("ad27914f72b167095184417185cf2a97", 7).accessFunc(7, new Object[]{type}, null);
            return;
        }
        // Options are read, changed and written back as a whole, so fields not touched here keep
        // their current values.
        IMSDKOptions options = IMSDK.getSDKOptions();
        options.envType = type;
        // Logging follows the environment: EnvType.PRD turns it off, and any other type turns it
        // on.
        options.enableLog = type != EnvType.PRD;
        IMSDK.setSDKOptions(options);
    }

    public static class ChatUserInfo {
        public String userName;//the user show name
        public String nickName;//the user nick name
        public String avatar;
        public boolean isLeader;

        /**
         * Only userName and avatar are set here; nickName stays null and isLeader stays false
         * until a caller assigns them.
         */
        public ChatUserInfo(String showName, String avatar) {
            this.userName = showName;
            this.avatar = avatar;
        }

        public static ChatUserInfo parse(String tag, IMUserInfo user) {
            if (ASMUtils.getInterface("c78a805f86caeee2f1defaafb04f891f", 1) != null) {
                return (ChatUserInfo) ASMUtils.getInterface("c78a805f86caeee2f1defaafb04f891f", 1).accessFunc(1, new Object[]{tag, user}, null);
            }
            // A null user falls back to a name derived from the tag and an empty avatar; otherwise
            // the name comes from the user's ID and nick, and the avatar from the portrait URL.
            return user == null ? new ChatUserInfo(Utils.getUserName(tag, ""), "")
                    : new ChatUserInfo(Utils.getUserName(
                    user.getUserID(), user.getNick()), user.getPortraitUrl());
        }
    }
}
