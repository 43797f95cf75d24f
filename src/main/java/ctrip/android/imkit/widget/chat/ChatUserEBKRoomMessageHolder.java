/*
 * Renders a custom message whose JSON content carries a product card under "ext". The constructor
 * finds the card views and wires the tap and long-press listeners. setData copies the title,
 * description, image URL and action link out of the JSON into fields and views, and onClick opens
 * the stored link. The link field is the only state that setData and onClick share, so a tap opens
 * whatever link the most recent bind stored. contentResId picks the left or right layout by
 * isSelf, and getPopActions returns only DELETE.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

/**
 * Description itemview holder of room message
 */
public class ChatUserEBKRoomMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    /**
     * Card container that takes both the tap and the long-press listener, rather than the whole
     * item view.
     */
    private View vRoomLayout;
    private IMTextView tvRoomTitle;
    private IMTextView tvRoomDetail;
    private ImageView ivRoomImg;
    private String sRoomName;
    private String sRoomDetail;
    private String sRoomImg;
    /**
     * Action link from the last bind; onClick reads it, so it is null until setData has parsed an
     * "ext" object.
     */
    private String sRoomUrl;
    private View vRoomDesc;
    /**
     * Kept so that onClick can hand a context to ChatH5Util.openUrl.
     */
    private Context context;

    public ChatUserEBKRoomMessageHolder(Context context, boolean self) {
        super(context, self);
        this.context = context;
        vRoomLayout = itemView.findViewById(R.id.ebk_room_layout);
        vRoomDesc = itemView.findViewById(R.id.ebk_room_desc);
        // The cast assumes the description's parent is a LinearLayout; if the LayoutParams are
        // null, the 10dp left margin is simply not applied.
        LinearLayout.LayoutParams desclp = (LinearLayout.LayoutParams) vRoomDesc.getLayoutParams();
        if (desclp != null) {
            desclp.leftMargin = DensityUtils.dp2px(context, 10);
        }
        tvRoomTitle = (IMTextView) itemView.findViewById(R.id.ebk_room_name);
        tvRoomDetail = (IMTextView) itemView.findViewById(R.id.ebk_room_detail);
        ivRoomImg = (ImageView) itemView.findViewById(R.id.ebk_room_img);
        // Taps reach this holder's onClick, and long-presses reach the pop-window listener
        // inherited from the base holder.
        vRoomLayout.setOnClickListener(this);
        vRoomLayout.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        // When ASMUtils yields an interface for this key and index 1, the call and its arguments
        // go to accessFunc and the body below does not run. Every method in the file opens with
        // the same guard, each with its own index.
        if (ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 1) != null) {
            ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 1).accessFunc(1, new Object[]{message, messageContent}, this);
            return;
        }

        // Base binding runs before the null checks, so it happens even for a message with no
        // content.
        super.setData(message, messageContent);
        if (messageContent == null) {
            return;
        }
        // A null parse result returns early and leaves the views with the values from the holder's
        // previous bind.
        JSONObject obj = JSONObject.parseObject(messageContent.getContent());
        if (obj == null) {
            return;
        }
        JSONObject content = obj.getJSONObject("ext");
        sRoomName = content.getString("prodTitle");
        sRoomDetail = content.getString("prodDesc");
        sRoomImg = content.getString("prodImg");
        sRoomUrl = content.getString("prodActionUrl");
        tvRoomTitle.setText(sRoomName);
        tvRoomDetail.setText(sRoomDetail);
        IMImageLoaderUtil.displayCommonImg(sRoomImg, ivRoomImg);

    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 2) != null) {
            ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }

        // The link opens before the base click handling runs.
        ChatH5Util.openUrl(context, sRoomUrl, null);
        super.onClick(v);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 3) != null) {
            return (List) ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 3).accessFunc(3, new Object[0], this);
        }

        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 4) != null) {
            return (int) ASMUtils.getInterface("a7df2c2e2b9968c08ef51c34af92a052", 4).accessFunc(4, new Object[0], this);
        }

        // isSelf true selects the right layout; false selects the left one.
        return isSelf ? R.layout.imkit_chat_item_ebk_room_right : R.layout.imkit_chat_item_ebk_room_left;
    }
}
