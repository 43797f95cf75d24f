/*
 * Declares the speech recognizer API as an abstract class whose methods cover listener setup,
 * initialization, recording control, state queries and teardown, and hands out one shared
 * SpeechRecognizerImpl from create().
 */
package com.ctrip.lib.speechrecognizer;

import android.content.Context;

import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.miderel.patchdispatcher.ASMUtils;

public abstract class SpeechRecognizer {
    /**
     * volatile lets the double-checked locking in create() publish the fully built instance to
     * other threads.
     */
    private  static volatile SpeechRecognizer mInstance = null;
    /**
     * 创建 Core 对象
     *
     * @param context 不能为 null
     * @return 单例实例
     */
    public static SpeechRecognizer create(Context context) {
        // When ASMUtils returns a handler for this index, its result is returned and the null
        // check and singleton logic below are skipped.
        if (ASMUtils.getInterface("eb448f4c4f30e6b97700fc51df727fbb", 1) != null) {
            return (SpeechRecognizer) ASMUtils.getInterface("eb448f4c4f30e6b97700fc51df727fbb", 1).accessFunc(1, new Object[]{context}, null);
        }

        if (context == null) {
            throw new IllegalArgumentException("context is not null");
        }

        // Only the first successful call's context is used; later calls return the existing
        // instance whatever context they pass.
        if (mInstance == null) {
            synchronized (SpeechRecognizer.class) {
                if (mInstance == null) {
                    // Keeps the application context, so the singleton does not hold on to a
                    // shorter-lived context such as an Activity.
                    mInstance = new SpeechRecognizerImpl(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    public abstract void destory();

    protected SpeechRecognizer() {
    }

    /**
     * 获取SDK状态
     * @return SDKState
     */
    public abstract SDKState getSDKState();

    /**
     * 设置语音识别监听器
     *
     * @param recognizerListener 语音识别监听器
     */
    public abstract void setRecognizerListener(RecognizerListener recognizerListener);

    /**
     * 初始化语音识别器
     */
    public abstract void init(SRConfig srConfig, ResultCallBack callBack);

    /**
     * 开始语音识别
     */
    public abstract void startRecord();

    /**
     * 检测是否正在录音
     */
    public abstract boolean isRecording();

    /**
     * 停止录音
     */
    public abstract void stopRecord();

    /**
     * 销毁语音识别器
     */
    public abstract void destroy();
}
