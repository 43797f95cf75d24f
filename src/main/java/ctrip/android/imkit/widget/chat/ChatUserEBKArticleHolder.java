/*
 * Shows an article card built from a custom message's JSON. setData clears the card, reads the
 * "ext" object from the content, and fills the title, description and image. It also stores
 * jumpUrl and sArcId, which the click listener set up in the constructor uses to open the page and
 * log a click. The card width follows holderWidth: it is applied in the constructor when already
 * positive, and again in setData when it is first computed or the configuration changed. Exposure
 * is logged at most once per message id pair, as recorded by the presenter's view. All logging
 * goes through logCard on a network thread.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserEBKArticleHolder extends BaseChatUserMessageHolder<IMCustomMessage> {
    /**
     * Kept so setData can compute holderWidth via generateMaxHolderWidth when it is still zero.
     */
    private Context mContext;

    private View articleLayout;
    private IMTextView tvEbkArticleTitle;
    private IMTextView tvContent;
    private ImageView ivCardImage;
    private JSONObject extJson;
    private JSONObject contentJson;
    /**
     * Filled from "ext" in setData. jumpUrl and sArcId are reset to null on each bind, so a card
     * without "ext" clicks through with null values. The other three are only overwritten when
     * "ext" exists.
     */
    private String sTitle, sDesc, sImgUrl, jumpUrl, sArcId;
    private ImkitChatMessage baseMessage;
    private IMCustomMessage messageContent;

    public ChatUserEBKArticleHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        mContext = context;
        tvEbkArticleTitle = (IMTextView) itemView.findViewById(R.id.ebk_article_title);
        ivCardImage = (ImageView) itemView.findViewById(R.id.ebk_article_img);
        tvContent = (IMTextView) itemView.findViewById(R.id.ebk_article_desc);
        articleLayout = itemView.findViewById(R.id.ebk_article_layout);
        articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("1a7319d52958e3040ee06b1eb0d11427", 1) != null) {
                    ASMUtils.getInterface("1a7319d52958e3040ee06b1eb0d11427", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Opens the URL of the message bound last and logs a click event with its article
                // id. It uses the fields, not the view, so the values always match the latest
                // setData.
                ChatH5Util.openUrl(itemView.getContext(), jumpUrl, null);
                logCard(false, "c_implus_article", baseMessage, sArcId);

            }
        });
        articleLayout.setOnLongClickListener(onPopWindowLongClickListener);
        // A holderWidth of zero here leaves the layout width alone; setData computes and applies
        // it later.
        if (holderWidth > 0) {
            ViewGroup.LayoutParams layoutParams = articleLayout.getLayoutParams();
            layoutParams.width = holderWidth;
            articleLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMCustomMessage message) {
        if (ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 1) != null) {
            ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 1).accessFunc(1, new Object[]{chatMessage, message}, this);
            return;
        }
        super.setData(chatMessage, message);
        baseMessage = chatMessage;
        messageContent = message;
        // A zero width is computed once from the context and applied only if the result is
        // positive. When the width is already known, it is reapplied only after a configuration
        // change and is not recomputed here.
        if (holderWidth == 0) {
            holderWidth = generateMaxHolderWidth(mContext);
            if (holderWidth > 0) {
                ViewGroup.LayoutParams layoutParams = articleLayout.getLayoutParams();
                layoutParams.width = holderWidth;
                articleLayout.setLayoutParams(layoutParams);
            }
        } else if (configurationChanged) {
            if (holderWidth > 0) {
                ViewGroup.LayoutParams layoutParams = articleLayout.getLayoutParams();
                layoutParams.width = holderWidth;
                articleLayout.setLayoutParams(layoutParams);
            }
        }
        // The card is cleared first, so every early return below leaves it empty rather than
        // showing the previous message.
        contentJson = null;
        extJson = null;
        jumpUrl = null;
        sArcId = null;
        tvEbkArticleTitle.setVisibility(View.GONE);
        tvContent.setText(null);
        ivCardImage.setImageDrawable(null);
        // A null message leaves the cleared card in place.
        if (messageContent == null) {
            return;
        }
        // Parse errors are printed and swallowed. In that case extJson stays null, so the check
        // after the try returns with the card empty. This includes a non-object "ext" value that
        // makes getJSONObject throw.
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
        }
        if (extJson == null) {
            return;
        }

        // The message is marked before logging, so rebinding the same message, such as while
        // scrolling, does not log a second exposure. Only this exposure path uses the trace event
        // with no article id.
        if (!presenter.getView().isEBKCardMsgShown(baseMessage.getMessageId(), baseMessage.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(baseMessage.getMessageId(), baseMessage.getLocalId());
            logCard(true, "o_implus_article", baseMessage, null);
        }
        // A missing key yields null; an empty title hides the title view and a null description
        // clears the text.
        sTitle = extJson.getString("title");
        sDesc = extJson.getString("desc");
        sImgUrl = extJson.getString("avatar");
        jumpUrl = extJson.getString("url");
        sArcId = extJson.getString("articleId");

        if (TextUtils.isEmpty(sTitle)) {
            tvEbkArticleTitle.setVisibility(View.GONE);
        } else {
            tvEbkArticleTitle.setText(sTitle);
            tvEbkArticleTitle.setVisibility(View.VISIBLE);
        }

        tvContent.setText(sDesc);

        // The card image is loaded from the "avatar" value of "ext".
        IMImageLoaderUtil.displayCommonImg(sImgUrl, ivCardImage);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 2).accessFunc(2, new Object[0], this);
        }
        // Article cards offer delete only, never copy.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 3) != null) {
            return (Integer) ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 3).accessFunc(3, new Object[0], this);
        }
        // Picks the right or left article layout from isSelf.
        return isSelf ? R.layout.imkit_chat_item_ebk_article_right : R.layout.imkit_chat_item_ebk_article_left;
    }

    /**
     * Builds the log map on a network thread. isTrace true sends a trace (exposure) without
     * "articleid"; false sends a code event (click) that includes articleId. The message is passed
     * in and captured, so the ids come from the call time even if the holder rebinds.
     * presenter.getSessionId() is read only when the runnable runs.
     */
    private void logCard(final boolean isTrace, final String eventCode, final ImkitChatMessage message, final String articleId) {
        if (ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 4) != null) {
            // The boolean is passed boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("19dd4863ea72fe5bb79257950357390c", 4).accessFunc(4, new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0), eventCode, message, articleId}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2494eeb7d84415621970ff436755f252", 1) != null) {
                    ASMUtils.getInterface("2494eeb7d84415621970ff436755f252", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("msgid", message.getMessageId());
                map.put("groupid", message.getPartnerJId());
                map.put("sessionid", presenter.getSessionId());
                if (!isTrace) {
                    map.put("articleid", articleId);
                }

                if (isTrace) {
                    CtripActionLogUtil.logTrace(eventCode, map);
                } else {
                    CtripActionLogUtil.logCode(eventCode, map);
                }
            }
        });
    }
}
