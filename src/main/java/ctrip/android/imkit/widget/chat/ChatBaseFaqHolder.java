/*
 * Renders a chat FAQ card: a paged grid of suggested questions, a row of menu chips, and optional
 * transfer-to-agent, ask-more and order buttons. setData sizes the card, asks the subclass for the
 * model through getQaModel, stores it in faqModel, then runs each process step to toggle its
 * section and wire listeners. Question and chip clicks build an AIMsgModel with
 * buildAIQuestionModel and pass it to the subclass's sendQaQuestion, while the agent, ask-more and
 * order buttons post events through EventBusManager. Exposure and click logging is queued on the
 * network thread with ThreadUtils.runOnNetwork.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatQAMessageAdapter;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.EBKAgentTipConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ChatFaqImp;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.IMKitGridView;
import ctrip.android.imkit.widget.emoji.EmotionPagerAdapter;
import ctrip.android.imkit.widget.emoji.IMKitIndicator;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The holder is rebound to different messages, so each process method sets visibility in both of
 * its branches. Otherwise a section shown for one message would stay visible for the next.
 */
public abstract class ChatBaseFaqHolder<T extends ChatFaqImp> extends BaseChatUserMessageHolder<IMCustomMessage> {
    protected ViewPager qaVP;
    protected IMKitIndicator indicatorView;
    protected View guessTitle;
    /**
     * With two grid columns a page holds four rows. For 19 questions across three pages, the pages
     * take subList(0,8), subList(8,16) and subList(16,19).
     */
    public static final int ITEMS_PER_PAGE = 8;
    /**
     * Parsed from the message in setData. If parsing fails, it keeps the value from the previous
     * bind, or 0 on the first bind.
     */
    private int bizType;
    private View agentDivider;
    private IMTextView agentAction;
    private View orderDivider;
    private IMTextView orderAction;
    private View moreDivider;
    private IMTextView moreAction;
    /**
     * Listeners read this field when they are clicked, not when they are created, so a click
     * always uses the model bound at that moment.
     */
    private T faqModel;
    private FlexboxLayout menuLayout;
    private MaskLongClickLayout qaHolder;
    /**
     * Kept so the next bind can remove it before adding a new one; otherwise listeners would pile
     * up on the reused ViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ChatBaseFaqHolder(Context context, boolean isMe) {
        super(context, isMe);
        initView();
    }

    /**
     * Runs from the constructor. holderWidth comes from the superclass; if it is not yet known
     * here, setData computes and applies it on the first bind.
     */
    protected void initView() {
        qaHolder = itemView.findViewById(R.id.chat_qa_layout);
        menuLayout = itemView.findViewById(R.id.chat_fl_menu);
        qaHolder.setOnLongClickListener(onPopWindowLongClickListener);
        indicatorView = itemView.findViewById(R.id.chat_qa_indicator);
        qaVP = (ViewPager) itemView.findViewById(R.id.chat_qa_vp);
        qaVP.setOverScrollMode(View.OVER_SCROLL_NEVER);
        agentDivider = itemView.findViewById(R.id.chat_qa_agent_divider);
        agentAction = itemView.findViewById(R.id.chat_qa_agent_action);
        moreDivider = itemView.findViewById(R.id.chat_qa_more_divider);
        moreAction = itemView.findViewById(R.id.chat_qa_more_action);
        orderDivider = itemView.findViewById(R.id.chat_qa_order_divider);
        orderAction = itemView.findViewById(R.id.chat_qa_order_action);
        guessTitle = itemView.findViewById(R.id.chat_qa_guess_title);
        if (holderWidth > 0) {
            ViewGroup.LayoutParams params = qaHolder.getLayoutParams();
            params.width = holderWidth;
            qaHolder.setLayoutParams(params);
        }
    }

