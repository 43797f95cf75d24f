package ctrip.android.imkit.contract;

import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;

/**
 * Settings of a group chat: group info, members, block and top switches, nick, quitting.
 */
public interface GroupChatSettingContract {

    interface View extends BaseView {
        void back();

        void jumpChangeNickPage(String nickName, String userId);

        void memberAvatarClick(ChatSettingViewModel item);

        void refreshDialog(boolean isRefreshing);

        void setBlockChecked(boolean isChecked);

        void showGroupInfo(GroupChatSettingModel groupModel);

        void showGroupMembers(GroupChatSettingModel model);
    }

    interface Presenter extends BasePresenter {
        void setGroupId(String groupId);

        String getGroupId();

        void messageBlockChanged(android.view.View view);

        void topBlockChanged(android.view.View view, boolean topState);

        void loadGroupInfo();

        String getEncryptUid(String uid);

        void exitGroup(android.view.View view);

        void jumpChangeNickPage(android.view.View view, String groupId, String userId);

        void memberAvatarClick(ChatSettingViewModel model);

        void back(android.view.View view);
    }
}
