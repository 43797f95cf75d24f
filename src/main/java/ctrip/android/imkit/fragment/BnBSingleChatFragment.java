/*
 * Shows a chat with one partner and, when the opening options carry a JSON extra with a card title
 * and a detail link, adds one custom card message to the list. onActivityCreated parses
 * chatOptions.extraJsonStr into the five card fields and turns on robot mode in the input bar.
 * onResume and onMessageReload both call checkSendCardMsg, which builds the card JSON and passes
 * it to the presenter, with sentOnResume guarding against repeats. Outgoing messages get business
 * type "5", and the page supplies its own page code and order-entrance choice to the base class.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BnBSingleChatFragment extends SingleChatFragment {

    /**
     * Keys read from the extra JSON in onActivityCreated; optString turns a missing key into an
     * empty string.
     */
    public static final String CHAT_EXTRA_TITLE = "extraTitle";
    public static final String CHAT_EXTRA_DESC = "extraDesc";
    public static final String CHAT_EXTRA_JUMP_URL = "extraJumpUrl";
    public static final String CHAT_EXTRA_IMG_URL = "extraImgUrl";
    public static final String CHAT_EXTRA_PRICE = "extraPrice";

    /**
     * The card fields start empty, so checkSendCardMsg's emptiness test still works when no extra
     * JSON was given or parsing failed.
     */
    private String cardTitle = "";
    private String cardDescription = "";
    private String cardImgUrl = "";
    private String cardDetailUrl = "";
    private String cardPrice = "";
    /**
     * Set to true once the card is added and at the end of the first onResume. After that,
     * checkSendCardMsg does nothing, so
     * later resumes and reloads never add the card again.
     */
    protected boolean sentOnResume = false;

    /**
     * Options are handed to the fragment through setArguments. In this and every other method
     * here, a non-null ASMUtils.getInterface result takes over the call and the rest of the body
     * is skipped.
     */
    public static BnBSingleChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 1) != null) {
            return (BnBSingleChatFragment) ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 1).accessFunc(1, new Object[]{options}, null);
        }
        BnBSingleChatFragment fragment = new BnBSingleChatFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 2) != null) {
            ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // If the JSON is malformed, the constructor throws before any field is assigned, so all
        // five fields stay empty and no card appears. Example: {"extraTitle":"Room
        // A","extraJumpUrl":"u"} sets the title and the detail URL and leaves the other three
        // empty, which is still enough for a card.
        if (null != chatOptions) {
            String extra = chatOptions.extraJsonStr;
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject extraJsonObject = new JSONObject(extra);
                    cardTitle = extraJsonObject.optString(CHAT_EXTRA_TITLE);
                    cardDescription = extraJsonObject.optString(CHAT_EXTRA_DESC);
                    cardDetailUrl = extraJsonObject.optString(CHAT_EXTRA_JUMP_URL);
                    cardImgUrl = extraJsonObject.optString(CHAT_EXTRA_IMG_URL);
                    cardPrice = extraJsonObject.optString(CHAT_EXTRA_PRICE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The input bar field is checked because it may be null at this point; robot mode is set
        // only on an existing bar.
        if (chatMessageInputBar != null) {
            chatMessageInputBar.setRobotMode(true);
        }
    }

    @Override
    public void setMessageParams(IMMessage message) {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 3) != null) {
            ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 3).accessFunc(3, new Object[]{message}, this);
            return;
        }
        // Base parameters are applied first, then the business type of every non-null message is
        // set to "5".
        super.setMessageParams(message);
        if (message != null) {
            message.setBizType("5");
        }
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 7) != null) {
            return (String) ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 7).accessFunc(7, new Object[0], this);
        }
        return "IM_bnb_chat";
    }

    @Override
    protected boolean needOrderEntrance() {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 8) != null) {
            return (Boolean) ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 8).accessFunc(8, new Object[0], this);
        }
        // The order entrance appears only when IMSDKConfig reports the main app.
        return IMSDKConfig.isMainApp();
    }

    @Override
    public void onMessageReload() {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 4) != null) {
            ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // After the base reload, the card is offered again. Once the card is added or the first
        // onResume has finished, checkSendCardMsg returns at once, so this path adds a card only
        // when a reload comes before the first resume.
        super.onMessageReload();
        checkSendCardMsg();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 5) != null) {
            ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onResume();
        // The check runs before the flag is set so that the first resume can still add the card.
        // Setting the flag afterwards also means a card skipped for missing data is never retried.
        checkSendCardMsg();
        sentOnResume = true;
    }

    private void checkSendCardMsg() {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 6) != null) {
            ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // A card needs both a title and a detail URL; the image, description and price may be
        // empty.
        if (TextUtils.isEmpty(cardTitle) || TextUtils.isEmpty(cardDetailUrl)) {
            return;
        }
        if (sentOnResume) {
            return;
        }
        // If a put throws, the partly filled object is still passed on below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardImg", cardImgUrl);
            jsonObject.put("cardTitle", cardTitle);
            jsonObject.put("cardDescription", cardDescription);
            jsonObject.put("cardDetailUrl", cardDetailUrl);
            jsonObject.put("cardPrice", cardPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The card goes to the presenter with a label and a type code. The flag is then set and an
        // exposure log entry is written, so each added card is logged once.
        mPresenter.addUICustomMessage("民宿卡片消息", "CHT05", jsonObject);
        sentOnResume = true;
        CtripActionLogUtil.logCode("im_appear_bnb_room");
    }

    @Override
    public boolean isBaseBizChatPage() {
        if (ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 9) != null) {
            return (Boolean) ASMUtils.getInterface("2a236d9ddda7f3d163eae5762fe058cd", 9).accessFunc(9, new Object[0], this);
        }
        return true;
    }
}
