/*
 * Renders a chat card from a custom message whose content is JSON with an "action", a "title" and
 * an "ext" object, and logs the card's showing and the taps on it. setData parses the content,
 * fills the title and image, and then picks one of two layouts by the action code. One layout is a
 * description with a tappable highlighted phrase (setOneActionDid). The other is a row of tappable
 * labels separated by thin dividers (setMoreActionDid, createAction, createDivider). Every tap
 * ends in actionClick, which posts an event or places a call and logs through logCard on a
 * background runnable.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.viewmodel.events.ActionCallCtripAgent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The views are looked up once in the constructor and refilled on each setData call, so anything a
 * given message does not set keeps whatever an earlier call left in it.
 */
public class ChatUserAgentBusyHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {
    private Context mContext;

    /**
     * Divider width in raw pixels, not dp, used both for each divider's layout width and in the
     * per-action width budget.
     */
    private int dividerWidth = 1;
    /**
     * Left and right margin of each divider, set to 6 dp on every setData call before any divider
     * is built.
     */
    private int dividerMargin;
    private IMTextView waitingTitle ;
    private IMTextView waitingDesc ;
    private ImageView status;

    private LinearLayout actionsLayout;
    /**
     * Width budget for the action row: screen width minus 100 dp, recomputed in setData.
     */
    private int layoutW;
    public ChatUserAgentBusyHolder(Context context) {
        super(context, R.layout.imkit_chat_item_ebk_agent_busy);
        mContext = context;
        waitingTitle = (IMTextView) itemView.findViewById(R.id.wait_title);
        waitingDesc = (IMTextView) itemView.findViewById(R.id.wait_desc);
        status = (ImageView) itemView.findViewById(R.id.wait_img);
        actionsLayout = (LinearLayout) itemView.findViewById(R.id.wait_actions);
    }

    /**
     * Each method here first asks ASMUtils for an interface under its key and index; when one is
     * returned, the call is handed to it and the body is skipped. The show event is logged as a
     * trace only the first time the view reports this message id and local id pair as unshown, and
     * the pair is marked before logging, so rebinding the same message does not log again.
     */
    @Override
    public void setData(ImkitChatMessage imkitChatMessage, final IMCustomMessage message) {
        if (ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",1)!=null){
            ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",1).accessFunc(1,new Object[]{imkitChatMessage,message},this);
            return;
        }

        super.setData(imkitChatMessage, message);

        dividerMargin = DensityUtils.dp2px(mContext, 6);
        layoutW = DensityUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 100);
        if (!presenter.getView().isEBKCardMsgShown(imkitChatMessage.getMessageId(),imkitChatMessage.getLocalId())){
            presenter.getView().markEBKCardMsgShown(imkitChatMessage.getMessageId(),imkitChatMessage.getLocalId());
            logCard(true,"o_implus_didCard_show",imkitChatMessage);
        }

