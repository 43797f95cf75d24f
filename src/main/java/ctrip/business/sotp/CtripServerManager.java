package ctrip.business.sotp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.base.component.CtripBaseFragment;

/**
 * Goes on to the next page of a flow inside the current activity: the fragment named by the
 * caller gets the page data and the exchange model's extra data under
 * {@link CtripBaseFragment#EXCHANGE_MODEL_KEY} and is shown in the exchange model's fragment
 * container (the content view when none is set). The first page of an activity is not put on the
 * back stack; later pages are, so back returns to the page before.
 */
public class CtripServerManager {

    public static Fragment goNext(String className, CacheBean viewData, CtripBussinessExchangeModel exchangeModel,
                                  Fragment fromFragment, FragmentActivity activity) {
        if (activity == null || className == null || className.isEmpty()) {
            return null;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(activity.getClassLoader(), className);

        CtripPageExchangeModel pageExchangeModel = new CtripPageExchangeModel();
        pageExchangeModel.setViewData(viewData);
        if (exchangeModel != null && exchangeModel.getExtraBundle() != null) {
            pageExchangeModel.setExtraData(exchangeModel.getExtraBundle());
        }
        Bundle arguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        arguments.putParcelable(CtripBaseFragment.EXCHANGE_MODEL_KEY, pageExchangeModel);
        fragment.setArguments(arguments);

        int containerId = android.R.id.content;
        if (exchangeModel != null && exchangeModel.getFragmentId() != -1) {
            containerId = exchangeModel.getFragmentId();
        }
        String tag = fragment instanceof CtripBaseFragment ? ((CtripBaseFragment) fragment).getTagName() : className;
        if (fromFragment == null && fragmentManager.getFragments().isEmpty()) {
            CtripFragmentExchangeController.initFragment(fragmentManager, fragment, tag, containerId);
        } else {
            CtripFragmentExchangeController.addFragment(fragmentManager, fragment, containerId, tag);
        }
        return fragment;
    }

    public static Fragment goNext(Class<? extends Fragment> fragmentClass, CacheBean viewData, CtripBussinessExchangeModel exchangeModel,
                                  Fragment fromFragment, FragmentActivity activity) {
        if (fragmentClass == null) {
            return null;
        }
        return goNext(fragmentClass.getName(), viewData, exchangeModel, fromFragment, activity);
    }
}
