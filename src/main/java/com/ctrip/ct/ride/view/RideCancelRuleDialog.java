/*
 * A dialog fragment that shows a cancellation rule text, passed in through its arguments under
 * KEY_CANCEL_RULE. A close button dismisses it. The view is inflated in onCreateView, and the text
 * is filled in onActivityCreated, once the view exists.
 */
package com.ctrip.ct.ride.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.miderel.patchdispatcher.ASMUtils;

public class RideCancelRuleDialog extends BaseDialogFragment {

    /**
     * The argument key under which the caller puts the rule text before showing the dialog.
     */
    public static final String KEY_CANCEL_RULE = "KEY_CANCEL_RULE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 1) != null) {
            ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog and its view are created, so that it
        // applies to them.
        setStyle(STYLE_NORMAL, R.style.CancelRuleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 2) != null) {
            return (View) ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }

        View rootView = inflater.inflate(R.layout.fragment_cancel_rule, container, false);
        // The close button only dismisses. No result is sent back to the caller.
        rootView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 4) != null) {
                ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 4).accessFunc(4, new Object[]{v}, this);
                return;
            }

            dismiss();
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 3) != null) {
            ASMUtils.getInterface("2afb562d252c0cb7380b7f4330590fc8", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Without arguments, or with an empty rule text, the text view keeps whatever the layout
        // gives it.
        if (getArguments() == null) return;
        String cancelRuleText = getArguments().getString(KEY_CANCEL_RULE);
        // getView() can be null if onCreateView produced no view, so the lookup is guarded as well
        // as the text.
        if (!TextUtils.isEmpty(cancelRuleText) && getView() != null) {
            TextView textView = getView().findViewById(R.id.tv_cancel_rule);
            textView.setText(cancelRuleText);
        }
    }

}