        String content = message.getContent();
        // If parsing yields null, nothing below runs and the views keep their previous contents.
        JSONObject jsonObject = JSONObject.parseObject(content);
        if (null != jsonObject) {
            String action = jsonObject.getString("action");
            JSONObject jExt = jsonObject.getJSONObject("ext");
            String title = jsonObject.getString("title");

            // Without "ext" the method returns before touching any view, though the show log above
            // has already fired.
            if (jExt == null) {
                return;
            }

            String extTitle = jExt.getString("title");
            String img = jExt.getString("img");

            if (!TextUtils.isEmpty(img)) {
                IMImageLoaderUtil.displayImage(img, status, R.drawable.imkit_ebk_agent_busy, R.drawable.imkit_ebk_agent_busy);
            }
            // The ext title takes precedence over the top-level title; if both are empty, the
            // title view is not changed.
            if (!TextUtils.isEmpty(extTitle)) {
                waitingTitle.setText(extTitle);
            } else if (!TextUtils.isEmpty(title)) {
                waitingTitle.setText(title);
            }

            // Only these two action codes change layout; any other code leaves the visibility of
            // the description and the action row as it was.
            if (TextUtils.equals(action, "CBZ11")) {
                waitingDesc.setVisibility(View.VISIBLE);
                actionsLayout.setVisibility(View.GONE);
                setOneActionDid(jExt,imkitChatMessage);
            } else if (TextUtils.equals(action, "CBZ23")) {
                waitingDesc.setVisibility(View.GONE);
                actionsLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps a reused holder from stacking labels from an earlier
                // message on top of the new ones.
                actionsLayout.removeAllViews();
                setMoreActionDid(jExt,imkitChatMessage);
            }
        }
    }

    /**
     * Builds the single-description layout; the link covers only the first occurrence of the
     * "highlight" text inside "desc".
     */
    private void setOneActionDid(JSONObject jExt,final ImkitChatMessage imkitChatMessage) {
        if (ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",2)!=null){
            ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",2).accessFunc(2,new Object[]{jExt,imkitChatMessage},this);
            return;
        }
        String desc = jExt.getString("desc");
        String want = jExt.getString("highlight");
        final String action = jExt.getString("action");
        final String transferTo = jExt.getString("transferTo");
        final String passJson = jExt.getString("passJson");

        if (!TextUtils.isEmpty(want) && !TextUtils.isEmpty(desc)) {
            // The highlight's length gives the span end. For desc "Call the hotel now" and
            // highlight "hotel": kPos is 9, and the span covers 9 to 14.
            int start = want.length();
            int kPos = -1;
            if (!TextUtils.isEmpty(desc)) {
                kPos = desc.indexOf(want);
            }

            SpannableString spannableString = new SpannableString(desc);
            // If the highlight does not occur in desc, the full text is still shown, just with no
            // clickable part.
            if (kPos != -1) {
                ChatClickableSpan spanLooking = new ChatClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("aeaeb077d336af289af9c897f4d1aacd",1)!=null){
                            ASMUtils.getInterface("aeaeb077d336af289af9c897f4d1aacd",1).accessFunc(1,new Object[]{v},this);
                            return;
                        }
                        actionClick(action, transferTo, passJson,imkitChatMessage);
                    }
                });
                spannableString.setSpan(spanLooking, kPos, kPos + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            waitingDesc.setText(spannableString);
            // The movement method is what lets the clickable span receive taps inside the text
            // view.
            waitingDesc.setMovementMethod(LinkTextViewMovementMethod.getInstance());

        } else if (!TextUtils.isEmpty(desc)) {
            waitingDesc.setText(desc);
        }
    }

    /**
     * Builds the multi-action row from "actionList"; an absent or empty list leaves the row empty
     * after the clear in setData.
     */
    private void setMoreActionDid(JSONObject jExt,final ImkitChatMessage imkitChatMessage) {
        if (ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",3)!=null){
            ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",3).accessFunc(3,new Object[]{jExt,imkitChatMessage},this);
            return;
        }
        JSONArray array = jExt.getJSONArray("actionList");
        if (array != null && array.size() > 0) {

            int actionSize = array.size();
            // Splits layoutW among the actions after reserving one divider plus its two margins
            // per gap. Example: 1080 px screen at density 3 gives layoutW 780 and a margin of 18,
            // so three actions get (780 - 37 * 2) / 3 = 235 px each.
            int maxActionWidth = (layoutW - (dividerWidth + dividerMargin * 2) * (actionSize - 1)) / actionSize;

            for (int i = 0; i < array.size(); i++) {
                IMTextView action;
                // A divider goes before every action except the first, so n entries give n - 1
                // dividers, matching the gaps counted in the width formula.
                if (i > 0) {
                    View divider = createDivider();
                    if (divider != null) {
                        actionsLayout.addView(divider);
                    }
                }
                action = createAction(array.getJSONObject(i),imkitChatMessage, maxActionWidth);
                if (action != null) {
                    actionsLayout.addView(action);
                }

            }
        }
    }

    /**
     * Returns null for a null entry or one lacking a title or action, and the caller then adds no
     * label. Labels are one line, capped at maxWidth, and end with an ellipsis when too long.
     */
    private IMTextView createAction(JSONObject json,final ImkitChatMessage imkitChatMessage, int maxWidth) {
        if (ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",4)!=null){
            return (IMTextView) ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",4).accessFunc(4,new Object[]{json,imkitChatMessage,maxWidth},this);
        }
        if (json == null) {
            return null;
        }

        String title = json.getString("title");
        final String action = json.getString("action");
        final String transferTo = json.getString("transferTo");
        final String passJson = json.getString("passJson");

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(action)) {
            return null;
        }

        IMTextView iconText = new IMTextView(mContext);
        iconText.setIncludeFontPadding(false);
        iconText.setText(title);
        iconText.setTextColor(context.getResources().getColor(R.color.imkit_new_msg_main_blue));
        iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        iconText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("645414a2ba03654d5ff20cdf8c3890f5",1)!=null){
                    ASMUtils.getInterface("645414a2ba03654d5ff20cdf8c3890f5",1).accessFunc(1,new Object[]{v},this);
                    return;
                }
                actionClick(action, transferTo, passJson,imkitChatMessage);
            }
        });
        iconText.setMaxWidth(maxWidth);
        iconText.setMaxLines(1);
        iconText.setEllipsize(TextUtils.TruncateAt.END);

        return iconText;
    }

    /**
     * Routes a tap by the action string, logging a click code first. Any action other than these
     * four strings does nothing.
     */
    private void actionClick(String action, String transferTo, String passJson,final ImkitChatMessage message) {
        if (ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",5)!=null){
            ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",5).accessFunc(5,new Object[]{action,transferTo,passJson,message},this);
            return;
        }
        if (TextUtils.equals(action, "chooseOtherCtripOp")
                || TextUtils.equals(action, "chooseOp")) {
            logCard(false,"c_implus_didCard_chooseOp",message);
            EventBusManager.post(new ActionCallCtripAgent(chatId, transferTo, passJson));

        } else if (TextUtils.equals(action, "DIDCallHTL")) {
            logCard(false,"c_implus_didCard_didCall",message);
            // The last argument to makeCall is false only when the view's business type is 1356,
            // and true otherwise.
            Utils.makeCall(mContext, transferTo,message.getMessageId(),message.getLocalId(),presenter.getView().getBizType() == 1356 ? false : true);

        } else if (TextUtils.equals(action, "Recommend")) {
            logCard(false,"c_implus_didCard_recommend",message);
            EventBusManager.post(new ActionAIRecHotel(message.getPartnerJId(), transferTo, passJson, true, false));
        }
    }

    private View createDivider() {
        if (ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",6)!=null){
            return (View) ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",6).accessFunc(6,new Object[0],this);
        }

        // A thin vertical bar that fills the row's height, less 1 dp at top and bottom, with
        // dividerMargin on each side.
        View divider = new View(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        int verticalMargin = DensityUtils.dp2px(mContext, 1);
        lp.leftMargin = dividerMargin;
        lp.rightMargin = dividerMargin;
        lp.topMargin = verticalMargin;
        lp.bottomMargin = verticalMargin;
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(0xffececec);

        return divider;
    }

    /**
     * isTrace true sends a trace (used for the show event), and false sends a code (used for
     * clicks). The map is built and sent inside a runnable given to ThreadUtils.runOnNetwork, so
     * presenter values are read when it runs, not when logCard is called.
     */
    private void logCard(final boolean isTrace,final String logKey, final ImkitChatMessage imkitChatMessage){
        if (ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",7)!=null){
            ASMUtils.getInterface("9450a79df100efc2db583bb5db2d5a4d",7).accessFunc(7,new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0),logKey,imkitChatMessage},this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("cabe3086a75113ee53007cd5fae9afd9",1)!=null){
                    ASMUtils.getInterface("cabe3086a75113ee53007cd5fae9afd9",1).accessFunc(1,new Object[0],this);
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("msg_id", imkitChatMessage.getMessageId());
                map.put("groupid", imkitChatMessage.getPartnerJId());
                map.put("sessionid", presenter.getSessionId());
                map.put("masterhotelid", presenter.getView().getSupplierId());
                if (isTrace){
                    CtripActionLogUtil.logTrace(logKey,map);
                }else {
                    CtripActionLogUtil.logCode(logKey,map);
                }
            }
        });
    }
}
