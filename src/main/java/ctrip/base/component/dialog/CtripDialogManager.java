package ctrip.base.component.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import ctrip.android.basebusiness.activity.CtripBaseActivity;

public class CtripDialogManager {

    public static final  int DIALOG_REQUEST_CODE=8193;

    /**
     * Default Showing Dialog Fragment With DIALOG_REQUEST_CODE
     */
    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager,
                                                               CtripDialogExchangeModel model, Fragment targetFragment
            , FragmentActivity activity) {
        // Only this overload rejects a null manager up front. It then delegates with no callback
        // container, so only the model's compatibility listeners are attached.
        if (fragmentManager == null)
            throw new NullPointerException("FragmentManager can not be null!");
        return showDialogFragment(fragmentManager, model, null, targetFragment, activity);
    }

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager,
                                                               CtripDialogExchangeModel model, CtripDialogCallBackContainer container, Fragment targetFragment
            , FragmentActivity activity) {
        // This is null when the model is null, has no content text, or has an unmatched type. In
        // that case nothing is shown and null is returned.
        CtripBaseDialogFragmentV2 fragment = createDialogFragmentByModel(model);

        if(fragment != null){

            // A non-null fragment implies a non-null model, so reading the model here cannot hit a
            // null model.
            fragment.compatibilityListener = model.compatibilityListener;
            fragment.compatibilityNegativeListener =model.getCompatibilityNegativeListener();
            fragment.compatibilityPositiveListener=model.getCompatibilityPositiveListener();
            // Without a container, none of the click, dismiss, stop or cancel callbacks are set on
            // the fragment.
            if(container != null){
                fragment.singleClickCallBack = container.singleClickCallBack;
                fragment.positiveClickCallBack = container.positiveClickCallBack;
                fragment.negativeClickCallBack = container.negativeClickCallBack;
                fragment.dismissCallBack = container.dismissCallBack;
                fragment.onStopCallBack = container.onStopCallBack;
                fragment.onCancelCallBack = container.onCancelCallBack;
                fragment.containerSingleCallBack = container.containerSingleCallBack;
                // customView is only handed over to the customer dialog type; other types ignore
                // it.
                if(fragment instanceof CtripCustomerDialogFragmentV2){
                    ((CtripCustomerDialogFragmentV2)fragment).customView=container.customView;
                }
            }

        }//end fragment !=null
        //Show fragment
        if (fragment != null) {
            try {
                // Result events go to this fragment, with DIALOG_REQUEST_CODE as the request code.
                if (targetFragment != null)
                    fragment.setTargetFragment(targetFragment, DIALOG_REQUEST_CODE);
                // The tag is recorded before the transaction, so it stays in the activity's list
                // even if the commit below throws.
                if (activity instanceof CtripBaseActivity)
                    ((CtripBaseActivity) activity).getDialogFragmentTags().add(model.getTag());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(fragment, model.getTag());
                // Unlike commit(), this does not throw once state is saved. The add can then be
                // lost if the activity is recreated.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException ise) {
                // The failure is only printed. The fragment is still returned even though it may
                // not be showing.
                ise.printStackTrace();
            }
        }
        return fragment;
    }


    private static CtripBaseDialogFragmentV2 createDialogFragmentByModel(CtripDialogExchangeModel model) {

        if (model != null) {
            Bundle bundle = new Bundle();
            // This key must match the one read back in each dialog fragment's onCreate.
            bundle.putSerializable("CtripHDBaseDialogFragment", model.ctripDialogExchangeModelBuilder);
            CtripDialogType dialogType = model.getDialogType();
            // A dialog with no content text is never created, whatever its type.
            if (model.getDialogContext() != null) {
                if (dialogType == CtripDialogType.SINGLE) {
                    return CtripSingleInfoDialogFragmentV2.getInstance(bundle);
                } else if (dialogType == CtripDialogType.EXCUTE) {
                    return CtripHandleInfoDialogFragmentV2.getInstance(bundle);
                } else if (dialogType == CtripDialogType.CUSTOMER) {
                    return CtripCustomerDialogFragmentV2.getInstance(bundle);
                } else if (dialogType == CtripDialogType.PROGRESS) {
                    return CtripProcessDialogFragmentV2.getInstance(bundle);
                }
            }
        }
        return null;
    }

}
