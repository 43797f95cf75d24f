/*
 * Renders an AI question-and-answer chat message from the JSON content of a custom message,
 * building answer rows, an optional FAQ action, a like area and a source tag. getQaModel parses
 * the content's "ext" object into a ChatQAMessageModel and stores it in a static map keyed by
 * message id, so a rebind of the same message reuses the model. setData reads qaModel, which only
 * getQaModel assigns, so getQaModel must run for the same message before setData's own body. The
 * like status is stored in the message JSON under ext.like_status, and sendEvaluate either posts
 * an unlike event or sends an evaluation request.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatQADecorate;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.viewmodel.events.ActionQAUnlikeEvent;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.EvaluateRobotAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for AI answer messages, parameterised on the model that getQaModel returns.
 */
public class ChatUserQAMessageHolder extends ChatBaseFaqHolder<ChatQAMessageModel> {

    public static final int ITEMS_PER_PAGE = 8;

    /**
     * Shared by every holder instance and keyed by message id; it is null until the first parse
     * and again after clearCacheModels. A null model is stored too, so a key can be present with a
     * null value, and that message is then parsed again on the next bind.
     */
    private static Map<String, ChatQAMessageModel> cacheModel;

    private Context context;
    private LayoutInflater inflate;

    private IMTextView qaListTitle;
    private LinearLayout likeLayout;
    private IMTextView answerSource;
    private LinearLayout answerLayout;

    private View faqDivider;
    private IMTextView faqAction;


    /**
     * Model of the message currently bound; getQaModel sets it to null first, so a failed parse
     * never leaves the previous message's model in place.
     */
    private ChatQAMessageModel qaModel;
    /**
     * The "title" field of the content JSON, used as plain text when there is no model or no
     * answers.
     */
    private String messageTitle;
    private IMCustomMessage messageContent;
    /**
     * Container chosen by getLikeLayout, which is the base class's layout in the like test and
     * likeLayout otherwise.
     */
    private ViewGroup likeViewGroup;

    public ChatUserQAMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        this.context = context;
        inflate = LayoutInflater.from(context);

        qaListTitle = itemView.findViewById(R.id.chat_qa_list_title);
        likeLayout = itemView.findViewById(R.id.chat_qa_like_layout);
        answerSource = itemView.findViewById(R.id.chat_qa_answer_source);
        answerLayout = itemView.findViewById(R.id.chat_qa_answers);

