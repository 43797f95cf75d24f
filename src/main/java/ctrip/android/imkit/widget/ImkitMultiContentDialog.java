/*
 * A non-cancelable two-button confirmation dialog filled from a MultiContentModel.
 * showNetConfirmDialog and showCommonConfirmDialog build a single-text model and pass it to
 * showActionDialog, which creates and shows the dialog. onCreate inflates the layout and shows
 * either a receiver block (avatar, name, and image or file text) or a title with an optional
 * subtitle. onClick notifies the callback, if any, then dismisses. Each method first checks
 * ASMUtils for an interface and defers to it when one is returned.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.kit.widget.IMTextView;

public class ImkitMultiContentDialog extends Dialog implements View.OnClickListener {
    private IMTextView cancel;
    /**
     * May be null; button clicks still dismiss the dialog.
     */
    private MultiDialogCallback mCallback;
    /**
     * If this is null, onCreate dismisses the dialog at once.
     */
    private MultiContentModel mModel;
    private IMTextView ok;
    private ImageView receiverImg;
    private IMTextView receiverName;
    private IMTextView fileName;
    private ImageView sendImg;
    private IMTextView singleTextTitle;
    private IMTextView singleTextSubTitle;

    public interface MultiDialogCallback {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * isMultiLayout decides which fields are read: avatar, receiverName, contentImg, contentType,
     * contentText and isGroupChat for the receiver block, or textTitle and textSubTitle for the
     * single-text layout. leftText and rightText are read in both cases.
     */
    public static class MultiContentModel {
        public String avatar;
        public String contentText;
        public String contentImg;
        public String contentType;

        public String receiverName;
        public boolean isMultiLayout;
        public boolean isGroupChat;
        public String textTitle;
        public Spannable textSubTitle;
        /**
         * Labels for the cancel and ok buttons; an empty value keeps the layout's own label.
         */
        public String leftText;
        public String rightText;
    }

    public ImkitMultiContentDialog(Context context, int style,
            MultiContentModel model, MultiDialogCallback callback) {
        super(context, style);
        // Back presses and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false);
        this.mCallback = callback;
        this.mModel = model;
    }

    protected void onCreate(Bundle bundle) {
        if (ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 1) != null) {
            ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 1).accessFunc(1, new Object[]{bundle}, this);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.imkit_dialog_multi_content);
        View findViewById = findViewById(R.id.dialog_multi_content);
        singleTextTitle = (IMTextView) findViewById(R.id.dialog_text_title);
        singleTextSubTitle = (IMTextView) findViewById(R.id.dialog_text_sub_title);
        // A null model closes the dialog before any button gets a listener.
        if (this.mModel == null) {
            dismiss();
            return;
        }
        if (this.mModel.isMultiLayout) {
            findViewById.setVisibility(View.VISIBLE);
            singleTextTitle.setVisibility(View.GONE);
            singleTextSubTitle.setVisibility(View.GONE);
            receiverImg = (ImageView) findViewById(R.id.dialog_receiver_avatar);
            receiverName = (IMTextView) findViewById(R.id.dialog_receiver_name);
            fileName = (IMTextView) findViewById(R.id.dialog_send_file_name);
            sendImg = (ImageView) findViewById(R.id.dialog_send_img);
            receiverName.setText(mModel.receiverName);
            // Group chats and one-to-one chats load the avatar through different loaders.
            if (mModel.isGroupChat) {
                IMImageLoaderUtil.displayGroupAvatar(mModel.avatar, receiverImg);
            } else {
                IMImageLoaderUtil.displayChatAvatar(mModel.avatar, receiverImg);
            }
            // An image replaces the file-name line. Without one, the line joins type and text, so
            // "PDF " and "report" show as "PDF report".
            if (!TextUtils.isEmpty(mModel.contentImg)) {
                sendImg.setVisibility(View.VISIBLE);
                IMImageLoaderUtil.displayCommonImg(mModel.contentImg, sendImg);
                fileName.setVisibility(View.GONE);
            } else {
                fileName.setText(mModel.contentType + mModel.contentText);
            }
        } else {
            findViewById.setVisibility(View.GONE);
            singleTextTitle.setVisibility(View.VISIBLE);
            singleTextTitle.setText(mModel.textTitle);
            // When the subtitle is empty, its visibility is left as the layout sets it.
            if (!TextUtils.isEmpty(mModel.textSubTitle)) {
                singleTextSubTitle.setText(mModel.textSubTitle);
                singleTextSubTitle.setVisibility(View.VISIBLE);
            }
        }
        ok = (IMTextView) findViewById(R.id.dialog_ok);
        if (!TextUtils.isEmpty(mModel.rightText)) {
            ok.setText(mModel.rightText);
        }
        cancel = (IMTextView) findViewById(R.id.dialog_cancel);
        if (!TextUtils.isEmpty(mModel.leftText)) {
            cancel.setText(mModel.leftText);
        }
        // Listeners are attached last, so a dialog built with a null model never reacts to clicks.
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public void onClick(View view) {
        if (ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 2) != null) {
            ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        // The callback runs before dismiss, so it sees the dialog still showing.
        if (id == R.id.dialog_cancel) {
            if (this.mCallback != null) {
                this.mCallback.onLeftClick();
            }
            dismiss();
        } else if (id == R.id.dialog_ok) {
            if (this.mCallback != null) {
                this.mCallback.onRightClick();
            }
            dismiss();
        }
    }

    public static void showActionDialog(Context context, MultiContentModel contentModel, MultiDialogCallback multiDialogCallback) {
        if (ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 3) != null) {
            ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 3).accessFunc(3, new Object[]{context, contentModel, multiDialogCallback}, null);
            return;
        }
        // With a null context nothing is shown and the callback is never called.
        if (context == null) {
            return;
        }
        new ImkitMultiContentDialog(context, R.style.imkitBottomDialog, contentModel, multiDialogCallback).show();
    }

    public static void showNetConfirmDialog(Context context, String text, MultiDialogCallback multiDialogCallback) {
        if (ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 4) != null) {
            ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 4).accessFunc(4, new Object[]{context, text, multiDialogCallback}, null);
        } else if (!(context == null || TextUtils.isEmpty(text))) {
            MultiContentModel contentModel = new MultiContentModel();
            contentModel.isMultiLayout = false;
            contentModel.textTitle = text;
            showActionDialog(context, contentModel, multiDialogCallback);
        }
    }

    /**
     * rightText labels the ok button and leftText labels the cancel button; note that rightText
     * comes first among the parameters.
     */
    public static void showCommonConfirmDialog(Context context, String text, Spannable spannable, String rightText, String leftText, MultiDialogCallback multiDialogCallback) {
        if (ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 5) != null) {
            ASMUtils.getInterface("d2605b8f2b0b8653eb5dcef5e53d3b06", 5).accessFunc(5, new Object[]{context, text, spannable, rightText, leftText, multiDialogCallback}, null);
        } else if (!(context == null || TextUtils.isEmpty(text))) {
            MultiContentModel contentModel = new MultiContentModel();
            contentModel.isMultiLayout = false;
            contentModel.textTitle = text;
            contentModel.textSubTitle = spannable;
            contentModel.rightText = rightText;
            contentModel.leftText = leftText;
            showActionDialog(context, contentModel, multiDialogCallback);
        }
    }
}
