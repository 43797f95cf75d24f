/*
 * Renders a chat card that asks the user to accept or refuse a request, built from the JSON in a
 * custom message's "ext" object: an optional image, a title and body from "descList", and buttons
 * from "actionList". setData parses the JSON and builds buttons through createActionButton. It
 * then decides from the first action's "expiredAt", or the received time plus seven days, whether
 * the card has expired, and otherwise restores the stored status. A click disables the buttons,
 * logs the choice and sends a respond request; the reply stores the status and posts an
 * ActionRespondeChatApply event. enableButton only affects buttons already added to llActions, so
 * setData adds buttons before calling it.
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
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionRespondeChatApply;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.EBKRespondAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

public class ChatApplyingMessageHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {
    // 头部提示
    private IMTextView tvApplyTitle;
    // 详情
    private IMTextView tvApplyDetail;
    private ImageView ivApplyStatus;
    /**
     * The message currently bound to this holder; click callbacks compare it with the message they
     * captured to detect that the holder was rebound.
     */
    private IMMessage mIMMessage;
    private IMCustomMessage mIMMessageContent;
    private JSONObject contentJson;

    private static final String APPLYING_STATUS = "applyStatus";
    // 按钮区域
    private LinearLayout llActions;
    /**
     * 按钮状态 -1 初始 0 未操作 1 确认 2 拒绝 3 过期
     */
    private int acceptStatus = -1;
    /**
     * Default card lifetime in milliseconds: 7 * 24 * 3600 * 1000 = 604,800,000. The final long
     * factor makes the last multiplication happen in long.
     */
    private static final long DEFAULT_TIME_OUT = 7 * 24 * 3600 * 1000L;

    /**
     * Inflates the card layout and looks up the image, title, detail and button-row views by id
     * once, so setData only fills them.
     */
    public ChatApplyingMessageHolder(Context context) {
        super(context, R.layout.imkit_chat_item_applying_card);
        this.context = context;
        ivApplyStatus = (ImageView) itemView.findViewById(R.id.ebk_applying_img);
        tvApplyTitle = (IMTextView) itemView.findViewById(R.id.ebk_applying_title);
        tvApplyDetail = (IMTextView) itemView.findViewById(R.id.ebk_applying_detail);
        llActions = (LinearLayout) itemView.findViewById(R.id.applying_action);
    }

    @Override
    public void setData(final ImkitChatMessage message,IMCustomMessage content) {
        // When an implementation is registered for this key and index, the call is handed to it
        // with the arguments and the body below does not run; the same check opens every method
        // here.
        if (ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",1)!=null) {
            ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",1).accessFunc(1, new Object[]{message,content}, this);
            return;
        }
        super.setData(message,content);
        this.mIMMessage = message;
        this.mIMMessageContent = content;
        // If the content does not parse to an object or has no "ext", the method returns without
        // touching the views, so text and buttons from a previously bound message stay visible.
        contentJson = JSONObject.parseObject(content.getContent());
        if(contentJson == null){
            return;
        }
        JSONObject extObj = contentJson.getJSONObject("ext");
        if(extObj == null){
            return;
        }

        /**
         * 是否隐藏应用状态头像
         */
        boolean isHideImg = extObj.getBooleanValue("isHideImg");
        // A missing "isHideImg" reads as false, so the image is shown by default, with the bundled
        // drawable passed as the placeholder.
        if(isHideImg){
            if(ivApplyStatus != null){
                ivApplyStatus.setVisibility(View.GONE);
            }
        }else{
            if(ivApplyStatus != null) {
                ivApplyStatus.setVisibility(View.VISIBLE);
                String imgUrl = extObj.getString("imgUrl");
                IMImageLoaderUtil.displayImage(imgUrl, ivApplyStatus,R.drawable.imkit_chat_applying_img);
            }
        }
        // The "passJson" value is what the respond request sends as its message id, while stored
        // accept status is keyed by message.getMessageId().
        String messageId = extObj.getString("passJson");
        /**
         * 状态文字描述部分
         */
        JSONArray descList = extObj.getJSONArray("descList");
        // Entries with empty text or an unknown textType are skipped; a later entry of the same
        // type overwrites an earlier one, and a type with no entry leaves the view's old text.
        if(descList != null && descList.size() > 0){
            for(int i = 0;i < descList.size();i++){
                JSONObject descObj = descList.getJSONObject(i);
                if(descObj == null)		continue;
                String descText = descObj.getString("text");
                if(TextUtils.isEmpty(descText)	)		continue;
                if(TextUtils.equals("1", descObj.getString("textType"))){	 //1 标题
                    if(tvApplyTitle != null) {
                        tvApplyTitle.setText(descText);
                    }
                }else if(TextUtils.equals("2", descObj.getString("textType"))){	//2 正文
                    if(tvApplyDetail != null){
                        tvApplyDetail.setText(descText);
                    }
                }
            }
        }

        JSONObject expiredObj = null;
        JSONArray actionList = extObj.getJSONArray("actionList");
        if(actionList != null && actionList.size() > 0){
            llActions.setVisibility(View.VISIBLE);
            // Cleared first because the holder is reused across messages and buttons would
            // otherwise accumulate.
            llActions.removeAllViews();
            IMTextView tvAccept= null,tvRefuse= null;

            int actionCnt = actionList.size();
            for(int i = 0;i < actionCnt;i++){
                // Only the first action's "expiredAt" decides expiry for the whole card.
                if(i == 0){
                    expiredObj = actionList.getJSONObject(i);
                }
                IMTextView actionText = createActionButton(actionList.getJSONObject(i), messageId, actionCnt);

                // The Boolean tag set in createActionButton marks a confirm button. A later button
                // of the same kind replaces an earlier one, so at most two are added: the
                // refuse-type on the left, the confirm on the right.
                if(actionText != null && actionText.getTag() != null && (actionText.getTag() instanceof Boolean) && (boolean)actionText.getTag()){
                    tvAccept = actionText;
                }else{
                    tvRefuse = actionText;
                }
            }
            /** 拒绝或忽略在左边  同意在右边*/
            if(tvRefuse != null){
                llActions.addView(tvRefuse);
            }
            if(tvAccept != null){
                llActions.addView(tvAccept);
            }

        }else{
            llActions.setVisibility(View.GONE);
        }
        //卡片过期
        boolean isExpired = false;
        if(expiredObj != null){
            // A missing or non-numeric value throws NumberFormatException, leaving time at 0 and
            // falling back to the default. Example: received at R gives expiry R + 604,800,000.
            String expiredAt = expiredObj.getString("expiredAt");
            long time = 0L;
            try{
                time = Long.valueOf(expiredAt).longValue();
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // 没有过期时间时按接收时间加默认时长计算
            if(time == 0){
                time = mIMMessage.getReceivedTime() + DEFAULT_TIME_OUT;
            }
            if(time < System.currentTimeMillis()){
                isExpired = true;
            }
        }
        // An expired card is disabled with status 3, and 3 is saved again each time it is bound.
        // Otherwise the stored status decides: 1, 2 or 3 disables the buttons; 0 or less enables
        // them, and acceptStatus becomes 0.
        if(isExpired){
            enableButton(false,3);
            EBKRespondAPI.saveAcceptStatus(context, message.getMessageId(), 3);
        }else {
            acceptStatus = EBKRespondAPI.getAcceptStatus(context, message.getMessageId());
            enableButton(acceptStatus>0?false:true,acceptStatus);
        }
    }

    /**
     * Width depends on how many actions the card has: 115dp for one or two, 90dp for three or
     * more; height is 27dp with 8dp side margins. Returns null for a null entry.
     */
    private IMTextView createActionButton(JSONObject actionObj,final String messageId,int count){
        if (ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",2)!=null) {
            return (IMTextView)ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",2).accessFunc(2, new Object[]{actionObj,messageId,new Integer(count)}, this);
        }
        if(actionObj == null)	return null;
        int buttonWidth = DensityUtils.dp2px(context, 90);
        if(count <= 2)
            buttonWidth = DensityUtils.dp2px(context, 115);
        String btn_text = actionObj.getString("actionButton");
        // Only actionType "1" counts as confirm; any other value, including a missing one, makes
        // this a refuse button.
        final boolean isConfirm = "1".equals(actionObj.getString("actionType"));

        IMTextView btn = new IMTextView(context);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        btn.setTextColor(context.getResources().getColor(R.color.imkit_new_msg_main_blue));
        btn.setBackgroundResource(R.drawable.imkit_new_common_button_stroke);
        btn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth,
                DensityUtils.dp2px(context, 27));
        int padding = DensityUtils.dp2px(context, 8);
        params.setMargins(padding, 0, padding, 0);
        btn.setLayoutParams(params);
        btn.setText(btn_text);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("e323412d92e756ade1a98f900d75347b",1)!=null) {
                    ASMUtils.getInterface("e323412d92e756ade1a98f900d75347b",1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Status 1 means confirmed and 2 refused. The buttons are disabled before the
                // request so repeated taps cannot send it twice.
                final int finalStatus = isConfirm?1:2;
                // Captured because the holder may be rebound to another message before the reply
                // arrives.
                final IMMessage clickedMessage = mIMMessage;
                enableButton(false,finalStatus);
                logAccept(isConfirm);
                IMHttpClientManager.instance().sendRequest(
                        new EBKRespondAPI.EBKRespondRequest(chatId, messageId, isConfirm),
                        EBKRespondAPI.EBKRespondResponse.class, new IMResultCallBack<EBKRespondAPI.EBKRespondResponse>() {

                            @Override
                            public void onResult(final IMResultCallBack.ErrorCode errorCode,
                                                 final EBKRespondAPI.EBKRespondResponse Response, Exception exception) {
                                if (ASMUtils.getInterface("447e8a1c5733b7d6cf8c077e29dcb474",1)!=null) {
                                    ASMUtils.getInterface("447e8a1c5733b7d6cf8c077e29dcb474",1).accessFunc(1, new Object[]{errorCode,Response,exception}, this);
                                    return;
                                }
                                // Buttons are only updated if the holder still shows the clicked
                                // message. On failure they are re-enabled, which resets
                                // acceptStatus to 0.
                                if (mIMMessage == clickedMessage) {
                                    enableButton(errorCode == IMResultCallBack.ErrorCode.SUCCESS?false:true,finalStatus);
                                }
                                // The status is saved only on success, under the clicked message's
                                // id, so the card comes back disabled when rebound. The event's
                                // success flag also requires a response whose status code is 0,
                                // and its session id is null when there is no response.
                                ThreadUtils.runOnNetwork(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("74d7b999e6f9c6a3b6bb5317421dd92f",1)!=null) {
                                            ASMUtils.getInterface("74d7b999e6f9c6a3b6bb5317421dd92f",1).accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                            EBKRespondAPI.saveAcceptStatus(context, clickedMessage.getMessageId(),finalStatus);
                                        }
                                        boolean isSuccess = errorCode == IMResultCallBack.ErrorCode.SUCCESS && Response != null && Response.status != null && Response.status.code == 0;
                                        EventBusManager.postOnUiThread(new ActionRespondeChatApply(chatId, isConfirm, isSuccess, Response != null ? Response.sessionId : null));
                                    }
                                });

                            }
                        });

            }
        });
        // Read back in setData to place this button on the right.
        btn.setTag(isConfirm);
        return btn;
    }

    /**
     * status 0 未点击 1 同意 2 拒绝 3 过期
     */
    private void enableButton(boolean enable, int status) {
        // acceptStatus becomes 0 when enabling and the given status when disabling. Example:
        // enableButton(false, 2) leaves acceptStatus 2 and every button disabled with the disabled
        // text color.
        if (ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",3)!=null) {
            ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",3).accessFunc(3, new Object[]{new Byte(enable?(byte)1:(byte)0),new Integer(status)}, this);
            return;
        }
        acceptStatus = enable?0:status;
        if(llActions != null && llActions.getChildCount() > 0){
            for(int i = 0;i < llActions.getChildCount();i++){
                View btn = llActions.getChildAt(i);
                if(btn != null && btn instanceof IMTextView){
                    IMTextView tv_btn = ((IMTextView)btn);
                    tv_btn.setEnabled(enable);
                    tv_btn.setTextColor(enable ? 0xFF0086F6 : 0xFF999999);
                }
            }
        }
    }

    /**
     * Logs the choice on a network thread under one of two codes picked by agree. bizType and
     * message id are read from mIMMessage when the task runs, and empty strings are sent if no
     * message is bound.
     */
    private void logAccept(final boolean agree) {
        if (ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",4)!=null) {
            ASMUtils.getInterface("d24c27e3376b40614d8c4ed86bae0966",4).accessFunc(4, new Object[]{new Byte(agree?(byte)1:(byte)0)}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c4fe7d7bf5c6edee4323a061ff4249b9",1)!=null) {
                    ASMUtils.getInterface("c4fe7d7bf5c6edee4323a061ff4249b9",1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("bizType", mIMMessage != null ? mIMMessage.getBizType() : "");
                map.put("messageid", mIMMessage != null ? mIMMessage.getMessageId() : "");
                CtripActionLogUtil.logCode(agree ? "c_implus_ebksuf_request_confirm" : "c_implus_ebksuf_request_reject", map);
            }
        });
    }
}
