package ctrip.base.component.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.R;

/**
 * Single-button message dialog. Its text comes from a CtripDialogExchangeModel builder in the
 * arguments, and a button tap is reported with the dialog's tag.
 */
public class CtripSingleInfoDialogFragmentV2 extends CtripBaseDialogFragmentV2 {
    /**标题*/
    private TextView mDlgTitle;

    /** 提示内容*/
    private TextView mDlgContent;

    /** 单个操作按钮*/
    private TextView mDlgButton;


    /**
     * 获取普通提示弹框，按钮点击回调搭配CtripSingleDialogFragmentCallBack使用
     */
    public static CtripSingleInfoDialogFragmentV2 getInstance(Bundle args){
        CtripSingleInfoDialogFragmentV2 fragment = new CtripSingleInfoDialogFragmentV2();
        // onCreate reads the dialog content back from these arguments, so the builder must already
        // be stored in them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // The arguments must hold a CtripDialogExchangeModelBuilder under the key
            // "CtripHDBaseDialogFragment"; it is turned into the model here.
            CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) (getArguments().getSerializable("CtripHDBaseDialogFragment"))).creat();
            if(model != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
                mSingleBtnTxt = model.getSingleText();
                mContentTxt = model.getDialogContext();
                // These fields must be set here, before onCreateView reads them.
                gravity = model.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_error_layout, container, false);
        // A tap on the root view, outside the inner controls, goes to mSpaceClickListener.
        view.setOnClickListener(mSpaceClickListener);
        mDlgTitle= view.findViewById(R.id.titel_text);
        // The title is shown only when it has text and mHasTitle is set. Otherwise it keeps the
        // layout's default visibility.
        if(!TextUtils.isEmpty(mTitleTxt) && mHasTitle){
            mDlgTitle.setVisibility(View.VISIBLE);
            mDlgTitle.setText(mTitleTxt);
        }
        mDlgContent = view.findViewById(R.id.content_text);
        if(!TextUtils.isEmpty(mContentTxt)){
            mDlgContent.setText(mContentTxt);
            // Gravity is applied only when there is content text.
            mDlgContent.setGravity(gravity);
        }

        mDlgButton = view.findViewById(R.id.single_btn);
        mDlgButton.setClickable(true);
        // With no button text, the layout's default label stays.
        if(!TextUtils.isEmpty(mSingleBtnTxt)){
            mDlgButton.setText(mSingleBtnTxt);
        }
        mDlgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退回触发点事件处理
                Fragment callerFragment = getTargetFragment();
                FragmentActivity activity = getActivity();
                // callerFragment and activity are read before dismissSelf so they are still at
                // hand once the dialog is gone.
                dismissSelf();
                // An exception from either listener is printed and swallowed, so the target
                // fragment or activity below is still notified.
                try {
                    if (singleClickCallBack != null) {
                        singleClickCallBack.callBack();
                    }
                    if (containerSingleCallBack != null) {
                        containerSingleCallBack.onSingleBtnClick(mDialogTag);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // The target fragment wins. The activity is told only when the target fragment is
                // missing or does not implement the callback.
                if(callerFragment != null && callerFragment instanceof CtripSingleDialogFragmentCallBack){
                    ((CtripSingleDialogFragmentCallBack) callerFragment).onSingleBtnClick(mDialogTag);
                } else if(activity != null && activity instanceof CtripSingleDialogFragmentCallBack){
                    ((CtripSingleDialogFragmentCallBack) activity).onSingleBtnClick(mDialogTag);
                }
            }
        });
        return view;
    }
}
