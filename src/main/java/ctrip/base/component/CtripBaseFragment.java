package ctrip.base.component;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

/**
 * Base of the app's fragments: picks up the page data ({@link CacheBean}) and extra data that the
 * previous page put into the arguments under {@link #EXCHANGE_MODEL_KEY}.
 */
public class CtripBaseFragment extends Fragment {

    public static final String EXCHANGE_MODEL_KEY = "CtripBaseExchangeModel";

    protected CacheBean mViewData;
    protected Bundle mExtraData;
    protected String PageCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            CtripPageExchangeModel exchangeModel = arguments.getParcelable(EXCHANGE_MODEL_KEY);
            if (exchangeModel != null) {
                if (mViewData == null) {
                    mViewData = exchangeModel.getViewData();
                }
                if (mExtraData == null) {
                    mExtraData = exchangeModel.getExtraData();
                }
            }
        }
    }

    /**
     * Takes this fragment off its fragment manager.
     */
    public void dismissSelf() {
        if (getFragmentManager() != null) {
            CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
        }
    }

    public CacheBean getViewData() {
        return mViewData;
    }

    public void setViewData(CacheBean viewData) {
        mViewData = viewData;
    }

    public Bundle getExtraData() {
        return mExtraData;
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        PageCode = pageCode;
    }

    /**
     * Logs a trace of this page: the page code goes along with the given values.
     */
    public void logTrace(String code, Map<String, Object> data) {
        if (data != null && PageCode != null && !PageCode.isEmpty() && !data.containsKey("pageId")) {
            data.put("pageId", PageCode);
        }
        LogUtil.logTrace(code, data);
    }

    public String getTagName() {
        return getClass().getName();
    }
}
