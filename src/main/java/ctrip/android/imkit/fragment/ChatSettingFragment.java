/*
 * Settings screen for one chat partner, identified by a user id passed in the fragment arguments.
 * onCreate reads the id before super.onCreate, and createPresenter builds the presenter from it.
 * Each onResume, and each PersonRemarkEvent for the same user, asks the presenter to load user
 * info. The presenter answers through showUserInfo, which fills in the avatar, the name and the
 * switches and wires their listeners. The presenter also controls the loading dialog, the block
 * switch and closing the screen through refreshDialog, setBlockChecked and back. The fragment
 * stays registered with the event bus from onCreate until onDestroy.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatSettingContract;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.presenter.ChatSettingPresenter;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.events.ChatAvatarClickEvent;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.widget.ImkitSwitch;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ChatSettingFragment extends BasePresenterFragment<ChatSettingContract.Presenter> implements ChatSettingContract.View {
    /**
     * Argument key for the partner's user id; newInstance writes it and onCreate reads it back.
     */
    public static final String BUNDLE_TAG_USER_ID = "user_id";
    private View mRootView;
    private String userId;
    private ImkitSwitch mBlock;
    private IMTextView userName;
    private ImkitSwitch mTop;
    private LoadingDialogFragment mDialog;
    private ChatSettingViewModel model;

    public static ChatSettingFragment newInstance(String userid) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 1) != null) {
            return (ChatSettingFragment) ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 1).accessFunc(1, new Object[]{userid}, null);
        }

        // The id is stored exactly as given, null included.
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TAG_USER_ID, userid);
        ChatSettingFragment chatSettingFragment = new ChatSettingFragment();
        chatSettingFragment.setArguments(bundle);
        return chatSettingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 2) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // Arguments are read before super.onCreate, so userId is already set if the base class
        // builds the presenter during that call. Event bus registration is also made here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString(BUNDLE_TAG_USER_ID);
        }
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ChatSettingContract.Presenter createPresenter() {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 3) != null) {
            return (ChatSettingContract.Presenter) ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 3).accessFunc(3, new Object[0], this);
        }
        return new ChatSettingPresenter(userId, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 4) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), Color.WHITE, true);
        new ChatSettingPresenter(userId, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 5) != null) {
            return (View) ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 5).accessFunc(5, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The root view is kept because showUserInfo looks up every child view from it.
        // attachToRoot is false because the container attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.chat_settings_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 6) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onResume();
        // User info is reloaded on every resume, so changes made on other screens appear when the
        // user comes back.
        mPresenter.loadUserInfo();
    }

    @Override
    public void showUserInfo(final ChatSettingViewModel viewModel) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 7) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 7).accessFunc(7, new Object[]{viewModel}, this);
            return;
        }
        // Listeners are set again on each call, replacing those from earlier loads. The click
        // handlers capture this viewModel, so they use the data from the latest load.
        this.model = viewModel;
        mRootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("55d11beecb8e3657f9e11107c2ad7552", 1) != null) {
                    ASMUtils.getInterface("55d11beecb8e3657f9e11107c2ad7552", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                mPresenter.back(v);
            }
        });
        RoundImageView imageView = (RoundImageView) mRootView.findViewById(R.id.iv_user_avatar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("8a811b0827c4120519138883e8315bcc", 1) != null) {
                    ASMUtils.getInterface("8a811b0827c4120519138883e8315bcc", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The avatar click posts an event on the UI thread that names the partner. The
                // fourth argument is true only when the partner id equals the logged-in account,
                // compared ignoring case.
                EventBusManager.postOnUiThread(new ChatAvatarClickEvent(
                        null,
                        viewModel.getUserId(),
                        viewModel.getUserId(),
                        StringUtil.equalsIgnoreCase(viewModel.getUserId(), IMSDK.getService(IMLoginService.class).currentAccount()),
                        null,
                        "chat"));
            }
        });
        IMImageLoaderUtil.displayChatAvatar(viewModel.getUserAvatar(), imageView);
        userName = (IMTextView) mRootView.findViewById(R.id.tv_user_name);
        // The display name comes from Utils.getShowName, given only the nickname and the user id.
        userName.setText(Utils.getShowName(null, null, viewModel.getUserNickName(), viewModel.getUserId()));
        mBlock = (ImkitSwitch) mRootView.findViewById(R.id.sc_message_block);
        // The block switch uses a click listener, not a change listener. Setting its state here or
        // in setBlockChecked therefore does not reach the presenter; only a user tap does.
        mBlock.setChecked(viewModel.getMessageBlock());
        mBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("e3d8bba922b0fc69a09babea79c6f53b", 1) != null) {
                    ASMUtils.getInterface("e3d8bba922b0fc69a09babea79c6f53b", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                mPresenter.messageBlockChanged(mBlock);
            }
        });
        mTop = (ImkitSwitch) mRootView.findViewById(R.id.sc_conversation_top);
        // Pinning is offered only in the main app. Elsewhere the pin switch, its label and a
        // divider are hidden and no listener is attached.
        if (IMSDKConfig.isMainApp()) {
            // setChecked runs before the change listener is attached in this call.
            mTop.setChecked(viewModel.isTop());
            mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (ASMUtils.getInterface("6fc75e43512cf035b158bab9d3358627", 1) != null) {
                        ASMUtils.getInterface("6fc75e43512cf035b158bab9d3358627", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // The view model is updated before the presenter is told, so it matches the
                    // switch. The log entry records the partner id and the switch state as 1 for
                    // on or 0 for off.
                    viewModel.setTop(isChecked);
                    mPresenter.topBlockChanged(buttonView, isChecked);
                    Map<String, Object> params = new HashMap<>();
                    params.put("partnerJid", userId);
                    params.put("switch", isChecked ? 1 : 0);
                    CtripActionLogUtil.logCode("c_im_top_switch", params);
                }
            });
        } else {
            mTop.setVisibility(View.GONE);
            mRootView.findViewById(R.id.sc_conversation_top_text).setVisibility(View.GONE);
            mRootView.findViewById(R.id.chat_setting_divider1).setVisibility(View.GONE);
        }
    }

    @Override
    public void back() {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 8) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 8).accessFunc(8, new Object[0], this);
            return;
        }
        dismissSelf();
    }

    @Override
    public void refreshDialog(boolean show) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 9) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 9).accessFunc(9, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The dialog is created once, on first show, then reused, and it cannot be cancelled by
        // the user. Without a context nothing is shown. Hiding before any dialog was created does
        // nothing.
        if (show) {
            if (getContext() == null) return;
            if (mDialog == null) {
                mDialog = new LoadingDialogFragment(getContext());
                mDialog.setCancelable(false);
            }
            mDialog.show();
        } else {
            if (mDialog != null) mDialog.dismiss();
        }
    }

    @Override
    public void setBlockChecked(boolean checked) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 10) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 10).accessFunc(10, new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Needs showUserInfo to have run first, because mBlock is null until then.
        mBlock.setChecked(checked);
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 11) != null) {
            return (String) ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 11).accessFunc(11, new Object[0], this);
        }
        return "IM_singlesetting";
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 12) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Pairs with the register call in onCreate and runs before the base teardown.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        if (ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 13) != null) {
            ASMUtils.getInterface("c2c9d5f10f195bffa1712e3d064ab16a", 13).accessFunc(13, new Object[]{event}, this);
            return;
        }
        if (event == null)
            return;

        // Only remark changes for this partner trigger a reload; the ids are compared ignoring
        // case, and a null event is ignored.
        if (!StringUtil.equalsIgnoreCase(userId, event.uid))
            return;
        mPresenter.loadUserInfo();
    }

}
