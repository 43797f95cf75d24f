/*
 * Shows the app's modal dialogs, toasts, pickers, progress dialogs, notifications, drop-down
 * popups and window-level views through Android framework builders. Every public method first asks
 * ASMUtils.getInterface for an entry under one fixed key and its own index (1 to 29). If an entry
 * exists, the arguments are boxed into an Object array and passed to accessFunc, and its result
 * replaces the local body. Shorter overloads fill in defaults such as the current date or time,
 * platform OK/Cancel labels or a 100-step range, then call the fullest overload, which builds and
 * shows the UI. Most builders run inside try/catch, so a failure prints a stack trace instead of
 * throwing.
 */
package com.ctrip.ct.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.ui.widget.CustomDialog;
import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Calendar;

/**
 * Stateless holder of static helpers. The TAG constant is its only field, and nothing shown reads
 * it.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public final class DialogUtils
{

  private static final String TAG = "com.ctrip.ct.util.DialogUtils";

  /**
   * Shows a full-screen, non-cancelable CustomDialog holding a rotating image and returns it. The
   * caller owns the dialog and must dismiss it, because back presses cannot close it.
   */
  public static Dialog showLoadingDialog(Activity act)
  {
    // Dispatch index 1. When accessFunc handles the call, its return value is cast to Dialog and
    // returned in place of the local dialog.
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 1) != null)
    {
     return  (Dialog) ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 1).accessFunc(1, new Object[]{act}, null);
    }
    // The root of R.layout.progress_round must be an ImageView, or this cast throws, since this
    // method has no try/catch.
    ImageView loadingAnim = (ImageView) ((LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_round, null);
    Animation rotateAnimation = AnimationUtils.loadAnimation(act, R.anim.frame_loading_rotate);
    loadingAnim.setAnimation(rotateAnimation);

    CustomDialog mDialog = new CustomDialog(act);
    // Non-cancelable, so the spinner stays until code dismisses the returned dialog.
    mDialog.setCancelable(false);
    mDialog.addContentView(loadingAnim, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT));
    mDialog.show();

    return mDialog;
  }
  /**
   * Asks the user to confirm leaving the app. Returns the shown IOSConfirm, or null if building or
   * showing it threw.
   */
  public static Dialog showConfirmExitAppDialog(Activity act){
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 2) != null)
    {
      return  (Dialog) ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 2).accessFunc(2, new Object[]{act}, null);
    }

      // A null Activity falls back to CorpEngine.currentActivity(), so callers without an Activity
      // can still use this.
      if(act == null){
          act = CorpEngine.currentActivity();
      }
  try{
  IOSConfirm.Builder builder = new IOSConfirm.Builder(act);
    // The message comes from a context wrapped for Config.CURRENT_LANGUAGE, so it follows the
    // app's chosen language rather than the device locale, while both button labels come from
    // Shark keys.
    builder.setMessage(MyContextWrapper.wrap(CorpContextHolder.getContext(), Config.CURRENT_LANGUAGE).getResources().getString(R.string.exit_message));
    builder.setPositiveButton(Shark.getString("key.corp.base.ok", new Object[0]),
        new DialogInterface.OnClickListener() {
          // On confirm, ActivityUtils.exitApp() runs before the dialog is cancelled. Booleans and
          // ints passed to accessFunc are boxed as Integer here and as Byte 1/0 elsewhere.
          public void onClick(DialogInterface dialog, int which) {
            if (ASMUtils.getInterface("668646dd68268e5da9ccf8f32f230777", 1) != null)
            {
              ASMUtils.getInterface("668646dd68268e5da9ccf8f32f230777", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
              return;
            }
            ActivityUtils.exitApp();
            dialog.cancel();
          }
        });
    builder.setNegativeButton(Shark.getString("key.corp.base.cancel", new Object[0]),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (ASMUtils.getInterface("5172c58cd1bfa70245493740ed773a4b", 1) != null)
            {
              ASMUtils.getInterface("5172c58cd1bfa70245493740ed773a4b", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
              return;
            }
            dialog.cancel();  }
        });

   final IOSConfirm dialog = builder.createConfirm();
    dialog.show();
    return dialog;
  }
  catch(Exception e){
    e.printStackTrace();
  }
    return null;
  }
  /**
   * Single-button alert with the platform OK label. It cannot be cancelled with back, so the user
   * must press OK, and onClickListener may be null to just close it.
   */
  public static void showAlert(Context context, String title, String msg, DialogInterface.OnClickListener onClickListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 3) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 3).accessFunc(3, new Object[]{context, title, msg, onClickListener}, null);
      return;
    }
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(false);
      builder.setTitle(title);
      builder.setMessage(msg);
      builder.setPositiveButton(android.R.string.ok, onClickListener);
      builder.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * onClickListener must hold at least one listener, and two when showConfirm is true. A shorter
   * array throws inside the try, so the exception is printed and no dialog appears.
   */
  public static void showAlert(Context context, boolean showConfirm, String title, String msg, String postiveTxt, String negativeTxt, boolean touchjudge, DialogInterface.OnClickListener... onClickListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 4) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 4).accessFunc(4, new Object[]{context, new Byte(showConfirm ? (byte)1 : (byte)0), title, msg, postiveTxt, negativeTxt, new Byte(touchjudge ? (byte)1 : (byte)0), onClickListener}, null);
      return;
    }
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(false);
      builder.setMessage(msg);
      builder.setTitle(title);
      builder.setPositiveButton(postiveTxt, onClickListener[0]);
      if (showConfirm)
      {
        builder.setNegativeButton(negativeTxt, onClickListener[1]);
      }
      // The dialog starts non-cancelable. Only a true touchjudge turns cancelling back on, and a
      // false value leaves it non-cancelable.
      if (touchjudge)
      {
        builder.setCancelable(touchjudge);
      }
      builder.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Passes null for both button labels so the full overload substitutes the platform OK and Cancel
   * strings.
   */
  public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener... onClickListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 5) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 5).accessFunc(5, new Object[]{context, title, msg, onClickListener}, null);
      return;
    }
    showConfirmDialog(context, title, msg, null, null, onClickListener);
  }

  /**
   * Button layout depends on how many listeners arrive. Zero (or a null array) gives a lone
   * positive button that just closes. One gives positive plus a negative button that only closes.
   * Two or more wire index 0 to positive and index 1 to negative, and extras are ignored.
   */
  public static void showConfirmDialog(Context context, String title, String msg, String positiveBtn, String negativeBtn, DialogInterface.OnClickListener... onClickListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 6) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 6).accessFunc(6, new Object[]{context, title, msg, positiveBtn, negativeBtn, onClickListener}, null);
      return;
    }
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(false);
      builder.setTitle(title);
      builder.setMessage(msg);

      // Null labels are replaced with android.R.string.ok and cancel. A non-null empty string is
      // kept as is.
      if (positiveBtn == null)
        positiveBtn = context.getString(android.R.string.ok);
      if (negativeBtn == null)
        negativeBtn = context.getString(android.R.string.cancel);

      // With no listeners, no negative button is added at all, so the dialog has a single button.
      if ((onClickListener != null) && (onClickListener.length > 0))
      {
        builder.setPositiveButton(positiveBtn, onClickListener[0]);

        if (onClickListener.length > 1)
          builder.setNegativeButton(negativeBtn, onClickListener[1]);
        else
          builder.setNegativeButton(negativeBtn, null);
      }
      else
      {
        builder.setPositiveButton(positiveBtn, null);
      }

      builder.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Forwards with null button labels so the full overload picks the platform OK and Cancel texts.
   */
  public static void showConfirmAndCheckDialog(Context context, String title, String msg, String checkText, final OnConfirmAndCheckDialogClickListener... onClickListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 7) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 7).accessFunc(7, new Object[]{context, title, msg, checkText, onClickListener}, null);
      return;
    }
    showConfirmAndCheckDialog(context, title, msg, null, null, checkText, onClickListener);
  }

  /**
   * Like showConfirmDialog, but the body is a vertical layout with the message and a checkbox.
   * Each button reports whether the box was ticked at the moment of the click.
   */
  public static void showConfirmAndCheckDialog(Context context, String title, String msg, String positiveBtn, String negativeBtn, String checkText, final OnConfirmAndCheckDialogClickListener... onClickListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 8) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 8).accessFunc(8, new Object[]{context, title, msg, positiveBtn, negativeBtn, checkText, onClickListener}, null);
      return;
    }
    try
    {
      LinearLayout linearLayout = new LinearLayout(context);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setPadding(5, 5, 5, 5);

      // The message and checkbox use 20dip white text because the body is supplied through setView
      // instead of setMessage.
      final TextView textView = new TextView(context);
      textView.setText(msg);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      textView.setTextColor(Color.WHITE);

      final CheckBox checkBox = new CheckBox(context);
      checkBox.setText(checkText);
      checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      checkBox.setTextColor(Color.WHITE);

      linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
      linearLayout.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));


      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(false);
      builder.setTitle(title);
      builder.setView(linearLayout);

      if (positiveBtn == null)
        positiveBtn = context.getString(android.R.string.ok);
      if (negativeBtn == null)
        negativeBtn = context.getString(android.R.string.cancel);

      // Listener count picks the buttons as in showConfirmDialog. With one listener, the negative
      // button only closes and never reports the checkbox state.
      if ((onClickListener != null) && (onClickListener.length > 0))
      {
        // Wraps the caller's listener so the checkbox is read when the button is pressed, not when
        // the dialog is built.
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            if (ASMUtils.getInterface("699e9e20232e794895387041f36a4c83", 1) != null)
            {
              ASMUtils.getInterface("699e9e20232e794895387041f36a4c83", 1).accessFunc(1, new Object[]{dialogInterface, new Integer(i)}, this);
              return;
            }
            onClickListener[0].onClick(dialogInterface, i, checkBox.isChecked());
          }
        });

        if (onClickListener.length > 1)
          builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              if (ASMUtils.getInterface("2fc471368b03fec8e7decd229d428bee", 1) != null)
              {
                ASMUtils.getInterface("2fc471368b03fec8e7decd229d428bee", 1).accessFunc(1, new Object[]{dialogInterface, new Integer(i)}, this);
                return;
              }
              onClickListener[1].onClick(dialogInterface, i, checkBox.isChecked());
            }
          });
        else
          builder.setNegativeButton(negativeBtn, null);
      }
      else
      {
        builder.setPositiveButton(positiveBtn, null);
      }

      builder.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Callback for showConfirmAndCheckDialog: the usual dialog and button index plus the checkbox
   * state at click time.
   */
  public interface OnConfirmAndCheckDialogClickListener
  {
    void onClick(DialogInterface dialog, int which, boolean isChecked);
  }


  /**
   * Shows a caller-supplied view in a non-cancelable dialog. Unlike showConfirmDialog, null button
   * labels are passed through unchanged rather than replaced with platform defaults.
   */
  public static void showDialog(Context context, String title, View contentView, String positiveBtn, String negativeBtn, DialogInterface.OnClickListener... onClickListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 9) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 9).accessFunc(9, new Object[]{context, title, contentView, positiveBtn, negativeBtn, onClickListener}, null);
      return ;
    }
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(false);
      builder.setTitle(title);
      builder.setView(contentView);

      // Zero listeners give only a positive button, one adds a negative that just closes, and two
      // wire both buttons.
      if ((onClickListener != null) && (onClickListener.length > 0))
      {
        builder.setPositiveButton(positiveBtn, onClickListener[0]);

        if (onClickListener.length > 1)
          builder.setNegativeButton(negativeBtn, onClickListener[1]);
        else
          builder.setNegativeButton(negativeBtn, null);
      }
      else
      {
        builder.setPositiveButton(positiveBtn, null);
      }

      builder.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Opens a date picker on today's date. The month is made 1-based here because the full overload
   * takes 1-based months.
   */
  public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 10) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 10).accessFunc(10, new Object[]{context, onDateSetListener}, null);
      return ;
    }
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    // Calendar.MONTH is 0-based. In March it returns 2, which becomes 3 here.
    int monthOfYear = cal.get(Calendar.MONTH) + 1;
    int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

    showDatePickerDialog(context, onDateSetListener, year, monthOfYear, dayOfMonth);
  }

  /**
   * monthOfYear is 1-based (1 = January). There is no try/catch, so a failure in the constructor
   * or show() reaches the caller.
   */
  public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener, int year, int monthOfYear, int dayOfMonth)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 11) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 11).accessFunc(11, new Object[]{context, onDateSetListener, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, null);
      return ;
    }
    // DatePickerDialog wants a 0-based month, so 3 (March) becomes 2. Passing a 0-based month here
    // would open the picker one month early.
    DatePickerDialog dialog = new DatePickerDialog(context, onDateSetListener, year, monthOfYear - 1, dayOfMonth);
    dialog.show();
  }

  /**
   * Opens a 24-hour time picker on the current hour and minute.
   */
  public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener onTimeSetListener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 12) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 12).accessFunc(12, new Object[]{context, onTimeSetListener}, null);
      return ;
    }
    Calendar cal = Calendar.getInstance();
    // HOUR_OF_DAY gives 0 to 23, matching the picker's expected hour range in both 12- and 24-hour
    // display.
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);

    showTimePickerDialog(context, onTimeSetListener, hour, min, true);
  }

  /**
   * Same as the one-listener overload, but the caller chooses 12- or 24-hour display.
   */
  public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener onTimeSetListener, boolean is24HourView)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 13) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 13).accessFunc(13, new Object[]{context, onTimeSetListener, new Byte(is24HourView ? (byte)1 : (byte)0)}, null);
      return ;
    }
    Calendar cal = Calendar.getInstance();
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);

    showTimePickerDialog(context, onTimeSetListener, hour, min, is24HourView);
  }

  /**
   * Caller-chosen start time, always shown in 24-hour mode.
   */
  public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener onTimeSetListener, int hour, int min)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 14) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 14).accessFunc(14, new Object[]{context, onTimeSetListener, new Integer(hour), new Integer(min)}, null);
      return ;
    }
    showTimePickerDialog(context, onTimeSetListener, hour, min, true);
  }

  /**
   * The only time-picker overload that builds the dialog. hour must be 0 to 23 and min 0 to 59.
   */
  public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener onTimeSetListener, int hour, int min, boolean is24HourView)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 15) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 15).accessFunc(15, new Object[]{context, onTimeSetListener, new Integer(hour), new Integer(min), new Byte(is24HourView ? (byte)1 : (byte)0)}, null);
      return ;
    }
    TimePickerDialog dialog = new TimePickerDialog(context, onTimeSetListener, hour, min, is24HourView);
    dialog.show();
  }


  public interface OnWheelDialogDismissListener
  {
    void onDismiss(int position);
  }


  /**
   * Toasts in this group are centred on screen with no offset instead of using the platform's
   * default bottom position. The String and resource-id forms differ only in how the text is
   * supplied.
   */
  public static void showToastLong(Context context, String text)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 16) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 16).accessFunc(16, new Object[]{context, text}, null);
      return ;
    }
    Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * resId must name a string resource, which Toast.makeText resolves.
   */
  public static void showToastLong(Context context, int resId)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 17) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 17).accessFunc(17, new Object[]{context, new Integer(resId)}, null);
      return ;
    }
    Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * Short-duration variant of the centred toast.
   */
  public static void showToastShort(Context context, String text)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 18) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 18).accessFunc(18, new Object[]{context, text}, null);
      return ;
    }
    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * Short-duration, resource-id variant of the centred toast.
   */
  public static void showToastShort(Context context, int resId)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 19) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 19).accessFunc(19, new Object[]{context, new Integer(resId)}, null);
      return ;
    }
    Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * Posts a notification that opens activityClass when tapped and removes itself once tapped.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static void showNotification(Context context, String title, String contentInfo, Class<?> activityClass, int notificationId)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 20) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 20).accessFunc(20, new Object[]{context, title, contentInfo, activityClass, new Integer(notificationId)}, null);
      return ;
    }
    Notification.Builder builder = new Notification.Builder(context);
    // The same millisecond timestamp is both the notification's displayed time and, as a string,
    // the "id" extra handed to the opened activity.
    long when = Calendar.getInstance().getTimeInMillis();
    builder.setWhen(when);

    Intent intent = new Intent(context, activityClass);
    intent.putExtra("id", String.valueOf(when));
    // NEW_TASK is needed to start an activity from a context that may not be an Activity.
    // CLEAR_TOP brings an existing instance forward by clearing the activities above it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The notification id is the request code, so each notification id gets its own PendingIntent.
    // FLAG_UPDATE_CURRENT only rewrites the "id" extra when the same notification id is posted again.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setSmallIcon(R.drawable.icon).setContentTitle(title)
        .setContentInfo(contentInfo).setAutoCancel(true)
        .setContentIntent(pendingIntent);
    Notification notification;
    // Notification.Builder.build() exists from Jelly Bean onward. Older devices use the earlier
    // getNotification() call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      notification = builder.build();
    }
    else
    {
      notification = builder.getNotification();
    }
    NotificationManager notificationManager = (NotificationManager)context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Posting again with the same notificationId replaces the shown
    // notification, and cancelNotification needs that same id to remove it.
    notificationManager.notify(notificationId, notification);
  }

  /**
   * Removes a notification posted by showNotification under the same id. An id with nothing
   * showing does nothing.
   */
  public static void cancelNotification(Context context, int notificationId)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 21) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 21).accessFunc(21, new Object[]{context, new Integer(notificationId)}, null);
      return ;
    }
    (
        (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE))
        .cancel(notificationId);
  }
  /**
   * Shows an indeterminate spinner dialog. The 100 maximum is passed only to satisfy the full
   * overload and is unused in indeterminate mode.
   */
  public static ProgressDialog showProgressDialog(Context context, String message, DialogInterface.OnCancelListener listener)
  {
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 22) != null)
    {
      return  (ProgressDialog) ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 22).accessFunc(22, new Object[]{context, message, listener}, null);
    }
    return showProgressDialog(context, message, true, 100, listener);
  }

