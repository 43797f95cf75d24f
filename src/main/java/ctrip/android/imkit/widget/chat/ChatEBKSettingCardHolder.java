/*
 * Binds a custom chat message into a card with an image, title, description and a row of switch
 * buttons read from ext.btnList. A click on any button posts an ActionEBKSettingEvent carrying the
 * partner id and an open or close action, then greys out every button in the row. The greyed state
 * is stored on the bound ImkitChatMessage as currentHolderStatus, and setData reapplies it
 * whenever that message is bound again. setData, createActionButton and enableButton first hand
 * the call to an ASMUtils handler when one is registered for their index.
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
import ctrip.android.imkit.viewmodel.events.ActionEBKSettingEvent;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

/**
 * describetion :
 * 聊天框类似如下卡片：
 * 图片 + 卡片标题 + 描述
 * --------------------------------------------
 * 操作区：开启(白字实心按钮) / 关闭(蓝字描边按钮)，按钮数量<=2时宽度115，否则为90，点击后发送开关事件并置灰按钮
 */
public class ChatEBKSettingCardHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {

    private ImageView ivImg;
    private IMTextView tvTitle;
    private IMTextView tvDesc;
    private LinearLayout llActions;

    private JSONObject contentJson;
    /**
     * The message bound last; click handlers read its partner id and enableButton writes its
     * currentHolderStatus.
     */
    private ImkitChatMessage mIMMessage;

    public ChatEBKSettingCardHolder(Context context) {
        super(context, R.layout.imkit_chat_item_ebk_setting_card);
        this.context = context;
        ivImg = itemView.findViewById(R.id.ebk_setting_img);
        tvTitle = itemView.findViewById(R.id.ebk_setting_title);
        tvDesc = itemView.findViewById(R.id.ebk_setting_desc);
        llActions = (LinearLayout)itemView.findViewById(R.id.ebk_setting_action);
    }

    /**
     * On a null parse or a missing ext, this returns before touching any view, so the views keep
     * what the previous bind showed and enableButton is not called.
     */
    @Override
    public void setData(ImkitChatMessage chatMessage, IMCustomMessage data) {
        if (ASMUtils.getInterface("1c8c605544f1547218ade1930caa4473", 1) != null) {
            ASMUtils.getInterface("1c8c605544f1547218ade1930caa4473", 1).accessFunc(1, new Object[]{chatMessage, data}, this);
            return;
        }
        super.setData(chatMessage, data);
        // Stored before parsing, so button clicks and enableButton below act on this message.
        mIMMessage = chatMessage;

        String content = data.getContent();
        contentJson = JSONObject.parseObject(content);
        if (contentJson == null) return;
        JSONObject ext = contentJson.getJSONObject("ext");
        if (ext == null) return;

        if(ivImg != null) {
            String imgUrl = ext.getString("imgUrl");
            // A null or empty imgUrl leaves the image view as it was; otherwise the loader gets
            // the URL along with a default drawable resource.
            if(!TextUtils.isEmpty(imgUrl)){
                IMImageLoaderUtil.displayImage(imgUrl, ivImg, R.drawable.imkit_chat_coupon_img);
            }
        }

        String title = ext.getString("title");
        String desc = ext.getString("desc");

        if(tvTitle != null) {
            tvTitle.setText(title);
        }

        if(tvDesc != null) {
            tvDesc.setText(desc);
        }

        JSONArray jsonArray = ext.getJSONArray("btnList");
        // With an empty list the old buttons are only hidden; they are removed only just before a
        // rebuild in the else branch.
        if (jsonArray == null || jsonArray.size() <= 0) {
            llActions.setVisibility(View.GONE);
        } else {
            llActions.setVisibility(View.VISIBLE);
            llActions.removeAllViews();
            int size = jsonArray.size();
            for(int i = 0; i < size; i++){
                IMTextView textView = createActionButton(jsonArray.getJSONObject(i), size);
                if(textView != null){
                    llActions.addView(textView);
                }
            }
        }

        //根据消息状态控制按钮状态
        enableButton(mIMMessage.currentHolderStatus == 0);
    }

    /**
     * The entry's title becomes the label. Action "1" marks a positive button with white text on
     * the solid background; any other or missing action gives a negative button with blue text on
     * the stroke background.
     */
    private IMTextView createActionButton(JSONObject jsonObject, int size) {
        if (ASMUtils.getInterface("1c8c605544f1547218ade1930caa4473", 2) != null) {
            return (IMTextView) ASMUtils.getInterface("1c8c605544f1547218ade1930caa4473", 2).accessFunc(2, new Object[]{jsonObject, new Integer(size)}, this);
        }
        if(jsonObject == null){
            return null;
        }
        // size counts every entry, including nulls: two entries give 115dp buttons, three give
        // 90dp, each 27dp high with 8dp side margins.
        int width = 90;
        if(size <= 2){
            width = 115;
        }
        String btnStr = jsonObject.getString("title");
        final  boolean isPositive = "1".equals(jsonObject.getString("action"));

        IMTextView textView = new IMTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if(isPositive) {
            textView.setTextColor(context.getResources().getColor(R.color.chat_color_ffffff));
            textView.setBackgroundResource(R.drawable.imkit_new_common_button_solid);
        }else{
            textView.setTextColor(context.getResources().getColor(R.color.imkit_new_msg_main_blue));
            textView.setBackgroundResource(R.drawable.imkit_new_common_button_stroke);
        }
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, width), DensityUtils.dp2px(context, 27));
        int margin = DensityUtils.dp2px(context, 8);
        llp.setMargins(margin, 0, margin, 0);
        textView.setLayoutParams(llp);
        textView.setText(btnStr);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("4bf5ad890cdb9ff9784b270d722eaec0", 1) != null) {
                    ASMUtils.getInterface("4bf5ad890cdb9ff9784b270d722eaec0", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Positive buttons send SWITCH_OPEN and others SWITCH_CLOSE for the bound
                // message's partner; afterwards every button in the row is disabled, not just the
                // one clicked.
                EventBusManager.post(new ActionEBKSettingEvent(mIMMessage.getPartnerJId(), isPositive ? ActionEBKSettingEvent.Action.SWITCH_OPEN : ActionEBKSettingEvent.Action.SWITCH_CLOSE));
                enableButton(false);
            }
        });
        return textView;
    }

    /**
     * Passing true returns at once, so this method only ever disables; with false it records the
     * state on the message and greys out each IMTextView child.
     */
    private void enableButton(boolean enable) {
        if (ASMUtils.getInterface("1c8c605544f1547218ade1930caa4473", 3) != null) {
            ASMUtils.getInterface("1c8c605544f1547218ade1930caa4473", 3).accessFunc(3, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if(enable){
            return;
        }
        // This line is reached only with enable false, so it stores 1; setData passes false for
        // any status other than 0, which keeps the row disabled on a rebind.
        mIMMessage.currentHolderStatus = enable ? 0 : 1;

        // The status above is recorded even when the row has no buttons.
        if(llActions == null || llActions.getChildCount() <= 0){
            return;
        }
        for(int i=0; i<llActions.getChildCount(); i++){
            View v = llActions.getChildAt(i);
            if(v != null && v instanceof IMTextView){
                IMTextView tv = (IMTextView) v;
                tv.setEnabled(enable);
                // Disabled buttons get grey text whatever their starting color was; their
                // backgrounds stay unchanged.
                tv.setTextColor(enable ? 0xff0086f6 : 0xff999999);
            }
        }
    }

}
