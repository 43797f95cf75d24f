/*
 * Notification dialog showing one message and a single OK button; pressing OK runs the optional
 * callback and then dismisses. Content text and gravity are stored at construction or by setter
 * and applied when onCreate inflates the layout, which is when the view fields first become
 * non-null.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import ctrip.android.imkit.R;
import ctrip.android.kit.widget.IMTextView;

public class IMKitNotifyDialog extends Dialog implements View.OnClickListener {
    private IMTextView dialogTitle, ok;
    private NotifyDialogCallback mCallback;
    private String contentText;
    private int gravity = Gravity.CENTER;

    public IMKitNotifyDialog(Context context, String contentText, NotifyDialogCallback callback) {
        super(context, R.style.imkitBottomDialog);
        setCancelable(true);
        mCallback = callback;
        this.contentText = contentText;
    }

    /**
     * Like setContentMaxLins, this only has an effect after onCreate has bound the views; earlier
     * calls return silently.
     */
    public void setBTNText(String ok) {
        if (TextUtils.isEmpty(ok))
            return;
        if (this.ok != null)
            this.ok.setText(ok);
    }

    public void setContentMaxLins(int maxLines) {
        if (dialogTitle == null)
            return;
        // A zero or negative value lifts the limit by using Integer.MAX_VALUE.
        if (maxLines > 0)
            dialogTitle.setMaxLines(maxLines);
        else
            dialogTitle.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first created, and it applies
     * only when the content text is non-empty.
     */
    public void setTextGravity(int gravity){
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_dialog_notify_content);
        dialogTitle = (IMTextView) findViewById(R.id.dialog_title);
        ok = (IMTextView) findViewById(R.id.dialog_ok);

        if(!TextUtils.isEmpty(contentText)) {
            dialogTitle.setText(contentText);
            dialogTitle.setGravity(gravity);
        }
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_ok) {
            if(mCallback != null) {
                // Cancelling with the back key dismisses without reaching onClick, so the callback
                // does not run then.
                mCallback.onClick();
            }
            dismiss();
        }
    }

    public interface NotifyDialogCallback {
        void onClick();
    }
}
