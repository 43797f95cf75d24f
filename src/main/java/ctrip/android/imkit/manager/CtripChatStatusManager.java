/*
 * Defines the login status and login type states that chat screens use, and asks the bus whether a
 * peer-to-peer call is in progress, treating any failure as no call.
 */
package ctrip.android.imkit.manager;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;

public class CtripChatStatusManager {


    public enum UserLoginStatus {
        none, // 刚打开界面，还未初始化登录状态
        logining,  // 正在登录
        loginsuccess,//登录成功
        loginfail,//登录失败
    }

    public enum UserLoginType {
        none, // 刚打开界面，还未初始化登录状态
        loginin,  // 登录
        loginout, // 登出
    }

    public static boolean isP2PCalling(Context context) {
        if (ASMUtils.getInterface("00a8df7831710ccfee8ad23fd109fad5", 1) != null)
            return (Boolean) ASMUtils.getInterface("00a8df7831710ccfee8ad23fd109fad5", 1).accessFunc(1, new Object[]{context}, null);
        try {
            // A null result fails on unboxing and a non-Boolean fails on the cast; both throw,
            // like a failing bus call, and end up returning false.
            return (Boolean) Bus.callData(context, "call/isCalling");
        } catch (Exception e) {
        }
        return false;
    }
}
