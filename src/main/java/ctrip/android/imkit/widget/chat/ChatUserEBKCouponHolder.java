/*
 * Draws a custom chat message as a card of coupon rows, using the JSON "ext" object in the message
 * content. A row is marked received when its promotionId appears in ext.recIDList. setData parses
 * the content on each bind and keeps the parsed contentJson and extJson in fields. It then builds
 * each row through createCoupon. receivedCoupon later changes those same fields to record a newly
 * received coupon, and writes the result back to the message and the local message store. Each
 * method first asks ASMUtils for a registered handler; if there is one, the method passes its
 * arguments to it and skips its own body.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.CouponAPIManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vendor-端-聊天-优惠券ITEM.
 *
 */

public class ChatUserEBKCouponHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    /**
     * Root of the card. Long-pressing it opens the pop window, whose actions come from
     * getPopActions.
     */
    private View holderView;

    private IMTextView tvCouponTitle;
    private View divider;
    /**
     * Holds one child view per coupon row. It is emptied and refilled on every bind.
     */
    private LinearLayout llCoupons;

    private Context mContext;
    private LayoutInflater mInflater;
    private IMCustomMessage messageContent;
    private ImkitChatMessage baseMessage;
    /**
     * contentJson and extJson belong to the most recently bound message. receivedCoupon writes
     * into them, so they must come from the same setData call as the row being updated.
     */
    private JSONObject contentJson;
    private JSONObject extJson;

    /**
     * Pixel sizes shared by every instance of the holder. They are computed on the first setData,
     * and 0 means not computed yet.
     */
    private static int couponHeight;
    private static int couponMargin;

    public ChatUserEBKCouponHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        holderView = itemView.findViewById(R.id.ebk_coupon_layout);
        tvCouponTitle = (IMTextView) itemView.findViewById(R.id.coupon_title);
        divider = itemView.findViewById(R.id.coupon_divider);
        llCoupons = (LinearLayout) itemView.findViewById(R.id.coupon_list);
        holderView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage msg, IMCustomMessage baseMsg) {
        // If a handler is registered for index 1, the whole bind is handed to it and nothing below
        // runs.
        if (ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 1) != null) {
            ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 1).accessFunc(1, new Object[]{msg, baseMsg}, this);
            return;
        }
        super.setData(msg, baseMsg);
        // Both sizes must be set before createCoupon runs, because each row's layout params read
        // them.
        if (couponHeight == 0) {
            couponHeight = DensityUtils.dp2px(mContext, 65);
        }
        if (couponMargin == 0) {
            couponMargin = DensityUtils.dp2px(mContext, 6);
        }
        baseMessage = msg;
        messageContent = baseMsg;
        // Cleared before any early return, so a recycled holder never keeps showing the coupons of
        // the message it showed before.
        llCoupons.removeAllViews();
        if (messageContent == null) {
            return;
        }
        // Any exception while parsing leaves extJson null, and the check below then returns
        // without drawing rows.
        try {
            String content = messageContent.getContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            contentJson = JSONObject.parseObject(content);
            if (contentJson == null) {
                return;
            }

            extJson = contentJson.getJSONObject("ext");

        } catch (Exception e) {
            e.printStackTrace();
            extJson = null;
        }

        if (extJson == null) {
            return;
        }

        // The exposure event is logged only the first time the view sees this message-id/local-id
        // pair. Rebinding the same message while scrolling does not log it again.
        if (!presenter.getView().isEBKCardMsgShown(msg.getMessageId(), msg.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(msg.getMessageId(), msg.getLocalId());
            logCard(true, "o_implus_coupon", msg, null);
        }

        // Ids of coupons already received. If this is null, no row starts in the received state.
        JSONArray couponRecIdList = extJson.getJSONArray("recIDList");

        String title = extJson.getString("cardTitle");

        // A missing or empty cardTitle hides both the title and its divider.
        if (TextUtils.isEmpty(title)) {
            divider.setVisibility(View.GONE);
            tvCouponTitle.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            tvCouponTitle.setVisibility(View.VISIBLE);
            tvCouponTitle.setText(title);
        }

        JSONArray coupons = extJson.getJSONArray("promotionList");
        int couponCount = (coupons != null) ? coupons.size() : 0;
        // At most four rows are drawn. With six promotions only indices 0 to 3 appear, and a null
        // list gives zero rows.
        if (couponCount > 4) {
            couponCount = 4;
        }
        for (int i = 0; i < couponCount; i++) {
            JSONObject couponObj = coupons.getJSONObject(i);
            View couponView = createCoupon(couponObj, couponRecIdList);
            // createCoupon returns null only when no inflater is available; that row is then
            // skipped.
            if (couponView != null) {
                llCoupons.addView(couponView);
            }
        }

    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 2).accessFunc(2, new Object[0], this);
        }
        // The long-press menu offers only delete.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 3) != null) {
            return ((Integer) ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        // isSelf chooses the right-aligned layout; otherwise the left-aligned one is used.
        return isSelf ? R.layout.imkit_chat_item_ebk_coupon_right : R.layout.imkit_chat_item_ebk_coupon_left;
    }

    /**
     * Builds one coupon row from a promotionList entry. couponRecIdList is used only to decide
     * whether the row starts as received.
     */
    private View createCoupon(final JSONObject couponObj, JSONArray couponRecIdList) {
        if (ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 4) != null) {
            return (View) ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 4).accessFunc(4, new Object[]{couponObj, couponRecIdList}, this);
        }
        if (mInflater == null) {
            return null;
        }
        final String deductionAmount = couponObj.getString("deductionAmount");
        final String useCondition = couponObj.getString("useCondition");
        final String promotionTitle = couponObj.getString("promotionTitle");
        final String promotionDesp = couponObj.getString("promotionDesp");
        // Builds the currency prefix. A missing currency gives "¥ ", and "USD" gives "USD ".
        String measure = couponObj.getString("currency");
        if (TextUtils.isEmpty(measure)) {
            measure = "¥ ";
        } else {
            measure += " ";
        }
        final String promotionId = couponObj.getString("promotionId");

        // Without a jumpUrl object the click opens an empty URL string.
        final String appUrl;
        JSONObject jumpUrl = couponObj.getJSONObject("jumpUrl");
        if (jumpUrl != null) {
            appUrl = jumpUrl.getString("app");
        } else {
            appUrl = "";
        }

        View couponView = mInflater.inflate(R.layout.imkit_chat_item_ebk_coupon, null);
        // Each row is couponHeight tall with a couponMargin gap above it, using the values setData
        // set up.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, couponHeight);
        layoutParams.topMargin = couponMargin;
        couponView.setLayoutParams(layoutParams);
        IMTextView tvCredit = (IMTextView) couponView.findViewById(R.id.coupon_credit);
        IMTextView tvCondition = (IMTextView) couponView.findViewById(R.id.coupon_condition);
        IMTextView tvCreditTitle = (IMTextView) couponView.findViewById(R.id.coupon_credit_title);
        IMTextView tvCreditDesc = (IMTextView) couponView.findViewById(R.id.coupon_credit_desc);
        SpannableString ss = new SpannableString(measure + deductionAmount);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 13));
        // The 13dp size covers only the prefix. For "USD " + "80", characters 0 to 3 are resized
        // and "80" keeps the layout's text size.
        ss.setSpan(ass, 0, measure.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCredit.setText(ss);
        tvCondition.setText(useCondition);
        tvCreditTitle.setText(promotionTitle);
        tvCreditDesc.setText(promotionDesp);

        // A click opens the row's app URL and logs a click event that carries this row's
        // promotionId.
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("aaa72b9f4c0282cf7a58c888692838a9", 1) != null) {
                    ASMUtils.getInterface("aaa72b9f4c0282cf7a58c888692838a9", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                ChatH5Util.openUrl(mContext, appUrl, null);
                logCard(false, "c_implus_coupon", baseMessage, promotionId);
            }
        });

        // Must run after setOnClickListener, because registering a listener makes the view
        // clickable and receivedCoupon turns that off. sendCache is false here because the id is
        // already stored in recIDList.
        if (couponRecIdList != null && !TextUtils.isEmpty(promotionId)) {
            if (couponRecIdList.contains(promotionId)) {
                receivedCoupon(couponView, promotionId, false);
            }
        }

        return couponView;
    }

    /**
     * Asks the server to receive a coupon, and on an accepted reply switches couponView to the
     * received state and stores that.
     */
    private void sendReceive(final View couponView, final String couponIdStr, String marketIdStr, String usercountStr, String minamountStr) {
        if (ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 5) != null) {
            ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 5).accessFunc(5, new Object[]{couponView, couponIdStr, marketIdStr, usercountStr, minamountStr}, this);
            return;
        }
        final Integer couponId;
        Integer marketId;
        Integer usercount;
        BigDecimal minamount;
        // Only the coupon id is required: a value that Integer.valueOf rejects ends the method
        // with no request. The others fall back on bad input: marketId becomes null, usercount
        // becomes 0 (for example "abc" gives 0), and minamount becomes null.
        try {
            couponId = Integer.valueOf(couponIdStr);
        } catch (NumberFormatException e) {
            return;
        }
        try {
            marketId = Integer.valueOf(marketIdStr);
        } catch (NumberFormatException e) {
            marketId = null;
        }
        try {
            usercount = Integer.valueOf(usercountStr);
        } catch (NumberFormatException e) {
            usercount = 0;
        }
        try {
            minamount = BigDecimal.valueOf(Double.parseDouble(minamountStr));
        } catch (NumberFormatException e) {
            minamount = null;
        }

        CouponAPIManager.ReceiveCouponRequest request = new CouponAPIManager.ReceiveCouponRequest(couponId, marketId, usercount, minamount);
        IMHttpClientManager.instance().sendRequest(request, CouponAPIManager.ReceiveCouponResponse.class, new IMResultCallBack<CouponAPIManager.ReceiveCouponResponse>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode code, CouponAPIManager.ReceiveCouponResponse response, Exception exception) {
                if (ASMUtils.getInterface("8df8e56fb61835578f78d07a694b32be", 1) != null) {
                    ASMUtils.getInterface("8df8e56fb61835578f78d07a694b32be", 1).accessFunc(1, new Object[]{code, response, exception}, this);
                    return;
                }
                // A failed call or a missing body shows a generic error toast and leaves the row
                // unchanged.
                if (code != IMResultCallBack.ErrorCode.SUCCESS || response == null) {
                    ChatCommonUtil.showCommonErrorToast();
                    return;
                }
                // Codes 0 and 111 both mark the row received and store it; any other code leaves
                // the row active. The server's message is shown below whatever the code is.
                if (response.code == 0 || response.code == 111) {
                    receivedCoupon(couponView, couponIdStr, true);
                }

                if (!TextUtils.isEmpty(response.message)) {
                    ChatCommonUtil.showToast(response.message);
                }
            }
        });
    }

    /**
     * Restyles a row as received and disables clicks on it. When sendCache is true, it also
     * records promotionId in the message so later binds draw the row as received.
     */
    private void receivedCoupon(View couponView, String promotionId, boolean sendCache) {
        if (ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 6) != null) {
            ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 6).accessFunc(6, new Object[]{couponView, promotionId, new Byte(sendCache ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A missing view or an empty id changes nothing.
        if (couponView == null || TextUtils.isEmpty(promotionId)) {
            return;
        }
        couponView.setClickable(false);
        couponView.setBackgroundResource(R.drawable.imkit_ebk_coupon_receive_bg);
        couponView.findViewById(R.id.coupon_credit_layout).setBackgroundResource(R.drawable.imkit_ebk_coupon_credit_received_bg);

        View received = couponView.findViewById(R.id.coupon_received);
        received.setVisibility(View.VISIBLE);

        // Appends the id to recIDList, creating the list if it is absent, and puts ext back into
        // the content. It then replaces the message's content string and updates the stored
        // message. The next setData finds the id there. If no ext was parsed for this bind, the
        // view is restyled but nothing is stored.
        if (sendCache) {
            if (extJson == null || contentJson == null) {
                return;
            }
            JSONArray couponRecIdList = extJson.getJSONArray("recIDList");
            if (couponRecIdList == null) {
                couponRecIdList = new JSONArray();
            }
            couponRecIdList.add(promotionId);
            extJson.put("recIDList", couponRecIdList);
            contentJson.put("ext", extJson);
            messageContent.setContent(contentJson.toString());
            CTChatMessageDbStore.instance().updateMsgExtendForConversationAndMsgId(baseMessage);
        }
    }

    /**
     * Sends an exposure or click event with message and session details, posting the work through
     * ThreadUtils.runOnNetwork.
     */
    private void logCard(final boolean isShow, final String event_id, final ImkitChatMessage message, final String couponID) {
        if (ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 7) != null) {
            ASMUtils.getInterface("706007d7b924534ceab5042b52bab273", 7).accessFunc(7, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), event_id, message, couponID}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0ec69894c4cb8d10a74166317c4daeab", 1) != null) {
                    ASMUtils.getInterface("0ec69894c4cb8d10a74166317c4daeab", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // The presenter's session id and supplier id are read when the runnable runs, not
                // when logCard is called.
                Map<String, Object> param = new HashMap<>();
                param.put("msg_id", message.getMessageId());
                param.put("groupid", message.getPartnerJId());
                param.put("sessionid", presenter.getSessionId());
                param.put("masterhotelid", presenter.getView().getSupplierId());
                // Only click events carry couponid. Exposures go through logTrace and clicks
                // through logCode.
                if (!isShow) {
                    param.put("couponid", couponID);
                }

                if (isShow) {
                    CtripActionLogUtil.logTrace(event_id, param);
                } else {
                    CtripActionLogUtil.logCode(event_id, param);
                }
            }
        });
    }
}
