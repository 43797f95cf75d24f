package ctrip.android.imkit.ai;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.mbconfig.SupportAIBizConfig;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.ActionMenuAPI;
import ctrip.android.imlib.sdk.implus.ai.BindSessionAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

public abstract class BaseAIFragment extends AIGroupChatFragment implements
        TextWatcher, AIQuestionSyncManager.RelQCallBack, PollingManager.PollingStatusListener,
        ChatMessageInputBar.OnAIActionClickListener {
    protected IMTextView chooseOrder;
    protected View customAI_Order;
    public enum TitleLayout{Default, Avatar_Only, Avatar_Order};
    protected TitleLayout customTitleLayout = TitleLayout.Avatar_Order;
    protected String customAI_SupplierId;
    protected String customAI_SupplierName;
    protected String customAI_SupplierPid;
    protected int customAI_UserLevel;
    private IMTextView customAI_title;
    private IMTextView customAI_desc;
    protected IMKitPopWindow mPopWindow;
    protected boolean checkAutoShowOrderAction;
    protected AIQuestionSyncManager qaSyncManager;

    protected ShowActionMenuConfig.ActionMenuModel actionModel;
    protected String orderActionBusUrl;


    protected void asyncUpdateActionMenu() {
        if (actionModel == null) {
            // The model is fetched only once and reused on later calls.
            actionModel = ShowActionMenuConfig.getCorpActionMenuModel();
            // Clearing chooseOrder stops updateChooseOrderVisible from showing the choose-order
            // view.
            if(FakeDataUtil.canGoTestCode() && actionModel!=null){
                actionModel.chooseOrder = null;
            }
        }
        // Both 0 and -1 mean there is no order. The AIOrderInfo overload of parseOrder sets -1
        // when orderID cannot be parsed.
        if(customAI_OrderId == 0 || customAI_OrderId == -1) {
            if(chatMessageInputBar != null) {
                // 没有orderID的话，不显示下面的操作区域
                chatMessageInputBar.hideActionMenu();
            }
            return;
        }
        // 预售订单
        String preSale = (chatOptions!=null?chatOptions.preSale:"");
        if(TextUtils.equals(preSale, "1")) {
            if(chatMessageInputBar != null) {
                chatMessageInputBar.hideActionMenu();
            }
            return;
        }
        updateChooseOrderVisible(actionModel);
        updateInputActionMenus();
    }

    protected void updateInputActionMenus(){
        chatMessageInputBar.updateActionMenus(actionModel, checkAutoShowOrderAction,
                customAI_BU, customAI_OrderId, customAI_sessionId);
    }

    /**
     * This only ever shows the view; it never hides it.
     */
    protected void updateChooseOrderVisible(ShowActionMenuConfig.ActionMenuModel actionModel) {
        if (actionModel != null && !TextUtils.isEmpty(actionModel.chooseOrder)) {
            if(this.chooseOrder != null){
                this.chooseOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onLeftMenuClick(final ActionMenuAPI.OrderActionResponse orderActionResponse,
                                   IMKitPopWindow.PopWindowDismissListener listener) {
        // In back(), a true result from hidePopWindow means a popup was closed. So clicking while
        // this menu is open only closes it and does not reopen it.
        if(mPopWindow != null && !mPopWindow.hidePopWindow("leftMenu")) {
            // 订单操作
            logClickAction("c_implus_bottommenuleft");
            this.mPopWindow.setChatStatus((isChatRobotMode && supportRobot) ? "robot" : "agent","leftMenu");
            this.mPopWindow.setWindowDismissListener(listener);
            if(actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.orderAction!=null) {
                String oaUrl = actionModel.menuInfo.orderAction.soaUrl;
                this.mPopWindow.showActionMenuOnSOA(orderActionResponse,chatMessageInputBar, oaUrl, orderActionBusUrl, true,
                        customAI_BU, customAI_OrderId, String.valueOf(customAI_UserLevel), customAI_sessionId);
            }
        }
        // The click is always reported as handled, even when no popup is shown.
        return true;
    }

    @Override
    public boolean onRightMenuClick(final ActionMenuAPI.BUFaqResponse bufaqResponse, IMKitPopWindow.PopWindowDismissListener listener) {
        if(mPopWindow != null && !mPopWindow.hidePopWindow("rightMenu")) {
            // 业务FAQ
            logClickAction("c_implus_bottommenuright");
            this.mPopWindow.setChatStatus((isChatRobotMode && supportRobot) ? "robot" : "agent","rightMenu");
            this.mPopWindow.setWindowDismissListener(listener);
            if(actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.faqInfo!=null) {
                String oaUrl = actionModel.menuInfo.faqInfo.soaUrl;
                // The FAQ menu passes no order response and false, unlike the order menu.
                this.mPopWindow.showActionMenuOnSOA(null,chatMessageInputBar, oaUrl, orderActionBusUrl, false,
                        customAI_BU, customAI_OrderId, String.valueOf(customAI_UserLevel), customAI_sessionId);
            }
        }
        return true;
    }

    /* ------------------------------------------------点评处理---------------------------------------------- */
    // 点评的三组数据
    protected void syncRateRemarks() {
        // The three rate lists are loaded on the network thread and assigned from there: robot
        // details, new rating, and agent details.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                customAI_robotRateDetails = RateTagsConfig.getRateData(bizType, true, true);
                customAI_ratingNew = RateTagsConfig.getRateDataNew(bizType);
                customAI_agentRateDetails = RateTagsConfig.getRateData(bizType, false, true);
            }
        });
    }

    @Override
    protected boolean checkShowQuitConfirm(long waitingSecs) {
        // The quit confirmation is shown at most once per page.
        if(quitConfirmDialogShown) {
            return false;
        }
        if(customAI_PollingManager != null && PollingManager.isConfirmTimeWait(waitingSecs)) {
            return true;
        }
        return false;
    }

    /* ------------------------------------------------back处理---------------------------------------------- */
    @Override
    public boolean back() {
        // The order matters: each open overlay consumes back before any quit logic runs.
        if(galleryView.isViewPagerVisiable()) {
            galleryView.finishPageView();
            return true;
        }
        if(hideTransGuid()) {
            return true;
        }
        if(mPopWindow != null && mPopWindow.hidePopWindow(null)) {
            return true;
        }
        // Robot mode or an assigned agent never triggers the quit confirmation.
        if(isChatRobotMode || hasAgent){
            //当前是机器人聊天或已有客服,直接返回
            return super.back();
        }
        long waitingSecs = customAI_PollingManager.getWaitingSecs();
        if(checkShowQuitConfirm(waitingSecs)) {
            popQuitConfirmDialog(true, true, waitingSecs);
            return true;
        }
        return super.back();
    }

    @Override
    protected void clean() {
        // Repeated calls do nothing once the page has been cleaned.
        if(pageCleaned) {
            return;
        }
        if(qaSyncManager != null){
            qaSyncManager.stop();
        }
        //在销毁当前Activity的时候，保存当前的orderID到本地
        IMPlusUtil.saveCurrentOrderID(chatId, customAI_OrderId);
        super.clean();
    }

    protected TitleLayout customTitleLayout() {
        return customTitleLayout;
    }

    @Override
    protected boolean isSupportAIMode() {
        return SupportAIBizConfig.supportAIMode(bizType);
    }

    @Override
    public boolean checkStayOnQStatus() {
        return stayInQOnEntranceStatus;
    }

    /* ------------------------------------------------订单头部处理--------------------------------------------- */
    protected void parseOrder(JSONObject order) {
        // A null order skips parsing and falls through to hide the order header.
        if(order != null) {
            customAI_OrderDesc = order.getString("desc");
            customAI_OrderTitle = order.getString("title");

            String bu = order.getString("bu");
            String biz =  order.getString("biz");
            // "bu" wins over "biz". If both are empty, customAI_BU keeps its earlier value.
            if(!TextUtils.isEmpty(bu)) {
                customAI_BU = bu;
            }else if(!TextUtils.isEmpty(biz)){
                customAI_BU = biz;
            }
            customAI_SupplierId = order.getString("supplierId");
            customAI_SupplierName = order.getString("supplierName");

            String orderIdOrProductId = order.getString("cid");
            String orderIdType = order.getString("ctype");
            // The cid value is read according to ctype. For "ORD" it is parsed as a long, and if
            // the parse fails the previous customAI_OrderId is kept. For "PRD" it is stored
            // unparsed as the product id. Any other ctype leaves both fields untouched.
            if(TextUtils.equals("ORD", orderIdType)){
                if(!TextUtils.isEmpty(orderIdOrProductId)) {
                    try {
                        customAI_OrderId = Long.parseLong(orderIdOrProductId);
                    }catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }else if(TextUtils.equals("PRD", orderIdType)) {
                customAI_ProductId = orderIdOrProductId;
            }
            // The "supllierPid" key is read only when "supplierPid" is absent.
            if (order.containsKey("supplierPid")) {
                customAI_SupplierPid = order.getString("supplierPid");
            } else {
                customAI_SupplierPid = order.getString("supllierPid");
            }
            // Other layouts return here without changing the header's visibility.
            if(customTitleLayout() != TitleLayout.Avatar_Order) {
                return;
            }
            if(!TextUtils.isEmpty(customAI_OrderTitle)) {
                // The view updates are posted to the UI thread, so this overload can be called
                // from any thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customAI_desc.setText(customAI_OrderDesc);
                        customAI_title.setText(customAI_OrderTitle);
                        customAI_Order.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customAI_Order.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null orderInfo returns without hiding the order header, unlike the JSONObject overload.
     */
    protected void parseOrder(AIOrderInfo orderInfo) {
        if(orderInfo == null)
            return;
        customAI_OrderTitle = orderInfo.title;
        // Null parts become empty, so desp1 "A" with a null desp2 gives "A ".
        customAI_OrderDesc = (orderInfo.desp1 == null ? "" : orderInfo.desp1) + " "
                + (orderInfo.desp2 == null ? "" : orderInfo.desp2);
        // A null or non-numeric orderID makes Long.valueOf throw NumberFormatException. That sets
        // -1, which asyncUpdateActionMenu treats as "no order" and hides the action menu.
        try {
            customAI_OrderId = Long.valueOf(orderInfo.orderID);
        }catch (NumberFormatException e) {
            e.printStackTrace();
            customAI_OrderId = -1;
        }
        // Unlike the JSONObject overload, this one sets the views directly, so it must run on the
        // UI thread.
        if(customTitleLayout() == TitleLayout.Avatar_Order && !TextUtils.isEmpty(customAI_OrderTitle)) {
            customAI_desc.setText(customAI_OrderDesc);
            customAI_title.setText(customAI_OrderTitle);
            customAI_Order.setVisibility(View.VISIBLE);
        } else {
            customAI_Order.setVisibility(View.GONE);
        }
        updateCurrentThread(orderInfo);
    }

    /*创建threadInfo*/
    private void updateCurrentThread(final AIOrderInfo orderInfo) {
        final IMThreadInfo imThreadInfo = new IMThreadInfo();
        JSONObject srcExtend = new JSONObject();
        srcExtend.put("title",orderInfo.title);
        srcExtend.put("bu",customAI_BU);
        srcExtend.put("desc", TextUtils.isEmpty(orderInfo.desp1)?"":orderInfo.desp1 + " " + (TextUtils.isEmpty(orderInfo.desp2)?"":orderInfo.desp2));
        srcExtend.put("amount", orderInfo.price);
        srcExtend.put("ctype", "ORD");
        srcExtend.put("cid", orderInfo.orderID);
        // Empty strings are used instead of null so every supplier key appears in the serialized
        // extend.
        srcExtend.put("supplierId", !TextUtils.isEmpty(customAI_SupplierId) ? customAI_SupplierId : "");
        srcExtend.put("supplierPid", !TextUtils.isEmpty(customAI_SupplierPid) ? customAI_SupplierPid : "");
        srcExtend.put("supplierName", !TextUtils.isEmpty(customAI_SupplierName) ? customAI_SupplierName : "");
        imThreadInfo.setExtend(srcExtend.toString());
        imThreadInfo.setSubject(customAI_BU);
        String groupChatSchema = ChatDetailStartManager.getGroupChatSchema(bizType + "", chatId, "");
        imThreadInfo.setNativeLink(groupChatSchema);
        // The order-change steps run only on success with a non-empty thread id: refresh the
        // thread id, rebind the session, then send the question. On failure nothing changes.
        IMSDK.getService(IMChatService.class).createThread(imThreadInfo, new IMResultCallBack<IMThreadInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMThreadInfo iMThreadInfo, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && iMThreadInfo != null && !TextUtils.isEmpty(iMThreadInfo.getThreadId())) {
                    refreshThreadID(iMThreadInfo.getThreadId());
                    reBindSession(iMThreadInfo.getThreadId(),orderInfo.orderID);
                    /*选单调用*/
                    AIMsgModel model = new AIMsgModel();
                    // A null result from customOrderChangeMsgKey skips sending the message.
                    model = customOrderChangeMsgKey(model);
                    if(model != null){
                        // For example, orderID "123", title "Hotel", empty desp1 and desp2 "2
                        // nights" give "订单号：123，Hotel，2 nights".
                        model.questionValue = (TextUtils.isEmpty(orderInfo.orderID)?"":"订单号：" + orderInfo.orderID)
                                +(TextUtils.isEmpty(orderInfo.title)?"":"，" + orderInfo.title)
                                +(TextUtils.isEmpty(orderInfo.desp1)?"":"，" + orderInfo.desp1)
                                +(TextUtils.isEmpty(orderInfo.desp2)?"":"，" + orderInfo.desp2);
                        realSendAIText(model, null, true);
                    }
                }
            }
        });
    }

    //更新 sessionId 的关联数据
    private void reBindSession(String threadId,String orderID){
        IMHttpClientManager.instance().sendRequest(
                new BindSessionAPI.ReBindSessionRequest(chatId, customAI_sessionId,bizType,threadId,orderID),
                BindSessionAPI.ReBindSessionResponse.class, new IMResultCallBack<BindSessionAPI.ReBindSessionResponse>() {

                    @Override
                    public void onResult(ErrorCode errorCode, BindSessionAPI.ReBindSessionResponse response, Exception e) {
                        // If the request fails or returns no session, the current session id stays
                        // as it is.
                        if(response != null && response.session!=null) {
                            updateSessionId(response.session.sid);
                        }
                    }
                });
    }
}
