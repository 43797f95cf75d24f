/*
 * Shows a menu dialog pinned to the bottom of the screen at full screen width, with rows for an
 * optional title, the caller's choices, an optional exit label and an optional cancel label.
 * showAlert hands these strings to AlertDialogAdapter, which merges them into one list with a
 * parallel array of row types and inflates a different layout for each type. A tap is mapped back
 * to an index that skips the title row and passed to the OnItemSelectedListener, and then the
 * dialog is dismissed.
 */
package com.ctrip.ct.map.hotelmap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.CTMapConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigateAlertDialog {

  /**
   * The cancel label is looked up under this key through CTMapConfig; when that lookup returns
   * null, the R.string.cancel resource is used instead.
   */
  private static final String KEY_CANCEL = "cancel";

  public static Dialog showAlert(
    Context context, String strTitle, String[] aryChooses, String strExit,
    OnItemSelectedListener itemSelectedListener) {
    // When ASMUtils.getInterface returns an object for this key and index, the arguments go to its
    // accessFunc and the body below is skipped; the same guard opens every method in these files.
    if (ASMUtils.getInterface("883ff90402d034e6ebc26851efa39a8a", 1) != null) {
      return (Dialog) ASMUtils.getInterface("883ff90402d034e6ebc26851efa39a8a", 1).accessFunc(1, new Object[]{context, strTitle, aryChooses, strExit, itemSelectedListener}, null);
    }
    return showAlert(context, strTitle, aryChooses, strExit, itemSelectedListener, null, true);
  }

  /**
   * Builds, configures and shows the dialog before returning it, so the returned dialog is already
   * visible; a null cancelListener leaves the cancel callback unset.
   */
  public static Dialog showAlert(
    Context context, String strTitle, String[] aryChooses, String strExit,
    OnItemSelectedListener itemSelectedListener,
    DialogInterface.OnCancelListener cancelListener, boolean bShowCancel) {
    if (ASMUtils.getInterface("883ff90402d034e6ebc26851efa39a8a", 2) != null) {
      return (Dialog) ASMUtils.getInterface("883ff90402d034e6ebc26851efa39a8a", 2).accessFunc(2, new Object[]{context, strTitle, aryChooses, strExit, itemSelectedListener, cancelListener, new Byte(bShowCancel ? (byte) 1 : (byte) 0)}, null);
    }

    final Dialog dialog = new Dialog(context, R.style.CtripDialog_Alert);
    LayoutInflater inflater =
      (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.common_alert_dialog_menu_layout, null);
    view.setLayoutParams(
      new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    ListView listView = view.findViewById(R.id.content_list);
    AlertDialogAdapter alertDialogAdapter;
    // A null cancel label adds no cancel row, because the adapter only counts labels that are
    // non-null and non-empty.
    if (bShowCancel) {
      String strCancel = context.getString(R.string.cancel);
      if (!(CTMapConfig.getMultiLanguageDesByKey(KEY_CANCEL) == null)) {

        strCancel = CTMapConfig.getMultiLanguageDesByKey(KEY_CANCEL);
      }
      alertDialogAdapter =
        new AlertDialogAdapter(context, strTitle, aryChooses, strExit, strCancel);
    } else {
      alertDialogAdapter = new AlertDialogAdapter(context, strTitle, aryChooses, strExit, null);
    }
    listView.setAdapter(alertDialogAdapter);
    // With a title, position 0 is the title, the choices are at 1..n, exit is at n+1 and cancel
    // follows it. Subtracting one gives 0..n-1 for the choices, n for exit and n+1 for cancel.
    // Example with two choices, exit and cancel: tapping exit at 3 reports 2, and tapping cancel
    // at 4 reports 3.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ASMUtils.getInterface("5efac47505f1a6b7b20e5d4261172981", 1) != null) {
          ASMUtils.getInterface("5efac47505f1a6b7b20e5d4261172981", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
          return;
        }
        if (!StringUtil.emptyOrNull(strTitle)) {
          // Only position 0, the title row, makes this negative; the adapter reports that row as
          // not enabled, and if it is clicked anyway, 0 is passed on.
          int realPosition = position - 1;
          //region 点击了title
          if (realPosition < 0) {

            itemSelectedListener.onItemSelected(position);
            listView.requestFocus();
          } else {
            itemSelectedListener.onItemSelected(realPosition);
            listView.requestFocus();
          }
          //endregion 点击了title
        } else {
          itemSelectedListener.onItemSelected(position);
          listView.requestFocus();
        }

        // Every tap, including exit and cancel, dismisses the dialog after the listener returns.
        dialog.dismiss();
      }
    });
    // getWindow can return null; in that case the default placement is kept and only the content
    // width below applies.
    Window mWindow = dialog.getWindow();
    if (null != mWindow) {
      WindowManager.LayoutParams lParams = mWindow.getAttributes();
      lParams.x = 0;
      lParams.y = -1000;
      // 设置宽度
      lParams.width = DeviceUtil.getScreenWidth();
      lParams.gravity = Gravity.BOTTOM;
      dialog.onWindowAttributesChanged(lParams);
    }
    // A touch outside cancels the dialog, which reaches cancelListener if one was set but never
    // itemSelectedListener.
    dialog.setCanceledOnTouchOutside(true);
    if (cancelListener != null) {
      dialog.setOnCancelListener(cancelListener);
    }
    dialog.setContentView(view, new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    dialog.show();
    return dialog;
  }

  /**
   * Keeps each row's text in mItems and, at the same index, its type in nItemTypes; getView reads
   * both by position, so they must keep the same length and order.
   */
  static class AlertDialogAdapter extends BaseAdapter {

    //region 类型 TITLE是标题，TITLE不能点击，EXIT和按钮可以点击，点击后退出，还要区分是否有cancel按钮。
    public final static int TYPE_BUTTON = 0;
    public final static int TYPE_TITLE = 1;
    public final static int TYPE_EXIT = 2;
    public final static int TYPE_CANCEL = 3;

    /**
     * Entries for the caller's choices keep the array default 0, which equals TYPE_BUTTON.
     */
    private int[] nItemTypes;
    private List<String> mItems;
    private LayoutInflater mInflater;

    /**
     * Set when the title occupies position 0; isEnabled uses it to make that row non-clickable.
     */
    private boolean bShowTitle = false;
    private boolean bShowExit = false;


    public AlertDialogAdapter(
      Context context, String title, String[] items, String exit,
      String cancel) {

      mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mItems = new ArrayList<String>();
      if (null != items && items.length > 0) {
        mItems.addAll(Arrays.asList(items));
      }
      int nCount = 0;
      if (null != title && !title.equals("")) {
        nCount++;
      }
      if (null != exit && !exit.equals("")) {
        nCount++;
      }
      if (null != cancel && !cancel.equals("")) {
        nCount++;
      }
      // Sized for every row before any label is inserted. For example, a title, two choices, an
      // exit and a cancel give 2 + 3 = 5 slots, filled as types [1, 0, 0, 2, 3].
      nItemTypes = new int[mItems.size() + nCount];
      // The title is inserted at index 0 before exit and cancel are appended, so the mItems.size()
      // used for their type index already counts the title.
      if (null != title && !title.equals("")) {
        bShowTitle = true;
        nItemTypes[0] = TYPE_TITLE;
        mItems.add(0, title);
      }
      if (null != exit && !exit.equals("")) {
        nItemTypes[mItems.size()] = TYPE_EXIT;
        mItems.add(exit);
      }
      if (null != cancel && !cancel.equals("")) {
        // 显示取消按钮
        nItemTypes[mItems.size()] = TYPE_CANCEL;
        mItems.add(cancel);
      }
    }

    @Override
    public int getCount() {
      if (ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 1) != null) {
        return (Integer) ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 1).accessFunc(1, new Object[0], this);
      }
      return mItems.size();
    }

    @Override
    public Object getItem(int position) {
      if (ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 2) != null) {
        return (Object) ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
      }
      return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
      if (ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 3) != null) {
        return ((Long) ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 3).accessFunc(3, new Object[]{new Integer(position)}, this)).longValue();
      }
      return 0;
    }

    @Override
    public boolean isEnabled(int position) {
      if (ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 4) != null) {
        return (Boolean) ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 4).accessFunc(4, new Object[]{new Integer(position)}, this);
      }
      if (bShowTitle && position == 0) {
        return false;
      }
      return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 5) != null) {
        return (View) ASMUtils.getInterface("f701fc293bc0af90833df1bf10d03099", 5).accessFunc(5, new Object[]{new Integer(position), convertView, parent}, this);
      }
      String str = (String) getItem(position);
      int nItemType = nItemTypes[position];
      ViewHolder holder;
      // A recycled view is reused only when its holder's type matches this row's type; otherwise
      // this type's own layout is inflated.
      if (convertView == null || ((ViewHolder) convertView.getTag()).itemType != nItemType) {
        if (nItemType == TYPE_CANCEL) {
          convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_cancel, null);
        } else if (nItemType == TYPE_BUTTON) {
          convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_button, null);
        } else if (nItemType == TYPE_TITLE) {
          convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_title, null);
        } else if (nItemType == TYPE_EXIT) {
          convertView = mInflater.inflate(R.layout.common_alert_dialog_menu_item_special, null);
        }
        holder = new ViewHolder();
        // Each row layout must have a ViewGroup root whose first child is the TextView.
        holder.textView = (TextView) ((ViewGroup) convertView).getChildAt(0);
        holder.itemType = nItemType;
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.textView.setText(str);
      return convertView;
    }

    static class ViewHolder {

      TextView textView;
      int itemType;
    }
  }

  public interface OnItemSelectedListener {

    void onItemSelected(int index);
  }

  public interface OnMoreButtonClickedListener {

    void onMoreButtonClicked();
  }

  public interface OnCancelButtonClickedListener {

    void onCancelButtonClicked();
  }

}
