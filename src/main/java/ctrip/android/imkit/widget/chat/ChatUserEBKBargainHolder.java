/*
 * Renders a chat card for a timed sale promotion: it reads the promotion from the "ext" object of
 * the custom message's JSON content, fills in the title, description and image, and drives a
 * countdown that switches between a calendar reminder button and a buy button. The constructor
 * wires both buttons once, and setData runs on each bind, refreshing the fields the click handlers
 * read later (sProdTitle, sProdDesc, sBuyUrl, startT, endT). logCard sends the exposure and click
 * events off the calling thread, and addEvent writes the reminder into the device calendar and
 * greys out the button when the write succeeds.
 */
package ctrip.android.imkit.widget.chat;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCalendarManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.timer.IMKitTimerView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserEBKBargainHolder extends BaseChatUserMessageHolder<IMCustomMessage>
{
    private Context mContext;
    private View holderView;
    private IMTextView tvBargainTitle;
    private IMTextView tvDesc;
    private IMTextView tvprodTitle;
    private ImageView ivProdImg;
    private IMKitTimerView timerView;
    private IMTextView tvSchedule;
    private IMTextView tvGoBuy;
    private View prodLayout;

    private JSONObject contentJson;
    private JSONObject extJson;
    /**
     * Sale start and end times in the same millisecond scale as System.currentTimeMillis(), parsed
     * from the "startTime" and "endTime" strings; the reminder click handler reads them.
     */
    private long startT;
    private long endT;
    private String sProdTitle;
    private String sProdDesc;
    private String sBuyUrl;

    private ImkitChatMessage baseMessage;
    private IMCustomMessage messageContent;

    /**
     * Looks up every child view once and attaches listeners that read the current field values at
     * click time, so they always act on whichever message was bound last.
     */
    public ChatUserEBKBargainHolder(Context context, boolean isSelf) 
    {
        super(context, isSelf);
        
        mContext = context;
        
        holderView = itemView.findViewById(R.id.ebk_bargain_layout);
        tvBargainTitle = (IMTextView) itemView.findViewById(R.id.bargain_title);
        tvDesc = (IMTextView) itemView.findViewById(R.id.bargain_desc);
        tvprodTitle = (IMTextView) itemView.findViewById(R.id.bargain_prod_title);
        ivProdImg = (ImageView) itemView.findViewById(R.id.bargain_prod_img);
        timerView = (IMKitTimerView) itemView.findViewById(R.id.bargain_timer);
        prodLayout = itemView.findViewById(R.id.bargain_prod);
        tvGoBuy = (IMTextView) itemView.findViewById(R.id.bargain_go);
        tvSchedule = (IMTextView) itemView.findViewById(R.id.bargain_schedule);

        tvGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ASMUtils returns an interface for this key and index, the call is handed to
                // it and the normal body below is skipped; every method in this class opens with
                // the same check.
                if (ASMUtils.getInterface("80ddf57c6fa9652387281eb15a720242", 1) != null) {
                    ASMUtils.getInterface("80ddf57c6fa9652387281eb15a720242", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // sBuyUrl may be the empty string when the message had no usable button entry.
                ChatH5Util.openUrl(mContext, sBuyUrl, null);
                logCard(false, "c_implus_marketing", baseMessage);
            }
        });

        tvSchedule.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(final View view) {
                if (ASMUtils.getInterface("28fc8af41d183769c1efc941ef92d5b4", 1) != null) {
                    ASMUtils.getInterface("28fc8af41d183769c1efc941ef92d5b4", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                logCard(false, "c_implus_marketingremind", baseMessage);
                // On API 23 and later, calendar access is a runtime permission; both read and
                // write must be granted, otherwise only a toast asking to check the calendar
                // permission is shown. Older versions grant it at install time, so they go
                // straight to addEvent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int writeCalendarPermissionCheck = context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
                    int readCalendarPermissionCheck = context.checkSelfPermission(Manifest.permission.READ_CALENDAR);
                    if(PackageManager.PERMISSION_GRANTED != writeCalendarPermissionCheck || PackageManager.PERMISSION_GRANTED != readCalendarPermissionCheck) {
                        ChatCommonUtil.showToast("请检查日历权限");
                    } else {
                        addEvent(context, tvSchedule, sProdTitle, sProdDesc, startT, endT);
                    }
                } else {
                    addEvent(context, tvSchedule, sProdTitle, sProdDesc, startT, endT);
                }
            }
        });

        // Long-press on the card opens the shared popup, whose entries come from getPopActions.
        holderView.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage content)
    {
        if (ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 1) != null) {
            ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 1).accessFunc(1, new Object[]{message, content}, this);
            return;
        }
        // The base class must bind first. The fields are assigned before the null check, so a null
        // content still replaces the previously bound message.
        super.setData(message, content);

        baseMessage = message;
        messageContent = content;

        if (messageContent == null) {
            return;
        }

        String contentJsonString;
        try {
            contentJsonString = messageContent.getContent();
            // An empty string or a JSON parse that yields null stops the bind, as does a missing
            // "ext" object; a parse exception is caught and also ends at the extJson null check.
            if (TextUtils.isEmpty(contentJsonString)) return;
            contentJson = JSONObject.parseObject(contentJsonString);
            if (contentJson == null) return;
            extJson = contentJson.getJSONObject("ext");

        } catch (Exception e) {
            e.printStackTrace();
            extJson = null;
        }
        if (extJson == null) {
            return;
        }
        
        // Exposure is logged only once per message: the presenter's view records the message and
        // local ids, so binding the same message again, for example after scrolling, sends no
        // second trace.
        if (!this.presenter.getView().isEBKCardMsgShown(message.getMessageId(), message.getLocalId())) {
            this.presenter.getView().markEBKCardMsgShown(message.getMessageId(), message.getLocalId());
            // 卡片曝光埋点
            logCard(true, "o_implus_marketing", baseMessage);
        }

        // 卡片标题
        String sCardTitle = extJson.getString("cardTitle");
        tvBargainTitle.setText(sCardTitle);
        // The title view collapses when cardTitle is missing or empty; the other text views are
        // set without hiding.
        tvBargainTitle.setVisibility(TextUtils.isEmpty(sCardTitle) ? View.GONE : View.VISIBLE);

        // 商品标题;
        sProdTitle = extJson.getString("promotionTitle");
        tvprodTitle.setText(sProdTitle);

        // 商品描述;
        sProdDesc = extJson.getString("promotionDesp");
        tvDesc.setText(sProdDesc);

        // 商品图片;
        String sProdImgUrl = extJson.getString("promotionImg");
        IMImageLoaderUtil.displayCommonImg(sProdImgUrl, ivProdImg);

        String sStartTime = extJson.getString("startTime");
        String sEndTime = extJson.getString("endTime");

        // Only the first entry of btnList is used. sBuyUrl is reset first so a message without
        // buttons does not keep the previous card's URL; its value is the "app" string inside
        // jumpUrl.
        JSONArray buttonList = extJson.getJSONArray("btnList");
        sBuyUrl = "";
        if (buttonList != null && buttonList.size()>0) {
            JSONObject button = buttonList.getJSONObject(0);
            if (button != null) {
                JSONObject jumpUrl = button.getJSONObject("jumpUrl");
                sBuyUrl = jumpUrl != null ? jumpUrl.getString("app") : "";
            }
        }

        // Long.valueOf throws on null or non-numeric strings, which is caught here; the times then
        // keep the values they held before this bind.
        try {
            startT = Long.valueOf(sStartTime);
            endT = Long.valueOf(sEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timer gets offsets relative to now, not absolute times. For example, a sale starting
        // 10 minutes from now and ending in 70 gives 600000 and 4200000 ms, and a sale already
        // running gives a negative first offset.
        long now = System.currentTimeMillis();
        timerView.start(startT - now, endT - now, new IMKitTimerView.TimerStatueListener(){
            @Override
            public void statusChanged(final IMKitTimerView.TimerStatus lastStatus, final IMKitTimerView.TimerStatus currentStatus) {
                if (ASMUtils.getInterface("d90c78ea2c2ed682cd9d4112a1c361b7", 1) != null) {
                    ASMUtils.getInterface("d90c78ea2c2ed682cd9d4112a1c361b7", 1).accessFunc(1, new Object[]{lastStatus, currentStatus}, this);
                    return;
                }
                LogUtil.d("bargainTimer", "statusChange : last = " + lastStatus + ", current = " + currentStatus);
                // PRE shows only the reminder button and SALE only the buy button, both on the
                // orange product background; any other status hides both buttons and turns the
                // background grey.
                if(currentStatus == IMKitTimerView.TimerStatus.PRE) {
                    tvSchedule.setVisibility(View.VISIBLE);
                    tvGoBuy.setVisibility(View.GONE);
                    prodLayout.setBackgroundColor(0xFFFA6C2A);
                } else if(currentStatus == IMKitTimerView.TimerStatus.SALE) {
                    tvSchedule.setVisibility(View.GONE);
                    tvGoBuy.setVisibility(View.VISIBLE);
                    prodLayout.setBackgroundColor(0xFFFA6C2A);
                } else {
                    tvSchedule.setVisibility(View.GONE);
                    tvGoBuy.setVisibility(View.GONE);
                    prodLayout.setBackgroundColor(0xFFCCCCCC);
                }
            }
        });

        // Recomputed on every bind so a reminder added earlier, even from another card, shows the
        // same grey, unclickable state that addEvent sets after a successful write.
        if (ChatCalendarManager.isEventExist(mContext, sProdTitle, startT, endT)) {
            tvSchedule.setTextColor(0xFF999999);
            tvSchedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_bg);
            tvSchedule.setClickable(false);
        } else {
            tvSchedule.setTextColor(0xFFFF6913);
            tvSchedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_bg);
            tvSchedule.setClickable(true);
        }
    }
    
    @Override
    protected List<ChatMessageManager.PopActions> getPopActions()
    {
        if (ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 2).accessFunc(2, new Object[0], this);
        }
        // Only delete is offered in the long-press menu for this card.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }
    
    @Override
    protected int contentResId()
    {
        if (ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 3) != null) {
            return ((Integer) ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        // isSelf picks the right-aligned layout for the current user's own messages and the left
        // one otherwise.
        return isSelf ? R.layout.imkit_chat_item_ebk_bargain_right : R.layout.imkit_chat_item_ebk_bargain_left;
    }

    /**
     * Sends an analytics event carrying the message id, partner id and session id; isTrace chooses
     * logTrace, used for the card exposure, over logCode, used for the button clicks.
     */
    private void logCard(final boolean isTrace, final String eventName, final ImkitChatMessage baseMessage)
    {
        if (ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 4) != null) {
            ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 4).accessFunc(4, new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0), eventName, baseMessage}, this);
            return;
        }
        // The map is built and sent on the network thread, so the message reference is captured as
        // a final parameter instead of reading the field, which a later bind may change.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e34787b09892572e37ed9305886667d8", 1) != null) {
                    ASMUtils.getInterface("e34787b09892572e37ed9305886667d8", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("msgid", baseMessage.getMessageId());
                map.put("groupid", baseMessage.getPartnerJId());
                map.put("sessionid", presenter.getSessionId());
                if (isTrace) {
                    CtripActionLogUtil.logTrace(eventName, map);
                } else {
                    CtripActionLogUtil.logCode(eventName, map);
                }
            }
        });
    }

    /**
     * Writes a reminder event through ChatCalendarManager and reports the outcome with a toast.
     */
    private void addEvent(Context context, IMTextView view, String title, String desc, long startT, long endT) {
        if (ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 5) != null) {
            ASMUtils.getInterface("551e9f9d05b75a162ba63c83faf7d3e3", 5).accessFunc(5, new Object[]{context, view, title, desc, new Long(startT), new Long(endT)}, this);
            return;
        }
        // A null result ends the method silently with no feedback.
        org.json.JSONObject result = ChatCalendarManager.addEvent(context, title, desc, null, startT, endT, true, 5);
        if (result == null) {
            return;
        }
        // Code 0 shows the returned message only when it is non-empty; code 1 means the event was
        // added and locks the button in the same grey state that setData uses for an existing
        // event. Other codes change nothing.
        int result_code = result.optInt("result");
        String message = result.optString("message");
        if (result_code == 0 && !TextUtils.isEmpty(message)) {
            ChatCommonUtil.showToast(message);
        } else if (result_code == 1) {
            ChatCommonUtil.showToast("添加成功");
            view.setTextColor(0xFF999999);
            view.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_bg);
            view.setClickable(false);
        }

    }

}
