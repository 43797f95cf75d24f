/*
 * Runs a one-to-one chat screen on top of BaseChatFragment. When the activity is created, it
 * fetches the partner's user info for chatId, sets the title from it, makes the settings button
 * open ChatSettingFragment, and passes any pending sharedMessage to the presenter. Later, a
 * ChatUsersSyncFinishEvent delivered through EventBus reloads the messages and the title, unless
 * the synced nick and portrait match the cached partnerUserInfo. Every method first asks ASMUtils
 * for an interface under a fixed key and index. When one comes back, the arguments go to its
 * accessFunc and the method's own body is skipped.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NoDoubleClickListener;
import ctrip.android.imkit.viewmodel.events.ChatUsersSyncFinishEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SingleChatFragment extends BaseChatFragment {

    /**
     * Creation time of this instance in milliseconds, so each fragment gets its own tag. Two
     * instances created in the same millisecond would share one.
     */
    private final long FRAGMENT_ID = System.currentTimeMillis();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 1) != null) {
            ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String generateTag() {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 2) != null) {
            return (String) ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 2).accessFunc(2, new Object[0], this);
        }
        // Uses getClass, so a subclass puts its own class name in the tag, e.g.
        // "ctrip.android.imkit.fragment.SingleChatFragment_chat_" followed by the creation millis.
        return this.getClass().getName() + "_chat_" + FRAGMENT_ID;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 3) != null) {
            ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        // Fetched before the superclass call and the title update. It is also the baseline that
        // onEvent compares against to decide whether a sync changed anything.
        partnerUserInfo = IMSDK.getService(IMUserService.class).userInfo(chatId);
        super.onActivityCreated(savedInstanceState);
        updateTitle(partnerUserInfo);

        settingView.setCode("\uef27");
        // Each click the listener passes on pushes a new ChatSettingFragment for the same chatId
        // and then logs the click.
        settingView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The anonymous listener has its own dispatch key and passes itself, not the
                // fragment, as the instance.
                if (ASMUtils.getInterface("4c97ebac3a1f4e36e1835d73a0b0d93d", 1) != null) {
                    ASMUtils.getInterface("4c97ebac3a1f4e36e1835d73a0b0d93d", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                ChatSettingFragment chatSettingFragment = ChatSettingFragment.newInstance(chatId);
                addFragment(chatSettingFragment);
                logActionForSettingClick();
            }
        });

        // The presenter gets a share request only when this screen was given a message to share,
        // and only after the title and settings button are set up.
        if (sharedMessage != null) {
            mPresenter.shareChatMessage(sharedMessage);
        }
    }


    private void logActionForSettingClick() {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 4) != null) {
            ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("ChannelCode", "im");
        // Logs one action under this code with a single tag, ChannelCode = "im".
        CtripActionLogUtil.logCode("im_privatechat_clicksetting",tags);
    }

    @Override
    protected boolean isSendTypingMessage() {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 6) != null) {
            return (Boolean) ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 6).accessFunc(6, new Object[0], this);
        }
        // This screen answers false; a subclass can override it to change the answer.
        return false;
    }

    @Subscribe
    public void onEvent(ChatUsersSyncFinishEvent event){
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 5) != null) {
            ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 5).accessFunc(5, new Object[]{event}, this);
            return;
        }
        LogUtil.d("refreshTitle","UserInfoSyncFinish");

        // An event with no userInfo is ignored after the debug log.
        if (event != null && event.userInfo != null) {
            // Skips the reload only when a cached partner exists and both nick and portrait URL
            // match, ignoring case. For example, cached "Amy" against synced "amy" with the same
            // URL causes no reload. partnerUserInfo is not replaced here, so every later event is
            // still compared with the value fetched in onActivityCreated.
            if (partnerUserInfo != null && StringUtil.equalsIgnoreCase(partnerUserInfo.getNick(), event.userInfo.getNick()) && StringUtil.equalsIgnoreCase(partnerUserInfo.getPortraitUrl(), event.userInfo.getPortraitUrl())) {
                return;
            }
            LogUtil.d("refreshTitle","UserInfoSyncFinish refreshtitle");
            // Order: the presenter reloads its messages, the title takes the synced name, then
            // onMessageReload runs, and finally the reLoadMessages hook runs.
            mPresenter.reLoadChatMessages();
            updateTitle(event.userInfo);
            onMessageReload();
            reLoadMessages();
        }
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 9) != null) {
            return (String) ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 9).accessFunc(9, new Object[0], this);
        }
        // Fixed page code for this screen type.
        return "IM_privatechat";
    }

    @Override
    public String generateChatId() {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 7) != null) {
            return (String) ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 7).accessFunc(7, new Object[0], this);
        }
        return chatId;
    }

    @Override
    public ConversationType generateConversationType() {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 8) != null) {
            return (ConversationType) ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 8).accessFunc(8, new Object[0], this);
        }
        // Every instance of this class reports the CHAT conversation type, unless the dispatch
        // interface intercepts the call.
        return ConversationType.CHAT;
    }

    // Hook for subclasses; does nothing here.
    protected void reLoadMessages() {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 11) != null) {
            ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 11).accessFunc(11, new Object[0], this);
            return;
        }
    }

    /**
     * A null user info leaves the current title unchanged. Otherwise the title is set to the
     * display person name.
     */
    private void updateTitle(IMUserInfo event) {
        if (ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 10) != null) {
            ASMUtils.getInterface("8676e060989f41893fab871e936afb9a", 10).accessFunc(10, new Object[]{event}, this);
            return;
        }
        LogUtil.d("refreshTitle","update title");
        if (event != null) {
            updateTitleText(event.getDisPlayPersonName());
        }
    }
}
