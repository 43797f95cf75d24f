/*
 * Hosts the IM chat screens in one activity. Static start helpers pack a page choice and a
 * serializable Options into an Intent, and onCreate reads them back to pick the first fragment.
 * Every method first asks ASMUtils.getInterface for a handler under this class key and the
 * method's index; when one is returned, the call goes to its accessFunc and the body below is
 * skipped. Fragments report themselves through setCurrentFragment and removeCurrentFragment, which
 * keep currentFragment on top of a stack of earlier ones. Back presses walk that stack down until
 * the activity finishes, and the activity sets and clears shared CorpConfig fields while it lives.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.ui.fragment.CustomGSGroupChatFragment;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.BackHandlerInterface;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.fragment.BasePresenterFragment;
import ctrip.android.imkit.fragment.BizChatListFragment;
import ctrip.android.imkit.fragment.BizSingleChatFragment;
import ctrip.android.imkit.fragment.BnBSingleChatFragment;
import ctrip.android.imkit.fragment.CarSingleChatFragment;
import ctrip.android.imkit.fragment.ChatSettingFragment;
import ctrip.android.imkit.fragment.GroupChatSettingFragment;
import ctrip.android.imkit.fragment.HotelSingleChatFragment;
import ctrip.android.imkit.fragment.ShareListFragment;
import ctrip.android.imkit.manager.CustomAIManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.mbconfig.SupportAIBizConfig;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.events.ActionPermissionRequestEvent;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ChatActivity extends BaseActivity implements BackHandlerInterface {

    /**
     * Intent extra key holding a PAGE ordinal. onCreate reads it with default 0, which maps to
     * UNKNOWN and finishes the activity.
     */
    private static final String EXTRA_GOTO_PAGE = "goto_page";
    /**
     * Fragments that were current before currentFragment, newest on top. currentFragment itself is
     * not kept in the stack.
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<>();
    protected BaseFragment currentFragment;
    /**
     * bizType of this activity as a string, kept so onDestroy clears CorpConfig.currentBizType
     * only when it still holds this activity's value.
     */
    private String mBizType;

    /**
     * Pages are passed by ordinal, so reordering these constants changes which screen an already
     * built Intent opens. For example, CHAT_SINGLE is 2 and CHAT_GROUP is 3.
     */
    public enum PAGE {
        UNKNOWN,
        CHAT_LIST,
        CHAT_SINGLE,
        CHAT_GROUP,
        CHAT_SINGLE_SETTING,
        CHAT_GROUP_SETTING,
        CHAT_SHARE_LIST,
        CHAT_PERSON_DETAIL
    }

    /**
     * Opens a page that needs no chat options. onCreate still finishes if page is UNKNOWN.
     */
    public static void startList(Context context, PAGE page) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 1) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 1).accessFunc(1, new Object[]{context, page}, null);
            return;
        }
        Intent intent = getRealIntent(context);
        intent.putExtra(EXTRA_GOTO_PAGE, page.ordinal());
        context = getRealContext(context);

        context.startActivity(intent);
    }

    public static void startChatDetail(Context context, String chatId, int bizType, ConversationType type) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 2) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 2).accessFunc(2, new Object[]{context, chatId, new Integer(bizType), type}, null);
            return;
        }
        // Uses a fresh Options, so configAgentMode keeps its default 1 here rather than being
        // taken from SupportAIBizConfig as the other helpers do.
        startChatPage(context, chatId, bizType, type, new Options());
    }

    public static void startChatDetailFromExtBus(Context context, String chatId, int bizType, ConversationType type, String extraJsonStr) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 3) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 3).accessFunc(3, new Object[]{context, chatId, new Integer(bizType), type, extraJsonStr}, null);
            return;
        }
        Options options = new Options();
        options.extraJsonStr = extraJsonStr;
        // configAgentMode is 1 when the bizType supports AI mode and 2 otherwise.
        options.configAgentMode = SupportAIBizConfig.supportAIMode(bizType) ? 1 : 2;
        startChatPage(context, chatId, bizType, type, options);
    }


    /**
     * 构建Intent
     */
    public static Intent BuildIntent(Context context, String chatId, int bizType, ConversationType type) {
        // Returns the Intent without starting it, so the caller decides when and how to launch.
        // Unlike startChatPage, it also marks the options fromCorpPush and gives them an empty
        // members list.
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 4) != null) {
            return (Intent) ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 4).accessFunc(4, new Object[]{context, chatId, new Integer(bizType), type}, null);
        }
        Intent intent = getRealIntent(context);
        Options options = new Options();
        options.chatId = chatId;
        options.bizType = bizType;
        options.members = new ArrayList<>();
        options.fromCorpPush = true;
        intent.putExtra("chatOptions", options);
        // Any type other than ConversationType.CHAT, including null, opens the group page.
        intent.putExtra(EXTRA_GOTO_PAGE, (type == ConversationType.CHAT ? PAGE.CHAT_SINGLE : PAGE.CHAT_GROUP).ordinal());
        return intent;
    }

    public static void startChatDetailFromCov(Context context, String chatId, String chatTitle, int bizType, ConversationType type, int jumpType) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 5) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 5).accessFunc(5, new Object[]{context, chatId, chatTitle, new Integer(bizType), type, new Integer(jumpType)}, null);
            return;
        }
        Options options = new Options();
        options.chatTitle = chatTitle;
        options.imPlusJumpType = jumpType;
        options.configAgentMode = SupportAIBizConfig.supportAIMode(bizType) ? 1 : 2;
        // jumpType 5 overrides the value set just above. For example, a bizType that supports AI
        // mode would get configAgentMode 1, but with jumpType 5 it ends at 2 and isApplyingChat is
        // set.
        if (jumpType == 5) {
            options.configAgentMode = 2;
            options.isApplyingChat = true;
        }
        startChatPage(context, chatId, bizType, type, options);
    }

    public static void startChatDetailFromBU(Context context, String groupId, String chatTitle, int bizType, String sessionId, String qaParam, String paramValue, String jsonParam, boolean isAIMode) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 6) != null) {
            // The boolean is passed to the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 6).accessFunc(6, new Object[]{context, groupId, chatTitle, new Integer(bizType), sessionId, qaParam, paramValue, jsonParam, new Byte(isAIMode ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Options options = new Options();
        options.chatTitle = chatTitle;
        options.threadId = sessionId;
        // currentMode is 2 in AI mode and 3 otherwise, replacing the Options default of 2.
        options.currentMode = isAIMode ? 2 : 3;
        // Note the crossing: qaParam goes into aiQAValue and paramValue into aiQAKey.
        options.aiQAValue = qaParam;
        options.aiQAKey = paramValue;
        options.aiParamStr = jsonParam;
        options.fromBU = true;
        options.configAgentMode = SupportAIBizConfig.supportAIMode(bizType) ? 1 : 2;
        // Always opens the group page, with groupId used as the chat id.
        startChatPage(context, groupId, bizType, ConversationType.GROUP_CHAT, options);
    }

    public static void startCustomAIFromManager(Context context, String chatId, int bizType, Options options) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 7) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 7).accessFunc(7, new Object[]{context, chatId, new Integer(bizType), options}, null);
            return;
        }

        // A null options is replaced so the jump type can still be generated.
        if (options == null) {
            options = new Options();
        }
        // An imPlusJumpType of 0, the unset int default, lets CustomAIManager fill the options.
        // The returned object replaces the local reference, so the caller's Options may not be the
        // one that is sent.
        if(options.imPlusJumpType == 0) {
            options = CustomAIManager.generateJumpType(bizType, options, Integer.MAX_VALUE);
        }

        startChatPage(context, chatId, bizType, ConversationType.GROUP_CHAT, options);
    }

    public static void startChatDetailFromAIPage(Context context, String chatId, int bizType) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 8) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 8).accessFunc(8, new Object[]{context, chatId, new Integer(bizType)}, null);
            return;
        }
        Options options = new Options();
        options.configAgentMode = SupportAIBizConfig.supportAIMode(bizType) ? 1 : 2;
        startChatPage(context, chatId, bizType, ConversationType.GROUP_CHAT, options);
    }


    /**
     * Single funnel for the chat helpers: chooses the single or group page, stamps chatId and
     * bizType onto the options, then starts the activity. Any chatId or bizType already set in the
     * given options is overwritten.
     */
    private static void startChatPage(Context context, String chatId, int bizType, ConversationType type, Options options) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 9) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 9).accessFunc(9, new Object[]{context, chatId, new Integer(bizType), type, options}, null);
            return;
        }
        Intent intent = getRealIntent(context);
        // The page is decided by type alone. bizType only chooses the fragment class later, in
        // onCreate.
        intent.putExtra(EXTRA_GOTO_PAGE, (type == ConversationType.CHAT ? PAGE.CHAT_SINGLE : PAGE.CHAT_GROUP).ordinal());
        if (options == null) {
            options = new Options();
        }
        options.chatId = chatId;
        options.bizType = bizType;
        intent.putExtra("chatOptions", options);
        // A null context is swapped for the application context. This pairs with getRealIntent,
        // which has already added FLAG_ACTIVITY_NEW_TASK in that case.
        context = getRealContext(context);

        context.startActivity(intent);
    }

    /**
     * Builds the explicit Intent for ChatActivity. When the context is null or not an Activity,
     * the application context is used and FLAG_ACTIVITY_NEW_TASK is set, which Android requires
     * when starting an activity from outside an Activity context.
     */
    private static Intent getRealIntent(Context context) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 10) != null) {
            return (Intent) ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 10).accessFunc(10, new Object[]{context}, null);
        }
        Intent realIntent;
        if (context != null && context instanceof Activity) {
            realIntent = new Intent(context, ChatActivity.class);
        } else {
            context = BaseContextUtil.getApplicationContext();
            realIntent = new Intent(context, ChatActivity.class);
            realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return realIntent;
    }

    /**
     * Returns the application context for a null input, otherwise the context unchanged.
     */
    private static Context getRealContext(Context context) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 11) != null) {
            return (Context) ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 11).accessFunc(11, new Object[]{context}, null);
        }
        return context == null ? BaseContextUtil.getApplicationContext() : context;
    }

    public static void startSharePage(Context context, ChatShareModel shareModel) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 12) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 12).accessFunc(12, new Object[]{context, shareModel}, null);
            return;
        }
        // Builds the Intent directly from the given context, without the getRealIntent fallback or
        // the new-task flag.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_GOTO_PAGE, PAGE.CHAT_SHARE_LIST.ordinal());
        // These four extra keys must match the ones read in the CHAT_SHARE_LIST branch of
        // onCreate.
        intent.putExtra("im_share_title", shareModel.getTitle());
        intent.putExtra("im_share_content", shareModel.getMessage());
        intent.putExtra("im_share_image_url", shareModel.getImageUrl());
        intent.putExtra("im_share_webpage_url", shareModel.getWebpageUrl());
        context.startActivity(intent);
    }

    public static void startGroupSettingPage(Context context, String chatId) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 13) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 13).accessFunc(13, new Object[]{context, chatId}, null);
            return;
        }
        Intent intent = getRealIntent(context);
        intent.putExtra(EXTRA_GOTO_PAGE, PAGE.CHAT_GROUP_SETTING.ordinal());
        // Only chatId is set. bizType stays 0, so onCreate records "0" as the current bizType for
        // this page.
        Options options = new Options();
        options.chatId = chatId;
        intent.putExtra("chatOptions", options);
        context = getRealContext(context);

        context.startActivity(intent);
    }

    /**
     * Carried as the "chatOptions" Serializable extra. Each field is written with it, so a
     * non-null value in a field such as chatMessage, respBU, members or preCardInfo must itself be
     * serializable or the write fails.
     */
    public static class Options implements Serializable {

        public String chatTitle;
        public IMMessage chatMessage;
        public String chatId;
        public String chatFrom;
        public boolean fromBU;
        public String sceneCode;
        public String preSale;
        public String threadId;
        public String homeUrl;
        public String shopUrl;
        public String userProfile;
        public String sessionScene;
        public int bizType;
        public String fromPageCode;
        /**
         * Defaults here apply whenever a helper starts from new Options(). Some helpers then
         * overwrite currentMode and configAgentMode.
         */
        public int currentMode = 2;
        public int configChatMode = 1;
        public int configAgentMode = 1;
        public int imPlusJumpType;
        public String bu;
        public int knowledgeType;
        public String aiQAKey;
        public String aiQAValue;
        public String aiParamStr;
        public String aiSessionId;
        public boolean aiQASpecial;
        public String aiImgInfoStr;
        public String extraJsonStr;
        public BU respBU;
        public boolean needShowAgentTransmitButton;
        public boolean isApplyingChat;
        public int messageCountFirstGet = 20;
        public int aiUserLevel;
        public String aiOrderStr;
        public boolean fromCorpPush;
        public List<Member> members;
        public String originToken;
        public String thirdPartyToken;
        public int configAIMode;
        public JSONObject preCardInfo;
        /**
         * Starts as the empty string rather than null.
         */
        public String lastMsgIdInDB = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 14) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 14).accessFunc(14, new Object[]{savedInstanceState}, this);
            return;
        }
        // super.onCreate runs before the early returns so the base class is set up even when the
        // activity finishes at once.
        super.onCreate(savedInstanceState);
        LogUtil.e("imkit activity create start");
        Intent intent = getIntent();
        // A null Intent returns without adding any fragment and without calling finish.
        if (intent == null) {
            return;
        }
        Options options = (Options) intent.getSerializableExtra("chatOptions");
        // A missing extra gives 0, which is UNKNOWN.
        PAGE page = PAGE.values()[intent.getIntExtra(EXTRA_GOTO_PAGE, 0)];
        // Chat pages cannot be built without options. List, settings and share pages tolerate null
        // options.
        if ((page == PAGE.CHAT_GROUP || page == PAGE.CHAT_SINGLE) && options == null) {
            finish();
            return;
        }
        if (page == PAGE.UNKNOWN) {
            finish();
            return;
        }

        // The login user info is refreshed before any fragment is created.
        updateUserInfo();

        // Pages opened without options, such as the list and share pages, record bizType 0.
        // CorpConfig.currentBizType therefore becomes "0" for them.
        int bizType = options != null ? options.bizType : 0;
        int imPlusJumpType = options != null ? options.imPlusJumpType : 0;
        CorpConfig.currentBizType = "" + bizType;

        mBizType = "" + bizType;

        String chatId = options != null ? options.chatId : "";

        // Starts as the list fragment, so a page with no case below, such as CHAT_PERSON_DETAIL,
        // still shows the chat list.
        BasePresenterFragment mainFragment = new BizChatListFragment();
        switch (page) {
            case CHAT_LIST:
                mainFragment = new BizChatListFragment();
                break;
            case CHAT_SINGLE:
                // bizType 108 picks the car fragment, 5 the BnB fragment and 1003 the hotel
                // fragment. Any other value uses the generic single-chat fragment.
                if (bizType == 108) {
                    mainFragment = CarSingleChatFragment.newInstance(options);
                } else if (bizType == 5) {
                    mainFragment = BnBSingleChatFragment.newInstance(options);
                } else if (bizType == 1003) {
                    mainFragment = HotelSingleChatFragment.newInstance(options);
                } else {
                    mainFragment = BizSingleChatFragment.newInstance(options);
                }
                break;
            case CHAT_GROUP:
                mainFragment = CustomGSGroupChatFragment.newInstance(options);
                break;
            case CHAT_SINGLE_SETTING:
                mainFragment = ChatSettingFragment.newInstance(chatId);
                break;
            case CHAT_GROUP_SETTING:
                mainFragment = GroupChatSettingFragment.newInstance(chatId);
                break;
            case CHAT_SHARE_LIST:
                String title = intent.getStringExtra("im_share_title");
                String message = intent.getStringExtra("im_share_content");
                String imageUrl = intent.getStringExtra("im_share_image_url");
                String webpageUrl = intent.getStringExtra("im_share_webpage_url");
                ChatShareModel shareModel = new ChatShareModel(title, message, webpageUrl, imageUrl);
                // The share list is built only from the four string extras put by startSharePage.
                mainFragment = ShareListFragment.newInstance(null, ShareListFragment.ShareType.SHARE, shareModel, null);
                break;
        }
        addFragment(mainFragment);

        LogUtil.e("imkit activity create end");
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 15) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 15).accessFunc(15, new Object[0], this);
            return;
        }
        super.onResume();
        LogUtil.e("imkit activity resume end");
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 16) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 16).accessFunc(16, new Object[0], this);
            return;
        }
        super.onDestroy();
        CorpLog.e("ChatAct", "imkit activity destory end");
        // isIMPage is reset on every destroy, whatever bizType the activity had.
        CorpConfig.isIMPage = false;
        if (CorpConfig.currentBizType != null) {
            // The field is cleared only if it still equals this activity's value. For example, if
            // a later chat set it to "5" and this one had "108", the "5" is kept.
            if (CorpConfig.currentBizType.equals(mBizType)) {
                CorpConfig.currentBizType = "";
            }
        }
        // Drops the Leoma handler registered under "CorpConversation.conversation_start".
        Leoma.getInstance().removeHandlerFromMap("CorpConversation.conversation_start");
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 17) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 17).accessFunc(17, new Object[]{fragment}, this);
            return;
        }
        // Ignores a fragment that is already current or already stacked, so no fragment appears
        // twice. For example, with current B and stack [A], setting A changes nothing.
        if (currentFragment == fragment || fragmentsStacks.contains(fragment))
            return;
        // The previous fragment is pushed before being replaced, so back navigation can return to
        // it.
        if (currentFragment != null)
            fragmentsStacks.push(currentFragment);
        currentFragment = fragment;
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean isClearStack) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 18) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 18).accessFunc(18, new Object[]{fragment, new Byte(isClearStack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // With nothing below the current fragment, removing it closes the whole activity instead.
        // For example, with current A and an empty stack, back finishes.
        if (fragmentsStacks.size() == 0) {
            finish();
            return;
        }
        // The stack is popped only when the fragment being removed is the current one. For
        // example, with current B and stack [A], removing B makes A current and empties the stack.
        if (currentFragment == fragment) {
            currentFragment = fragmentsStacks.isEmpty() ? null : fragmentsStacks.pop();
        }
        // When true, FragmentExChangeManager also takes the fragment out of the support
        // FragmentManager. When false, only the bookkeeping here changes.
        if (isClearStack)
            FragmentExChangeManager.removeFragment(getSupportFragmentManager(), fragment);
    }

    public BaseFragment getCurrentFragment() {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 19) != null) {
            return (BaseFragment) ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 19).accessFunc(19, new Object[0], this);
        }
        return currentFragment;
    }


    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 20) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // With no tracked fragment, the platform default back behaviour applies.
        if (null == currentFragment) {
            super.onBackPressed();
            return;
        }
        // The fragment gets the back press first and returns true when it handled it. Otherwise,
        // it is removed and the stack pops or the activity finishes.
        boolean hasInterceptor = currentFragment.onBackPressed();
        if (!hasInterceptor) {
            removeCurrentFragment(currentFragment, true);
        }
    }

    private void updateUserInfo() {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 21) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 21).accessFunc(21, new Object[0], this);
            return;
        }
        ChatUserManager.updateLoginUserInfo();
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 22) != null) {
            return (Boolean) ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 22).accessFunc(22, new Object[]{item}, this);
        }
        LogUtil.e("------onContextItemSelected");
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 23) != null) {
            return (Boolean) ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 23).accessFunc(23, new Object[]{new Integer(keyCode), event}, this);
        }
        // Volume keys go to the chat audio player and are reported as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                CTChatPlayerManager.getInstance(this).raiseVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                CTChatPlayerManager.getInstance(this).lowerVolume();
                return true;
            // Back is handled through onBackPressed, and the method then returns false instead of
            // passing the event to super.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 24) != null) {
            ASMUtils.getInterface("6bc835d2760636048c4a0e68130bdbda", 24).accessFunc(24, new Object[]{new Integer(requestCode), permissions, grantResults}, this);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for request codes 101, 102 and 104 are reposted through EventBusManager as an
        // ActionPermissionRequestEvent carrying the code. Other codes only reach super.
        if (requestCode == 101 || requestCode == 102 || requestCode == 104) {
            EventBusManager.post(new ActionPermissionRequestEvent(requestCode));
        }
    }
}
