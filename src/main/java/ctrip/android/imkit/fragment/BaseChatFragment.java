package ctrip.android.imkit.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.FilePreviewActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.AIGroupChatFragment;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.extend.ChatExtendHolderFactory;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.CtripChatStatusManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.permission.PermissionListener;
import ctrip.android.imkit.permission.PermissionUtils;
import ctrip.android.imkit.permission.PermissionsDispatcher;
import ctrip.android.imkit.presenter.ChatDetailPresenter;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.CTChatMessageSendCallBack;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionBaseTransMsgEvent;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionFavoriteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionFileChooseEvent;
import ctrip.android.imkit.viewmodel.events.ActionForwardMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionPermissionRequestEvent;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageReEditEvent;
import ctrip.android.imkit.viewmodel.events.ActionTranslateMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionUnregisterHolder;
import ctrip.android.imkit.viewmodel.events.ChatAvatarClickEvent;
import ctrip.android.imkit.viewmodel.events.ChatCreateEvent;
import ctrip.android.imkit.viewmodel.events.ChatFileMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.DeleteConversationEvent;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.EmotionSendEvent;
import ctrip.android.imkit.viewmodel.events.GetConversationEvent;
import ctrip.android.imkit.viewmodel.events.P2PCallMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.viewmodel.events.SystemCustomMessageClickEvent;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.chat.BaseChatUserMessageHolder;
import ctrip.android.imkit.widget.chat.ChatEditText;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imkit.widget.pulltorefresh.PtrDefaultListener;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract chat page; subclasses supply the chat ID and conversation type. Every method first asks
 * ASMUtils for an interface under a fixed key and index. When one is returned, the call and its
 * arguments go to it instead (booleans boxed as byte 1 or 0), and the body below is skipped. Setup
 * is split across onCreate (listeners and presenter), onCreateView (events and receivers) and
 * onActivityCreated (EventBus and views). Teardown is split between onDestroyView, onDestroy and
 * clean().
 */
