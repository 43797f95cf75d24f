/*
 * A RecyclerView adapter that draws one icon per CategoryIndicatorModel and highlights selected
 * entries with a background color and two dividers. The list is held by reference, so a caller
 * changes the models (for example isSelected) and then notifies the adapter. Clicks and long
 * clicks go to an OnClickItemListener with the row's current layout position and the whole list.
 * The adapter never changes selection itself.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;

import java.util.List;


public class CategoryIndicatorAdapter extends RecyclerView.Adapter<CategoryIndicatorAdapter.ViewHolder> {

    /**
     * Not copied; getItemCount and binding read the caller's list directly.
     */
    private List<CategoryIndicatorModel> datas;
    private Context context;
    public interface OnClickItemListener {
        /**
         * Both calls receive the tapped row view, its position at click time and the full list.
         */
        public void onItemClick(View view, int position, List<CategoryIndicatorModel> datas);

        public void onItemLongClick(View view, int position, List<CategoryIndicatorModel> datas);
    }
    /**
     * Read at bind time, so rows bound before setOnClickItemListener get no click handlers until
     * they are rebound.
     */
    private CategoryIndicatorAdapter.OnClickItemListener onClickItemListener;

    private LayoutInflater mInflater;

    public CategoryIndicatorAdapter(Context context, List<CategoryIndicatorModel> datas) {
        this.datas = datas;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 1) != null) {
            return (ViewHolder) ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = mInflater.inflate(R.layout.imkit_emoji_category_indicator_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 2) != null) {
            ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        final CategoryIndicatorModel model = datas.get(position);
        if (onClickItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("a009dd3a5e86f21bacf1742f61092f98", 1) != null) {
                        ASMUtils.getInterface("a009dd3a5e86f21bacf1742f61092f98", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The layout position is read at click time rather than using the bound
                    // position, so it reflects the row's current place.
                    int position = holder.getLayoutPosition();
                    onClickItemListener.onItemClick(holder.itemView, position, datas);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (ASMUtils.getInterface("4faeb71c7432c353373ac5105e5fa1df", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("4faeb71c7432c353373ac5105e5fa1df", 1).accessFunc(1, new Object[]{v}, this);
                    }
                    int position = holder.getLayoutPosition();
                    onClickItemListener.onItemLongClick(holder.itemView, position, datas);
                    // Returning false leaves the long press unconsumed. The view can then also
                    // deliver a normal click on release, which reaches onItemClick too.
                    return false;
                }
            });
        }
        holder.imageBtn.setImageDrawable(model.icon);
        // Both branches set the background and both dividers because holders are recycled;
        // skipping one would leave another row's highlight in place.
        if (model.isSelected) {
            holder.imageBtn.setBackgroundResource(R.color.imkit_new_chat_input_more_bg);
            holder.divider1.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
        } else {
            holder.imageBtn.setBackgroundResource(R.color.chat_color_transparent);
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);

        }
    }
    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 3) != null) {
            return (Integer) ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 3).accessFunc(3, new Object[0], this);
        }
        return datas.size();
    }

    public void setOnClickItemListener(CategoryIndicatorAdapter.OnClickItemListener childLis) {
        if (ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 4) != null) {
            ASMUtils.getInterface("d07948a57503dc3b618ea615cd5e0987", 4).accessFunc(4, new Object[]{childLis}, this);
            return;
        }
        this.onClickItemListener = childLis;
    }

    /**
     * Holds the icon and the two dividers that mark a selected category.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageBtn;
        public View divider1;
        public View divider2;

        public ViewHolder(View view) {
            super(view);
            imageBtn  = (ImageView) view.findViewById(R.id.category_indicator_btn);
            divider1 = (View) view.findViewById(R.id.category_indicator_d1);
            divider2 = (View) view.findViewById(R.id.category_indicator_d2);
        }
    }
}
