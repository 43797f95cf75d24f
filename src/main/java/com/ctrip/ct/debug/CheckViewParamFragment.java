/*
 * Shows a debug list of view parameters with two selector buttons and a clear button, all driving
 * one ViewParamsAdapter through integer setData codes followed by a refresh. The is_checked flag
 * given to newInstance travels through the fragment arguments, is read in onCreate and then
 * decides in onCreateView and in the first button's handler whether the adapter gets code 1 or 0.
 * Selecting either button swaps the left and right border drawables so that only the chosen one
 * shows the checked style. Each method and listener first asks ASMUtils for a handler under its
 * key and index, and when one exists passes its arguments to it and skips its own body.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.miderel.patchdispatcher.ASMUtils;

public class CheckViewParamFragment extends BaseFragment {

    private Button btnInitFrame, btnViewParam, btnClear;
    private ListView lv;
    private ViewParamsAdapter adapter;
    /**
     * Copied from the "is_checked" argument in onCreate; stays false when the fragment has no
     * arguments.
     */
    private boolean isChecked;

    private View.OnClickListener initFrameListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("b99cb54f4f459e2b3cd691f165c979bf", 1) != null) {
                ASMUtils.getInterface("b99cb54f4f459e2b3cd691f165c979bf", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Marks the left button checked and resets the right one; viewParamListener does the
            // mirror image, so at most one shows the checked border.
            btnInitFrame.setBackground(getResources().getDrawable(R.drawable.btn_left_checked_border));
            btnViewParam.setBackground(getResources().getDrawable(R.drawable.btn_right_border));

            // Uses the same code that onCreateView chose at start, 1 when opened with is_checked
            // true and 0 otherwise.
            if (isChecked) {
                adapter.setData(1);
            } else {
                adapter.setData(0);
            }
            // setData only changes the adapter's data; this call makes the ListView redraw its
            // rows from it.
            adapter.notifyDataSetChanged();

        }
    };

    private View.OnClickListener viewParamListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("09ef736806141055fae9f4d43dbff805", 1) != null) {
                ASMUtils.getInterface("09ef736806141055fae9f4d43dbff805", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            btnViewParam.setBackground(getResources().getDrawable(R.drawable.btn_right_checked_border));
            btnInitFrame.setBackground(getResources().getDrawable(R.drawable.btn_left_border));

            // Code 2 is used whatever isChecked holds.
            adapter.setData(2);
            adapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener clearOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("82303a798dc24cf337565f62fd625213", 1) != null) {
                ASMUtils.getInterface("82303a798dc24cf337565f62fd625213", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Resets the list to code 0 but leaves both button borders as they were.
            adapter.setData(0);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static CheckViewParamFragment newInstance(Boolean isChecked) {
        if (ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 1) != null) {
            return (CheckViewParamFragment) ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 1).accessFunc(1, new Object[]{isChecked}, null);
        }
        CheckViewParamFragment f = new CheckViewParamFragment();
        Bundle bl = new Bundle();
        bl.putBoolean("is_checked", isChecked);
        f.setArguments(bl);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 2) != null) {
            ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; isChecked then keeps
        // false.
        if (getArguments() != null) {
            isChecked = getArguments().getBoolean("is_checked");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 3) != null) {
            return (View) ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_check_view_param, container, false);

        btnInitFrame = view.findViewById(R.id.btn_init_frame_param);
        btnInitFrame.setOnClickListener(initFrameListener);
        btnViewParam = view.findViewById(R.id.btn_view_param);
        btnViewParam.setOnClickListener(viewParamListener);
        btnClear = view.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(clearOnclickListener);
        lv = view.findViewById(R.id.lv_content);

        // Built here, after onCreate has set isChecked, so the click listeners wired above find a
        // non-null adapter.
        adapter = new ViewParamsAdapter(mContext);
        // Without is_checked no setData call is made, so the list starts with whatever the adapter
        // holds by default.
        if (isChecked) {
            adapter.setData(1);
            adapter.notifyDataSetChanged();
        }
        lv.setAdapter(adapter);
        return view;
    }
}
