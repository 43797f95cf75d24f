/*
 * Turns a ChatListModel into a static second-style empty-state row for the multitype adapter. Only
 * the holder creation does real work; binding leaves the inflated view exactly as the layout
 * defines it, whatever the model holds.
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

public class ListItemEmptyV2ViewBinder extends ItemViewBinder<ChatListModel, ListItemEmptyV2ViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 1) != null) {
            return (ViewHolder) ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 1)
                    .accessFunc(1, new Object[]{inflater, parent}, this);
        }
        // Passing the parent but not attaching lets RecyclerView own the attach step while the row
        // still gets proper layout params.
        View view = inflater.inflate(R.layout.imkit_listv2_item_chat_list_empty_v2, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, ChatListModel chatListModel) {
        // The model is forwarded only to the hook; the local body binds nothing.
        if (ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 2) != null) {
            ASMUtils.getInterface("380998cf5ad3cba06b139e6b5797dcd2", 2)
                    .accessFunc(2, new Object[]{holder, chatListModel}, this);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