public abstract class BaseChatFragment extends BasePresenterFragment<ChatDetailContact.IPresenter> implements
        ChatDetailContact.IView, IAudioController, ShareListFragment.ShareActionListener, CTChatMessageSendCallBack, IMConversationManagerListener {
    public static final String CHAT_OPTIONS = "chatOptions";
    public static final int DEFAULT_MESSAGE_PER_PAGE = 20;
    /**
     * These keys and tags are repeated as string literals in the recall handlers and
     * showSingleButtonFragmentDialog, so a rename must change both.
     */
    public static final String KEY_RECALL_MESSAGE_SUCCESS_TIP = "recallMessageSuccessTip";
    public static final String TAG_RECALL_IMAGE_MESSAGE = "recallImageMessage";
    public static final String TAG_RECALL_MESSAGE_FAILED = "recallMessageFailed";
    public static final String TAG_RECALL_MESSAGE_RE_EDIT_TIP = "recallMessageReEditTip";
    public static final String TAG_RECALL_MESSAGE_SUCCESS = "recallMessageSuccess";
    private static final int UNREAD_LIMIT = 100;
    /**
     * Instance field so subclasses can change the first load size returned by needHistoryLimit.
     */
    protected int DEFAULT_MESSAGE_FIRST_GET = DEFAULT_MESSAGE_PER_PAGE;
    protected PullToRefreshLayout ptrLayout;
    protected RecyclerView rvChats;
    protected ChatRecyclerAdapter chatRecyclerAdapter;
    protected FixedLinearLayoutManager layoutManager;
    protected ChatExtendObject<IMTextMessage> translateExtendOb;
    protected ChatMessageInputBar.InputOptions inputOptions;
    protected IMTextView tvTitle;
    protected IMTextView tvCount;
    protected ImageView ivRing;
    protected String myUID;
    protected IMKitFontView ivBack;
    protected IMKitFontView settingView;
    protected View closeCustomer;
    protected View commonTitleView;
    public LinearLayout chat_titles_layout;
    protected ChatActivity.Options chatOptions;
    protected ChatMessageInputBar chatMessageInputBar;
    protected ChatEditText chat_input;
    protected boolean needPtLoadData = false;
    protected String chatId;
    private String chatFrom;
    protected IMMessage sharedMessage;
    protected boolean fromBu;
    protected String customerThreadID;
    protected String inputTitle;
    protected int bizType;
    protected int unReadMessageCount;
    protected GalleryView galleryView;
    protected View mPageRootView;
    protected String buType;
    protected String homeUrl;
    protected IMKitFontView transAgent;
    protected IMKitFontView ebkSetting;
    protected IMKitFontView userComplaint;
    protected IMKitFontView prodDetail;
    public LinearLayout chat_extend_guide;
    public LinearLayout chat_extend_toolview;
    protected LinearLayout llNoticeStubs;
    protected Handler chatHandler;
    protected boolean pageCleaned;
    protected View commonTitleTextDisturbLayout;
    /**
     * The sync receiver is registered and unregistered together with messageReceiver.
     */
    private IntentFilter mSyncFilter = new IntentFilter("CHAT_NOTIFICATION_SYNC");
    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ASMUtils.getInterface("ee5a2a2f51ba0003a9e58add2b930cc7", 1) != null){
                ASMUtils.getInterface("ee5a2a2f51ba0003a9e58add2b930cc7", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            doSyncMessage();
        }
    };
    
    /**
     * Fetches the newest page with no callback, so nothing here reacts to the result. Only a trace
     * tagged with the chat ID is logged.
     */
    private void doSyncMessage(){
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 7) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 7).accessFunc(7, new Object[0], this);
            return ;
        }
        IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(chatId,
                DEFAULT_MESSAGE_PER_PAGE, null);
        Map<String, Object> tags = new HashMap<>();
        tags.put("chatId", chatId);
        CtripActionLogUtil.logTrace("o_im_doSyncMessage", tags);
    }
    
    /**
     * Posted with a 5000 ms delay by refreshTyping and cancelled in onStop. It puts back
     * titleTempVar after a typing or transfer hint.
     */
    protected Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            if(ASMUtils.getInterface("7e42233bf28a10879164779eda8f9a5b", 1) != null){
                ASMUtils.getInterface("7e42233bf28a10879164779eda8f9a5b", 1).accessFunc(1, new Object[0], this);
                return ;
            }
            resetTypingStatus();
            LogUtil.d("ChatTitle", "reset + titleTempVar : " + titleTempVar);
        }
    };
    public IMConversation conversationInfo;
    protected IMUserInfo partnerUserInfo;
    protected LinearLayout llExtendNotice;
    protected View vsChatNotice;
    protected boolean mVoIPOpen;
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
            if(ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 1) != null){
                ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 1).accessFunc(1, new Object[]{requestCode, grantResults, permission}, this);
                return ;
            }
            // A running call blocks any granted request here, whatever the request code.
            if (CtripChatStatusManager.isP2PCalling(getContext())) {
                ChatCommonUtil.showToast("当前正在语音通话中");
                return;
            }
            // 104 is the request code used for the voice call permission
            if (requestCode == 104) {
                if (generateConversationType() == ConversationType.CHAT) {
                    callOnChat();
                } else {
                    callOnGroupChat();
                }
            }
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean canDoAfterPermit,
            String... permission) {
            if(ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 3) != null){
                ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 3).accessFunc(3, new Object[]{requestCode, Byte.valueOf(canDoAfterPermit ? (byte)1 : (byte)0), permission}, this);
                return ;
            }
            // No rationale is shown. The permission is requested again straight through the
            // fragment, so the result comes back to onRequestPermissionsResult.
            PermissionsDispatcher.requestPermissionsByFragment(BaseChatFragment.this, requestCode,
                    permission);
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permission) {
            if(ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 2) != null){
                ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 2).accessFunc(2, new Object[]{requestCode, grantResults, permission}, this);
                return ;
            }
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String err, String... permission) {
            if(ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 4) != null){
                ASMUtils.getInterface("31096412304f6b3fe24656c06a47927d", 4).accessFunc(4, new Object[]{requestCode, grantResults, err, permission}, this);
                return ;
            }
        }
    };

    protected void callOnChat() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 1) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 1).accessFunc(1, new Object[0], this);
            return ;
        }
        ChatVoIPManager.callOnChat(this.getActivity(), this.conversationInfo, this.partnerUserInfo, this.chatId, new ChatVoIPManager.ChatVoIPCallBack() {
            public void onCallEnd(ChatVoIPManager.ChatVoIPCallEvent event, VoIPMessageType voipMessageType, String duration) {
                if(ASMUtils.getInterface("2af9f5d2ead2ed8cc0355b8ee4a0e41b", 1) != null){
                    ASMUtils.getInterface("2af9f5d2ead2ed8cc0355b8ee4a0e41b", 1).accessFunc(1, new Object[]{event, voipMessageType, duration}, this);
                    return ;
                }
                BaseChatFragment.this.onVoIPStatusEvent(event, voipMessageType, duration);
            }
        });
    }

    /**
     * Empty in the base; group calls only happen in subclasses that override this.
     */
    protected void callOnGroupChat() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 2) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 2).accessFunc(2, new Object[0], this);
            return ;
        }
    }

    protected void onVoIPStatusEvent(ChatVoIPManager.ChatVoIPCallEvent event, VoIPMessageType voipMessageType, String duration) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 21) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 21).accessFunc(21, new Object[]{event, voipMessageType, duration}, this);
            return ;
        }
    }

    /**
     * Only a removal of this page's own partner, ignoring case, closes it.
     */
    public void onConversationRemove(String partnerId, IMResultCallBack.ErrorCode errorCode) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 4) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 4).accessFunc(4, new Object[]{partnerId, errorCode}, this);
            return ;
        }
        if (getActivity() != null && StringUtil.equalsIgnoreCase(partnerId, this.chatId)) {
            getActivity().finish();
        }

    }

    /**
     * Status 1 hides the head loading indicator; other statuses are ignored.
     */
    public void onConversationSyncStatusChange(int status, boolean firstTimeSync) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 5) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 5).accessFunc(5, new Object[]{status, Byte.valueOf(firstTimeSync ? (byte)1 : (byte)0)}, this);
            return ;
        }
        if (status == 1) {
            showHeadLoading(false);
        }

    }

    public void onConversationChanged(IMConversation conversation) {
        if (conversation != null) {
            onConversationChanged(Collections.singletonList(conversation));
        }
    }

    public void onConversationChanged(List<IMConversation> list) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 3) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 3).accessFunc(3, new Object[]{list}, this);
            return ;
        }
    }

    /**
     * Must be called before onCreate, which reads chatOptions. Without options, chatId stays empty
     * and onCreate finishes the activity.
     */
    public void setArguments(ChatActivity.Options options) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 6) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 6).accessFunc(6, new Object[]{options}, this);
            return ;
        }
        this.chatOptions = options;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 8) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 8).accessFunc(8, new Object[]{savedInstanceState}, this);
            return ;
        }
        // bizType is taken from the options before super.onCreate, so anything the superclass does
        // during onCreate already sees the option's value. It is copied again below with the other
        // options.
        if ( this.chatOptions != null){
            this.bizType = this.chatOptions.bizType;
        }
        super.onCreate(savedInstanceState);
        // A fresh preload map for each page. clean() clears it and sets it back to null.
        Constants.preLoadAudios = new HashMap<>();
        myUID = IMSDK.getService(IMLoginService.class).currentAccount();
        if (this.chatOptions != null) {
            this.chatFrom = this.chatOptions.chatFrom;
            this.bizType = this.chatOptions.bizType;
            this.chatId =this.chatOptions.chatId;
            if (!TextUtils.isEmpty(this.chatId)) {
                // The chat ID is kept lower-cased. Most comparisons below use equalsIgnoreCase,
                // but refreshTyping and the file-click handler compare exactly, so IDs arriving
                // there must already be lower-case to match.
                this.chatId = this.chatId.toLowerCase(Locale.getDefault());
            }

            this.sharedMessage = this.chatOptions.chatMessage;
            this.customerThreadID = this.chatOptions.threadId;
            this.fromBu = this.chatOptions.fromBU;
            this.homeUrl = this.chatOptions.homeUrl;
            this.inputTitle = this.chatOptions.chatTitle;
            // tvTitle is not bound until initTitleLayout runs in onActivityCreated, so during
            // onCreate this call only logs. The visible title is set later by updateTitleBar.
            this.updateTitleText(this.inputTitle);
        }

        // An empty chat ID finishes the host activity, and nothing is registered. If there is no
        // activity at this point, the else branch still runs, even with an empty ID.
        if (TextUtils.isEmpty(this.chatId) && this.getActivity() != null) {
            this.getActivity().finish();
        } else {
            // 20 matches DEFAULT_MESSAGE_PER_PAGE. The presenter is keyed by generateChatId(), not
            // by the raw chatId field.
            this.mPresenter.initChatInfo(20, this.generateChatId(), this.generateConversationType());
            this.registerMessageSendCallback();
            IMSDK.getService(IMConversationService.class).addConversationListener(this, this.generateChatId());
            // The handler runs resetTitle on the main thread. onStop removes and nulls it, and
            // refreshTyping recreates it when needed.
            this.chatHandler = new Handler(Looper.getMainLooper());
        }

    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 9) != null){
            return (View) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 9).accessFunc(9, new Object[]{inflater, container, savedInstanceState}, this);
        }
        this.mPageRootView = inflater.inflate(R.layout.imkit_fragment_chat, container, false);
        // The presenter's events are unregistered in onDestroyView. The broadcast receivers
        // registered next are unregistered in clean() or, at the latest, in onDestroy, so they
        // outlive a destroyed view until then.
        this.mPresenter.registerEvent();
        registerReceiver(getContext());
        return this.mPageRootView;
    }

    public void onDestroyView() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 10) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 10).accessFunc(10, new Object[0], this);
            return ;
        }
        super.onDestroyView();
        // Assumes initInputBar already ran in onActivityCreated, because chatMessageInputBar is
        // dereferenced without a null check.
        this.chatMessageInputBar.onDestory();
        this.mPresenter.unregisterEvent();
        InputMethodUtils.hideSoftKeyboard(this.chatMessageInputBar);
        IMSDK.getService(IMConversationService.class).removeConversationListener(this, this.generateChatId());
        EventBusManager.unregister(this);
        // The unread counter starts again from the database value on the next updateTitleBar.
        this.unReadMessageCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.getContext());
        if (!this.pageCleaned) {
            this.removeMessageSendCallback();
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 11) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 11).accessFunc(11, new Object[]{savedInstanceState}, this);
            return ;
        }
        super.onActivityCreated(savedInstanceState);
        // Registration has to come before the post so this fragment is already on the bus. Any
        // other registered chat page that receives this ChatCreateEvent finishes its activity,
        // which leaves one chat page alive. This instance also receives its own event and ignores
        // it because currentFragment is itself.
        EventBusManager.register(this);
        EventBusManager.post(new ChatCreateEvent(this.chatId, this));
        getLatestThreadID();
        // The order matters. initRecyclerView must bind rvChats before the adapter at 430 receives
        // it. initInputBar must run before listeners are set on chatMessageInputBar.
        // initTitleLayout must bind ivBack, tvCount and tvTitle before the click listeners and
        // updateTitleBar use them.
        this.initPtrLayout();
        this.initRecyclerView();
        this.initInputBar();
        this.initTitleLayout();
        this.galleryView = (GalleryView) $(this.getView(), R.id.image_gallery);
        this.llExtendNotice = (LinearLayout) $(this.getView(), R.id.chat_extend_notice);
        this.chat_extend_guide = (LinearLayout) $(this.getView(), R.id.chat_extend_guide);
        this.chat_extend_toolview = (LinearLayout) $(this.getView(), R.id.chat_extend_toolview);
        this.chat_input = (ChatEditText) $(this.getView(), R.id.chat_input);
        this.vsChatNotice = $(this.getView(), R.id.chat_notice_stub);
        this.chatRecyclerAdapter = new ChatRecyclerAdapter(DEFAULT_MESSAGE_PER_PAGE, this.generateChatId(), this.mPresenter, this.rvChats);
        this.chatRecyclerAdapter.setAudioController(this);
        ChatExtendHolderFactory<IMTextMessage> factory = this.getTranslateHolderFactory();
        // The translate extension is only attached outside the main app and only when a subclass
        // returns a factory; the base returns null.
        if (!IMSDKConfig.isMainApp() && factory != null) {
            this.translateExtendOb = new ChatExtendObject<>(IMTextMessage.class, factory);
            this.chatRecyclerAdapter.setTranslateExtendOb(this.translateExtendOb);
        }

        this.rvChats.setAdapter(this.chatRecyclerAdapter);
        this.layoutManager = new FixedLinearLayoutManager(this.getContext());
        // Reverse layout with stack-from-end puts adapter position 0 at the bottom of the screen.
        // That is why scrollToBottomOnUI scrolls to position 0, and why the "last" visible item in
        // the scroll listener is the topmost one.
        this.layoutManager.setReverseLayout(true);
        this.layoutManager.setStackFromEnd(true);
        this.rvChats.setLayoutManager(this.layoutManager);
        this.mPresenter.loadChatMessages(this.needHistoryLimit());
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(ASMUtils.getInterface("4a9a17cf1addc38245f4ecda15433d3c", 1) != null){
                    ASMUtils.getInterface("4a9a17cf1addc38245f4ecda15433d3c", 1).accessFunc(1, new Object[]{v}, this);
                    return ;
                }
                BaseChatFragment.this.back();
            }
        });
        this.tvCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(ASMUtils.getInterface("e932e2b57f76b57ed6a1b7e7f133d5fb", 1) != null){
                    ASMUtils.getInterface("e932e2b57f76b57ed6a1b7e7f133d5fb", 1).accessFunc(1, new Object[]{v}, this);
                    return ;
                }
                BaseChatFragment.this.back();
            }
        });
        this.rvChats.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(ASMUtils.getInterface("6b4da1d0ff7ee8edb658000138ca098d", 1) != null){
                    ASMUtils.getInterface("6b4da1d0ff7ee8edb658000138ca098d", 1).accessFunc(1, new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this);
                    return ;
                }
                // In the reversed layout the last completely visible position is the item nearest
                // the top. This fires on every scroll callback while that item is in view, so
                // loadMoreChatMessages can be called many times in a row.
                int lastItem = BaseChatFragment.this.layoutManager.findLastCompletelyVisibleItemPosition();
                int type = BaseChatFragment.this.chatRecyclerAdapter.getItemViewType(lastItem);
                if (type == -1) {
                    BaseChatFragment.this.mPresenter.loadMoreChatMessages();
                }

            }
        });
        this.chatRecyclerAdapter.setOnReSendClickedListener(new OnReSendClickedListener() {
            public void onReSend(IMMessage reSendMessage) {
                if(ASMUtils.getInterface("7dacd0996182ffbefaf0f17f4ba30821", 1) != null){
                    ASMUtils.getInterface("7dacd0996182ffbefaf0f17f4ba30821", 1).accessFunc(1, new Object[]{reSendMessage}, this);
                    return ;
                }
                Map<String, Object> tags = new HashMap<>();
                tags.put("reSendType", "click");
                tags.put("localId", reSendMessage.getLocalId());
                tags.put("bizType", reSendMessage.getBizType());
                tags.put("chatId", reSendMessage.getPartnerJId());
                tags.put("currentStatus", BaseChatFragment.this.currentChatStatus());
                CtripActionLogUtil.logCode("c_im_message_reSend", tags);
                BaseChatFragment.this.reSendChatMessage(reSendMessage, false);
            }
        });
        this.getActivity().getWindow().setSoftInputMode(18);
        this.chatMessageInputBar.setOnInputTapedListener(new ChatMessageInputBar.OnInputTapedListener() {
            public void onInputTapped() {
                if(ASMUtils.getInterface("92134caa7cfe66182b203dc754b87def", 1) != null){
                    ASMUtils.getInterface("92134caa7cfe66182b203dc754b87def", 1).accessFunc(1, new Object[0], this);
                    return ;
                }
                BaseChatFragment.this.scrollToBottom();
                BaseChatFragment.this.needHideFloatEBKCard();
            }

            public void onInputReset() {
                if(ASMUtils.getInterface("92134caa7cfe66182b203dc754b87def", 2) != null){
                    ASMUtils.getInterface("92134caa7cfe66182b203dc754b87def", 2).accessFunc(2, new Object[0], this);
                    return ;
                }
                BaseChatFragment.this.scrollToBottom();
            }

            public void onTextChanged(int count) {
                if(ASMUtils.getInterface("92134caa7cfe66182b203dc754b87def", 3) != null){
                    ASMUtils.getInterface("92134caa7cfe66182b203dc754b87def", 3).accessFunc(3, new Object[]{count}, this);
                    return ;
                }
                // Typing notices carry the input's character count and are only sent when the
                // subclass enables them.
                if (BaseChatFragment.this.isSendTypingMessage()) {
                    BaseChatFragment.this.mPresenter.sendTypingMessageToUserId(BaseChatFragment.this.chatId, count);
                }

            }
        });
        this.rvChats.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(ASMUtils.getInterface("7fb97f345c7140136ebfd931ba10925d", 1) != null){
                    return (Boolean) ASMUtils.getInterface("7fb97f345c7140136ebfd931ba10925d", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    BaseChatFragment.this.needHideFloatEBKCard();
                }

                // Returning true while the message pop window is open consumes the touch, so the
                // list does not scroll under it. ACTION_UP hides the floating card either way.
                return ChatMessageManager.instance().isPopWindowShow();
            }
        });
        this.rvChats.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if(ASMUtils.getInterface("1ef86df0f6e509f3f59819839c4ed20e", 1) != null){
                    return (Boolean) ASMUtils.getInterface("1ef86df0f6e509f3f59819839c4ed20e", 1).accessFunc(1, new Object[]{rv, e}, this);
                }
                // Any touch on the list collapses the input bar. Returning false keeps the touch
                // flowing to the list.
                BaseChatFragment.this.chatMessageInputBar.resetPosition();
                return false;
            }

            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if(ASMUtils.getInterface("1ef86df0f6e509f3f59819839c4ed20e", 2) != null){
                    ASMUtils.getInterface("1ef86df0f6e509f3f59819839c4ed20e", 2).accessFunc(2, new Object[]{rv, e}, this);
                    return ;
                }
            }

            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                if(ASMUtils.getInterface("1ef86df0f6e509f3f59819839c4ed20e", 3) != null){
                    ASMUtils.getInterface("1ef86df0f6e509f3f59819839c4ed20e", 3).accessFunc(3, new Object[]{Byte.valueOf(disallowIntercept ? (byte)1 : (byte)0)}, this);
                    return ;
                }
            }
        });
        this.chatMessageInputBar.setGroupChat(this.generateConversationType() == ConversationType.GROUP_CHAT);
        this.chatMessageInputBar.setOnSendMessageListener(new ChatMessageInputBar.OnSendMessageListener() {
            public void onSendText(String text) {
                if(ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 1) != null){
                    ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 1).accessFunc(1, new Object[]{text}, this);
                    return ;
                }
                BaseChatFragment.this.sendTextMessage(text);
            }

            public void onSendImage(ArrayList<ChatImageManager.ChatImageInfo> imageInfos) {
                if(ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 2) != null){
                    ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 2).accessFunc(2, new Object[]{imageInfos}, this);
                    return ;
                }
                ((ChatDetailContact.IPresenter)BaseChatFragment.this.mPresenter).sendImageMessage(imageInfos);
            }

            public void onSendAudio(float duration, String file) {
                if(ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 3) != null){
                    ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 3).accessFunc(3, new Object[]{Float.valueOf(duration), file}, this);
                    return ;
                }
                BaseChatFragment.this.mPresenter.sendAudioMessage(duration, file);
            }

            public void onSendAt(String userName, Collection<String> userIds) {
                if(ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 4) != null){
                    ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 4).accessFunc(4, new Object[]{userName, userIds}, this);
                    return ;
                }
                ((ChatDetailContact.IPresenter)BaseChatFragment.this.mPresenter).sendAtMessage(userName, userIds);
            }

            public void onPasteImage(IMMessage message) {
                if(ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 5) != null){
                    ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 5).accessFunc(5, new Object[]{message}, this);
                    return ;
                }
                BaseChatFragment.this.mPresenter.sendPasteImageMessage(message);
            }
            
            public void onSendSpeech(int duration, String audioPath, String text) {
                if(ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 6) != null){
                    ASMUtils.getInterface("aab8c59856d9851fcc8d6de80d9a2e11", 6).accessFunc(6, new Object[]{duration, audioPath, text}, this);
                    return ;
                }
                BaseChatFragment.this.mPresenter.sendSpeechMessage(duration, audioPath, text);
            }
        });
        this.conversationInfo = CTChatConversationDbStore.instance().conversationForId(this.chatId);
        this.updateTitleBar();
        this.chatRecyclerAdapter.showHeadLoading(false);
        String curTitle = this.tvTitle.getText().toString();
        LogUtil.d("refreshTitle", "currentTitle = " + curTitle);
        // An empty title, or one that still equals the encrypted chat ID, means no real name is
        // known yet. Single chats load user info, and every other type loads group info.
        if (StringUtil.isEmpty(curTitle) || curTitle.equalsIgnoreCase(Utils.encryptUID(this.chatId))) {
            if (this.generateConversationType() == ConversationType.CHAT) {
                LogUtil.d("refreshTitle", "loaduserinfo");
                this.mPresenter.loadUserInfo();
            } else {
                LogUtil.d("refreshTitle", "loadgroupchatinfo");
                this.mPresenter.loadGroupChatInfo();
            }
        }

    }

    private void initRecyclerView() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 12) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 12).accessFunc(12, new Object[0], this);
            return ;
        }
        this.rvChats = (RecyclerView) $(this.getView(), R.id.chat_recycler);
        int pad = this.getMsgListBottomPadding();
        // Only a positive padding overrides the layout's bottom padding.
        if (pad > 0) {
            this.rvChats.setPadding(this.rvChats.getPaddingLeft(), this.rvChats.getPaddingTop(), this.rvChats.getPaddingRight(), pad);
        }

    }

    private void initPtrLayout() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 13) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 13).accessFunc(13, new Object[0], this);
            return ;
        }
        this.ptrLayout = (PullToRefreshLayout)this.getView().findViewById(R.id.chat_ptr_layout);
        // Footer load-more is switched off, and the listener set below does nothing.
        this.ptrLayout.setLoadMoreEnable(false);
        this.ptrLayout.disableWhenHorizontalMove(true);
        this.ptrLayout.setPtrListener(new PtrDefaultListener() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(ASMUtils.getInterface("dc8a5b605af35a6d2ca2518ab00b6835", 1) != null){
                    ASMUtils.getInterface("dc8a5b605af35a6d2ca2518ab00b6835", 1).accessFunc(1, new Object[]{frame}, this);
                    return ;
                }
                // The flag is consumed when a refresh begins. ptrComplete clears it too, so each
                // refresh must be requested again.
                BaseChatFragment.this.needPtLoadData = false;
                BaseChatFragment.this.mPresenter.loadMoreChatMessages();
            }

            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if(ASMUtils.getInterface("dc8a5b605af35a6d2ca2518ab00b6835", 2) != null){
                    return (Boolean) ASMUtils.getInterface("dc8a5b605af35a6d2ca2518ab00b6835", 2).accessFunc(2, new Object[]{frame, content, header}, this);
                }
                // Pull-to-refresh is refused unless needPtLoadData was set.
                if (!BaseChatFragment.this.needPtLoadData) {
                    return false;
                }
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        this.ptrLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
            public void loadMore() {
                if(ASMUtils.getInterface("7e91f0f76a84d96c210fa6578d736883", 1) != null){
                    ASMUtils.getInterface("7e91f0f76a84d96c210fa6578d736883", 1).accessFunc(1, new Object[0], this);
                    return ;
                }
            }
        });
    }

    protected void initTitleLayout() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 17) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 17).accessFunc(17, new Object[0], this);
            return ;
        }
        this.chat_titles_layout = (LinearLayout) $(this.getView(), R.id.chat_titles);
        this.commonTitleView = $(this.getView(), R.id.title_layout);
        this.tvTitle = (IMTextView) $(this.getView(), R.id.chat_title);
        this.tvCount = (IMTextView) $(this.getView(), R.id.chat_back_text);
        this.ivRing = (ImageView) $(this.getView(), R.id.chat_title_disturb);
        this.ivBack = (IMKitFontView) $(this.getView(), R.id.chat_back);
        this.settingView = (IMKitFontView) $(this.getView(), R.id.setting);
        this.closeCustomer = $(this.getView(), R.id.close_customer);
        this.transAgent = (IMKitFontView) $(this.getView(), R.id.chat_trans_agent);
        this.ebkSetting = (IMKitFontView) $(this.getView(), R.id.chat_ebk_setting);
        this.userComplaint = (IMKitFontView) $(this.getView(), R.id.chat_complaints);
        this.prodDetail = (IMKitFontView) this.getView().findViewById(R.id.chat_go_prod_detail);
        this.commonTitleTextDisturbLayout = $(this.getView(), R.id.common_title_text_disturb_layout);
        this.resumeStatusBar();
    }

    protected void initInputBar() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 18) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 18).accessFunc(18, new Object[0], this);
            return ;
        }
        // addExtendButton may already have created the input bar. Keep this block and the one in
        // addExtendButton identical.
        if (this.chatMessageInputBar == null) {
            this.chatMessageInputBar = (ChatMessageInputBar) $(this.getView(), R.id.input_pan);
            this.generateInputOptions();
            this.chatMessageInputBar.initViewData(this.getChildFragmentManager(), this.bizType, this.chatId, this.inputOptions);
            this.chatMessageInputBar.setInputTip(customInputTip());
        }

        // The call entry needs both the platform switch and the subclass opting in. The base
        // needVoIPEntrance returns false. mVoIPOpen also gates the call-message click handler.
        boolean show = ChatVoIPManager.isVoIPEnable(this.getContext()) && this.needVoIPEntrance();
        this.mVoIPOpen = show;
        if (this.mVoIPOpen) {
            // Buttons are added in the order call, order, file, each only when its entrance check
            // passes.
            this.addExtendButton(new ChatExtendViewListener() {
                public void onClick(View v) {
                    if(ASMUtils.getInterface("8453c43b4fadad737ee83b910462d0d6", 1) != null){
                        ASMUtils.getInterface("8453c43b4fadad737ee83b910462d0d6", 1).accessFunc(1, new Object[]{v}, this);
                        return ;
                    }
                    CtripActionLogUtil.logCode("im_privatechat_voip");
                    requestP2PAudioPermission();
                }
            }, BitmapFactory.decodeResource(this.getResources(), R.drawable.chat_icon_call), "语音聊天");
        }

        if (this.needOrderEntrance()) {
            this.addExtendButton(new ChatExtendViewListener() {
                public void onClick(View v) {
                    if(ASMUtils.getInterface("70c21afd85c22fa38276a3befd90acce", 1) != null){
                        ASMUtils.getInterface("70c21afd85c22fa38276a3befd90acce", 1).accessFunc(1, new Object[]{v}, this);
                        return ;
                    }
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("btype", BaseChatFragment.this.bizType);
                    CtripActionLogUtil.logCode("send_order_entrance", tags);
                    ChatH5Util.openUrl(BaseChatFragment.this.getContext(), "/myctrip/index.html#orders/allorders?jumptoorderlist=im", null);
                }
            }, BitmapFactory.decodeResource(this.getResources(), R.drawable.chat_icon_order), "订单");
        }

        if (this.needFileSendEntrance()) {
            this.addExtendButton(new ChatExtendViewListener() {
                public void onClick(View v) {
                    if(ASMUtils.getInterface("1b8ecd98fea3c1d6a5d8dac2ea85d55a", 1) != null){
                        ASMUtils.getInterface("1b8ecd98fea3c1d6a5d8dac2ea85d55a", 1).accessFunc(1, new Object[]{v}, this);
                        return ;
                    }
                    BaseChatFragment.this.mPresenter.chooseFile();
                    Map<String, Object> tags = new HashMap<>();
                    String logCode1;
                    tags.put("ChannelCode", "im");
                    // Every non-group conversation is logged under the private-chat code.
                    if (BaseChatFragment.this.generateConversationType() != ConversationType.GROUP_CHAT) {
                        logCode1 = "im_privatechat_clickfile";
                    } else {
                        logCode1 = "im_groupchat_clickfile";
                    }

                    CtripActionLogUtil.logCode(logCode1, tags);
                }
            }, BitmapFactory.decodeResource(this.getResources(), R.drawable.chat_icon_file), this.getResources().getString(R.string.chat_send_msg_file));
        }
    }

    private void requestP2PAudioPermission() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 19) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 19).accessFunc(19, new Object[0], this);
            return ;
        }
        String[] p  = new String[]{"android.permission.RECORD_AUDIO"};
        // The context is cast to Activity, so the fragment must be attached to an Activity host.
        // Code 104 must match the check in permissionListener.
        PermissionsDispatcher.checkPermissions((Activity)this.getContext(), 104, this.permissionListener, p);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 20) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 20).accessFunc(20, new Object[]{requestCode, permissions, grantResults}, this);
            return ;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed back to the dispatcher with the same listener that checkPermissions
        // used.
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, this.permissionListener);
    }

    @Override
    public void onResume() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 22) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 22).accessFunc(22, new Object[0], this);
            return ;
        }
        // Each time the page is shown, it marks messages read locally and on the server, reloads
        // conversation info and sends typing status 1. onStop sends 4.
        super.onResume();
        this.mPresenter.setPageOnShow(true);
        this.mPresenter.markAsReadLocal(false);
        this.mPresenter.markAsReadToServer();
        this.mPresenter.loadConversationInfo(true);
        this.mPresenter.sendTypingMessageToUserId(this.chatId, 1);
    }

    public boolean resumeStatusBar() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 23) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 23).accessFunc(23, new Object[0], this);
        }
        // The status bar colour is restored only when the runtime class name contains "imkit". A
        // subclass in a package without it keeps its own status bar and gets false.
        return this.getClass().getName().contains("imkit") ? ChatStatusBarUtil.resumeStatusBarColor(this.getActivity(), -1, true) : false;
    }

    public void onPause() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 24) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 24).accessFunc(24, new Object[0], this);
            return ;
        }
        super.onPause();
        this.mPresenter.setPageOnShow(false);
        this.chatMessageInputBar.onSpeechPause();
    }

    public void showImagesGallery(View from, List<ChatImageManager.ChatImageItem> chatImageItems, int position) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 25) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 25).accessFunc(25, new Object[]{from, chatImageItems, position}, this);
            return ;
        }
        ChatImageManager.showImagesGallery(this.galleryView, from, chatImageItems, position);
    }

    public void onHiddenChanged(boolean hidden) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 26) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 26).accessFunc(26, new Object[]{Byte.valueOf(hidden ? (byte)1 : (byte)0)}, this);
            return ;
        }
        super.onHiddenChanged(hidden);
        // Hiding stops audio and the keyboard; showing checks for a pending share.
        this.mPresenter.setPageOnShow(!hidden);
        if (hidden) {
            reset();
        } else {
            this.mPresenter.checkPreShareMessage();
        }

    }

    public void onStop() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 27) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 27).accessFunc(27, new Object[0], this);
            return ;
        }
        // Stop resets the keyboard and audio first, then cancels any pending title reset so it
        // cannot fire after the page stops.
        super.onStop();
        this.reset();
        this.mPresenter.sendTypingMessageToUserId(this.chatId, 4);
        if (this.chatHandler != null) {
            this.chatHandler.removeCallbacks(this.resetTitle);
            // refreshTyping creates a new handler on demand after this.
            this.chatHandler = null;
        }

    }

    private void reset() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 28) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 28).accessFunc(28, new Object[0], this);
            return ;
        }
        InputMethodUtils.hideSoftKeyboard(this.chatMessageInputBar);
        // Stops and clears audio playing for this page's controller.
        ChatMessageManager.instance().stopAndClearAudio(this, this.getContext());
    }

    public boolean onBackPressed() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 29) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 29).accessFunc(29, new Object[0], this);
        }
        // An open gallery is closed first, and the page stays.
        if (this.galleryView.isViewPagerVisiable()) {
            this.galleryView.finishPageView();
            return true;
        } else {
            return this.back();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(GetConversationEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 30) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 30).accessFunc(30, new Object[]{event}, this);
            return ;
        }
        // Runs on the main thread; events without a conversation or for another partner are
        // ignored.
        if (event.conversationInfo != null && StringUtil.equalsIgnoreCase(event.conversationInfo.getPartnerId(), this.generateChatId())) {
            this.conversationInfo = event.conversationInfo;
            this.updateTitleBar();
        }

    }

    @Subscribe
    public void onEvent(DeleteConversationEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 31) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 31).accessFunc(31, new Object[]{event}, this);
            return ;
        }
        // A deleted conversation closes this page the same way the back button does.
        if (StringUtil.equalsIgnoreCase(event.mPartnerID, this.generateChatId())) {
            this.back();
        }
    }

    @Subscribe
    public void onEvent(DisturbSettingEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 32) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 32).accessFunc(32, new Object[]{event}, this);
            return ;
        }
        // Both the ID and the group flag must match, so a single chat and a group chat with the
        // same ID do not affect each other.
        if (StringUtil.equalsIgnoreCase(event.chatId, this.chatId) && event.isGroupChat == (this.generateConversationType() == ConversationType.GROUP_CHAT)) {
            if (this.conversationInfo != null) {
                this.conversationInfo.setIsBlock(event.isBlock);
            }

            if (this.mPresenter != null) {
                this.mPresenter.updateConversationBlockStatus(event.isBlock);
            }

            this.ivRing.setVisibility(event.isBlock ? View.VISIBLE : View.GONE);
            LogUtil.d("DisturbEvent", "ChatFragmentReceive");
        }
    }

    private void updateTitleBar() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 33) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 33).accessFunc(33, new Object[0], this);
            return ;
        }
        // Counts unread messages outside blocked conversations, with 100 passed as the cap.
        // refreshUnreadCount then shows the count, or "99+" at 100 and above.
        this.unReadMessageCount = CTChatMessageDbStore.instance().unReadCountForUnBlockConversation(this.chatId, 100);
        if (this.unReadMessageCount > 0) {
            this.refreshUnreadCount(false, this.unReadMessageCount);
        } else {
            this.tvCount.setVisibility(View.GONE);
        }

        if (this.conversationInfo == null) {
            // With no stored conversation the title is the encrypted form of the chat ID.
            // onActivityCreated treats that value as a placeholder and loads user or group info.
            this.updateTitleText(StringUtil.encryptUID(this.chatId));
        } else {
            String title = this.conversationInfo.getDisplayTitle();
            if (TextUtils.isEmpty(title)) {
                title = StringUtil.encryptUID(this.conversationInfo.getPartnerId());
            }

            this.titleTempVar = title;
            this.updateTitleText(title);
            this.updateBlockStatus();
        }

    }

    private String titleTempVar;
    protected void updateTitleText(String title) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 34) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 34).accessFunc(34, new Object[]{title}, this);
            return ;
        }
        // A null view or empty title changes nothing, and the previous text stays.
        if (this.tvTitle != null && !TextUtils.isEmpty(title)) {
            // typing / transfer hints are shown without replacing the saved title
            if (TextUtils.equals(title, "对方正在输入...") || TextUtils.equals(title, "正在转接中...")) {
                LogUtil.d("ChatTitle", "updateTitle + special title : " + title);
                this.tvTitle.setText(title);
            } else {
                String customTitle = customTitle();
                // A non-empty customTitle() from a subclass replaces the given title. The result
                // becomes the saved title that typing hints fall back to.
                this.titleTempVar = TextUtils.isEmpty(customTitle) ? title : customTitle;
                LogUtil.d("ChatTitle", "updateTitle + currentTitle : " + this.tvTitle.getText().toString() + " titleTempVar : " + this.titleTempVar);
                this.tvTitle.setText(this.titleTempVar);
            }
        } else {
            LogUtil.d("ChatTitle", "updateTitle + error param");
        }

    }

    protected void updateBlockStatus() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 35) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 35).accessFunc(35, new Object[0], this);
            return ;
        }
        if (this.ivRing != null && this.conversationInfo != null) {
            this.ivRing.setVisibility(this.conversationInfo.getIsBlock() ? View.VISIBLE : View.GONE);
        }

    }

    public void scrollToBottom() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 36) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 36).accessFunc(36, new Object[0], this);
            return ;
        }
        // Callable from any thread; off the main thread the scroll is posted to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.scrollToBottomOnUI();
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if(ASMUtils.getInterface("95a36012ccc727fa426313697e6966ad", 1) != null){
                        ASMUtils.getInterface("95a36012ccc727fa426313697e6966ad", 1).accessFunc(1, new Object[0], this);
                        return ;
                    }
                    BaseChatFragment.this.scrollToBottomOnUI();
                }
            });
        }

    }

    private void scrollToBottomOnUI() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 37) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 37).accessFunc(37, new Object[0], this);
            return ;
        }
        if (this.layoutManager != null) {
            // Position 0 is the newest message because of the reversed layout.
            this.layoutManager.scrollToPositionWithOffset(0, 0);
        }

    }

    protected ChatDetailContact.IPresenter createPresenter() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 38) != null){
            return (ChatDetailContact.IPresenter) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 38).accessFunc(38, new Object[0], this);
        }
        return new ChatDetailPresenter(this);
    }

    public void resetAllMessages(final List<ImkitChatMessage> messages, boolean clearHistory, final boolean shouldScrollToEnd) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 39) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 39).accessFunc(39, new Object[]{messages, Byte.valueOf(clearHistory ? (byte)1 : (byte)0), Byte.valueOf(shouldScrollToEnd ? (byte)1 : (byte)0)}, this);
            return ;
        }
        if (this.chatRecyclerAdapter != null) {
            // Load-more is only enabled when history was cleared and no pull-to-refresh is
            // pending. This runs on the caller's thread, before the list is replaced on the UI
            // thread.
            this.chatRecyclerAdapter.enableLoadMore(clearHistory && !this.needPtLoadData);
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if(ASMUtils.getInterface("e12ccd11675253bdc6ef65eb43a16dbe", 1) != null){
                        ASMUtils.getInterface("e12ccd11675253bdc6ef65eb43a16dbe", 1).accessFunc(1, new Object[0], this);
                        return ;
                    }
                    BaseChatFragment.this.chatRecyclerAdapter.setMessages(messages);
                    if (shouldScrollToEnd) {
                        BaseChatFragment.this.scrollToBottom();
                    }

                }
            });
        }

    }

    public void ptrComplete() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 40) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 40).accessFunc(40, new Object[0], this);
            return ;
        }
        if (this.ptrLayout != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if(ASMUtils.getInterface("6193fe46dac2e8ac476862950a0d2443", 1) != null){
                        ASMUtils.getInterface("6193fe46dac2e8ac476862950a0d2443", 1).accessFunc(1, new Object[0], this);
                        return ;
                    }
                    // Runs on the UI thread; ends the refresh animation and disarms
                    // pull-to-refresh until needPtLoadData is set again.
                    BaseChatFragment.this.ptrLayout.refreshComplete();
                    BaseChatFragment.this.ptrLayout.setPullToRefresh(false);
                    BaseChatFragment.this.needPtLoadData = false;
                }
            });
        }

    }

    protected void resetTypingStatus() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 41) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 41).accessFunc(41, new Object[0], this);
            return ;
        }
        if (this.tvTitle != null) {
            this.tvTitle.setText(this.titleTempVar);
        }

    }

    public void refreshTypingStatus(int typingStatus, final String partnerID, String superLabel) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 42) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 42).accessFunc(42, new Object[]{typingStatus, partnerID, superLabel}, this);
            return ;
        }
        if (this.isSendTypingMessage()) {
            this.refreshTyping(typingStatus, partnerID, superLabel);
        }

    }

    protected void refreshTyping(int typingStatus, String partnerID, String superLabel) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 43) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 43).accessFunc(43, new Object[]{typingStatus, partnerID, superLabel}, this);
            return ;
        }
        if (this.tvTitle == null) {
            return;
        }
        LogUtil.d("ChatTitle", "refreshTitle + status : " + typingStatus);
        // Exact comparison against the lower-cased chatId.
        if (partnerID != null && partnerID.equals(this.chatId)) {
            String currentTitle;
            // Status 2 shows the typing hint and 5 shows the transfer hint. Each (re)arms
            // resetTitle to restore the saved title 5 s after the last such status. Statuses 3, 6
            // and 7 restore the saved title at once; any other value is ignored.
            if (typingStatus == 2) {
                currentTitle = this.tvTitle.getText().toString();
                if (this.chatHandler == null) {
                    this.chatHandler = new Handler(Looper.getMainLooper());
                }

                // Removing first means repeated statuses push the reset back rather than stacking
                // several pending resets.
                this.chatHandler.removeCallbacks(this.resetTitle);
                this.chatHandler.postDelayed(this.resetTitle, 5000L);
                // Already showing the hint, so only the timer is refreshed and the text is not set
                // again.
                if (TextUtils.equals(currentTitle, "对方正在输入...")) {
                    LogUtil.d("ChatTitle", "refreshTitle + typing state already");
                    return;
                }

                this.updateTitleText("对方正在输入...");
            } else if (typingStatus == 5) {
                currentTitle = this.tvTitle.getText().toString();
                if (this.chatHandler == null) {
                    this.chatHandler = new Handler(Looper.getMainLooper());
                }

                this.chatHandler.removeCallbacks(this.resetTitle);
                this.chatHandler.postDelayed(this.resetTitle, 5000L);
                if (TextUtils.equals(currentTitle, "正在转接中...")) {
                    LogUtil.d("ChatTitle", "refreshTitle + transfer state already");
                    return;
                }
                this.updateTitleText("正在转接中...");
            } else if (typingStatus == 3) {
                this.updateTitleText(this.titleTempVar);
            } else if (typingStatus == 6 || typingStatus == 7) {
                this.updateTitleText(this.titleTempVar);
            }
        }

    }

    public boolean isIMPlusPage() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 85) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 85).accessFunc(85, new Object[0], this);
        }
        return false;
    }

    public void refreshReadTag(String partnerID, final String messageID, final long readTime, final boolean read) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 44) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 44).accessFunc(44, new Object[]{partnerID, messageID, readTime, Byte.valueOf(read ? (byte)1 : (byte)0)}, this);
            return ;
        }
        // Read tags are only updated when needReadTag() allows it and the partner matches,
        // ignoring case.
        if (this.needReadTag() && !TextUtils.isEmpty(partnerID) && partnerID.equalsIgnoreCase(this.chatId)) {
            if (this.chatRecyclerAdapter != null) {
                this.chatRecyclerAdapter.refreshReadTag(messageID, readTime, read);
            }

        }
    }

    public GalleryView getGalleryView() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 45) != null){
            return (GalleryView) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 45).accessFunc(45, new Object[0], this);
        }
        return this.galleryView;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 46) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 46).accessFunc(46, new Object[]{newConfig}, this);
            return ;
        }
        super.onConfigurationChanged(newConfig);
        if (this.chatMessageInputBar != null) {
            this.chatMessageInputBar.resetPosition();
            this.chatMessageInputBar.onConfigChanged();
        }

        // These static fields are shared by all message holders. Width is reset to 0 and the flag
        // set, so every holder re-measures when the full rebind below runs.
        BaseChatUserMessageHolder.holderWidth = 0;
        BaseChatUserMessageHolder.configurationChanged = true;
        // Assumes onActivityCreated already created the adapter.
        this.chatRecyclerAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(ChatCreateEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 47) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 47).accessFunc(47, new Object[]{event}, this);
            return ;
        }
        // Another chat page was just created, so this page's activity is finished. The check on
        // currentFragment keeps the page that posted the event alive.
        if (event != null && event.currentFragment != null && !TextUtils.isEmpty(event.partnerID)) {
            if (event.currentFragment != this) {
                if (this.getActivity() != null) {
                    this.getActivity().finish();
                }

            }
        }
    }

    @Subscribe
    public void onEvent(ActionDeleteMessageEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 48) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 48).accessFunc(48, new Object[]{event}, this);
            return ;
        }
        if (event != null && event.ctChatMessage != null ) {
            this.mPresenter.actionDeleteMessage(event.ctChatMessage);
        }

    }

    @Subscribe
    public void onEvent(ActionPermissionRequestEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 49) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 49).accessFunc(49, new Object[]{event}, this);
            return ;
        }
        if (event != null) {
            // 102 opens image picking and 101 the camera through the input bar; other codes are
            // ignored.
            if (event.requestCode == 102) {
                if (this.chatMessageInputBar != null) {
                    this.chatMessageInputBar.doImage();
                }
            } else if (event.requestCode == 101) {
                if (this.chatMessageInputBar != null) {
                    this.chatMessageInputBar.doCamera();
                }
            } else if (event.requestCode == 104) {
                // Without the permission the pending number is kept, so a later event can still
                // place the call.
                if (!PermissionUtils.hasSelfPermissions(this.getContext(), "android.permission.CALL_PHONE")) {
                    return;
                }

                if (!TextUtils.isEmpty(ctrip.android.imkit.utils.Constants.preCallNum)) {
                    Utils.doCallWithoutPermissionReq(this.getContext(), ctrip.android.imkit.utils.Constants.preCallNum,
                            ctrip.android.imkit.utils.Constants.preCallMsgId,
                            ctrip.android.imkit.utils.Constants.preCallLocalId);
                    // The pending call is cleared after dialing so it is not placed twice.
                    ctrip.android.imkit.utils.Constants.preCallNum = "";
                    ctrip.android.imkit.utils.Constants.preCallMsgId = "";
                    ctrip.android.imkit.utils.Constants.preCallLocalId = "";
                }
            }
        }

    }

    @Subscribe
    public void onEvent(SystemCustomMessageClickEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 50) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 50).accessFunc(50, new Object[]{event}, this);
            return ;
        }
        if (event != null && !TextUtils.isEmpty(event.action) && event.message != null) {
            if (StringUtil.equalsIgnoreCase(event.message.getPartnerJId(), this.generateChatId())) {
            }
        }
    }

    @Subscribe
    public void onEvent(ActionFavoriteMessageEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 51) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 51).accessFunc(51, new Object[]{event}, this);
            return ;
        }
        if (event != null && event.ctChatMessage != null) {
            if (StringUtil.equalsIgnoreCase(event.ctChatMessage.getPartnerJId(), this.generateChatId())) {
                this.handleMessageFavorite(event.ctChatMessage);
            }
        }
    }

    @Subscribe
    public void onEvent(ActionTranslateMessageEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 52) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 52).accessFunc(52, new Object[]{event}, this);
            return ;
        }
        if (event != null && event.message != null) {
            if (StringUtil.equalsIgnoreCase(event.message.getPartnerJId(), this.generateChatId())) {
                this.handleMessageTranslate(event.message, event.action);
            }
        }
    }

    @Subscribe
    public void onEvent(ActionForwardMessageEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 53) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 53).accessFunc(53, new Object[]{event}, this);
            return ;
        }
        if (event != null && event.ctChatMessage != null) {
            if (StringUtil.equalsIgnoreCase(event.ctChatMessage.getPartnerJId(), this.generateChatId())) {
                ShareListFragment fragment = ShareListFragment.newInstance(this.chatId, ShareListFragment.ShareType.TRANSMIT, null, event.ctChatMessage);
                fragment.setShareActionListener(this);
                this.shareStart();
                this.addFragment(fragment);
            }
        }

    }

    @Subscribe
    public void onEvent(ActionRecallMessageEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 54) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 54).accessFunc(54, new Object[]{event}, this);
            return ;
        }
        if (event != null && event.ctChatMessage != null) {
            if (StringUtil.equalsIgnoreCase(event.ctChatMessage.getPartnerJId(), this.generateChatId())) {
                // The loading dialog is created once and reused for later recalls.
                if (this.mLoadingDialog == null) {
                    this.mLoadingDialog = new LoadingDialogFragment(this.getContext(), true, ResourceUtil.getStringFromRes(R.string.imkit_recall_message));
                }

                LoadingDialogFragment.refreshDialog(this.getContext(), this.mLoadingDialog, true);
                IMMessageContent body=event.ctChatMessage.getContent();
                // Audio playback of a recalled voice message is stopped before the revoke request
                // goes out.
                if (body != null && body instanceof IMAudioMessage) {
                    ChatMessageHandlerUtil.revokeAndStopAudioMessage(this.getContext(), this.getAudioController(), (IMAudioMessage)body);
                }

                if (body != null && body instanceof IMCustomMessage) {
                    try {
                        JSONObject obj = new JSONObject(((IMCustomMessage)body).getContent());
                        String action = obj.optString("action", "");
                        // For custom messages with action CBZ09, playback of the local file named
                        // in ext.localFilePath is stopped.
                        if (TextUtils.equals("CBZ09", action)) {
                            this.stopSpeechAudio(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                IMSDK.getService(IMChatService.class).revokeMessage(event.ctChatMessage, new IMResultCallBack<IMMessage>() {
                    public void onResult(final ErrorCode errorCode, final IMMessage message, Exception e) {
                        if(ASMUtils.getInterface("9ccfbac04abd7ee9effb1dd08b6552b8", 1) != null){
                            ASMUtils.getInterface("9ccfbac04abd7ee9effb1dd08b6552b8", 1).accessFunc(1, new Object[]{errorCode, message, e}, this);
                            return ;
                        }
                        // The SDK callback is moved to the UI thread before touching the dialog
                        // and the presenter.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if(ASMUtils.getInterface("4a2df57f2dd3dbc688e9e004b6d5b531", 1) != null){
                                    ASMUtils.getInterface("4a2df57f2dd3dbc688e9e004b6d5b531", 1).accessFunc(1, new Object[0], this);
                                    return ;
                                }
                                if (errorCode == ErrorCode.SUCCESS) {
                                    ((ChatDetailContact.IPresenter)BaseChatFragment.this.mPresenter).appendReceiveMessage(Arrays.asList(new IMMessage[]{message}));
                                    LoadingDialogFragment.refreshDialog(BaseChatFragment.this.getContext(), BaseChatFragment.this.mLoadingDialog, false);
                                    // The success tip only shows when checkAndSaveDialogShownFlag
                                    // returns false for this key. The literal matches
                                    // KEY_RECALL_MESSAGE_SUCCESS_TIP.
                                    if (!Utils.checkAndSaveDialogShownFlag("recallMessageSuccessTip")) {
                                        BaseChatFragment.this.showSingleButtonFragmentDialog("recallMessageSuccess", ResourceUtil.getStringFromRes(R.string.imkit_recall_message_success), true);
                                    }
                                } else {
                                    LoadingDialogFragment.refreshDialog(BaseChatFragment.this.getContext(), BaseChatFragment.this.mLoadingDialog, false);
                                    BaseChatFragment.this.showSingleButtonFragmentDialog("recallMessageFailed", ResourceUtil.getStringFromRes(R.string.imkit_recall_message_failed), true);
                                }

                            }
                        });
                    }
                });
            }
        }

    }

    private void stopSpeechAudio(JSONObject obj) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 55) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 55).accessFunc(55, new Object[]{obj}, this);
            return ;
        }
        try {
            // optJSONObject returns null when "ext" is missing, so the next line throws. The catch
            // swallows it and playback is left alone.
            JSONObject ext = obj.optJSONObject("ext");
            String path = ext.optString("localFilePath", "");
            if (CTChatPlayerManager.getInstance(this.getContext()).isAudioAssemble(path)) {
                CTChatPlayerManager.getInstance(this.getContext()).stop();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(ActionRecallMessageReEditEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 56) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 56).accessFunc(56, new Object[]{event}, this);
            return ;
        }
        if (event == null) {
            return;
        } else if (!StringUtil.equalsIgnoreCase(event.chatId, this.generateChatId())) {
            return;
        } else if (TextUtils.isEmpty(event.originText)) {
            return;
        }

        if (this.chatMessageInputBar != null) {
            // The recalled text is appended to whatever is already in the input rather than
            // replacing it.
            this.chatMessageInputBar.setInputText(this.chatMessageInputBar.getInputText() + event.originText);
            this.chatMessageInputBar.showInput();
        }

        if (!event.reEditTipShown) {
            this.showSingleButtonFragmentDialog("recallMessageReEditTip", ResourceUtil.getStringFromRes(R.string.imkit_recall_message_tip), true);
        }

    }

    @Subscribe
    public void onEvent(ChatAvatarClickEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 57) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 57).accessFunc(57, new Object[]{event}, this);
            return ;
        }
        if (event == null) {
            return;
        } else if (!StringUtil.equalsIgnoreCase(event.partnerJid, this.chatId)) {
            return;
        } else if (StringUtil.isEmpty(event.senderUid)) {
            return;
        } else {
            // Avatar clicks are ignored on IM plus pages. Without a message, the person page opens
            // with the event's conversation type.
            if (this.isIMPlusPage()) {
                return;
            } else {
                if (event.message == null) {
                    this.gotoPersonDetailPage(event.senderUid, this.chatId, event.conversationType);
                } else {
                    this.onAvatarClick(event.message, event.isSelf, event.avatar);
                }

                LogUtil.d("IM_Dev", "onAvatarEvent avaterClick");
                return;
            }
        }
    }

    @Subscribe
    public void onEvent(P2PCallMessageClickEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 58) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 58).accessFunc(58, new Object[]{event}, this);
            return ;
        }
        if (this.mVoIPOpen) {
            // An AIGroupChatFragment ignores call-message clicks unless closeCustomer is visible.
            if (this instanceof AIGroupChatFragment && this.closeCustomer != null && this.closeCustomer.getVisibility() != View.VISIBLE) {
                return;
            }

            if (event != null && event.message != null) {
                IMMessage message = event.message;
                // Only the page in the same context, with the matching partner, starts the call.
                if (event.context == this.getContext() && StringUtil.equalsIgnoreCase(message.getPartnerJId(), this.generateChatId())) {
                    this.requestP2PAudioPermission();
                }
            }
        }

    }

    @Subscribe
    public void onEvent(EmotionSendEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 59) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 59).accessFunc(59, new Object[]{event}, this);
            return ;
        }
        if (event != null && event.emotionItemInfo != null) {
            String content;
            JSONObject ext = new JSONObject();

            try {
                ext.put("emotionName", event.emotionItemInfo.getName());
                ext.put("emotionType", event.emotionItemInfo.getType());
                ext.put("emotionDes", event.emotionItemInfo.getDes());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The text shown for an emotion is its description in brackets, for example "smile"
            // becomes "[smile]". Without a description the fixed "[动画表情]" is used.
            content = event.emotionItemInfo.getDes();
            if (TextUtils.isEmpty(content)) {
                content = "[动画表情]";
            } else {
                content = String.format(Locale.getDefault(), "[%s]", content);
            }

            this.mPresenter.sendCustomMessage(content, "CBZ05", ext);
        }

    }

    public ChatExtendHolderFactory<IMTextMessage> getTranslateHolderFactory() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 102) != null){
            return (ChatExtendHolderFactory) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 102).accessFunc(102, new Object[0], this);
        }
        return null;
    }

    protected void needHideFloatEBKCard() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 119) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 119).accessFunc(119, new Object[0], this);
            return ;
        }
    }

    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 60) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 60).accessFunc(60, new Object[]{event}, this);
            return ;
        }
        if (event == null) {
            return;
        } else {
            // For group chats the same number of messages currently held is reloaded after
            // clearing cached user info, so new remarks are drawn; with no messages the limit is
            // 0. Single chats only react when the remark is for this partner.
            if (this.generateConversationType() == ConversationType.GROUP_CHAT) {
                int limit = 0;
                if (this.mPresenter.getOriginMessages() != null) {
                    limit = this.mPresenter.getOriginMessages().size();
                }

                this.mPresenter.clearUserInfoMap();
                this.mPresenter.loadChatMessages(limit);
            } else if (!StringUtil.equalsIgnoreCase(this.chatId, event.uid)) {
                return;
            }

            // Both branches that get here refresh the partner info, the conversation and the title
            // bar.
            this.partnerUserInfo = IMSDK.getService(IMUserService.class).userInfo(this.chatId);
            this.conversationInfo = CTChatConversationDbStore.instance().conversationForId(this.chatId);
            this.updateTitleBar();
        }
    }

    @Subscribe
    public void onEvent(ActionFileChooseEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 61) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 61).accessFunc(61, new Object[]{event}, this);
            return ;
        }
        if (event != null && !TextUtils.isEmpty(event.path)) {
            this.showFileSendDialog(event);
        }

    }

    @Subscribe
    public void onEvent(ChatFileMessageClickEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 62) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 62).accessFunc(62, new Object[]{event}, this);
            return ;
        }
        if (event != null && event.mImkitChatMessage != null) {
            // Exact comparison, not ignoring case.
            if (!TextUtils.equals(event.mImkitChatMessage.getPartnerJId(), this.generateChatId())) {
                return;
            }

            // The content is assumed to be an IMFileMessage. A null content opens nothing.
            IMFileMessage fileMessage = (IMFileMessage)event.mImkitChatMessage.getContent();
            if (fileMessage == null) {
                return;
            }

            Intent intent = new Intent(this.getContext(), FilePreviewActivity.class);
            intent.putExtra(FilePreviewActivity.FILE_NAME, fileMessage.getFileName());
            intent.putExtra(FilePreviewActivity.FILE_URL, fileMessage.getFileUrl());
            intent.putExtra(FilePreviewActivity.FILE_SIZE, fileMessage.getFileSize());
            intent.putExtra(FilePreviewActivity.FILE_PATH, fileMessage.getFilePath());
            intent.putExtra(FilePreviewActivity.MSG_ID, event.mImkitChatMessage.getMessageId());
            intent.putExtra(FilePreviewActivity.MSG_LOCAL_ID, event.mImkitChatMessage.getLocalId());
            // The biz type is passed as a String extra.
            intent.putExtra(FilePreviewActivity.MSG_BIZ_TYPE, String.valueOf(event.mImkitChatMessage.getBizType()));
            intent.putExtra(FilePreviewActivity.SELF_MESSAGE, event.isSelf);
            intent.putExtra(FilePreviewActivity.MSG_REC_TIME, event.mImkitChatMessage.getReceivedTime());
            this.getContext().startActivity(intent);
        }

    }

    /**
     * Three outcomes. If the page was opened with chatFrom, the activity is finished, the page
     * cleaned and false returned. Otherwise, if the input bar consumes the back press by
     * resetting, the page stays and true is returned. Otherwise the page is cleaned and dismissed.
     */
    public boolean back() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 63) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 63).accessFunc(63, new Object[0], this);
        }
        if (!TextUtils.isEmpty(this.chatFrom)) {
            if (this.getActivity() != null) {
                this.getActivity().finish();
            }

            this.clean();
            return false;
        } else if (this.chatMessageInputBar.resetPosition()) {
            return true;
        } else {
            this.clean();
            this.dismissSelf();
            return true;
        }
    }

    protected boolean directBack() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 64) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 64).accessFunc(64, new Object[0], this);
        }
        return this.back();
    }

    /**
     * Marks the conversation read on every call; group chats pass true to markAsReadLocal. The
     * teardown below runs once per page, guarded by pageCleaned.
     */
    protected void clean() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 65) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 65).accessFunc(65, new Object[0], this);
            return ;
        }
        ChatMessageManager.instance().dismissOperationWindow();
        if (Constants.preLoadAudios != null) {
            Constants.preLoadAudios.clear();
            Constants.preLoadAudios = null;
        }

        this.mPresenter.markAsReadLocal(this.generateConversationType() == ConversationType.GROUP_CHAT);
        this.mPresenter.markAsReadToServer();
        if (!this.pageCleaned) {
            // Holders are told to unregister before the presenter is cleaned.
            EventBusManager.post(new ActionUnregisterHolder(this.chatId));
            this.unregisterReceiver(this.getContext());
            this.removeMessageSendCallback();
            LogUtil.d("ChatListPresenter", "markMessage on clean");
            this.mPresenter.clean();
            this.chatMessageInputBar.onClean();
            this.pageCleaned = true;
        }

    }

    public void showHeadLoading(final boolean show) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 66) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 66).accessFunc(66, new Object[]{Byte.valueOf(show ? (byte)1 : (byte)0)}, this);
            return ;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if(ASMUtils.getInterface("5a7ee6345c594516e015b3746d025ae2", 1) != null){
                    ASMUtils.getInterface("5a7ee6345c594516e015b3746d025ae2", 1).accessFunc(1, new Object[0], this);
                    return ;
                }
                // Assumes the adapter exists by the time this runs.
                BaseChatFragment.this.chatRecyclerAdapter.showHeadLoading(show);
            }
        });
    }

    /**
     * updated = true adds count to the current total, as the broadcast receiver does with 1 per
     * message. false replaces the total. For example, 98 plus two broadcasts gives 100, shown as
     * "99+"; 42 shows "42"; 0 or less hides the badge.
     */
    public void refreshUnreadCount(boolean updated, int count) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 67) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 67).accessFunc(67, new Object[]{Byte.valueOf(updated ? (byte)1 : (byte)0), count}, this);
            return ;
        }
        // Subclasses that turn off the unread badge keep it hidden, and the counter is not
        // touched.
        if (!this.showUnreadMsgCount()) {
            this.tvCount.setVisibility(View.GONE);
        } else {
            LogUtil.d("DetailUnread", "refreshUnreadCount & fromTCP = " + updated + " & count = " + count + " & currentCount = " + this.unReadMessageCount);
            if (updated) {
                this.unReadMessageCount += count;
            } else {
                this.unReadMessageCount = count;
            }

            if (this.tvCount != null) {
                String newStr = "";
                if (this.unReadMessageCount >= 100) {
                    newStr = String.format(Locale.getDefault(), "%d+", 99);
                } else if (this.unReadMessageCount > 0) {
                    newStr = String.format(Locale.getDefault(), "%d", this.unReadMessageCount);
                }

                if (TextUtils.isEmpty(newStr)) {
                    newStr = "";
                }

                final String text = newStr;
                // On the main thread the badge is updated directly; otherwise the already
                // formatted text is posted to the UI thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    this.tvCount.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                    this.tvCount.setText(newStr);
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if(ASMUtils.getInterface("6d23d0a2461afe726a7ffae77f1c381f", 1) != null){
                                ASMUtils.getInterface("6d23d0a2461afe726a7ffae77f1c381f", 1).accessFunc(1, new Object[0], this);
                                return ;
                            }
                            BaseChatFragment.this.tvCount.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                            BaseChatFragment.this.tvCount.setText(text);
                        }
                    });
                }
            }

        }
    }

    public boolean isIMPlusNew() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 15) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 15).accessFunc(15, new Object[0], this);
        }
        return false;
    }

    public String getSessionId() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 14) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 14).accessFunc(14, new Object[0], this);
        }
        return null;
    }
    
    protected String customTitle() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 123) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 123).accessFunc(123, new Object[0], this);
        }
        return null;
    }

    /**
     * Only a non-empty thread ID that differs from the current one is stored and fetched, so
     * repeating the same ID does not refetch.
     */
    public void refreshThreadID(String threadID) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 68) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 68).accessFunc(68, new Object[]{threadID}, this);
            return ;
        }
        if (!TextUtils.isEmpty(threadID)) {
            if (!TextUtils.equals(threadID, this.customerThreadID)) {
                this.customerThreadID = threadID;
                IMSDK.getService(IMConversationService.class).fetchThreadInfo(this.customerThreadID, null);
            }

        }
    }

    private boolean mReceiverRegisted = false;
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if(ASMUtils.getInterface("c195683d5bc78506f4f8925aede478a0", 1) != null){
                ASMUtils.getInterface("c195683d5bc78506f4f8925aede478a0", 1).accessFunc(1, new Object[]{context, intent}, this);
                return ;
            }
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                LogUtil.d("chat_page_unread", "onReceive action : " + action);
                if (IMSDKConfig.ACTION_CHAT_MESSAGE.equals(action)) {
                    boolean block = intent.getBooleanExtra("block", false);
                    boolean visible = intent.getBooleanExtra("visible", true);
                    // Missing extras count as not blocked and visible. Only messages from blocked
                    // or hidden conversations are skipped.
                    if (!block && visible) {
                        IMMessage message = (IMMessage)intent.getParcelableExtra("message");
                        // only messages from other conversations count as unread here
                        if (message != null && !TextUtils.isEmpty(message.getPartnerJId()) && !message.getPartnerJId().equalsIgnoreCase(BaseChatFragment.this.chatId)) {
                            BaseChatFragment.this.refreshUnreadCount(true, 1);
                        }
                    }
                }

            }
        }
    };

    private void registerReceiver(Context context) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 75) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 75).accessFunc(75, new Object[]{context}, this);
            return ;
        }
        // mReceiverRegisted guards both receivers together, so a recreated view does not register
        // them twice. The sync receiver is registered with the same flag.
        if (!this.mReceiverRegisted && context != null) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(IMSDKConfig.ACTION_CHAT_MESSAGE);
            context.registerReceiver(this.messageReceiver, filter);
            this.mReceiverRegisted = true;
            context.registerReceiver(mSyncReceiver, mSyncFilter);
        }

    }

    private void unregisterReceiver(Context context) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 76) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 76).accessFunc(76, new Object[]{context}, this);
            return ;
        }
        if (this.mReceiverRegisted) {
            LogUtil.d("chat_page_unread", "unregisterReceiver");
            // The flag is cleared before unregistering, so a failure here is not retried by a
            // later clean.
            this.mReceiverRegisted = false;
            try {
                context.unregisterReceiver(this.messageReceiver);
                context.unregisterReceiver(mSyncReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void showSingleButtonFragmentDialog(String tag, String content, boolean isSmallSize) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 77) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 77).accessFunc(77, new Object[]{tag, content, Byte.valueOf(isSmallSize ? (byte)1 : (byte)0)}, this);
            return ;
        }
        IMKitNotifyDialog alertDialog = new IMKitNotifyDialog(this.getContext(), content, new IMKitNotifyDialog.NotifyDialogCallback() {
            public void onClick() {
                if(ASMUtils.getInterface("b48dc84a9deed5eab50db622f370e70f", 1) != null){
                    ASMUtils.getInterface("b48dc84a9deed5eab50db622f370e70f", 1).accessFunc(1, new Object[0], this);
                    return ;
                }
                // Only the recallImageMessage tag does anything on click: it closes the gallery.
                if (!TextUtils.equals(tag, "recallMessageReEditTip")) {
                    if (TextUtils.equals(tag, "recallMessageSuccess")) {
                        ;
                    } else if (TextUtils.equals(tag, "recallMessageFailed")) {
                        ;
                    } else if (TextUtils.equals(tag, "recallImageMessage") && BaseChatFragment.this.galleryView != null) {
                        BaseChatFragment.this.galleryView.finishPageView();
                    }
                }

            }
        });
        // The dialog can be dismissed with back or an outside tap only when isSmallSize is true.
        alertDialog.setCancelable(isSmallSize);
        alertDialog.show();
    }

    public void showFileSendDialog(final ActionFileChooseEvent event) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 78) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 78).accessFunc(78, new Object[]{event}, this);
            return ;
        }
        final long fileSize = FileUtil.getFileSize(event.path);
        // Strictly greater than the limit is refused, so a file exactly at the limit may be sent.
        if (fileSize > FileUtil.fileUploadLimit()) {
            (new IMKitNotifyDialog(this.getContext(), this.getString(R.string.imkit_file_send_size_limit_tip), (IMKitNotifyDialog.NotifyDialogCallback)null)).show();
        } else {
            final String fileName = FileUtil.getFileNameWithSuffix(event.path);
            ImkitMultiContentDialog.MultiContentModel option = new ImkitMultiContentDialog.MultiContentModel();
            option.isMultiLayout = true;
            option.contentText = fileName;
            option.contentType = "[文件]";
            option.rightText = "发送";
            String title;
            if (this.conversationInfo != null) {
                option.avatar = this.conversationInfo.getAvatarUrl();
                title = this.conversationInfo.getDisplayTitle();
            } else {
                option.avatar = "";
                title = this.tvTitle.getText().toString();
            }

            option.receiverName = title;
            option.isGroupChat = this.generateConversationType() == ConversationType.GROUP_CHAT;
            ImkitMultiContentDialog.showActionDialog(this.getContext(), option, new ImkitMultiContentDialog.MultiDialogCallback() {
                public void onRightClick() {
                    if(ASMUtils.getInterface("39d63abd5d87a27482ba446e4bb07136", 2) != null){
                        ASMUtils.getInterface("39d63abd5d87a27482ba446e4bb07136", 2).accessFunc(2, new Object[0], this);
                        return ;
                    }
                    // On an available network whose class is not 1, the user confirms before
                    // upload. Otherwise, including no network, the file is sent straight away.
                    if (Utils.isNetAvailable() && NetworkUtil.getNetworkClassByType(BaseChatFragment.this.getContext()) != 1) {
                        ImkitMultiContentDialog.showNetConfirmDialog(BaseChatFragment.this.getContext(), BaseChatFragment.this.getString(R.string.imkit_date_net_upload_remind), new ImkitMultiContentDialog.MultiDialogCallback() {
                            public void onRightClick() {
                                if(ASMUtils.getInterface("86aeee8cada40ca98cff2a4b6963cbf4", 2) != null){
                                    ASMUtils.getInterface("86aeee8cada40ca98cff2a4b6963cbf4", 2).accessFunc(2, new Object[0], this);
                                    return ;
                                }
                                BaseChatFragment.this.mPresenter.sendFileMessage(BaseChatFragment.this.generateConversationType(), BaseChatFragment.this.generateChatId(), fileName, fileSize, event.path);
                            }

                            public void onLeftClick() {
                                if(ASMUtils.getInterface("86aeee8cada40ca98cff2a4b6963cbf4", 1) != null){
                                    ASMUtils.getInterface("86aeee8cada40ca98cff2a4b6963cbf4", 1).accessFunc(1, new Object[0], this);
                                    return ;
                                }
                            }
                        });
                    } else {
                        BaseChatFragment.this.mPresenter.sendFileMessage(BaseChatFragment.this.generateConversationType(), BaseChatFragment.this.generateChatId(), fileName, fileSize, event.path);
                    }

                }

                public void onLeftClick() {
                    if(ASMUtils.getInterface("39d63abd5d87a27482ba446e4bb07136", 1) != null){
                        ASMUtils.getInterface("39d63abd5d87a27482ba446e4bb07136", 1).accessFunc(1, new Object[0], this);
                        return ;
                    }
                }
            });
        }

    }

    protected void sendTextMessage(String content) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 79) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 79).accessFunc(79, new Object[]{content}, this);
            return ;
        }
        // The base never rejects text; subclasses can override isTextInvalid to block sending.
        if (!this.isTextInvalid(content)) {
            this.mPresenter.sendTextMessage(content);
        }

    }

    public void reSendChatMessage(IMMessage msg, boolean fromPopWindow) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 80) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 80).accessFunc(80, new Object[]{msg, Byte.valueOf(fromPopWindow ? (byte)1 : (byte)0)}, this);
            return ;
        }
        this.mPresenter.reSendChatMessages(msg, fromPopWindow);
    }

    protected void generateInputOptions() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 82) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 82).accessFunc(82, new Object[0], this);
            return ;
        }
        // Keeps options a subclass prepared before initInputBar.
        if (this.inputOptions == null) {
            this.inputOptions = new ChatMessageInputBar.InputOptions();
        }

    }

    protected boolean needOrderEntrance() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 81) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 81).accessFunc(81, new Object[0], this);
        }
        return false;
    }

    protected boolean needFileSendEntrance() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 84) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 84).accessFunc(84, new Object[0], this);
        }
        return false;
    }

    protected int needHistoryLimit() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 83) != null){
            return (Integer) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 83).accessFunc(83, new Object[0], this);
        }
        // 20 unless a subclass changes DEFAULT_MESSAGE_FIRST_GET.
        return this.DEFAULT_MESSAGE_FIRST_GET;
    }

    protected boolean showUnreadMsgCount() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 124) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 124).accessFunc(124, new Object[0], this);
        }
        return true;
    }

    protected String customInputTip() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 125) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 125).accessFunc(125, new Object[0], this);
        }
        return "";
    }

    public boolean needTransTextMsg() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 86) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 86).accessFunc(86, new Object[0], this);
        }
        return FakeDataUtil.canGoTestCode();
    }

    protected boolean needVoIPEntrance() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 87) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 87).accessFunc(87, new Object[0], this);
        }
        return false;
    }

    public void messageSent(IMMessage msg, MessageSendStatus status) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 88) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 88).accessFunc(88, new Object[]{msg, status}, this);
            return ;
        }
    }

    public void prepareSend(IMMessage message) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 89) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 89).accessFunc(89, new Object[]{message}, this);
            return ;
        }
        // Every outgoing message gets this page's biz type and thread before sending.
        this.setMessageParams(message);
        LogUtil.d("IM_Dev", "prepare Send Message!");
    }

    private void registerMessageSendCallback() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 90) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 90).accessFunc(90, new Object[0], this);
            return ;
        }
        // The callback is keyed by chat ID and removed in clean() or, at the latest, in onDestroy.
        ChatMessageManager.instance().addMessageSendCallBack(this, this.chatId);
    }

    private void removeMessageSendCallback() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 91) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 91).accessFunc(91, new Object[0], this);
            return ;
        }
        ChatMessageManager.instance().removeMessageSendCallback(this.chatId);
    }

    protected void getLatestThreadID() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 92) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 92).accessFunc(92, new Object[0], this);
            return ;
        }
        // Only when no thread ID came with the options: the thread of the last stored message is
        // used.
        if (TextUtils.isEmpty(this.customerThreadID)) {
            IMMessage lastMessage = CTChatMessageDbStore.instance().latestMessageForConversation(this.chatId);
            if (lastMessage != null) {
                this.refreshThreadID(lastMessage.getThreadId());
            }
        }

    }

    public void increaseOneMsg(IMMessage message) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 94) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 94).accessFunc(94, new Object[]{message}, this);
            return ;
        }
    }

    public void updateAIToken(String JAuth, String sessionId) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 95) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 95).accessFunc(95, new Object[]{JAuth, sessionId}, this);
            return ;
        }
    }

    public void updateSessionId(String sessionId) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 96) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 96).accessFunc(96, new Object[]{sessionId}, this);
            return ;
        }
    }

    protected int getMsgListBottomPadding() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 132) != null){
            return (Integer) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 132).accessFunc(132, new Object[0], this);
        }
        return 0;
    }

    protected void sendCallCtripAgent(String title, String userid) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 117) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 117).accessFunc(117, new Object[]{title, userid}, this);
            return ;
        }
    }

    public void sendGetCommonFAQ(boolean isBu, String faqId, IMResultCallBack<JSONObject> callBack) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 116) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 116).accessFunc(116, new Object[]{Byte.valueOf(isBu ? (byte)1 : (byte)0), faqId, callBack}, this);
            return ;
        }
    }

    public void setMessageParams(IMMessage message) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 93) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 93).accessFunc(93, new Object[]{message}, this);
            return ;
        }
        if (message != null) {
            // bizType is sent as its decimal string. The thread ID is only overwritten when one is
            // known; otherwise the message keeps its own.
            message.setBizType(this.bizType + "");
            if (!TextUtils.isEmpty(this.customerThreadID)) {
                message.setThreadId(this.customerThreadID);
            }

            LogUtil.d("BaseChatFragment", "setMessageParams bizType = " + this.bizType + " & threadID = " + this.customerThreadID);
        }

    }

    protected boolean needReadTag() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 109) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 109).accessFunc(109, new Object[0], this);
        }
        return true;
    }

    protected boolean isSendTypingMessage() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 110) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 110).accessFunc(110, new Object[0], this);
        }
        return false;
    }

    public void addExtendButton(ChatExtendViewListener listener, Bitmap iconBitmap, String text) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 98) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 98).accessFunc(98, new Object[]{listener, iconBitmap, text}, this);
            return ;
        }
        // Lets a subclass add buttons before initInputBar runs. Same setup as in initInputBar.
        if (this.chatMessageInputBar == null) {
            this.chatMessageInputBar = (ChatMessageInputBar) $(this.getView(), R.id.input_pan);
            this.generateInputOptions();
            this.chatMessageInputBar.initViewData(this.getChildFragmentManager(), this.bizType, this.chatId, this.inputOptions);
            this.chatMessageInputBar.setInputTip(customInputTip());
        }

        if (this.chatMessageInputBar != null) {
            this.chatMessageInputBar.addExtendButton(listener, iconBitmap, text);
            LogUtil.d("IM_Dev", "addExtendButton text = " + text);
        }

    }

    public void addExtendMessages(List<IMMessage> messages) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 99) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 99).accessFunc(99, new Object[]{messages}, this);
            return ;
        }
        LogUtil.d("IM_Dev", "addExtendMessages list size = " + (messages != null ? messages.size() : 0));
        ((ChatDetailContact.IPresenter)this.mPresenter).addExtendMessages(messages);
    }

    public void onMessageFirstLoad(List<IMMessage> messages) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 101) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 101).accessFunc(101, new Object[]{messages}, this);
            return ;
        }
    }

    public void onMessageReload() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 103) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 103).accessFunc(103, new Object[0], this);
            return ;
        }
    }

    public void onAvatarClick(ImkitChatMessage message, boolean isSelfMessage, ImageView view) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 100) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 100).accessFunc(100, new Object[]{message, Byte.valueOf(isSelfMessage ? (byte)1 : (byte)0), view}, this);
            return ;
        }
        String tp = "chat";
        // Every type other than a single chat is reported as "groupchat".
        if (message.getConversationType() != ConversationType.CHAT) {
            tp = "groupchat";
        }

        this.gotoPersonDetailPage(message.getSenderJId(), this.chatId, tp);
        LogUtil.d("IM_Dev", "onAvatarClick on base");
    }

    public boolean isRentalCarEBK() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 74) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 74).accessFunc(74, new Object[0], this);
        }
        return false;
    }

    public IAudioController getAudioController() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 69) != null){
            return (IAudioController) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 69).accessFunc(69, new Object[0], this);
        }
        // The page itself plays audio unless a subclass returns another controller.
        return this;
    }

    public SpecialNickConfig.SpecialNickModel specializeMsgSenderNick() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 73) != null){
            return (SpecialNickConfig.SpecialNickModel) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 73).accessFunc(73, new Object[0], this);
        }
        return null;
    }

    public String getEarliestUnreadMesId() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 72) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 72).accessFunc(72, new Object[0], this);
        }
        return null;
    }

    public IMMessage getLastMsgInDB() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 71) != null){
            return (IMMessage) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 71).accessFunc(71, new Object[0], this);
        }
        return null;
    }

    public boolean checkShowHistoryMessage() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 70) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 70).accessFunc(70, new Object[0], this);
        }
        return true;
    }

    public void pullLatestMessages() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 111) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 111).accessFunc(111, new Object[0], this);
            return ;
        }
        // Creates a local conversation row first if none exists, titled with the encrypted chat ID
        // and stamped with the current time in milliseconds. Types other than single and group
        // chat leave the type unset.
        IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(this.chatId);
        if (conversation == null) {
            conversation = new IMConversation();
            conversation.setBizType(this.bizType);
            conversation.setPartnerId(this.chatId);
            conversation.setTitle(StringUtil.encryptUID(this.chatId));
            ConversationType type = this.generateConversationType();
            if (type == ConversationType.CHAT) {
                conversation.setType("chat");
            } else if (type == ConversationType.GROUP_CHAT) {
                conversation.setType("groupchat");
            }

            conversation.setCreateTime(ChatDateUtil.getCurrentCalendar().getTimeInMillis() + "");
            CTChatConversationDbStore.instance().insertConversation(conversation);
        }

        IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(this.chatId,
                DEFAULT_MESSAGE_PER_PAGE, new IMResultCallBack<List<IMMessage>>() {
                    @Override
                    public void onResult(ErrorCode errorCode, List<IMMessage> messages, Exception exception) {
                        if(ASMUtils.getInterface("4f915d81ea3da5e1e8724ea0341e06f8", 1) != null){
                            ASMUtils.getInterface("4f915d81ea3da5e1e8724ea0341e06f8", 1).accessFunc(1, new Object[]{errorCode, messages, exception}, this);
                            return ;
                        }
                        // Only a successful, non-empty page is appended.
                        if (errorCode == ErrorCode.SUCCESS
                                && messages != null
                                && messages.size() > 0) {
                            ((ChatDetailContact.IPresenter) mPresenter).appendReceiveMessage(messages);
                        }
                    }
                });
    }

    public void internalSendMediaMsgToAI(ImkitChatMessage message) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 115) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 115).accessFunc(115, new Object[]{message}, this);
            return ;
        }
    }

    public void handleMessageTranslate(IMMessage imMessage, ChatMessageManager.PopActions action) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 114) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 114).accessFunc(114, new Object[]{imMessage, action}, this);
            return ;
        }
        // Translation is posted as an event on the UI thread, with false as the third argument.
        EventBusManager.postOnUiThread(new ActionBaseTransMsgEvent(imMessage, action, false));
    }

    public void handleMessageFavorite(IMMessage message) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 113) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 113).accessFunc(113, new Object[]{message}, this);
            return ;
        }
    }

    public boolean isTextInvalid(String text) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 112) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 112).accessFunc(112, new Object[]{text}, this);
        }
        return false;
    }

    public boolean checkStayOnQStatus() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 118) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 118).accessFunc(118, new Object[0], this);
        }
        return false;
    }

    public void markEBKCardMsgShown(String chatId, String partnerID) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 120) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 120).accessFunc(120, new Object[]{chatId, partnerID}, this);
            return ;
        }
    }

    public boolean isEBKCardMsgShown(String chatId, String partnerID) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 122) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 122).accessFunc(122, new Object[]{chatId, partnerID}, this);
        }
        return false;
    }

    public String currentChatStatus() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 121) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 121).accessFunc(121, new Object[0], this);
        }
        return "";
    }

    public int getBizType() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 107) != null){
            return (Integer) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 107).accessFunc(107, new Object[0], this);
        }
        return this.bizType;
    }

    /**
     * Used as the presenter key, the listener key and the target for comparing incoming events.
     */
    public abstract String generateChatId();

    /**
     * Decides single or group behaviour: call type, input bar mode, log codes and info loading.
     */
    public abstract ConversationType generateConversationType();

    public String generateProfile() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 97) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 97).accessFunc(97, new Object[0], this);
        }
        return null;
    }

    public String getBusUrl() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 129) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 129).accessFunc(129, new Object[0], this);
        }
        return null;
    }

    public String getBu() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 130) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 130).accessFunc(130, new Object[0], this);
        }
        return null;
    }

    public void shareStart() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 126) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 126).accessFunc(126, new Object[0], this);
            return ;
        }
        LogUtil.d("ShareAction", "shareStart");
    }

    public void shareFinish(boolean share) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 127) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 127).accessFunc(127, new Object[]{Byte.valueOf(share ? (byte)1 : (byte)0)}, this);
            return ;
        }
        LogUtil.d("ShareAction", "shareFinish : " + share);
    }

    public void shareCancel() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 128) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 128).accessFunc(128, new Object[0], this);
            return ;
        }
        LogUtil.d("ShareAction", "shareCancel");
    }

    public void callBUOnAIMsg(Object... msg) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 105) != null){
            ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 105).accessFunc(105, new Object[]{msg}, this);
            return ;
        }
    }

    public String getCustomAIFakeFAQTitle() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 108) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 108).accessFunc(108, new Object[0], this);
        }
        return null;
    }

    public String getQATestResult() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 133) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 133).accessFunc(133, new Object[0], this);
        }
        return null;
    }

    public String getSupplierId() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 106) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 106).accessFunc(106, new Object[0], this);
        }
        return null;
    }

    public boolean isEBKChat() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 104) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 104).accessFunc(104, new Object[0], this);
        }
        return false;
    }

    public String getChatStatusMode() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 131) != null){
            return (String) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 131).accessFunc(131, new Object[0], this);
        }
        return null;
    }
    
    public boolean isBaseBizChatPage() {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 16) != null){
            return (Boolean) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 16).accessFunc(16, new Object[0], this);
        }
        return false;
    }

    public Member getMemberForUid(String uid) {
        if(ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 134) != null){
            return (Member) ASMUtils.getInterface("2d5cac92651b7411dbc29535c2735e60", 134).accessFunc(134, new Object[]{uid}, this);
        }
        return null;
    }
}