    /**
     * Reuses chip views between binds. It adds styled IMTextViews until the child count matches
     * the menu size, or removes children from the front until it does. It then rebinds the tag and
     * text of each chip by index. For example, with 5 existing chips and 3 menu items, index 0 is
     * removed twice and the remaining 3 chips get the new items.
     */
    protected void processQuestionMenu() {
        List<AIQModel> menuList = faqModel.getMenuList();
        if (menuList == null || menuList.size() < 1) {
            menuLayout.setVisibility(View.GONE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            int menuSize = menuList.size();
            int tagSize = menuLayout.getChildCount();
            if (menuSize > tagSize) {
                Context context = menuLayout.getContext();
                // Dimensions are converted only when chips must be created.
                int sidePadding = DensityUtils.dp2px(context, 12);
                int upDownPadding = DensityUtils.dp2px(context, 8);
                int marginRight = DensityUtils.dp2px(context, 8);
                int marginBottom = DensityUtils.dp2px(context, 6);
                while (menuLayout.getChildCount() < menuSize) {
                    FlexboxLayout.LayoutParams params =
                            new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = marginBottom;
                    params.rightMargin = marginRight;
                    IMTextView button = new IMTextView(menuLayout.getContext());
                    button.setBackgroundResource(R.drawable.imkit_shape_round_solid_f8f8f8_14);
                    button.setTextColor(context.getResources().getColor(R.color.imkit_new_msg_main_blue));
                    button.setTextSize(12);
                    button.setPadding(sidePadding, upDownPadding, sidePadding, upDownPadding);
                    button.setSingleLine();
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is set in the binding loop below, so a reused chip always
                            // sends the question it currently shows.
                            Object tag = v.getTag();
                            if (tag != null && tag instanceof AIQModel) {
                                AIQModel qaModel = (AIQModel) tag;
                                AIMsgModel qaQuestion =
                                        buildAIQuestionModel(faqModel.getTPToken(), faqModel.getAIToken(), qaModel);
                                sendQaQuestion(qaQuestion);
                            }
                        }
                    });
                    menuLayout.addView(button, params);
                }
            } else if (menuSize < tagSize) {
                while (menuLayout.getChildCount() > menuSize) {
                    menuLayout.removeViewAt(0);
                }
            }

