/*
 * A wheel picker that lets new props be staged and applied together. setAdapter and
 * setStagedSelection apply their values at once and also remember them. commitStagedData then
 * reapplies the remembered adapter, selection, wrap mode and listener in a fixed order, with the
 * listener detached meanwhile. Calls that change selection in code therefore do not reach the
 * selection listener.
 */
package com.ctrip.ct.model.crn.picker;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.wheel.WheelAdapter;
import ctrip.android.basebusiness.ui.wheel.WheelPickerView;

/**
 * @description 实现暂存 additem 能力
 */
public class CRNPicker extends WheelPickerView {
    private WheelPickerView.OnItemSelectedListener mStageSelectListener;
    private WheelAdapter<String> mStageAdapter;
    /**
     * Null until a selection is staged; once set, it stays staged, so each later commit checks it
     * again.
     */
    private Integer mStagedSelection;
    /**
     * Starts as true and is only ever set from a primitive, so it is never null and each commit
     * reapplies wrap mode.
     */
    private Boolean mWrapSelector = true;

    public CRNPicker(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(WheelAdapter adapter) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 1) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 1).accessFunc(1, new Object[]{adapter}, this);
            return;
        }
        // Kept so commitStagedData can tell whether the adapter shown now is still the staged one.
        mStageAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setStagedSelection(int selectedIndex) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 2) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 2).accessFunc(2, new Object[]{new Integer(selectedIndex)}, this);
            return;
        }
        // Applied now and also kept, so a later adapter change in commit can restore this index.
        mStagedSelection = selectedIndex;
        super.setCurrentItem(selectedIndex);
    }

    public void setOnSelectListener(WheelPickerView.OnItemSelectedListener listener) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 3) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        mStageSelectListener = listener;
        super.setOnItemSelectedListener(mStageSelectListener);
    }

    public void setWrapSelector(boolean wrapSelector) {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 4) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 4).accessFunc(4, new Object[]{new Byte(wrapSelector ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mWrapSelector = wrapSelector;
        super.setWrapSelectorWheel(wrapSelector);
    }

    public void commitStagedData() {
        if (ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 5) != null) {
            ASMUtils.getInterface("761c3f58c7b11084eb93041788e26704", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Detached first so that the adapter and item changes below do not fire selection events.
        super.setOnItemSelectedListener(null);

        int prevSelection = getCurrentItem();

        // Reference comparison: for an adapter that is already current, nothing is reset. After a
        // swap, the old position is kept; for example item 3 stays 3.
        if (mStageAdapter != null && mStageAdapter != getAdapter()) {
            super.setAdapter(mStageAdapter);
            super.setCurrentItem(prevSelection);
        }
        // Compares by value after unboxing; for current item 3 and staged 5 the wheel moves to 5,
        // and for staged 3 nothing is done.
        if (mStagedSelection != null && mStagedSelection != prevSelection) {
            super.setCurrentItem(mStagedSelection);
        }
        if (mWrapSelector != null) {
            super.setWrapSelectorWheel(mWrapSelector);
        }
        // Reattached last, so later user scrolling reports selections again.
        super.setOnItemSelectedListener(mStageSelectListener);
    }
}
