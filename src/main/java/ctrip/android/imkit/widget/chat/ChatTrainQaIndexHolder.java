/*
 * Binds a custom chat message whose JSON content carries an ext object into a train-order card.
 * The card has an order-info list with price, status and a three-column grid of order actions, a
 * list of FAQ questions, and three buttons for more questions, a human agent and other orders.
 * setData parses the content into a ChatQAMultiModel, or reuses the one cached per message local
 * id in a static map shared by all holders. It then hands the model to setTrainOrderInfo,
 * setupQaList and setOther in that order. The bound model stays in qaModel, which the click
 * listeners and the attach and detach callbacks read later; user actions leave the holder as
 * EventBusManager events plus action logs written on the network thread. Every method except the
 * constructor first asks ASMUtils.getInterface for a handler under its key and index, and when one
 * exists the call goes to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.ChatTrainOrderInfoAdapter;
import ctrip.android.imkit.ai.adaptar.TrainChatOperationAdapter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.GridDecoration;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatQAMultiModel;
import ctrip.android.imkit.viewmodel.IMKitOnTrainOperationClickListener;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.IMKitTrainOrderVisibleEvent;
import ctrip.android.imkit.widget.IMKitQaListView;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.ActionOrder;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatTrainQaIndexHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> implements IMKitQaListView.OnItemClickListener {
    private IMKitQaListView qaListView;
    /**
     * Model of the message currently bound. The button listeners, the question-list callback and
     * the attach and detach callbacks all read this field when they fire, not the model that
     * existed when they were created.
     */
    private ChatQAMultiModel qaModel;
    /**
     * Shared by every holder instance and keyed by message local id, so a message parsed once
     * keeps its model across rebinds and across holders; created lazily in setData and dropped
     * only by clearCache.
     */
    private static Map<String, ChatQAMultiModel> cacheModel;

    private IMTextView orderStateTextView, orderMoreTextView, orderPersonTextView, orderOtherTextView;

    private IMTextView priceTextView;

    private RecyclerView operationList;
    private RecyclerView trainOrderList;
    private ConstraintLayout orderParentLayout;
    private String messageAction;
    /**
     * Message of the current bind, handed to logTransAgent when the agent button is clicked.
     */
    private ImkitChatMessage baseMessage;

    /**
     * Empties and nulls the shared cache, so the next setData for any message parses its content
     * again and recreates the map.
     */
    public static void clearCache() {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 1) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 1).accessFunc(1, new Object[0], null);
            return;
        }
        if (cacheModel != null) {
            cacheModel.clear();
            cacheModel = null;
        }
    }

    public ChatTrainQaIndexHolder(Context context) {
        // Views are looked up once here and setData only changes their content and visibility, so
        // a recycled holder keeps the same listeners and adapters.
        super(context, R.layout.imkit_item_train_order);
        orderParentLayout = itemView.findViewById(R.id.cl_order_info);
        qaListView = itemView.findViewById(R.id.list_qa);
        operationList = itemView.findViewById(R.id.rv_operation);
        trainOrderList = itemView.findViewById(R.id.rv_train_order_info);
        orderStateTextView = itemView.findViewById(R.id.tv_ticket_state);
        priceTextView = itemView.findViewById(R.id.tv_train_price);
        orderMoreTextView = itemView.findViewById(R.id.tv_train_order_more);
        orderPersonTextView = itemView.findViewById(R.id.tv_train_order_person);
        orderOtherTextView = itemView.findViewById(R.id.tv_train_order_other);

        // The more-questions and other-orders buttons post the same event type with the inherited
        // chatId, told apart only by the first argument: 0 here and 1 for other orders.
        orderMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("32f0de3daa85e4ce4f47580491195ad3", 1) != null) {
                    ASMUtils.getInterface("32f0de3daa85e4ce4f47580491195ad3", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                EventBusManager.post(new AIChatMoreQEvent(0, chatId));
                logDefaultClickAction("c_implus_morequestion");
            }
        });
        orderPersonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("0584626a767c89e345c62c9492de5575", 1) != null) {
                    ASMUtils.getInterface("0584626a767c89e345c62c9492de5575", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // setOther makes this button visible only when qaModel and its faq exist, which is
                // what lets this listener read the tokens from qaModel directly.
                AIMsgModel aiMsgModel = new AIMsgModel();
                aiMsgModel.currentQAIToken = qaModel.aiToken;
                aiMsgModel.currentQTPToken = qaModel.thirdPartyToken;
                aiMsgModel.questionKey = "AGENT";
                aiMsgModel.questionValue = "转人工";
                // The fixed AGENT key, like the question keys in onItemClick, is turned into aiCmd
                // by RobotMessageAPI.AICMD.getCmdFromKey; the event is also flagged isTransAgent
                // before it is posted.
                aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
                AIChatQuestionEvent aiChatQuestionEvent = new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.FAKE_FAQ);
                aiChatQuestionEvent.isTransAgent = true;
                EventBusManager.post(aiChatQuestionEvent);
                logTransAgent(baseMessage);
            }
        });

        orderOtherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a707751a8bb3c97e89c69d2e9c5b2b00", 1) != null) {
                    ASMUtils.getInterface("a707751a8bb3c97e89c69d2e9c5b2b00", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                EventBusManager.post(new AIChatMoreQEvent(1, chatId));
                logDefaultClickAction("c_implus_otherorder");
            }
        });
        // A freshly inflated item view may have no layout params, so full width and wrapped height
        // are used then. Otherwise only the width and height of the existing params carry into the
        // new margin params. Both sides get a 10 dp margin in either case.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
            margin.leftMargin = DensityUtils.dp2px(context, 10);
            margin.rightMargin = DensityUtils.dp2px(context, 10);
            itemView.setLayoutParams(margin);
        } else {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.leftMargin = DensityUtils.dp2px(context, 10);
            margin.rightMargin = DensityUtils.dp2px(context, 10);
            itemView.setLayoutParams(margin);
        }
        // Question taps come back to onItemClick below.
        qaListView.setOnItemClickListener(this);
    }

    /**
     * Logs a click under the given action code. The map is built on the network thread, so
     * bizType, status and session are whatever presenter.getView() returns when the task runs, not
     * when the click happened.
     */
    private void logDefaultClickAction(final String action) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 2) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 2).accessFunc(2, new Object[]{action}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c6c735c557d78fd5a1bcb809395b811c", 1) != null) {
                    ASMUtils.getInterface("c6c735c557d78fd5a1bcb809395b811c", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("bizType", presenter.getView().getBizType());
                logMap.put("status", presenter.getView().getChatStatusMode());
                logMap.put("session", presenter.getView().getSessionId());
                CtripActionLogUtil.logCode(action, logMap);
            }
        });
    }

    /**
     * Also runs on the network thread; the token is read when the click happens, so a rebind in
     * between does not change it.
     */
    private void logTransAgent(final ImkitChatMessage baseMessage) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 3) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 3).accessFunc(3, new Object[]{baseMessage}, this);
            return;
        }
        final String aiToken = qaModel.aiToken;
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f38af4f93e93b8075eb49397d117a5b2", 1) != null) {
                    ASMUtils.getInterface("f38af4f93e93b8075eb49397d117a5b2", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> logMap = new HashMap<>();
                // baseMessage here is the parameter captured at click time, which hides the field
                // of the same name. Unlike the other logs, the keys are sessionid and messageid,
                // and the session id comes from presenter directly.
                logMap.put("bizType", baseMessage.getBizType());
                logMap.put("sessionid", presenter.getSessionId());
                logMap.put("messageid", baseMessage.getMessageId());
                logMap.put("aiToken", aiToken);
                CtripActionLogUtil.logCode("c_implus_agent", logMap);
            }
        });
    }

    @Override
    public void setData(final ImkitChatMessage baseMessage, IMCustomMessage customMessage) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 4) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 4).accessFunc(4, new Object[]{baseMessage, customMessage}, this);
            return;
        }
        // Base binding runs first. The message is then kept for the agent log, and the content is
        // parsed as JSON whose ext object holds the model.
        super.setData(baseMessage, customMessage);
        this.baseMessage = baseMessage;
        JSONObject extJson = JSONObject.parseObject(customMessage.getContent());

        // A cached entry wins even when its value is null. A parse that yields null stores null
        // under the local id, so later binds of that message skip parsing and show an empty card
        // until clearCache runs. On a cache miss qaModel is reset, so the previous message's model
        // is not carried over.
        if ((null != cacheModel) && cacheModel.containsKey(baseMessage.getLocalId())) {
            qaModel = cacheModel.get(baseMessage.getLocalId());
            LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "hasCache, msgId = " + baseMessage.getMessageId());
        } else {
            qaModel = null;
        }

        // Parsing happens only on a cache miss with content that parses to JSON; if it does not,
        // nothing is cached and qaModel stays null. A new model pushes its tokens to the
        // presenter, and its faq moreButton flag is replaced by presenter.checkStayOnQStatus().
        // Because this only happens on a fresh parse, cached models keep the flag from their first
        // parse.
        if (extJson != null && qaModel == null) {
            qaModel = ChatQAMultiModel.parseMultiFAQModel(extJson.getJSONObject("ext"));
            if (qaModel != null) {
                presenter.updateAIToken(qaModel.aiToken, qaModel.thirdPartyToken);

                if (qaModel.faq != null) {
                    qaModel.faq.moreButton = presenter.checkStayOnQStatus();
                }
            }
            if (cacheModel == null) {
                cacheModel = new HashMap<>();
            }
            cacheModel.put(baseMessage.getLocalId(), qaModel);
        }
        // Order info goes first because it also fills the price and actions; the question list and
        // the three buttons follow, all from the same model.
        setTrainOrderInfo(qaModel);
        setupQaList(qaModel);
        setOther();
    }


    private void setOther() {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 5) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Each button's visibility mirrors one faq flag. With no model or no faq all three are
        // hidden, which also keeps the agent listener from running without a model.
        if (qaModel != null && qaModel.faq != null) {
            ChatQAMultiModel.MultiFAQ faq = qaModel.faq;
            if (faq.agentButton) {
                orderPersonTextView.setVisibility(View.VISIBLE);
            } else {
                orderPersonTextView.setVisibility(View.GONE);
            }
            if (faq.moreButton) {
                orderMoreTextView.setVisibility(View.VISIBLE);
            } else {
                orderMoreTextView.setVisibility(View.GONE);
            }
            if (faq.orderButton) {
                orderOtherTextView.setVisibility(View.VISIBLE);
            } else {
                orderOtherTextView.setVisibility(View.GONE);
            }
        } else {
            orderMoreTextView.setVisibility(View.GONE);
            orderPersonTextView.setVisibility(View.GONE);
            orderOtherTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from setTrainOrderInfo when order info is present. When both fields are set, the
     * currency is followed by the price and only the currency characters get a 12 dp size span:
     * currency CNY and price 350 give CNY350 with the first three characters small. If either
     * field is empty the price text is cleared. The status is set in both cases, and with no model
     * or order nothing changes.
     */
    private void setPriceInfo(ChatQAMultiModel qaModel) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 6) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 6).accessFunc(6, new Object[]{qaModel}, this);
            return;
        }
        if (qaModel != null && qaModel.order != null) {
            ChatQAMultiModel.Order order = qaModel.order;
            if (TextUtils.isEmpty(order.currency) || TextUtils.isEmpty(order.price)) {
                priceTextView.setText("");
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(order.currency);
                sb.append(order.price);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
                // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start take the small size,
                // while text added after the currency does not.
                sb.setSpan(span, 0, order.currency.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTextView.setText(sb);
            }
            orderStateTextView.setText(order.status);
        }
    }

    private void setQaOperation(ChatQAMultiModel qaModel) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 7) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 7).accessFunc(7, new Object[]{qaModel}, this);
            return;
        }
        // The first bind with actions creates the adapter from a copy of the action list and sets
        // the three-column grid and its decoration. Later binds only swap the data, since adding a
        // decoration again would stack another one. With no actions, an existing adapter is given
        // null data.
        if (qaModel != null && qaModel.order != null && qaModel.order.orderActionList != null && qaModel.order.orderActionList.size() != 0) {
            RecyclerView.Adapter adapter = operationList.getAdapter();
            if (adapter == null) {
                ArrayList<ActionOrder.Action> list = new ArrayList<>();
                list.addAll(qaModel.order.orderActionList);
                final TrainChatOperationAdapter trainOperationAdapter = new TrainChatOperationAdapter(operationList.getContext(), list);
                trainOperationAdapter.setOnTrainOperationClickListener(new IMKitOnTrainOperationClickListener() {
                    @Override
                    public void onItemClicked(ActionOrder.Action action, int position) {
                        if (ASMUtils.getInterface("64233668fdb1a4f58c43c5c1572bd847", 1) != null) {
                            ASMUtils.getInterface("64233668fdb1a4f58c43c5c1572bd847", 1).accessFunc(1, new Object[]{action, position}, this);
                            return;
                        }
                        try {
                            // The order id is read from the holder's current qaModel at click time
                            // and parsed as a long. A failure there or inside
                            // processOrderItemClick is caught and printed, and then no log is
                            // written because logging comes after the click is processed.
                            Long orderId = Long.valueOf(ChatTrainQaIndexHolder.this.qaModel.order.orderId);
                            IMKitPopWindow.processOrderItemClick(itemView.getContext(), action, presenter.getView().getBusUrl(), presenter.getView().getBu(), orderId, presenter.getView().getSessionId());
                            logTrainOrderOperation(action, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                operationList.setLayoutManager(new GridLayoutManager(operationList.getContext(), 3));
                operationList.addItemDecoration(new GridDecoration());
                operationList.setAdapter(trainOperationAdapter);
            } else {
                ((TrainChatOperationAdapter) adapter).setDataList(qaModel.order.orderActionList);
            }
        } else {
            RecyclerView.Adapter adapter = operationList.getAdapter();
            if (adapter != null) {
                ((TrainChatOperationAdapter) adapter).setDataList(null);
            }
        }
    }

    /**
     * sequence is the clicked position in the grid and content is the action title. As in the
     * other logs, the presenter values are read on the network thread when the task runs.
     */
    private void logTrainOrderOperation(final ActionOrder.Action action, final int position) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 8) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 8).accessFunc(8, new Object[]{action, position}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f0017f192e214913ba88ac82c37b10d9", 1) != null) {
                    ASMUtils.getInterface("f0017f192e214913ba88ac82c37b10d9", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("bizType", presenter.getView().getBizType());
                logMap.put("sequence", position);
                logMap.put("content", action.title);
                logMap.put("status", presenter.getView().getChatStatusMode());
                logMap.put("session", presenter.getView().getSessionId());
                CtripActionLogUtil.logCode("c_implus_orderaction", logMap);
            }
        });
    }

    private void setTrainOrderInfo(ChatQAMultiModel qaModel) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 9) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 9).accessFunc(9, new Object[]{qaModel}, this);
            return;
        }
        // The whole order block is shown only for a non-empty order info list, and only then are
        // setPriceInfo and setQaOperation called. Otherwise the block is hidden and those views
        // are not updated. The adapter is created once from a copy of the list, and after that
        // setDataList receives the model's list itself.
        if (qaModel != null && qaModel.order != null && qaModel.order.orderInfoList != null && qaModel.order.orderInfoList.size() != 0) {
            orderParentLayout.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = trainOrderList.getAdapter();
            if (adapter == null) {
                List<ChatQAMultiModel.OrderInfo> list = new ArrayList<>();
                list.addAll(qaModel.order.orderInfoList);
                final ChatTrainOrderInfoAdapter trainOrderInfoAdapter = new ChatTrainOrderInfoAdapter(trainOrderList.getContext(), list);
                trainOrderList.setLayoutManager(new LinearLayoutManager(trainOrderList.getContext()));
                trainOrderList.addItemDecoration(new ChatTrainOrderItemDecoration());
                trainOrderList.setAdapter(trainOrderInfoAdapter);
            } else {
                ((ChatTrainOrderInfoAdapter) adapter).setDataList(qaModel.order.orderInfoList);
            }
            setPriceInfo(qaModel);
            setQaOperation(qaModel);

        } else {
            orderParentLayout.setVisibility(View.GONE);
        }
    }

    private static class ChatTrainOrderItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (ASMUtils.getInterface("186bd111b9207ec7f6f549ef1f17ed31", 1) != null) {
                ASMUtils.getInterface("186bd111b9207ec7f6f549ef1f17ed31", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 8 dp below every order info row, including the last.
            outRect.bottom = DensityUtils.dp2px(parent.getContext(), 8);
        }
    }

    /**
     * Returns true only for the two action codes CTL03 and CTL04; null or any other value gives
     * false. When a handler exists, its result is cast to boolean and returned instead.
     */
    private boolean isTourHisMsg(String action) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 10) != null) {
            return (boolean) ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 10).accessFunc(10, new Object[]{action}, this);
        }
        if (TextUtils.equals(action, "CTL03") || TextUtils.equals(action, "CTL04")) {
            return true;
        }
        return false;
    }

    private void setupQaList(ChatQAMultiModel qaModel) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 11) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 11).accessFunc(11, new Object[]{qaModel}, this);
            return;
        }
        // The question list is shown only when the faq has at least one question, and setData
        // receives the model's list directly.
        if (qaModel != null && qaModel.faq != null && qaModel.faq.questionList != null && qaModel.faq.questionList.size() != 0) {
            qaListView.setVisibility(View.VISIBLE);
            qaListView.setData(qaModel.faq.questionList);
        } else {
            qaListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AIQModel qaItem) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 12) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 12).accessFunc(12, new Object[]{qaItem}, this);
            return;
        }
        // Taps do nothing without a bound model. If isTourHisMsg accepts messageAction, a toast is
        // shown and no question is sent. A leaf question is sent with its relationGuid as the key,
        // and any other question sends its questionId under the FAQ key. Either key is mapped to
        // aiCmd before the event is posted with the FAKE_FAQ source.
        if (qaModel != null) {
            if (isTourHisMsg(messageAction) ) {
                ChatCommonUtil.showToast("请点击最新消息中的问题");
                return;
            }
            AIMsgModel aiMsgModel = new AIMsgModel();
            aiMsgModel.currentQAIToken = qaModel.aiToken;
            aiMsgModel.currentQTPToken = qaModel.thirdPartyToken;
            aiMsgModel.questionValue = qaItem.questionStr;
            aiMsgModel.category = qaItem.category;
            if (qaItem.isleaf) {
                aiMsgModel.questionKey = qaItem.relationGuid;
            } else {
                aiMsgModel.questionId = qaItem.questionId;
                aiMsgModel.questionKey = "FAQ";
            }
            aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
            EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.FAKE_FAQ));
        }
    }

    @Override
    public void onViewDetachedFromWindow() { // 与H5联动变更卡片可见性代码
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 13) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // The visibility event is posted under the same non-empty order info condition that shows
        // the order block, and it goes out before the base class handles the detach.
        if (qaModel != null && qaModel.order != null && qaModel.order.orderInfoList != null && qaModel.order.orderInfoList.size() > 0) {
            IMKitTrainOrderVisibleEvent trainOrderVisibleEvent = new IMKitTrainOrderVisibleEvent(false, qaModel);
            EventBusManager.post(trainOrderVisibleEvent);
        }
        super.onViewDetachedFromWindow();
    }

    @Override
    public void onViewAttachedToWindow() { // 与H5联动变更卡片可见性代码
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 14) != null) {
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Mirror of the detach case: the same condition, with true, posted before the base class
        // handles the attach.
        if (qaModel != null && qaModel.order != null && qaModel.order.orderInfoList != null && qaModel.order.orderInfoList.size() > 0) {
            IMKitTrainOrderVisibleEvent trainOrderVisibleEvent = new IMKitTrainOrderVisibleEvent(true, qaModel);
            EventBusManager.post(trainOrderVisibleEvent);
        }
        super.onViewAttachedToWindow();
    }
}