/**
 * Builds via createProgressDialog and then shows it. If show() throws, the trace is printed and
 * the un-shown dialog is still returned, so the caller gets a non-null dialog either way.
 */
public static ProgressDialog showProgressDialog(Context context, String message, boolean isIndeterminate, int maxProgress, DialogInterface.OnCancelListener listener)
{
    ProgressDialog dialog;
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 23) != null)
    {
      return  (ProgressDialog) ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 23).accessFunc(23, new Object[]{context, message, new Byte(isIndeterminate ? (byte)1 : (byte)0), new Integer(maxProgress), listener}, null);
    }
    dialog = createProgressDialog(context, message, isIndeterminate, maxProgress, listener);
    try
    {
        dialog.show();
        return dialog;
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
    return dialog;
}

/**
 * Creates, without showing, an indeterminate dialog through the full overload with a 100 maximum.
 */
public static ProgressDialog createProgressDialog(Context context, String message, DialogInterface.OnCancelListener listener)
{
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 24) != null)
    {
      return  (ProgressDialog) ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 24).accessFunc(24, new Object[]{context, message, listener}, null);
    }
    return createProgressDialog(context, message, true, 100, listener);
}

/**
 * Creates a ProgressDialog without showing it. isIndeterminate picks a spinner, while false picks
 * a horizontal bar capped at maxProgress.
 */
