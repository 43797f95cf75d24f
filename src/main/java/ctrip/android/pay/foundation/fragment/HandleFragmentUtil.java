/*
 * Removes every fragment held by an activity's support FragmentManager, handing each one to
 * CtripFragmentExchangeController.removeFragment.
 */
package ctrip.android.pay.foundation.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;

import java.util.List;

public class HandleFragmentUtil {
    /**
     * @功能描述 移除所有的Fragment
     * @param:[activity]
     * @穿参要求 NA
     * @return: void
     */
    public static void removeAllFragment(FragmentActivity activity) {
        if (ASMUtils.getInterface("d75bb3480bd6d5a2745c03b2ea69b1d1", 1) != null) {
            ASMUtils.getInterface("d75bb3480bd6d5a2745c03b2ea69b1d1", 1).accessFunc(1, new Object[]{activity}, null);
            return;
        }
        // A null activity, a null manager or an empty fragment list ends the call without any
        // removal.
        if (activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) return;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (CommonUtil.isListEmpty(fragmentList)) return;

        // Each fragment is removed through the same manager it was listed from, one call per
        // fragment.
        for (Fragment fragment : fragmentList) {
            CtripFragmentExchangeController.removeFragment(fragmentManager, fragment);
        }
    }

}
