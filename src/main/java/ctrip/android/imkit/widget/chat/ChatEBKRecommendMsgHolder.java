/*
 * Binds a custom message that carries a hotel recommendation list. The content JSON holds ext, ext
 * holds responseJsonBody as a JSON string, and that body holds outputs, also a string. The first
 * three outputs become rows. An exchange button appears when the body says hasNext and both a
 * request URL and params exist. Tapping it shows a loading view and posts an ActionAIRecHotel
 * event on the event bus. Each row opens its product's detailUrl. logClickAction sends exposure
 * and click logs off the main thread.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.widget.IMStarView;
import ctrip.android.imlib.sdk.implus.ai.Product;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

public class ChatEBKRecommendMsgHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {

    private IMTextView titleView;
    private LinearLayout contentView;
    private IMTextView exchangeView;
    /**
     * Read by the exchange click listener when clicked. They are overwritten only when a bind gets
     * past the early returns, so an early-returning bind leaves the previous values in place.
     */
    private String reqUrl = null;
    private String reqParam = null;
    private View loadingView;
    private Context mContext;
    /**
     * Read by logClickAction. When it is null, empty strings are logged for the message id and
     * group id.
     */
    private ImkitChatMessage chatMessage;

    public ChatEBKRecommendMsgHolder(Context context) {
        super(context, R.layout.imkit_chat_item_commend_hotel);
        mContext = context;
        loadingView = itemView.findViewById(R.id.recommend_loading);
        titleView = ((IMTextView) itemView.findViewById(R.id.recommend_title));
        exchangeView = ((IMTextView) itemView.findViewById(R.id.exchange_view));
        contentView = ((LinearLayout) itemView.findViewById(R.id.recommend_content));
    }

    @Override
    public void setData(final ImkitChatMessage imkitMessage, IMCustomMessage message) {
        if (ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 1) != null) { ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 1).accessFunc(1, new Object[]{imkitMessage, message}, this); return; }
        super.setData(imkitMessage, message);
        chatMessage = imkitMessage;
        // Hidden on every bind before any early return, so the spinner shown by reqNewRecommend is
        // cleared by the next bind whatever its content.
        loadingView.setVisibility(View.GONE);
        String content = message.getContent();
        // This return and the ones below leave the title, rows and exchange button from the
        // previous bind unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        JSONObject obj = JSONObject.parseObject(content);
        if (obj == null) {
            return;
        }
        JSONObject jsonExt = obj.getJSONObject("ext");
        if (jsonExt == null) {
            return;
        }
        // responseJsonBody arrives as a string, so it is parsed a second time into an object.
        JSONObject jsonData = JSONObject.parseObject(jsonExt.getString("responseJsonBody"));
        if (jsonData == null || jsonData.isEmpty()) {
            return;
        }
        String outputTitle = jsonData.getString("outputTitle");
        titleView.setText(outputTitle);
        Boolean hasNext = jsonData.getBoolean("hasNext");
        reqUrl = jsonExt.getString("realReqUrl");
        reqParam = null;
        JSONObject recRequest = jsonData.getJSONObject("recRequest");
        if (recRequest != null) {
            reqParam = recRequest.getString("params");
        }
        // The button is shown only when hasNext is true and both realReqUrl and recRequest.params
        // are non-empty; any missing piece hides it.
        if (hasNext == null || !hasNext || TextUtils.isEmpty(reqUrl) || TextUtils.isEmpty(reqParam)) {
            exchangeView.setVisibility(View.GONE);
        } else {
            exchangeView.setVisibility(View.VISIBLE);
            exchangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("e828ca1cf35daee897de72cdb9b12a8e", 1) != null) { ASMUtils.getInterface("e828ca1cf35daee897de72cdb9b12a8e", 1).accessFunc(1, new Object[]{view}, this); return;}
                    logClickAction(false, "c_implus_hotelcommendchange");
                    // The message's partner JID is passed as the supplier of the new request.
                    reqNewRecommend(imkitMessage.getPartnerJId(), reqUrl, reqParam);
                    LogUtil.e("ChatEBKRecommendMsgHolder", "换一换");
                }
            });
        }
        // outputs also arrives as a string. With fewer than three entries, the exchange button is
        // hidden and the current rows are cleared. Entries after the third are ignored.
        JSONArray outputs = JSONObject.parseArray(jsonData.getString("outputs"));
        if (outputs == null || outputs.isEmpty() || outputs.size() < 3) {
            if (exchangeView.isShown()) {
                exchangeView.setVisibility(View.GONE);
            }
            contentView.removeAllViews();
            return;
        }
        try {
            // The exposure is logged only when the container is empty. Rebinding a holder that
            // already has rows clears them without logging; after the fewer-than-three branch has
            // cleared it, the next full list logs again.
            if (contentView.getChildCount() > 0) {
                contentView.removeAllViews();
            } else {
                logClickAction(true, "o_implus_hotelcommend");
            }
            // Indices are kept for skipped entries, so if entry 0 is invalid no top-style row
            // appears, and the divider is hidden only on the row built from entry 2.
            for (int i = 0; i < 3; i++) {
                JSONObject itemJson = outputs.getJSONObject(i);
                if (itemJson == null || itemJson.isEmpty())
                    continue;
                String outputData = itemJson.getString("outputData");
                if (outputData == null)
                    continue;
                JSONObject jsonObj = JSONObject.parseObject(outputData);
                if (jsonObj == null)
                    continue;
                Product product = JSONObject.parseObject(jsonObj.getString("product"), new TypeReference<Product>() {
                });
                if (product == null)
                    continue;
                contentView.addView(createRecommendTopView(i == 0, product, (i == 2), i));
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }


    /**
     * Does nothing unless both url and param are non-empty. Otherwise it shows the loading view
     * and posts the request as an event rather than calling a service directly.
     */
    private void reqNewRecommend(String supplier, String url, String param) {
        if (ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 2) != null) { ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 2).accessFunc(2, new Object[]{supplier, url, param}, this); return; }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param))
            return;
        loadingView.setVisibility(View.VISIBLE);
        ActionAIRecHotel actionAIRecHotel = new ActionAIRecHotel(supplier, url, param, false, true);
        EventBusManager.post(actionAIRecHotel);
    }

    private View createRecommendTopView(boolean isTop, final Product product, boolean isBottom, final int position) {
        if (ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 3) != null) { return (View) ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 3).accessFunc(3, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0), product, new Byte(isBottom ? (byte) 1 : (byte) 0), new Integer(position)}, this); }
        // The top row uses its own layout and the 600x300 image field. The other rows use the
        // 300x300 field.
        View view = LayoutInflater.from(mContext).inflate(isTop ? R.layout.imkit_chat_item_hotel_topview : R.layout.imkit_chat_item_hotel_view, null, false);
        ImageView iconImage = (ImageView) view.findViewById(R.id.commend_hotel_image);
        view.findViewById(R.id.top_tips_view);
        IMTextView titleView = (IMTextView) view.findViewById(R.id.hotel_name);
        IMStarView hotelStar = (IMStarView) view.findViewById(R.id.hotel_star);
        IMTextView priceView = (IMTextView) view.findViewById(R.id.hotel_price);
        IMTextView scoreView = (IMTextView) view.findViewById(R.id.hotel_score);
        IMTextView distanceView = (IMTextView) view.findViewById(R.id.hotel_distance);
        View dividerView = (View) view.findViewById(R.id.hotel_divider_view);
        IMImageLoaderUtil.displayCommonImg(isTop ? product.imageUrl600300 : product.imageUrl300300, iconImage);
        titleView.setText(product.name);
        // The cast truncates the price; 299.9 shows as "299". The score is printed unchanged.
        priceView.setText("" + (int) product.price);
        scoreView.setText("" + product.score);
        // Only the top row prefixes " · " to the reason text.
        distanceView.setText(isTop ? " · " + product.reason : product.reason);
        if (isBottom) {
            dividerView.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("058fe55df82db0dc7081afb8c267629b", 1) != null) { ASMUtils.getInterface("058fe55df82db0dc7081afb8c267629b", 1).accessFunc(1, new Object[]{view}, this); return;}
                // Logs with the 1-based row position; the second row sends
                // "c_implus_hotelcommend2".
                logClickAction(false, "c_implus_hotelcommend" + (position + 1));
                // Opens with the application context rather than the holder's context.
                ChatH5Util.openUrl(BaseContextUtil.getApplicationContext(), product.detailUrl, null);
            }
        });

        return view;
    }

    @Override
    protected void onViewRecycled() {
        if (ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 4) != null) { ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 4).accessFunc(4, new Object[0], this); return; }
        super.onViewRecycled();
    }
    /**
     * Queues the log on the network thread. The map carries msg_id, groupid, sessionid and the
     * view's supplier id as masterhotelid. isTrace selects logTrace for exposures and logCode for
     * clicks.
     */
    protected void logClickAction(final boolean isTrace, final String actionName) {
        if (ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 5) != null) { ASMUtils.getInterface("57b0de96034cbc0fa98ce02ff2565353", 5).accessFunc(5, new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0), actionName}, this); return; }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0f64c8bb08fcb50501f986f442e4701e", 1) != null) { ASMUtils.getInterface("0f64c8bb08fcb50501f986f442e4701e", 1).accessFunc(1, new Object[0], this); return;}
                Map<String, Object> map = new HashMap<>();
                map.put("msg_id", chatMessage != null ? chatMessage.getMessageId() : "");
                map.put("groupid", chatMessage != null ? chatMessage.getPartnerJId() : "");
                map.put("sessionid", presenter.getSessionId());
                map.put("masterhotelid", presenter.getView().getSupplierId());
                if (isTrace) {
                    CtripActionLogUtil.logTrace(actionName, map);
                } else {
                    CtripActionLogUtil.logCode(actionName, map);
                }
            }
        });
    }
}
