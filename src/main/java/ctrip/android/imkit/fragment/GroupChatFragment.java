/*
 * A group chat screen built on BaseChatFragment. It loads the cached group record, then reacts to
 * EventBus results for the group info, member info and member picking that its presenter and
 * picker fragments post back. The loaded group drives the title, a dismissible notice bar and
 * dialog, and the business type read from the group's extend JSON. The @-mention picker and the
 * settings entry are wired in onActivityCreated, and subclasses change them through the
 * overridable need* and chooseMember hooks. Each method first asks ASMUtils for a handler
 * registered under a fixed key and index; if one exists, the call goes there and the body is
 * skipped.
 */
package ctrip.android.imkit.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnChooseCallback;
import ctrip.android.imkit.manager.ChatGroupManager;
import ctrip.android.imkit.utils.NoDoubleClickListener;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupInfoEvent;
import ctrip.android.imkit.viewmodel.events.LoadMemberInfoEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the click listener for the notice bar and its close button, so onClick tells them apart by
 * view id.
 */
public class GroupChatFragment extends BaseChatFragment implements View.OnClickListener {
    /**
     * Set to the creation time in milliseconds and appended to the tag in generateTag, so two
     * instances get different tags unless they are created in the same millisecond.
     */
    private final long FRAGMENT_ID = System.currentTimeMillis();
    /**
     * Holds the callback of the latest @-mention pick request. It stays null until the first
     * request, and a ChooseGroupMemberEvent that arrives while it is null is dropped.
     */
    private OnChooseCallback chooseCallback;
    /**
     * Passed to ChooseGroupMemberFragment and checked again on the result event, so events posted
     * for other request ids are ignored.
     */
    public static final String CHOOSE_MEMBER_REQUEST_ID = "group_chat_request_id";

