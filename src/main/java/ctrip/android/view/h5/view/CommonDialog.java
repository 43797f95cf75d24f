/*
 * Shows a titleless message dialog with a positive button and an optional negative button.
 * onCreateView inflates the layout, and initview finds the message view and both buttons and wires
 * up their clicks. The click handlers read the listener fields at click time, so listeners may be
 * set before or after the view exists. setText and setSingle touch the views directly, so they
 * only work after onCreateView has run. Each method first asks ASMUtils for a replacement keyed by
 * this class's string and the method's number; when one is returned, the call goes there and the
 * body below is skipped.
 */
package ctrip.android.view.h5.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.R;

public class CommonDialog extends DialogFragment {


    /**
     * Inflated layout root. It is null until onCreateView runs, and initview looks up the child
     * views in it.
     */
    private View rootView;
    private TextView mTvContent;
    /**
     * Kept as a field so setSingle can hide or show it. The positive button is only needed inside
     * initview.
     */
    private Button negtiveBn;
    /**
     * Optional callbacks. Either may be null, in which case its button just dismisses the dialog.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negtiveListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 1) != null)
            return (View) ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        // The title feature is removed before the layout is inflated, while the dialog's content
        // is not yet set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside dismisses the dialog without calling either listener.
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.hybrid_layout_dialog, container);
        initview();
        return rootView;
    }

    private void initview() {
        if (ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 2) != null) {
            ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mTvContent = (TextView) rootView.findViewById(R.id.message);
        negtiveBn = (Button) rootView.findViewById(R.id.negtive);
        Button positiveBn = (Button) rootView.findViewById(R.id.positive);
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("305b9ae848a882143ea3fe47541182f7", 1) != null) {
                    ASMUtils.getInterface("305b9ae848a882143ea3fe47541182f7", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The callback runs first, then the dialog closes whether or not a listener was
                // set.
                if (negtiveListener != null) {
                    negtiveListener.onClick(v);
                }
                CommonDialog.this.dismiss();
            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("c8a873b952fd0bd5b0aef55b0402f081", 1) != null) {
                    ASMUtils.getInterface("c8a873b952fd0bd5b0aef55b0402f081", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Same order as the negative button: callback, then dismiss.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                CommonDialog.this.dismiss();
            }
        });
    }

    public void setText(CharSequence text) {
        if (ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 3) != null) {
            ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 3).accessFunc(3, new Object[]{text}, this);
            return;
        }
        // Calling this before onCreateView throws a NullPointerException, since mTvContent is only
        // set by initview.
        mTvContent.setText(text);
    }

    public void setSingle(boolean isSingle) {
        if (ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 4) != null) {
            // The flag is passed to the dispatcher boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 4).accessFunc(4, new Object[]{new Byte((byte) (isSingle ? 1 : 0))}, this);
            return;
        }
        if (isSingle) {
            // GONE takes the button out of layout instead of just hiding it; passing false makes
            // it visible again.
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(View.OnClickListener positiveListener) {
        if (ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 5) != null) {
            ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 5).accessFunc(5, new Object[]{positiveListener}, this);
            return;
        }
        this.positiveListener = positiveListener;
    }

    public void setNegtiveButton(View.OnClickListener negtiveListener) {
        if (ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 6) != null) {
            ASMUtils.getInterface("1eb85f6b5fb4f33c9ac0d9cf25633d49", 6).accessFunc(6, new Object[]{negtiveListener}, this);
            return;
        }
        this.negtiveListener = negtiveListener;
    }


}
