package ctrip.android.imkit.contract;

import android.view.View;

import ctrip.android.imkit.viewmodel.ChatSettingViewModel;

/**
 * Settings of a single chat: the partner's info, block and top switches.
 */
public interface ChatSettingContract {

    interface View extends BaseView {
        void back();

        void refreshDialog(boolean show);

        void setBlockChecked(boolean checked);

        void showUserInfo(ChatSettingViewModel viewModel);
    }

    interface Presenter extends BasePresenter {
        void messageBlockChanged(android.view.View view);

        void topBlockChanged(android.view.View view, boolean topState);

        String getEncryptUid(String uid);

        void loadUserInfo();

        void back(android.view.View view);
    }
}
