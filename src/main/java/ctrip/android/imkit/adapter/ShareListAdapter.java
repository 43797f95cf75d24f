/*
 * Feeds a RecyclerView with IMConversation rows, each showing an avatar and a title and passing
 * taps to a ShareListContract presenter. The list is held by reference in mShareListInfos:
 * setDataSet replaces it, and getItemCount and onBindViewHolder both read that same list. Each row
 * is inflated from imkit_item_share_list into a ShareListViewHolder, which binds one conversation
 * at a time. Apart from the constructors, each method first asks ASMUtils.getInterface for a
 * handler under a fixed key and method index. When a handler is returned, the call and its boxed
 * arguments go to its accessFunc and the body below is skipped.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ShareListContract.Presenter mPresenter;
    /**
     * Null until setDataSet runs; getItemCount reports 0 while it is null, which keeps
     * onBindViewHolder from indexing into it.
     */
    private List<IMConversation> mShareListInfos;

    public ShareListAdapter(Context context, ShareListContract.Presenter presenter) {
        this.inflater = LayoutInflater.from(context);
        this.mPresenter = presenter;
    }

    public void setDataSet(List<IMConversation> list, boolean refresh) {
        if (ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 1) != null) {
            // The boolean travels as a Byte, 1 for true and 0 for false, because the argument
            // array holds only objects.
            ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 1).accessFunc(1, new Object[]{list, new Byte(refresh ? (byte) 1 : 0)}, this);
            return;
        }
        // The list is kept even when refresh is false or the list is null. Only a non-null list with
        // refresh set triggers a refresh, so passing null leaves the rows on screen until something else
        // notifies.
        this.mShareListInfos = list;
        if (refresh && this.mShareListInfos != null) {
            notifyDataSetChanged();
        }
    }

    public List<IMConversation> getDataSet() {
        if (ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 2) != null) {
            return (List) ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 2).accessFunc(2, new Object[0], this);
        }
        return this.mShareListInfos;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ShareListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 3) != null) {
            return (ShareListViewHolder) ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 3).accessFunc(3, new Object[]{viewGroup, new Integer(i)}, this);
        }
        // attachToRoot is false so RecyclerView attaches the row itself; the parent is given only
        // so the layout params resolve against it.
        return new ShareListViewHolder(this.inflater.inflate(R.layout.imkit_item_share_list, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast below is unchecked, but onCreateViewHolder only ever creates
        // ShareListViewHolder, so every holder handed back here is one.
        if (ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 4) != null) {
            ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 4).accessFunc(4, new Object[]{viewHolder, new Integer(i)}, this);
        } else {
            ((ShareListViewHolder) viewHolder).onBind(this.mShareListInfos.get(i), this.mPresenter);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Falls through three cases: the handler's count when a handler is present, otherwise the
        // list size, otherwise 0 when no list is set; for example, a list of 3 conversations
        // yields 3.
        return ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 5) != null ? ((Integer) ASMUtils.getInterface("a9bfa3489af44997e59a33b382491949", 5).accessFunc(5, new Object[0], this)).intValue() : this.mShareListInfos != null ? this.mShareListInfos.size() : 0;
    }

    static class ShareListViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mShareAvatar;
        private RelativeLayout mShareLayout;
        private IMTextView mShareTitle;

        public ShareListViewHolder(View view) {
            super(view);
            this.mShareLayout = (RelativeLayout) view.findViewById(R.id.rl_chat_share);
            this.mShareAvatar = (RoundImageView) view.findViewById(R.id.share_avatar);
            this.mShareTitle = (IMTextView) view.findViewById(R.id.chat_share_contactid);
        }

        /**
         * A null conversation or presenter returns without touching the views, so a recycled row
         * keeps the avatar, title and click listener it last had.
         */
        public void onBind(final IMConversation conversation, final ShareListContract.Presenter presenter) {
            if (ASMUtils.getInterface("d732624d9a4f7d2267ff2f8e6927c0e0", 1) != null) {
                ASMUtils.getInterface("d732624d9a4f7d2267ff2f8e6927c0e0", 1).accessFunc(1, new Object[]{conversation, presenter}, this);
            } else if (conversation == null || presenter == null) {
            } else {
                // The type is matched ignoring case, so "GroupChat" also takes the group avatar
                // path; any other type, null included, uses the chat avatar.
                if ("groupchat".equalsIgnoreCase(conversation.getType())) {
                    IMImageLoaderUtil.displayGroupAvatar(conversation.getAvatarUrl(), this.mShareAvatar);
                } else {
                    IMImageLoaderUtil.displayChatAvatar(conversation.getAvatarUrl(), this.mShareAvatar);
                }
                String displayTitle = conversation.getDisplayTitle();
                IMTextView titleView = this.mShareTitle;
                // A null or empty display title is replaced by StringUtil.encryptUID applied to
                // the partner id.
                if (TextUtils.isEmpty(displayTitle)) {
                    displayTitle = StringUtil.encryptUID(conversation.getPartnerId());
                }
                titleView.setText(displayTitle);
                // A new listener replaces the previous one on every bind, so a tap reports the
                // conversation bound now rather than the one the recycled row showed before.
                this.mShareLayout.setOnClickListener(new View.OnClickListener() { // from class: ctrip.android.imkit.adapter.ShareListAdapter.ShareListViewHolder.1
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (ASMUtils.getInterface("525485c18a05864197e3327695dbc6b5", 1) != null) {
                            ASMUtils.getInterface("525485c18a05864197e3327695dbc6b5", 1).accessFunc(1, new Object[]{view}, this);
                        } else {
                            presenter.onClick(view, conversation);
                        }
                    }
                });
            }
        }
    }
}
