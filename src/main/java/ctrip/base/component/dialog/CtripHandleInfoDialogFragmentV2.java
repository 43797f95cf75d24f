package ctrip.base.component.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.R;

import ctrip.foundation.util.StringUtil;

/**
 * Two-button confirm dialog whose texts come from the serialized model builder in its arguments.
 */
public class CtripHandleInfoDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    private TextView mDlgTitle;
    private TextView mDlgContent;

    private TextView mBtnLeft;
    private TextView mRightBtn;
    private TextView subContentTextView;

    private View.OnClickListener mExcuitePositiveListener;
    private View.OnClickListener mExcuiteNegativeListener;

    private CtripDialogType mOldDialogTag;
    private String mOldTag;


    public static CtripHandleInfoDialogFragmentV2 getInstance(Bundle bundle){


        CtripHandleInfoDialogFragmentV2 ctripHandleDialogFragment = new CtripHandleInfoDialogFragmentV2();
        // The arguments must carry the builder under "CtripHDBaseDialogFragment", or onCreate
        // leaves every text field unset.
        ctripHandleDialogFragment.setArguments(bundle);

        return ctripHandleDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without arguments, all text fields keep their inherited defaults.
        if (getArguments() != null) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
            CtripDialogExchangeModel model = ctripDialogExchangeModelBuilder.creat();
            if (model != null) {
                mDialogTag                  = model.getTag();
                mOldTag                     = model.getOldTag();
                mOldDialogTag               = model.getOldCtripDialogType();
                this.mTitleTxt              = model.getDialogTitle();
                this.mPositiveBtnTxt        = model.getPostiveText();
                this.mNegativeBtnTxt        = model.getNegativeText();
                this.mContentTxt            = model.getDialogContext();
                this.msubContentTxt         = model.getDialogSubContext();
                // A gravity of -1 keeps the layout's own content gravity; see onCreateView.
                this.gravity                = model.getGravity();
            }//end  model != null
        }//end getArguments


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_excute_layout, container, false);
        view.setOnClickListener(mSpaceClickListener);
        mDlgTitle = ((TextView) view.findViewById(R.id.titel_text));
        mDlgContent = ((TextView) view.findViewById(R.id.content_text));
        subContentTextView = ((TextView) view.findViewById(R.id.subContent_text));
        // Sub-content starts hidden and is shown only when its text is non-empty.
        subContentTextView.setVisibility(View.GONE);

        if (!StringUtil.emptyOrNull(mContentTxt.toString())) {
            mDlgContent.setText(mContentTxt);
            // Gravity applies only when content is non-empty and gravity is not -1.
            if(gravity!=-1){
                mDlgContent.setGravity(gravity);
            }
        }
        if (msubContentTxt!=null&&StringUtil.isNotEmpty(msubContentTxt.toString())) {
            subContentTextView.setText(msubContentTxt);
            subContentTextView.setVisibility(View.VISIBLE);
        }


        mBtnLeft = ((TextView) view.findViewById(R.id.lef_btn));
        mRightBtn = (TextView) view.findViewById(R.id.right_btn);

        // The title is shown only when it is non-empty and mHasTitle is set; otherwise its layout
        // visibility is left as is.
        if (!StringUtil.emptyOrNull(mTitleTxt.toString())&&mHasTitle) {
            mDlgTitle.setVisibility(View.VISIBLE);
            mDlgTitle.setText(mTitleTxt);
        }

        mExcuitePositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target and activity are read before dismissSelf(), so routing uses the
                // references held at click time.
                Fragment targetFragment = getTargetFragment();
                FragmentActivity ac = getActivity();
                // A throwing callback is printed and swallowed, so the dialog still dismisses and
                // the event still goes out.
                try {
                    if(positiveClickCallBack != null){
                        positiveClickCallBack.callBack();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                dismissSelf();
                // Only one receiver gets the event: the target fragment if it implements the
                // interface, else the activity.
                if (targetFragment!=null&&targetFragment instanceof CtripHandleDialogFragmentEvent){
                    ((CtripHandleDialogFragmentEvent)targetFragment).onPositiveBtnClick(mDialogTag);
                }else if (ac!=null&&ac instanceof CtripHandleDialogFragmentEvent){
                    ((CtripHandleDialogFragmentEvent)ac).onPositiveBtnClick(mDialogTag);
                }

            }
        };
        mExcuiteNegativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the callback runs before target and activity are read; both still happen
                // before dismissSelf().
                try {
                    if(negativeClickCallBack != null){
                        negativeClickCallBack.callBack();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                Fragment targetFragment = getTargetFragment();
                FragmentActivity ac = getActivity();

                dismissSelf();
                if (targetFragment!=null&&targetFragment instanceof CtripHandleDialogFragmentEvent){
                    ((CtripHandleDialogFragmentEvent)targetFragment).onNegtiveBtnClick(mDialogTag);
                }else if (ac!=null&&ac instanceof CtripHandleDialogFragmentEvent){
                    ((CtripHandleDialogFragmentEvent)ac).onNegtiveBtnClick(mDialogTag);
                }
            }
        };

        // From API 14 on, positive sits on the right and negative on the left; below that the
        // sides are swapped. Listeners follow the text, not the position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            if (!StringUtil.emptyOrNull(mPositiveBtnTxt.toString())) {
                mRightBtn.setText(mPositiveBtnTxt);
            } else {
                // An empty positive text falls back to R.string.ok; an empty negative text falls
                // back to R.string.cancel.
                mRightBtn.setText(R.string.ok);
            }
            mRightBtn.setOnClickListener(mExcuitePositiveListener);
            mRightBtn.setBackgroundResource(R.drawable.common_btn_dialog_selector);

            if (!StringUtil.emptyOrNull(mNegativeBtnTxt.toString())) {
                mBtnLeft.setText(mNegativeBtnTxt);
            } else {
                mBtnLeft.setText(R.string.cancel);
            }
            mBtnLeft.setOnClickListener(mExcuiteNegativeListener);
            mBtnLeft.setBackgroundResource(R.drawable.common_btn_dialog_selector);

        } else {
            if (!StringUtil.emptyOrNull(mPositiveBtnTxt.toString())) {
                mBtnLeft.setText(mPositiveBtnTxt);
            } else {
                mBtnLeft.setText(R.string.ok);
            }
            mBtnLeft.setOnClickListener(mExcuitePositiveListener);
            mBtnLeft.setBackgroundResource(R.drawable.common_btn_dialog_selector);

            if (!StringUtil.emptyOrNull(mNegativeBtnTxt.toString())) {
                mRightBtn.setText(mNegativeBtnTxt);
            } else {
                mRightBtn.setText(R.string.cancel);
            }
            mRightBtn.setOnClickListener(mExcuiteNegativeListener);
            mRightBtn.setBackgroundResource(R.drawable.common_btn_dialog_selector);
        }

        return view;
    }


}
