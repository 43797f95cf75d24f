/*
 * Renders an order message as a card with the order title, a price whose currency and amount get
 * separate text styles, the status, business type and order ID, plus either a product image with
 * an item count or a date line. setData parses the content's "ext" object into an OrderMessage and
 * keeps it in orderDetail. onClick reads that field and posts an OrderMessageClickEvent when the
 * card is tapped, so a tap carries data only after setData has parsed an order. A long press opens
 * the pop-up menu, which offers delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.OrderMessageClickEvent;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserOrderMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    /**
     * Message last passed to setData.
     */
    private IMCustomMessage messageContent;
    private ImageView orderImg;
    private IMKitFontView orderTypeImg;
    /**
     * True when the parsed order has a product image URL; selects the image layout over the date
     * layout.
     */
    private boolean needOrderImg = false;

    private IMTextView orderTitle;
    private IMTextView orderDate;
    private IMTextView orderPrice;
    private IMTextView orderStatus;
    private IMTextView orderTypeBU;
    private IMTextView orderID;

    private View orderCard;
    /**
     * Null when the content failed to parse; onClick then posts no event.
     */
    private OrderMessage orderDetail;
    public ChatUserOrderMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        orderCard = itemView.findViewById(R.id.order_layout);

        orderTitle = (IMTextView) itemView.findViewById(R.id.order_title);
        orderDate = (IMTextView) itemView.findViewById(R.id.order_date);
        orderPrice = (IMTextView) itemView.findViewById(R.id.order_price);
        orderStatus = (IMTextView) itemView.findViewById(R.id.order_status);
        orderTypeBU = (IMTextView) itemView.findViewById(R.id.order_type_bu);
        orderID = (IMTextView) itemView.findViewById(R.id.order_id);
        orderImg = (ImageView) itemView.findViewById(R.id.order_img);
        orderTypeImg = itemView.findViewById(R.id.order_type_img);
        // The holder is its own click listener; see onClick.
        orderCard.setOnClickListener(this);
        orderCard.setOnLongClickListener(onPopWindowLongClickListener);
    }


    @Override
    public void setData(ImkitChatMessage preMessage, IMCustomMessage message) {
        if (ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 1) != null) {
            ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 1).accessFunc(1, new Object[]{preMessage, message}, this);
            return;
        }
        super.setData(preMessage, message);
        messageContent = message;
        if(messageContent == null) return;
        String orgData = messageContent.getContent();
        JSONObject json;
        try {
            // Malformed content throws JSONException, which is caught and treated as no order.
            json = new JSONObject(orgData);
            JSONObject orderExt = json.optJSONObject("ext");
            this.orderDetail = OrderMessage.parseJson(orderExt);
        } catch (JSONException e) {
            e.printStackTrace();
            this.orderDetail = null;
        }
        // Without an order every text is blanked and the image hidden, so a reused holder does not
        // show an earlier order.
        if(this.orderDetail == null) {
            this.orderTitle.setText("");
            this.orderDate.setText("");
            this.orderPrice.setText("");
            this.orderStatus.setText("");
            this.orderTypeBU.setText("");
            this.orderID.setText("");
            this.orderImg.setVisibility(View.GONE);
            return;
        }

        this.needOrderImg = !TextUtils.isEmpty(this.orderDetail.getOrderProductImgUrl());

        this.orderTitle.setText(this.orderDetail.getOrderTitle());
        //设置价格文字格式
        SpannableString priceText = new SpannableString(this.orderDetail.getOrderCurrency() + this.orderDetail.getOrderPrice());
        // Currency and amount are joined and styled separately. Example: "¥" and "128" give "¥128"
        // with currency 1 and price 3, so the first style covers 0..1 and the second covers 1..4.
        int currency = 0;
        if(!TextUtils.isEmpty(this.orderDetail.getOrderCurrency())){
            currency = this.orderDetail.getOrderCurrency().length();
        }
        int price=0;
        if(!TextUtils.isEmpty(this.orderDetail.getOrderPrice())){
            price = this.orderDetail.getOrderPrice().length();
        }
        Context context = BaseContextUtil.getApplicationContext();
        priceText.setSpan(new TextAppearanceSpan(context, R.style.imkit_text_13_ff7d13), 0, currency, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The amount span is skipped when the price is empty; the currency span is still set, with
        // zero length if the currency is empty.
        if(price>0){
            priceText.setSpan(new TextAppearanceSpan(context, R.style.imkit_text_16_ff7d13), currency, currency+price, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        this.orderPrice.setText(priceText);
        this.orderStatus.setText(this.orderDetail.getOrderStatus());
        // With an image, the date line shows the item count instead of a date.
        if (this.needOrderImg) {
            this.orderImg.setVisibility(View.VISIBLE);
            IMImageLoaderUtil.displayCommonImg(this.orderDetail.getOrderProductImgUrl(),this.orderImg);
            this.orderDate.setText(String.format("共%s件", this.orderDetail.getOrderProductNum()));
        } else {
            this.orderImg.setVisibility(View.GONE);
            String orderDate = this.orderDetail.getOrderDate();
            // When there is no date, the order description is shown instead.
            if (TextUtils.isEmpty(orderDate)) {
                orderDate = this.orderDetail.getOrderDescription();
            }
            this.orderDate.setText(orderDate);
        }

        // Business type name with a fixed suffix appended.
        this.orderTypeBU.setText(orderDetail.getOrderBizTypeCN()+"订单");
        this.orderID.setText(this.orderDetail.getOrderID());
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 2) != null) {
            ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }
        // The event is posted only for taps on the card with a parsed order; the base click
        // handling runs in every case.
        if(v != null && v.equals(orderCard) && orderDetail != null){
            EventBusManager.post(new OrderMessageClickEvent(orderDetail, isSelf));
        }
        super.onClick(v);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 3) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 3).accessFunc(3, new Object[0], this);
        }
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 4) != null) {
            return ((Integer) ASMUtils.getInterface("6ccde6b652f6e2e79b87c9ed9c25c679", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        return isSelf? R.layout.imkit_chat_item_order_right : R.layout.imkit_chat_item_order_left;
    }
}
