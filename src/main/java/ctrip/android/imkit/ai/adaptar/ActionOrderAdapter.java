/*
 * Feeds a list of order actions to an AdapterView, showing each action's title in a recycled item
 * view and sending taps to one listener together with the position and the action. setData stores
 * the actions, triggers a refresh and derives the pixel height of a two-column grid, which is
 * exposed through the public height field. Every method except the constructors first asks
 * ASMUtils for a handler for its slot. When one is returned, the call goes to that handler and the
 * local body is skipped.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imlib.sdk.implus.ai.ActionOrder;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ActionOrderAdapter extends BaseAdapter {

    /**
     * Unset until setData runs. A null argument to setData becomes a new empty list, and getCount
     * and getItem treat a null field as empty. The list passed in is kept by reference.
     */
    private List<ActionOrder.Action> menuModels;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Stays 0 until setData computes it from the action count.
     */
    public int height;


    public interface MenuClickListener {
        /**
         * Gets the adapter position and the action shown by the tapped item.
         */
        void onClick(int position, ActionOrder.Action menuModel);
    }

    private MenuClickListener menuClickListener;

    /**
     * Each holder captures the listener when getView binds it. Items already bound keep the old
     * listener until they are bound again.
     */
    public void setMenuClickListener(MenuClickListener menuClickListener) {
        if (ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 1) != null) {
            ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 1).accessFunc(1, new Object[]{menuClickListener}, this);
            return;
        }
        this.menuClickListener = menuClickListener;
    }


    public ActionOrderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void setData(List<ActionOrder.Action> data) {
        if (ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 2) != null) {
            ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        menuModels = data == null ? new ArrayList<ActionOrder.Action>() : data;
        notifyDataSetChanged();

        // Two actions share a row, so the row count is the action count rounded up to even, then
        // halved: 3 actions give 3/2 + 3%2 = 1 + 1 = 2 rows.
        int originHeight = menuModels.size();
        originHeight = originHeight / 2 + originHeight % 2;
        // The gaps here are 5dp between adjacent rows. For 2 rows this gives 2 item heights + 5dp
        // + 16dp + 5dp. With an empty list, rows is 0 and the gap term is -5dp.
        this.height = context.getResources().getDimensionPixelSize(R.dimen.imkit_action_menu_view_height) * originHeight + DensityUtils.dp2px(context, 5) * (originHeight - 1) + DensityUtils.dp2px(context, 16) + DensityUtils.dp2px(context, 5);//顶部高度
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 3) != null) {
            return (View) ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 3).accessFunc(3, new Object[]{position, convertView, parent}, this);
        }
        MenuViewHolder menuViewHolder;
        // New views are inflated and their holder is stored in the tag. Recycled views reuse the
        // holder from the tag, so the child lookup runs once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.imkit_item_chat_menu, parent, false);
            menuViewHolder = new MenuViewHolder(convertView);

            convertView.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder) convertView.getTag();
        }
        // getView is only called for positions below getCount, which means setData has already set
        // menuModels.
        menuViewHolder.onBind(position, menuModels.get(position), menuClickListener);
        return convertView;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 4) != null) {
            return (int) ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 4).accessFunc(4, new Object[]{}, this);
        }
        return menuModels != null ? menuModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 5) != null) {
            return (Object) ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 5).accessFunc(5, new Object[]{position}, this);
        }
        // The position is not range-checked, so List.get throws for a position outside the list.
        return menuModels != null ? menuModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 6) != null) {
            return (long) ASMUtils.getInterface("9a552d5d74d0fdfc150071d3a44cad50", 6).accessFunc(6, new Object[]{position}, this);
        }
        // The position doubles as the id, so ids are not stable when actions are inserted or
        // removed.
        return position;
    }

    /**
     * Holds the title view found once per inflated item, so recycled items skip the child lookup.
     */
    static class MenuViewHolder {
        private IMTextView question;
        private View itemView;

        public MenuViewHolder(View itemView) {
            this.question = (IMTextView) itemView.findViewById(R.id.chat_qa);
            this.itemView = itemView;
        }

        public void onBind(final int position, final ActionOrder.Action menuModel, final MenuClickListener listener) {
            if (ASMUtils.getInterface("2a7cfa81a75e377452136f7bb482d8bd", 1) != null) {
                ASMUtils.getInterface("2a7cfa81a75e377452136f7bb482d8bd", 1).accessFunc(1, new Object[]{position, menuModel, listener}, this);
                return;
            }

            // A null action leaves the text empty rather than throwing.
            this.question.setText(menuModel != null ? menuModel.title : "");
            // Each bind installs a new handler holding this binding's position, action and
            // listener. This replaces any handler from an earlier use of the same recycled view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("24f63fe6ab97cf23510f402691008d2b", 1) != null) {
                        ASMUtils.getInterface("24f63fe6ab97cf23510f402691008d2b", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Taps are dropped when no listener was set before binding.
                    if (listener != null) {
                        listener.onClick(position, menuModel);
                    }
                }
            });
        }
    }
}
