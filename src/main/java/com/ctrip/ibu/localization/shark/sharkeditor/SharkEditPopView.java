package com.ctrip.ibu.localization.shark.sharkeditor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ibu.localization.android.R;

/**
 * Editor dialog for one on-screen text: shows its Shark key and text, previews an edited text on
 * the view, and cancels.
 */
public class SharkEditPopView extends Dialog {

    private final TextView tvKey;
    private final EditText etContent;
    private TextView target;

    public SharkEditPopView(Context context) {
        super(context);
        setContentView(R.layout.ibu_base_view_multilan_popwindow);
        tvKey = findViewById(R.id.i18n_dialog_key);
        etContent = findViewById(R.id.etPopupText);
        Button preview = findViewById(R.id.tv_preview);
        Button submit = findViewById(R.id.tv_submit);
        Button cancel = findViewById(R.id.tv_cancel);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target != null) {
                    target.setText(etContent.getText().toString());
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "修改接口无法使用。。。", Toast.LENGTH_SHORT).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(TextView textView, String key) {
        target = textView;
        tvKey.setText(key);
        CharSequence text = textView.getText();
        etContent.setText(text);
        if (text != null) {
            etContent.setSelection(text.length());
        }
    }
}
