package com.ctrip.ct.corpvoip.android.call.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ct.corpvoip.R;

/**
 * Loading dialog: a spinner with an optional line of text; back cancels it only when the business
 * allows it.
 */
public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    private boolean bussinessCancleable = true;

    public static CtripProcessDialogFragmentV2 getInstance(Bundle bundle) {
        CtripProcessDialogFragmentV2 fragment = new CtripProcessDialogFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setContentText(CharSequence contentText) {
        mContentTxt = contentText == null ? "" : contentText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(TAG) != null) {
            CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable(TAG)).creat();
            bussinessCancleable = model.isBussinessCancleable();
            setCancelable(bIsBackable && bussinessCancleable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_loading_layout, container, false);
        view.setOnClickListener(mSpaceClickListener);
        TextView content = view.findViewById(R.id.content_text);
        if (!TextUtils.isEmpty(mContentTxt)) {
            content.setText(mContentTxt);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        return view;
    }
}