            // By this point the child count equals menuSize, so getChildAt(i) is valid for every
            // index.
            for (int i = 0; i < menuSize; i++) {
                IMTextView button = (IMTextView) menuLayout.getChildAt(i);
                AIQModel model = menuList.get(i);
                button.setTag(model);
                button.setText(model.questionStr);
            }
        }
    }

    /**
     * Shared sink for grid clicks and menu chip clicks; the subclass decides how the question is
     * delivered.
     */
    protected abstract void sendQaQuestion(AIMsgModel qaQuestion);

    /**
     * Leaf questions use their relationGuid as the key. Non-leaf questions use the fixed key "FAQ"
     * and carry their questionId. In both cases aiCmd is looked up from whichever key was chosen.
     */
    protected AIMsgModel buildAIQuestionModel(String tpToken, String aiToken, AIQModel qaModel) {
        AIMsgModel qaQuestion = new AIMsgModel();
        qaQuestion.currentQAIToken = aiToken;
        qaQuestion.currentQTPToken = tpToken;
        qaQuestion.questionValue = qaModel.questionStr;
        qaQuestion.category = qaModel.category;
        if (qaModel.isleaf) {
            qaQuestion.questionKey = qaModel.relationGuid;
        } else {
            qaQuestion.questionId = qaModel.questionId;
            qaQuestion.questionKey = "FAQ";
        }
        qaQuestion.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(qaQuestion.questionKey);
        return qaQuestion;
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage customMessage) {
        super.setData(message, customMessage);
        // A width of 0 means it has not been computed yet, so the first bind computes it. Later
        // binds reapply it only after the superclass reports a configuration change.
        if (holderWidth == 0) {
            holderWidth = generateMaxHolderWidth(itemView.getContext());
            if (holderWidth > 0) {
                ViewGroup.LayoutParams params = qaHolder.getLayoutParams();
                params.width = holderWidth;
                qaHolder.setLayoutParams(params);
            }
        } else if (configurationChanged && holderWidth > 0) {
            ViewGroup.LayoutParams params = qaHolder.getLayoutParams();
            params.width = holderWidth;
            qaHolder.setLayoutParams(params);
        }

        try {
            // bizType must be parsed before processTransferAgent, which uses it to look up the
            // agent button text.
            bizType = Integer.valueOf(message.getBizType());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        // With a null model every section is hidden, so nothing from the previous bind stays
        // visible.
        faqModel = getQaModel(message, customMessage);
        // Each step reads the faqModel just assigned, and each step also hides its own section
        // when that section does not apply.
        if (faqModel != null) {
            processQuestionList();

            processTransferAgent();

            processAskMore();

            processShowOrderButton();

            processQuestionMenu();
        } else {
            qaVP.setVisibility(View.GONE);
            guessTitle.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
            agentDivider.setVisibility(View.GONE);
            agentAction.setVisibility(View.GONE);
            moreDivider.setVisibility(View.GONE);
            moreAction.setVisibility(View.GONE);
            orderDivider.setVisibility(View.GONE);
            orderAction.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
        }
    }

    protected void processQuestionList() {
        List<AIQModel> qaList = faqModel.getQuestionList();
        // An exposure for the first page (page 0, logged as "1") is recorded on every bind that
        // has questions.
        if (qaList != null && qaList.size() != 0) {
            logFAQ(true, 0, message, null, 0);
            // The indicator, the page loop and the adapter all use the model's page count, so they
            // stay in step with one another.
            indicatorView.initIndicator(faqModel.getQuestionPageNum());
            List<GridView> views = new ArrayList<>();
            for (int i = 0; i < faqModel.getQuestionPageNum(); i++) {
                int start = i * ITEMS_PER_PAGE;
                int end = Math.min(start + ITEMS_PER_PAGE, faqModel.getQuestionList().size());
                // Each page gets a subList view of the model's question list, bounded by the list
                // size, so the last page may be shorter.
                views.add(createGridView(i, faqModel.getQuestionList().subList(start, end)));
            }
            EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(views);
            qaVP.setAdapter(emotionPagerAdapter);
            ViewGroup.LayoutParams params = qaVP.getLayoutParams();
            // The pager height comes from the model and is not measured from the grid content.
            params.height = faqModel.getQaViewHeight();
            qaVP.setLayoutParams(params);
            // Without this removal, each rebind would add another listener, and every page change
            // would animate and log once per past bind.
            if (pageChangeListener != null) {
                qaVP.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                // Each new listener starts at page 0, which is used as the starting point for the
                // first indicator animation.
                int lastPosition = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Animates the indicator from the previous page to the new one, then logs that
                    // page's exposure.
                    indicatorView.playByStartPointToNext(lastPosition, position);
                    lastPosition = position;
                    logFAQ(true, position, message, null, 0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            qaVP.addOnPageChangeListener(pageChangeListener);

            qaVP.setVisibility(View.VISIBLE);
            guessTitle.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            qaVP.setVisibility(View.GONE);
            guessTitle.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * When pageFAQ is true, it sends an exposure trace "o_implus_faq" with the page. Otherwise it
     * sends a click code "c_implus_faq" with the question guid and position. Page and position are
     * 0-based but logged 1-based, so page 0 and position 3 become "1" and "4".
     */
    protected void logFAQ(boolean pageFAQ , int page, ImkitChatMessage chatMessage, AIQModel qaModel, int position) {
        // The map is built on the network thread. faqModel is read when the task is queued, so
        // aiToken comes from the model bound at that moment.
        final String aiToken = faqModel.getAIToken();
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("bizType", chatMessage.getBizType());
                // The session id is read from the presenter inside the network task, when the task
                // runs.
                map.put("sessionid", presenter.getSessionId());
                map.put("page", String.valueOf(page + 1));
                map.put("messageid", chatMessage.getMessageId());
                map.put("aiToken", aiToken);
                if (pageFAQ) {
                    CtripActionLogUtil.logTrace("o_implus_faq", map);
                } else {
                    if (qaModel != null) {
                        map.put("questionguid", qaModel.relationGuid);
                    }
                    map.put("sequence", String.valueOf(position + 1));
                    CtripActionLogUtil.logCode("c_implus_faq", map);
                }
            }
        });
    }

    /**
     * Same pattern as logFAQ, without page data. pageEntrance chooses between logTrace for
     * exposure and logCode for click, both under the given traceCode.
     */
    private void logExtraEntrance(boolean pageEntrance , String traceCode, ImkitChatMessage chatMessage) {
        final String aiToken = faqModel.getAIToken();
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("bizType", chatMessage.getBizType());
                map.put("sessionid", presenter.getSessionId());
                map.put("messageid", chatMessage.getMessageId());
                map.put("aiToken", aiToken);
                if (pageEntrance) {
                    CtripActionLogUtil.logTrace(traceCode, map);
                } else {
                    CtripActionLogUtil.logCode(traceCode, map);
                }
            }
        });
    }

    /**
     * Builds one two-column page. The page index is captured so that click logging can report
     * which page a question was on.
     */
    private IMKitGridView createGridView(int page, List<AIQModel> data) {
        Context context = itemView.getContext();
        IMKitGridView gridView = new IMKitGridView(context);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(2);

        int spacing = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        ChatQAMessageAdapter adapter = new ChatQAMessageAdapter(context);
        gridView.setVerticalScrollBarEnabled(false);
        adapter.setQAClickListener(new ChatQAMessageAdapter.QAClickListener() {
            @Override
            public void onClick(AIQModel model, int position) {
                // Reads tokens from the currently bound faqModel, then sends the question and logs
                // the click with its page and in-page position.
                AIMsgModel qaQuestion = buildAIQuestionModel(faqModel.getTPToken(), faqModel.getAIToken(), model);
                sendQaQuestion(qaQuestion);
                logFAQ(false, page, message, model, position);
            }
        });
        gridView.setAdapter(adapter);
        adapter.setData(data);

        return gridView;
    }

    protected void processTransferAgent() {
        if (faqModel.showAgentTransferButton()) {
            agentDivider.setVisibility(View.VISIBLE);

            // The button text is overridden only when a tip configured for this bizType has
            // non-empty agentText; otherwise the view keeps its current text.
            EBKAgentTipConfig.TipModel model = EBKAgentTipConfig.getAgentTip(bizType);
            if (model != null && !TextUtils.isEmpty(model.agentText)) {
                agentAction.setText(model.agentText);
            }

            agentAction.setVisibility(View.VISIBLE);
            agentAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 转人工按钮
                    AIMsgModel qaQuestion = new AIMsgModel();
                    qaQuestion.currentQAIToken = faqModel.getAIToken();
                    qaQuestion.currentQTPToken = faqModel.getTPToken();

                    // The fixed key "AGENT" is resolved to a command. The question is posted as an
                    // event flagged isTransAgent with source COM_FAQ, and is not passed to
                    // sendQaQuestion.
                    qaQuestion.questionKey = "AGENT";
                    qaQuestion.questionValue = "转人工";
                    qaQuestion.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(qaQuestion.questionKey);
                    AIChatQuestionEvent event = new AIChatQuestionEvent(qaQuestion, AIChatQuestionEvent.QSource.COM_FAQ);
                    event.isTransAgent = true;
                    EventBusManager.post(event);
                    logExtraEntrance(false, "o_implus_agent", message);
                }
            });
            // An exposure is logged on every bind that shows the agent button.
            logExtraEntrance(true, "o_implus_agent", message);
        } else {
            agentAction.setVisibility(View.GONE);
            agentDivider.setVisibility(View.GONE);
        }
    }

    protected void processAskMore() {
        if (faqModel.showAskMoreButton()) {
            moreDivider.setVisibility(View.VISIBLE);
            moreAction.setVisibility(View.VISIBLE);
            moreAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument tells the two buttons apart: 0 for ask-more here, 1 for
                    // the order button. chatId comes from the superclass. Ask-more logs neither
                    // exposure nor click.
                    EventBusManager.post(new AIChatMoreQEvent(0, chatId));
                }
            });
        } else {
            moreDivider.setVisibility(View.GONE);
            moreAction.setVisibility(View.GONE);
        }
    }

    protected void processShowOrderButton() {
        if (faqModel.showOrderButton()) {
            orderDivider.setVisibility(View.VISIBLE);
            orderAction.setVisibility(View.VISIBLE);
            orderAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the order variant of the event and logs the click under
                    // "c_implus_order".
                    EventBusManager.post(new AIChatMoreQEvent(1, chatId));
                    logExtraEntrance(false, "c_implus_order", message);
                }
            });
            // Exposure is logged as "o_implus_order", separate from the click code above.
            logExtraEntrance(true, "o_implus_order", message);
        } else {
            orderDivider.setVisibility(View.GONE);
            orderAction.setVisibility(View.GONE);
        }
    }

    /**
     * Returning null hides every section of the card in setData.
     */
    protected abstract T getQaModel(ImkitChatMessage message, IMCustomMessage customMessage);
}
