/*
 * Reads IM feature switches from shared preferences. isDisplaySpeech reads a boolean from the
 * "IMExpTestResult" store, and isVoiceEnable reads an "enable" field from JSON stored under a key.
 * isNotAndroidP returns true unless a replacement handles it.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * SpeechAB测试管理的类
 */
public class SpeechABManager {

    private static final String PREFERENCE_KEY = "SpeechDisplayFlag";

    /**
     * 是否显示实时语音
     */
    public static boolean isDisplaySpeech() {
        if (ASMUtils.getInterface("d553261093942b7568184643f85e988c", 1) != null) {
            return (boolean) ASMUtils.getInterface("d553261093942b7568184643f85e988c", 1).accessFunc(1, new Object[0], null);
        }

        SharedPreferences preferences = BaseContextUtil.getApplicationContext()
                .getSharedPreferences("IMExpTestResult", Context.MODE_PRIVATE);
        // Returns false when the flag has never been written.
        return preferences.getBoolean(PREFERENCE_KEY, false);
    }

    /**
     * 语音识别是否开启
     */
    private static boolean isVoiceEnable() {
        if (ASMUtils.getInterface("d553261093942b7568184643f85e988c", 2) != null) {
            return (boolean) ASMUtils.getInterface("d553261093942b7568184643f85e988c", 2).accessFunc(2, new Object[0], null);
        }

        String key = "im_plus_voice_recognize";
        boolean isEnable = false;
        // A missing key, unparsable JSON or a missing "enable" field each give false; for example
        // {"enable":true} gives true.
        if (SharedPreferencesUtil.contains(BaseContextUtil.getApplicationContext(), key)) {
            String stringExtra = SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), key, "").toString();
            try {
                JSONObject jsonObj = new JSONObject(stringExtra);
                isEnable = jsonObj.optBoolean("enable", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isEnable;
    }


    public static boolean isNotAndroidP() {
        if (ASMUtils.getInterface("d553261093942b7568184643f85e988c", 3) != null) {
            return (boolean) ASMUtils.getInterface("d553261093942b7568184643f85e988c", 3).accessFunc(3, new Object[0], null);
        }
        // Constant answer with no version check in this body.
        return true;
    }

}
