/*
 * Shows the queue-waiting notice while a chat waits for an agent, and keeps it current through
 * PollingManager status callbacks. setData gets a PollingManager once per holder and registers
 * this holder as a listener. It shows a quit button only for action CBZ0004_2, then renders the
 * manager's current waiting values. onChatStatusCallBack either removes the waiting message from
 * the presenter or renders again. setupWaitTitle prefers the server's templated comment through
 * getWaitingTip. If there is none, it uses a queue-count title when presenter.isRentalCarEBK() is
 * true, or a minutes title split into short and long waits.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionQuitAgentTransfer;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

public class ChatWaitingMessageHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> implements PollingManager.PollingStatusListener {

    private PollingManager pollingManager;
    private IMTextView waitingTitle;
    private IMTextView waitingDesc;
    private IMTextView waitQuit;

    // 普通长、短等待提示
    private String waitTitleStart = WAIT_TITLE_START_SHORT;
    /**
     * Together with waitTitleStart these hold the current short or long choice; setupWaitTitle
     * overwrites them on each minutes render.
     */
    private String waitTitleEnd = WAIT_TITLE_END_SHORT;
    private String waitDesc = WAIT_DESC_SHORT;

    /**
     * Short-wait pieces: the title is start + minutes + end, and the description suggests leaving
     * a message.
     */
    public static String WAIT_TITLE_START_SHORT = "咨询人数较多，预计等待";
    public static String WAIT_TITLE_END_SHORT = "分钟";
    public static String WAIT_DESC_SHORT = "抱歉，咨询人数较多，您可以先留言，客服稍后回复您哦~";


    /**
     * Long-wait pieces, used with a fixed 15 minutes and a description suggesting self-service
     * first.
     */
    public static String WAIT_TITLE_START_LONG = "咨询人数较多，预计等待超过";
    public static String WAIT_TITLE_END_LONG = "分钟";
    public static String WAIT_DESC_LONG = "抱歉，建议先尝试自助服务";


    // qc类型等待
    public static String WAIT_TITLE_START_QC = "在您之前还有";
    /**
     * Queue pieces: the title is start + qc + end, for example qc 3 gives a title whose digit sits
     * at index 6.
     */
    public static String WAIT_TITLE_END_QC = "人排队，请稍候";
    /**
     * Copied from WAIT_DESC_SHORT during static initialisation, so a later reassignment of
     * WAIT_DESC_SHORT does not change it.
     */
    public static String WAIT_DESC_QC = WAIT_DESC_SHORT;


    public ChatWaitingMessageHolder(Context context) {
        super(context, R.layout.imkit_chat_item_waiting);
        waitingTitle = (IMTextView) itemView.findViewById(R.id.wait_title);
        waitingDesc = (IMTextView) itemView.findViewById(R.id.wait_desc);
        waitQuit = (IMTextView) itemView.findViewById(R.id.wait_quit);
    }

    @Override
    public void setData(final ImkitChatMessage chatMessage, IMCustomMessage bean) {
        if (ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 1) != null) {
             ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 1).accessFunc(1, new Object[]{chatMessage, bean}, this);
             return;
        }
        super.setData(chatMessage, bean);
        // Created only on the first bind, so the chat id, biz type, session id and profile come
        // from that first bind.
        if (pollingManager == null) {
            pollingManager = PollingManager.instance(chatId, presenter.getView().getBizType(), presenter.getSessionId(), presenter.getView().generateProfile(),this);
        }
        // Reset before deciding, so a holder bound to another message does not keep an earlier
        // message's quit button or listener.
        waitQuit.setVisibility(View.GONE);
        waitQuit.setOnClickListener(null);
        if(bean!=null){
            JSONObject json = JSONObject.parseObject(bean.getContent());
            if(json!=null){
                 // TextUtils.equals tolerates a missing action, which just keeps the button
                 // hidden.
                 if(TextUtils.equals("CBZ0004_2",json.getString("action"))){
                     waitQuit.setVisibility(View.VISIBLE);
                     waitQuit.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             if (ASMUtils.getInterface("d04e666bfb0162592b5f785ddf3e2240", 1) != null) {
                                  ASMUtils.getInterface("d04e666bfb0162592b5f785ddf3e2240", 1).accessFunc(1, new Object[]{v}, this);
                                  return;
                             }
                             // Posts the quit request with the partner JID captured from the
                             // message bound at that time.
                             EventBusManager.post(new ActionQuitAgentTransfer(chatMessage.getPartnerJId()));
                         }
                     });
                 }
            }
        }
        // Renders at once from the values the manager currently holds, so the notice is filled
        // before the next status callback arrives.
        pollingManager.addPollingStatusListener(this);
        setupWaitTitle(pollingManager.getWaitingMessage(), pollingManager.getWaitingSecs(), pollingManager.getWaitingQC());
    }


    @Override
    public void onRateStatusCallBack(ScoreFlag flag, Member member) {
        if (ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 2) != null) {
             ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 2).accessFunc(2, new Object[]{flag, member}, this);
             return;
        }
    }


    @Override
    public void onChatStatusCallBack(CheckStatusAPI.CheckChatStatusResponse response) {
        if (ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 3) != null) {
             ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 3).accessFunc(3, new Object[]{response}, this);
             return;
        }
        if (response != null) {
            // A null response is ignored. A non-zero mode or an eta of zero or less removes the
            // local waiting message with id "android_waiting_message_local_id". Otherwise the
            // title is rebuilt from the response.
            if (response.mode != 0 || response.eta <= 0) {
               presenter.removeUIMessage("android_waiting_message_local_id");
            } else {
                setupWaitTitle(response.waitingComment,response.eta,response.qc);
            }
        }
    }

    private void setupWaitTitle(String waitingComment, long eta, long qc) {
        if (ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 4) != null) {
             ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 4).accessFunc(4, new Object[]{waitingComment, eta, qc}, this);
             return;
        }
        // The long or short threshold for eta is decided by PollingManager.
        boolean isLongTimeWait =  PollingManager.isLongTimeWait(eta);
        // 长等短等
        SpannableString spannableString = getWaitingTip(waitingComment, qc, eta);
        boolean isRentalCarEBK = presenter.isRentalCarEBK();

        // A templated tip wins; the long description is used only for a long wait when
        // isRentalCarEBK is false.
        if (spannableString != null) {
            if (waitingTitle != null)
                waitingTitle.setText(spannableString);
            if (waitingDesc != null) {
                waitDesc = (isLongTimeWait && !isRentalCarEBK) ? WAIT_DESC_LONG : WAIT_DESC_SHORT;
                waitingDesc.setText(waitDesc);
            }
        } else {
            if (isRentalCarEBK) {//排队模式
                if (waitingTitle != null) {
                    // The highlight covers just the qc digits, for example qc 3 colours the range
                    // [6, 7).
                    SpannableString spannableTitle = new SpannableString(WAIT_TITLE_START_QC + qc + WAIT_TITLE_END_QC);
                    spannableTitle.setSpan(new ForegroundColorSpan(0xff0086f6), WAIT_TITLE_START_QC.length(), WAIT_TITLE_START_QC.length() + String.valueOf(qc).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    waitingTitle.setText(spannableTitle);
                }
                if (waitingDesc != null) waitingDesc.setText(WAIT_DESC_QC);
            } else {
                // Rounds up to whole minutes, treating eta as seconds: 125 gives 2 + 1 = 3, while
                // 120 gives 2.
                long minuteV = eta / 60 + (eta % 60 > 0 ? 1 : 0);
                // 普通的长短等待
                if (isLongTimeWait) {
                    waitTitleStart = WAIT_TITLE_START_LONG;
                    waitTitleEnd = WAIT_TITLE_END_LONG;
                    waitDesc = WAIT_DESC_LONG;
                    // A long wait always shows 15 minutes, whatever the actual eta.
                    minuteV = 15;
                } else {
                    waitTitleStart = WAIT_TITLE_START_SHORT;
                    waitTitleEnd = WAIT_TITLE_END_SHORT;
                    waitDesc = WAIT_DESC_SHORT;
                }
                // When eta is zero or negative, minuteV is not positive and both views keep their
                // previous text.
                if (minuteV > 0) {
                    if (waitingTitle != null){
                        SpannableString waitTitle = new SpannableString(waitTitleStart + minuteV+waitTitleEnd);
                        try {
                            // Colours only the minute digits; a short wait with eta 125 builds the
                            // title with "3" at index 11, giving the span [11, 12).
                            waitTitle.setSpan(new ForegroundColorSpan(0xff0086f6), waitTitleStart.length(), waitTitleStart.length() + String.valueOf(minuteV).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        waitingTitle.setText(waitTitle);
                    }
                    if (waitingDesc != null) waitingDesc.setText(waitDesc);
                }
            }
        }
    }


    /**
     * Static and stateless, so the delegate guard passes null as the receiver. It returns null
     * when the comment is empty, or when eta is zero or less, because destString then stays empty.
     * Otherwise it fills the ${qct} and ${ewt} placeholders and highlights their values.
     */
    public static SpannableString getWaitingTip(String waitComment, long qc, long eta) {
        if (ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 5) != null) {
             return (SpannableString) ASMUtils.getInterface("cb97b6aed679fd4f93525df5f77b4db3", 5).accessFunc(5, new Object[]{waitComment, qc, eta}, null);
        }
        SpannableString spanString = null;
        if (TextUtils.isEmpty(waitComment)) return spanString;
        long qcV = qc;
        // Same ceiling-to-minutes rounding as setupWaitTitle, so the tip and the fallback title
        // agree.
        long ewtV = eta / 60 + (eta % 60 > 0 ? 1 : 0);
        // 等待时间和排队人数高亮
        String destString = "";
        int ewtStart = -1, ewtEnd = -1, qctStart = -1, qctEnd = -1;
        if (!TextUtils.isEmpty(waitComment) && eta > 0) {
            int queueFlagStart = waitComment.indexOf("${qct}");
            int waitingFlagStart = waitComment.indexOf("${ewt}");
            // The first placeholder to be replaced shifts the later one, so only the later index
            // is read again after the first replacement. For example, "${qct} ahead, ${ewt} min"
            // with qc 4 and eta 130 becomes "4 ahead, 3 min" with spans [0, 1) and [9, 10).
            if (queueFlagStart < waitingFlagStart) {
                destString = waitComment.replace("${qct}", String.valueOf(qcV));
                waitingFlagStart = destString.indexOf("${ewt}");
                destString = destString.replace("${ewt}", String.valueOf(ewtV));

            } else {

                // Also covers a missing ${qct}: its index stays -1, so no queue highlight is
                // added; when both are missing the text comes back with no spans.
                destString = waitComment.replace("${ewt}", String.valueOf(ewtV));
                queueFlagStart = destString.indexOf("${qct}");
                destString = destString.replace("${qct}", String.valueOf(qcV));

            }

            // replace fills every occurrence of a placeholder, but only the first occurrence of
            // each gets a highlight span.
            ewtStart = waitingFlagStart;
            ewtEnd = ewtStart + String.valueOf(ewtV).length();
            qctStart = queueFlagStart;
            qctEnd = qctStart + String.valueOf(qcV).length();
        }
        if (!TextUtils.isEmpty(destString)) {
            spanString = new SpannableString(destString);
        }

        if (spanString != null) {
            // A negative start means that placeholder was absent, so no span is set for it.
            if (qctStart >= 0) {
                spanString.setSpan(new ForegroundColorSpan(0xff0086f6), qctStart, qctEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (ewtStart >= 0) {
                spanString.setSpan(new ForegroundColorSpan(0xff0086f6), ewtStart, ewtEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }
}
