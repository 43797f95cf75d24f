/*
 * Turns one AI question-and-answer chat message's JSON into a view model that the chat screen
 * reads through the ChatFaqImp getters. parseJson fills the public fields in this order: tokens
 * and flags, the optional recommendation request, the suggested-question block (split into menu
 * entries and plain questions, plus a page count and list height), and finally the answer
 * segments. A non-empty decorate array takes priority over the plain "answer" string. parseAnswers
 * and parseAnswer turn each decorate into an Answer whose Spannable carries clickable or coloured
 * spans, placed by a running character offset. Span clicks branch on clickUrl and clickType, and
 * most branches report the click through logAIAnswer on the network thread.
 */
package ctrip.android.imkit.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The getters required by ChatFaqImp return the fields below directly, so callers share these
 * lists with the model instead of receiving copies.
 */
public class ChatQAMessageModel implements ChatFaqImp {
    protected ChatDetailContact.IPresenter presenter = null;
    /**
     * Used only by the click handlers and by logAIAnswer, which substitute empty ids when it is
     * null.
     */
    public ImkitChatMessage currentMsg;
    public String passThrough;
    public String aiToken;
    public String thirdPartyToken;
    public String aiAgentSource;
    /**
     * True when aiAgentSource is empty or equals the fixed source name, ignoring case.
     */
    public boolean aiFromCtrip;
    /**
     * Parsed from the "oid" entry inside the aiToken JSON and passed to callBUOnAIMsg; stays 0
     * when the token, the entry or the number is missing.
     */
    public long answerOrd;

    // for fetch questionList
    public String qasTitle;
    public String recUrl;
    public String recParam;
    public List<AIQModel> qasList;
    public List<AIQModel> menuList;
    /**
     * parseJson does not set this flag or showOrderButton, so both stay false unless a caller
     * assigns them.
     */
    public boolean showAskMoreButton;
    public boolean showAgentTransferButton;
    public boolean showOrderButton;
    /**
     * Height in pixels for the suggested-question grid, laid out as two questions per row; stays 0
     * when there are no questions.
     */
    public int qaViewHeight;
    /**
     * Number of 8-question pages; keeps its default of 1 when there are no questions.
     */
    public int pageNum = 1;
    public boolean hasRecommendation;
    public boolean isLeisure;

    // 解析后的回答片段
    public List<Answer> wholeAnswers = new ArrayList<>();

    // 图片地址列表
    public List<String> imagesUrl;


