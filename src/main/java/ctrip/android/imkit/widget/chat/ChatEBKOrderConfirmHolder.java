/*
 * Binds a custom system message whose ext JSON describes an order card: product title,
 * description, detail text, image, a detail link opened by tapping the order area, and a row of
 * action buttons. setData parses ext, fills the views, logs one exposure per message and rebuilds
 * the buttons. createActionButton builds each button and routes its click to processBtn, which
 * logs the click and then opens a link or places a call. chatMessage and orderDetailUrl are set in
 * setData and read later by click handlers, so every click acts on the most recently bound
 * message.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import ctrip.android.imkit.utils.IMViewUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业eb生单卡片
 */
public class ChatEBKOrderConfirmHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {

    private IMTextView tvOrderTitle, tvOrderDesc;
    private IMTextView tvProdTitle, tvProdDesc;
    private ImageView ivProdImg;
    private View vOrder;
    private LayoutInflater mInflater;
    /**
     * Read by the order-area click listener when the click happens, so it always reflects the last
     * bind; null when ext has no orderDetailUrl object.
     */
    private String orderDetailUrl;
    /**
     * Used by processBtn for the click log and for the call's message ids.
     */
    private ImkitChatMessage chatMessage;
    private LinearLayout llActions;


    /**
     * Views are looked up once here and reused across every bind of this holder.
     */
    public ChatEBKOrderConfirmHolder(Context context) {
        super(context, R.layout.imkit_chat_item_ebk_order_confirm);

        mInflater = LayoutInflater.from(context);
        vOrder = itemView.findViewById(R.id.order_layout);
        tvOrderTitle = ((IMTextView) itemView.findViewById(R.id.order_title));
        tvOrderDesc = ((IMTextView) itemView.findViewById(R.id.order_desc));
        tvProdTitle = ((IMTextView) itemView.findViewById(R.id.prod_title));
        tvProdDesc = ((IMTextView) itemView.findViewById(R.id.prod_desc));
        ivProdImg = ((ImageView) itemView.findViewById(R.id.prod_img));
        llActions = ((LinearLayout) itemView.findViewById(R.id.order_actions));
    }