public static ProgressDialog createProgressDialog(Context context, String message, boolean isIndeterminate, int maxProgress, DialogInterface.OnCancelListener listener)
{
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 25) != null)
    {
      return  (ProgressDialog) ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 25).accessFunc(25, new Object[]{context, message, new Byte(isIndeterminate ? (byte)1 : (byte)0), new Integer(maxProgress), listener}, null);
    }
    ProgressDialog dialog = new ProgressDialog(context);
    // The title is set to the empty string, not left unset.
    dialog.setTitle("");
    dialog.setMessage(message);
    if(isIndeterminate)
    {
        dialog.setIndeterminate(true);
    } else
    {
        dialog.setIndeterminate(false);
    }
    // Touches outside do not cancel it, but a back-press cancel still reaches listener through
    // setOnCancelListener.
    dialog.setCanceledOnTouchOutside(false);
    if(isIndeterminate)
    {
        // Style 0 is ProgressDialog.STYLE_SPINNER and style 1 is STYLE_HORIZONTAL. setMax only
        // matters for the horizontal bar, so it is set only in that branch.
        dialog.setProgressStyle(0);
    } else
    {
        dialog.setMax(maxProgress);
        dialog.setProgressStyle(1);
    }
    dialog.setOnCancelListener(listener);
    return dialog;
}