        faqDivider = itemView.findViewById(R.id.chat_qa_faq_divider);
        faqAction = itemView.findViewById(R.id.chat_qa_faq_action);
    }

    @Override
    protected ChatQAMessageModel getQaModel(ImkitChatMessage message, IMCustomMessage messageContent) {
        // Each method except the constructor first asks ASMUtils for a replacement; if one is
        // returned, it receives the call and its arguments, and the method's own body is skipped.
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 1) != null) {
            return (ChatQAMessageModel) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 1).accessFunc(1, new Object[]{message, messageContent}, this);
        }
        // The holder is recycled and rows are only ever appended, so both containers are emptied
        // here before anything else is added for the new message.
        this.qaModel = null;
        likeViewGroup = getLikeLayout();
        answerLayout.removeAllViews();
        likeViewGroup.removeAllViews();

        this.message = message;
        isGroupChat = this.message.isGroupChat();
        this.messageContent = messageContent;
        // A null content returns before the fallback block at the end, so qaVP, guessTitle and the
        // list title keep whatever visibility they had.
        if (null == this.messageContent) {
            return qaModel;
        }

        String jsonData = this.messageContent.getContent();
        try {
            // Malformed content throws JSONException, which is caught below; qaModel then stays
            // null and the plain-title fallback runs.
            JSONObject jsonObject = new JSONObject(jsonData);
            messageTitle = jsonObject.optString("title");


            // On a hit, the parse side effects below (token update, ask-more flag, hotel event) do
            // not run again; they happen once per message id until the cache is cleared.
            if (null != cacheModel && cacheModel.containsKey(message.getMessageId())) {
                qaModel = cacheModel.get(message.getMessageId());
                if (null != this.qaModel) {
                    if (qaModel.imagesUrl != null) {
                        // image urls are added again while the answer views are rebuilt
                        qaModel.imagesUrl.clear();
                    }
                }
                LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "hasCache, msgId = " + message.getMessageId());
            }

            if (null == this.qaModel) {
                // Fresh parse of the "ext" object; a cached null entry also ends up here.
                qaModel = ChatQAMessageModel.parseJson(BaseContextUtil.getApplicationContext(), this.message, presenter, jsonObject.optJSONObject("ext"));
                LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "parseModel, msgId = " + message.getMessageId());
                if (null == cacheModel) {
                    cacheModel = new HashMap<>();
                }
                if (null != qaModel) {
                    // The ask-more flag is taken from the presenter at parse time only, so a
                    // cached model keeps the value it had when first parsed.
                    presenter.updateAIToken(qaModel.aiToken, qaModel.thirdPartyToken);
                    qaModel.showAskMoreButton = presenter.checkStayOnQStatus();

                    // A menu list outside the like test marks the answer as leisure, and setData
                    // then hides the like view.
                    if (!isLikeTest() && !Utils.emptyList(qaModel.menuList)) {
                        qaModel.isLeisure = true;
                    }

                    // only messages received over TCP trigger the hotel recommendation
                    if (message.getFromTCP() == 1 && qaModel.hasRecommendation
                            && !TextUtils.isEmpty(qaModel.recUrl) && !TextUtils.isEmpty(qaModel.recParam)) {
                        EventBusManager.post(new ActionAIRecHotel(message.getPartnerJId(), qaModel.recUrl, qaModel.recParam, true, true));
                    }
                }
                // Written even when parsing gave null, which is why a cache hit can still return a
                // null model.
                cacheModel.put(message.getMessageId(), this.qaModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // no model: show only the plain title
        if (null == this.qaModel) {
            // Hides the base class's question pager and guess title so that only the title row
            // appended to the emptied answer layout shows.
            qaVP.setVisibility(View.GONE);
            guessTitle.setVisibility(View.GONE);
            qaListTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(messageTitle)) {
                View titleView = createTextView(new SpannableString(messageTitle));
                if (null != titleView) {
                    answerLayout.addView(titleView);
                }
            }
        }

        return qaModel;
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 2) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 2).accessFunc(2, new Object[]{message, messageContent}, this);
            return;
        }
        // Start time for the render duration logged at the end.
        long befTime = System.currentTimeMillis();

        super.setData(message, messageContent);

        // No model: getQaModel has already added the plain title, so this only hides the FAQ row
        // and stops.
        if (null == qaModel) {
            faqDivider.setVisibility(View.GONE);
            faqAction.setVisibility(View.GONE);
            return;
        }

        // Hands the model's agent source to the base class's subPassStr.
        subPassStr = qaModel.aiAgentSource;

        if (TextUtils.isEmpty(qaModel.qasTitle)) {
            qaListTitle.setVisibility(View.GONE);
        } else {
            qaListTitle.setVisibility(View.VISIBLE);
            qaListTitle.setText(qaModel.qasTitle);
        }

        // True when any button or question list will show. It only decides whether the title is
        // used as a fallback: with no answers, a non-empty title and a question list of size 2,
        // the title is not added.
        boolean hasTransfer = (qaModel.showAgentTransferButton || qaModel.showOrderButton || qaModel.showAskMoreButton)
                || (qaModel.qasList != null && qaModel.qasList.size() > 0);

        // A non-empty passThrough shows the FAQ action, which also counts as other content and so
        // suppresses the title fallback.
        if (!TextUtils.isEmpty(qaModel.passThrough)) {
            faqDivider.setVisibility(View.VISIBLE);
            faqAction.setVisibility(View.VISIBLE);
            faqAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("9b5b8f2829772a6d1eb62598d99c4282", 1) != null) {
                        ASMUtils.getInterface("9b5b8f2829772a6d1eb62598d99c4282", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The listener reads the holder's qaModel field when it is clicked, and it
                    // sends the button's own text as the FAQ question.
                    AIMsgModel aiMsgModel = new AIMsgModel();
                    aiMsgModel.currentQAIToken = qaModel.aiToken;
                    aiMsgModel.currentQTPToken = qaModel.thirdPartyToken;
                    aiMsgModel.questionKey = "FAQ";
                    aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
                    aiMsgModel.questionValue = faqAction.getText().toString();

                    EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.COM_FAQ));
                }
            });

            hasTransfer = true;
        } else {
            faqDivider.setVisibility(View.GONE);
            faqAction.setVisibility(View.GONE);
        }


        // No answer parts: at most the title is shown, and the like and source views are hidden.
        if (null == qaModel.wholeAnswers || qaModel.wholeAnswers.size() <= 0) {

            if (TextUtils.isEmpty(messageTitle)) {
                answerLayout.setVisibility(View.GONE);
            } else {
                if (!hasTransfer) {
                    answerLayout.setVisibility(View.VISIBLE);

                    View titleView = createTextView(new SpannableString(messageTitle));
                    if (titleView != null) {
                        answerLayout.addView(titleView);
                    }
                }
            }
            likeViewGroup.setVisibility(View.GONE);
            answerSource.setVisibility(View.GONE);

        } else {

            // Image parts become image views, which also records their URL; text parts are added
            // only when non-empty; null parts and empty results add nothing.
            for (ChatQAMessageModel.Answer partAnswer : qaModel.wholeAnswers) {
                if (partAnswer == null) continue;
                View tmpView = null;
                if (partAnswer.type == ChatQADecorate.DCType.IMAGE) {
                    tmpView = createImageView(partAnswer.imgUrl);
                } else if (partAnswer.partAnswer != null && !TextUtils.isEmpty(partAnswer.partAnswer.toString())) {
                    tmpView = createTextView(partAnswer.partAnswer);
                }

                if (tmpView != null) {
                    answerLayout.addView(tmpView);
                }
            }



            // likeViewGroup was emptied in getQaModel, so each bind adds exactly one like view.
            if (!qaModel.isLeisure) {
                likeViewGroup.addView(createLikeView(context, message));
                likeViewGroup.setVisibility(View.VISIBLE);
            } else {
                likeViewGroup.setVisibility(View.GONE);
            }

            // answers not from Ctrip show their source tag
            if (qaModel.aiFromCtrip) {
                answerSource.setVisibility(View.GONE);
            } else {

                // Falls back to an empty tag when the presenter has no special nick config.
                String strAnswerSource = "";

                SpecialNickConfig.SpecialNickModel nickModel = presenter.specializeMsgSenderNick();
                if (null != nickModel) {
                    strAnswerSource = nickModel.sourceTag;
                }

                answerSource.setText(strAnswerSource);
                answerSource.setVisibility(View.VISIBLE);
            }
            answerLayout.setVisibility(View.VISIBLE);


        }

        // Elapsed milliseconds of this bind, written to the debug log.
        long milli = System.currentTimeMillis() - befTime;
        LogUtil.d("ChatQAMessageSetData", "time = " + milli);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 3) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 3).accessFunc(3, new Object[0], this);
        }
        // The only long-press action for this message type is delete.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 4) != null) {
            return (int) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 4).accessFunc(4, new Object[0], this);
        }
        // isSelf selects the right-aligned layout and otherwise the left-aligned one.
        return isSelf ? R.layout.imkit_chat_item_qa_right : R.layout.imkit_chat_item_qa_left;
    }

    @Override
    protected void sendQaQuestion(AIMsgModel aiMsgModel) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 5) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 5).accessFunc(5, new Object[]{aiMsgModel}, this);
            return;
        }

        // Questions picked inside the answer go out as the same event type and source as the FAQ
        // action.
        EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.COM_FAQ));
    }

    private View createTextView(Spannable textContent) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 6) != null) {
            return (View) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 6).accessFunc(6, new Object[]{textContent}, this);
        }
        // Callers check for null and add nothing in that case.
        if (null == textContent) {
            return null;
        }
        // Inflated without a parent, then added to answerLayout by the caller; the link movement
        // method makes spans in the answer clickable.
        IMTextView textView = (IMTextView) inflate.inflate(R.layout.imkit_chat_item_ai_item_text, null);
        textView.setText(textContent);
        textView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
        return textView;
    }

    private View createImageView(final String imageUrl) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 7) != null) {
            return (View) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 7).accessFunc(7, new Object[]{imageUrl}, this);
        }
        // An empty URL yields no view and does not register the URL.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        // Records the URL in rendering order so that a tap can open the image browser at this
        // image's index; this is why getQaModel clears imagesUrl on a cache hit.
        qaModel.addImageUrl(imageUrl);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Full width and 170dp high, with 1.5dp of padding above and below.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 170)));
        int paddingPx = DensityUtils.dp2px(context, 1.5);
        imageView.setPadding(0, paddingPx, 0, paddingPx);
        imageView.setBackgroundColor(0xFFFEFEFE);
        IMImageLoaderUtil.displayCommonImg(imageUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("f3abadd65d7971baff9d8840189aa5f4", 1) != null) {
                    ASMUtils.getInterface("f3abadd65d7971baff9d8840189aa5f4", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // indexOf gives the first match, so when the same URL appears twice both images
                // open at the first position.
                if (null != qaModel && null != qaModel.imagesUrl && qaModel.imagesUrl.size() > 0) {
                    presenter.browseImages(v, qaModel.imagesUrl, qaModel.imagesUrl.indexOf(imageUrl));
                }
            }
        });
        return imageView;
    }

    public static void clearCacheModels() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 8) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 8).accessFunc(8, new Object[0], null);
            return;
        }
        // After this, the next bind of any message parses again and repeats the token update and
        // any hotel recommendation event.
        if (null != cacheModel) {
            cacheModel.clear();
            cacheModel = null;
        }
    }

    @Override
    protected boolean loadLikeStatus(IMMessage message) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 9) != null) {
            return (boolean) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 9).accessFunc(9, new Object[]{message}, this);
        }
        // Returns true only when the content is an IMCustomMessage whose JSON parses and whose
        // "ext" has like_status. Example: content {"ext":{}} returns false and sets itemLikeStatus
        // to 0.
        boolean flag = false;
        IMMessageContent content = message.getContent();
        if (null != content && content instanceof IMCustomMessage) {
            flag = true;
            IMCustomMessage customMessage = (IMCustomMessage) content;
            String contentData = customMessage.getContent();
            try {
                JSONObject contentJson = new JSONObject(contentData);
                JSONObject extJson = contentJson.optJSONObject("ext");
                if (null != extJson && extJson.has("like_status")) {
                    // optInt gives 0 when the value is not a number.
                    itemLikeStatus = extJson.optInt("like_status", 0);
                } else {
                    flag = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                flag = false;
            }
        }

        if (!flag) {
            itemLikeStatus = 0;
        }
        return flag;
    }

    private boolean hasRun = false;

    private boolean searchInDB(IMMessage message) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 10) != null) {
            return (boolean) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 10).accessFunc(10, new Object[]{message}, this);
        }
        // Reads the stored copy of the message by id, since the like status is kept in its content
        // JSON.
        IMMessage thisMsg = IMConversationManager.instance().searchLocalMsgById(message.getMessageId());
        hasRun = true;
        // Not stored locally: the status is treated as 0 and not found.
        if (null == thisMsg) {
            itemLikeStatus = 0;
            return false;
        }

        return loadLikeStatus(thisMsg);
    }

    @Override
    protected boolean saveLikeStatus(IMMessage message, final int likeStatus) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 11) != null) {
            return (boolean) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 11).accessFunc(11, new Object[]{message, likeStatus}, this);
        }
        // Non-custom content returns false without calling the base save.
        boolean flag = false;
        IMMessageContent content = message.getContent();

        if (null != content && content instanceof IMCustomMessage) {
            IMCustomMessage customMessage = (IMCustomMessage) content;
            String contentData = customMessage.getContent();
            try {
                JSONObject contentJson = new JSONObject(contentData);
                JSONObject extJson = contentJson.optJSONObject("ext");
                // Creates "ext" when it is missing, so the status can still be saved.
                if (null == extJson) {
                    extJson = new JSONObject();
                }
                extJson.put("like_status", likeStatus);
                contentJson.put("ext", extJson);

                // Rewrites the message content in place before the base class saves it; a JSON
                // error returns false before that save.
                customMessage.setContent(contentJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            flag = super.saveLikeStatus(message, likeStatus);
        }

        return flag;
    }

    @Override
    protected void logLikeAction(final IMMessage message, final int thumbAction) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 12) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 12).accessFunc(12, new Object[]{message, thumbAction}, this);
            return;
        }
        // Runs on the network thread. The model is captured when the like is logged, so a rebind
        // in between does not change the logged token.
        final ChatQAMessageModel likedModel = qaModel;
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("90b4d7638e04846133688324917a789f", 1) != null) {
                    ASMUtils.getInterface("90b4d7638e04846133688324917a789f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // abversion is added only in the like test.
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("bizType", message.getBizType());
                logMap.put("messageid", message.getMessageId());
                logMap.put("thumbAction", thumbAction);
                logMap.put("aiToken", likedModel.aiToken);
                if (isLikeTest()) {
                    logMap.put("abversion", presenter.getView().getQATestResult());
                }
                CtripActionLogUtil.logCode("c_implus_aianswermsg_thumb_action", logMap);
            }
        });
    }

    @Override
    protected void sendEvaluate(boolean like) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 13) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 13).accessFunc(13, new Object[]{new Byte(like ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A dislike under test C posts an unlike event and sends no request; every other case
        // sends an evaluation request.
        if (!like && isQATestC()) {
            EventBusManager.post(new ActionQAUnlikeEvent(chatId, "robotuseless"));
        } else {
            // Tells the evaluation which answer it covers: ctype "ORD" with the model's answerOrd
            // as a string.
            com.alibaba.fastjson.JSONObject extContent = new com.alibaba.fastjson.JSONObject();
            extContent.put("ctype", "ORD");
            extContent.put("cid", String.valueOf(qaModel.answerOrd));

            IMHttpClientManager.instance().sendRequest(new EvaluateRobotAPI.EvaluateRobotRequest(chatId, message.getBizType(), like, message.getMessageId(), message.getThreadId(), extContent), EvaluateRobotAPI.EvaluateRobotResponse.class, new IMResultCallBack<EvaluateRobotAPI.EvaluateRobotResponse>() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, EvaluateRobotAPI.EvaluateRobotResponse evaluateRobotResponse, Exception e) {
                    if (ASMUtils.getInterface("f9acf844551f6d18655d8c5dca2aa6d1", 1) != null) {
                        ASMUtils.getInterface("f9acf844551f6d18655d8c5dca2aa6d1", 1).accessFunc(1, new Object[]{errorCode, evaluateRobotResponse, e}, this);
                        return;
                    }
                    // The session id is updated only on SUCCESS with a non-null response and
                    // status whose code is 0; any other result is ignored.
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                        if (null != evaluateRobotResponse && null != evaluateRobotResponse.status) {
                            if (evaluateRobotResponse.status.code == 0) {
                                presenter.getView().updateSessionId(evaluateRobotResponse.sessionId);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public ViewGroup getLikeLayout() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 14) != null) {
            return (ViewGroup) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 14).accessFunc(14, new Object[0], this);
        }
        // Must match the container that setData fills, since getQaModel empties this same one.
        return isLikeTest() ? super.getLikeLayout() : likeLayout;
    }


}
