package ctrip.base.component.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hosts a custom content view inside a full-size clickable frame. Taps outside that view go to the
 * blank-area listener.
 */
public class CtripCustomerDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    public View customView;

    public static CtripCustomerDialogFragmentV2 getInstance(Bundle bundle) {
        CtripCustomerDialogFragmentV2 f = new CtripCustomerDialogFragmentV2();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already read this builder; only the tag is taken again here.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) bundle.getSerializable(TAG);
            if (builder == null) {
                return;
            }
            CtripDialogExchangeModel dialogModel = builder.creat();
            if (dialogModel != null) {
                mDialogTag = dialogModel.getTag();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customerView = null;
        // A view assigned directly wins. Otherwise it is requested from the target fragment, then
        // from the activity.
        if (customView != null) {
            customerView = customView;
        } else {
            if (getTargetFragment() != null && getTargetFragment() instanceof CtripCustomerFragmentCallBack) {
                customerView = ((CtripCustomerFragmentCallBack) getTargetFragment()).getCustomerView(mDialogTag);
            } else if (getActivity() != null && getActivity() instanceof CtripCustomerFragmentCallBack) {
                customerView = ((CtripCustomerFragmentCallBack) getActivity()).getCustomerView(mDialogTag);
            }
        }
        FrameLayout mContent = new FrameLayout(getActivity());
        // The frame is clickable so blank-area taps reach mSpaceClickListener, which acts only
        // when bIsSpaceable is true.
        mContent.setClickable(true);
        mContent.setOnClickListener(mSpaceClickListener);
        // A view without layout params is never added, leaving an empty frame.
        if (customerView != null && customerView.getLayoutParams() != null) {
            // A view that already has a parent is skipped, since adding it again would throw
            // IllegalStateException.
            if (customerView.getParent() == null) {
                mContent.addView(customerView, customerView.getLayoutParams());
            }
            // Taps on the content are consumed here so they do not reach the frame's blank-area
            // listener.
            customerView.setClickable(true);
        }
        return mContent;
    }

}
