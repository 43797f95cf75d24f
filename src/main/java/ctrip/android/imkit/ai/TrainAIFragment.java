/*
 * Customises the shared AI chat fragment for train chats. The isFAQTestB flag selects between two
 * flows. While it is false, order parsing also fetches order details and the FAQ, order-choice and
 * order-change hooks defer to the base. While it is true, the order view is hidden, the FAQ is
 * requested directly through CommonFAQAPIV2 and rendered as custom UI messages, and order-change
 * messages are dropped. An event-bus subscriber shows or hides a floating order tip view, which is
 * inflated lazily. BizType 1302 gets its own entrance status and input-bar prompt. Each method
 * first offers the call to an ASMUtils interface under this class's key and the method's index,
 * and runs its own body only when none is returned.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.viewmodel.ChatQAMultiModel;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.IMKitTrainOrderVisibleEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.chat.ChatTrainQaIndexHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.CommonFAQAPIV2;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import org.greenrobot.eventbus.Subscribe;

public class TrainAIFragment extends BaseAIFragment {
    /**
     * Container and child views of the floating order tip. They stay null until createOrderTipView
     * first runs.
     */
    private LinearLayout extendsLayout;
    private View orderTipView;
    private IMTextView orderStateTextView;
    private IMTextView orderInfoTextView;
    private IMTextView otherOrderTextView;

    /**
     * Relative service path sent by sendGetOrderDetail when an order id is present outside variant
     * B.
     */
    private String orderDetailUrl = "16042/json/orderInfo";

    public static TrainAIFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 1) != null) {
            return (TrainAIFragment) ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 1).accessFunc(1, new Object[]{options}, null);
        }

        TrainAIFragment fragment = new TrainAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    protected void setupSubClassChatOptions(ChatActivity.Options options) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 2) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 2).accessFunc(2, new Object[]{options}, this);
            return;
        }

        super.setupSubClassChatOptions(options);
        // For bizType 1302, unless checkStayOnQStatus already reports true, the entrance status is
        // seeded from whether the chat opened in robot mode.
        if (bizType == 1302 && !checkStayOnQStatus()) {
            stayInQOnEntranceStatus = isChatRobotMode;
        }
    }

    /**
     * onCreate sets this to false after base creation. While it is false, every override that
     * checks it takes the base path.
     */
    boolean isFAQTestB = false;
    @Override
    protected void updateChooseOrderVisible(ShowActionMenuConfig.ActionMenuModel defaultModel) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 3) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 3).accessFunc(3, new Object[]{defaultModel}, this);
            return;
        }

        // In variant B the base visibility handling is skipped entirely. Only hasOrderChooseUrl is
        // recorded, and addFakeFAQToUI later reads it for the orderButton flag.
        if (isFAQTestB) {
            if (defaultModel != null && !TextUtils.isEmpty(defaultModel.chooseOrder)) {
                hasOrderChooseUrl = true;
            }
        } else {
            super.updateChooseOrderVisible(defaultModel);
        }
    }

    /**
     * Becomes true only when variant B sees a default model with a non-empty chooseOrder; nothing
     * shown resets it.
     */
    private boolean hasOrderChooseUrl;
    @Override
    protected void parseOrder(JSONObject jsonOrderInfo) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 4) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 4).accessFunc(4, new Object[]{jsonOrderInfo}, this);
            return;
        }

        // The base parse runs first, so the branches below read customAI_OrderId as it stands
        // afterwards.
        super.parseOrder(jsonOrderInfo);

        if (isFAQTestB) {
            // The hide is posted through ThreadUtils.runOnUiThread because view visibility must be
            // changed on the main thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("146fc7c507bc5bd0fffbce4541126fa3", 1) != null) {
                        ASMUtils.getInterface("146fc7c507bc5bd0fffbce4541126fa3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    customAI_Order.setVisibility(View.GONE);
                }
            });
        } else if (customAI_OrderId > 0) {
            sendGetOrderDetail(orderDetailUrl);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 5) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);

        // Both values are assigned after super.onCreate, so these are what the fragment runs with
        // from here on.
        isFAQTestB = false;
        checkAutoShowOrderAction = true;
    }

    @Override
    protected void generateInputOptions() {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 6) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 6).accessFunc(6, new Object[0], this);
            return;
        }

        super.generateInputOptions();
        if (inputOptions != null) {
            inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 7) != null) {
            return (String) ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 7).accessFunc(7, new Object[0], this);
        }

        // Example: empty customAI_BU and bizType 1302 give "implus_service_train_1302".
        String bu = TextUtils.isEmpty(customAI_BU) ? "train" : customAI_BU;
        return "implus_service_" + bu + "_" + bizType;
    }

    /**
     * 1302 未输入问题时提示先输入
     */
    @Override
    protected boolean enableInputBar(boolean enable) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 8) != null) {
            return (boolean) ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 8).accessFunc(8, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
        }

        // For 1302 the input view is toggled directly instead of through the base. The toast
        // appears only when enabling was requested and enableInputView reported true, and that
        // report is returned.
        if (bizType == 1302) {
            boolean isEnable = chatMessageInputBar.enableInputView(enable);
            if (enable && isEnable) {
                ChatCommonUtil.showToast("亲，请先输入问题，马上为您解答");
            }
            return isEnable;
        }

        return super.enableInputBar(enable);
    }

    @Subscribe
    public void onEvent(IMKitTrainOrderVisibleEvent visibleEvent) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 9) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 9).accessFunc(9, new Object[]{visibleEvent}, this);
            return;
        }

        // When isShow is true, the tip view is created if needed and hidden. When false, it is
        // shown and filled from the event's order. The false branch needs orderTipView to exist
        // from an earlier true event, and needs at least one orderInfoList entry because it reads
        // index 0.
        if (visibleEvent != null) {
            if (visibleEvent.isShow()) {
                createOrderTipView(visibleEvent.getQaFakeModel());
                orderTipView.setVisibility(View.GONE);
            } else {
                orderTipView.setVisibility(View.VISIBLE);
                final ChatQAMultiModel.Order order = visibleEvent.getQaFakeModel().order;
                orderStateTextView.setText(order.status);
                ChatQAMultiModel.OrderInfo orderInfo = order.orderInfoList.get(0);
                // Example: title "G101" and desc "Beijing-Shanghai" display as "G101
                // Beijing-Shanghai".
                orderInfoTextView.setText(orderInfo.title + " " + orderInfo.desc);
            }

        }
    }

    private void createOrderTipView(ChatQAMultiModel qaMultiModel) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 10) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 10).accessFunc(10, new Object[]{qaMultiModel}, this);
            return;
        }

        // Only the first call inflates and wires the views; later calls keep the existing ones.
        if (orderTipView == null) {
            extendsLayout = getView().findViewById(R.id.chat_float_view);
            // With attachToRoot true, inflate adds the layout into chat_float_view and returns
            // that root, so orderTipView is the float container itself and the lookups search
            // inside it.
            orderTipView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_item_train_order_info, extendsLayout, true);
            orderInfoTextView = orderTipView.findViewById(R.id.tv_order_info);
            orderStateTextView = orderTipView.findViewById(R.id.tv_state);
            otherOrderTextView = orderTipView.findViewById(R.id.tv_other_order);
            otherOrderTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("e256f5f8761c56d94eae0ad7555a11a9", 1) != null) {
                        ASMUtils.getInterface("e256f5f8761c56d94eae0ad7555a11a9", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // Tapping the other-orders text posts AIChatMoreQEvent with 1 and the current
                    // chatId on the event bus.
                    EventBusManager.post(new AIChatMoreQEvent(1, chatId));
                }
            });
        }
    }

    @Override
    public void sendGetCommonFAQ(final boolean useV1, String categoryCode, IMResultCallBack<org.json.JSONObject> callBack) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 11) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 11).accessFunc(11, new Object[]{new Byte(useV1 ? (byte) 1 : (byte) 0), categoryCode, callBack}, this);
            return;
        }

        // Outside variant B the base request runs unchanged.
        if (!isFAQTestB) {
            super.sendGetCommonFAQ(useV1, categoryCode, callBack);
            return;
        }

        // A null callback, as sent by parseOrder in variant B, is replaced by one that acts only
        // on SUCCESS with data. It resolves a user id for the fake FAQ and renders the result, and
        // an empty id drops it.
        if (callBack == null) {
            callBack = new IMResultCallBack<org.json.JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, org.json.JSONObject data, Exception exception) {
                    if (ASMUtils.getInterface("7e2362af1f078aa8361feeecce38e10a", 1) != null) {
                        ASMUtils.getInterface("7e2362af1f078aa8361feeecce38e10a", 1).accessFunc(1, new Object[]{errorCode, data, exception}, this);
                        return;
                    }

                    if (errorCode == ErrorCode.SUCCESS && data != null) {
                        String validId = CustomAIModelUtil.getUidForFakeFAQ(chatId, isExclusiveMode, receiverMembers);
                        if (!TextUtils.isEmpty(validId)) {
                            addFakeFAQToUI(useV1, validId, data);
                        }
                    }
                }
            };
        }

        // Only the holder cache for the requested version is cleared, before sending, so it is
        // empty when the new response is rendered.
        if (useV1)
            ChatUserQAFakeHolder.clearCacheModels();
        else
            ChatUserQAFakeV2Holder.clearCacheModels();

        // The supplier ids travel as a fastjson string in the extension field. The order id is
        // sent as text, so 0 becomes "0".
        com.alibaba.fastjson.JSONObject tmp = new com.alibaba.fastjson.JSONObject();
        tmp.put("supplierid", customAI_SupplierId);
        tmp.put("supplierpid", customAI_SupplierPid);
        String extension = tmp.toJSONString();
        CommonFAQAPIV2.GetCommonProblemsRequest request = new CommonFAQAPIV2.GetCommonProblemsRequest(bizType,
                fromPageCode, chatId, String.valueOf(customAI_OrderId), customAI_sessionId,
                generateCoordinate(), categoryCode, customAI_AIToken, customAI_ThirdPartyToken, extension, customAI_BU);
        CommonFAQAPIV2.sendGetCommonFAQV2(request, callBack);
    }

    @Override
    protected void addFakeFAQToUI(boolean useV1, String validId, org.json.JSONObject jsonObject) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 12) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 12).accessFunc(12, new Object[]{new Byte(useV1 ? (byte) 1 : (byte) 0), validId, jsonObject}, this);
            return;
        }

        if (!isFAQTestB) {
            super.addFakeFAQToUI(useV1, validId, jsonObject);
            return;
        }

        // A null payload is ignored, with no message and no scrolling.
        if (jsonObject == null) return;
        try {
            org.json.JSONArray questionArray = null;
            org.json.JSONObject faqObject = jsonObject.optJSONObject("faq");
            if (faqObject != null) {
                questionArray = faqObject.optJSONArray("questionList");
                // orderButton is written into the faq object before the response is handed to the
                // UI. It is true only when a choose-order URL was recorded and the order id is
                // positive.
                faqObject.put("orderButton", hasOrderChooseUrl && customAI_OrderId > 0);
            }

            org.json.JSONArray orderInfoArray = null;
            org.json.JSONObject orderObject = jsonObject.optJSONObject("order");
            if (orderObject != null) {
                orderInfoArray = orderObject.optJSONArray("orderInfoList");
            }
            // A message is added only when the question list or the order list is non-empty;
            // otherwise the method returns before scrolling.
            if ((questionArray != null && questionArray.length() > 0) || (orderInfoArray != null && orderInfoArray.length() > 0)) {
                String welcome = jsonObject.optString("welcomeMsg");
                if (!TextUtils.isEmpty(welcome)) {
                    try {
                        // The welcome message uses a fixed local id, while the FAQ card's id gets
                        // the current time appended, so each card gets its own id.
                        final String localId = "android_fake_common_QA_train_order_welcome_message_local_id";
                        org.json.JSONObject extJson = new org.json.JSONObject();
                        // This inner catch lets a failed welcome message still be followed by the
                        // FAQ card.
                        mPresenter.addUICustomMessage(welcome, "CBZ0010", false, validId, localId, extJson, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final String localId2 = "android_fake_common_QA_train_order_message_local_id" + System.currentTimeMillis();
                // The whole response object, including the orderButton flag, is the payload of the
                // CBZ0009 message.
                mPresenter.addUICustomMessage("常见问题", "CBZ0009", false, validId, localId2, jsonObject, true);
            } else {
                return;
            }
        } catch (Exception e) {
            // A failure such as a JSONException from put is logged, and control still reaches
            // scrollToBottom.
            e.printStackTrace();
        }

        scrollToBottom();
    }

    @Override
    protected void parseOrder(AIOrderInfo aiOrderInfo) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 13) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 13).accessFunc(13, new Object[]{aiOrderInfo}, this);
            return;
        }

        // aiOrderInfo must be non-null because its title is read before any check. In variant B
        // the title is blank during the base parse and restored afterwards, so the caller's object
        // keeps its value. The FAQ is then fetched with the default callback.
        String title = aiOrderInfo.title;
        if (isFAQTestB) {
            aiOrderInfo.title = "";
        }
        super.parseOrder(aiOrderInfo);

        if (isFAQTestB) {
            aiOrderInfo.title = title;

            sendGetCommonFAQ(false, null, null);
        }
    }

    @Override
    protected AIMsgModel customOrderChangeMsgKey(AIMsgModel textMsgModel) {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 14) != null) {
            return (AIMsgModel) ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 14).accessFunc(14, new Object[]{textMsgModel}, this);
        }

        // In variant B a non-null model is swallowed by returning null; a null model falls through
        // to the base.
        if (isFAQTestB && textMsgModel != null) {
            return null;
        }

        return super.customOrderChangeMsgKey(textMsgModel);
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 15) != null) {
            ASMUtils.getInterface("da85b410d093f65c29d67797324ae1c9", 15).accessFunc(15, new Object[0], this);
            return;
        }

        super.onDestroyView();
        // The train QA index holder cache is cleared after the base view teardown.
        ChatTrainQaIndexHolder.clearCache();
    }
}
