/*
 * Shows a two-button tips dialog and reports which button was tapped to a DialogClickCallback
 * given at construction. onCreate inflates the layout and binds both buttons to one shared
 * listener, so the button fields stay null until the dialog is first created. Each tap dismisses
 * the dialog before the callback runs.
 */
package ctrip.android.map.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.R;

public class GoogleMapTipsDialog extends Dialog {
    /**
     * Uses the map_dialog style; callback may be null, in which case a tap only dismisses the
     * dialog.
     */
    public GoogleMapTipsDialog(Context context,DialogClickCallback callback){
        super(context, R.style.map_dialog);
        this.callback=callback;
    }
    TextView sureButton;
    TextView navigateButton;
    DialogClickCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("209164fda4551dc0edaeb657689a313e", 1) != null) {
            ASMUtils.getInterface("209164fda4551dc0edaeb657689a313e", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.google_map_dialog_bg);
        setContentView(R.layout.google_map_tips_dialog);
        sureButton=(TextView)findViewById(R.id.sure_btn);
        navigateButton=(TextView)findViewById(R.id.navigate_btn);
        sureButton.setOnClickListener(onClickListener);
        navigateButton.setOnClickListener(onClickListener);
        // Only taps outside the window are blocked from cancelling; this call does not change
        // whether the back key cancels.
        setCanceledOnTouchOutside(false);
    }
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("f2660af75b490f673642494ff32c6339", 1) != null) {
                ASMUtils.getInterface("f2660af75b490f673642494ff32c6339", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            int id = v.getId();
            // Views with ids other than the two buttons are ignored, and dismiss() runs before the
            // callback in both branches.
            if (id == R.id.sure_btn) {
                dismiss();
                if (callback!=null) callback.onPositiveBtnClick();
            } else if (id == R.id.navigate_btn) {
                dismiss();
                if (callback!=null) callback.onNegtiveBtnClick();
            }
        }
    };
    /**
     * onPositiveBtnClick answers sure_btn and onNegtiveBtnClick answers navigate_btn.
     */
    public interface DialogClickCallback{
        public void onPositiveBtnClick();
        public void onNegtiveBtnClick();
    }
}
