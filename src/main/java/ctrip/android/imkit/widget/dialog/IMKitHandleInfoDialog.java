/*
 * Shows a two-button confirmation dialog fragment. onCreate rebuilds an ImkitDialogModel from the
 * serialized builder in its arguments and copies its tag, title, content, sub-content, button
 * texts and gravity into fields, and onCreateView binds those fields to the inflated layout. Each
 * button click runs an optional callback and dismisses the dialog. It then reports the dialog tag
 * to the target fragment if that implements IMKitHandleInfoDialogEvent, otherwise to the host
 * activity if that does. Every method and click handler first checks ASMUtils.getInterface for its
 * key and index; when an object is returned, the call goes to its accessFunc and the body is
 * skipped.
 */
package ctrip.android.imkit.widget.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.kit.widget.IMTextView;

public class IMKitHandleInfoDialog extends ImkitHandleDialogFragment {


    private IMTextView mDlgTitle;
    private IMTextView mDlgContent;
    private IMTextView mBtnLeft;
    private IMTextView mRightBtn;
    /**
     * Built in onCreateView and attached to whichever button carries the positive action for the
     * running API level.
     */
    private View.OnClickListener mExcuitePositiveListener;
    private View.OnClickListener mExcuiteNegativeListener;
    private IMTextView subContentTextView;
    private String mOldTag;


    /**
     * Only sets the arguments Bundle; IMKitDialogManager fills it with the builder under the key
     * that onCreate reads.
     */
    public static IMKitHandleInfoDialog getInstance(Bundle bundle) {
        if (ASMUtils.getInterface("69192431928a3d7dac271dba21de01e4", 1) != null) {
            return (IMKitHandleInfoDialog) ASMUtils.getInterface("69192431928a3d7dac271dba21de01e4", 1).accessFunc(1, new Object[]{bundle}, null);
        }
        IMKitHandleInfoDialog ctripHandleInfoDialog = new IMKitHandleInfoDialog();
        ctripHandleInfoDialog.setArguments(bundle);
        return ctripHandleInfoDialog;
    }

