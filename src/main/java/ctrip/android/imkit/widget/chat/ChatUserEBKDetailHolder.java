/*
 * Draws a custom chat message as a product card from the JSON "ext" object in its content: an
 * optional title with divider, an image, a product title, a description, detail text, and up to
 * two action buttons. setData parses the content on each bind, fills the views, and logs an
 * exposure the first time a message is shown. createButton turns each valid btnList entry into a
 * button whose click opens the entry's app URL and logs an event through logCard. Each method
 * first asks ASMUtils for a registered handler; if there is one, the method passes its arguments
 * to it and skips its own body.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vendor-端-聊天-房型卡片ITEM.
 *
 */

public class ChatUserEBKDetailHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    private View holderView;
    private View divider;
    private ImageView ivRoomImg;
    private IMTextView tvDetailTitle;
    private IMTextView tvDesc;
    private IMTextView tvRoomTitle;
    private IMTextView tvRoomDesc;
    private LinearLayout llBTN;

    private Context mContext;
    private IMCustomMessage messageContent;

    /**
     * Values read from ext on the latest bind. Keys that are missing leave these null.
     */
    private String detailTitle;
    private String detailDesc;
    private String detailRoomTitle;
    private String detailRoomDesc;
    private String img;

    public ChatUserEBKDetailHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        mContext = context;
        holderView = itemView.findViewById(R.id.ebk_detail_layout);
        divider = itemView.findViewById(R.id.detail_divider);
        ivRoomImg = (ImageView) itemView.findViewById(R.id.detail_room_img);
        tvDetailTitle = (IMTextView) itemView.findViewById(R.id.detail_title);
        tvDesc = (IMTextView) itemView.findViewById(R.id.detail_desc);
        tvRoomTitle = (IMTextView) itemView.findViewById(R.id.detail_room_title);
        tvRoomDesc = (IMTextView) itemView.findViewById(R.id.detail_room_desc);
        llBTN = (LinearLayout) itemView.findViewById(R.id.btn_layout);
        // Long-pressing the card opens the pop window with the actions from getPopActions.
        holderView.setOnLongClickListener(onPopWindowLongClickListener);

    }

    @Override
    public void setData(final ImkitChatMessage msg, final IMCustomMessage baseMsg) {
        // If a handler is registered for index 1, the whole bind is handed to it and nothing below
        // runs.
        if (ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 1) != null) {
            ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 1).accessFunc(1, new Object[]{msg, baseMsg}, this);
            return;
        }
        super.setData(msg, baseMsg);
        messageContent = baseMsg;
        if (messageContent == null) {
            return;
        }

        String content = messageContent.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject contentJson = JSONObject.parseObject(content);
        if (contentJson == null) {
            return;
        }
        JSONObject ext = contentJson.getJSONObject("ext");
        if (ext == null) {
            return;
        }

        // The exposure event is logged only the first time the view sees this message-id/local-id
        // pair, so rebinding while scrolling does not repeat it.
        if (!presenter.getView().isEBKCardMsgShown(msg.getMessageId(), msg.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(msg.getMessageId(), msg.getLocalId());
            logCard(true, "o_implus_quickcheck", msg);
        }

        img = ext.getString("productImg");
        detailTitle = ext.getString("cardTitle");
        detailDesc = ext.getString("productDetail");
        detailRoomTitle = ext.getString("productTitle");
        detailRoomDesc = ext.getString("productDesp");

        // A missing or empty cardTitle hides both the title and its divider.
        if (TextUtils.isEmpty(detailTitle)) {
            divider.setVisibility(View.GONE);
            tvDetailTitle.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            tvDetailTitle.setVisibility(View.VISIBLE);
            tvDetailTitle.setText(detailTitle);
        }
        // Loads productImg into the image view through the shared image helper.
        IMImageLoaderUtil.displayCommonImg(img, ivRoomImg);
        tvRoomTitle.setText(detailRoomTitle);
        tvRoomDesc.setText(detailRoomDesc);
        tvDesc.setText(detailDesc);

        JSONArray btnList = ext.getJSONArray("btnList");
        // A null or empty btnList hides the button row. The old buttons stay inside the hidden row
        // until a later bind with buttons clears them.
        if (btnList == null || btnList.size() <= 0) {
            llBTN.setVisibility(View.GONE);
        } else {
            llBTN.removeAllViews();
            llBTN.setVisibility(View.VISIBLE);
            int btnCount = (btnList != null) ? btnList.size() : 0;
            // At most two entries are tried, and entries that createButton rejects are dropped.
            // With three entries where the first is invalid, only the second is shown.
            if (btnCount > 2) {
                btnCount = 2;
            }
            for (int i = 0; i < btnCount; i++) {
                JSONObject btnObj = btnList.getJSONObject(i);
                IMTextView textView = createButton(btnObj, msg);
                if (textView != null) {
                    llBTN.addView(textView);
                }
            }
        }


    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 2) != null) {
            return ((Integer) ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 2).accessFunc(2, new Object[0], this)).intValue();
        }
        // isSelf chooses the right-aligned layout; otherwise the left-aligned one is used.
        return isSelf ? R.layout.imkit_chat_item_ebk_detail_right : R.layout.imkit_chat_item_ebk_detail_left;
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 3) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 3).accessFunc(3, new Object[0], this);
        }
        // The long-press menu offers only delete.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    /**
     * Returns null for a null entry, a missing jumpUrl object, or an empty btnTitle or app URL.
     * The caller then adds nothing.
     */
    private IMTextView createButton(JSONObject btnObj, final ImkitChatMessage message) {
        if (ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 4) != null) {
            return (IMTextView) ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 4).accessFunc(4, new Object[]{btnObj, message}, this);
        }
        if (btnObj == null) {
            return null;
        }
        JSONObject jumpUrl = btnObj.getJSONObject("jumpUrl");
        if (jumpUrl == null) {
            return null;
        }
        final String appUrl = jumpUrl.getString("app");
        String title = btnObj.getString("btnTitle");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(appUrl)) {
            return null;
        }
        IMTextView textView = new IMTextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left margin is 8dp. The horizontal padding below doubles it to 16dp on each side.
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 8);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(layoutParams.leftMargin * 2, 0, layoutParams.leftMargin * 2, 0);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.imkit_new_common_button_solid);
        // A click opens the entry's app URL and passes isShow as true to logCard, so the event is
        // sent through logTrace.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("3dacf901287b3319f3552b82624ef972", 1) != null) {
                    ASMUtils.getInterface("3dacf901287b3319f3552b82624ef972", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                ChatH5Util.openUrl(mContext, appUrl, null);
                logCard(true, "c_implus_quickcheck", message);
            }
        });
        return textView;
    }

    /**
     * Sends an event with message, session and supplier details on the network thread. isShow
     * chooses logTrace when true and logCode when false.
     */
    private void logCard(final boolean isShow, final String event_id, final ImkitChatMessage message) {
        if (ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 5) != null) {
            ASMUtils.getInterface("d934d3514c93dcd6d18234a214a2e29c", 5).accessFunc(5, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), event_id, message}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2fe920b1725dee2b0f95866994cf1cb6", 1) != null) {
                    ASMUtils.getInterface("2fe920b1725dee2b0f95866994cf1cb6", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // The presenter's session id and supplier id are read when the runnable runs, not
                // when logCard is called.
                Map<String, Object> param = new HashMap<>();
                param.put("msg_id", message.getMessageId());
                param.put("groupid", message.getPartnerJId());
                param.put("sessionid", presenter.getSessionId());
                param.put("masterhotelid", presenter.getView().getSupplierId());

                if (isShow) {
                    CtripActionLogUtil.logTrace(event_id, param);
                } else {
                    CtripActionLogUtil.logCode(event_id, param);
                }
            }
        });
    }
}
