/*
 * Static helpers that move a payment flow between screens. They either launch CtripPayActivity
 * with the name of the fragment to show and order data in extras, or add, replace and remove
 * fragments directly through a FragmentManager. Every method except the deprecated addFragment
 * first asks ASMUtils for an interface under one fixed key and its own index. When one is
 * returned, the call and its arguments go to it and the rest of the method is skipped. All three
 * no-pay-type entry points pass the same request ID, business type, order ID and order description
 * taken from PaymentCacheBean.
 */
package ctrip.android.pay.view.sdk.ordinarypay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.NoPayTypeFragment;
import ctrip.android.pay.view.activity.CtripPayActivity;
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.foundation.FoundationContextHolder;

import java.util.List;

public class PayHandle {


    /**
     * Starts CtripPayActivity to host NoPayTypeFragment, after the callback is stored with
     * GlobalDataController under the ICtripPayCallBack class name. paymentCacheBean.orderInfoModel
     * must be non-null, because its fields are read without a check.
     */
    public static void goToNoPayTypeFragment(Activity activity, PaymentCacheBean paymentCacheBean,
        ICtripPayCallBack ICtripPayCallBack) {
        // When ASMUtils returns an interface for this key and index 1, the arguments go to its
        // accessFunc and the local body is skipped. The same pattern, with indexes 1 to 9, heads
        // every method below except addFragment.
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 1) != null) {
            ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 1).accessFunc(1, new Object[]{activity, paymentCacheBean, ICtripPayCallBack}, null);
            return;
        }
        if (activity == null || paymentCacheBean == null) {
            return;
        }

        //将ICtripPayCallBack 放入Cache
        GlobalDataController.putPayController(ICtripPayCallBack,ICtripPayCallBack.class.getName());

        Intent intent = new Intent(activity, CtripPayActivity.class);

        // The fragment class is passed by name under Fragment_Class_Name, and the four order
        // values go in a nested Bundle under Extra_Data.
        intent.putExtra("Fragment_Class_Name", NoPayTypeFragment.class.getName());

        Bundle bundle = new Bundle();
        bundle.putString("REQUEST_ID", paymentCacheBean.requestID);
        bundle.putInt("BUZ_TYPE",paymentCacheBean.busType);
        bundle.putLong("ORDER_ID",paymentCacheBean.orderInfoModel.orderID);
        bundle.putString("ORDER_DESC",paymentCacheBean.orderInfoModel.orderDesc);
        intent.putExtra("Extra_Data", bundle);

        activity.startActivity(intent);
    }

    /**
     * Same launch as the ICtripPayCallBack overload, but it returns early when callback is null
     * and stores nothing in GlobalDataController.
     */
    public static void goToNoPayTypeFragment(Activity activity, PaymentCacheBean paymentCacheBean,
                                             IPayCallback callback) {
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 2) != null) {
            ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 2).accessFunc(2, new Object[]{activity, paymentCacheBean, callback}, null);
            return;
        }
        if (activity == null || paymentCacheBean == null || callback == null) {
            return;
        }
        Intent intent = new Intent(activity, CtripPayActivity.class);

        intent.putExtra("Fragment_Class_Name", NoPayTypeFragment.class.getName());

        Bundle bundle = new Bundle();
        bundle.putString("REQUEST_ID", paymentCacheBean.requestID);
        bundle.putInt("BUZ_TYPE",paymentCacheBean.busType);
        bundle.putLong("ORDER_ID",paymentCacheBean.orderInfoModel.orderID);
        bundle.putString("ORDER_DESC",paymentCacheBean.orderInfoModel.orderDesc);
        intent.putExtra("Extra_Data", bundle);

        activity.startActivity(intent);
    }

    /**
     * Shows NoPayTypeFragment inside the given FragmentManager instead of starting an activity,
     * copying the same four order values into a NoPayWayViewModel.
     */
    public static void goToNoPayTypeFragment(FragmentManager fragmentManager, PaymentCacheBean paymentCacheBean, boolean isAdd) {
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 3) != null) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, before it is handed to
            // accessFunc.
            ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 3).accessFunc(3, new Object[]{fragmentManager, paymentCacheBean, new Byte(isAdd ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (fragmentManager == null || paymentCacheBean == null) {
            return;
        }
        NoPayWayViewModel noPayWayViewModel = new NoPayWayViewModel();
        noPayWayViewModel.buzTypeEnum = paymentCacheBean.busType;
        noPayWayViewModel.orderDesc = paymentCacheBean.orderInfoModel.orderDesc;
        noPayWayViewModel.orderId = paymentCacheBean.orderInfoModel.orderID;
        noPayWayViewModel.requestId = paymentCacheBean.requestID;
        // isAdd true stacks the new fragment through addFragment, and false swaps it in through
        // replaceFragment. Both use the tag NoPayTypeFragment, so removeFragment with that tag can
        // find it later.
        if (isAdd) {
            CtripFragmentExchangeController.addFragment(fragmentManager, NoPayTypeFragment.newInstance(noPayWayViewModel), "NoPayTypeFragment");
        } else {
            CtripFragmentExchangeController.replaceFragment(fragmentManager, NoPayTypeFragment.newInstance(noPayWayViewModel), "NoPayTypeFragment");
        }

    }

    /**
     * Creates the fragment named by nextFragmentCls and adds it over android.R.id.content with no
     * animations set. A non-null cacheBean is wrapped in a CtripPageExchangeModel under
     * CtripBaseExchangeModel, and a non-null extraBundle goes into a BussinessSendModelBuilder
     * under CtripBussinessExchangeModel. Either key is absent when its input is null.
     */
    public static void goNextFragmentWithoutAnimation(FragmentManager fragmentManager, String nextFragmentCls, CacheBean cacheBean, Bundle extraBundle) {
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 4) != null) {
            ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 4).accessFunc(4, new Object[]{fragmentManager, nextFragmentCls, cacheBean, extraBundle}, null);
            return;
        }
        Bundle bundle = new Bundle();
        if (cacheBean != null) {
            CtripPageExchangeModel businessModel = new CtripPageExchangeModel();
            businessModel.setViewData(cacheBean);
            bundle.putParcelable("CtripBaseExchangeModel", businessModel);
        }
        if (null != extraBundle) {
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder();
            builder.setExtraData(extraBundle);
            bundle.putParcelable("CtripBussinessExchangeModel", builder);
        }
        // The class must extend CtripBaseFragment, since the instance is cast to it to read its
        // tag name. The context from FoundationContextHolder is used for instantiation.
        CtripBaseFragment nextFragment = (CtripBaseFragment) Fragment.instantiate(FoundationContextHolder.context, nextFragmentCls);
        nextFragment.setArguments(bundle);
        String tagName = nextFragment.getTagName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, nextFragment, tagName);
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost of losing the change if that state is restored. The transaction is not put on
        // the back stack.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Adds fragment over android.R.id.content with the pay slide animations for entering and for
     * popping. Only a FragmentActivity context supplies a support FragmentManager, so any other
     * context, a null argument or an empty tag makes this a no-op.
     */
    @Deprecated
    public static void addFragment(Context context, Fragment fragment, String tag) {
        if (context == null || fragment == null || TextUtils.isEmpty(tag)) {
            return;
        }
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            int resId = android.R.id.content;
            int enterAnim = R.anim.pay_fragment_in;
            int exitAnim = R.anim.pay_fragment_out;
            int popEnterAnim = R.anim.pay_fragment_close_in;
            int popExitAnim = R.anim.pay_fragment_close_out;
            CtripFragmentExchangeController.addFragment(fragmentManager, fragment, resId, tag, enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }
    }

    /**
     * Queues removal of every non-null fragment between the first and the last on transaction
     * without committing it, so the caller must commit. Returns true only if at least one removal
     * was queued. Example: for [A, B, C, D], B and C are removed while A and D are kept, giving
     * true. For [A, null, D] nothing is removed and the result is false, and lists of two or fewer
     * return false at once.
     */
    public static boolean removeMiddleFragment(List<Fragment> fragmentList, FragmentTransaction transaction) {
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 5) != null) {
            return (boolean) ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 5).accessFunc(5, new Object[]{fragmentList, transaction}, null);
        }
        if (CommonUtil.isListEmpty(fragmentList) || fragmentList.size() <= 2|| transaction == null) {
            return false;
        }
        // keep the first and the last fragment, remove everything in between
        boolean isRemovedMiddle = false;
        for (int i = 1; i < fragmentList.size(); i++) {
            // Index size - 1 is the last fragment, so the loop returns here before touching it.
            if (i == fragmentList.size() -1) {
                return isRemovedMiddle;
            }
            Fragment tempFragment = fragmentList.get(i);
            if (tempFragment != null) {
                transaction.remove(tempFragment);
                isRemovedMiddle = true;
            }
        }
        return isRemovedMiddle;
    }

    /**
     * Returns null for a null manager, otherwise the list the manager reports, which callers can
     * pass to removeMiddleFragment.
     */
    public static List<Fragment> getAllFragments(FragmentManager manager){
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 6) != null) {
            return (List<Fragment>) ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 6).accessFunc(6, new Object[]{manager}, null);
        }
        if (manager == null){
            return null;
        }

        return manager.getFragments();
    }

    /**
     * Removes the fragment tagged tagName through CtripFragmentExchangeController. Does nothing
     * for a null context, an empty tag or a context that is not a FragmentActivity.
     */
    public static void removeFragment(Context context, String tagName) {
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 7) != null) {
            ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 7).accessFunc(7, new Object[]{context, tagName}, null);
            return;
        }
        if (context == null || TextUtils.isEmpty(tagName)) {
            return;
        }
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            CtripFragmentExchangeController.removeFragment(fragmentManager, tagName);
        }
    }

    /**
     * fragmentManager must be non-null, as it is used directly. An unknown tag finds no fragment,
     * and nothing happens.
     */
    public static void removeFragment(FragmentManager fragmentManager, String TagName) {
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 8) != null) {
            ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 8).accessFunc(8, new Object[]{fragmentManager, TagName}, null);
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TagName);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            // Running pending transactions at once makes the removal finish before this method
            // returns, so a findFragmentByTag right after no longer sees the fragment.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Reads a fragment class's tag by creating a throwaway instance, since the tag comes from the
     * instance method getTagName. A null class gives an empty string. The class must extend
     * CtripBaseFragment or the cast fails.
     */
    public static String getTagName(Class FragmentCls) {
        if (ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 9) != null) {
            return (String) ASMUtils.getInterface("b43d45eba494095087a957ceb3861d38", 9).accessFunc(9, new Object[]{FragmentCls}, null);
        }
        if (FragmentCls == null) {
            return "";
        }
        CtripBaseFragment fragment = (CtripBaseFragment) Fragment.instantiate(FoundationContextHolder.context, FragmentCls.getName());
        if (fragment != null) {
            return fragment.getTagName();
        }
        return "";
    }
}
