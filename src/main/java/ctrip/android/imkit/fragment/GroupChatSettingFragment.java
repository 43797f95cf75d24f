/*
 * Shows and edits one group chat's settings: a grid of members, the group name and description,
 * the user's nickname in the group, mute and pin switches, and an exit button. The group id
 * arrives as a fragment argument and is handed to the presenter in onCreate. All loading and
 * changes go through the presenter, which answers through the View callbacks showGroupInfo,
 * showGroupMembers, refreshDialog and setBlockChecked. Views are looked up once in onCreateView,
 * which also registers the fragment with the event bus; onDestroyView unregisters it. Between
 * those two calls, group data is reloaded on each resume and whenever a nickname or remark event
 * arrives. Each method, listeners included, first asks ASMUtils for a handler under a fixed key
 * and index; when one exists, it gets the arguments and the method's own body is skipped.
 */
package ctrip.android.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.GroupChatSettingAdapter;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.presenter.GroupChatSettingPresenter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.viewmodel.events.UpdateGroupUserNickEvent;
import ctrip.android.imkit.widget.FullGridLayoutManager;
import ctrip.android.imkit.widget.ImkitSwitch;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The View half of the group-settings contract: it renders what the presenter loads and forwards
 * user actions back to it.
 */
public class GroupChatSettingFragment extends BasePresenterFragment<GroupChatSettingContract.Presenter> implements
        GroupChatSettingContract.View {

    /**
     * Argument key under which newInstance stores the group id and onCreate reads it back.
     */
    public static final String BUNDLE_TAG_GROUP_ID = "group_id";
    /**
     * Request id passed to the all-members picker; onEvent(ChooseGroupMemberEvent) acts only on
     * events carrying this same id, so picks made for other screens are ignored.
     */
    public static final String CHOOSE_GROUP_TAG_GROUP_ID = "choose_for_group_setting";

    @NonNull
    private String groupId;

    private View mRootView;
    private RecyclerView mUserInfoRecycler;
    private IMTextView mSettingTitle;
    private IMTextView mAllMemberText;

    private IMTextView mGroupName;
    private IMTextView mGroupDescription;

    private LinearLayout mNickNameLayout;
    private IMTextView mNickName;

    private ImkitSwitch mBlock;
    private ImkitSwitch mTop;

    /**
     * Looked up in setupGroupMembersView; nothing else in this class reads it.
     */
    protected LinearLayout group_setting_card;

    private IMButton mExit;

    private GroupChatSettingAdapter mMembersAdapter;

    private LoadingDialogFragment mDialog;
    /**
     * Holds the latest model given to showGroupInfo or showGroupMembers.
     */
    private GroupChatSettingModel model;

    /**
     * Builds the fragment with the group id in its arguments, so the id is restored together with
     * the fragment rather than kept in a field that would be lost.
     */
    public static GroupChatSettingFragment newInstance(String groupId) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 1) != null) {
            return (GroupChatSettingFragment) ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 1).accessFunc(1, new Object[]{groupId}, null);
        }
        Bundle args = new Bundle();
        GroupChatSettingFragment fragment = new GroupChatSettingFragment();
        args.putString(BUNDLE_TAG_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GroupChatSettingContract.Presenter createPresenter() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 2) != null) {
            return (GroupChatSettingContract.Presenter) ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 2).accessFunc(2, new Object[0], this);
        }
        // The presenter gets this fragment as its View and calls back into the contract methods
        // below.
        return new GroupChatSettingPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 3) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // If no arguments are present, groupId stays unset and the presenter is not told any id;
        // this relies on mPresenter already being non-null when onCreate runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString(BUNDLE_TAG_GROUP_ID);
            mPresenter.setGroupId(groupId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 4) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Resets the status bar to white each time the fragment's activity is created.
        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), Color.WHITE, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 5) != null) {
            return (View) ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 5).accessFunc(5, new Object[]{inflater, container, savedInstanceState}, this);
        }
        mRootView = inflater.inflate(R.layout.imkit_fragment_group_setting, container, false);
        // Views are bound before the fragment subscribes to events, so an event handler cannot
        // reach unbound fields.
        setupGroupMembersView(container.getContext().getApplicationContext());
        // Paired with the unregister in onDestroyView; a recreated view registers again.
        EventBusManager.register(this);
        return mRootView;
    }

    /**
     * Looks up every view once and stores it in a field, so the later show and set methods can
     * update those fields directly. Only the back button and the member grid get their behaviour
     * here; the other listeners depend on the loaded model and are set in showGroupInfo.
     */
    public void setupGroupMembersView(Context context) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 6) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 6).accessFunc(6, new Object[]{context}, this);
            return;
        }
        mRootView.findViewById(R.id.group_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("184b85be40181bd43b271b9135006bee", 1) != null) {
                    ASMUtils.getInterface("184b85be40181bd43b271b9135006bee", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Closing is left to the presenter, which may call back() to dismiss this
                // fragment.
                mPresenter.back(v);
            }
        });
        mUserInfoRecycler = mRootView.findViewById(R.id.rv_user_info);
        mSettingTitle = mRootView.findViewById(R.id.group_setting_title);
        mAllMemberText = mRootView.findViewById(R.id.group_setting_all_text);

        mGroupName = mRootView.findViewById(R.id.tv_group_name);
        mGroupDescription = mRootView.findViewById(R.id.tv_group_description);
        mNickNameLayout = mRootView.findViewById(R.id.group_setting_nick_name_layout);
        mNickName = mRootView.findViewById(R.id.tv_my_group_nickname);


        mBlock = mRootView.findViewById(R.id.sc_message_block);
        mTop = mRootView.findViewById(R.id.sc_conversation_top);
        mExit = mRootView.findViewById(R.id.btn_exit_group);

        group_setting_card = mRootView.findViewById(R.id.group_setting_card);

        mUserInfoRecycler.setLayoutManager(new FullGridLayoutManager(context, 4)); // 每行显示4个成员

        // The adapter receives the presenter so taps on a member cell go straight to it; its rows
        // are filled later by showGroupMembers.
        mMembersAdapter = new GroupChatSettingAdapter(mPresenter);
        mUserInfoRecycler.setAdapter(mMembersAdapter);
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 7) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onResume();

        // Reloads on every resume, not only the first, so changes made on screens opened from here
        // show up on return.
        mPresenter.loadGroupInfo();
    }

    @Override
    public void showGroupInfo(GroupChatSettingModel groupModel) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 8) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 8).accessFunc(8, new Object[]{groupModel}, this);
            return;
        }
        // Skips binding once the fragment is detached, because getResources below needs an
        // attached fragment.
        if (getActivity() == null)
            return;

        model = groupModel;
        int memberCount = groupModel.getGroupMemberCount();

        // Title is the localized label followed by the count in ASCII parentheses, e.g. a count of
        // 25 gives the label plus "(25)".
        mSettingTitle.setText(getResources().getText(R.string.chat_message_with_count) + "(" + memberCount + ")");

        mAllMemberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("1320ac5f93d0a87197208261d2e8e3f6", 1) != null) {
                    ASMUtils.getInterface("1320ac5f93d0a87197208261d2e8e3f6", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Opens the member picker, titled with the count in full-width parentheses and
                // tagged with CHOOSE_GROUP_TAG_GROUP_ID so its selection comes back to
                // onEvent(ChooseGroupMemberEvent).
                addFragment(ChooseGroupMemberFragment.newInstance(groupId, getResources().getText(R.string.all_group_members) + "（" + groupModel.getGroupMemberCount() + "）", CHOOSE_GROUP_TAG_GROUP_ID));
                logActionForAllMembersClick();
            }
        });
        // The all-members link appears only above 20 members: 21 shows it, while 20 or fewer hides
        // it.
        mAllMemberText.setVisibility(groupModel.getGroupMemberCount() > 20 ? View.VISIBLE : View.GONE);

        // An empty group name falls back to the presenter's getEncryptUid of the group id; the
        // nickname below falls back the same way using the user id.
        mGroupName.setText(StringUtil.isEmpty(groupModel.getGroupName()) ? mPresenter.getEncryptUid(groupModel.getGroupId()) : groupModel.getGroupName());
        mGroupDescription.setText(groupModel.getGroupDescription());
        // The listener captures this call's groupModel, so a click passes the nickname as of the
        // last showGroupInfo call.
        mNickNameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("1ca0497107a206a805e6f03fdcde9667", 1) != null) {
                    ASMUtils.getInterface("1ca0497107a206a805e6f03fdcde9667", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                mPresenter.jumpChangeNickPage(v, groupModel.getGroupNickName(), groupModel.getUserId());
                logActionForChangeNickClick();
            }
        });
        mNickName.setText(StringUtil.isEmpty(groupModel.getGroupNickName()) ? mPresenter.getEncryptUid(groupModel.getUserId()) : groupModel.getGroupNickName());

        // The mute switch reacts to clicks rather than to state changes, and the presenter
        // receives the switch itself.
        mBlock.setChecked(groupModel.isMessageBlock());
        mBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("175bf049804bd720cbb64ba883ad61da", 1) != null) {
                    ASMUtils.getInterface("175bf049804bd720cbb64ba883ad61da", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                mPresenter.messageBlockChanged(mBlock);
            }
        });

        // The pin switch is shown only when IMSDKConfig.isMainApp() is true; otherwise the switch,
        // its label and a divider are all hidden.
        if (IMSDKConfig.isMainApp()) {
            // The checked state is set before this call installs its listener.
            mTop.setChecked(groupModel.isTop());
            mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    if (ASMUtils.getInterface("1d35ffa3c7379407947ba16f7de9b2d8", 1) != null) {
                        ASMUtils.getInterface("1d35ffa3c7379407947ba16f7de9b2d8", 1).accessFunc(1, new Object[]{view, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // Updates the cached model before telling the presenter, then logs the change
                    // with the group id and 1 for on or 0 for off.
                    groupModel.setTop(isChecked);
                    mPresenter.topBlockChanged(view, isChecked);
                    Map<String, Object> map = new HashMap<>();
                    map.put("partnerJid", groupId);
                    map.put("switch", isChecked ? 1 : 0);
                    CtripActionLogUtil.logCode("c_im_top_switch", map);
                }
            });
        } else {
            mTop.setVisibility(View.GONE);
            mRootView.findViewById(R.id.sc_conversation_top_text).setVisibility(View.GONE);
            mRootView.findViewById(R.id.chat_setting_divider1).setVisibility(View.GONE);
        }


        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("cb6b12b7f9b85f80b53ddcd0a3acdd4d", 1) != null) {
                    ASMUtils.getInterface("cb6b12b7f9b85f80b53ddcd0a3acdd4d", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                exitGroup(v);
            }
        });
    }

    @Override
    public void showGroupMembers(GroupChatSettingModel model) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 9) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 9).accessFunc(9, new Object[]{model}, this);
            return;
        }

        // Unlike showGroupInfo, this checks getContext rather than getActivity before touching
        // views and resources.
        if (getContext() == null)
            return;

        this.model = model;
        // Refreshes the grid from the model's member list and rewrites the title with the same
        // label-plus-count format as showGroupInfo.
        mMembersAdapter.updateNews(model.getGroupMembers());
        int memberCount = model.getGroupMemberCount();
        mSettingTitle.setText(getResources().getText(R.string.chat_message_with_count) + "(" + memberCount + ")");
    }

    @Override
    public void jumpChangeNickPage(String nickName, String userId) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 10) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 10).accessFunc(10, new Object[]{nickName, userId}, this);
            return;
        }
        // The editor is opened with the group id, the current nickname and the user id.
        EditNickNameFragment fragment = EditNickNameFragment.newInstance(groupId, nickName, userId);
        // Passes this fragment to the editor through setGroupSettingObj.
        fragment.setGroupSettingObj(this);
        addFragment(fragment);
        // Logs the code "im_groupsetting_clickavatar" when the nickname editor opens; the nickname
        // click listener also logs its own modify-nickname code.
        logActionForAvatarClick();
    }

    @Subscribe
    public void onEvent(ChooseGroupMemberEvent event) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 11) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 11).accessFunc(11, new Object[]{event}, this);
            return;
        }
        // Requires both the matching request id and a non-null member before opening that member's
        // detail page with source "groupchat".
        if (TextUtils.equals(event.requestId, CHOOSE_GROUP_TAG_GROUP_ID) && event.member != null) {
            gotoPersonDetailPage(event.member.getUserId(), groupId, "groupchat");
        }
    }

    @Subscribe
    public void onEvent(UpdateGroupUserNickEvent event) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 12) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 12).accessFunc(12, new Object[]{event}, this);
            return;
        }

        // A nickname change elsewhere triggers a full reload rather than a local edit, so the
        // screen matches the presenter's data.
        mPresenter.loadGroupInfo();
    }

    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 13) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 13).accessFunc(13, new Object[]{event}, this);
            return;
        }
        // Null events are ignored; any other remark change reloads the group so names shown here
        // can update.
        if (event == null) return;
        mPresenter.loadGroupInfo();
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 14) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 14).accessFunc(14, new Object[0], this);
            return;
        }
        super.onDestroyView();
        // Stops event delivery once the view is gone, since the handlers use presenter and view
        // fields.
        EventBusManager.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 15) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 15).accessFunc(15, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);

        // Hides the soft keyboard whenever visibility toggles in either direction, using mExit
        // only as a window anchor.
        InputMethodUtils.hideSoftKeyboard(mExit);
    }

    @Override
    public void back() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 16) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // Called back by the presenter, as from the back button's mPresenter.back(v).
        dismissSelf();
    }

    public void updateNickName(String content) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 17) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 17).accessFunc(17, new Object[]{content}, this);
            return;
        }
        // Null or empty text leaves the current label unchanged, so an empty nickname is never
        // shown here.
        if (TextUtils.isEmpty(content))
            return;

        mNickName.setText(content);
    }

    @Override
    public void refreshDialog(boolean isRefreshing) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 18) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 18).accessFunc(18, new Object[]{new Byte(isRefreshing ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isRefreshing) {
            if (getContext() == null)
                return;
            // The loading dialog is created once, made non-cancelable and reused, so repeated true
            // calls show the same instance.
            if (mDialog == null) {
                mDialog = new LoadingDialogFragment(getContext());
                mDialog.setCancelable(false);
            }
            mDialog.show();
        } else {
            // A false call before any dialog exists does nothing.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void memberAvatarClick(ChatSettingViewModel item) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 19) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 19).accessFunc(19, new Object[]{item}, this);
            return;
        }
        // Opens the tapped member's detail page with the same "groupchat" source used by the
        // picker path.
        gotoPersonDetailPage(item.getUserId(), groupId, "groupchat");
        LogUtil.d("IM_Sam", "onAvatarEvent avaterClick");
    }

    /**
     * Each logAction helper sends one fixed event code with the tag ChannelCode set to "im".
     */
    private void logActionForAvatarClick() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 20) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 20).accessFunc(20, new Object[0], this);
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickavatar", tags);
    }

    private void logActionForAllMembersClick() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 21) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 21).accessFunc(21, new Object[0], this);
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickallmember", tags);
    }

    private void logActionForChangeNickClick() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 22) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 22).accessFunc(22, new Object[0], this);
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickmodifynickname", tags);
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 23) != null) {
            return (String) ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 23).accessFunc(23, new Object[0], this);
        }
        // Fixed page code for this screen.
        return "IM_groupsetting";
    }

    /**
     * Lets the presenter set the mute switch directly; the switch's own listener is a click
     * listener, not a checked-change one.
     */
    @Override
    public void setBlockChecked(boolean isChecked) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 24) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 24).accessFunc(24, new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mBlock.setChecked(isChecked);
    }

    public void exitGroup(View view) {
        if (ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 25) != null) {
            ASMUtils.getInterface("0a5efe04e2b7982410ae5336a1c3be25", 25).accessFunc(25, new Object[]{view}, this);
            return;
        }
        // Leaving the group is handled entirely by the presenter, which receives the tapped view.
        mPresenter.exitGroup(view);
    }
}