    /**
     * Starts as the locally stored record for chatId, which may be null, and is replaced by each
     * successful load whose group id matches.
     */
    protected IMGroupInfo groupInfo;
    private View vClose;
    private IMTextView tvNoticeText;
    protected LinearLayout chatExtendLinear;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // When a handler is registered for this key and index, it receives the arguments and this
        // instance, and the body below does not run.
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 1) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The cached record is read before the network load so that buType can be set before
        // LoadGroupInfoEvent arrives.
        groupInfo = CTChatGroupInfoDbStore.instance().recordForGroupId(this.chatId);
        parseBuTypeFromGroup();
        chatMessageInputBar.setOnChooseAtRequest(new ChatMessageInputBar.OnChooseAtRequest() {

            @Override
            public void onStartChoose(OnChooseCallback chooseCallback) {
                if (ASMUtils.getInterface("c0c0829a24bff8d88deef8d4a1599527", 1) != null) {
                    ASMUtils.getInterface("c0c0829a24bff8d88deef8d4a1599527", 1).accessFunc(1, new Object[]{chooseCallback}, this);
                    return;
                }
                // Subclasses can take over member picking. A true result means they handled it, so
                // no picker is opened here.
                if (chooseMember(chooseCallback)) {
                    return;
                }
                // The callback is stored before the picker opens, because the result comes back
                // later as a ChooseGroupMemberEvent and not as a return value.
                GroupChatFragment.this.chooseCallback = chooseCallback;
                ChooseGroupMemberFragment chooseGroupMemberFragment = ChooseGroupMemberFragment.newInstance(chatId, "选择你要@的人", CHOOSE_MEMBER_REQUEST_ID);
                addFragment(chooseGroupMemberFragment);
            }
        });


        if (needChooseAction()) {
            chatRecyclerAdapter.setOnAvatarLongClickedListener(new OnAvatarLongClickedListener() {
                @Override
                public void onAvatarLongClicked(String avatarUrl, IMMessage message) {
                    if (ASMUtils.getInterface("f3d6f58ceb6bde31d0db060fb3dacbae", 1) != null) {
                        ASMUtils.getInterface("f3d6f58ceb6bde31d0db060fb3dacbae", 1).accessFunc(1, new Object[]{avatarUrl, message}, this);
                        return;
                    }
                    // Messages with no sender, and the user's own messages (compared
                    // case-insensitively with myUID), add no @ text.
                    if (message == null || TextUtils.isEmpty(message.getSenderJId()) || message.getSenderJId().equalsIgnoreCase(GroupChatFragment.this.myUID)) {
                        return;
                    }
                    chatMessageInputBar.addAtText(message.getSenderJId(), avatarUrl);
                }
            });
        }


        if (needSettingView()) {
            // Sets the settings view's code, then routes its clicks through NoDoubleClickListener.
            settingView.setCode("\uef23");
            settingView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (ASMUtils.getInterface("474c0e21da7b6d880cda3d4af07ac602", 1) != null) {
                        ASMUtils.getInterface("474c0e21da7b6d880cda3d4af07ac602", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    //设置群聊
                    GroupChatSettingFragment groupChatSettingFragment = GroupChatSettingFragment.newInstance(chatId);
                    addFragment(groupChatSettingFragment);
                    logActionForGroupSettingClick();
                }
            });
            // The result arrives in onMemberInfo, which can hide the settings view again.
            mPresenter.getMembersInfo();
        } else {
            // With settings disabled, the view is hidden and member info is never requested here.
            settingView.setVisibility(View.GONE);
        }

        // The input bar is told the same flag that decided whether the avatar long-click listener
        // was installed.
        chatMessageInputBar.needChooseAction(needChooseAction());
        // The result is handled in onEvent(LoadGroupInfoEvent), which fills the title, the notice
        // bar and buType.
        mPresenter.loadGroupChatInfo();
        if (sharedMessage != null) {
            mPresenter.shareChatMessage(sharedMessage);
        }
        // Runs after super.onActivityCreated, when the fragment's view exists, so getView() is
        // expected to be non-null here.
        chatExtendLinear = (LinearLayout) getView().findViewById(R.id.chat_extend_notice);
    }

    @Subscribe
    public void onEvent(ChooseGroupMemberEvent chooseGroupMemberEvent) {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 2) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 2).accessFunc(2, new Object[]{chooseGroupMemberEvent}, this);
            return;
        }
        // This needs both a pending callback and a matching request id. Otherwise the event
        // belongs to another screen or request.
        if (chooseCallback == null || !TextUtils.equals(chooseGroupMemberEvent.requestId, CHOOSE_MEMBER_REQUEST_ID)) {
            return;
        }
        if (chooseGroupMemberEvent.success) {
            // A successful pick for a member of another group is dropped without calling either
            // callback method.
            if (!StringUtil.equalsIgnoreCase(chooseGroupMemberEvent.member.getGroupId(), chatId)) return;
            chooseCallback.onChooseSuccess(chooseGroupMemberEvent.member);
        } else {
            chooseCallback.onChooseCancel();
        }
    }

    @Subscribe
    public void onMemberInfo(LoadMemberInfoEvent event) {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 3) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 3).accessFunc(3, new Object[]{event}, this);
            return;
        }
        if (event.groupMember != null) {
            // Kick state 2 hides the settings view and any other state shows it. An event with no
            // member leaves the visibility unchanged.
            settingView.setVisibility(event.groupMember.getKickState() == 2 ? View.GONE : View.VISIBLE);
        }

    }

    private void setupNoticeBar(IMGroupInfo groupInfo) {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 4) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 4).accessFunc(4, new Object[]{groupInfo}, this);
            return;
        }
        if (groupInfo == null) return;
        // The title is updated whenever group info exists, even when the notice bar stays hidden.
        updateTitleText(groupInfo.getGroupName());
        // The close handler in onClick saves this same group id and bulletin pair through
        // ChatGroupManager, which feeds this check.
        boolean show = ChatGroupManager.instance().needShowGroupNotice(groupInfo.getGroupId(), groupInfo.getBulletin());
        if (show) {
            String noticeTitle = groupInfo.getBulletinTitle();
            // The bar is shown only for a non-empty bulletin, yet its text uses the bulletin
            // title, so an empty title shows just the prefix.
            if (TextUtils.isEmpty(groupInfo.getBulletin())) return;
            vsChatNotice.setVisibility(View.VISIBLE);
            // The bar's child views are looked up only after the bar has been made visible. Both
            // the bar and its close button send their clicks to onClick.
            vClose = $(getView(), R.id.chat_group_notice_close);
            tvNoticeText = (IMTextView) $(getView(), R.id.chat_notice_text);
            tvNoticeText.setText("公告: " + noticeTitle);
            vsChatNotice.setOnClickListener(this);
            vClose.setOnClickListener(this);
        }
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadGroupInfoEvent groupInfoEvent) {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 5) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 5).accessFunc(5, new Object[]{groupInfoEvent}, this);
            return;
        }
        // A failed load carries no group info, so it is logged here and then returns.
        if (!groupInfoEvent.success || groupInfoEvent.groupInfo == null) {
            logActionForGroup(false);
            return;
        }
        // Info for a different group is ignored and not logged.
        if (!StringUtil.equalsIgnoreCase(groupInfoEvent.groupInfo.getGroupId(), chatId)) return;
        logActionForGroup(true);
        // The field is set before the calls that follow, because parseBuTypeFromGroup reads the
        // field rather than a parameter.
        this.groupInfo = groupInfoEvent.groupInfo;
        setupNoticeBar(groupInfo);
        parseBuTypeFromGroup();
        groupInfoLoad();
    }

    /**
     * Empty by default. It runs last in the load handler so subclasses see the updated groupInfo
     * and buType.
     */
    protected void groupInfoLoad() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 7) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 7).accessFunc(7, new Object[0], this);
            return;
        }

    }


    /**
     * 解析 bu type
     */
    private void parseBuTypeFromGroup() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 6) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (groupInfo == null) return;
        // Example: an extend of {"butype":"abc"} sets buType to "abc". A missing or empty butype,
        // or a null parse result, leaves the previous buType in place.
        JSONObject jsonObject = JSONObject.parseObject(groupInfo.getExtend());
        if (jsonObject != null) {
            String butype = jsonObject.getString("butype");
            if (!TextUtils.isEmpty(butype)) {
                buType = butype;
            }
        }
    }

    @Override
    public String generateChatId() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 8) != null) {
            return (String) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 8).accessFunc(8, new Object[0], this);
        }
        // The chat id is used unchanged for group conversations.
        return chatId;
    }

    @Override
    public ConversationType generateConversationType() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 9) != null) {
            return (ConversationType) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 9).accessFunc(9, new Object[0], this);
        }
        return ConversationType.GROUP_CHAT;
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 10) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 10).accessFunc(10, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // Opening the notice shows the full bulletin dialog and logs the click.
        if (id == R.id.chat_notice_stub) {
            //群公告
            showNoticeDialog();
            logActionForGroupNoticeClick();

        } else if (id == R.id.chat_group_notice_close) {
            vsChatNotice.setVisibility(View.GONE);
            // Hides the bar and saves the group id and bulletin with a true flag. groupInfo is
            // non-null here because the bar only gets this listener after setupNoticeBar ran with
            // loaded info.
            ChatGroupManager.instance().saveGroupNotice(groupInfo.getGroupId(), groupInfo.getBulletin(), true);
        }
    }

    public void showNoticeDialog() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 11) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // The dialog is shown before its window content is replaced, so the custom bulletin layout
        // takes the place of the default alert content.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(R.layout.chat_group_bulletin);
        final IMTextView bulletinContent = (IMTextView) dialog.getWindow().findViewById(R.id.chat_group_notice_rl_text);
        // Lets a long bulletin scroll inside the text view instead of growing the dialog.
        bulletinContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        bulletinContent.setText(groupInfo.getBulletin());
        final IMTextView textView = (IMTextView) dialog.getWindow().findViewById(R.id.chat_notice_time_text);
        textView.setText(groupInfo.getBulletinTitle());
        // The bulletin is passed to URLUtils after setText, on the same text view, as the dialog's
        // final step.
        URLUtils.changeHttpOrTelURLView(bulletinContent, groupInfo.getBulletin(), null, null, true);

        // The close view only dismisses the dialog. Touching outside also cancels it because of
        // setCanceledOnTouchOutside.
        dialog.getWindow().findViewById(R.id.chat_group_notice_rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("acf2cff6c4af34d1a26c9f7c7dfa1f8a", 1) != null) {
                    ASMUtils.getInterface("acf2cff6c4af34d1a26c9f7c7dfa1f8a", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    private void logActionForGroup(boolean success) {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 12) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 12).accessFunc(12, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        // One outcome logs two codes, detail and announcement, with the same ChannelCode map.
        CtripActionLogUtil.logCode(success ? "im_groupchat_getdetail_success" : "im_groupchat_getdetail_failed", map);
        CtripActionLogUtil.logCode(success ? "im_groupchat_announcement_success" : "im_groupchat_announcement_failed", map);
    }

    private void logActionForGroupNoticeClick() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 13) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 13).accessFunc(13, new Object[0], this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        // Each click logger sends one fixed code with ChannelCode "im".
        CtripActionLogUtil.logCode("im_groupchat_clickannouncement", map);
    }

    private void logActionForGroupSettingClick() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 14) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 14).accessFunc(14, new Object[0], this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clicksetting", map);
    }

    private void logActionForGroupToolsClick() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 15) != null) {
            ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 15).accessFunc(15, new Object[0], this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clicktools", map);
    }

    @Override
    public String generateTag() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 16) != null) {
            return (String) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 16).accessFunc(16, new Object[0], this);
        }
        // Uses the runtime class name, so a subclass gets its own prefix. For example, with
        // FRAGMENT_ID 12345 this gives
        // "ctrip.android.imkit.fragment.GroupChatFragment_group_chat_12345".
        return getClass().getName() + "_group_chat_" + FRAGMENT_ID;
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 17) != null) {
            return (String) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 17).accessFunc(17, new Object[0], this);
        }
        return "IM_groupchat";
    }

    /**
     * If overridden to false, the settings view is hidden and onActivityCreated skips the member
     * info request.
     */
    protected boolean needSettingView() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 20) != null) {
            return (boolean) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 20).accessFunc(20, new Object[0], this);
        }
        return true;
    }

    /**
     * If overridden to false, no avatar long-click listener is installed and the input bar is told
     * choosing is off.
     */
    protected boolean needChooseAction() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 19) != null) {
            return (boolean) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 19).accessFunc(19, new Object[0], this);
        }
        return true;
    }

    @Override
    protected boolean needReadTag() {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 21) != null) {
            return (boolean) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 21).accessFunc(21, new Object[0], this);
        }
        return false;
    }

    /**
     * Returns false, so the built-in picker opens. An override that returns true must deliver
     * results to the callback itself.
     */
    public boolean chooseMember(OnChooseCallback chooseCallback) {
        if (ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 18) != null) {
            return (boolean) ASMUtils.getInterface("e69ed3960580238bd099237a65bfa144", 18).accessFunc(18, new Object[]{chooseCallback}, this);
        }
        return false;
    }
}