    /**
     * Returns null only for a null jsonObject. context must be non-null whenever the message
     * contains questions, because it supplies the dimensions used for the grid height. presenter
     * may be null, because the click handlers check for it.
     */
    public static ChatQAMessageModel parseJson(Context context, ImkitChatMessage currentMsg, ChatDetailContact.IPresenter presenter, org.json.JSONObject jsonObject) {
        // When ASMUtils has a replacement registered for this method, the call goes to that
        // replacement and the body below is skipped; every method and callback here starts with
        // the same check.
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 10) != null) {
            return (ChatQAMessageModel) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 10).accessFunc(10, new Object[]{context, currentMsg, presenter, jsonObject}, null);
        }
        if (jsonObject == null) {
            return null;
        }
        ChatQAMessageModel model = new ChatQAMessageModel();
        model.currentMsg = currentMsg;
        model.presenter = presenter;

        // Only a "suggest" value of 2 turns on the agent transfer button; a missing key reads as
        // 0, which leaves it off.
        model.showAgentTransferButton = jsonObject.optInt("suggest", 0) == 2;
        model.passThrough = jsonObject.optString("passThrough");
        model.aiToken = jsonObject.optString("aiToken");
        // JSON keys match case exactly, so the key must be spelled with a lowercase 't' in "token"
        // as written here.
        model.thirdPartyToken = jsonObject.optString("thirdPartytoken");

        model.aiAgentSource = jsonObject.optString("aiAgentSource");
        model.aiFromCtrip = (TextUtils.isEmpty(model.aiAgentSource) || StringUtil.equalsIgnoreCase(model.aiAgentSource, "CTRIP"));
        model.isLeisure = jsonObject.optBoolean("leisure");
        model.hasRecommendation = jsonObject.optBoolean("hasRecommendation");
        // The value of "recRequest" is JSON text stored in a string, so it is parsed a second
        // time. When the key is absent, optString yields "", which the JSONObject constructor
        // rejects; the caught exception leaves recUrl and recParam null.
        if (model.hasRecommendation) {
            String recRequestJson = jsonObject.optString("recRequest");
            try {
                org.json.JSONObject recRequest = new org.json.JSONObject(recRequestJson);
                model.recUrl = recRequest.optString("url");
                model.recParam = recRequest.optString("params");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(model.aiToken)) {
            // aiToken is itself JSON text. Long.valueOf throws NumberFormatException for a missing
            // (null) oid as well as for non-numeric text, and in both cases answerOrd stays 0.
            com.alibaba.fastjson.JSONObject tokenObj = com.alibaba.fastjson.JSONObject.parseObject(model.aiToken);
            if (tokenObj != null) {
                String oid = tokenObj.getString("oid");
                try {
                    model.answerOrd = Long.valueOf(oid);
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }
            }
        }
        org.json.JSONObject questionJson = jsonObject.optJSONObject("question");
        if (questionJson != null) {
            model.qasTitle = questionJson.optString("title");
            org.json.JSONArray questionListArray = questionJson.optJSONArray("questionList");
            // A non-empty "questionList" of structured entries is preferred. Otherwise the flat
            // "questions" strings are read, paired by index with "qGuids".
            if (questionListArray == null || questionListArray.length() <= 0) {
                org.json.JSONArray questionsArray = questionJson.optJSONArray("questions");
                org.json.JSONArray qGuidsArray = questionJson.optJSONArray("qGuids");
                if (questionsArray != null && questionsArray.length() > 0) {
                    model.qasList = new ArrayList<>();
                    // In this branch menuList stays empty, because none of the flat questions is
                    // marked as a menu entry.
                    model.menuList = new ArrayList<>();
                    for (int i = 0; i < questionsArray.length(); i++) {
                        AIQModel qmodel = new AIQModel();
                        // Each flat question is treated as a leaf. If qGuids is shorter, the
                        // questions beyond its length get no relationGuid.
                        qmodel.isleaf = true;
                        qmodel.questionStr = questionsArray.optString(i);
                        if (qGuidsArray != null && qGuidsArray.length() > i) {
                            qmodel.relationGuid = qGuidsArray.optString(i);
                        }
                        model.qasList.add(qmodel);
                    }
                }
            } else {
                // Converts the org.json array to its string form and reparses it, so that fastjson
                // can bind each element to AIQModel.
                com.alibaba.fastjson.JSONArray aiQmoduleArray = com.alibaba.fastjson.JSONArray.parseArray(questionListArray.toString());
                if (aiQmoduleArray != null) {
                    model.qasList = JSON.parseArray(aiQmoduleArray.toString(), AIQModel.class);
                    if (!Utils.emptyList(model.qasList)) {
                        model.menuList = new ArrayList<>();
                        Iterator it = model.qasList.iterator();
                        // The scan stops at the first null element, so entries after a null are
                        // never checked for the "menu" category.
                        while (true) {
                            if (it.hasNext()) {
                                AIQModel aiqModel = (AIQModel) it.next();
                                if (aiqModel == null) {
                                    break;
                                }
                                if (TextUtils.equals(aiqModel.category, "menu")) {
                                    model.menuList.add(aiqModel);
                                }
                            } else {
                                break;
                            }
                        }
                        // Moves the menu entries out of qasList, so the two lists do not share
                        // elements.
                        model.qasList.removeAll(model.menuList);
                    }
                }
            }
            if (model.qasList != null && model.qasList.size() > 0) {
                // Ceiling of size / 8. For example, 17 questions give 2 + 1 = 3 pages, and 16 give
                // 2 + 0 = 2.
                model.pageNum = (model.qasList.size() / 8) + (model.qasList.size() % 8 != 0 ? 1 : 0);
                // A full page shows 4 rows of two questions, with 3 gaps between the rows.
                model.qaViewHeight = (context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * 4) + (context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * 3);
                if (model.qasList.size() / 8 < 1) {
                    // With fewer than 8 questions only the rows needed are counted, at two per row
                    // rounded up. For example, 5 questions give 5/2 + 5%2 = 2 + 1 = 3 rows, so the
                    // height is 3 row heights plus 2 gaps.
                    int page = (model.qasList.size() % 8) / 2 + (model.qasList.size() % 2);
                    model.qaViewHeight = (context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * page) + (context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * (page - 1));
                }
            }
        }

        //解析数据
        List<ChatQADecorate> decorateList = ChatQADecorate.flattenAndSeparateAnswers(jsonObject.optJSONArray("decorates"));
        // AI会返回decorate结构的数据，优先级比answer高
        if (decorateList != null && decorateList.size() > 0) {
            // Called only with a non-empty list, so the null that parseAnswers returns for empty
            // input never reaches wholeAnswers.
            model.wholeAnswers = model.parseAnswers(decorateList);
        } else {
            // With no decorates and an empty "answer", wholeAnswers stays empty.
            String answer = jsonObject.optString("answer");
            if (!TextUtils.isEmpty(answer)) {
                Answer part = new Answer();
                // Plain answers are stored as TEXT with no spans.
                part.type = ChatQADecorate.DCType.TEXT;
                part.partAnswer = new SpannableString(answer);
                model.wholeAnswers.add(part);
            }
        }

        return model;
    }

    /**
     * Produces one Answer per top-level decorate. The Spannable starts as that decorate's full
     * text, and parseAnswer then lays spans over it. Returns null for null or empty input.
     */
    private List<Answer> parseAnswers(List<ChatQADecorate> decorates) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 11) != null) {
            return (List<Answer>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 11).accessFunc(11, new Object[]{decorates}, this);
        }
        if (decorates == null || decorates.size() <= 0) {
            return null;
        }
        List<Answer> answers = new ArrayList<>();
        for (ChatQADecorate decorate : decorates) {
            Answer answer = new Answer();
            answer.type = decorate.dcType;
            answer.partAnswer = new SpannableString(decorate.text);
            parseAnswer(answer, decorate);
            answers.add(answer);
        }
        return answers;
    }

    /**
     * Spans are placed by position alone. Each leaf decorate is taken to cover the next
     * text.length() characters starting at answer.spannableIndex, so child texts must appear in
     * order and back to back within the top-level text. The priority is clickUrl first, then
     * highLightColor, then recursion into child decorates.
     */
    private void parseAnswer(final Answer answer, final ChatQADecorate decorate) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 12) != null) {
            ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 12).accessFunc(12, new Object[]{answer, decorate}, this);
            return;
        }
        if (decorate == null || answer == null) {
            return;
        }
        // For an image decorate, clickUrl holds the image address. No span is added and the offset
        // does not move.
        if (decorate.dcType == ChatQADecorate.DCType.IMAGE) {
            answer.imgUrl = decorate.clickUrl;
            return;
        }
        // parseAnswers has normally set this already; the fallback covers calls made with a fresh
        // Answer.
        if (answer.partAnswer == null) {
            answer.partAnswer = new SpannableString(decorate.text);
        }
        // Skips a decorate whose span would run past the end of the text, without advancing the
        // offset. For example, with text length 10, offset 8 and a decorate text of length 4, 8 +
        // 4 = 12 > 10, so the decorate is dropped and the next sibling still starts at offset 8.
        if (answer.partAnswer.toString().length() < answer.spannableIndex + decorate.text.length()) {
            return;
        }
        if (!TextUtils.isEmpty(decorate.clickUrl)) {
            ChatClickableSpan clickableSpan = new ChatClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("ea57f4fcf78142d718ca4d1ed35d00fb", 1) != null) {
                        ASMUtils.getInterface("ea57f4fcf78142d718ca4d1ed35d00fb", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // "SwitchAgent" is tested before clickType, so it wins whatever clickType
                    // holds.
                    if (TextUtils.equals(decorate.clickUrl, "SwitchAgent")) {
                        // Builds the agent-transfer question from the current tokens and posts it
                        // on the event bus as a COM_FAQ question.
                        AIMsgModel model = new AIMsgModel();
                        model.currentQAIToken = ChatQAMessageModel.this.aiToken;
                        model.currentQTPToken = ChatQAMessageModel.this.thirdPartyToken;
                        model.questionKey = "AGENT";
                        model.questionValue = "转人工";
                        model.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(model.questionKey);
                        EventBusManager.post(new AIChatQuestionEvent(model, AIChatQuestionEvent.QSource.COM_FAQ));
                        ChatQAMessageModel.this.logAIAnswer("agent");
                    } else if (decorate.clickType == 1) {
                        ChatH5Util.openUrl(v.getContext(), decorate.clickUrl, null);
                        ChatQAMessageModel.this.logAIAnswer("link");
                    } else if (decorate.clickType == 2) {
                        Utils.makeEmail(v.getContext(), decorate.clickUrl);
                        ChatQAMessageModel.this.logAIAnswer("mail");
                    } else if (decorate.clickType == 3) {
                        // When currentMsg is null, the call receives empty message ids.
                        Utils.makeCall(v.getContext(), decorate.clickUrl, ChatQAMessageModel.this.currentMsg != null ? ChatQAMessageModel.this.currentMsg.getMessageId() : "", ChatQAMessageModel.this.currentMsg != null ? ChatQAMessageModel.this.currentMsg.getLocalId() : "");
                        ChatQAMessageModel.this.logAIAnswer("tel");
                    } else if (decorate.clickType == 4) {
                        // With no presenter a type-4 click does nothing and is not logged.
                        if (ChatQAMessageModel.this.presenter == null) {
                            return;
                        }
                        ChatQAMessageModel.this.presenter.getView().callBUOnAIMsg(decorate.clickUrl, ChatQAMessageModel.this.answerOrd);
                        ChatQAMessageModel.this.logAIAnswer("action");
                    } else if (decorate.clickType == 5 && ChatQAMessageModel.this.presenter != null) {
                        // The callback fires only on doAIAction's success paths: an empty cmdType,
                        // a confirm without a message, or the confirm dialog's right button. The
                        // tip and alert commands do not invoke it.
                        ChatQAMessageModel.doAIAction(ChatQAMessageModel.this.presenter.getView().getContext(), decorate.cmdType, decorate.cmdMsg, decorate.cmdOK, decorate.cmdCancel, new IMResultCallBack() {
                            @Override
                            public void onResult(IMResultCallBack.ErrorCode errorCode, Object object, Exception e) {
                                if (ASMUtils.getInterface("0f90a8bf0c0cfdd8136488701f332099", 1) != null) {
                                    ASMUtils.getInterface("0f90a8bf0c0cfdd8136488701f332099", 1).accessFunc(1, new Object[]{errorCode, object, e}, this);
                                    return;
                                }
                                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                    // Unlike type 4, this call also passes cmdSOAUrl.
                                    ChatQAMessageModel.this.presenter.getView().callBUOnAIMsg(decorate.clickUrl, ChatQAMessageModel.this.answerOrd, decorate.cmdSOAUrl);
                                }
                            }
                        });
                    }
                }
            });
            // Text inserted at either edge stays outside the span.
            answer.partAnswer.setSpan(clickableSpan, answer.spannableIndex, answer.spannableIndex + decorate.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moves the offset past this leaf so the next sibling's span starts right after it.
            answer.spannableIndex += decorate.text.length();
        } else if (!TextUtils.isEmpty(decorate.highLightColor)) {
            try {
                // Color.parseColor throws for strings it does not recognise. The catch leaves the
                // text uncoloured, but the offset still advances below.
                int color = Color.parseColor(decorate.highLightColor);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                answer.partAnswer.setSpan(foregroundColorSpan, answer.spannableIndex, answer.spannableIndex + decorate.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            answer.spannableIndex += decorate.text.length();
        } else {
            // A decorate with neither a link nor a colour recurses into its children, which
            // advance the offset themselves. The parent therefore returns without adding its own
            // length, which would count those characters twice.
            List<ChatQADecorate> subDecorates = decorate.decorates;
            if (subDecorates != null && subDecorates.size() > 0) {
                for (ChatQADecorate sub : subDecorates) {
                    parseAnswer(answer, sub);
                }
                return;
            }
            // A plain leaf with no children adds no span but still consumes its characters.
            answer.spannableIndex += decorate.text.length();
        }
    }

    /**
     * Creates the list on first use. Null and duplicate URLs are appended as given.
     */
    public void addImageUrl(String imgUrl) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 13) != null) {
            ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 13).accessFunc(13, new Object[]{imgUrl}, this);
            return;
        }
        if (imagesUrl == null) {
            imagesUrl = new ArrayList<>();
        }
        imagesUrl.add(imgUrl);
    }

    /**
     * One answer segment: either text with spans or an image address.
     */
    public static class Answer {
        public ChatQADecorate.DCType type;
        public Spannable partAnswer;
        /**
         * Set only for IMAGE segments.
         */
        public String imgUrl;
        /**
         * Offset into partAnswer where the next leaf decorate's span starts. It begins at 0 for
         * each Answer, and the outer class updates it even though it is private.
         */
        private int spannableIndex = 0;
    }

    @Override
    public String getAIToken() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 1) != null) {
            return (String) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 1).accessFunc(1, new Object[0], this);
        }
        return this.aiToken;
    }

    @Override
    public String getTPToken() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 2) != null) {
            return (String) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 2).accessFunc(2, new Object[0], this);
        }
        return this.thirdPartyToken;
    }

    /**
     * Excludes menu entries. Null when the message had no usable question list.
     */
    @Override
    public List<AIQModel> getQuestionList() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 3) != null) {
            return (List) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 3).accessFunc(3, new Object[0], this);
        }
        return this.qasList;
    }

    /**
     * Null when there was no question block or no structured questions, and empty when the flat
     * "questions" fallback was used.
     */
    @Override
    public List<AIQModel> getMenuList() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 4) != null) {
            return (List) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 4).accessFunc(4, new Object[0], this);
        }
        return this.menuList;
    }

    @Override
    public boolean showAskMoreButton() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return this.showAskMoreButton;
    }

    @Override
    public boolean showOrderButton() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 6).accessFunc(6, new Object[0], this)).booleanValue();
        }
        return this.showOrderButton;
    }
    
    @Override
    public boolean showAgentTransferButton() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }
        return this.showAgentTransferButton;
    }

    @Override
    public int getQaViewHeight() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 8) != null) {
            return ((Integer) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 8).accessFunc(8, new Object[0], this)).intValue();
        }
        return this.qaViewHeight;
    }

    @Override
    public int getQuestionPageNum() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 9) != null) {
            return ((Integer) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        return this.pageNum;
    }

    /**
     * Fields are read when the runnable runs on the network thread, not at the time of this call.
     * The callers pass the types "agent", "link", "mail", "tel" and "action".
     */
    protected void logAIAnswer(final String type) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 14) != null) {
            ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 14).accessFunc(14, new Object[]{type}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fcff9e78e435dae80f499253dd709f94", 1) != null) {
                    ASMUtils.getInterface("fcff9e78e435dae80f499253dd709f94", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> extra = new HashMap<>();
                // Missing message or presenter data is logged as empty strings.
                extra.put("bizType", ChatQAMessageModel.this.currentMsg != null ? ChatQAMessageModel.this.currentMsg.getBizType() : "");
                extra.put("messageid", ChatQAMessageModel.this.currentMsg != null ? ChatQAMessageModel.this.currentMsg.getMessageId() : "");
                extra.put("sessionid", ChatQAMessageModel.this.presenter != null ? ChatQAMessageModel.this.presenter.getSessionId() : "");
                extra.put("channel", "app");
                extra.put("type", type);
                extra.put("aiToken", ChatQAMessageModel.this.aiToken);
                CtripActionLogUtil.logCode("c_implus_aianswer", extra);
            }
        });
    }

    /**
     * Returns true when the command was handled, either by showing something or by reporting
     * success, and false for an unknown cmdType or for a tip or alert without a message. callBack
     * receives SUCCESS only on the paths that let the caller continue.
     */
    public static boolean doAIAction(Context context, String cmdType, String cmdMsg, String cmdOK, String cmdCancel, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 15).accessFunc(15, new Object[]{context, cmdType, cmdMsg, cmdOK, cmdCancel, callBack}, null)).booleanValue();
        }
        // An empty cmdType needs no prompt, so success is reported synchronously.
        if (TextUtils.isEmpty(cmdType)) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
            }
            return true;
        } else if (TextUtils.equals(cmdType, "tip")) {
            if (!TextUtils.isEmpty(cmdMsg)) {
                ChatCommonUtil.showToast(cmdMsg);
                return true;
            }
            return false;
        } else if (TextUtils.equals(cmdType, "alert")) {
            if (!TextUtils.isEmpty(cmdMsg)) {
                IMKitNotifyDialog dialog = new IMKitNotifyDialog(context, cmdMsg, null);
                if (!TextUtils.isEmpty(cmdOK)) {
                    dialog.setBTNText(cmdOK);
                }
                dialog.show();
                return true;
            }
            return false;
        } else if (TextUtils.equals(cmdType, "confirm")) {
            if (!TextUtils.isEmpty(cmdMsg)) {
                ImkitMultiContentDialog.showCommonConfirmDialog(context, cmdMsg, null, cmdOK, cmdCancel, new ImkitMultiContentDialog.MultiDialogCallback() {

                    @Override
                    public void onLeftClick() {
                        if (ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 1) != null) {
                            ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 1).accessFunc(1, new Object[0], this);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        if (ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 2) != null) {
                            ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 2).accessFunc(2, new Object[0], this);
                        } else if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                        }
                    }
                });
                return true;
            } else if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
