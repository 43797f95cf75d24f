/*
 * Binds a custom chat message whose content is a JSON string into a card with a title, description
 * and image, plus a row of action buttons built from the ext.actionList array. setData parses the
 * content, caches title, desc and imgUrl in fields, and calls createActionButton once per list
 * entry. The click handler of a type "2" button reads those cached fields, so setData must refresh
 * them on every bind. setData, onViewRecycled and createActionButton each first ask ASMUtils for a
 * handler under their own index; when one exists, the call goes to it and the body is skipped.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

/**
 * describetion : 房间属性卡片holder
 * 卡片内容：标题、图片、描述
 * 操作区：actionType 为 1 时跳转链接(蓝字描边按钮)，其他为白字实心按钮，actionType 为 2 时发送卡片消息
 */
public class ChatEBKRoomCardHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {

    /**
     * These views are looked up once in the constructor and reused on every setData call.
     */
    private ImageView ivRoomImg;
    private IMTextView tvRoomTitle;
    private IMTextView tvRoomDetail;
    private LinearLayout llActionLayout;

    /**
     * Cached from the last bound message; the send action of a type "2" button reads them when
     * clicked, not when the button is built.
     */
    private String sRoomName;
    private String sRoomDetail;
    private String sRoomImg;


    /**
     * The base class inflates the room card layout; context is kept because createActionButton
     * builds new buttons with it.
     */
    public ChatEBKRoomCardHolder(Context context) {
        super(context, R.layout.imkit_chat_item_ebk_room_card);
        this.context = context;
        ivRoomImg = itemView.findViewById(R.id.ebk_room_img);
        tvRoomTitle = itemView.findViewById(R.id.ebk_room_name);
        tvRoomDetail = itemView.findViewById(R.id.ebk_room_detail);
        llActionLayout = itemView.findViewById(R.id.ebk_room_action);
    }

    /**
     * Every view is reset or refilled on each call because the same holder is bound to different
     * messages over time.
     */
    @Override
    public void setData(ImkitChatMessage chatMessage, IMCustomMessage data) {
        // When ASMUtils supplies a handler for index 1 of this key, the call and its arguments go
        // to it and nothing below runs.
        if (ASMUtils.getInterface("37d9a8a9e21e33af916ca9d0a466f5f5", 1) != null) {
            ASMUtils.getInterface("37d9a8a9e21e33af916ca9d0a466f5f5", 1).accessFunc(1, new Object[]{chatMessage, data}, this);
            return;
        }
        super.setData(chatMessage, data);

        String content = data.getContent();
        // Content is a JSON string whose ext object holds title, desc, imgUrl and actionList. A
        // null parse or a missing ext clears the card and returns.
        JSONObject contentJson = JSONObject.parseObject(content);
        JSONObject ext = contentJson == null ? null : contentJson.getJSONObject("ext");
        if (ext == null) {
            // The cached fields are cleared along with the views, so nothing from the previously
            // bound message survives.
            sRoomName = null;
            sRoomDetail = null;
            sRoomImg = null;
            tvRoomTitle.setText(null);
            tvRoomDetail.setText(null);
            ivRoomImg.setImageDrawable(null);
            llActionLayout.removeAllViews();
            llActionLayout.setVisibility(View.GONE);
            return;
        }

        sRoomName = ext.getString("title");
        tvRoomTitle.setText(sRoomName);
        sRoomDetail = ext.getString("desc");
        tvRoomDetail.setText(sRoomDetail);
        sRoomImg = ext.getString("imgUrl");
        // Old buttons are removed before the action list is read, so a missing or empty list
        // leaves the row empty as well as hidden.
        llActionLayout.removeAllViews();
        IMImageLoaderUtil.displayCommonImg(sRoomImg, ivRoomImg);

        JSONArray jsonArray = ext.getJSONArray("actionList");
        if (jsonArray == null || jsonArray.size() <= 0) {
            llActionLayout.setVisibility(View.GONE);
            return;
        }
        llActionLayout.setVisibility(View.VISIBLE);
        // Every button gets the same size, and null entries still count toward it; for example,
        // three entries with one null give two buttons, each 90dp wide.
        int size = jsonArray.size();

        for (int i = 0; i < size; i++) {
            IMTextView textView = createActionButton(jsonArray.getJSONObject(i), size);
            if (textView != null) {
                llActionLayout.addView(textView);
            }
        }
    }

    @Override
    protected void onViewRecycled() {
        if (ASMUtils.getInterface("37d9a8a9e21e33af916ca9d0a466f5f5", 2) != null) {
            ASMUtils.getInterface("37d9a8a9e21e33af916ca9d0a466f5f5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onViewRecycled();
    }

    /**
     * Builds one button from an action entry: actionButton is the label, actionType picks style
     * and click behavior, and actionParam is handed on at click time. A null entry returns null
     * and the caller adds nothing.
     */
    private IMTextView createActionButton(JSONObject jsonObject, int size) {
        if (ASMUtils.getInterface("37d9a8a9e21e33af916ca9d0a466f5f5", 3) != null) {
            return (IMTextView) ASMUtils.getInterface("37d9a8a9e21e33af916ca9d0a466f5f5", 3).accessFunc(3, new Object[]{jsonObject, new Integer(size)}, this);
        }
        if (jsonObject == null) {
            return null;
        }
        // Width in dp depends on the total count: size 1 or 2 gives 115dp, size 3 or more gives
        // 90dp; height is 27dp with 8dp margins on the left and right.
        int width = 90;
        if (size <= 2) {
            width = 115;
        }
        String btnStr = jsonObject.getString("actionButton");
        final String actionParam = jsonObject.getString("actionParam");
        final String actionType = jsonObject.getString("actionType");

        IMTextView textView = new IMTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Type "1" gets blue text on the stroke background; every other type, including a missing
        // one, gets white text on the solid background.
        if (TextUtils.equals("1", actionType)) {
            textView.setTextColor(0xff0086f6);
            textView.setBackgroundResource(R.drawable.imkit_new_common_button_stroke);
        } else {
            textView.setTextColor(0xffffffff);
            textView.setBackgroundResource(R.drawable.imkit_new_common_button_solid);
        }
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, width), DensityUtils.dp2px(context, 27));
        int margin = DensityUtils.dp2px(context, 8);
        llp.setMargins(margin, 0, margin, 0);
        textView.setLayoutParams(llp);
        textView.setText(btnStr);
        // Type "1" opens actionParam as a link through ChatH5Util; type "2" has the presenter send
        // a card built from the cached room fields plus actionParam; any other type does nothing
        // when clicked.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("c8babe510835fbafb0bc495bc5850367", 1) != null) {
                    ASMUtils.getInterface("c8babe510835fbafb0bc495bc5850367", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (TextUtils.equals("1", actionType)) {
                    ChatH5Util.openUrl(context, actionParam, null);
                } else if (TextUtils.equals("2", actionType)) {
                    presenter.sendCardMessage(sRoomName, sRoomDetail, sRoomImg, actionParam, null);
                }
            }
        });
        return textView;
    }

}
