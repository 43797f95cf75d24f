/*
 * Builds and shows a share dialog pinned to the bottom of the screen, with a grid holding one cell
 * for each allowed share channel. showShareView rejects an application context, inflates the
 * layout and gets the cell maps from initAllShareButton. When that list is empty it shows a toast
 * instead of the dialog. Each cell map holds the keys "image", "item", "sharetype" and "position",
 * and the grid click handler matches the tapped position against "position" to find the ShareType
 * it reports. Each call overwrites the static mDialog and listItems, so the handlers act on
 * whatever those hold when they run.
 */
package com.ctrip.ct.share;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareView {

    /**
     * Called with the ShareType of the tapped cell, before the dialog is dismissed.
     */
    public interface ShareItemButtonSelectedListener {
        public void onItemButtonSelected(ShareType type);
    }

    /**
     * Called only from the cancel button, after the dialog is dismissed. Touching outside the
     * dialog also closes it, but that path never reaches this listener.
     */
    public interface ShareCancelButtonClickedListener {
        public void onCancelButtonClicked();
    }

    private static String[] from = {"image", "item", "sharetype", "position"};

    /**
     * Written by every showShareView call and read by the grid click handler when a cell is
     * tapped. Only the list from the latest call is kept.
     */
    private static ArrayList<HashMap<String, Object>> listItems;

    /**
     * Column count for the share grid; cells fill row by row in list order.
     */
    private static int numColumns = 4;

    /**
     * Holds the dialog from the latest showShareView call. The cancel button and grid click
     * handlers dismiss whatever dialog is stored here when they run.
     */
    public static Dialog mDialog = null;

    /**
     * Bit mask that filters channels in initAllShareButton. A value of zero or below shows every
     * listed channel. A positive value keeps only the types whose bit is set: 1, 2, 4, 8, 0x20,
     * 0x40, 0x80 and 0x1000, in switch order.
     */
    public static int shareTypes = 0;

    /**
     * The context must be an Activity-backed context, because a Dialog needs a window from it.
     * Both listeners are stored in the click handlers and called later, not during this method.
     */
    public static void showShareView(Context context, final ShareModel shareModel,
                                     final ShareItemButtonSelectedListener listener, final ShareCancelButtonClickedListener cancelListener) {

        // When ASMUtils returns a dispatcher for this key and index, the whole call is forwarded
        // to it with the same arguments, and the body below is skipped. Every method in this file
        // begins with the same check.
        if (ASMUtils.getInterface("73a73f4449ee70bbaabf3b08bfe4c237", 1) != null) {
            ASMUtils.getInterface("73a73f4449ee70bbaabf3b08bfe4c237", 1).accessFunc(1, new Object[]{context, shareModel, listener, cancelListener}, null);
            return;
        }

        // 传入的是 Application Context
        if (context == context.getApplicationContext()) {
            // context must NOT be application context if we want to use dialog!
            throw new IllegalArgumentException();
        }

        View vMyView;
        TextView btnShareCancel;
        GridView gridView;

        // The dialog is created and stored in mDialog before the channel list is checked, so
        // mDialog is replaced even when the method later returns early without showing anything.
        mDialog = new Dialog(context, R.style.ShareSDKCtripDialog_Alert);

        vMyView = ((LayoutInflater) (context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.share_view_layout, null);

        // Sets the view's minimum width to 2000 pixels, which pushes the dialog content toward the
        // full window width.
        vMyView.setMinimumWidth(2000);

        btnShareCancel = (TextView) vMyView.findViewById(R.id.share_sdk_cancel_btn);

        // The display metrics are read only for the debug log below; nothing else here uses them.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        LogUtil.d("CTShareView width = " + dm.widthPixels + " height = " + dm.heightPixels);

        if (btnShareCancel != null) {
            btnShareCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (ASMUtils.getInterface("6dd2e0168bfd3cd9985143d6935f0a0a", 1) != null) {
                        ASMUtils.getInterface("6dd2e0168bfd3cd9985143d6935f0a0a", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // This reads the static field at click time, so it dismisses the dialog from
                    // the most recent call.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        cancelListener.onCancelButtonClicked();
                    }
                }
            });
        }
        gridView = (GridView) (vMyView.findViewById(R.id.share_sdk_gridView));
        gridView.setNumColumns(numColumns);
        int[] to = {R.id.item_imageView_share_sdk, R.id.item_textView_share_sdk};

        // The list is built before the dialog is shown. If no channel passes the type list and the
        // shareTypes mask, the method shows a toast and returns without showing the dialog.
        listItems = initAllShareButton(context, shareModel);
        if (listItems.size() == 0) {
            ShareUtil.showToast(context, "您还没有安装微信或者QQ哦！");
            return;
        }
        ShareCellAdapter adapter = new ShareCellAdapter(context, listItems);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (ASMUtils.getInterface("9a049e237e23f08f029b14f6adfa598e", 1) != null) {
                    ASMUtils.getInterface("9a049e237e23f08f029b14f6adfa598e", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }

                // Finds the map whose stored position equals the grid position. Positions are
                // numbered 0 to n-1 in list order, so the map at index k has position k. The value
                // is parsed from its string form rather than cast.
                for (HashMap<String, Object> item : listItems) {
                    if (item.get("position") != null) {
                        int pos = Integer.valueOf(String.valueOf(item.get("position")));
                        if (pos == position) {
                            ShareType type = (ShareType) item.get("sharetype");
                            listener.onItemButtonSelected(type);

                            gridView.requestFocus();
                            break;
                        }
                    }
                }

                // Runs on every tap, even if no map matched and no listener was called.
                mDialog.dismiss();
            }
        });

        // Anchors the window to the bottom with gravity BOTTOM, x 0 and y -1000.
        // onWindowAttributesChanged applies these before the content is set and the dialog is
        // shown.
        Window share_window = mDialog.getWindow();
        WindowManager.LayoutParams lp = share_window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        mDialog.onWindowAttributesChanged(lp);
        // A touch outside the dialog cancels it without calling cancelListener.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(vMyView);
        mDialog.show();

    }

    /**
     * Returns one map per shown channel, in the order of shareModel.getCustomChannelTypes(), and
     * then numbers their "position" entries. It returns null, not an empty list, when the context
     * or its resources are null.
     */
    private static ArrayList<HashMap<String, Object>> initAllShareButton(Context context, ShareModel shareModel) {

        IChangeDispatcher dispatcher = ASMUtils.getInterface("73a73f4449ee70bbaabf3b08bfe4c237", 2);
        if (dispatcher != null) {
            return (ArrayList<HashMap<String, Object>>) ASMUtils.getInterface("73a73f4449ee70bbaabf3b08bfe4c237", 2).accessFunc(2, new Object[]{context, shareModel}, null);
        }

        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        // A custom icon map is used only when it is non-empty. Its keys must be Integer values,
        // because the int from getValue() is boxed to Integer before containsKey. Its values must
        // be CharSequence, because each case casts them.
        Map iconMap = new HashMap<>();
        if (shareModel.getIconMap() != null && shareModel.getIconMap().size() > 0) {
            iconMap = shareModel.getIconMap();
        }

        List<ShareType> types = shareModel.getCustomChannelTypes();
        ArrayList<HashMap<String, Object>> listItems = new ArrayList<>();

        for (ShareType type : types) {
            HashMap<String, Object> map = null;
            switch (type) {
                case ShareTypeWeixinFriend:
                    // Example: with shareTypes = 5 (binary 101), 5 & 1 is 1, so this case is kept.
                    // ShareTypeWeixinCircle is skipped, because 5 & 2 is 0. ShareTypeSinaWeibo is
                    // kept, because 5 & 4 is 4.
                    if (shareTypes > 0 && ((shareTypes & 1) != 1)) {
                        break;
                    }
                    map = new HashMap<String, Object>();
                    int iconKey1 = ShareType.ShareTypeWeixinFriend.getValue();
                    // A non-empty custom entry for this type's value is used as the image, so
                    // "image" holds a CharSequence. Otherwise it holds a bundled drawable resource
                    // id, an int.
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey1)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey1))) {
                        map.put("image", iconMap.get(iconKey1));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_wechat_friend);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_wechat));
                    map.put("sharetype", ShareType.ShareTypeWeixinFriend);
                    break;
                case ShareTypeWeixinCircle:
                    if (shareTypes > 0 && ((shareTypes & 2) != 2)) {
                        break;
                    }
                    map = new HashMap<String, Object>();
                    int iconKey2 = ShareType.ShareTypeWeixinCircle.getValue();
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey2)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey2))) {
                        map.put("image", iconMap.get(iconKey2));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_wechat_circle);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_wechat_circle));
                    map.put("sharetype", ShareType.ShareTypeWeixinCircle);
                    break;
                case ShareTypeSinaWeibo:
                    if (shareTypes > 0 && ((shareTypes & 4) != 4)) {
                        break;
                    }
                    map = new HashMap<String, Object>();
                    int iconKey3 = ShareType.ShareTypeSinaWeibo.getValue();
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey3)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey3))) {
                        map.put("image", iconMap.get(iconKey3));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_sina);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_sina));
                    map.put("sharetype", ShareType.ShareTypeSinaWeibo);
                    break;
                case ShareTypeQQ:
                    if (shareTypes > 0 && ((shareTypes & 8) != 8)) {
                        break;
                    }
                    map = new HashMap<String, Object>();
                    int iconKey4 = ShareType.ShareTypeQQ.getValue();
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey4)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey4))) {
                        map.put("image", iconMap.get(iconKey4));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_qq);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_qq));
                    map.put("sharetype", ShareType.ShareTypeQQ);
                    break;
                case ShareTypeSMS:
                    // The mask bit here is 0x20, which the code compares with its decimal form,
                    // 32. The later cases follow the same pattern: 0x40 with 64, 0x80 with 128 and
                    // 0x1000 with 4096.
                    if (shareTypes > 0 && ((shareTypes & 0x20) != 32)) {
                        break;
                    }
                    map = new HashMap<String, Object>();
                    int iconKey5 = ShareType.ShareTypeSMS.getValue();
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey5)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey5))) {
                        map.put("image", iconMap.get(iconKey5));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_message);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_sms));
                    map.put("sharetype", ShareType.ShareTypeSMS);
                    break;
                case ShareTypeEmail: {
                    if (shareTypes > 0 && ((shareTypes & 0x40) != 64)) {
                        break;
                    }
                    map = new HashMap<String, Object>();
                    int iconKey6 = ShareType.ShareTypeEmail.getValue();
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey6)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey6))) {
                        map.put("image", iconMap.get(iconKey6));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_email);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_email));
                    map.put("sharetype", ShareType.ShareTypeEmail);
                    break;
                }
                case ShareTypeCopy: {
                    if (shareTypes > 0 && ((shareTypes & 0x80) != 128)) {
                        break;
                    }
                    map = new HashMap<String, Object>();
                    int iconKey6 = ShareType.ShareTypeCopy.getValue();
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey6)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey6))) {
                        map.put("image", iconMap.get(iconKey6));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_clipboard);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_copy));
                    map.put("sharetype", ShareType.ShareTypeCopy);

                    break;
                }
                case ShareTypeWXWork: {
                    if (shareTypes > 0 && ((shareTypes & 0x1000) != 4096)) {
                        break;
                    }

                    map = new HashMap<String, Object>();
                    int iconKey6 = ShareType.ShareTypeWXWork.getValue();
                    if (iconMap.size() > 0 && iconMap.containsKey(iconKey6)
                            && !TextUtils.isEmpty((CharSequence) iconMap.get(iconKey6))) {
                        map.put("image", iconMap.get(iconKey6));
                    } else {
                        map.put("image", R.drawable.icon_share_sdk_wxwork);
                    }
                    map.put("item", resources.getString(R.string.share_sdk_wxwork));
                    map.put("sharetype", ShareType.ShareTypeWXWork);

                    break;
                }

                // A type with no case here gets no map and no grid cell.
                default:
                    break;
            }
            // A map stays null when the mask filtered out its type, so filtered types leave no gap
            // in the list.
            if (map != null) {
                listItems.add(map);
            }

        }

        // Numbering runs after filtering, so positions stay contiguous. For example, a type list
        // of ShareTypeWeixinFriend, ShareTypeSinaWeibo and ShareTypeQQ with shareTypes = 9 keeps
        // the first and third, which get positions 0 and 1.
        int position = 0;
        for (HashMap<String, Object> map : listItems) {
            map.put("position", position++);
        }

        return listItems;
    }
}
