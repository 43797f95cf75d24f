package ctrip.android.imkit.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnChooseCallback;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.mbconfig.ChatMobileConfigManager;
import ctrip.android.imkit.mbconfig.ShowActionMenuConfig;
import ctrip.android.imkit.utils.ChatPhraseUtils;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.emoji.ClassicEmojiItemInfo;
import ctrip.android.imkit.widget.emoji.EmoLayout;
import ctrip.android.imkit.widget.emoji.EmoUtils;
import ctrip.android.imkit.widget.emoji.EmotionViewPager;
import ctrip.android.imkit.widget.gift.BaseGiftView;
import ctrip.android.imkit.widget.speech.SpeechView;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.implus.ai.ActionMenuAPI;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The input bar under a chat: a text box with send, a hold-to-talk record button, an emoji panel,
 * an extend panel (album, camera, buttons the chat adds, speech input), and for customer-service
 * chats a row of action menus (order actions, FAQ, gifts) and quick phrases. What the user sends
 * goes to the OnSendMessageListener; in a group chat, members picked with "@" are sent as an @
 * message with their ids.
 */
public class ChatMessageInputBar extends LinearLayout implements View.OnClickListener, TextWatcher {

    public enum InputState {
        /** Text, voice, emoji and extend panel. */
        INPUT_ONLY,
        /** The same with the action-menu row above it. */
        MENU_AND_INPUT,
        /** A tip in place of the input until the chat allows typing. */
        INPUT_TIP
    }

    public static class InputOptions {
        public InputState inputState = InputState.INPUT_ONLY;
        /** Voice input offered (the AI chats turn it on explicitly). */
        public boolean needAudioInput = true;
        /** A gift dialog may follow a successful rating; the gift menu shows. */
        public boolean needGift = true;
    }

    public interface OnSendMessageListener {
        void onSendText(String text);

        void onSendImage(ArrayList<ChatImageManager.ChatImageInfo> imageInfos);

        void onSendAudio(float duration, String file);

        void onSendAt(String userName, Collection<String> userIds);

        void onPasteImage(IMMessage message);

        void onSendSpeech(int duration, String audioPath, String text);
    }

    public interface OnInputTapedListener {
        void onInputTapped();

        void onInputReset();

        void onTextChanged(int count);
    }

    public interface OnAIActionClickListener {
        boolean onLeftMenuClick(ActionMenuAPI.OrderActionResponse orderActionResponse, IMKitPopWindow.PopWindowDismissListener listener);

        boolean onRightMenuClick(ActionMenuAPI.BUFaqResponse bufaqResponse, IMKitPopWindow.PopWindowDismissListener listener);
    }

    public interface OnChooseAtRequest {
        void onStartChoose(OnChooseCallback chooseCallback);
    }

    public interface OnGiftClickListener {
        void onIGiftClick();
    }

    public interface OnSubViewTouched {
        int VIEW_INPUT = 1;
        int VIEW_VOICE = 2;
        int VIEW_EMOJI = 3;
        int VIEW_EXTEND = 4;
        int VIEW_ACTION_MENU = 5;

        void onTouched(int viewType);
    }

    private static final int EXTEND_ALBUM = 0;
    private static final int EXTEND_CAMERA = 1;
    private static final int EXTEND_SPEECH = 2;

    private View actionMenuRow;
    private IMTextView menuLeft;
    private IMTextView menuRight;
    private IMTextView menuGift;
    private RecyclerView phraseList;
    private IMTextView voiceSwitch;
    private ChatEditText inputText;
    private AudioRecordButton recordButton;
    private IMTextView inputTip;
    private IMTextView emojiSwitch;
    private IMTextView moreButton;
    private IMButton sendButton;
    private EmoLayout emojiPanel;
    private ChatMessageInputBarGridView extendPanel;
    private ViewGroup giftContainer;
    private ViewGroup speechContainer;
    private BaseGiftView giftView;
    private SpeechView speechView;

