/*
 * Renders a fake user-side FAQ bubble from a custom message whose JSON content carries a title, an
 * action and an "ext" object. getQaModel parses that content, picks the tour or common parser by
 * action, fills in a default title and updates the presenter's AI tokens. It then caches the model
 * per local message id in a static map, so later binds of the same message skip parsing. setData
 * then shows the model title in the text view. The cache is shared by every instance until
 * clearCacheModels empties it, and each method first asks ASMUtils for a registered replacement
 * with its own index, delegating to it and returning when one exists.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatQAFakeModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * user的智能客服问答假气泡holder(common-qa-fake)
 */
public class ChatUserQAFakeV2Holder extends ChatBaseFaqHolder<ChatQAFakeModel> {
    /**
     * Keyed by local message id, created lazily on the first put and set back to null by
     * clearCacheModels; a null result is also stored, but a cached null leaves qaModel null, so
     * that message is parsed again on its next bind.
     */
    private static Map<String, ChatQAFakeModel> cacheModel; // 存储自解析过的消息的结果

    private String messageTitle;
    private String messageAction;
    private ChatQAFakeModel qaModel;
    private IMCustomMessage messageContent;
    private Context context;
    private IMTextView qaAnswer; // 问题显示在气泡内

    public ChatUserQAFakeV2Holder(Context context, boolean isSelf) {
        super(context, isSelf);
        this.context = context;
        this.qaAnswer = (IMTextView) itemView.findViewById(R.id.chat_qa_answer);
    }

    @Override
    protected ChatQAFakeModel getQaModel(ImkitChatMessage message, IMCustomMessage messageContent) {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 1) != null) {
            return (ChatQAFakeModel) ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 1).accessFunc(1, new Object[]{message, messageContent}, this);
        }
        // Reset first so a model left from a previously bound message is not returned when this
        // content is null or unreadable.
        qaModel = null;
        this.messageContent = messageContent;
        if (this.messageContent != null) {
            JSONObject json;
            try {
                // A parse failure is handled like null content: the pager, indicator and guess
                // title are all hidden.
                json = JSONObject.parseObject(this.messageContent.getContent());
            } catch (Exception e) {
                json = null;
            }

            if (json == null) {
                qaVP.setVisibility(View.GONE);
                indicatorView.setVisibility(View.GONE);
                guessTitle.setVisibility(View.GONE);
            } else {
                // messageAction must be set here before isTourHisMsg runs below, because that
                // check reads the field rather than the JSON.
                messageTitle = json.getString("title");
                messageAction = json.getString("action");

                if (cacheModel != null && cacheModel.containsKey(message.getLocalId())) {
                    qaModel = cacheModel.get(message.getLocalId());
                    LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "hasCache, msgId = " + message.getMessageId());
                }

                if (qaModel == null) {
                    if (isTourHisMsg()) {
                        qaModel = ChatQAFakeModel.parseTourJson(context, json.getJSONObject("ext"));
                    } else {
                        qaModel = ChatQAFakeModel.parseCommonJson(context, json.getJSONObject("ext"));
                    }

                    if (qaModel != null) {

                        // The view's custom title is used only when ext gave none, and only on
                        // first parse, so a cached model keeps the title it got then.
                        if (TextUtils.isEmpty(qaModel.title)) {
                            qaModel.title = presenter.getView().getCustomAIFakeFAQTitle();
                        }

                        // Token update and the stay-on-question status are taken only at parse
                        // time; a cache hit reuses the earlier showAskMoreButton value.
                        presenter.updateAIToken(qaModel.aiToken, qaModel.thirdPartyToken);
                        qaModel.showAskMoreButton = presenter.checkStayOnQStatus();
                    }
                    LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "parseModel, msgId = " + message.getMessageId());
                    if (cacheModel == null) {
                        cacheModel = new HashMap<>();
                    }
                    cacheModel.put(message.getLocalId(), qaModel);
                }

                // With no model, the raw message title is shown as plain text in place of the
                // question pager.
                if (qaModel == null) {
                    qaVP.setVisibility(View.GONE);
                    qaAnswer.setVisibility(View.VISIBLE);
                    qaAnswer.setText(messageTitle);
                }
            }
        }
        return qaModel;
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage content) {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 2) != null) {
            ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 2).accessFunc(2, new Object[]{message, content}, this);
            return;
        }
        super.setData(message, content);

        // qaModel holds whatever the last getQaModel call on this holder left, so a null here
        // means the plain-title fallback was already applied.
        if (qaModel == null) {
            return;
        }

        // An empty title hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(qaModel.title)) {
            qaAnswer.setVisibility(View.GONE);
        } else {
            qaAnswer.setVisibility(View.VISIBLE);
            qaAnswer.setText(qaModel.title);
        }
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 3) != null) {
            return (int) ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 3).accessFunc(3, new Object[0], this);
        }
        // The right-hand layout is used for the current user's own messages, the left-hand one
        // otherwise.
        return isSelf ? R.layout.imkit_chat_item_qa_common_fake_right : R.layout.imkit_chat_item_qa_common_fake_left;
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 4) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 4).accessFunc(4, new Object[0], this);
        }
        // DELETE is the only pop action offered for this bubble.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected void logFAQ(boolean isSelf, int offset, ImkitChatMessage message, AIQModel model, int index) {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 5) != null) {
            ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 5).accessFunc(5, new Object[]{isSelf ? (byte) 1 : (byte) 0, offset, message, model, index}, this);
            return;
        }
        // Tour history messages are never logged as FAQ exposures.
        if (isTourHisMsg()) {
            return;
        }
        super.logFAQ(isSelf, offset, message, model, index);
    }

    @Override
    protected void sendQaQuestion(AIMsgModel question) {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 6) != null) {
            ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 6).accessFunc(6, new Object[]{question}, this);
            return;
        }
        // The question is posted on the event bus tagged FAKE_FAQ rather than sent from the
        // holder.
        EventBusManager.post(new AIChatQuestionEvent(question, AIChatQuestionEvent.QSource.FAKE_FAQ));
    }

    // 清理静态的缓存信息；
    public static void clearCacheModels() {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 7) != null) {
            ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 7).accessFunc(7, new Object[0], null);
            return;
        }
        // After clearing, the next getQaModel call recreates the map and reparses every message.
        if (cacheModel != null) {
            cacheModel.clear();
            cacheModel = null;
        }
    }

    // tour的历史消息是common类型qa，用action区分
    private boolean isTourHisMsg() {
        if (ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 8) != null) {
            return (boolean) ASMUtils.getInterface("650ba7726f3ab353de8aee0dabb0881d", 8).accessFunc(8, new Object[0], this);
        }
        // Only the actions CTL03 and CTL04 mark a tour history message; a null action gives false
        // and selects the common parser.
        if (TextUtils.equals(messageAction, "CTL03") || TextUtils.equals(messageAction, "CTL04")) {
            return true;
        } else {
            return false;
        }
    }
}
