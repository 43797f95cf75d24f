/*
 * Shows a chat message as a question-and-answer card, with category tags, a question list, and
 * optional agent-transfer and order buttons. setData parses the message's JSON content, reads its
 * "ext" object into a ChatQAFakeModel, and keeps that model in a static map keyed by the message's
 * local id, so binding the same message again reuses the parsed model and its selected tag. When a
 * model exists, setupQList fills the tags and the question list: calculateLines splits the tags
 * into rows and refreshSuggestTags builds those rows. When no model exists, only the content's
 * title text is shown. Tapping a question or the agent button posts an AIChatQuestionEvent on the
 * event bus, and tapping a tag swaps the question list through changeTag, either from the model's
 * cached lists or after a presenter request.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatQAFakeAdapter;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatQAFakeModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The holder is reused for different messages, so setData sets the visibility of every optional
 * view and replaces listeners on each bind rather than relying on earlier state.
 */
public class ChatUserQAFakeHolder extends BaseChatUserMessageHolder<IMCustomMessage> {
    private FrameLayout qaHolder;
    private IMTextView qaAnswer;
    private IMCustomMessage messageContent;

    private String messageTitle;
    private Context context;

    private IMTextView qaMore;
    private ChatQAFakeModel qaModel;

    private RecyclerView qaList;
    private View qaListTitle;

    private ChatQAFakeAdapter qaAdapter;
    private LinearLayout qaTagLayout;
    /**
     * Half of the usable row width minus one divider, so any capped tag can still sit two to a
     * row. Example: holderWidth 600, padding 20, space 10 gives guideLineWidth 560 and (560 - 10)
     * / 2 = 275.
     */
    private int maxSuggestWidth;
    /**
     * Holder width minus the horizontal padding on both sides, which is the budget calculateLines
     * fills per tag row.
     */
    private int guideLineWidth;
    private int minDividerWidth;

    private View loading;

    /**
     * Shared by all holders of this type and keyed by local message id. A null value can be
     * stored, and a null entry makes the next bind parse the content again because the lookup
     * result is still null.
     */
    private static Map<String, ChatQAFakeModel> cacheModel;

    private View agentDivider;
    private IMTextView agentAction;
    private View orderDivider;
    private IMTextView orderAction;
    private View faqDivider;
    private IMTextView faqAction;
    private View moreDivider;
    private IMTextView moreAction;

    public ChatUserQAFakeHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        this.context = context;
        // The long-press pop window offers only the actions listed by getPopActions, which is
        // delete alone.
        View popableTextArea = itemView.findViewById(R.id.chat_qa_layout);
        popableTextArea.setOnLongClickListener(onPopWindowLongClickListener);

        qaHolder = (FrameLayout) itemView.findViewById(R.id.chat_qa_holder);
        qaList = itemView.findViewById(R.id.chat_qa_list);
        qaListTitle = itemView.findViewById(R.id.chat_qa_guess_title);
        qaAnswer = itemView.findViewById(R.id.chat_qa_answer);
        qaMore = itemView.findViewById(R.id.chat_qa_more);
        qaTagLayout = itemView.findViewById(R.id.chat_qa_tags);
        loading = itemView.findViewById(R.id.chat_qa_loading);

