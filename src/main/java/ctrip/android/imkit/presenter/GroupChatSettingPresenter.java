/*
 * Drives the settings screen of a group chat. The view sets groupId first; loadGroupInfo then
 * fills a GroupChatSettingModel from local stores, shows it, and refreshes the screen when the
 * SDK's group settings fetch succeeds. Mute toggling, pinning and leaving the group each perform
 * their action and then post an event for other listeners. Mute and quit are asynchronous and
 * return to the UI thread before touching the view. model is rebuilt on every load and is the
 * state messageBlockChanged reads, so muting does nothing before the first load.
 */
package ctrip.android.imkit.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.fragment.GroupChatSettingFragment;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imkit.viewmodel.events.DeleteConversationEvent;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSettingPresenter extends BasePresenter<GroupChatSettingContract.View> implements GroupChatSettingContract.Presenter {

    /**
     * Empty until setGroupId is called. Every SDK and store call here uses this value, so it must
     * be set before loadGroupInfo.
     */
    @NonNull
    private   String groupId     = "";
    /**
     * Replaced by each initGroupInfo call and null before the first load.
     */
    private GroupChatSettingModel model;

    public GroupChatSettingPresenter(GroupChatSettingContract.View view) {
        super(view);
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    @NonNull
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void messageBlockChanged(final View view) {
        if (null == model) return;
        // The target state is the inverse of the stored model state. If it was muted (true), the
        // request is to unmute (false).
        final boolean newBlock = !model.isMessageBlock();
        if (!NetworkUtil.isNetworkAvailable(view.getContext().getApplicationContext())) {
            Toast.makeText(view.getContext().getApplicationContext(), ctrip.android.imkit.R.string.please_check_network, Toast.LENGTH_LONG).show();
            // The switch has already flipped, so it is restored to the previous value.
            mView.setBlockChecked(!newBlock);
            return;
        }
        mView.refreshDialog(true);
        IMSDK.getService(IMGroupService.class).muteGroup(groupId, newBlock, new IMResultCallBack() {
            @Override
            public void onResult(final ErrorCode code, Object result, Exception exception) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ErrorCode.SUCCESS != code) {
                            mView.setBlockChecked(!newBlock);
                            Toast.makeText(view.getContext().getApplicationContext(), newBlock ? ctrip.android.imkit.R.string.add_black_fail : ctrip.android.imkit.R.string.rm_black_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            model.setMessageBlock(newBlock);
                            mView.setBlockChecked(newBlock);
                            // The true flag marks this as a group conversation in the shared mute
                            // event.
                            EventBusManager.post(new DisturbSettingEvent(newBlock, groupId, true));
                        }
                        mView.refreshDialog(false);
                    }
                });
            }
        });
    }

    @Override
    public void topBlockChanged(View view, boolean topState) {
        String topAt = null;
        if (topState) {
            // Pinned state is a non-empty timestamp string; passing null on unpin clears it in the
            // store.
            topAt = String.valueOf(System.currentTimeMillis());
            Constants.addTopConversationID(groupId);
        } else {
            Constants.removeTopConversationID(groupId);
        }
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(groupId, topAt);
        TopConversationEvent event = new TopConversationEvent(groupId, topState);
        EventBusManager.postOnUiThread(event);
    }

    @Override
    public void loadGroupInfo() {
        // Local data is shown first so the screen is filled while the network fetch runs. At most
        // 20 active members are read.
        initGroupInfo();
        initDisPlayMembers(CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 20));
        refreshView();
        IMSDK.getService(IMGroupService.class).fetchGroupSettingInfos(groupId, 20, new IMResultCallBack<IMGroupInfo>() {
            @Override
            public void onResult(ErrorCode code, IMGroupInfo result, Exception exception) {
                // On failure or a null result nothing is redrawn and the locally loaded view
                // stays. The result object itself is not used; info and members are re-read from
                // the local stores with the same 20-member cap.
                if (code == ErrorCode.SUCCESS && null != result) {
                    // These reads run on the callback's thread; only refreshView is posted to the
                    // UI thread.
                    initGroupInfo();
                    List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 20);
                    initDisPlayMembers(members);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView();
                        }
                    });
                }
            }
        });
    }

    private void initGroupInfo() {
        IMGroupInfo imGroup = IMSDK.getService(IMGroupService.class).groupInfoById(groupId);

        String uid = ChatUserManager.getLoginUid();

        // This is the logged-in user's nickname within this group.
        String nickName = XmppUtil.getNickNameUserGroupNoUid(BaseContextUtil.getApplicationContext(), uid, groupId);

        boolean blockState = false;
        boolean topState = false;
        IMConversation chatMessageModel = IMSDK.getService(IMConversationService.class).converstaionInfo(groupId, false);
        if(null != chatMessageModel) {
            blockState = chatMessageModel.getIsBlock();
            topState = !TextUtils.isEmpty(chatMessageModel.getTopAtTime());
        }

        // When group info is missing, name and description become empty and the member count
        // becomes 0. The second argument is always null here.
        model = new GroupChatSettingModel(uid, null, groupId, null==imGroup? "" : imGroup.getGroupName(),
                null == imGroup ? "" : imGroup.getDesc(), nickName,
                blockState, null == imGroup ? 0 : imGroup.getMemberCount());
        model.setTop(topState);
    }

    private void initDisPlayMembers(List<IMGroupMember> members) {
        List<ChatSettingViewModel> displayMembers = groupMember2ViewModel(members);
        // groupMember2ViewModel returns null for a null or empty list, and then the freshly built
        // model gets no member list set.
        if (displayMembers != null && model != null) {
            model.setGroupMembers(displayMembers);
        }
    }

    private void refreshView() {
        mView.showGroupInfo(model);
        mView.showGroupMembers(model);
    }

    @Override
    public String getEncryptUid(String uid) {
        return StringUtil.encryptUID(uid);
    }

    @Override
    public void exitGroup(final View view) {
        final Context appContext = view.getContext().getApplicationContext();
        // A group leader, as judged by isGroupDirector, cannot leave and only sees a toast; other
        // members must confirm in a dialog first.
        if (isGroupDirector()) {
            Toast.makeText(appContext, ctrip.android.imkit.R.string.group_member_director_can_not_quit, Toast.LENGTH_LONG).show();
        } else {
            // The view is cast to GroupChatSettingFragment to obtain an Activity for the dialog,
            // so this needs the view to be that fragment.
            new AlertDialog.Builder(((GroupChatSettingFragment)mView).getActivity()).setMessage(appContext.getResources().getString(ctrip.android.imkit.R.string.delete_and_exit).toString())
                    .setNegativeButton(appContext.getResources().getString(ctrip.android.imkit.R.string.imkit_cancel).toString(), null)
                    .setPositiveButton(appContext.getResources().getString(ctrip.android.imkit.R.string.imkit_ok).toString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IMSDK.getService(IMGroupService.class).quitGroup(groupId, new IMResultCallBack() {
                                @Override
                                public void onResult(final ErrorCode code, Object result, Exception exception) {
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On success the screen closes and a
                                            // DeleteConversationEvent is posted so other listeners
                                            // can drop the conversation; on failure only a toast
                                            // is shown.
                                            if (code == ErrorCode.SUCCESS) {
                                                DeleteConversationEvent deleteConversationEvent =
                                                        new DeleteConversationEvent(groupId);
                                                mView.back();
                                                EventBusManager.post(deleteConversationEvent);
                                            } else {
                                                Toast.makeText(appContext, ctrip.android.imkit.R.string.exit_group_fail, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }).show();
        }
    }

    @Override
    public void jumpChangeNickPage(View view, String groupId, String userId) {
        mView.jumpChangeNickPage(groupId, userId);
    }

    @Override
    public void memberAvatarClick(ChatSettingViewModel model) {
        mView.memberAvatarClick(model);
    }

    @Override
    public void back(View view) {
        mView.back();
    }

    /**
     * Returns true only when the logged-in user is found as a member of this group and their role
     * passes isVLeader. An unknown member gives false, which lets exitGroup proceed.
     */
    private boolean isGroupDirector() {
        IMGroupMember oneByUidGid = IMSDK.getService(IMGroupService.class).groupMember(ChatUserManager.getLoginUid(), groupId);
        return oneByUidGid != null && UserRoleV2Util.isVLeader(oneByUidGid.getUserRole());
    }

    /**
     * 群成员模型转换
     */
    private List<ChatSettingViewModel> groupMember2ViewModel(List<IMGroupMember> members) {
        // Returns null, not an empty list, for null or empty input; initDisPlayMembers checks for
        // this.
        List<ChatSettingViewModel> displayMembers = null;
        if (null != members && members.size() > 0) {
            displayMembers = new ArrayList<>();

            ChatSettingViewModel vm;
            String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();
            for (IMGroupMember mem : members) {
                if(null != mem) {
                    // Only members whose kick state is 1 are kept; null entries and all other
                    // states are skipped. For example, states 1, 0, 1 yield two view models.
                    if(mem.getKickState() == 1) {
                        // A msgBlock of 1 maps to blocked (true); any other value maps to false.
                        vm = new ChatSettingViewModel(mem.getUserId(), mem.getPortraitUrl(), mem.getDisPlayPersonName(), mem.getMsgBlock() == 1, 0);
                        // For the current account, matched ignoring case, the avatar is replaced
                        // with the one from the current login info.
                        if(StringUtil.equalsIgnoreCase(mem.getUserId(), currentAccount)) {
                            vm.setUserAvatar(IMSDK.getService(IMLoginService.class).currentLoginInfo().getAvatar());
                        }
                        // The leader flag uses isVLeaderOrTalent, which differs from the isVLeader
                        // check that decides who may leave the group.
                        vm.setLeader(UserRoleV2Util.isVLeaderOrTalent(mem.getUserRole()));
                        vm.setUserRole(mem.getUserRole());
                        displayMembers.add(vm);
                    }
                }
            }
        }

        return displayMembers;
    }

}
