/*
 * Wraps one installment option with a selection flag and exposes its subTitle and subContents as
 * title and description text.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.business.ViewModel;

public class StageInfoWarpModel extends ViewModel {
    public boolean mIsSelected = false;
    public StageInformationModel mStageInformationModel;

    public StageInfoWarpModel(StageInformationModel stageInformationModel) {
        mStageInformationModel = stageInformationModel;
    }

    public String getDescText() {
        if (ASMUtils.getInterface("3825d1e81afe0fad6482421c9f9375e6", 1) != null) { // isSupport
            return (String) ASMUtils.getInterface("3825d1e81afe0fad6482421c9f9375e6", 1).accessFunc(1, new Object[0], this);
        }
        // Reads the wrapped model directly, so a wrapper built with null throws
        // NullPointerException here and in getTitleText.
        return mStageInformationModel.subContents;
    }

    public String getTitleText() {
        if (ASMUtils.getInterface("3825d1e81afe0fad6482421c9f9375e6", 2) != null) { // isSupport
            return (String) ASMUtils.getInterface("3825d1e81afe0fad6482421c9f9375e6", 2).accessFunc(2, new Object[0], this);
        }
        return mStageInformationModel.subTitle;
    }
}
