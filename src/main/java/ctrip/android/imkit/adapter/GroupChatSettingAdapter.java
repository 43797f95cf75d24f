/*
 * Lists group members as avatar tiles, each with a name and a leader badge, and forwards avatar
 * taps to a presenter. updateNews copies a new member list into the adapter's own list and
 * redraws, while getItemCount caps the number shown at twenty. Each bind loads the avatar through
 * the image loader and builds the displayed name from the member's nickname and id.
 */
package ctrip.android.imkit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSettingAdapter extends RecyclerView.Adapter<GroupChatSettingAdapter.GroupSettingItemHolder> {

    /**
     * An owned copy that only updateNews fills, so later changes to the list a caller passed in do
     * not reach it.
     */
    private List<ChatSettingViewModel> groupMembers = new ArrayList<>();
    private GroupChatSettingContract.Presenter mPresenter;

    public GroupChatSettingAdapter(GroupChatSettingContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void updateNews(List<ChatSettingViewModel> news) {
        // A null or empty list is ignored, so the members last shown stay on screen rather than
        // being cleared.
        if (news != null && news.size() > 0) {
            groupMembers.clear();
            groupMembers.addAll(news);
            notifyDataSetChanged();
        }
    }

    @Override
    public GroupSettingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imkit_item_view_group_setting, parent, false);
        return new GroupSettingItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroupSettingItemHolder holder, int position) {
        holder.bind(groupMembers.get(position),mPresenter);
    }

    @Override
    public int getItemCount() {
        int size = groupMembers.size();
        // 最多显示20个人，在UI上
        if (size <= 20) {
            return size;
        } else {
            // With 25 members this returns 20, so the first 20 in list order get tiles and the
            // rest stay in the list but are never bound.
            return 20;
        }
    }

    public static class GroupSettingItemHolder extends RecyclerView.ViewHolder {

        private RoundImageView mAvatar;
        private ImageView mLeaderTag;
        private IMTextView mSettingName;

        public GroupSettingItemHolder(View itemView) {
            super(itemView);

            mAvatar = itemView.findViewById(R.id.riv_group_chat_setting_avatar);
            mLeaderTag = itemView.findViewById(R.id.iv_group_chat_setting_leader);
            mSettingName = itemView.findViewById(R.id.tv_group_chat_setting_name);
        }

        public void bind(@NonNull ChatSettingViewModel chatSettingViewModel, GroupChatSettingContract.Presenter mPresenter) {
            IMImageLoaderUtil.displayChatAvatar(chatSettingViewModel.getUserAvatar(), mAvatar);

            // 绑定点击事件
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is the one given to the adapter's constructor, and each bind
                    // captures it afresh.
                    mPresenter.memberAvatarClick(chatSettingViewModel);
                }
            });

            // 绑定室长标识、membername
            mLeaderTag.setVisibility(chatSettingViewModel.isLeader() ? View.VISIBLE : View.GONE);
            // The first two arguments are null, leaving the name to come from the nickname and the
            // user id.
            mSettingName.setText(Utils.getShowName(null, null, chatSettingViewModel.getUserNickName(), chatSettingViewModel.getUserId()));
        }
    }

}
