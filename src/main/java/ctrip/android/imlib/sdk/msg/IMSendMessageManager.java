/*
 * Sends chat messages and typing notices, and revokes sent messages, for the IM SDK. Every send
 * goes first through sendMessageWithTcpPipe over the XMPP connection. If connecting or sending
 * fails, the message drops to an HTTP path: its callback is stored by localId in chatCallBacks,
 * the message waits in chatQueue, and each HTTP response writes the outcome to
 * CTChatMessageDbStore and then sends the next queued message. Card, image, audio, speech and file
 * messages are checked first, and any local file is uploaded through CosManager. The content is
 * then rewritten with the remote path before the same TCP pipe is used. doOnStart must run before
 * any HTTP send, because it creates the queue and callback map. Static upload-tracking fields let
 * a repeated file send attach to an upload that is already running.
 */
package ctrip.android.imlib.sdk.msg;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.cos.CosManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.support.CtripFileUploader.UploadFileListCallBack;
import ctrip.android.imlib.sdk.support.CtripFileUploader.UploadResultInfo;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ImageUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;

/**
 * Send manager plugged into the SDK's IMManager lifecycle through doOnStart and reset. The HTTP
 * queue, callback map and failure counter are per instance, while the file-upload tracking at the
 * bottom is static and shared.
 */
public class IMSendMessageManager extends IMManager {

    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static IMSendMessageManager inst = new IMSendMessageManager();

    public static IMSendMessageManager instance() {
        return inst;
    }

    /**
     * Logger tagged with this class; every public entry point logs when it is entered.
     */
    private IMLogger logger = IMLogger.getLogger(IMSendMessageManager.class);
    /**
     * nextInt(6) yields 0..5, so the normal HTTP send timeout is picked once per class load from
     * 5000 to 10000 ms in whole seconds; for example, 2 gives (2 + 5) * 1000 = 7000 ms.
     */
    private static final int HTTP_SEND_MSG_TIMEOUT_MS = (new Random().nextInt(6) + 5) * 1000;
    /**
     * Shorter timeout used after repeated HTTP failures: nextInt(3) + 3 gives 3..5, so 3000 to
     * 5000 ms, fixed for the life of the class.
     */
    private static final int HTTP_SEND_MSG_TIMEOUT_SHORT_MS = (new Random().nextInt(3) + 3) * 1000;
    /**
     * Number of consecutive HTTP failures (1, 2 or 3, chosen once) at which getSendMsgTimeout
     * switches to the short timeout.
     */
    private static final int HTTP_FAIL_TIME_SWITCH = new Random().nextInt(3) + 1;
    /**
     * Messages waiting for the HTTP fallback; created in doOnStart, drained one at a time by
     * sendChatMessageQueue.
     */
    private ConcurrentLinkedQueue<IMMessage> chatQueue;
    /**
     * Callbacks for HTTP sends keyed by message localId; an entry is removed once its response has
     * been reported.
     */
    private ConcurrentHashMap<String, IMSendMessageCallBack> chatCallBacks;
    /**
     * Tags returned by each asyncPostRequest in sendHttpMessage; created lazily on the first HTTP
     * send and only appended to here.
     */
    private List<String> requestTagList;
    /**
     * Consecutive HTTP send failures. Incremented on each failed or empty response, set back to 0
     * on any parsed response and on start or reset.
     */
    private int sendFailCount = 0;

    public IMSendMessageManager() {

    }

    @Override
    public void doOnStart() {
        // Creating the collections here, not in the field initialisers, means a restart of the
        // manager drops any queued messages and callbacks from an earlier session.
        sendFailCount = 0;
        chatQueue = new ConcurrentLinkedQueue<IMMessage>();
        chatCallBacks = new ConcurrentHashMap<String, IMSendMessageCallBack>();
    }

