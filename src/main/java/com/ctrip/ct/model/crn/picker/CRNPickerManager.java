/*
 * Exposes CRNPicker to React Native under the name "CRNPicker". Each prop setter stages or applies
 * one value on the view. React Native calls onAfterUpdateTransaction after a batch of props, and
 * that is when staged data is committed. User selections come back as PickerItemSelectEvent
 * through the UI manager's event dispatcher, and labels are supplied by a small array-backed
 * adapter. Each method first asks ASMUtils for a handler under its class key and index; a non-null
 * handler replaces the body.
 */
package com.ctrip.ct.model.crn.picker;

import android.graphics.Color;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.picker.events.PickerItemSelectEvent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.wheel.WheelAdapter;
import ctrip.android.basebusiness.ui.wheel.WheelPickerView;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class CRNPickerManager extends SimpleViewManager<CRNPicker> {
    @Override
    @NotNull
    public String getName() {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 1) != null) {
            return (String) ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 1).accessFunc(1, new Object[0], this);
        }
        // This string is the component name React Native code uses to find this manager.
        return "CRNPicker";
    }

    @Override
    @NotNull
    protected CRNPicker createViewInstance(@NotNull ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 2) != null) {
            return (CRNPicker) ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 2).accessFunc(2, new Object[]{reactContext}, this);
        }
        return new CRNPicker(reactContext);
    }

    @ReactProp(name = "items")
    public void setItems(CRNPicker view, @NotNull ReadableArray itemData) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 3) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 3).accessFunc(3, new Object[]{view, itemData}, this);
            return;
        }
        // Each item map supplies its "label" string; a null map gives an empty label, so positions
        // still match item indexes.
        if (itemData != null) {
            String[] labelList = new String[itemData.size()];
            for (int i = 0; i < itemData.size(); ++i) {
                ReadableMap map = itemData.getMap(i);
                String label = (map != null) ? map.getString("label") : "";
                labelList[i] = label;
            }
            // A null items array sets a null adapter, so the wheel shows nothing.
            view.setAdapter(new PickerAdapter(labelList));
        } else {
            view.setAdapter(null);
        }
    }

    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(CRNPicker view, boolean enabled) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 4) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 4).accessFunc(4, new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        view.setEnabled(enabled);
    }

    @ReactProp(name = "selected")
    public void setSelected(CRNPicker view, int index) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 5) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 5).accessFunc(5, new Object[]{view, new Integer(index)}, this);
            return;
        }
        // Only staged here; if an adapter change comes in the same batch, the commit step
        // reapplies it so the index points into the new items.
        view.setStagedSelection(index);
    }

    // text color
    @ReactProp(name = "selectTextColor")
    public void setSelectTextColor(CRNPicker view, String color) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 6) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 6).accessFunc(6, new Object[]{view, color}, this);
            return;
        }
        // Null or empty colour strings are ignored, leaving the old colour. Other strings go to
        // Color.parseColor, which throws on unknown formats; "#FF0000" becomes 0xFFFF0000.
        if (!TextUtils.isEmpty(color)) {
            int colorInt = Color.parseColor(color);
            view.setSelectedTextColor(colorInt);
        }
    }

    // text size
    @ReactProp(name = "selectTextSize")
    public void setSelectTextSize(CRNPicker view, int size) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 7) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 7).accessFunc(7, new Object[]{view, new Integer(size)}, this);
            return;
        }
        // Size is given in dp and converted to pixels; for example 16 at density 3.0 gives 48 px,
        // and fractions are cut off by the int cast.
        view.setSelectedTextSize((int) PixelUtil.toPixelFromDIP(size));
    }

    @ReactProp(name = "normalTextColor")
    public void setNormalTextColor(CRNPicker view, String color) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 8) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 8).accessFunc(8, new Object[]{view, color}, this);
            return;
        }
        if (!TextUtils.isEmpty(color)) {
            int colorInt = Color.parseColor(color);
            view.setNormalTextColor(colorInt);
        }
    }

    /**
     * Same dp-to-pixel conversion as the selected text size, for items that are not selected.
     */
    @ReactProp(name = "normalTextSize")
    public void setNormalTextSize(CRNPicker view, int size) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 9) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 9).accessFunc(9, new Object[]{view, new Integer(size)}, this);
            return;
        }
        view.setNormalTextSize((int) PixelUtil.toPixelFromDIP(size));
    }

    @ReactProp(name = "wrapSelector", defaultBoolean = true)
    public void setWrapSelector(CRNPicker view, boolean wrapSelector) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 10) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 10).accessFunc(10, new Object[]{view, new Byte(wrapSelector ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        view.setWrapSelector(wrapSelector);
    }

    @Override
    protected void onAfterUpdateTransaction(CRNPicker view) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 11) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 11).accessFunc(11, new Object[]{view}, this);
            return;
        }
        // The base work runs first; the commit then applies all props from the batch in one step,
        // in the order CRNPicker.commitStagedData defines.
        super.onAfterUpdateTransaction(view);
        view.commitStagedData();
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final CRNPicker view) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 12) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 12).accessFunc(12, new Object[]{reactContext, view}, this);
            return;
        }
        // Set through setOnSelectListener so the picker remembers the emitter and can reattach it
        // after each commit.
        view.setOnSelectListener(new PickerEventEmitter(view, reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()));
    }

    /**
     * Turns wheel selection callbacks into React Native events for one picker view.
     */
    private static class PickerEventEmitter implements WheelPickerView.OnItemSelectedListener {
        private final CRNPicker mReactPicker;
        private final EventDispatcher mEventDispatcher;

        public PickerEventEmitter(CRNPicker reactPicker, EventDispatcher eventDispatcher) {
            mReactPicker = reactPicker;
            mEventDispatcher = eventDispatcher;
        }

        @Override
        public void onItemSelected(WheelPickerView picker, int position) {
            if (ASMUtils.getInterface("1e28ba3fced274435c5d18d75a90f2fe", 1) != null) {
                ASMUtils.getInterface("1e28ba3fced274435c5d18d75a90f2fe", 1).accessFunc(1, new Object[]{picker, new Integer(position)}, this);
                return;
            }
            // The event is tagged with the React view id of the stored picker, not the picker
            // passed in, and carries the new position.
            mEventDispatcher.dispatchEvent(new PickerItemSelectEvent(mReactPicker.getId(), position));
        }
    }

    private static class PickerAdapter implements WheelAdapter {
        private String[] mDataList;

        public PickerAdapter(String[] l) {
            mDataList = l;
        }

        @Override
        public int getItemsCount() {
            if (ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 1) != null) {
                return (Integer) ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 1).accessFunc(1, new Object[0], this);
            }
            // A null array counts as zero items.
            return mDataList != null ? mDataList.length : 0;
        }

        @Override
        public String getItem(int position) {
            if (ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 2) != null) {
                return (String) ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
            }
            // No bounds check: a position outside 0 to length-1 throws
            // ArrayIndexOutOfBoundsException.
            return mDataList[position];
        }

        /**
         * Returns the first matching index, or -1 when the label is absent; with duplicate labels,
         * later copies are never found.
         */
        @Override
        public int indexOf(Object o) {
            if (ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 3) != null) {
                return (Integer) ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 3).accessFunc(3, new Object[]{o}, this);
            }
            // labels are not sorted, so search linearly
            return Arrays.asList(mDataList).indexOf(o);
        }
    }
}
