/*
 * Exposes DateTimePicker to React Native as the native component "DatePickerAndroid".
 * createViewInstance builds one picker per component, and the @ReactProp setters copy JavaScript
 * props onto it. onAfterUpdateTransaction shows the picker once and wires its date callback to the
 * onDateChange event that getExportedCustomDirectEventTypeConstants exports. Each method first
 * asks ASMUtils.getInterface for a handler under this class key and its own index; when one
 * exists, the arguments are boxed into an Object array and passed to accessFunc, and the body
 * below is skipped.
 */
package com.ctrip.ct.model.crn.picker;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.events.OnDateChangeEvent;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DateTimePickerManager extends SimpleViewManager<DateTimePicker>
{

    @Override
    public String getName() {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 1) != null)
            return (String)ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 1).accessFunc(1, new Object[0], this);
        // React Native matches the JavaScript component to this manager by the returned name, so
        // both sides must use the same string.
        return "DatePickerAndroid";
    }

    @Override
    protected DateTimePicker createViewInstance(ThemedReactContext reactContext) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 2) != null)
            return (DateTimePicker)ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 2).accessFunc(2, new Object[] { reactContext }, this);
        // onAfterUpdateTransaction casts view.getContext() back to ThemedReactContext, which
        // relies on the picker being built with this context.
        return new DateTimePicker(reactContext);
    }

    @ReactProp(name = "mode")
    public void setMode(DateTimePicker view, String mode) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 3) != null) {
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 3).accessFunc(3, new Object[] { view, mode }, this);
            return;
        }
        // Only "date" and "time" select a narrower type; any other string, for example "datetime",
        // selects DATE_TIME.
        if (StringUtil.equals("date", mode)) {
            view.setType(DateTimePicker.Type.DATE);
        } else if (StringUtil.equals("time", mode)) {
            view.setType(DateTimePicker.Type.TIME);
        } else {
            view.setType(DateTimePicker.Type.DATE_TIME);
        }
    }

    @ReactProp(name = "displayPast")
    public void setDisplayPast(DateTimePicker view, boolean displayPast) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 4) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 4).accessFunc(4, new Object[] { view, new Byte(displayPast ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        view.enableDisplayPast(displayPast);
    }

    @ReactProp(name = "displayDatetimeYearText")
    public void setDisplayDatetimeYearText(DateTimePicker view, boolean yearTextShow) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 5) != null) {
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 5).accessFunc(5, new Object[] { view, new Byte(yearTextShow ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        view.setData_time_showYearText(yearTextShow);
    }

    @ReactProp(name = "date")
    public void setDate(DateTimePicker view, String date) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 6) != null) {
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 6).accessFunc(6, new Object[] { view, date }, this);
            return;
        }
        // Dates arrive as strings and are turned into a Long by RNUtils.parseLong before they
        // reach the picker; the maximum and minimum dates below are converted the same way.
        Long value=RNUtils.parseLong(date);
        view.setCurrentDate(value);
    }

    @ReactProp(name = "maximumDate")
    public void setMaximumDate(DateTimePicker view, String date) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 7) != null) {
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 7).accessFunc(7, new Object[] { view, date }, this);
            return;
        }
        Long value=RNUtils.parseLong(date);
        view.setMaxDate(value);
    }

    @ReactProp(name = "minimumDate")
    public void setMinimumDate(DateTimePicker view, String date) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 8) != null) {
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 8).accessFunc(8, new Object[] { view, date }, this);
            return;
        }
        Long value=RNUtils.parseLong(date);
        view.setMinDate(value);
    }

    /**
     * React binds this method to minuteInterval through the annotation, not through its Java name,
     * and the int goes to the picker unchanged.
     */
    @ReactProp(name = "minuteInterval")
    public void setMinimumDate(DateTimePicker view, int minuteInterval) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 9) != null) {
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 9).accessFunc(9, new Object[] { view, new Integer(minuteInterval) }, this);
            return;
        }
        view.setMinuteInterval(minuteInterval);
    }


    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
       if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 10) != null)
            return (Map)ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 10).accessFunc(10, new Object[0], this);
        // Registers onDateChange as a direct event, so a dispatched OnDateChangeEvent reaches the
        // onDateChange prop of the same view only, without bubbling.
        return MapBuilder.of("onDateChange", MapBuilder.of("registrationName", "onDateChange"));
    }

    @Override
    protected void onAfterUpdateTransaction(@NotNull final DateTimePicker view) {
        if(ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 11) != null) {
            ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 11).accessFunc(11, new Object[] { view }, this);
            return;
        }
        // Runs after React has applied a batch of props, so by the time show() runs, the mode,
        // limits and date set above are already on the picker.
        super.onAfterUpdateTransaction(view);
        // The listener is set and show() is called only while isHasShowed() is false; updates for
        // which it reports true skip both and only change props.
        if (!view.isHasShowed()) {
            view.setOnDateChangeListener(new DateTimePicker.OnDateChangeListener() {
                @Override
                public void onDateChange(long date) {
                    // Each picked value, a long date, is sent as an OnDateChangeEvent tagged with
                    // the view's React id, which tells JavaScript which picker changed.
                    if(ASMUtils.getInterface("149964f931b81a428a23829503e63b66", 1) != null) {
                        ASMUtils.getInterface("149964f931b81a428a23829503e63b66", 1).accessFunc(1, new Object[] { new Long(date) }, this);
                        return;
                    }

                    ((ThemedReactContext) view.getContext()).getCatalystInstance()
                            .getNativeModule(UIManagerModule.class)
                            .getEventDispatcher()
                            .dispatchEvent(new OnDateChangeEvent(view.getId(), date));
                }
            });
            // show() follows setOnDateChangeListener, so a change made from the first display
            // already has a listener to report to.
            view.show();
        }
    }
}
