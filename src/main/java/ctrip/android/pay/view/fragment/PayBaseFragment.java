/*
 * Keeps a PaymentCacheBean and an extra-data Bundle for payment fragments across state save and
 * restore. onSaveInstanceState puts the bean into PayDataStore under a per-instance key and writes
 * only that key into the Bundle. onCreate reads the key back and removes the entry from the store,
 * but uses the stored bean only when mViewData did not already supply one. If neither source
 * yields a bean, it logs a trace and finishes the hosting activity.
 */
package ctrip.android.pay.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.ubt.CtripActionLogUtil;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public class PayBaseFragment extends CtripServiceFragment {
    // Shared with subclasses. After onCreate it is null only when the activity is being finished.
    protected PaymentCacheBean mCacheBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils returns a handler for this slot, that handler runs instead and the body
        // below is skipped.
        if (ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 1)!=null) {
             ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 1).accessFunc( 1, new Object[]{savedInstanceState}, this); return;
        }
        super.onCreate(savedInstanceState);
        if (mCacheBean == null) {
            // A bean passed in through mViewData takes precedence over any saved copy.
            mCacheBean = (PaymentCacheBean) mViewData;
        }
        if (savedInstanceState != null) {
            //extra数据和cacheBean
            String cacheKey = savedInstanceState.getString("PAY_FRAGMENT_CACHE_BEAN");
            if (!TextUtils.isEmpty(cacheKey)) {
                if (mCacheBean == null) {
                    mCacheBean = (PaymentCacheBean) PayDataStore.removeValue(cacheKey);
                } else {
                    // The entry is removed even when it is not used, so the store does not keep
                    // the saved bean.
                    PayDataStore.removeValue(cacheKey);
                }
            }
            if (mExtraData == null) {
                mExtraData = savedInstanceState.getBundle("PAY_FRAGMENT_EXTRA_DATA");
            }
        }
        // Checked only after both mViewData and the saved state have been tried.
        if (mCacheBean == null) {
            CtripActionLogUtil.logTrace("o_pay_mCacheBean_null", "pay mCacheBean is null ");
            if (getActivity() != null) {
                if (getActivity() instanceof CtripBaseActivity) {
                    ((CtripBaseActivity) getActivity()).finishCurrentActivity();
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 2)!=null) {
             ASMUtils.getInterface("070d8e41be7c4ea5acaaf2854de6c04d", 2).accessFunc( 2, new Object[]{outState}, this); return;
        }
        if (outState != null) {
            if (mCacheBean != null) {
                // The key includes hashCode(), so a hash of 12345 gives
                // "PAY_FRAGMENT_CACHE_BEAN12345" and separate fragment instances use separate
                // store entries.
                String cacheKey = "PAY_FRAGMENT_CACHE_BEAN" + hashCode();
                outState.putString("PAY_FRAGMENT_CACHE_BEAN", cacheKey);
                PayDataStore.putValue(cacheKey, mCacheBean);
            }
            if (mExtraData != null) {
                outState.putBundle("PAY_FRAGMENT_EXTRA_DATA", mExtraData);
            }
        }
    }
}
