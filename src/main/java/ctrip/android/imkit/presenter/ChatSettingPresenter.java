/*
 * Drives the settings screen of a one-to-one chat with the user identified by uid. loadUserInfo
 * builds a ChatSettingViewModel from the SDK's user record and conversation record, then hands it
 * to the view. The toggles act on that model afterwards. Muting goes through the user service
 * asynchronously, and the switch is rolled back when there is no network or the call fails.
 * Pinning is written straight to the conversation store and the shared pinned-ID set, then
 * broadcast as an event. messageBlockChanged does nothing until loadUserInfo has created the
 * model.
 */
package ctrip.android.imkit.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ctrip.android.imkit.contract.ChatSettingContract;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class ChatSettingPresenter extends BasePresenter<ChatSettingContract.View> implements ChatSettingContract.Presenter {

    /**
     * Null until loadUserInfo runs; it holds the mute and pin state that the toggles read.
     */
    private ChatSettingViewModel model;
    @NonNull
    private String uid;

    public ChatSettingPresenter(String uid, ChatSettingContract.View view) {
        super(view);
        this.uid = uid;
    }

    @Override
    public void messageBlockChanged(final View view) {
        if (null == model) return;
        // The target state is the inverse of the model's stored state, not the switch position.
        // For example, a stored false gives newBlock true, and on failure the switch is reset to
        // false.
        final boolean newBlock = !model.getMessageBlock();
        if (!NetworkUtil.isNetworkAvailable(view.getContext().getApplicationContext())) {
            // The switch has already moved by the time this runs, so it is put back to the old
            // value.
            mView.setBlockChecked(!newBlock);
            Toast.makeText(view.getContext().getApplicationContext(), ctrip.android.imkit.R.string.please_check_network, Toast.LENGTH_LONG).show();
            return;
        }
        // The loading dialog shown here is hidden in the callback on both the success and the
        // failure path.
        mView.refreshDialog(true);
        IMSDK.getService(IMUserService.class).muteUser(uid, newBlock, new IMResultCallBack() {
            @Override
            public void onResult(final ErrorCode code, Object result, Exception exception) {
                // The SDK result may arrive off the main thread, so view and toast work is posted
                // to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ErrorCode.SUCCESS != code) {
                            mView.setBlockChecked(!newBlock);
                            Toast.makeText(view.getContext().getApplicationContext(), newBlock ? ctrip.android.imkit.R.string.add_black_fail : ctrip.android.imkit.R.string.rm_black_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            // The model changes only after the service reports success, so the
                            // next toggle starts from the confirmed state.
                            model.setMessageBlock(newBlock);
                            mView.setBlockChecked(newBlock);
                            // The false flag marks a single-user conversation; the group presenter
                            // posts the same event with true.
                            EventBusManager.post(new DisturbSettingEvent(newBlock, uid, false));
                        }
                        LogUtil.d("MuteBlock", "service Back");
                        mView.refreshDialog(false);
                    }
                });
            }
        });
    }

    @Override
    public void topBlockChanged(final View view, boolean topState) {
        String topAt = null;
        if (topState) {
            // The pin time is the current epoch milliseconds as a string. Unpinning writes null,
            // which loadUserInfo reads back as not pinned because of its empty check.
            topAt = String.valueOf(System.currentTimeMillis());
            Constants.addTopConversationID(uid);
        } else {
            Constants.removeTopConversationID(uid);
        }
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(uid, topAt);
        TopConversationEvent event = new TopConversationEvent(uid, topState);
        EventBusManager.postOnUiThread(event);
    }

    @Override
    public String getEncryptUid(String uid) {
        return StringUtil.encryptUID(uid);
    }

    @Override
    public void loadUserInfo() {
        IMUserInfo user = IMSDK.getService(IMUserService.class).userInfo(uid);

        boolean blockState = false;
        boolean topState = false;

        // With no conversation record, both block and top stay false.
        IMConversation chatMessageModel = IMSDK.getService(IMConversationService.class).converstaionInfo(uid, false);
        if (null != chatMessageModel) {
            blockState = chatMessageModel.getIsBlock();
            topState = !TextUtils.isEmpty(chatMessageModel.getTopAtTime());
        }

        // A missing user still yields a model, with a null avatar and a null name.
        if (null == user) {
            model = new ChatSettingViewModel(uid, null, null);
        } else {
            model = new ChatSettingViewModel(uid, user.getPortraitUrl(), user.getDisPlayPersonName());
        }
        model.setMessageBlock(blockState);
        model.setTop(topState);

        mView.showUserInfo(model);
    }

    @Override
    public void back(View view) {
        mView.back();
    }

}
