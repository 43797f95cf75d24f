/*
 * Exposes two native pickers to React Native through the plugin interface: a wheel date picker and
 * a time picker. Each method converts the JS parameter map into a small params object, where -1
 * marks a numeric field as unset and is replaced by a default, builds the dialog from Calendar
 * values, and shows it. When the user confirms, the listener turns the selection into epoch
 * milliseconds and returns it through the callback under the key "selectValue". Each entry point
 * first checks for a replacement registered under its own index; if there is one, it forwards the
 * call and returns.
 */
package com.ctrip.ct.model.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.picker.CtripTimePickerDialog;
import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.util.Calendar;

public class CRNPickerPlugin implements CRNPlugin {

  @CRNPluginMethod("showDatePicker")
  public void showDatePicker(Activity activeActivity, String pluginName, ReadableMap params, Callback callback) {
    // If a handler is registered for index 2, it receives every argument and the body below is
    // skipped; each method and listener in this class has the same guard with its own index.
    if (ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 2) != null) {
      ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 2).accessFunc(2, new Object[]{activeActivity, pluginName, params, callback}, this);
      return;
    }

    final DatePickerParams pickerParams = ReactNativeJson.convertToPOJO(params, DatePickerParams.class);

    Calendar minDate = Calendar.getInstance();
    // The lower bound is January 1 of minYear, or of 1900 when minYear is -1; the time of day
    // stays at the current clock time.
    minDate.set(Calendar.YEAR, pickerParams.minYear != -1 ? pickerParams.minYear : 1900);
    minDate.set(Calendar.MONTH, 0);
    minDate.set(Calendar.DAY_OF_MONTH, 1);

    Calendar maxDate = Calendar.getInstance();
    // Only the year is replaced, so the upper bound keeps today's month, day and time. With
    // maxYear set, the limit is today's calendar day in that year; with -1 it is simply now.
    maxDate.set(Calendar.YEAR, pickerParams.maxYear != -1 ? pickerParams.maxYear : maxDate.get(Calendar.YEAR));

    Calendar curDate = Calendar.getInstance();
    // initDate is epoch milliseconds; -1 leaves the picker positioned on the current moment.
    if (pickerParams.initDate != -1L) {
      curDate.setTimeInMillis(pickerParams.initDate);
    }

    CtripWheelDatePickDialog wheelDatePickDialog =
        new CtripWheelDatePickDialog(activeActivity, curDate, minDate, maxDate, (year, month, day) -> {
          // The listener's guard passes the callback and the selected values, with null in place
          // of an instance.
          if (ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 5) != null) {
            ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 5).accessFunc(5, new Object[]{callback, year, month, day}, null);
            return;
          }
          // Only year, month and day are set, so the returned instant keeps the current hour,
          // minute and second.
          Calendar selectDate = Calendar.getInstance();
          // Calendar get month starts from 0 !
          selectDate.set(year, month - 1, day);
          WritableMap writableMap = new WritableNativeMap();
          // putDouble is used because the bridge map has no long setter; epoch milliseconds are
          // far below 2^53, so they fit in a double without loss.
          writableMap.putDouble("selectValue", selectDate.getTimeInMillis());
          CRNPluginManager.gotoCallback(callback, writableMap);
        });
    // The labels come from params, or from the defaults declared in DatePickerParams when the
    // caller sends none.
    wheelDatePickDialog.setTitle(pickerParams.title);
    wheelDatePickDialog.setPositiveText(pickerParams.positiveText);
    wheelDatePickDialog.setNegativeText(pickerParams.negativeText);
    wheelDatePickDialog.show();
  }

  @CRNPluginMethod("showTimePicker")
  public void showTimePicker(Activity activeActivity, String pluginName, ReadableMap params, Callback callback) {
    if (ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 3) != null) {
      ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 3).accessFunc(3, new Object[]{activeActivity, pluginName, params, callback}, this);
      return;
    }

    TimePickerParams timePickerParams = ReactNativeJson.convertToPOJO(params, TimePickerParams.class);

    Calendar curDate = Calendar.getInstance();
    // -1 means now; only the hour and minute of this value are used, to preset the picker.
    if (timePickerParams.initTime != -1L) {
      curDate.setTimeInMillis(timePickerParams.initTime);
    }

    CtripTimePickerDialog ctripTimePicker = new CtripTimePickerDialog(activeActivity, (view, hour, minute) -> {
      if (ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 4) != null) {
        ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 4).accessFunc(4, new Object[]{callback, view, hour, minute}, null);
        return;
      }
      // The result is today's date with the chosen hour and minute; seconds and milliseconds come
      // from now and are not zeroed.
      Calendar selectDate = Calendar.getInstance();
      selectDate.set(Calendar.HOUR_OF_DAY, hour);
      selectDate.set(Calendar.MINUTE, minute);
      WritableMap writableMap = new WritableNativeMap();
      writableMap.putDouble("selectValue", selectDate.getTimeInMillis());
      CRNPluginManager.gotoCallback(callback, writableMap);
    }, curDate.get(Calendar.HOUR_OF_DAY), curDate.get(Calendar.MINUTE), true);
    ctripTimePicker.show();
  }

  @Override
  public String getPluginName() {
    if (ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 1) != null) {
      return (String) ASMUtils.getInterface("043e6f13d29efffa4d54f4057b9cd858", 1).accessFunc(1, new Object[0], this);
    }
    return "Picker";
  }

  /**
   * The shape read from the JS map: a title, two button labels, and numeric fields that use -1 for
   * "not given".
   */
  public static class DatePickerParams {
    public String title = "选择日期";
    String positiveText = "确定";
    String negativeText = "取消";

    int minYear = -1; // default 1900
    int maxYear = -1; // default current year

    long initDate = -1; // default current date
  }

  /**
   * initTime is epoch milliseconds, or -1 for the current time.
   */
  public static class TimePickerParams {
    long initTime = -1; // default current time
  }
}