    @Override
    public void reset() {
        // Expects doOnStart to have run already, since chatQueue and chatCallBacks are only
        // created there and clear() on null would throw. Pending messages are dropped without
        // their callbacks being told.
        sendFailCount = 0;
        chatQueue.clear();
        chatCallBacks.clear();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////  tcp发送消息   /////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public void sendMessageWithTcpPipe(final IMMessage message, final IMSendMessageCallBack callBack) {
        // The callBack is not handed to the XMPP manager here; in this method it is only used when
        // the message falls back to the HTTP pipe.
        logger.d("sendMessageWithTcpPipe in...");
        try {
            // Fetched before the connection check so the connect callback below can reuse the same
            // manager once the connection is up.
            final IMXMPPManager xmppManager = IMConnectManager.instance().getXmppManager(true);
            if (IMConnectManager.instance().isConnected()) {
                xmppManager.sendMessage(message);
            } else {
                // Not connected: ask the connection service to connect, and send over XMPP only if
                // that reports SUCCESS; any other result or any exception moves the message to the
                // HTTP queue.
                IMSDK.getService(IMConnectionService.class).connect(false, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        try {
                            if (errorCode == ErrorCode.SUCCESS) {
                                xmppManager.sendMessage(message);
                            } else {
                                sendMessageWithHttpPipe(message, callBack);
                            }
                        } catch (Exception e2) {
                            sendMessageWithHttpPipe(message, callBack);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers failures in obtaining the XMPP manager or the service, or in sending over an
            // existing connection, so the message still gets a send attempt over HTTP.
            sendMessageWithHttpPipe(message, callBack);
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////  http发送消息   /////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public void sendMessageWithHttpPipe(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendMessageWithHttpPipe in...");
        // Registered before queueing so the response handler can find it by localId. A second call
        // with the same localId replaces the earlier callback, and only the latest one is told the
        // result.
        this.chatCallBacks.put(message.getLocalId(), callBack);
        // contains relies on IMMessage equality, so a message already waiting is not queued twice
        // and keeps its first queue time.
        if (!this.chatQueue.contains(message)) {
            // Queue entry time is later subtracted from the response time to produce the durations
            // sent to the monitoring logs.
            message.setHttpInQueueTime(System.currentTimeMillis());
            this.chatQueue.add(message);
        }
        // Starts a send at once; each HTTP response then pulls the next message, so the queue also
        // drains after the first send completes.
        sendChatMessageQueue();
    }

    /**
     * 处理发送队列
     */
    private void sendChatMessageQueue() {
        // poll can still return null if another thread takes the last message between this check
        // and the poll, hence the null test below.
        if (this.chatQueue.isEmpty()) {
            return;
        }
        IMMessage message = this.chatQueue.poll();
        if (message != null) {
            sendHttpMessage(message);
        }
    }

    /**
     * 封装http发送消息参数
     *
     * @param message
     * @return
     */
    private HashMap<String, Object> httpRequestWithMessage(IMMessage message) {

        // Builds the HTTP send body: local id and timestamp, partner JID, the XMPP body from
        // MessageUtil, conversation type, client resource and thread id.
        HashMap<String, Object> dicItem = new HashMap<String, Object>();
        dicItem.put("localId", message.getLocalId());
        dicItem.put("localTimeStamp", message.getSentTime());
        dicItem.put("partnerJid", message.getPartnerJId());
        dicItem.put("messageBody", MessageUtil.getXmppMessageBody(message, true));
        // Any conversation type other than CHAT or GROUP_CHAT is sent with an empty type string.
        String type = "";
        if (message.getConversationType() == ConversationType.CHAT) {
            type = "chat";
        } else if (message.getConversationType() == ConversationType.GROUP_CHAT) {
            type = "groupchat";
        }
        dicItem.put("type", type);
        dicItem.put("subject", "");
        dicItem.put("resource", XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);
        dicItem.put("threadId", message.getThreadId());

        // Both values must be numeric strings. If msgType is "abc" it throws before either key is
        // added; if msgType is "1" and bizType is "x", msgType stays in the map and biztype is
        // omitted. The request is sent either way.
        try {
            dicItem.put("msgType", Integer.valueOf(MessageUtil.getXmppMessageType(message)));
            dicItem.put("biztype", Integer.valueOf(message.getBizType()));
        } catch (NumberFormatException e) {

        }

        return dicItem;
    }

    /**
     * 封装埋点监控参数
     *
     * @param message
     * @return
     */
    private Map<String, String> initUBTActionParams(IMMessage message) {
        // Monitoring parameters shared by every log call for this send. The HTTP response handler
        // adds chatType, msgId and error fields to the same map later.
        Map<String, String> params = new HashMap<String, String>();
        params.put("localId", message.getLocalId());
        params.put("sendType", "http");
        params.put("bizType", message.getBizType());
        params.put("msgFrom", message.getSenderJId());
        params.put("msgTo", message.getPartnerJId());
        params.put("type", MessageUtil.getXmppMessageType(message));

        return params;
    }

    /**
     * 判断是否用短超时时间
     *
     * @return
     */
    private int getSendMsgTimeout() {
        // With HTTP_FAIL_TIME_SWITCH = 2, the first two requests use the 5..10 s timeout. After
        // two failures in a row the next request uses 3..5 s, until a parsed response resets
        // sendFailCount.
        if (sendFailCount >= HTTP_FAIL_TIME_SWITCH) {
            return HTTP_SEND_MSG_TIMEOUT_SHORT_MS;
        }
        return HTTP_SEND_MSG_TIMEOUT_MS;
    }

    /**
     * http发消息
     *
     * @param message
     */
    private void sendHttpMessage(final IMMessage message) {
        logger.d("sendHttpMessage in...");
        // Request start time; compared with the queue time and the response time to split the
        // total delay for monitoring.
        final long startTime = System.currentTimeMillis();
        String sendHttpMsgUrl = IMUrlConfig.getSendHttpMessageUrl();
        HashMap<String, Object> postParams = httpRequestWithMessage(message);

        final IMSendMessageCallBack messageCallBack;
        // Captured now, while the map still holds the entry; the response handler uses this
        // reference even if the map changes in the meantime.
        if (this.chatCallBacks != null && this.chatCallBacks.containsKey(message.getLocalId())) {
            messageCallBack = this.chatCallBacks.get(message.getLocalId());
        } else {
            messageCallBack = null;
        }

        final Map<String, String> ubtActionParams = initUBTActionParams(message);
        // The timeout is read when the request is issued, so a failure recorded while this request
        // is in flight only affects later requests.
        String requestTag = IMHttpClientManager.instance().asyncPostRequest(sendHttpMsgUrl, postParams, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject resultJson, Exception e) {
                long newTimestamp = System.currentTimeMillis();
                // Example: queued at 1000, started at 1200, answered at 2000, with
                // getTcpSendTimeTime 500, gives 2000 - (1200 - 1000) - 500 = 1300 ms. When
                // getTcpSendTimeTime is 0 the value becomes 2000 - 1000 = 1000 ms.
                long tcpTime = newTimestamp - (startTime - message.getHttpInQueueTime()) - message.getTcpSendTimeTime();
                if (message.getTcpSendTimeTime() == 0) {
                    tcpTime = newTimestamp - message.getHttpInQueueTime();
                }
                // Time spent on this HTTP request alone: 2000 - 1200 = 800 ms in the example
                // above, logged as 0.8 seconds.
                long httpTcpTime = newTimestamp - startTime;

                // Success here only means a JSON body arrived; whether the server accepted the
                // message is decided from its status object below.
                if (errorCode == ErrorCode.SUCCESS && resultJson != null) {
                    logger.d("sendHttpMessage response");
                    // Any parsed response counts as a working HTTP path, even one whose status
                    // code marks the send as failed, so the long timeout comes back.
                    sendFailCount = 0;
                    String msg = "";
                    String msgId;
                    String msgCTime;
                    // Starts as ERROR and becomes SENT only when isJsonSuccess is set, so unknown
                    // codes are stored as failures.
                    MessageStatus dbStatus = MessageStatus.ERROR;
                    String msgCTimeStr = message.getSentTime() + "";
                    JSONObject status = resultJson.optJSONObject("status");

                    int code = 0;

                    boolean isJsonSuccess = false;
                    if (status == null) {
                        // 未返回 status 时视为发送成功
                        isJsonSuccess = true;
                    } else {
                        // Codes are accepted per conversation type: chat accepts 0 and 2, group
                        // chat accepts 0 and 3. A group message answered with code 2 is therefore
                        // stored as ERROR, and chatType stays unset for rejected codes.
                        msg = status.optString("msg", "send message error");
                        code = status.optInt("code", 0);
                        if (message.getConversationType() == ConversationType.CHAT && (code == 2 || code == 0)) {
                            // 单聊 发送成功
                            isJsonSuccess = true;
                            ubtActionParams.put("chatType", "chat");
                        } else if (message.getConversationType() == ConversationType.GROUP_CHAT && (code == 3 || code == 0)) {
                            // 群聊天 发送成功
                            isJsonSuccess = true;
                            ubtActionParams.put("chatType", "groupchat");
                        }
                    }


                    if (isJsonSuccess) {
                        dbStatus = MessageStatus.SENT;
                    }

                    // optString yields an empty string when the keys are absent, so a response
                    // without msgId writes an empty message id to the database.
                    msgId = resultJson.optString("msgId");
                    msgCTime = resultJson.optString("msgCreateTime");
                    ubtActionParams.put("msgId", msgId);
                    ubtActionParams.put("localId", message.getLocalId());

                    // 将结果写入数据库
                    List<String> params = new ArrayList<String>();
                    params.add(msgId);
                    params.add(msgCTime);
                    params.add("" + dbStatus.getValue());
                    CTChatMessageDbStore.instance().updateRecordForConversationId(message.getPartnerJId(), message.getLocalId(), params);
                    // Only callers that registered through sendMessageWithHttpPipe are told the
                    // result; the entry is removed afterwards so the map does not keep finished
                    // sends.
                    if (messageCallBack != null) {
                        if (dbStatus == MessageStatus.SENT) {
                            message.setMessageId(msgId);
                            message.setSendStatus(MessageSendStatus.SENT);
                            messageCallBack.onSent(message, MessageSendStatus.SENT, "send message success");
                        } else {
                            message.setSendStatus(MessageSendStatus.ERROR);
                            messageCallBack.onSent(message, MessageSendStatus.ERROR, "--request response data error");
                        }
                        chatCallBacks.remove(message.getLocalId());
                    }

                    // Sends the next queued message whatever the result of this one.
                    sendChatMessageQueue();

                    // An HTTP round trip just succeeded, so the XMPP connection is checked with
                    // the reason tag "http_send".
                    IMXMPPManager.instance().checkConnection("http_send");

                    ubtActionParams.put("err_code", code + "");
                    ubtActionParams.put("err_msg", msg);
                    // A non-zero code logs an exception monitor first. Both success monitors are
                    // then logged for every parsed response, with durations converted from
                    // milliseconds to seconds.
                    if (code != 0) {
                        CtripActionLogUtil.logMonitor("o_imtcp_send_exception", tcpTime / 1000.0, ubtActionParams);
                    }
                    CtripActionLogUtil.logMonitor("o_imtcp_send_success", tcpTime / 1000.0, ubtActionParams);
                    CtripActionLogUtil.logMonitor("o_im_http_send_success_tcpretry", httpTcpTime / 1000.0, ubtActionParams);

                } else {
                    logger.d("sendHttpMessage onFailure");
                    // Counts toward HTTP_FAIL_TIME_SWITCH; no retry is made, and the message is
                    // marked ERROR in the database and to the caller.
                    sendFailCount++;

                    CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(message.getPartnerJId(), message.getLocalId(), MessageStatus.ERROR.getValue());
                    if (messageCallBack != null) {
                        message.setSendStatus(MessageSendStatus.ERROR);
                        messageCallBack.onSent(message, MessageSendStatus.ERROR, "net error");
                        chatCallBacks.remove(message.getLocalId());
                    }
                    //继续从队列取消息发送
                    sendChatMessageQueue();

                    // A failure without an exception object is logged with an empty error string.
                    ubtActionParams.put("error", e == null ? "" : e.toString());
                    CtripActionLogUtil.logMonitor("o_imtcp_send_fail", tcpTime / 1000.0, ubtActionParams);
                    CtripActionLogUtil.logMonitor("o_im_http_send_fail_tcpretry", httpTcpTime / 1000.0, ubtActionParams);
                }
            }

        }, getSendMsgTimeout());

        if (requestTagList == null) {
            requestTagList = new ArrayList<String>();
        }
        requestTagList.add(requestTag);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////  发送typing状态  /////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public void sendTypingMessageToUserId(final String targetId, final int inputStatus, final ConversationType type) {
        // Typing notices use only the XMPP connection; there is no HTTP fallback, and errors are
        // printed and dropped.
        logger.d("sendTypingStatus in... & targetId = " + targetId + ", inputStatus = " + inputStatus);
        try {
            final IMXMPPManager xmppManager = IMConnectManager.instance().
                    getXmppManager(true);
            if (IMConnectManager.instance().isConnected()) {
                xmppManager.sendTypingMessageToUserId(targetId, inputStatus, type);
            } else {
                // The typing notice is attempted after the connect attempt whatever errorCode it
                // reports; if still not connected, the send's exception is caught below.
                IMSDK.getService(IMConnectionService.class).connect(false, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        try {
                            xmppManager.sendTypingMessageToUserId(targetId, inputStatus, type);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消息撤回
    public void revokeMessage(final IMMessage message, final IMResultCallBack<IMMessage> callBack) {
        // A message id of "-1" marks a message without a server id, which cannot be revoked; it
        // and a null message go straight to the error branch.
        if (message != null && !"-1".equals(message.getMessageId())) {
            final String url = IMUrlConfig.getRevokeMessageURL();
            HashMap<String, Object> params = new HashMap<>();
            params.put("messageId", message.getMessageId());
            params.put("partnerId", message.getPartnerJId());
            boolean isGroupChat = message.getConversationType() == ConversationType.GROUP_CHAT;
            params.put("chatType", isGroupChat ? "groupchat" : "chat");
            // Revoke requests use a fixed 15 * 1000 = 15000 ms timeout rather than the randomised
            // send timeouts.
            IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
                @Override
                public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception e) {
                    // Only on SUCCESS is the stored row, found by partner JID and server message
                    // id, set to MINEREVOKE. The callback below is called for every result, with
                    // the same message object.
                    if (errorCode == ErrorCode.SUCCESS) {
                        CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), MessageStatus.MINEREVOKE.getValue());
                        message.setSendStatus(MessageSendStatus.SELF_REVOKE); // 同步更新内存中的 message
                    }
                    if (callBack != null) {
                        callBack.onResult(errorCode, message, e);
                    }
                }
            }, 15 * 1000);
        } else {
            if (callBack != null) {
                Exception e = new Exception("message param error");
                // The caller gets EXCEPTION and the message as passed in, which may be null.
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, message, e);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////  卡片消息  ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public void sendCardMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendCardMessage in...");
        if (message == null) {
            logger.e("sendCardMessage exception with null message");
            if (callBack != null) {
                // The message passed back to the callback here is null.
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }
        // Content must be an IMCardMessage; any other type makes this cast throw to the caller.
        IMCardMessage messageContent = (IMCardMessage) message.getContent();
        if (messageContent == null) {
            logger.e("sendCardMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        }
        // The image field holds a local file path, not encoded image data; empty means there is
        // nothing to upload.
        String filePath = messageContent.getImageBase64();
        if (TextUtils.isEmpty(filePath)) {//无本地图片，直接发送
            sendMessageWithTcpPipe(message, callBack);
        } else {//先上传图片再发送
            if (filePath.startsWith("file://")) {
                filePath = filePath.substring(7);
            }
            uploadAndSendCarMessage(message, filePath, callBack);
        }
    }

    /**
     * Uploads the single card image and, on success, sends the card over TCP with the remote path.
     * Every failure branch calls callback without a null check, so callers must pass a non-null
     * callback.
     */
    private void uploadAndSendCarMessage(final IMMessage message, final String imgPath, final IMSendMessageCallBack callback) {
        logger.d("uploadAndSendCarMessage in...");
        final List<String> imageList = new ArrayList<String>();
        imageList.add(imgPath);
        // Always 1; complete() treats any list of another size, or null, as a failed upload.
        final int expectedCount = imageList.size();
        CosManager.instance().uploadImageFileList(imageList, new UploadFileListCallBack() {
            @Override
            public void process(UploadResultInfo uploadResultInfo) {
                logger.d("uploadAndSendCarMessage & uploadImage process--uploadResult-" + uploadResultInfo.uploadResult);
            }

            @Override
            public void complete(ArrayList<UploadResultInfo> infoList) {
                logger.d("uploadAndSendCarMessage & uploadImage  complete--infoList-" + ((infoList == null) ? "null" : String.valueOf(infoList.size())));
                if (infoList != null && expectedCount == infoList.size()) {
                    try {
                        UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            ImageUtil.getImageOpts(imgPath);
                            ImageUtil.getThumbnailSizeForServer(imgPath);

                            String servicePath = uploadResultInfo.remoteFilePath;
                            logger.d("uploadPicture complete and servicePath---" + servicePath);

                            IMCardMessage cardMessage = (IMCardMessage) message.getContent();
                            // The uploaded path is used both as the image URL and as the click
                            // target.
                            cardMessage.setImageUrl(servicePath);
                            cardMessage.setClickUrl(servicePath);

                            message.setContent(cardMessage);
                            // Sent before the database insert, so the stored row already holds the
                            // remote image path set above.
                            sendMessageWithTcpPipe(message, callback);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadPicture onFailure:--" + "uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callback.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--" + "uploadResultInfo.uploadResult: false");
                            // Marks the stored row ERROR by partner JID and localId; the in-memory
                            // status was set just above.
                            doSendMessageFailed(message);
                        }
                    } catch (Exception e) {
                        logger.d("uploadPicture onFailure:--" + "parse image upload exception:");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callback.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--" + "parse image upload exception:");
                        doSendMessageFailed(message);
                    }

                } else {
                    logger.d("uploadPicture onFailure: image upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callback.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure: image upload return null list");
                    doSendMessageFailed(message);
                }
            }

        });

    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////  图片消息  ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    public void sendImageMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendImageMessage in...");
        if (message == null) {
            logger.e("sendImageMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }

        // Content must be an IMImageMessage, or this cast throws.
        IMImageMessage imageMessage = (IMImageMessage) message.getContent();
        if (imageMessage == null) {
            logger.e("sendCardMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        }


        String imageUrl = imageMessage.getImageUrl();
        String thumbUrl = imageMessage.getThumbUrl();

        // 图片和缩略图都是在线地址时直接发送
        if (!TextUtils.isEmpty(imageUrl) && StringUtil.isUrl(imageUrl)
                && !TextUtils.isEmpty(thumbUrl) && StringUtil.isUrl(thumbUrl)) {
            logger.d("valid online image , just send message directly");
            sendMessageWithTcpPipe(message, callBack);
        } else {// 否则检查是否需要先上传图片
            logger.d("invalid online image , check whether need upload image");
            String onlineImageUrl = imageMessage.getImageUrl();
            String localImageThumbPath = imageMessage.getThumbUrl();
            String localImagePath = imageMessage.getImagePath();

            if (!TextUtils.isEmpty(onlineImageUrl)) {
                logger.d("imageMessageContent's online imageUrl is not null");
                if (onlineImageUrl.startsWith("file://")) {
                    logger.d("start upload image");
                    // SENDING is reported before the upload begins, so the caller can show
                    // progress while the file transfers.
                    callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                    String uploadImagePath = onlineImageUrl.substring(7);
                    String thumbnailImagePath = TextUtils.isEmpty(localImageThumbPath) ? uploadImagePath : localImageThumbPath.substring(7);
                    uploadAndSendImageMessage(message, uploadImagePath, thumbnailImagePath, callBack);
                } else {
                    try {
                        logger.d("send message directly");
                        callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                        // A localId that is empty or "-1" gets SENDING and then nothing else: no
                        // send and no error is reported.
                        if (!TextUtils.isEmpty(message.getLocalId()) && !"-1".equals(message.getLocalId())) {
                            sendMessageWithTcpPipe(message, callBack);
                        }
                    } catch (Exception e) {
                        logger.e("throw exception; message = " + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "sendMessage onFailure:--" + "exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }
                }
            } else {
                // Neither an image URL nor a local path: nothing to send or upload, so the message
                // fails at once.
                if (TextUtils.isEmpty(localImagePath)) {
                    logger.d("both online imageUrl and localImagePath is invalid");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "\u56fe\u7247\u5730\u5740\u4e3a\u7a7a");
                    doSendMessageFailed(message);
                } else {
                    logger.d("imageMessageContent's localImagePath is not null");
                    // The same millisecond timestamp names both files and their folder, e.g. for
                    // 123: imgTmp123/thumbnail_img_123.jpg and imgTmp123/upload_img_123.jpg under
                    // ImageUtil.TEMP_FOLDER.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String localThumbnailImagePath = ImageUtil.createThumbnail(localImagePath, ImageUtil.TEMP_FOLDER + File.separator + "imgTmp" + timestamp + File.separator + "thumbnail_img_" + timestamp + ".jpg");
                    // Creates a separate upload copy of the original, passing 200 * 1024 = 204800
                    // as its size argument.
                    String uploadImagePath = ImageUtil.createUploadImage(localImagePath, ImageUtil.TEMP_FOLDER + File.separator + "imgTmp" + timestamp + File.separator + "upload_img_" + timestamp + ".jpg", 200 * 1024);
                    // Thumbnail dimensions are read from the generated thumbnail file and stored
                    // on the content below.
                    BitmapFactory.Options options = ImageUtil.getImageOpts(localThumbnailImagePath);
                    imageMessage.setThumbUrl("file://" + localThumbnailImagePath);
                    imageMessage.setImageUrl("file://" + uploadImagePath);
                    imageMessage.setImagePath(uploadImagePath);
                    imageMessage.setThumbPath(localThumbnailImagePath);
                    imageMessage.setThumbWidth(options.outWidth);
                    imageMessage.setThumbHeight(options.outHeight);

                    message.setContent(imageMessage);
                    // The message is stored with its local paths before uploading; if the insert
                    // fails, no upload is started and the message fails.
                    if (CTChatMessageDbStore.instance().insertMessage(message)) {
                        logger.d("sending message");
                        callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                        uploadAndSendImageMessage(message, uploadImagePath, localThumbnailImagePath, callBack);
                    } else {
                        logger.d("insert message to local db failed");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "insert local db failed");
                        doSendMessageFailed(message);
                    }
                }
            }
        }
    }

    /**
     * 上传图片并发送
     *
     * @param message
     * @param uploadImagePath
     * @param thumbnailImagePath
     * @param callBack
     */
    private void uploadAndSendImageMessage(final IMMessage message, final String uploadImagePath, final String thumbnailImagePath, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendImageMessage in...");
        final List<String> imageList = new ArrayList<String>();
        imageList.add(uploadImagePath);
        // Always 1; complete() treats null or any other list size as a failed upload.
        final int expectedCount = imageList.size();
        CosManager.instance().uploadImageFileList(imageList, new UploadFileListCallBack() {
            @Override
            public void process(UploadResultInfo uploadResultInfo) {
                if (uploadResultInfo != null) {
                    logger.d("uploadAndSendImageMessage & uploadImage process--uploadResult-" + uploadResultInfo.uploadResult);
                }
            }

            @Override
            public void complete(ArrayList<UploadResultInfo> infoList) {
                if (infoList != null && expectedCount == infoList.size()) {
                    logger.d("uploadAndSendImageMessage & uploadImage  complete--infoList-" + infoList.size());
                    try {
                        UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            BitmapFactory.Options opts = ImageUtil.getImageOpts(thumbnailImagePath);
                            // The size string returned here is spliced into the remote path to
                            // form the thumbnail URL.
                            String thumbnailSize = ImageUtil.getThumbnailSizeForServer(thumbnailImagePath);

                            String servicePath = uploadResultInfo.remoteFilePath;
                            logger.d("uploadPicture complete and servicePath---" + servicePath);

                            String thumbnailUrlBody = null;
                            // The suffix goes before the last dot: "img/b.jpg" with size "_s"
                            // becomes "img/b_s.jpg". A path with no dot, or an empty one, leaves
                            // the thumbnail URL null.
                            if (!TextUtils.isEmpty(servicePath) && !TextUtils.isEmpty(servicePath) && servicePath.contains(".")) {
                                int i = servicePath.lastIndexOf(".");
                                thumbnailUrlBody = servicePath.substring(0, i) + thumbnailSize + servicePath.substring(i, servicePath.length());
                                logger.d("uploadPicture  complete and thumbnailUrlBody---" + thumbnailUrlBody);
                            }

                            IMImageMessage imageMessage = (IMImageMessage) message.getContent();
                            imageMessage.setImageUrl(servicePath);
                            imageMessage.setThumbUrl(thumbnailUrlBody);

                            message.setContent(imageMessage);
                            // The thumbnail width and height are assigned after this send call and
                            // before the database insert that follows.
                            sendMessageWithTcpPipe(message, callBack);
                            imageMessage.setThumbWidth(opts.outWidth);
                            imageMessage.setThumbHeight(opts.outHeight);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadPicture onFailure:--" + "uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--" + "uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);

                        }
                    } catch (Exception e) {
                        logger.d("uploadPicture onFailure:--" + "parse image upload exception:");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure:--" + "parse image upload exception:");
                        doSendMessageFailed(message);

                    }

                } else {
                    logger.d("uploadPicture onFailure: image upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "uploadPicture onFailure: image upload return null list");
                    doSendMessageFailed(message);
                }
            }

        });
    }

    /**
     * 设置发送失败的消息的状态为发送失败
     *
     * @param message
     */
    private void doSendMessageFailed(IMMessage message) {
        // Only updates the stored row found by partner JID and localId; callers set the in-memory
        // status and notify the callback themselves.
        logger.d("doSendMessageFailed in ...");
        CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(message.getPartnerJId(), message.getLocalId(), MessageStatus.ERROR.getValue());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////  音频消息  ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 自定义音频消息
     *
     * @param message
     * @param callBack
     */

    public void sendAudioMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendAudioMessage in...");

        if (message == null) {
            logger.e("sendAudioMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }

        // Content must be an IMAudioMessage, or this cast throws.
        IMAudioMessage audioMessage = (IMAudioMessage) message.getContent();
        if (audioMessage == null) {
            logger.e("sendCardMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        } else {
            // Duration must be positive. This branch calls callBack without a null check and
            // leaves the in-memory send status unchanged, unlike the upload failure paths.
            if (audioMessage.getDuration() <= 0) {
                logger.d("音频时间 <= 0");
                callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                doSendMessageFailed(message);// 音频时间<=0设置为发送失败
                return;
            }
        }

        String url = audioMessage.getUrl();
        if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
            logger.d("valid audio online url and duration, send message directly。");
            sendMessageWithTcpPipe(message, callBack);

        } else {
            // No online URL and no local path means there is nothing to upload.
            if (TextUtils.isEmpty(audioMessage.getPath())) {
                logger.d("both audio online and local url invalid");
                callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                doSendMessageFailed(message);
                return;
            }
            uploadAndSendAudioMessage(message, callBack);
        }
    }

    /**
     * Uploads the local recording as a voice file, then stores the remote URL and its file name on
     * the content before sending over TCP and inserting into the database.
     */
    private void uploadAndSendAudioMessage(final IMMessage message, final IMSendMessageCallBack callback) {
        logger.d("uploadAndSendAudioMessage in...");
        final IMAudioMessage imAudioMessage = (IMAudioMessage) message.getContent();
        final List<String> audioList = new ArrayList<String>();
        audioList.add(imAudioMessage.getPath());
        // Always 1; complete() treats null or any other list size as a failed upload.
        final int expectedCount = audioList.size();
        CosManager.instance().uploadVoiceFileList(audioList, new UploadFileListCallBack() {
            @Override
            public void process(UploadResultInfo info) {
                if (info != null) {
                    logger.d("uploadAndSendAudioMessage & uploadVoice process--uploadResult-" + info.uploadResult);
                }

            }

            @Override
            public void complete(ArrayList<UploadResultInfo> infoList) {
                if (infoList != null && expectedCount == infoList.size()) {
                    logger.d("uploadAndSendAudioMessage & uploadVoice complete--infoList-" + infoList.size());
                    try {
                        UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            String servicePath = uploadResultInfo.remoteFilePath;

                            IMAudioMessage audioMessage = (IMAudioMessage) message.getContent();
                            audioMessage.setUrl(servicePath);
                            // The file name is taken from the remote path so the stored content
                            // matches the uploaded name.
                            audioMessage.setFileName(FileUtil.getFileName(servicePath));

                            logger.d("uploadVoice complete and servicePath---" + servicePath);

                            message.setContent(audioMessage);
                            sendMessageWithTcpPipe(message, callback);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadVoice onFailure:--" + "uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callback.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--" + "uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);

                        }
                    } catch (Exception e) {
                        logger.d("uploadVoice onFailure:--" + "exception:" + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callback.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--" + "exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }
                } else {
                    logger.d("uploadAudio onFailure: audio upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callback.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    /**
     * 发送语音消息（自定义消息格式）
     *
     * @param message
     * @param callBack
     */
    public void sendSpeechMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendSpeechMessage in...");

        if (message == null) {
            logger.e("sendSpeechMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }

        // Content must be an IMCustomMessage, or this cast throws.
        IMCustomMessage audioMessage = (IMCustomMessage) message.getContent();
        if (audioMessage == null) {
            logger.e("sendSpeechMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        } else {
            int duration = 0;
            String url = "";
            try {
                // If the JSON cannot be parsed or lacks "ext", duration stays 0 and the message
                // fails the check below.
                JSONObject msgJsonObject = new JSONObject(audioMessage.getContent());
                JSONObject extObject = msgJsonObject.getJSONObject("ext");
                url = extObject.optString("url");
                duration = extObject.optInt("duration", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (duration <= 0) {
                logger.d("音频时间 <= 0");
                callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                doSendMessageFailed(message);// 音频时间<=0设置为发送失败
                return;
            }
            // The content is parsed again to record the current url as "ext.localFilePath" before
            // any upload replaces "ext.url". A failure here is printed and the message continues
            // with its old content.
            try {
                JSONObject msgJsonObject = new JSONObject(audioMessage.getContent());
                JSONObject extObject = msgJsonObject.getJSONObject("ext");
                extObject.put("localFilePath", url);// 将路径写入 content 的 ext 中
                audioMessage.setContent(msgJsonObject.toString());
                message.setContent(audioMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
                logger.d("valid speech audio online url and duration, send message directly。");
                sendMessageWithTcpPipe(message, callBack);

            } else {
                // A positive duration with an empty url passes the first check, so it is rejected
                // here before any upload.
                if (TextUtils.isEmpty(url)) {
                    logger.d("both audio online and local url invalid");
                    callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                    doSendMessageFailed(message);
                    return;
                }
                // Any non-empty url that is not an online address is treated as a local file path
                // to upload.
                uploadAndSendSpeechMessage(message, url, callBack);
            }
        }
    }

    private void uploadAndSendSpeechMessage(final IMMessage message, String speechMessagePath, final IMSendMessageCallBack callback) {
        logger.d("uploadAndSendSpeechMessage in...");
        final List<String> audioList = new ArrayList<String>();
        audioList.add(speechMessagePath);
        // Always 1; complete() treats null or any other list size as a failed upload.
        final int expectedCount = audioList.size();
        CosManager.instance().uploadVoiceFileList(audioList, new UploadFileListCallBack() {
            @Override
            public void process(UploadResultInfo info) {
                if (info != null) {
                    logger.d("uploadAndSendSpeechMessage & uploadVoice process--uploadResult-" + info.uploadResult);
                }

            }

            @Override
            public void complete(ArrayList<UploadResultInfo> infoList) {
                if (infoList != null && expectedCount == infoList.size()) {
                    logger.d("uploadAndSendSpeechMessage & uploadVoice complete--infoList-" + infoList.size());
                    try {
                        UploadResultInfo uploadResultInfo = infoList.get(0);
                        if (uploadResultInfo.uploadResult) {
                            String servicePath = uploadResultInfo.remoteFilePath;
                            IMCustomMessage audioMessage = (IMCustomMessage) message.getContent();
                            // Writes the remote url and file name into "ext" and keeps the other
                            // keys, including localFilePath. If the rewrite throws, the message is
                            // still sent with its old content.
                            try {
                                JSONObject msgJsonObject = new JSONObject(audioMessage.getContent());
                                JSONObject extObject = msgJsonObject.getJSONObject("ext");
                                extObject.put("url", servicePath);
                                extObject.put("filename", FileUtil.getFileName(servicePath));
                                audioMessage.setContent(msgJsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            logger.d("uploadVoice complete and servicePath---" + servicePath);

                            message.setContent(audioMessage);
                            sendMessageWithTcpPipe(message, callback);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadVoice onFailure:--" + "uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callback.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--" + "uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);

                        }
                    } catch (Exception e) {
                        logger.d("uploadVoice onFailure:--" + "exception:" + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callback.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--" + "exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }
                } else {
                    logger.d("uploadAudio onFailure: audio upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callback.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////  文件消息  ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 自定义文件消息发送
     */
    public void sendFileMessage(IMMessage message, IMSendMessageCallBack callBack) {
        logger.d("sendFileMessage in...");

        if (message == null) {
            logger.e("sendFileMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }

        // Content must be an IMFileMessage, or this cast throws.
        IMFileMessage fileMessage = (IMFileMessage) message.getContent();
        if (fileMessage == null) {
            logger.e("sendFileMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message content  : message content can't be null.");
            }
            return;
        } else {
            // A file size of zero or less fails the message without any upload attempt.
            if (fileMessage.getFileSize() <= 0) {
                logger.d("文件size <= 0");
                callBack.onSent(message, MessageSendStatus.ERROR, "文件size <= 0");
                doSendMessageFailed(message);// 文件大小<=0设置为发送失败
                return;
            }
        }

        String url = fileMessage.getFileUrl();
        if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
            logger.d("valid file online url and duration, send message directly。");
            sendMessageWithTcpPipe(message, callBack);

        } else {
            // No online URL and no local path means there is nothing to upload.
            if (TextUtils.isEmpty(fileMessage.getFilePath())) {
                logger.d("both audio online and local url invalid");
                callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                doSendMessageFailed(message);
                return;
            }
            uploadAndSendFileMessage(message, callBack);
        }
    }

    /**
     * File uploads report through process() rather than complete(), and are tracked by localId so
     * a repeated send can attach to an upload already in progress.
     */
    private void uploadAndSendFileMessage(final IMMessage message, final IMSendMessageCallBack callback) {
        logger.d("uploadAndSendFileMessage in...");
        final IMFileMessage imFileMessage = (IMFileMessage) message.getContent();
        final List<String> audioList = new ArrayList<String>();
        audioList.add(imFileMessage.getFilePath());

        UploadFileListCallBack callBack = new UploadFileListCallBack() {
            @Override
            public void process(UploadResultInfo info) {
                // Every process() call first clears the uploading mark for this localId, success
                // or not, so isUploading is false before the result is handled.
                updateUploadStatus(message.getLocalId(), false, null);
                if (info != null && info.uploadResult) {
                    logger.d("uploadAndSendFileMessage & uploadFile process--uploadResult-" + info.uploadResult);
                    String servicePath = info.remoteFilePath;
                    IMFileMessage fileMessage = (IMFileMessage) message.getContent();
                    fileMessage.setFileUrl(servicePath);
                    logger.d("uploadAndSendFileMessage complete and servicePath---" + servicePath);

                    message.setContent(fileMessage);
                    // The content's file URL is already the remote path when the TCP send and the
                    // database insert run.
                    sendMessageWithTcpPipe(message, callback);
                    CTChatMessageDbStore.instance().insertMessage(message);
                } else {
                    logger.d("uploadAndSendFileMessage onFailure:--" + "uploadResultInfo.uploadResult: false");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callback.onSent(message, MessageSendStatus.ERROR, "uploadAndSendFileMessage onFailure:--" + "uploadResultInfo.uploadResult: false");
                    doSendMessageFailed(message);
                }
            }

            // Intentionally empty: this uploader's outcome is handled in process().
            @Override
            public void complete(ArrayList<UploadResultInfo> infoList) {
            }
        };

        // When the same localId is still uploading and its uploader is known, only the callback is
        // swapped, so the newest caller gets the result and no second upload starts.
        if (isUploading(message.getLocalId())) {
            CtripFileUploader fileUploader = getCurrentInstance(message.getLocalId());
            if (fileUploader != null) {
                logger.d("uploadAndSendFileMessage & updateCallBack");
                fileUploader.updateCallBack(callBack);
                return;
            }
        }

        // Reached on a first send, or when the localId is marked uploading but no uploader was
        // stored for it.
        CtripFileUploader fileUploader = CosManager.instance().uploadOfficeFileList(audioList, callBack);
        updateUploadStatus(message.getLocalId(), true, fileUploader);
    }

    /**
     * Records whether a localId is uploading, and which uploader handles it, in the shared static
     * collections. Each call also posts an IMFileUploadEvent on the UI thread.
     */
    public static void updateUploadStatus(String localId, boolean isUploading, CtripFileUploader fileUploader) {

        // Empty or "-1" localIds are ignored entirely: no event is posted and nothing is tracked.
        if (TextUtils.isEmpty(localId) || "-1".equals(localId)) {
            return;
        }
        CtripEventBus.postOnUiThread(new IMFileUploadEvent(localId, isUploading));

        // Both collections are created lazily on first use, so readers below must handle null.
        if (fileUploadingList == null) {
            fileUploadingList = new ArrayList<>();
        }
        if (fileUploadingInstance == null) {
            fileUploadingInstance = new HashMap<>();
        }
        if (isUploading) {
            // The contains check keeps each localId in the list at most once; a repeated start
            // still replaces the stored uploader.
            if (!fileUploadingList.contains(localId)) {
                fileUploadingList.add(localId);
            }
            fileUploadingInstance.put(localId, fileUploader);
        } else {
            // Stopping clears both the list entry and the uploader, keeping the two collections in
            // step.
            if (fileUploadingList.contains(localId)) {
                fileUploadingList.remove(localId);
            }
            fileUploadingInstance.remove(localId);
        }
    }

    /**
     * True only for a real localId present in the uploading list; empty, "-1" or never-tracked ids
     * give false.
     */
    public static boolean isUploading(String localId) {
        if (TextUtils.isEmpty(localId) || "-1".equals(localId)) {
            return false;
        }
        return fileUploadingList != null && fileUploadingList.contains(localId);
    }

    /**
     * May return null for a localId marked as uploading if it was registered with a null uploader;
     * uploadAndSendFileMessage then starts a fresh upload.
     */
    public static CtripFileUploader getCurrentInstance(String localId) {
        if (TextUtils.isEmpty(localId) || localId.equals("-1")) {
            return null;
        }
        if (fileUploadingInstance != null && fileUploadingInstance.containsKey(localId)) {
            return fileUploadingInstance.get(localId);
        }
        return null;
    }


    /**
     * Static, so uploads are tracked across the whole process rather than per manager instance;
     * maps localId to the uploader handling it.
     */
    public static Map<String, CtripFileUploader> fileUploadingInstance;
    /**
     * Static list of localIds with a file upload in progress, kept in step with
     * fileUploadingInstance by updateUploadStatus.
     */
    public static List<String> fileUploadingList;
}