    /**
     * 将外部设置好的对话框构造信息构建成为真正可用的业务信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("69192431928a3d7dac271dba21de01e4", 2) != null) {
            ASMUtils.getInterface("69192431928a3d7dac271dba21de01e4", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast requires the arguments to hold an ImkitDialogModelBuilder under this key.
            // creat() builds a fresh model every time onCreate runs, so a recreated fragment gets
            // its texts back from the arguments.
            ImkitDialogModel creat = ((ImkitDialogModel.ImkitDialogModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (creat != null){
                mDialogTag = creat.getTag();
                mOldTag= creat.getOldTag();
                mTitleTxt = creat.getDialogTitle();
                mPositiveBtnTxt = creat.getPostiveText();
                mNegativeBtnTxt = creat.getNegativeText();
                mContentTxt = creat.getDialogContext();
                msubContentTxt = creat.getDialogSubContext();
                // onCreateView treats a gravity of -1 as keeping the content view's layout
                // gravity.
                gravity=creat.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("69192431928a3d7dac271dba21de01e4", 3) != null) {
            return (View) ASMUtils.getInterface("69192431928a3d7dac271dba21de01e4", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View dialogView = inflater.inflate(R.layout.imkit_dialog_excute_layout, container, false);
        // Taps on the root view go to mSpaceClickListener, which the base class supplies.
        dialogView.setOnClickListener(mSpaceClickListener);
        mDlgTitle = (IMTextView) dialogView.findViewById(R.id.titel_text);
        mDlgContent = (IMTextView) dialogView.findViewById(R.id.content_text);
        subContentTextView = (IMTextView) dialogView.findViewById(R.id.subContent_text);
        // Hidden by default and shown below only when there is sub-content text.
        subContentTextView.setVisibility(View.GONE);

        // The content must be non-null here because toString() is called on it. An empty string
        // leaves the content view as it was laid out.
        if (!TextUtils.isEmpty(mContentTxt.toString())) {
            mDlgContent.setText(mContentTxt);
            if (gravity!=-1){
                mDlgContent.setGravity(gravity);
            }
            // Content containing 确认退出 gets the chat_text_22_666666 appearance. getActivity() is
            // checked first because setTextAppearance needs a Context.
            if (getActivity()!=null && mContentTxt.toString().contains("确认退出")){
                mDlgContent.setTextAppearance(getActivity(),R.style.chat_text_22_666666);
            }
        }
        if (msubContentTxt != null && !TextUtils.isEmpty(msubContentTxt.toString())) {
            subContentTextView.setText(msubContentTxt);
            subContentTextView.setVisibility(View.VISIBLE);
        }
        mBtnLeft = (IMTextView) dialogView.findViewById(R.id.lef_btn);
        mRightBtn = (IMTextView) dialogView.findViewById(R.id.right_btn);
        // The title view is made visible only when there is title text and the base-class flag
        // mHasTitle is true. The title text must be non-null, as toString() is called on it.
        if (!TextUtils.isEmpty(mTitleTxt.toString()) && mHasTitle == true) {
            mDlgTitle.setVisibility(View.VISIBLE);
            mDlgTitle.setText(mTitleTxt);
        }
        mExcuitePositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ASMUtils.getInterface("13752e1c083fac9757938d9ad2564396", 1) != null) {
                    ASMUtils.getInterface("13752e1c083fac9757938d9ad2564396", 1).accessFunc(1, new Object[]{arg0}, this);
                    return;
                }
                // The target fragment and activity are read before dismissSelf, so the dispatch
                // below uses the hosts that were attached at click time.
                Fragment targetFragment = getTargetFragment();
                FragmentActivity fragmentActivity = getActivity();
                // A failing callback is only printed, so the dismissal and the event still happen.
                try {
                    if (positiveClickCallBack != null) {
                        positiveClickCallBack.callBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissSelf();
                // Only one receiver gets the event: the target fragment if it implements
                // IMKitHandleInfoDialogEvent, else the activity if it does, else no one.
                if (targetFragment != null && targetFragment instanceof IMKitHandleInfoDialogEvent) {
                    ((IMKitHandleInfoDialogEvent) targetFragment).onPositiveBtnClick(mDialogTag);
                } else if (fragmentActivity != null && fragmentActivity instanceof IMKitHandleInfoDialogEvent) {
                    ((IMKitHandleInfoDialogEvent) fragmentActivity).onPositiveBtnClick(mDialogTag);
                }
            }
        };
        mExcuiteNegativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ASMUtils.getInterface("7f5d17becae51fd9019c48252da15db3", 1) != null) {
                    ASMUtils.getInterface("7f5d17becae51fd9019c48252da15db3", 1).accessFunc(1, new Object[]{arg0}, this);
                    return;
                }
                // Unlike the positive handler, the callback runs before the hosts are read; they
                // are still read before dismissSelf.
                try {
                    if (negativeClickCallBack != null) {
                        negativeClickCallBack.callBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment targetFragment = getTargetFragment();
                FragmentActivity fragmentActivity = getActivity();
                dismissSelf();
                if (targetFragment != null && targetFragment instanceof IMKitHandleInfoDialogEvent) {
                    ((IMKitHandleInfoDialogEvent) targetFragment).onNegtiveBtnClick(mDialogTag);
                } else if (fragmentActivity != null && fragmentActivity instanceof IMKitHandleInfoDialogEvent) {
                    ((IMKitHandleInfoDialogEvent) fragmentActivity).onNegtiveBtnClick(mDialogTag);
                }
            }
        };
        // From API 14 (ICE_CREAM_SANDWICH) on, the positive action sits on the right button and
        // the negative on the left. On older versions the two are swapped, and each label and
        // listener moves with its action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // An empty button text falls back to 确认 for the positive button and 取消 for the
            // negative one. Both button texts must be non-null, as toString() is called on them.
            if (!TextUtils.isEmpty(mPositiveBtnTxt.toString())) {
                mRightBtn.setText(mPositiveBtnTxt);
            } else {
                mRightBtn.setText("确认");
            }
            mRightBtn.setOnClickListener(mExcuitePositiveListener);
            mRightBtn.setBackgroundResource(R.drawable.imkit_btn_dialog_selector);
            if (!TextUtils.isEmpty(mNegativeBtnTxt.toString())) {
                mBtnLeft.setText(mNegativeBtnTxt);
            } else {
                mBtnLeft.setText("取消");
            }
            mBtnLeft.setOnClickListener(mExcuiteNegativeListener);
            mBtnLeft.setBackgroundResource(R.drawable.imkit_btn_dialog_selector);
        } else {
            if (!TextUtils.isEmpty(mPositiveBtnTxt.toString())) {
                mBtnLeft.setText(mPositiveBtnTxt);
            } else {
                mBtnLeft.setText("确认");
            }
            mBtnLeft.setOnClickListener(mExcuitePositiveListener);
            mBtnLeft.setBackgroundResource(R.drawable.imkit_btn_dialog_selector);
            if (!TextUtils.isEmpty(mNegativeBtnTxt.toString())) {
                mRightBtn.setText(mNegativeBtnTxt);
            } else {
                mRightBtn.setText("取消");
            }
            mRightBtn.setOnClickListener(mExcuiteNegativeListener);
            mRightBtn.setBackgroundResource(R.drawable.imkit_btn_dialog_selector);
        }
        return dialogView;
    }

}
