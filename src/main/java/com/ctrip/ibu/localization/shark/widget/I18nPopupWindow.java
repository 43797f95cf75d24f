/*
 * A popup that shows an i18n view's key and its current string in an editable field, placed just
 * above that view. The preview button passes the edited string to the registered PopupWindowClick,
 * the submit button only shows a toast, and cancel dismisses the popup. showPopupWindow toggles,
 * so calling it again while the popup is visible closes it.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ibu.localization.android.R;

public class I18nPopupWindow extends PopupWindow {
    private TextView tvKey;
    private EditText etCotent;
    private View contentView;
    private PopupWindowClick callback;

    /**
     * 创建PopupWindow
     *
     * @param context 上下文
     */
    public I18nPopupWindow(Context context) {

        LayoutInflater mLayoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.ibu_base_view_multilan_popwindow, null);
        setContentView(contentView);


        // Width is the screen width less 200 pixels; for example, a 1080-pixel-wide screen gives
        // 880.
        this.setWidth(context.getResources().getDisplayMetrics().widthPixels - 200);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText inside can take keyboard input.
        this.setFocusable(true);

        Button buttonfamily = (Button) contentView.findViewById(R.id.tv_preview);
        Button buttonallspend = (Button) contentView.findViewById(R.id.tv_submit);
        Button tv_cancel = (Button) contentView.findViewById(R.id.tv_cancel);

        etCotent = (EditText) contentView.findViewById(R.id.etPopupText);
        tvKey = (TextView) contentView.findViewById(R.id.i18n_dialog_key);
        //预览按钮
        buttonfamily.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // With no listener set, pressing preview does
                                                // nothing.
                                                if (callback != null) {
                                                    callback.clickPreview(etCotent.getText().toString());
                                                }
                                            }
                                        }
        );

        //提交按钮
        buttonallspend.setOnClickListener(new View.OnClickListener() {

                                              @Override
                                              public void onClick(View v) {
                                                  // Submit only shows this message; clickSubmit is
                                                  // never called from here.
                                                  Toast.makeText(buttonallspend.getContext(), "修改接口无法使用。。。", Toast.LENGTH_SHORT).show();
                                              }
                                          }
        );

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }

    /**
     * Replaces any earlier listener; passing null turns preview into a no-op.
     */
    public void setClickLisenter(PopupWindowClick callback) {
        this.callback = callback;
    }


    public void showPopupWindow(II18nView view) {

        if (!this.isShowing()) {

            String fullTextWithAppidAttr = view.getI18nText();

            int[] location = new int[2];
            view.getI18nView().getLocationOnScreen(location);
            etCotent.setText(view.getI18nText());
            tvKey.setText(view.getI18nKey());
            if (!TextUtils.isEmpty(fullTextWithAppidAttr)) {
                // Puts the cursor at the end of the string; this is skipped when the string is
                // empty.
                etCotent.setSelection(fullTextWithAppidAttr.length());
            }

            // The content is measured with no constraints so its height is known before it is
            // shown. The popup's top is then set that far above the view's top edge; for example,
            // a view at y=800 with a content height of 300 gives y=500.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            this.showAtLocation(view.getI18nView(), Gravity.NO_GRAVITY, location[0], location[1] - this.getContentView().getMeasuredHeight());

        } else {
            this.dismiss();
        }
    }


    public interface PopupWindowClick {
        void clickSubmit(String newText);

        void clickPreview(String newText);
    }


}