        qaList.setLayoutManager(new FixedLinearLayoutManager(context));
        qaAdapter = new ChatQAFakeAdapter(context);
        RecyclerViewDecoration itemDivider=new RecyclerViewDecoration();
        itemDivider.setSize(1);
        itemDivider.setColor(0xffececec);
        qaList.addItemDecoration(itemDivider);
        qaList.setAdapter(qaAdapter);
        // Reads qaModel at tap time, so the tokens come from whichever message is bound when the
        // tap happens. Leaf questions send their relationGuid as the key; other questions send
        // their questionId with the key "FAQ", and aiCmd is derived from whichever key was chosen.
        qaAdapter.setQAClickListener(new ChatQAFakeAdapter.QAClickListener() {
            @Override
            public void onClick(AIQModel aiqModel) {
                AIMsgModel aiMsgModel = new AIMsgModel();
                aiMsgModel.currentQAIToken = qaModel.aiToken;
                aiMsgModel.currentQTPToken = qaModel.thirdPartyToken;
                aiMsgModel.questionValue = aiqModel.questionStr;
                aiMsgModel.category = aiqModel.category;
                if (aiqModel.isleaf) {
                    aiMsgModel.questionKey = aiqModel.relationGuid;
                } else {
                    aiMsgModel.questionId = aiqModel.questionId;
                    aiMsgModel.questionKey = "FAQ";
                }
                aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
                EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.FAKE_FAQ));
            }
        });

        agentDivider = itemView.findViewById(R.id.chat_qa_agent_divider);
        agentAction = itemView.findViewById(R.id.chat_qa_agent_action);
        orderDivider = itemView.findViewById(R.id.chat_qa_order_divider);
        orderAction = itemView.findViewById(R.id.chat_qa_order_action);

        // holderWidth comes from the base class; if it is not yet known here, setData computes it
        // and the derived tag widths on the first bind.
        if (holderWidth > 0) {
            ViewGroup.LayoutParams lp = qaHolder.getLayoutParams();
            lp.width = holderWidth;
            qaHolder.setLayoutParams(lp);
            guideLineWidth = holderWidth - context.getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_padding)*2;
            minDividerWidth = context.getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_space);
            maxSuggestWidth = (guideLineWidth - minDividerWidth) / 2;
        }
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMCustomMessage message) {
        super.setData(chatMessage, message);
        // The three tag widths are recomputed from the new holderWidth even when it does not come
        // out positive; only the layout width update depends on it being positive.
        if (holderWidth == 0) {
            holderWidth = generateMaxHolderWidth(context);
            if (holderWidth > 0) {
                ViewGroup.LayoutParams lp = qaHolder.getLayoutParams();
                lp.width = holderWidth;
                qaHolder.setLayoutParams(lp);
            }
            guideLineWidth = holderWidth - context.getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_padding)*2;
            minDividerWidth = context.getResources().getDimensionPixelSize(R.dimen.imkit_nick_horizontal_space);
            maxSuggestWidth = (guideLineWidth - minDividerWidth) / 2;
        }

        this.messageContent = message;
        // A null message returns before any view is touched, so the views keep what the previous
        // bind set.
        if (messageContent == null) {
            return;
        }

        // Cleared first so a model from a previously bound message is never reused when this
        // content has none.
        qaModel = null;
        JSONObject jo;
        try {
            jo = JSONObject.parseObject(messageContent.getContent());
        } catch (Exception e) {
            jo = null;
        }
        // Content that is not a JSON object (or throws while parsing) has no title and no model,
        // so it takes the fallback below with no question list.
        messageTitle = jo == null ? null : jo.getString("title");

        // A cache hit skips parsing, title defaulting and the presenter token update, because
        // those already ran when the model was first parsed.
        if (jo != null && cacheModel != null && cacheModel.containsKey(chatMessage.getLocalId())) {
            qaModel = cacheModel.get(chatMessage.getLocalId());
            LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "hasCache, msgId = " + chatMessage.getMessageId());
        }

        if (jo != null && qaModel == null) {
            // Only the "ext" sub-object feeds the model; the top-level "title" is kept separately
            // for the fallback view.
            qaModel = ChatQAFakeModel.parseEBKJson(jo.getJSONObject("ext"));
            LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "parseModel, msgId = " + chatMessage.getMessageId());
            if (qaModel != null) {
                if (TextUtils.isEmpty(qaModel.title)) {
                    // A missing model title is replaced by a title from the presenter's view
                    // before caching, so later cache hits keep the replacement.
                    qaModel.title = presenter.getView().getCustomAIFakeFAQTitle();
                }
                presenter.updateAIToken(qaModel.aiToken, qaModel.thirdPartyToken);
            }
            if (cacheModel == null) {
                cacheModel = new HashMap<>();
            }
            // The result is stored even when parsing gave null.
            cacheModel.put(chatMessage.getLocalId(), qaModel);
        }

        // With no model, every list, tag and button view is hidden and the raw content title is
        // the only text shown.
        if (qaModel == null) {
            qaList.setVisibility(View.GONE);
            qaListTitle.setVisibility(View.GONE);
            qaTagLayout.setVisibility(View.GONE);
            qaMore.setVisibility(View.GONE);
            agentAction.setVisibility(View.GONE);
            agentDivider.setVisibility(View.GONE);
            orderDivider.setVisibility(View.GONE);
            orderAction.setVisibility(View.GONE);
            qaAnswer.setVisibility(View.VISIBLE);
            qaAnswer.setText(messageTitle);
            return;
        }

        // Builds the tags and question list before the buttons are configured; setupQList assumes
        // qaModel is non-null, which the early return above guarantees.
        setupQList();

        if (qaModel.showAgentTransferButton) {
            agentDivider.setVisibility(View.VISIBLE);
            agentAction.setVisibility(View.VISIBLE);
            // The click handler reads qaModel when clicked and marks the posted event as an agent
            // transfer before logging the click.
            agentAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AIMsgModel aiMsgModel = new AIMsgModel();
                    aiMsgModel.currentQAIToken = qaModel.aiToken;
                    aiMsgModel.currentQTPToken = qaModel.thirdPartyToken;
                    aiMsgModel.questionKey = "AGENT";
                    aiMsgModel.questionValue = "转人工";
                    aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
                    AIChatQuestionEvent event = new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.FAKE_FAQ);
                    event.isTransAgent = true;
                    EventBusManager.post(event);

                    logTransAgent(false, chatMessage);
                }
            });

            // Logs the button's display on every bind that shows it, so rebinding the same message
            // logs again.
            logTransAgent(true, chatMessage);
        } else {
            agentAction.setVisibility(View.GONE);
            agentDivider.setVisibility(View.GONE);
        }

        if (qaModel.showOrderButton) {
            orderDivider.setVisibility(View.VISIBLE);
            orderAction.setVisibility(View.VISIBLE);
            orderAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts with this holder's chatId; the first constructor argument is passed
                    // through as given.
                    EventBusManager.post(new AIChatMoreQEvent(1, chatId));
                }
            });
        } else {
            orderDivider.setVisibility(View.GONE);
            orderAction.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(qaModel.title)) {
            qaAnswer.setVisibility(View.GONE);
        } else {
            qaAnswer.setVisibility(View.VISIBLE);
            qaAnswer.setText(qaModel.title);
        }
        // Lets links inside the title text respond to taps.
        qaAnswer.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    /**
     * Called from setData and again after a tag change, so it resets the collapse state and
     * adapter data each time.
     */
    private void setupQList() {
        // Tag rows are rebuilt on every call, which also redraws the highlight when the current
        // tag changes.
        if ((qaModel.categoryList != null && qaModel.categoryList.size() > 0)) {
            refreshSuggestTags();
            qaTagLayout.setVisibility(View.VISIBLE);
        } else {
            qaTagLayout.setVisibility(View.GONE);
        }

        if (qaModel.questionList == null || qaModel.questionList.size() == 0) {
            qaList.setVisibility(View.GONE);
            qaListTitle.setVisibility(View.GONE);
            qaMore.setVisibility(View.GONE);
        } else {
            // More than four questions starts collapsed: only the first four are shown, the toggle
            // is unselected and the arrow is rotated 180 degrees. Example: with six questions, the
            // first tap shows all six and sets rotation 0, and a second tap returns to four.
            if (qaModel.questionList.size() > 4) {
                qaMore.setVisibility(View.VISIBLE);
                qaMore.setSelected(false);
                qaMore.setRotation(180);
                qaMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's selected state records whether the list is expanded.
                        if (v.isSelected()) {
                            qaAdapter.setData(qaModel.questionList.subList(0, 4));
                            v.setSelected(false);
                            v.setRotation(180);
                        } else {
                            qaAdapter.setData(qaModel.questionList);
                            v.setSelected(true);
                            v.setRotation(0);
                        }
                    }
                });
                qaAdapter.setData(qaModel.questionList.subList(0, 4));
            } else {
                qaAdapter.setData(qaModel.questionList);
                qaMore.setVisibility(View.GONE);
            }

            qaList.setVisibility(View.VISIBLE);
            qaListTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_qa_ebk_fake_right : R.layout.imkit_chat_item_qa_ebk_fake_left;
    }

    /**
     * 动态构建标签
     */
    private void refreshSuggestTags() {
        // Old rows are removed first, because this runs again whenever the selected tag changes.
        List<List<AIQModel>> lines = calculateLines();
        qaTagLayout.removeAllViews();
        int spaceDp6 = DensityUtils.dp2px(context, 6);
        if (lines != null && lines.size() >= 1) {
            for (int i = 0; i < lines.size(); i++) {
                LinearLayout line = new LinearLayout(context);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setOrientation(LinearLayout.HORIZONTAL);
                List<AIQModel> lineTags = lines.get(i);

                for (int j = 0; j < lineTags.size(); j++) {
                    final AIQModel tag = lineTags.get(j);
                    if (tag == null) {
                        continue;
                    }

                    // The first tag in each row gets no left margin and later tags get 6dp, which
                    // matches the divider space the rows were sized for.
                    IMTextView tagView = generateTextView(j == 0 ? 0 : spaceDp6, tag.questionStr);
                    // The model's currentQ tag is drawn with the selected background and white
                    // text; all other tags use the normal blue style.
                    if (tag.equals(qaModel.currentQ)) {
                        tagView.setTextColor(Color.WHITE);
                        tagView.setBackgroundResource(R.drawable.imkit_qa_fake_tag_bg_selected);
                    } else {
                        tagView.setTextColor(context.getResources().getColor(R.color.imkit_new_msg_main_blue));
                        tagView.setBackgroundResource(R.drawable.imkit_qa_fake_tag_bg_normal);
                    }
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeTag(tag);
                        }
                    });
                    line.addView(tagView);
                }

                // Only rows after the first get explicit parameters with a 6dp top margin; the
                // first row keeps the default parameters.
                if (i > 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = spaceDp6;
                    line.setLayoutParams(lp);
                }
                qaTagLayout.addView(line);
            }
        }
    }

    /**
     * Splits categoryList into rows greedily, in order, moving a tag to a new row when the tags
     * plus one minimum divider between each pair would exceed guideLineWidth. Null entries are
     * skipped.
     */
    private List<List<AIQModel>> calculateLines() {
        // A throwaway view used only for its paint, so text is measured with the same text
        // appearance the real tags use.
        IMTextView textView = generateTextView(0, null);
        float lineWidth = 0;
        List<List<AIQModel>> lines = new ArrayList<>();
        List<AIQModel> line = new ArrayList<>();
        for (int i = 0; i < qaModel.categoryList.size(); i++) {
            AIQModel a = qaModel.categoryList.get(i);
            if (a == null) {
                continue;
            }
            // Each tag's width is its measured text plus padding on both sides, capped at
            // maxSuggestWidth because longer text is ellipsized to that width.
            float width = Math.min(textView.getPaint().measureText(a.questionStr) + context.getResources().getDimensionPixelSize(R.dimen.imkit_fake_qa_text_padding)*2, maxSuggestWidth);
            if (line.size() == 0) {
                line.add(a);
                lineWidth += width;
                // Each branch adds the current row when the index is the last one, which is how
                // the final row gets into the result.
                if (i == qaModel.categoryList.size() - 1) {
                    lines.add(line);
                }
            } else {
                lineWidth += width;
                // line.size() is the count before adding this tag, which equals the number of
                // dividers once it is added. Example: guideLineWidth 300, minDividerWidth 10,
                // widths 100, 100, 100. The second tag gives 1*10 + 200 = 210, so it stays on the
                // line. The third gives 2*10 + 300 = 320 > 300, so it wraps.
                if (line.size() * minDividerWidth + lineWidth > guideLineWidth) {
                    lines.add(line);
                    line = new ArrayList<>();
                    line.add(a);
                    if (i == qaModel.categoryList.size() - 1) {
                        lines.add(line);
                    }
                    // The wrapped tag starts the new row, so the running width restarts at its own
                    // width rather than zero.
                    lineWidth = width;
                } else {
                    line.add(a);
                    if (i == qaModel.categoryList.size() -1) {
                        lines.add(line);
                    }
                }
            }
        }
        return lines;
    }

    /**
     * Builds one single-line tag view that ellipsizes at the end and whose maximum width is
     * maxSuggestWidth.
     */
    private IMTextView generateTextView(int spaceWidth, String title) {
        IMTextView textView = new IMTextView(context);
        textView.setTextAppearance(context, R.style.chat_text_12_666666);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        textView.setMaxWidth(maxSuggestWidth);
        textView.setBackgroundResource(R.drawable.imkit_qa_fake_tag_bg_normal);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            TextPaint paint = textView.getPaint();
            // With a title, the width is the text's desired width plus 20dp; with an empty or null
            // title it stays WRAP_CONTENT.
            width = (int) Layout.getDesiredWidth(title, 0, title.length(), paint) + DensityUtils.dp2px(context, 20);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A zero or negative spacing gives no left margin.
        lp.leftMargin = spaceWidth <= 0? 0: spaceWidth;
        textView.setLayoutParams(lp);
        return textView;
    }

    private void changeTag(final AIQModel tag) {
        // Reuses a question list already loaded for this tag; an empty cached list counts as
        // missing and is fetched again.
        List<AIQModel> qs = qaModel.getCachedQList(tag);
        if (qs != null && qs.size() > 0) {
            qaModel.setCurrentQ(tag, qs);
            setupQList();
        } else {
            loading.setVisibility(View.VISIBLE);
            // Captures the model so a response that arrives after the holder is bound to another
            // message still updates the model the request was made for, which stays reachable
            // through the static cache.
            final ChatQAFakeModel tagModel = qaModel;
            // The callback may arrive off the main thread, so the result is handled on the UI
            // thread before any view is touched.
            presenter.sendGetCommonFAQ(tag == null ? null : tag.questionId, new IMResultCallBack<org.json.JSONObject>() {
                @Override
                public void onResult(final ErrorCode errorCode, final org.json.JSONObject response, Exception e) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatQAFakeModel model = null;
                            if (errorCode == ErrorCode.SUCCESS && response != null) {
                                // The org.json response is converted to text and parsed again with
                                // fastjson into the model type to pull out its questionList.
                                model = JSONObject.parseObject(response.toString(), ChatQAFakeModel.class);
                            }
                            if (model != null) {
                                tagModel.setCurrentQ(tag, model.questionList);
                                // The list is redrawn only if the holder still shows the model the
                                // request was made for.
                                if (tagModel == qaModel) {
                                    setupQList();
                                }
                            } else {
                                // On failure or an empty response the tag is still made current,
                                // with a null list, so setupQList hides the question list.
                                tagModel.setCurrentQ(tag, null);
                                if (tagModel == qaModel) {
                                    setupQList();
                                }
                            }
                            // The loading view is hidden on both success and failure.
                            loading.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Drops the shared cache for all holders; the next bind creates a new map and parses content
     * again.
     */
    public static void clearCacheModels() {
        if (cacheModel != null) {
            cacheModel.clear();
            cacheModel = null;
        }
    }

    /**
     * Runs on the network thread with the qaModel bound when the task was posted.
     */
    private void logTransAgent(final boolean isTransAgent, final ImkitChatMessage chatMessage) {
        // Captures the model now because qaModel may change before the background task runs.
        final ChatQAFakeModel logModel = qaModel;
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extra = new HashMap<>();
                // The trace carries the message's biz type, the presenter's session id, the
                // message id and the model's AI token.
                extra.put("bizType", chatMessage.getBizType());
                extra.put("sessionid", presenter.getSessionId());
                extra.put("messageid", chatMessage.getMessageId());
                extra.put("aiToken", logModel.aiToken);
                // true logs a trace when the agent button is displayed; false logs a code event
                // when it is tapped.
                if (isTransAgent) {
                    CtripActionLogUtil.logTrace("o_implus_agent", extra);
                } else {
                    CtripActionLogUtil.logCode("c_implus_agent", extra);
                }
            }
        });
    }
}