/**
 * Null-safe dismiss. A null dialog is ignored, and an exception from dismiss() is printed rather
 * than thrown.
 */
public static void dismissProgressDialog(ProgressDialog dialog)
{
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 26) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 26).accessFunc(26, new Object[]{dialog}, null);
      return ;
    }
    if(dialog != null)
        try
        {
            dialog.dismiss();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
}
/**
 * Shows contentView in a focusable popup below anchor, shifted by xOffset and yOffset pixels, with
 * width and height in pixels or layout constants. A null anchor shows nothing and never calls
 * onDismissListener.
 */
public static void showPopupDropDown(Context context, View anchor, View contentView, int width, int height, int xOffset, int yOffset, PopupWindow.OnDismissListener onDismissListener)
{
    if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 27) != null)
    {
      ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 27).accessFunc(27, new Object[]{context, anchor, contentView, new Integer(width), new Integer(height), new Integer(xOffset), new Integer(yOffset), onDismissListener}, null);
      return ;
    }
    if(anchor == null)
        return;
    try
    {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height);
        // A background drawable lets outside touches and the back key close the popup together
        // with setOutsideTouchable and setFocusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(true);
        // Wraps the caller's listener so a null one is allowed. The popup reports dismissal only
        // when a listener was given.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
            public void onDismiss()
            {
                if (ASMUtils.getInterface("fab8075b8a4f28c58e87a0e1f778593e", 1) != null)
                {
                  ASMUtils.getInterface("fab8075b8a4f28c58e87a0e1f778593e", 1).accessFunc(1, new Object[0], this);
                  return ;
                }
                if(onDismissListener != null)
                    onDismissListener.onDismiss();
            }
        });
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
}
 /**
  * Adds view straight to the window manager from CorpConfig.appContext, so params must carry
  * window layout settings. No try/catch here, so a rejected add throws to the caller.
  */
 public static void addView(View view, ViewGroup.LayoutParams params){
     if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 28) != null)
     {
       ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 28).accessFunc(28, new Object[]{view, params}, null);
       return ;
     }
     WindowManager windowManager = (WindowManager) CorpConfig.appContext.getSystemService(Context.WINDOW_SERVICE);
     windowManager.addView(view, params);
 }
 /**
  * Removes a view added through addView. Errors from removeView, such as for a view that is not
  * attached, are printed instead of thrown.
  */
 public static void removeView(View view){
     if (ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 29) != null)
     {
       ASMUtils.getInterface("49057a5619d23a1066b4fc713965b773", 29).accessFunc(29, new Object[]{view}, null);
       return ;
     }
     WindowManager windowManager = (WindowManager) CorpConfig.appContext.getSystemService(Context.WINDOW_SERVICE);
     try{
       windowManager.removeView(view);
     }
     catch(Exception e){
       e.printStackTrace();
     }
 }


}
