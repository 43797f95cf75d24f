/*
 * Builds and shows a dimmed popup overlay for an IM chat screen that holds an order-action menu,
 * an FAQ menu, an order list or an announcement list. Menu content loads asynchronously from a Bus
 * call, the IM HTTP client, or a JSON POST to a corporate endpoint. Each load path first resets a
 * shared loading panel through setActionLayoutState, fills actionMenuLayout with addOrderSections
 * or addFAQSections, then switches the panel to content, failure or empty. Every show path ends in
 * show(), which puts the content in a reusable FrameLayout and sizes one lazily created
 * PopupWindow so that it ends at the anchor. Item clicks dismiss the window and then post events,
 * open pages, send requests or show dialogs. They also log analytics using the stored bizType,
 * chatStatus and sessionId.
 */
package ctrip.android.imkit.widget.customai;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.google.gson.reflect.TypeToken;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatAIAnnouncementAdapter;
import ctrip.android.imkit.adapter.ChatOrderAdapter;
import ctrip.android.imkit.ai.adaptar.ActionFAQAdapter;
import ctrip.android.imkit.ai.adaptar.ActionOrderAdapter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitGridView;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.ActionFaq;
import ctrip.android.imlib.sdk.implus.ai.ActionMenuAPI;
import ctrip.android.imlib.sdk.implus.ai.ActionOrder;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class IMKitPopWindow {

    /**
     * Created on the first show() that has a non-null anchor and reused after that. The click
     * handlers below call dismiss() on it, so they depend on show() having created it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Scrollable wrapper around actionMenuLayout. Only the content state of setActionLayoutState
     * makes it visible.
     */
    private View actionMenuScroller;
    /**
     * Receives the section views built by addOrderSections and addFAQSections. It is cleared
     * before each load, and its layout height is overwritten with the summed adapter heights.
     */
    private LinearLayout actionMenuLayout;

    /**
     * Panel holding the spinner, failure icon, message and retry button, used for the non-content
     * states.
     */
    private View actionLoadingLayout;
    private ImageView actionLoadingFail;
    private ProgressBar actionLoading;
    private IMTextView actionLoadingText;
    private IMTextView actionLoadingRetry;

    /**
     * processCorpAction passes this value to order clicks, and click logs report it. showOrders
     * takes its own sessionId parameter and does not update this field.
     */
    private String sessionId;//本次会话的id
    /**
     * hidePopWindow compares its argument against this value to tell the caller whether the
     * dismissed window belonged to its section.
     */
    private String tag;
    /**
     * Reported as "status" in both analytics helpers. It stays null until setChatStatus is called.
     */
    private String chatStatus;
    private Context mContext;
    /**
     * Reported as "bizType" with every analytics record.
     */
    private int bizType;
    /**
     * Dimmed full-width host that show() creates once and reuses as the PopupWindow content. Later
     * calls replace its children.
     */
    private ViewGroup container;

    /**
     * Called from the PopupWindow dismiss listener. It fires for item clicks, close buttons,
     * backdrop clicks, outside touches and hidePopWindow alike.
     */
    private PopWindowDismissListener mWindowDismissListener;


    /**
     * The context is used for inflation, dp conversion, Bus calls and dialogs. Nothing appears
     * until one of the show methods runs.
     */
    public IMKitPopWindow(int bizType,Context context) {
        this.bizType=bizType;
        this.mContext = context;
    }

    /**
     * 指定此次popWindow的聊天状态
     */
    public void setChatStatus(String status, String tag) {
        this.tag = tag;
        this.chatStatus = status;
    }

    /**
     * 指定windows dismiss的监听者
     */
    public void setWindowDismissListener(PopWindowDismissListener listener) {
        this.mWindowDismissListener = listener;
    }

    /**
     * 通过Bus查询并显示动作菜单
     */
    public void showActionMenuOnBus(View anchor, String busName, String sessionId, boolean left, Object... args) {
        // Each call inflates a new menu view and rebinds every view field. Only the most recently
        // shown menu receives later state updates.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.imkit_pop_ai_action_menus, null);
        this.sessionId = sessionId;
        actionMenuScroller = contentView.findViewById(R.id.action_menu_scroller);
        actionMenuLayout = contentView.findViewById(R.id.action_menu_layout);

        actionLoadingLayout = contentView.findViewById(R.id.action_loading_layout);
        actionLoadingFail = contentView.findViewById(R.id.action_loading_fail);
        actionLoading = contentView.findViewById(R.id.action_loading);
        actionLoadingText = contentView.findViewById(R.id.action_loading_text);
        actionLoadingRetry = contentView.findViewById(R.id.action_loading_retry);
        // Retry repeats the same Bus call with the same arguments. processBUSAction clears the
        // earlier sections first.
        actionLoadingRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processBUSAction(busName, left, args);
            }
        });

        // The load starts before show() attaches the view. setActionLayoutState posts its work to
        // the UI thread, so it still targets the views bound just above.
        processBUSAction(busName, left, args);


        // With isAbove false, the window's lower edge lands one dp below the anchor's top, so the
        // popup covers the area above the anchor.
        show(contentView, anchor, false);
    }


    /**
     * 处理通过Bus与BU的动态交互
     */
    private void processBUSAction(String busName, boolean left, Object... args) {
        // Enters the spinner state and removes old sections, so a retry starts from an empty menu.
        setActionLayoutState(0, left);
        actionMenuLayout.removeAllViews();
        // The left side expects the first Bus result to be a JSON string of command models. The
        // right side expects a fastjson JSONArray of section models.
        if (left) {
            Bus.asyncCallData(mContext, busName, new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String errorCode, Object... object) {
                    // The left side continues only when the first result is a String and errorCode
                    // is anything other than "0". Any other outcome goes to the empty state.
                    if (object[0] instanceof String && !"0".equals(errorCode)) {
                        // Parsing runs on the Bus callback thread. Only the view building below is
                        // posted to the UI thread.
                        List<OrderDetailCommandModel> commands = JSON.parseArray((String) object[0], OrderDetailCommandModel.class);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Builds one untitled section with isAutoShow 0, so no action is
                                // filtered out. The bu is null and sub_bu is "FLT", which means a
                                // clickAction 1 item ends in callBUSOA with "FLT", orderId -1 and
                                // an empty session id. A clickAction 0 item opens a page only when
                                // its action URL is non-empty.
                                if (addOrderSections(0, null, CustomAIModelUtil.changeLeftActionModel(commands), actionMenuLayout, null, "FLT", -1L, "")) {
                                    // The show event is logged only when addOrderSections reports
                                    // that a section was built.
                                    logSectionShow("o_implus_bottommenuleft");

                                    setActionLayoutState(1, left);
                                } else {
                                    setActionLayoutState(3, left);
                                }
                            }
                        });
                    } else {
                        setActionLayoutState(3, left);
                    }

                }
            }, args);
        } else {
            Bus.asyncCallData(mContext, busName, new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String errorCode, Object... object) {
                    // The right side needs errorCode to equal "Success" exactly and needs a
                    // non-null first result. Anything else goes to the empty state.
                    if (!TextUtils.equals(errorCode, "Success") || object == null || object.length <= 0 || object[0] == null) {
                        setActionLayoutState(3, left);
                        return;
                    }

                    if (object[0] != null && (object[0] instanceof JSONArray)) {
                        List<FLTRightSectionModel> models = JSON.parseArray(((JSONArray) object[0]).toString(), FLTRightSectionModel.class);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The section models are converted to FAQ groups. Success means at
                                // least one non-null group was added.
                                if (addFAQSections(CustomAIModelUtil.changeRightActionModel(models), actionMenuLayout)) {
                                    logSectionShow("o_implus_bottommenuright");

                                    setActionLayoutState(1, left);
                                } else {
                                    setActionLayoutState(3, left);
                                }
                            }
                        });

                    } else {
                        setActionLayoutState(3, left);
                    }
                }
            }, args);
        }
    }

    /**
     * 显示动作菜单，并通过集团接口加载内容
     */
    public void showActionMenuOnSOA(ActionMenuAPI.OrderActionResponse orderResponse, View anchor, String title, String cmd, boolean isLeft, String usercode, long orderId, String from, String sessionId) {
        // usercode becomes the "bu" field of the corporate request body, and orderId is sent as
        // "orderId". Retry reuses the same values.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.imkit_pop_ai_action_menus, null);
        // processCorpAction hands this stored sessionId to order-item clicks, and click logs
        // report it.
        this.sessionId = sessionId;
        actionMenuScroller = contentView.findViewById(R.id.action_menu_scroller);
        actionMenuLayout = contentView.findViewById(R.id.action_menu_layout);

        actionLoadingLayout = contentView.findViewById(R.id.action_loading_layout);
        actionLoadingFail = contentView.findViewById(R.id.action_loading_fail);
        actionLoading = contentView.findViewById(R.id.action_loading);
        actionLoadingText = contentView.findViewById(R.id.action_loading_text);
        actionLoadingRetry = contentView.findViewById(R.id.action_loading_retry);
        actionLoadingRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processCorpAction(title, isLeft, orderId, usercode);
            }
        });

        // Unlike the Bus variant, the window is shown before the load starts. Both orders work
        // because state changes are posted to the UI thread.
        show(contentView, anchor, false);
        processCorpAction(title, isLeft, orderId, usercode);
    }


    /**
     * 显示订单动作
     */
    private void showOrderActions(ActionMenuAPI.OrderActionResponse orderResponse, View contentView, View anchor, String cmd, String bu, boolean isLeft,
                                  String serviceName, long orderId, String from, String sessionId) {

        //不展示动作
        if (isLeft && orderResponse != null) {
            // With a preloaded left-side response, isAutoShow 0 means the menu is never shown: the
            // method returns before show().
            if (orderResponse.isAutoShow == 0) {
                return;
            }
        }
        show(contentView, anchor, false);

        if (isLeft && orderResponse != null) {
            // The preloaded actions fill the menu directly. Passing isAutoShow through lets
            // addOrderSections drop actions that are flagged not to auto-show when it is 1.
            addOrderSections(orderResponse.isAutoShow, orderResponse.displayTitle, orderResponse.orderInfo, actionMenuLayout, bu, serviceName, orderId, sessionId);
            setActionLayoutState(1, isLeft);
        } else {
            // The right side, or a left side without a preloaded response, fetches its content
            // through processSOAAction.
            processSOAAction(cmd, bu, isLeft, serviceName, orderId, from, sessionId);
        }
    }


    /**
     * 处理SOA的动作区域
     */
    private void processSOAAction(String cmd, String bu, boolean isLeft, String serviceName, long orderId, String from, String sessionId) {
        setActionLayoutState(0, isLeft);
        actionMenuLayout.removeAllViews();

        // The left side requests order actions with orderId sent as a string. A non-success error
        // code shows the retryable failure state. A success with a missing or empty orderInfo
        // shows the empty state instead.
        if (isLeft) {
            /**
             * 订单动作
             */
            IMHttpClientManager.instance().sendRequest(new ActionMenuAPI.OrderActionRequest(cmd, serviceName, String.valueOf(orderId), sessionId), ActionMenuAPI.OrderActionResponse.class, new IMResultCallBack<ActionMenuAPI.OrderActionResponse>() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, ActionMenuAPI.OrderActionResponse response, Exception e) {
                    if (errorCode != IMResultCallBack.ErrorCode.SUCCESS) {
                        setActionLayoutState(2, isLeft);
                    } else if (response != null && response.orderInfo != null && response.orderInfo.size() > 0) {
                        // isAutoShow is 0 here, so every returned action is kept. The response's
                        // displayTitle is shown when it is non-empty.
                        if (addOrderSections(0, response.displayTitle, response.orderInfo, actionMenuLayout, bu, serviceName, orderId, sessionId)) {
                            logSectionShow("o_implus_bottommenuleft");
                            setActionLayoutState(1, isLeft);
                        } else {
                            setActionLayoutState(3, isLeft);
                        }
                    } else {
                        setActionLayoutState(3, isLeft);
                    }
                }
            });
        } else {
            /**
             * FAQ动作
             */
            IMHttpClientManager.instance().sendRequest(new ActionMenuAPI.BUFaqRequest(cmd, serviceName, String.valueOf(orderId), from, sessionId), ActionMenuAPI.BUFaqResponse.class, new IMResultCallBack<ActionMenuAPI.BUFaqResponse>() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, ActionMenuAPI.BUFaqResponse response, Exception e) {
                    // The FAQ side mirrors the order side: an error code shows failure with retry,
                    // and an empty questionSection shows the empty state.
                    if (errorCode != IMResultCallBack.ErrorCode.SUCCESS) {
                        setActionLayoutState(2, isLeft);
                    } else if (response != null && response.questionSection != null && response.questionSection.size() > 0) {
                        if (addFAQSections(response.questionSection, actionMenuLayout)) {
                            logSectionShow("o_implus_bottommenuright");
                            setActionLayoutState(1, isLeft);
                        } else {
                            setActionLayoutState(3, isLeft);
                        }
                    } else {
                        setActionLayoutState(3, isLeft);
                    }
                }
            });

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * 处理集团BU的动作区域
     */
    private void processCorpAction(String cmd, boolean isLeft, long orderId, String modularCode) {
        setActionLayoutState(0, isLeft);
        actionMenuLayout.removeAllViews();

        // The same stored token is sent as both "pu" and "token".
        String token = NativeStorage.getValueFromStorage("token");
        if (!TextUtils.isEmpty(token)) {
            // Strips one leading and one trailing double quote, so a stored value like "\"abc\""
            // becomes abc. Values without quotes pass through unchanged.
            token = token.replaceAll("^\"|\"$", "");
        }
        // A failing put is only printed. The request still goes out with whichever fields were
        // set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pu", token);
            jsonObject.put("token", token);
            jsonObject.put("bu", modularCode);
            jsonObject.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        if (isLeft) {
            // Both sides post the same JSON body. Only the endpoint, resolved through HttpUtils,
            // differs.
            String requestUrl = HttpUtils.apiToAbsLocationWithoutDir("mintlim4j/imbottommenu/orderAction");
            CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(requestUrl, jsonObject), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                            // Only an HTTP 200 with a body is parsed, and getResponse() unwraps
                            // the payload. Every other outcome shows the retryable failure state,
                            // not the empty state the Bus and SOA paths use. This includes parse
                            // exceptions, a missing payload and an empty action list.
                            if (response != null && response.statusCode == 200 && response.responseBean != null) {
                                try {
                                    ActionMenuAPI.OrderActionResponse topResponse = JsonUtils.fromJson(response.responseBean.toString(), new TypeToken<NetworkResponse<ActionMenuAPI.OrderActionResponse>>() {
                                    }).getResponse();
                                    // bu is empty and sub_bu is the module code. As a result,
                                    // jumpPage cannot fall back to a Bus call, and callBUSOA sends
                                    // the module code as its business.
                                    if (addOrderSections(0, null, topResponse.orderInfo, actionMenuLayout, "", modularCode, orderId, sessionId)) {
                                        logSectionShow("o_implus_bottommenuleft");
                                        setActionLayoutState(1, isLeft);
                                    } else {
                                        setActionLayoutState(2, isLeft);
                                    }
                                } catch (Exception e) {
                                    setActionLayoutState(2, isLeft);
                                }
                            } else {
                                setActionLayoutState(2, isLeft);
                            }
                        }

                        @Override
                        public void onError(CTHTTPError cthttpError) {
                            setActionLayoutState(2, isLeft);
                        }
                    }
            );
        } else {
            // The FAQ endpoint receives the same body and uses the same failure handling as the
            // order side.
            String requestUrl = HttpUtils.apiToAbsLocationWithoutDir("mintlim4j/imbottommenu/buFaqInfo");
            CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(requestUrl, jsonObject),
                    new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                            if (response != null && response.statusCode == 200 && response.responseBean != null) {
                                try {
                                    ActionMenuAPI.BUFaqResponse buFaqResponse = JsonUtils.fromJson(response.responseBean.toString(), new TypeToken<NetworkResponse<ActionMenuAPI.BUFaqResponse>>() {
                                    }).getResponse();
                                    // A missing payload or section list throws inside the try and
                                    // ends in the failure state.
                                    if (addFAQSections(buFaqResponse.questionSection, actionMenuLayout)) {
                                        logSectionShow("o_implus_bottommenuright");
                                        setActionLayoutState(1, isLeft);
                                    } else {
                                        setActionLayoutState(2, isLeft);
                                    }
                                } catch (Exception e) {
                                    setActionLayoutState(2, isLeft);
                                }
                            } else {
                                setActionLayoutState(2, isLeft);
                            }
                        }

                        @Override
                        public void onError(CTHTTPError cthttpError) {
                            setActionLayoutState(2, isLeft);
                        }
                    });
        }
    }

    /**
     * 动作区域 状态管理
     * 0:加载中 1:成功 2:加载失败 3:无数据
     */
    private void setActionLayoutState(int type, boolean isLeft) {
        // Every change is posted to the UI thread, so Bus and network callbacks may call this from
        // any thread. The loading branch changes only the panel's children, not the scroller's or
        // the panel's own visibility, so those keep the layout defaults or the previous state.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Content state: the menu replaces the whole panel.
                if (type == 1) {
                    actionMenuScroller.setVisibility(View.VISIBLE);
                    actionLoadingLayout.setVisibility(View.GONE);
                } else if (type == 2) {
                    actionMenuScroller.setVisibility(View.GONE);
                    actionLoadingLayout.setVisibility(View.VISIBLE);
                    actionLoadingFail.setVisibility(View.VISIBLE);
                    actionLoading.setVisibility(View.GONE);
                    actionLoadingText.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    actionLoadingRetry.setVisibility(View.VISIBLE);

                } else if (type == 3) {
                    // Empty state: no failure icon or spinner. The message text depends on the
                    // side, and retry stays available.
                    actionMenuScroller.setVisibility(View.GONE);
                    actionLoadingLayout.setVisibility(View.VISIBLE);
                    actionLoadingFail.setVisibility(View.GONE);
                    actionLoading.setVisibility(View.GONE);
                    actionLoadingText.setText(isLeft ? "\u6682\u65e0\u6b64\u8ba2\u5355\u76f8\u5173\u64cd\u4f5c" : "\u6682\u65e0\u6b64\u8ba2\u5355\u76f8\u5173\u4fe1\u606f");
                    actionLoadingRetry.setVisibility(View.VISIBLE);
                } else {
                    // Any other type, including 0, shows the spinner with retry hidden.
                    actionLoadingFail.setVisibility(View.GONE);
                    actionLoading.setVisibility(View.VISIBLE);
                    actionLoadingText.setText("\u6b63\u5728\u52a0\u8f7d\u2026");
                    actionLoadingRetry.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 用于添加Order动作
     */
    private boolean addOrderSections(int isAutoShow, String title, List<ActionOrder.Action> actions, LinearLayout container, String bu, String sub_bu, long orderId, String sessionId) {
        // Returns false without touching the container when the list is null or empty or when no
        // container is given. Otherwise it adds exactly one section and returns true, even if
        // filtering removed every action.
        boolean result = true;
        if (actions == null || actions.size() <= 0 || container == null) {
            return false;
        }
        // Ends as the single adapter's height, which replaces the container's layout height below.
        int finalHeight = 0;

        View sentionView = LayoutInflater.from(mContext).inflate(R.layout.imkit_pop_ai_action_menus_section, null);
        IMTextView tv_title = sentionView.findViewById(R.id.action_contact_title);
        // The title row is hidden when there is no title.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        IMKitGridView imGridView = sentionView.findViewById(R.id.action_contact_content);
        if (actions != null && actions.size() > 0) {


            /**
             * 如果是 自动展示的 则去除掉 不展示的 按钮
             */
            if (1 == isAutoShow) {
                // Removes actions flagged isAutoShow 0 from the caller's own list, in place. Null
                // entries survive. For example, flags [1, 0, null, 1] leave three entries: the two
                // flagged 1 and the null.
                List<ActionOrder.Action> removeActions = new ArrayList<>();
                for (ActionOrder.Action action : actions) {
                    if (action == null) {
                        continue;
                    } else if (action.isAutoShow == 0) {
                        removeActions.add(action);
                    }
                }
                actions.removeAll(removeActions);
            }

            ActionOrderAdapter orderAdapter = new ActionOrderAdapter(mContext);
            orderAdapter.setData(actions);
            orderAdapter.setMenuClickListener(new ActionOrderAdapter.MenuClickListener() {
                @Override
                public void onClick(int position, ActionOrder.Action action) {
                    // Dismisses first, so any dialog or page opened by the click appears without
                    // the overlay.
                    mPopupWindow.dismiss();
                    processOrderItemClick(mContext, action, bu, sub_bu, orderId, sessionId);

                    // The sequence is "1-N": orders always use section 1, and N is the 1-based
                    // position. The third item logs "1-3".
                    logSectionClick("c_implus_bottommenuleft_detail", String.format("%d-%d", 1, position + 1), action.title);
                }
            });
            finalHeight += orderAdapter.height;
            imGridView.setAdapter(orderAdapter);

        } else {
            result = false;
        }
        container.addView(sentionView);
        // The height is replaced rather than added to. Callers clear the container first, so the
        // menu ends exactly as tall as this section's grid.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = finalHeight;
        container.setLayoutParams(layoutParams);
        return result;
    }

    //处理点击事件
    public static void processOrderItemClick(Context context, ActionOrder.Action action, String bu, String sub_bu, long orderId, String sessionId) {
        // Dispatches on clickAction. 0 opens a page, 1 runs an order operation with optional
        // confirmation, 2 asks the AI a question through an event, and 3 shows the action's args
        // in a dialog. Other values do nothing. The method is static and uses only its parameters,
        // never popup state.
        if (action.clickAction == 0) {
            jumpPage(context, action, bu, orderId);

        } else if (action.clickAction == 1) {
            actionOrder(context, action, sub_bu, orderId, sessionId);

        } else if (action.clickAction == 2) {
            // relationGuid becomes the question key, title becomes the question text, and the AI
            // command is looked up from the key.
            AIMsgModel aiMsgModel = new AIMsgModel();
            aiMsgModel.questionKey = action.relationGuid;
            aiMsgModel.questionValue = action.title;
            aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
            sendAIMsg(aiMsgModel);

        } else if (action.clickAction == 3) {
            popAlert(context, action);
        }
    }

    /**
     * 用于添加FAQ动作
     */
    private boolean addFAQSections(List<ActionFaq> actions, LinearLayout container) {
        // Adds one section per non-null FAQ group and returns true if any group was non-null. A
        // group with no questions still adds a title-only section, without an adapter or height.
        if (actions == null || actions.size() <= 0 || container == null) {
            return false;
        }
        // Adapter heights add up across sections. Grids of 120 and 80 px give the container a
        // height of 200.
        int finalHeight = 0;
        boolean result = false;
        for (int sectionIndex = 0; sectionIndex < actions.size(); sectionIndex++) {
            ActionFaq actionFaq = actions.get(sectionIndex);
            if (actionFaq == null) {
                continue;
            } else {
                result = true;
            }

            View sentionView = LayoutInflater.from(mContext).inflate(R.layout.imkit_pop_ai_action_menus_section, null);
            IMTextView sution_title = sentionView.findViewById(R.id.action_contact_title);
            IMKitGridView imGridView = sentionView.findViewById(R.id.action_contact_content);
            if (!TextUtils.isEmpty(actionFaq.title)) {
                sution_title.setText(actionFaq.title);
            } else {
                sution_title.setVisibility(View.GONE);
            }

            if (actionFaq.questionList != null && actionFaq.questionList.size() > 0) {
                ActionFAQAdapter faqAdapter = new ActionFAQAdapter(mContext);
                faqAdapter.setData(actionFaq.questionList);
                // The index counts skipped null groups too, so it reflects the position in the
                // input list. The second group's fourth question logs "2-4".
                final int finalSectionIndex = sectionIndex;
                faqAdapter.setMenuClickListener(new ActionFAQAdapter.MenuClickListener() {
                    @Override
                    public void onClick(int position, ActionFaq.Faq faq) {
                        mPopupWindow.dismiss();

                        AIMsgModel aiMsgModel = new AIMsgModel();
                        aiMsgModel.questionKey = faq.relationGuid;
                        // The question's content is sent as the question text and also logged as
                        // the click content.
                        aiMsgModel.questionValue = faq.content;
                        aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
                        sendAIMsg(aiMsgModel);

                        logSectionClick("c_implus_bottommenuright_detail", String.format("%d-%d", finalSectionIndex + 1, position + 1), faq.content);
                    }
                });
                finalHeight += faqAdapter.height;
                imGridView.setAdapter(faqAdapter);
            }


            container.addView(sentionView);
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = finalHeight;
        container.setLayoutParams(layoutParams);
        return result;
    }


    /**
     * 跳转页面
     */
    private static void jumpPage(Context context, ActionOrder.Action action, String bu, long orderId) {
        // A non-empty action URL wins and opens as an H5 page. Otherwise, if a bu name is given,
        // the Bus is called with no result listener, passing orderId and the empty action string.
        if (!TextUtils.isEmpty(action.action)) {
            ChatH5Util.openUrl(context, action.action, null);
        } else if (!TextUtils.isEmpty(bu)) {
            Bus.asyncCallData(context, bu, null, orderId, action.action);
        }
    }

    /**
     * 触发AI组件 发送请求
     */
    private static void sendAIMsg(AIMsgModel model) {
        // Only posts an event tagged with the menu FAQ source. Any sending happens in whatever
        // handles AIChatQuestionEvent.
        EventBusManager.post(new AIChatQuestionEvent(model, AIChatQuestionEvent.QSource.MENU_FAQ));
    }

    /**
     * 触发订单动作
     */
    private static void actionOrder(Context context, ActionOrder.Action action, String bu, long orderId, String sessionId) {
        // Without a complete alert (content plus at least one button), the request fires at once.
        // Otherwise a dialog asks first, and only a button whose action is 1 triggers the request.
        if (action.alertInfo == null || TextUtils.isEmpty(action.alertInfo.content) || action.alertInfo.btnList == null || action.alertInfo.btnList.size() <= 0) {
            callBUSOA(context, action, bu, orderId, sessionId);

        } else {
            /**
             * 预处理 一个btn，还是两个btn
             */
            List<ActionOrder.BTN> btns = action.alertInfo.btnList;
            // A single button gives a one-button notice dialog that shows its title.
            if (btns.size() == 1) {
                ActionOrder.BTN btn = btns.get(0);
                if (btn == null) {
                    return;
                }

                IMKitNotifyDialog notifyDialog = new IMKitNotifyDialog(context, action.alertInfo.content, new IMKitNotifyDialog.NotifyDialogCallback() {
                    @Override
                    public void onClick() {
                        if (btn.action == 1) {
                            callBUSOA(context, action, bu, orderId, sessionId);
                        }
                    }
                });
                notifyDialog.setBTNText(btn.title);
                notifyDialog.show();

            } else {
                // Lists with more than two buttons use only the first two, and a null in either
                // means no dialog at all. btn1's action is checked on the left click and btn2's on
                // the right.
                ActionOrder.BTN btn1 = btns.get(0);
                ActionOrder.BTN btn2 = btns.get(1);
                if (btn1 == null || btn2 == null) {
                    return;
                }

                ImkitMultiContentDialog.showCommonConfirmDialog(context, action.alertInfo.content, null, btn2.title, btn1.title, new ImkitMultiContentDialog.MultiDialogCallback() {
                    @Override
                    public void onLeftClick() {
                        if (btn1.action == 1) {
                            callBUSOA(context, action, bu, orderId, sessionId);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        if (btn2.action == 1) {
                            callBUSOA(context, action, bu, orderId, sessionId);
                        }
                    }
                });
            }

        }
    }

    /**
     * 显示对应的提示框
     */
    private static void popAlert(Context context, ActionOrder.Action action) {
        try {
            // The action's args text is shown left-aligned. Exceptions raised while building or
            // showing the dialog are printed, not thrown.
            if (action == null || TextUtils.isEmpty(action.args)) {
                return;
            }
            IMKitNotifyDialog notifyDialog = new IMKitNotifyDialog(context, action.args, null);
            notifyDialog.setTextGravity(Gravity.LEFT);
            notifyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 与BUSOA进行交互
     */
    private static void callBUSOA(Context context, ActionOrder.Action action, String bu, long orderId, String sessionId) {
        // Without args, no request is sent. The result is shown only when resultMsg is non-empty:
        // needAlert 1 shows a dialog, 0 shows a toast, and other values show nothing. The error
        // code is not checked, so a response body is still shown on error.
        if (action == null || TextUtils.isEmpty(action.args)) {
            return;
        }
        IMHttpClientManager.instance().sendRequest(new ActionMenuAPI.ClickRequest(action.args, bu, String.valueOf(orderId), action.orderAction, sessionId), ActionMenuAPI.ClickResponse.class, new IMResultCallBack<ActionMenuAPI.ClickResponse>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, ActionMenuAPI.ClickResponse clickResponse, Exception e) {
                if (clickResponse != null && !TextUtils.isEmpty(clickResponse.resultMsg)) {
                    if (clickResponse.needAlert == 1) {
                        IMKitNotifyDialog notifyDialog = new IMKitNotifyDialog(context, clickResponse.resultMsg, null);
                        notifyDialog.show();

                    } else if (clickResponse.needAlert == 0) {
                        ChatCommonUtil.showToast(clickResponse.resultMsg);
                    }
                }
            }
        });

    }

    /**
     * 日志埋点上报
     */
    protected void logSectionClick(String logKey, String sequence, String content) {
        // The map is built when the task runs on the network thread. It therefore reports
        // chatStatus and sessionId as they are at that moment, not as they were when this method
        // was called.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("bizType", bizType);
                logMap.put("status", chatStatus);
                logMap.put("sequence", sequence);
                logMap.put("content", content);
                logMap.put("sessionid", sessionId);
                CtripActionLogUtil.logCode(logKey, logMap);
            }
        });
    }

    /**
     * 日志埋点上报
     */
    protected void logSectionShow(String logKey) {
        // Show records carry only bizType and status, without session or sequence.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("bizType", bizType);
                logMap.put("status", chatStatus);
                CtripActionLogUtil.logCode(logKey, logMap);
            }
        });
    }


    /**
     * 弹窗显示对应的订单列表
     */
    public void showOrders(List<AIOrderInfo> orders, View anchor, String sessionId) {
        // An empty list shows nothing and leaves any current popup untouched.
        if (orders == null || orders.size() <= 0) {
            return;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.imkit_pop_orders, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.order_list);
        contentView.findViewById(R.id.order_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        ChatOrderAdapter chatOrderAdapter = new ChatOrderAdapter(mContext);
        chatOrderAdapter.setOrderClickListener(new ChatOrderAdapter.OrderClickListener() {
            @Override
            public void onClick(AIOrderInfo order, int position) {
                mPopupWindow.dismiss();
                // Dismisses, then posts the picked order with this call's sessionId and its list
                // position.
                EventBusManager.post(new ActionOrderChangeEvent(order, sessionId, position));
            }
        });
        recyclerView.setAdapter(chatOrderAdapter);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(mContext));
        chatOrderAdapter.setData(orders);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is 80 dp per order plus 44 dp, capped at two thirds of the screen. At density
        // 2 with 3 orders, that is 160 * 3 + 88 = 568 px, which stays under a 1280 px cap on a
        // 1920 px screen.
        int viewHieight = DensityUtils.dp2px(mContext, 80) * orders.size() + DensityUtils.dp2px(mContext, 44);
        layoutParams.height = Math.min(viewHieight, DensityUtils.getScreenHeight() * 2 / 3);
        contentView.setLayoutParams(layoutParams);

        show(contentView, anchor, true);
    }

    public void showAnnouncements(List<AIAnnouncement> models,View anchorView){
        if(models==null||models.size()<=0){
            return;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.imkit_pop_announcements, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.announcement_list);
        contentView.findViewById(R.id.announcement_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        ChatAIAnnouncementAdapter adapter = new ChatAIAnnouncementAdapter(mContext);
        // Announcement clicks are handled with an empty listener, so they do nothing here.
        adapter.setOrderClickListener(new ChatAIAnnouncementAdapter.OrderClickListener() {
            @Override
            public void onClick(AIAnnouncement model) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(mContext));
        adapter.setData(models);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts the content a quarter of the screen height below the container's top. The height
        // stays wrap-content.
        layoutParams.topMargin=DensityUtils.getScreenHeight()/4;
        contentView.setLayoutParams(layoutParams);

        show(contentView, anchorView, true);
    }


    /**
     * A null anchor shows nothing, even though the caller has already built the content.
     */
    private void show(View contentView, View anchor, boolean isAbove) {
        if (anchor == null) {
            return;
        }
        int bottomY = 0;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // bottomY is the screen Y where the window ends. A visible anchor at top 1500 with height
        // 120 gives 1620 when isAbove is true, or 1503 at density 3 when it is false. A hidden
        // anchor uses the full screen height.
        if (anchor.isShown()) {
            bottomY = location[1] + (isAbove ? anchor.getHeight() : DensityUtils.dp2px(mContext, 1));
        } else {
            bottomY = DensityUtils.getScreenHeight();
        }

        // The container is created once. Clicks on the dimmed area around the content dismiss the
        // window.
        if (container == null) {
            container = new FrameLayout(mContext);
            container.setBackgroundResource(R.color.chat_color_90f2f2f2);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        } else {
            container.removeAllViews();
        }

        // showOrders and showAnnouncements set FrameLayout params on their content. Action menus
        // are inflated without a parent and have none, so they get the default.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Bottom gravity keeps the content against the window's lower edge, next to the anchor.
        layoutParams.gravity = Gravity.BOTTOM;
        container.addView(contentView, layoutParams);

        if (mPopupWindow == null) {
            // The height is always set per call before showing.
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            // Outside touches dismiss the window while it stays unfocusable, leaving focus with
            // the screen underneath.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(false);

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mWindowDismissListener != null) {
                        mWindowDismissListener.onWindowDismiss();
                    }
                }
            });
        }
        mPopupWindow.setContentView(container);
        // The window runs from below the status bar down to bottomY. With bottomY 1503 and a 72 px
        // status bar, it is 1431 px tall.
        mPopupWindow.setHeight(bottomY - DensityUtils.getStatusBarHeight(mContext));
        // With Gravity.BOTTOM, the y offset is measured up from the screen bottom. 1920 - 1503 =
        // 417 puts the window's lower edge at bottomY.
        int heightY = DensityUtils.getScreenHeight() - bottomY;
        mPopupWindow.setAnimationStyle(R.style.imkit_popwindow_anim_style);
        try {
            // Exceptions from showAtLocation are only printed, and the window stays hidden.
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, heightY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制关闭蒙层界面
     */
    public boolean hidePopWindow(String sectionTag) {
        // Returns false when nothing is showing. Otherwise it dismisses the window and returns
        // true for an empty sectionTag, or returns whether sectionTag equals the tag from
        // setChatStatus. The window is dismissed either way.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            if (!TextUtils.isEmpty(sectionTag)) {
                return TextUtils.equals(sectionTag, tag);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implemented by owners that must react whenever the popup closes, whatever the cause.
     */
    public interface PopWindowDismissListener {
        void onWindowDismiss();
    }
}