    @Override
    public void setData(ImkitChatMessage imkitMessage, IMCustomSysMessage message) {
        // When ASMUtils returns a handler for this key and index, the call goes to that handler
        // and the body below is skipped; the same pattern opens each method here.
        if (ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 1) != null) { ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 1).accessFunc(1, new Object[]{imkitMessage, message}, this); return; }
        super.setData(imkitMessage, message);
        chatMessage = imkitMessage;
        // When ext parses to null, the card views are cleared and the bind stops here, before the
        // exposure log.
        JSONObject ext = JSONObject.parseObject(message.getExt());
        if (ext == null) {
            IMViewUtil.setText(tvProdTitle, null, true);
            IMViewUtil.setText(tvProdDesc, null, true);
            IMViewUtil.setText(tvOrderDesc, null, true);
            IMImageLoaderUtil.displayCommonImg(null, ivProdImg);
            orderDetailUrl = null;
            llActions.removeAllViews();
            return;
        }

        // The shown flag is kept by the view per messageId and localId, so rebinding the same
        // message while scrolling logs the exposure only once; the flag is set before the log is
        // queued.
        if (!presenter.getView().isEBKCardMsgShown(imkitMessage.getMessageId(), imkitMessage.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(imkitMessage.getMessageId(), imkitMessage.getLocalId());
            logCard(true, "o_implus_order", imkitMessage, 0);
        }

        // Keys map across names: "title" fills tvProdTitle, "desc" fills tvProdDesc and "detail"
        // fills tvOrderDesc; tvOrderTitle is not set during a bind.
        String orderTitle = ext.getString("title");
        IMViewUtil.setText(tvProdTitle, orderTitle, true);

        String prodTitle = ext.getString("desc");
        IMViewUtil.setText(tvProdDesc, prodTitle, true);

        String orderDesc = ext.getString("detail");
        IMViewUtil.setText(tvOrderDesc, orderDesc, true);

        String imgUrl = ext.getString("img");
        IMImageLoaderUtil.displayCommonImg(imgUrl, ivProdImg);

        JSONObject orderDetailUrlJson = ext.getJSONObject("orderDetailUrl");
        // Reset before reading, so a link from a previously bound message never survives into a
        // card whose ext lacks one.
        orderDetailUrl = null;
        if (orderDetailUrlJson != null) {
            orderDetailUrl = orderDetailUrlJson.getString("app");
        }

        // A new listener is set on each bind; it passes the field's value at click time, which may
        // be null.
        vOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("5a74b709a8813569a8675b9be87cffb4", 1) != null) { ASMUtils.getInterface("5a74b709a8813569a8675b9be87cffb4", 1).accessFunc(1, new Object[]{view}, this); return;}
                ChatH5Util.openUrl(context, orderDetailUrl, null);
            }
        });

        // Existing buttons are removed on every bind. A null entry
        // adds no button.
        JSONArray btnList = ext.getJSONArray("btnList");
        llActions.removeAllViews();
        if (btnList != null && btnList.size() > 0) {
            for (int i = 0; i < btnList.size(); i++) {
                JSONObject btn = btnList.getJSONObject(i);
                // total is the full array size, null entries included, so it also drives the width
                // choice for the buttons that are built.
                IMTextView tvAction = createActionButton(btn, btnList.size());
                if (tvAction != null) {
                    llActions.addView(tvAction);
                }
            }
        }
    }

    /**
     * Builds one 27dp-high button. Width is 115dp when total is 1 or 2, otherwise 90dp; with 3
     * buttons each takes 90dp plus 8dp margins on both sides, 106dp in all. Returns null for a
     * null entry.
     */
    private IMTextView createActionButton(final JSONObject btn, int total) {
        if (ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 2) != null) { return (IMTextView) ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 2).accessFunc(2, new Object[]{btn, new Integer(total)}, this); }
        if (btn == null) {
            return null;
        }

        int defaultWidth = DensityUtils.dp2px(context, 90);
        int width = total <= 2 ? DensityUtils.dp2px(context, 115) : defaultWidth;

        String title = btn.getString("btnTitle");
        // getIntValue yields 0 when "type" is missing, and processBtn acts on such a button only
        // by logging the click.
        final int type = btn.getIntValue("type");

        IMTextView tvAction = new IMTextView(context);
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tvAction.setTextColor(context.getResources().getColor(R.color.imkit_new_msg_main_blue));
        tvAction.setBackgroundResource(R.drawable.imkit_new_common_button_stroke);
        tvAction.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtils.dp2px(context, 27));
        int margin = DensityUtils.dp2px(context, 8);
        params.setMargins(margin, 0, margin, 0);

        tvAction.setLayoutParams(params);
        tvAction.setText(title);
        // type and btn are captured per button, so each click handles its own JSON entry.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("75304e36fe6489c41ba0cdfe682d9ed1", 1) != null) { ASMUtils.getInterface("75304e36fe6489c41ba0cdfe682d9ed1", 1).accessFunc(1, new Object[]{view}, this); return;}
                processBtn(type, btn);
            }
        });
        return tvAction;
    }

    /**
     * Logs the click with its type before dispatching, so unknown types and buttons without
     * jumpInfo or phoneInfo are still logged.
     */
    private void processBtn(int type, JSONObject btn) {
        if (ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 3) != null) { ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 3).accessFunc(3, new Object[]{new Integer(type), btn}, this); return; }
        if (btn == null) {
            return;
        }
        logCard(false, "c_implus_order", chatMessage, type);

        // type 1: open jump link, type 2: call the phone number
        if (type == 1) {
            JSONObject jump = btn.getJSONObject("jumpInfo");
            if (jump != null) {
                ChatH5Util.openUrl(context, jump.getString("app"), null);
            }
        } else if (type == 2) {
            JSONObject phoneInfo = btn.getJSONObject("phoneInfo");
            if (phoneInfo != null) {
                String phone = phoneInfo.getString("tel");
                // An empty or missing tel ends the handler without placing a call.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                Utils.makeCall(context, phone, chatMessage.getMessageId(), chatMessage.getLocalId());
            }
        }

    }

    /**
     * Queues the log on the network thread. Both kinds send msgid, groupid and sessionid; only
     * code logs (isTrace false) add actiontype, so the 0 passed for the exposure trace is never
     * sent.
     */
    private void logCard(final boolean isTrace, final String logId, final ImkitChatMessage message, final int actionType) {
        if (ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 4) != null) { ASMUtils.getInterface("c5d546385101bb73550a5586a04449ea", 4).accessFunc(4, new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0), logId, message, new Integer(actionType)}, this); return; }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0c5558433178dad68c17ea493395dedf", 1) != null) { ASMUtils.getInterface("0c5558433178dad68c17ea493395dedf", 1).accessFunc(1, new Object[0], this); return;}
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("msgid", message.getMessageId());
                map.put("groupid", message.getPartnerJId());
                map.put("sessionid", presenter.getSessionId());
                if (isTrace) {
                    CtripActionLogUtil.logTrace(logId, map);
                } else {
                    map.put("actiontype", actionType);
                    CtripActionLogUtil.logCode(logId, map);
                }
            }
        });
    }
}