    private FragmentManager fragmentManager;
    private int bizType;
    private String chatId;
    private String sessionId;
    private InputOptions inputOptions = new InputOptions();
    private boolean groupChat;
    private boolean robotMode;
    private boolean needChooseAction;
    private boolean voiceMode;
    private boolean emojiReady;
    private boolean chatFinished;
    private boolean inputEnabled = true;
    private boolean phraseEnabled;
    private int extendCount;
    private CharSequence tipText;
    private ShowActionMenuConfig.ActionMenuModel actionModel;
    private String actionBu;
    private long actionOrderId;
    private final Map<String, String> atMembers = new LinkedHashMap<>();
    private final List<TextWatcher> textWatchers = new ArrayList<>();

    private OnSendMessageListener onSendMessageListener;
    private OnInputTapedListener onInputTapedListener;
    private OnAIActionClickListener onAIActionClickListener;
    private OnChooseAtRequest onChooseAtRequest;
    private OnGiftClickListener giftClickListener;
    private OnSubViewTouched onSubViewTouched;

    public ChatMessageInputBar(Context context) {
        this(context, null);
    }

    public ChatMessageInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.imkit_chat_message_input_bar, this, true);
        actionMenuRow = findViewById(R.id.chat_input_action_menu);
        menuLeft = (IMTextView) findViewById(R.id.chat_input_menu_left);
        menuRight = (IMTextView) findViewById(R.id.chat_input_menu_right);
        menuGift = (IMTextView) findViewById(R.id.chat_input_menu_gift);
        phraseList = (RecyclerView) findViewById(R.id.chat_input_phrase_list);
        voiceSwitch = (IMTextView) findViewById(R.id.chat_input_voice_switch);
        inputText = (ChatEditText) findViewById(R.id.chat_input);
        recordButton = (AudioRecordButton) findViewById(R.id.chat_input_record);
        inputTip = (IMTextView) findViewById(R.id.chat_input_tip);
        emojiSwitch = (IMTextView) findViewById(R.id.chat_input_emoji_switch);
        moreButton = (IMTextView) findViewById(R.id.chat_input_more);
        sendButton = (IMButton) findViewById(R.id.chat_input_send);
        emojiPanel = (EmoLayout) findViewById(R.id.chat_input_emoji_panel);
        extendPanel = (ChatMessageInputBarGridView) findViewById(R.id.chat_input_extend_panel);
        giftContainer = (ViewGroup) findViewById(R.id.chat_input_gift_container);
        speechContainer = (ViewGroup) findViewById(R.id.chat_input_speech_container);

        menuLeft.setOnClickListener(this);
        menuRight.setOnClickListener(this);
        menuGift.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        emojiSwitch.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputText.addTextChangedListener(this);
        inputText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onInputTouched();
                }
                return false;
            }
        });
        inputText.setOnCTChatMessagePasteListener(new ChatEditText.OnCTChatMessagePasteListener() {
            @Override
            public void onPaste(IMMessage message) {
                if (onSendMessageListener != null) {
                    onSendMessageListener.onPasteImage(message);
                }
            }
        });
        recordButton.setAudioFinishRecorderListener(new IMAudioRecordCallBack() {
            @Override
            public void onFinished(float seconds, String filePath) {
                if (!TextUtils.isEmpty(filePath) && seconds > 0 && onSendMessageListener != null) {
                    onSendMessageListener.onSendAudio(seconds, filePath);
                }
            }
        });
        int cell = DensityUtils.dp2px(context, 80);
        extendPanel.setCellWidth(cell);
        extendPanel.setCellHeight(cell);
    }

    /**
     * Sets the bar up for one chat: the state (input only, with action menus, or a tip) and the
     * album and camera buttons of the extend panel.
     */
    public void initViewData(FragmentManager fragmentManager, int bizType, String chatId, InputOptions options) {
        this.fragmentManager = fragmentManager;
        this.bizType = bizType;
        this.chatId = chatId;
        this.inputOptions = options != null ? options : new InputOptions();
        if (extendCount == 0) {
            addExtendItem(EXTEND_ALBUM, null, getContext().getString(R.string.imkit_input_album));
            addExtendItem(EXTEND_CAMERA, null, getContext().getString(R.string.imkit_input_camera));
            if (speechEnabled()) {
                addExtendItem(EXTEND_SPEECH, null, getContext().getString(R.string.imkit_input_speech));
            }
        }
        applyInputState();
        applyActionMenus();
    }

    private void applyInputState() {
        if (!inputOptions.needAudioInput) {
            voiceMode = false;
        }
        boolean tipOnly = inputOptions.inputState == InputState.INPUT_TIP || chatFinished || !inputEnabled;
        inputText.setVisibility(tipOnly || voiceMode ? GONE : VISIBLE);
        recordButton.setVisibility(!tipOnly && voiceMode ? VISIBLE : GONE);
        inputTip.setVisibility(tipOnly ? VISIBLE : GONE);
        inputTip.setText(tipText);
        voiceSwitch.setEnabled(!tipOnly);
        voiceSwitch.setVisibility(inputOptions.needAudioInput ? VISIBLE : GONE);
        emojiSwitch.setEnabled(!tipOnly);
        moreButton.setEnabled(!tipOnly);
        if (tipOnly) {
            hidePanels();
            sendButton.setVisibility(GONE);
            moreButton.setVisibility(VISIBLE);
        } else {
            updateSendButton();
        }
    }

    /** True when the IM+ voice-recognition config lists this chat's bizType. */
    private boolean speechEnabled() {
        Object config = SharedPreferencesUtil.get(getContext(), ChatMobileConfigManager.KEY_SAVE_IM_PLUS_VOICE, "");
        if (!(config instanceof String) || TextUtils.isEmpty((String) config)) {
            return false;
        }
        try {
            JSONArray bizTypes = new JSONArray((String) config);
            for (int i = 0; i < bizTypes.length(); i++) {
                if (bizTypes.optInt(i, -1) == bizType) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }

    public void needChooseAction(boolean need) {
        needChooseAction = need;
    }

    public void setRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
    }

    public boolean isRobotMode() {
        return robotMode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setInputTip(String tip) {
        tipText = tip;
        inputText.setHint(tip);
        inputTip.setText(tip);
    }

    public String getInputText() {
        return inputText.getText() == null ? "" : inputText.getText().toString();
    }

    public void setInputText(String text) {
        inputText.setText(text == null ? "" : text);
        inputText.setSelection(inputText.getText().length());
        if (TextUtils.isEmpty(text)) {
            atMembers.clear();
        }
    }

    public void addTextChangeListener(TextWatcher watcher) {
        if (watcher != null && !textWatchers.contains(watcher)) {
            textWatchers.add(watcher);
        }
    }

    /** Shows the text box (leaving voice mode and the panels) and opens the keyboard on it. */
    public void showInput() {
        if (chatFinished || !inputEnabled) {
            return;
        }
        voiceMode = false;
        voiceSwitch.setText(R.string.imkit_input_voice);
        hidePanels();
        applyInputState();
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Lets the user type (true) or shows the tip instead of the input (false); returns whether
     * typing is now possible.
     */
    public boolean enableInputView(boolean enable) {
        inputEnabled = enable;
        applyInputState();
        return inputEnabled && !chatFinished && inputOptions.inputState != InputState.INPUT_TIP;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (inputText != null) {
            enableInputView(enabled);
        }
    }

    /** The chat has ended: the input, menus and panels close for good. */
    public void onChatFinished() {
        chatFinished = true;
        hideActionMenu();
        phraseList.setVisibility(GONE);
        applyInputState();
        hideKeyboard();
    }

    /** Shows the quick phrases of the special-car config above the input; a tap sends one. */
    public void enablePhrase() {
        Object config = SharedPreferencesUtil.get(getContext(), ChatMobileConfigManager.KEY_SAVE_IM_PLUS_SPECIAL_CAR_TIPS, "");
        if (!(config instanceof String) || TextUtils.isEmpty((String) config)) {
            return;
        }
        try {
            JSONArray phrases = new JSONArray((String) config);
            if (phrases.length() == 0) {
                return;
            }
            if (!phraseEnabled) {
                ChatPhraseUtils.bindList(phraseList, phrases, new ChatPhraseUtils.OnPhraseClickListener() {
                    @Override
                    public void onPhraseClicked(String phrase) {
                        if (!TextUtils.isEmpty(phrase) && onSendMessageListener != null && !chatFinished) {
                            onSendMessageListener.onSendText(phrase);
                        }
                    }
                });
                phraseEnabled = true;
            }
            phraseList.setVisibility(chatFinished ? GONE : VISIBLE);
        } catch (Exception e) {
            phraseList.setVisibility(GONE);
        }
    }

    /** Adds a button to the extend panel after the album and camera. */
    public void addExtendButton(final ChatExtendViewListener listener, Bitmap iconBitmap, String text) {
        View item = addExtendItem(-1, iconBitmap, text);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private View addExtendItem(final int type, Bitmap icon, String text) {
        IMTextView item = new IMTextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        if (icon != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), icon);
            int size = DensityUtils.dp2px(getContext(), 40);
            drawable.setBounds(0, 0, size, size);
            item.setCompoundDrawables(null, drawable, null, null);
        }
        int cell = DensityUtils.dp2px(getContext(), 80);
        item.setLayoutParams(new ViewGroup.LayoutParams(cell, cell));
        if (type >= 0) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExtendClicked(type);
                }
            });
        }
        extendPanel.addView(extendCount++, item);
        return item;
    }

    private void onExtendClicked(int type) {
        hidePanels();
        switch (type) {
            case EXTEND_ALBUM:
                doImage();
                break;
            case EXTEND_CAMERA:
                doCamera();
                break;
            case EXTEND_SPEECH:
                startSpeech();
                break;
            default:
                break;
        }
    }

    private final ChatImageManager.ChatImageChooseCallBack imageChooseCallBack = new ChatImageManager.ChatImageChooseCallBack() {
        @Override
        public void onChooseSuccess(ArrayList<ChatImageManager.ChatImageInfo> chatImageInfos) {
            if (onSendMessageListener != null && chatImageInfos != null && !chatImageInfos.isEmpty()) {
                onSendMessageListener.onSendImage(chatImageInfos);
            }
        }
    };

    /** Picks images from the album; the chosen ones are sent as image messages. */
    public void doImage() {
        Activity activity = getActivity();
        if (activity != null) {
            ChatImageManager.doImage(activity, imageChooseCallBack);
        }
    }

    /** Takes a photo; it is sent as an image message. */
    public void doCamera() {
        Activity activity = getActivity();
        if (activity != null) {
            ChatImageManager.doCamera(activity, imageChooseCallBack);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void startSpeech() {
        if (speechView == null) {
            speechView = (SpeechView) LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_speech_view, speechContainer, false);
            speechContainer.addView(speechView);
            speechView.setSpeechListener(new SpeechView.OnSpeechListener() {
                @Override
                public void onSend(int time, String filePath, String content, String serverresult, String modify) {
                    speechContainer.setVisibility(GONE);
                    if (onSendMessageListener != null) {
                        onSendMessageListener.onSendSpeech(time, filePath, content);
                    }
                    logSpeech("c_im_speech_send", time, serverresult, modify);
                }

                @Override
                public void onDismiss(int time, String serverresult, String modify) {
                    speechContainer.setVisibility(GONE);
                    logSpeech("c_im_speech_cancel", time, serverresult, modify);
                }

                @Override
                public void onLogPlayLocalSpeech() {
                    logSpeech("c_im_speech_play", 0, null, null);
                }

                @Override
                public void onLogEndOfSpeech(int time, String serverresult) {
                    logSpeech("c_im_speech_end", time, serverresult, null);
                }

                @Override
                public void onNetworkWater(boolean isNetworkError) {
                    logSpeech(isNetworkError ? "c_im_speech_network_error" : "c_im_speech_network_ok", 0, null, null);
                }
            });
        }
        speechContainer.setVisibility(VISIBLE);
        speechView.setArrowTopPosition(moreButton.getLeft() + moreButton.getWidth() / 2);
        speechView.onStart();
    }

    private void logSpeech(String code, int time, String serverresult, String modify) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("bizType", bizType);
        tags.put("chatId", chatId);
        tags.put("time", time);
        if (serverresult != null) {
            tags.put("serverresult", serverresult);
        }
        if (modify != null) {
            tags.put("modify", modify);
        }
        CtripActionLogUtil.logCode(code, tags);
    }

    /** Stops a speech recording when the screen is left. */
    public void onSpeechPause() {
        if (speechView != null && speechContainer.getVisibility() == VISIBLE) {
            speechView.onPause();
        }
    }

    /** Shows the action-menu row with the order-action and FAQ menus of actionModel. */
    public void updateActionMenus(ShowActionMenuConfig.ActionMenuModel actionModel, boolean checkAutoShowOrderAction,
                                  String bu, long orderId, String sessionId) {
        this.actionModel = actionModel;
        this.actionBu = bu;
        this.actionOrderId = orderId;
        this.sessionId = sessionId;
        applyActionMenus();
        if (checkAutoShowOrderAction && menuLeft.getVisibility() == VISIBLE && orderId > 0) {
            onClick(menuLeft);
        }
    }

    /** Takes new menu titles (a MenuInfo as JSON) from the business module and shows them. */
    public void updateActionMenus(String menuInfoJson, ShowActionMenuConfig.ActionMenuModel actionModel) {
        this.actionModel = actionModel;
        if (!TextUtils.isEmpty(menuInfoJson)) {
            try {
                ShowActionMenuConfig.MenuInfo menuInfo = JSON.parseObject(menuInfoJson, ShowActionMenuConfig.MenuInfo.class);
                if (menuInfo != null) {
                    if (this.actionModel == null) {
                        this.actionModel = new ShowActionMenuConfig.ActionMenuModel();
                    }
                    this.actionModel.menuInfo = menuInfo;
                }
            } catch (Exception ignored) {
            }
        }
        applyActionMenus();
    }

    private void applyActionMenus() {
        ShowActionMenuConfig.MenuInfo menuInfo = actionModel != null ? actionModel.menuInfo : null;
        boolean left = menuInfo != null && menuInfo.orderAction != null;
        boolean right = menuInfo != null && menuInfo.faqInfo != null;
        menuLeft.setVisibility(left ? VISIBLE : GONE);
        menuRight.setVisibility(right ? VISIBLE : GONE);
        menuGift.setVisibility(giftClickListener != null && inputOptions.needGift ? VISIBLE : GONE);
        if (left && !TextUtils.isEmpty(menuInfo.orderAction.title)) {
            menuLeft.setText(menuInfo.orderAction.title);
        }
        if (right && !TextUtils.isEmpty(menuInfo.faqInfo.title)) {
            menuRight.setText(menuInfo.faqInfo.title);
        }
        boolean show = inputOptions.inputState == InputState.MENU_AND_INPUT && !chatFinished
                && (left || right || menuGift.getVisibility() == VISIBLE);
        actionMenuRow.setVisibility(show ? VISIBLE : GONE);
    }

    public void hideActionMenu() {
        actionMenuRow.setVisibility(GONE);
    }

    /** True when the action-menu row shows above the input. */
    public boolean checkOuterActionMenuShown() {
        return actionMenuRow.getVisibility() == VISIBLE;
    }

    /** Shows the gift panel for the given receivers, score and gifts. */
    public void initGiftView(List<Member> members, long customerScore, List<GiftInfo> gifts, BaseGiftView.PresentListener listener) {
        if (giftView == null) {
            giftView = (BaseGiftView) LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_input_gift, giftContainer, false);
            giftContainer.addView(giftView);
        }
        giftView.setPresentListener(listener, false);
        giftView.setBaseGift(members, customerScore, gifts, true);
        hidePanels();
        hideKeyboard();
        giftContainer.setVisibility(VISIBLE);
    }

    public void setGiftClickListener(OnGiftClickListener listener) {
        giftClickListener = listener;
        applyActionMenus();
    }

    public void updateGiftObtainScore(int score) {
        if (giftView != null) {
            giftView.upScoreAfterPresent(score);
        }
    }

    public void afterPresent(boolean success) {
        if (giftView != null) {
            giftView.afterPresent(success);
        }
        if (success) {
            giftContainer.setVisibility(GONE);
        }
    }

    /** Puts "@nickName " into the input for a group member, who is then @-ed when sent. */
    public void addAtText(String userId, String nickName) {
        if (TextUtils.isEmpty(userId) || chatFinished) {
            return;
        }
        String name = TextUtils.isEmpty(nickName) ? userId : nickName;
        atMembers.put(userId, name);
        Editable text = inputText.getText();
        int start = Math.max(inputText.getSelectionStart(), 0);
        text.insert(start, "@" + name + " ");
        showInput();
    }

    private void insertChosenMember(IMGroupMember member) {
        if (member == null || TextUtils.isEmpty(member.getUserId())) {
            return;
        }
        String name = !TextUtils.isEmpty(member.getNick()) ? member.getNick() : member.getDisPlayPersonName();
        if (TextUtils.isEmpty(name)) {
            name = member.getUserId();
        }
        atMembers.put(member.getUserId(), name);
        Editable text = inputText.getText();
        int start = Math.max(inputText.getSelectionStart(), 0);
        text.insert(start, name + " ");
    }

    /** Sends what was typed: an @ message when it names picked members, a text message otherwise. */
    private void sendInput() {
        String text = getInputText();
        if (TextUtils.isEmpty(text.trim()) || onSendMessageListener == null) {
            return;
        }
        List<String> atIds = new ArrayList<>();
        for (Map.Entry<String, String> member : atMembers.entrySet()) {
            if (text.contains("@" + member.getValue())) {
                atIds.add(member.getKey());
            }
        }
        if (groupChat && !atIds.isEmpty()) {
            onSendMessageListener.onSendAt(text, atIds);
        } else {
            onSendMessageListener.onSendText(text);
        }
        atMembers.clear();
        inputText.setText("");
    }

    public void setOnSendMessageListener(OnSendMessageListener listener) {
        onSendMessageListener = listener;
    }

    public void setOnInputTapedListener(OnInputTapedListener listener) {
        onInputTapedListener = listener;
    }

    public void setOnAIActionClickListener(OnAIActionClickListener listener) {
        onAIActionClickListener = listener;
    }

    public void setOnChooseAtRequest(OnChooseAtRequest request) {
        onChooseAtRequest = request;
    }

    public void setOnSubViewTouched(OnSubViewTouched listener) {
        onSubViewTouched = listener;
    }

    private void notifyTouched(int viewType) {
        if (onSubViewTouched != null) {
            onSubViewTouched.onTouched(viewType);
        }
    }

    private void onInputTouched() {
        hidePanels();
        notifyTouched(OnSubViewTouched.VIEW_INPUT);
        if (onInputTapedListener != null) {
            onInputTapedListener.onInputTapped();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            sendInput();
        } else if (v == voiceSwitch) {
            notifyTouched(OnSubViewTouched.VIEW_VOICE);
            voiceMode = !voiceMode;
            voiceSwitch.setText(voiceMode ? R.string.imkit_input_keyboard : R.string.imkit_input_voice);
            hidePanels();
            if (voiceMode) {
                hideKeyboard();
            }
            applyInputState();
        } else if (v == emojiSwitch) {
            notifyTouched(OnSubViewTouched.VIEW_EMOJI);
            boolean show = emojiPanel.getVisibility() != VISIBLE;
            hidePanels();
            if (show) {
                showEmojiPanel();
            }
        } else if (v == moreButton) {
            notifyTouched(OnSubViewTouched.VIEW_EXTEND);
            boolean show = extendPanel.getVisibility() != VISIBLE;
            hidePanels();
            if (show) {
                hideKeyboard();
                extendPanel.setVisibility(VISIBLE);
                tapped();
            }
        } else if (v == menuLeft || v == menuRight) {
            notifyTouched(OnSubViewTouched.VIEW_ACTION_MENU);
            hidePanels();
            hideKeyboard();
            if (onAIActionClickListener != null) {
                final View menu = v;
                menu.setSelected(true);
                IMKitPopWindow.PopWindowDismissListener dismiss = new IMKitPopWindow.PopWindowDismissListener() {
                    @Override
                    public void onWindowDismiss() {
                        menu.setSelected(false);
                    }
                };
                if (v == menuLeft) {
                    onAIActionClickListener.onLeftMenuClick(null, dismiss);
                } else {
                    onAIActionClickListener.onRightMenuClick(null, dismiss);
                }
            }
        } else if (v == menuGift) {
            notifyTouched(OnSubViewTouched.VIEW_ACTION_MENU);
            if (giftContainer.getVisibility() == VISIBLE) {
                giftContainer.setVisibility(GONE);
            } else if (giftClickListener != null) {
                giftClickListener.onIGiftClick();
            }
        }
    }

    private void tapped() {
        if (onInputTapedListener != null) {
            onInputTapedListener.onInputTapped();
        }
    }

    private void showEmojiPanel() {
        if (!emojiReady && fragmentManager != null) {
            emojiPanel.setOnEmojiEditListener(new EmoLayout.OnEmojiEditListener() {
                @Override
                public void onEmojiInput(ClassicEmojiItemInfo emojInfo) {
                    if (emojInfo == null || TextUtils.isEmpty(emojInfo.getValue())) {
                        return;
                    }
                    int start = Math.max(inputText.getSelectionStart(), 0);
                    inputText.getText().insert(start, emojInfo.getValue());
                }

                @Override
                public void onDeleteClicked() {
                    EmoUtils.backspace(inputText);
                }
            });
            emojiPanel.initView(fragmentManager, (RecyclerView) findViewById(R.id.chat_input_emoji_category),
                    (EmotionViewPager) findViewById(R.id.chat_input_emoji_pager), !groupChat);
            emojiReady = true;
        }
        if (voiceMode) {
            voiceMode = false;
            voiceSwitch.setText(R.string.imkit_input_voice);
            applyInputState();
        }
        hideKeyboard();
        emojiPanel.setVisibility(VISIBLE);
        tapped();
    }

    private boolean hidePanels() {
        boolean hidden = false;
        View[] panels = {emojiPanel, extendPanel, giftContainer};
        for (View panel : panels) {
            if (panel.getVisibility() == VISIBLE) {
                panel.setVisibility(GONE);
                hidden = true;
            }
        }
        return hidden;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }

    /**
     * Closes the open panel (emoji, extend, gift) and the keyboard; true when a panel was open,
     * so a back press was used up.
     */
    public boolean resetPosition() {
        boolean hidden = hidePanels();
        hideKeyboard();
        if (hidden && onInputTapedListener != null) {
            onInputTapedListener.onInputReset();
        }
        return hidden;
    }

    public void onConfigChanged() {
        extendPanel.requestLayout();
        if (emojiPanel.getVisibility() == VISIBLE) {
            emojiPanel.requestLayout();
        }
    }

    /** Clears the input and what it held (picked members, open panels). */
    public void onClean() {
        atMembers.clear();
        inputText.setText("");
        hidePanels();
        recordButton.reset();
    }

    public void onDestory() {
        recordButton.clean();
        if (speechView != null) {
            speechView.dismiss();
        }
        textWatchers.clear();
    }

    private void updateSendButton() {
        boolean hasText = !voiceMode && !TextUtils.isEmpty(getInputText().trim());
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        moreButton.setVisibility(hasText ? GONE : VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        for (TextWatcher watcher : new ArrayList<>(textWatchers)) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (TextWatcher watcher : new ArrayList<>(textWatchers)) {
            watcher.onTextChanged(s, start, before, count);
        }
        if (groupChat && needChooseAction && count == 1 && before == 0 && onChooseAtRequest != null
                && start < s.length() && s.charAt(start) == '@') {
            onChooseAtRequest.onStartChoose(new OnChooseCallback() {
                @Override
                public void onChooseSuccess(IMGroupMember member) {
                    insertChosenMember(member);
                }

                @Override
                public void onChooseCancel() {
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (TextWatcher watcher : new ArrayList<>(textWatchers)) {
            watcher.afterTextChanged(s);
        }
        if (inputOptions.inputState != InputState.INPUT_TIP && !chatFinished && inputEnabled) {
            updateSendButton();
        }
        if (onInputTapedListener != null) {
            onInputTapedListener.onTextChanged(s.length());
        }
    }
}
