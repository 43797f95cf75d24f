/*
 * Shows a group's members in a list and lets the user pick one or cancel, then reports the result
 * over the event bus. The fragment reads the group id, title and request id from its arguments and
 * registers on the bus. On its first resume it shows a loading dialog and asks ChatGroupManager to
 * load the members. Members that arrive in a LoadGroupMemberEvent are filtered, put in order with
 * leaders first, and handed to the inner adapter, whose view holders show the avatar, name and a
 * badge. Tapping a row posts a ChooseGroupMemberEvent carrying the member, cancel posts one with
 * no member, and either can close the fragment.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.ChatGroupManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupMemberEvent;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Each method first asks ASMUtils for an interface under a string key and an index. When one is
 * returned, the call goes to its accessFunc with the arguments (and this, for instance methods),
 * and the rest of the body is skipped.
 */
public class ChooseGroupMemberFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onActivityCreated reads back.
     */
    public static final String EXTRA_REQUEST_ID = "extra_request_id";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_TITLE = "extra_title";

    private String groupId;
    private String title;
    private String requestId;

    /**
     * Starts false and is set true on the first onResume, so the loading dialog and the member
     * load run once per fragment instance, not on every resume.
     */
    private boolean isFirstIn;
    private RecyclerView recyclerView;
    private ChooseGroupMemberAdapter adapter;
    private IMTextView titleView;
    private View cancleView;

    /**
     * Created in onResume and hidden again in onEvent once a member load result arrives.
     */
    private LoadingDialogFragment mDialogFragment;

    /**
     * The fields stay unset until onActivityCreated copies these bundle values into them, so
     * getTitle returns null before that point.
     */
    public static ChooseGroupMemberFragment newInstance(String gorupId, String title, String requestId) {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 1) != null) {
            return (ChooseGroupMemberFragment) ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 1).accessFunc(1, new Object[]{gorupId, title, requestId}, null);
        }
        Bundle args = new Bundle();
        ChooseGroupMemberFragment fragment = new ChooseGroupMemberFragment();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_REQUEST_ID, requestId);
        args.putString(EXTRA_GROUP_ID, gorupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 2) != null) {
            return (View) ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.imkit_choose_group_member_fragment, container, false);
        titleView = (IMTextView) view.findViewById(R.id.chat_group_choose_title_text);
        cancleView = view.findViewById(R.id.chat_group_choose_member_cancel);
        // Sets the host activity's status bar to white when the view is built.
        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), Color.WHITE, true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 3) != null) {
            ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // With no arguments the method returns before the list, the adapter, bus registration, the
        // title and the cancel listener are set up.
        if (getArguments() == null) {
            return;
        }
        title = getArguments().getString(EXTRA_TITLE);
        groupId = getArguments().getString(EXTRA_GROUP_ID);
        requestId = getArguments().getString(EXTRA_REQUEST_ID);
        recyclerView = (RecyclerView) $(getView(), R.id.chat_group_choose_recycler);
        adapter = new ChooseGroupMemberAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Registering here, before onResume starts the load, lets onEvent receive the
        // LoadGroupMemberEvent. onDestroyView undoes this registration.
        EventBusManager.register(this);
        titleView.setText(title);
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("ddec6a07744a3ebbd3d7bfd7d89698f3", 1) != null) {
                    ASMUtils.getInterface("ddec6a07744a3ebbd3d7bfd7d89698f3", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                onCancelClicked(v);
            }
        });
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 4) != null) {
            ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onResume();
        // The first resume shows the dialog and starts the load. Later resumes keep the list
        // already shown.
        if (!isFirstIn) {
            isFirstIn = true;
            mDialogFragment = new LoadingDialogFragment(getContext());
            LoadingDialogFragment.refreshDialog(getContext(), mDialogFragment, true);
            ChatGroupManager.instance().loadGroupMembers(groupId);
        }
    }

    @Subscribe
    public void onEvent(LoadGroupMemberEvent memberEvent) {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 5) != null) {
            ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 5).accessFunc(5, new Object[]{memberEvent}, this);
            return;
        }
        // The dialog is hidden before the result is checked, so a failed load also clears it. On
        // failure or a null member list the adapter keeps what it had, which is empty on the first
        // load.
        LoadingDialogFragment.refreshDialog(getContext(), mDialogFragment, false);
        if (!memberEvent.success || memberEvent.groupMembers == null)
            return;
        try {
            List<IMGroupMember> httpList = new ArrayList<>();
            List<IMGroupMember> leaderList = new ArrayList<>();
            int size = memberEvent.groupMembers.size();
            // The current account's id, compared case-insensitively below so the user can drop
            // themselves from the choices.
            String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
            for (int i = 0; i < size; i++) {
                IMGroupMember member = memberEvent.groupMembers.get(i);
                String userId = member.getUserId();
                int userRole = member.getUserRole();
                // skip empty ids, and the current user when choosing from a group chat
                if (TextUtils.isEmpty(userId) ||
                        (StringUtil.equalsIgnoreCase(userId, currentUid) && StringUtil
                                .equalsIgnoreCase(requestId, "group_chat_request_id")))
                    continue;
                // Leaders and other members go into separate lists, and each list keeps the order
                // it arrived in. For members [A, B(leader), C, D(leader)] the result is [B, D, A,
                // C].
                if (UserRoleV2Util.isVLeader(userRole)) {
                    leaderList.add(member);
                } else {
                    httpList.add(member);
                }
            }
            // leaderList becomes the combined list: leaders first, then everyone else.
            leaderList.addAll(httpList);
            adapter.setGroupMembers(leaderList);
        } catch (Exception e) {
            // Any exception during filtering is logged with its message, and the adapter is left
            // unchanged.
            LogUtils.e("error at load group member", e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 6) != null) {
            ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onDestroyView();
        // Matches the register call in onActivityCreated, so events stop reaching a fragment whose
        // view is gone.
        EventBusManager.unregister(this);
    }


    /**
     * Called from the cancel view's listener. Listeners receive a ChooseGroupMemberEvent with a
     * null member and false, so they can tell it apart from a pick.
     */
    public void onCancelClicked(View v) {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 7) != null) {
            ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }
        EventBusManager.post(new ChooseGroupMemberEvent(requestId, null, false));
        dismissSelf();
    }

    /**
     * Returns the title read from the arguments. It is null until onActivityCreated has run.
     */
    public String getTitle() {
        if (ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 8) != null) {
            return (String) ASMUtils.getInterface("3d59355145d2647e709e4e412474a9a7", 8).accessFunc(8, new Object[0], this);
        }
        return title;
    }

    /**
     * The adapter owns its own list. setGroupMembers copies elements into it instead of keeping
     * the caller's list.
     */
    public class ChooseGroupMemberAdapter extends RecyclerView.Adapter<ChooseGroupMemberViewHolder> {
        public List<IMGroupMember> groupMembers = new ArrayList<>();

        public void setGroupMembers(List<IMGroupMember> groupMembers) {
            if (ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 1) != null) {
                ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 1).accessFunc(1, new Object[]{groupMembers}, this);
                return;
            }
            // A null argument keeps the current contents, but notifyDataSetChanged still runs.
            if (groupMembers != null) {
                this.groupMembers.clear();
                this.groupMembers.addAll(groupMembers);
            }
            notifyDataSetChanged();
        }

        @Override
        public ChooseGroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 2) != null) {
                return (ChooseGroupMemberViewHolder) ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 2).accessFunc(2, new Object[]{parent, new Integer(viewType)}, this);
            }

            // The item is inflated with no parent, so the view holder sets its layout params
            // itself.
            return new ChooseGroupMemberViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_group_member_item, null));
        }

        @Override
        public void onBindViewHolder(ChooseGroupMemberViewHolder holder, int position) {
            if (ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 3) != null) {
                ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 3).accessFunc(3, new Object[]{holder, new Integer(position)}, this);
                return;
            }
            // The position indexes directly into groupMembers, whose size getItemCount reports.
            holder.setGroupMember(groupMembers.get(position));
        }


        @Override
        public int getItemCount() {
            if (ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 4) != null) {
                return (Integer) ASMUtils.getInterface("818ab0bf2e10cb4d0717d36be9c3df5e", 4).accessFunc(4, new Object[0], this);
            }
            return groupMembers.size();
        }
    }

    public class ChooseGroupMemberViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView ivAvatar;
        private IMTextView tvName, tvLeader;

        public ChooseGroupMemberViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundImageView) itemView.findViewById(R.id.chat_group_choose_avatar);
            tvName = (IMTextView) itemView.findViewById(R.id.chat_group_choose_uid);
            tvLeader = (IMTextView) itemView.findViewById(R.id.chat_group_member_director);
            // Because the item is inflated without a parent, its XML root layout attributes are
            // not applied. Each row therefore gets the full screen width in pixels and a
            // wrap-content height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    itemView.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            itemView.setLayoutParams(layoutParams);
        }

        public void setGroupMember(IMGroupMember member) {
            if (ASMUtils.getInterface("811146e3d9b244ded8237bab4f3c6abb", 1) != null) {
                ASMUtils.getInterface("811146e3d9b244ded8237bab4f3c6abb", 1).accessFunc(1, new Object[]{member}, this);
                return;
            }

            IMImageLoaderUtil.displayChatAvatar(member.getPortraitUrl(), ivAvatar);
            String displayName = member.getDisPlayPersonName();
            tvName.setText(displayName);
            // A new listener is set on every bind, so a recycled row always posts the member it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("49e0115c34be997dbf2deb2f93ca8de4", 1) != null) {
                        ASMUtils.getInterface("49e0115c34be997dbf2deb2f93ca8de4", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The event carries the request id so listeners can match it to their own
                    // request. The fragment closes after a pick unless the request id is
                    // "choose_for_group_setting", in which case it stays open.
                    EventBusManager.post(new ChooseGroupMemberEvent(requestId, member, true));
                    if (!TextUtils.equals(requestId, "choose_for_group_setting")) {
                        dismissSelf();
                    }
                }
            });

            // The badge shows for leader or talent roles. The explicit GONE branch matters because
            // holders are recycled, and a badge set for one member would otherwise stay for the
            // next one.
            if (UserRoleV2Util.isVLeader(member.getUserRole()) || UserRoleV2Util.isVTalent(member.getUserRole())) {
                tvLeader.setVisibility(View.VISIBLE);
            } else {
                tvLeader.setVisibility(View.GONE);
            }
        }

    }
}
