/*
 * Supplies the footer row at the end of the chat list for the multitype adapter. It inflates a
 * fixed layout per holder and never reads the bound ChatListModel, so the footer's look comes
 * entirely from that layout.
 */
package ctrip.android.imkit.listv2.msglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatListModel;

import me.drakeet.multitype.ItemViewBinder;

public class ListItemFooterViewBinder extends ItemViewBinder<ChatListModel, ListItemFooterViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 1) != null) {
            return (ViewHolder) ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 1)
                    .accessFunc(1, new Object[]{inflater, parent}, this);
        }
        // Inflated against the parent without attaching, since RecyclerView attaches rows itself
        // and would fail on a view that already has a parent.
        View view = inflater.inflate(R.layout
                 .imkit_listv2_item_chat_list_empty_footer, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, ChatListModel user) {
        // The footer has nothing to bind; only the hook receives the holder and model.
        if (ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 2) != null) {
            ASMUtils.getInterface("aa8b3ca465a205e46bff9a9e1e7a2f9b", 2)
                    .accessFunc(2, new Object[]{holder, user}, this);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
