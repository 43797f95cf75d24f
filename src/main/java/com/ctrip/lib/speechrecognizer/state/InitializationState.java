/*
 * State that reports UNDERWAY, inherited from UnderwayState, and answers init with
 * ErrorCode.INITIALIZATION rather than the generic illegal-operation warning; every other
 * operation falls through to the base refusals.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.miderel.patchdispatcher.ASMUtils;

public class InitializationState extends UnderwayState {

    public InitializationState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
    }

    @Override
    public void init(SRConfig srConfig, ResultCallBack callBack) {
        if (ASMUtils.getInterface("c5eec194a2d54ac8b90b5a184de10576", 1) != null) {
            ASMUtils.getInterface("c5eec194a2d54ac8b90b5a184de10576", 1).accessFunc(1, new Object[]{srConfig, callBack}, this);
            return;
        }

        // The callback, when present, gets INITIALIZATION with two null values, and no state
        // change happens.
        LogUtils.e(currentState + " 状态下不能执行 init 操作");
        if (null != callBack) {
            callBack.onResult(ErrorCode.INITIALIZATION, null, null);
        }
    }
}
