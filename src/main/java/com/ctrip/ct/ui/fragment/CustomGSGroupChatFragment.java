/*
 * Adds order features to the hotel AI chat screen, driven by JSON in the chat options' extra
 * string. onActivityCreated parses that JSON into a site URL, a session payload and an orders
 * array. A non-empty site URL adds an "订单" extend button. That button and chooseOtherOrder both
 * route through CorpConversation.jump with the chat id and the order type. When the superclass
 * does not handle a left or right menu click, the fragment shows an SOA-backed action menu
 * instead. Every method first asks ASMUtils for a handler under its own index, and if one exists
 * it delegates to it and skips its own body.
 */
package com.ctrip.ct.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.model.handler.CorpConversation;
import com.ctrip.ct.ui.activity.IMJumpActivity;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ai.HotelAIFragment;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.implus.ai.ActionMenuAPI;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomGSGroupChatFragment extends HotelAIFragment {
    /**
     * Site URL read from orderList.site. A non-empty value is what enables the order button, and
     * it is the target of that button's jump.
     */
    private String jumpUrl;
    /**
     * The orderList.session object serialized to a JSON string. It stays null when that key is
     * absent and is passed unchanged to the jump.
     */
    private String data;
    /**
     * Array read from orderSend.orders; chooseOtherOrder uses only its first element.
     */
    private JSONArray orderArray;

    /**
     * Puts the chat options in as the fragment's arguments. If a handler is registered at index 1,
     * the object it returns is cast and returned instead.
     */
    public static CustomGSGroupChatFragment newInstance(final ChatActivity.Options options) {
       if(ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 1)!=null)
           return (CustomGSGroupChatFragment) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 1).accessFunc(1, new Object[]{options}, null);
       final CustomGSGroupChatFragment fragment = new CustomGSGroupChatFragment();
       fragment.setArguments(options);
       return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
       if(ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 2)!=null)
       {
           ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
           return;
       }
       super.onActivityCreated(savedInstanceState);
        if (chatOptions != null) {
            // Every key is optional. A JSONException is only printed, so fields assigned before
            // the failure keep their values. For example, with a valid orderList but a non-array
            // orderSend.orders, jumpUrl and data are set while orderArray stays null.
            if (!TextUtils.isEmpty(chatOptions.extraJsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(chatOptions.extraJsonStr);
                    if (jsonObject.has("orderList")) {
                        JSONObject itemObject = jsonObject.getJSONObject("orderList");
                        // optString gives an empty string when "site" is missing, which
                        // needOrderEntrance treats as having no order entrance.
                        jumpUrl = itemObject.optString("site");
                        if (itemObject.has("session")) {
                            data = itemObject.getJSONObject("session").toString();
                        }
                    }

                    if (jsonObject.has("orderSend")) {
                        JSONObject orderObject = jsonObject.getJSONObject("orderSend");
                        if (orderObject.has("orders")) {
                            orderArray = orderObject.getJSONArray("orders");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The click handler logs "send_order_entrance" with the business type, then jumps using
        // the parsed site and session.
        if (needOrderEntrance()) {
            // 渲染按钮
            addExtendButton(new ChatExtendViewListener() {
                @Override
                public void onClick(View view) {
                    if(ASMUtils.getInterface("a32abf7dd0e0dd723933dbd81579409d", 1)!=null)
                    {
                        ASMUtils.getInterface("a32abf7dd0e0dd723933dbd81579409d", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    Map<String, Object> ubtMap = new HashMap<>();
                    ubtMap.put("btype", bizType);
                    CtripActionLogUtil.logCode("send_order_entrance", ubtMap);
                    CorpConversation.jump(jumpUrl, chatId, data, IMJumpActivity.TYPE_ORDER);
                }
            }, BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon_order), "订单");
        }
        // chooseOrder is hidden whether or not the order button was added.
        chooseOrder.setVisibility(View.GONE);
    }

    /**
     * Reads jumpUrl and jumpSession from the first order (empty strings when absent) and jumps
     * with them. It then still returns the superclass result. Any exception, such as a first
     * element that is not an object, is printed and no jump happens.
     */
    protected boolean chooseOtherOrder() {
        if(ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 3)!=null)
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 3).accessFunc(3, new Object[0], this);
        try {
            if (orderArray != null && orderArray.length() > 0) {
                JSONObject object = orderArray.getJSONObject(0);
                String jumpUrl1 = object.optString("jumpUrl");
                String sessionString = object.optString("jumpSession");
                CorpConversation.jump(jumpUrl1, chatId, sessionString, IMJumpActivity.TYPE_ORDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.chooseOtherOrder();
    }

    /**
     * Returns true only when jumpUrl is non-null and non-empty.
     */
    protected boolean needOrderEntrance() {
        if(ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 4)!=null)
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 4).accessFunc(4, new Object[0], this);
        return !TextUtils.isEmpty(jumpUrl);
    }

    @Override
    public boolean onLeftMenuClick(ActionMenuAPI.OrderActionResponse resultModel, IMKitPopWindow.PopWindowDismissListener popWindowDismissListener) {
      if(ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 5)!=null)
          return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 5).accessFunc(5, new Object[]{resultModel, popWindowDismissListener}, this);
      // If the superclass returns true, nothing more happens. Otherwise the whole
      // actionModel.menuInfo.orderAction chain must be non-null to show the order menu from its
      // SOA URL, with resultModel passed and the flag set to true. The method returns true either
      // way.
      if (!super.onLeftMenuClick(resultModel, popWindowDismissListener)) {
            if (actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.orderAction != null) {
                final String orderActionUrl = actionModel.menuInfo.orderAction.soaUrl;
                mPopWindow.showActionMenuOnSOA(resultModel, chatMessageInputBar, orderActionUrl, orderActionBusUrl, true, customAI_BU,
                    customAI_OrderId, String.valueOf(customAI_UserLevel), customAI_sessionId);
            }
        }
        return true;
    }

    @Override
    public boolean onRightMenuClick(ActionMenuAPI.BUFaqResponse resultModel, IMKitPopWindow.PopWindowDismissListener popWindowDismissListener) {
        if(ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 6)!=null)
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 6).accessFunc(6, new Object[]{resultModel, popWindowDismissListener}, this);
        // Mirrors the left-menu path but uses the faqInfo SOA URL, passes a null result and sets
        // the flag to false. It also returns true either way.
        if (!super.onRightMenuClick(resultModel, popWindowDismissListener)) {
            if (actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.faqInfo != null) {
                final String faqUrl = actionModel.menuInfo.faqInfo.soaUrl;
                mPopWindow.showActionMenuOnSOA(null, chatMessageInputBar, faqUrl, orderActionBusUrl, false, customAI_BU,
                    customAI_OrderId, String.valueOf(customAI_UserLevel), customAI_sessionId);
            }
        }
        return true;
    }
}
