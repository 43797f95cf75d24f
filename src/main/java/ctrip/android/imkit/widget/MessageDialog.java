/*
 * A centered dialog with a title, a message and confirm and cancel buttons. The constructor stores
 * the texts and click listeners and then builds the content through getDialogView, which binds the
 * views, wires both buttons and fills in the texts. An empty title or message hides its view, and
 * an empty button label keeps the label from the layout. The cancel button dismisses before
 * calling its listener, while the confirm button calls its listener first and dismisses
 * afterwards. getDialogView and both click handlers first ask ASMUtils for a handler and, when one
 * is returned, hand the call over to it.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

public class MessageDialog extends Dialog {


    /**
     * Bound in getDialogView, so these fields stay null until the constructor has built the view.
     */
    IMTextView tvTitle;
    IMTextView tvDesc;
    IMButton btnPositiveDesc;
    IMButton btnNagativeDesc;

    String title;
    String desc;
    String positiveBtnDesc;
    String nagativeBtnDesc;



    /**
     * Either listener may be null; the buttons still dismiss the dialog.
     */
    View.OnClickListener cancleListener;
    View.OnClickListener confirmListener;

    public MessageDialog(Context context, String title, String desc, String positiveBtnDesc, String nagativeBtnDesc, View.OnClickListener cancleListener, View.OnClickListener confirmListener) {
        super(context, R.style.Theme_messageDialog);
        this.title = title;
        this.desc = desc;
        this.positiveBtnDesc = positiveBtnDesc;
        this.nagativeBtnDesc = nagativeBtnDesc;
        this.cancleListener = cancleListener;
        this.confirmListener = confirmListener;
        // getDialogView reads the fields above, so they must be assigned before this call.
        setContentView(getDialogView(context));
    }


    public MessageDialog(Context context, String title, String desc, View.OnClickListener cancleListener, View.OnClickListener confirmListener) {
        // Null button labels leave both buttons with the text defined in the layout.
        this(context, title, desc,null,null,cancleListener,confirmListener);

    }

    private View getDialogView(Context context) {
        if (ASMUtils.getInterface("08fa12af345bef04824b115ad9f39111", 1) != null) {
            return (View) ASMUtils.getInterface("08fa12af345bef04824b115ad9f39111", 1).accessFunc(1, new Object[]{context}, this);
        }
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View popupWindowView = inflater.inflate(R.layout.imkit_message_dialog, null);
        // Wrap-content size with center gravity keeps the panel at its natural size in the middle
        // of the window.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER;
        popupWindowView.setLayoutParams(layoutParams);

        tvTitle = popupWindowView.findViewById(R.id.title);
        tvDesc = popupWindowView.findViewById(R.id.content);
        btnPositiveDesc = popupWindowView.findViewById(R.id.confirm);
        btnNagativeDesc = popupWindowView.findViewById(R.id.cancle);

        // The cancel handler dismisses first and then passes the clicked view to cancleListener.
        popupWindowView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("05e1ee4e5c2a9394a81f59935b4f9f81", 1) != null) {
                    ASMUtils.getInterface("05e1ee4e5c2a9394a81f59935b4f9f81", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            }
        });

        popupWindowView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("72459158fa36dc6b4cf283625f5c1e18", 1) != null) {
                    ASMUtils.getInterface("72459158fa36dc6b4cf283625f5c1e18", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The confirm listener runs while the dialog is still showing, and dismiss follows
                // it.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });

        // Hiding rather than blanking an empty title removes its space from the layout; the
        // message follows the same rule.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(desc);
        }
        // An empty label is skipped, so the layout's own button text stays in place.
        if (!TextUtils.isEmpty(positiveBtnDesc)) {
            btnPositiveDesc.setText(positiveBtnDesc);
        }
        if (!TextUtils.isEmpty(nagativeBtnDesc)) {
            btnNagativeDesc.setText(nagativeBtnDesc);
        }
        return popupWindowView;
    }


}
