package ctrip.base.ui.loadinglayout;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

/**
 * Told by a {@link CtripLoadingLayout} how the service call it shows ended.
 */
public interface CtripLoadingCallBackListener {
    void businessSuccess(String tag, ResponseModel responseModel, boolean isUseCache);

    void businessFail(String tag, ResponseModel responseModel, boolean showErrorURL);

    void businessCancel(String tag, ResponseModel responseModel);
}
