package ctrip.android.imkit.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.mbconfig.SpecialJumpConfig;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Opens the chat page of a conversation picked in the list (or of a conversation just shared
 * into), and builds the links that bring a chat page back from a thread.
 */
public class ChatDetailStartManager {

    private static final String CHAT_SCHEMA = "ctrip://wireless/chat_detail";

    /**
     * The biz types (decimal strings) whose conversations open another page instead of the chat:
     * those that the special-jump configuration (SpecialJumpConfig) names.
     */
    public static final Set<String> overrideBizType = new AbstractSet<String>() {
        @Override
        public Iterator<String> iterator() {
            Map<String, SpecialJumpConfig.SpecialJumpModel> map = SpecialJumpConfig.specialJumpMap;
            return map == null ? Collections.<String>emptySet().iterator() : map.keySet().iterator();
        }

        @Override
        public int size() {
            Map<String, SpecialJumpConfig.SpecialJumpModel> map = SpecialJumpConfig.specialJumpMap;
            return map == null ? 0 : map.size();
        }
    };

    private final Context context;

    private ChatDetailStartManager(Context context) {
        this.context = context;
    }

    public static ChatDetailStartManager instance(Context context) {
        return new ChatDetailStartManager(context != null ? context : BaseContextUtil.getApplicationContext());
    }

    public static String getChatSchema(String bizType, String chatId, String params) {
        return buildSchema(Constants.LIST_TYPE_CHAT, bizType, chatId, params);
    }

    public static String getGroupChatSchema(String bizType, String chatId, String params) {
        return buildSchema(Constants.LIST_TYPE_GROUP_CHAT, bizType, chatId, params);
    }

    private static String buildSchema(String type, String bizType, String chatId, String params) {
        StringBuilder schema = new StringBuilder(CHAT_SCHEMA)
                .append("?type=").append(type)
                .append("&bizType=").append(bizType == null ? "" : Uri.encode(bizType))
                .append("&chatId=").append(chatId == null ? "" : Uri.encode(chatId));
        if (!TextUtils.isEmpty(params)) {
            schema.append(params.startsWith("&") ? "" : "&").append(params);
        }
        return schema.toString();
    }

    /**
     * A conversation whose biz type has a special jump opens the configured page; without a page
     * it opens as usual.
     */
    public void gotoOverrideDetail(View view, ChatListModel model) {
        if (model == null) {
            return;
        }
        SpecialJumpConfig.SpecialJumpModel jump = SpecialJumpConfig.checkJumpUrl(model.getConversationBizType());
        if (jump != null && !TextUtils.isEmpty(jump.rootPath)) {
            ChatH5Util.openUrl(context, jump.rootPath);
            return;
        }
        gotoChatDetail(view, model, false);
    }

    /**
     * Opens a list row: a message-center row opens its link; a customer-service group that needs
     * a start-chat call goes through CustomAIManager (unless skipStartChat); every other row opens
     * the chat page with the jump type of its biz type.
     */
    public void gotoChatDetail(View view, ChatListModel model, boolean skipStartChat) {
        if (model == null || TextUtils.isEmpty(model.getPartnerId())) {
            return;
        }
        if (Constants.LIST_TYPE_MESSAGE.equalsIgnoreCase(model.getType())) {
            if (!TextUtils.isEmpty(model.getLinkUrl())) {
                ChatH5Util.openUrl(context, model.getLinkUrl());
            }
            return;
        }
        int bizType = model.getConversationBizType();
        ConversationType type = Constants.LIST_TYPE_GROUP_CHAT.equalsIgnoreCase(model.getType())
                ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
        ChatActivity.Options options = IMPlusUtil.generateJumpType(bizType, new ChatActivity.Options(), 0);
        int jumpType = options != null ? options.imPlusJumpType : 0;
        if (!skipStartChat && type == ConversationType.GROUP_CHAT && IMPlusUtil.isBaseIMPlus(bizType)
                && IMPlusUtil.needCallStartChat(bizType)) {
            CustomAIManager.startChatForCov(context, model, jumpType, null);
            return;
        }
        ChatActivity.startChatDetailFromCov(context, model.getPartnerId(), model.getTitle(), bizType, type, jumpType);
    }

    /**
     * Opens the chat page of a conversation (after a share into it).
     */
    public void gotoChatDetail(IMConversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }
        ConversationType type = Constants.LIST_TYPE_GROUP_CHAT.equalsIgnoreCase(conversation.getType())
                ? ConversationType.GROUP_CHAT : ConversationType.CHAT;
        ChatActivity.startChatDetailFromCov(context, conversation.getPartnerId(), conversation.getDisplayTitle(),
                conversation.getBizType(), type, 0);
    }
}
