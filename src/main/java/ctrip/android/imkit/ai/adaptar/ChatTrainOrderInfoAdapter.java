/*
 * Lists train orders in a RecyclerView, showing each order's description, title and an optional
 * status label on one row. Binding fills in the text and calls setState, which shows or hides the
 * label and clears the holder's cached title width. When the item is attached to the window, the
 * adapter calls updateViewInfo. That method lifts the title width limit when there is no label, or
 * measures the label after layout and limits the title to the width left beside it. Every method
 * except the constructors first asks ASMUtils for a handler for its slot and hands the call to it
 * when one is found.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatQAMultiModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ChatTrainOrderInfoAdapter extends RecyclerView.Adapter<ChatTrainOrderInfoAdapter.ChatTrainOrderInfoViewHolder> {
    /**
     * Starts as the constructor's list, which may be null. setDataList then either adopts a new
     * list or refills this one.
     */
    private List<ChatQAMultiModel.OrderInfo> mList;
    private LayoutInflater mInflater;

    public ChatTrainOrderInfoAdapter(Context context, List<ChatQAMultiModel.OrderInfo> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * With no list held yet, the argument is adopted by reference. Otherwise the held list is
     * emptied and filled with the argument's items, so the argument must be non-null in that case,
     * or addAll throws.
     */
    public void setDataList(List<ChatQAMultiModel.OrderInfo> list) {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 1) != null) {
            ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 1).accessFunc(1, new Object[]{list}, this);
            return;
        }
        if (mList == null) {
            mList = list;
        } else {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChatTrainOrderInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 2) != null) {
            return (ChatTrainOrderInfoViewHolder) ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 2).accessFunc(2, new Object[]{parent, viewType}, this);
        }
        View view = mInflater.inflate(R.layout.imkit_item_chat_train_order_info, parent, false);
        return new ChatTrainOrderInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatTrainOrderInfoViewHolder holder, int position) {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 3) != null) {
            ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 3).accessFunc(3, new Object[]{holder, position}, this);
            return;
        }
        // The order's desc goes into the time view. setState runs last, and its reset of maxWidth
        // makes the next attach measure again.
        ChatQAMultiModel.OrderInfo orderInfo = mList.get(position);
        holder.setTime(orderInfo.desc);
        holder.setTitle(orderInfo.title);
        holder.setState(orderInfo.subStatus);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 4) != null) {
            return (int) ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 4).accessFunc(4, new Object[]{}, this);
        }
        return mList != null ? mList.size() : 0;
    }

    /**
     * The title's width limit depends on layout, so it is set here on attach rather than in
     * onBindViewHolder. Binding happens before attach, which means setState has already decided
     * whether the label shows.
     */
    @Override
    public void onViewAttachedToWindow(ChatTrainOrderInfoViewHolder holder) {
        if (ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 5) != null) {
            ASMUtils.getInterface("d470f752a0527d9649302940eb3f1c72", 5).accessFunc(5, new Object[]{holder}, this);
            return;
        }
        super.onViewAttachedToWindow(holder);
        holder.updateViewInfo();
    }

    static class ChatTrainOrderInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached width cap for the title, where 0 means not measured yet. It is cleared whenever
         * a new state is set, so the cap is measured again for each binding.
         */
        private int maxWidth = 0;

        private IMTextView titleTextView;
        private IMTextView timeTextView;
        private IMTextView stateTextView;

        public ChatTrainOrderInfoViewHolder(View itemView) {
            super(itemView);
            titleTextView = (IMTextView) itemView.findViewById(R.id.tv_train_order_title);
            timeTextView = (IMTextView) itemView.findViewById(R.id.tv_train_order_time);
            stateTextView = (IMTextView) itemView.findViewById(R.id.tv_train_state);
        }

        /**
         * Sets only the text. The width limit is handled by updateViewInfo.
         */
        public void setTitle(String title) {
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 1) != null) {
                ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 1).accessFunc(1, new Object[]{title}, this);
                return;
            }
            titleTextView.setText(title);
        }

        /**
         * An empty or null state hides the label with GONE, so it takes no space. updateViewInfo
         * then treats the title as unlimited.
         */
        public void setState(String state) {
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 2) != null) {
                ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 2).accessFunc(2, new Object[]{state}, this);
                return;
            }
            maxWidth = 0;
            if (TextUtils.isEmpty(state)) {
                stateTextView.setVisibility(View.GONE);
            } else {
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(state);
            }
        }

        public void setTime(String time) {
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 3) != null) {
                ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 3).accessFunc(3, new Object[]{time}, this);
                return;
            }
            timeTextView.setText(time);
        }

        /**
         * Must run after setState for the current binding, because it reads the label's visibility
         * and the cached maxWidth.
         */
        public void updateViewInfo() {
            if (ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 4) != null) {
                ASMUtils.getInterface("820979a15e1630eb53d61fd4b408c416", 4).accessFunc(4, new Object[]{}, this);
                return;
            }
            if (stateTextView.getVisibility() == View.GONE) {
                // Without a label the title may use the whole row.
                titleTextView.setMaxWidth(Integer.MAX_VALUE);
            } else {
                // A nonzero maxWidth is only seen when the view attaches again without a new
                // setState in between. The cached value is then reused and no measuring is done.
                if (maxWidth == 0) {
                    // Measure the state label once laid out, then cap the title to the remaining width
                    itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (ASMUtils.getInterface("4675a9658b1e40e1f9d661d38ca6f201", 1) != null) {
                                return (boolean) ASMUtils.getInterface("4675a9658b1e40e1f9d661d38ca6f201", 1).accessFunc(1, new Object[]{}, this);
                            }
                            // The listener removes itself first, so it runs for one draw pass
                            // only. Returning true lets that draw go ahead.
                            itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                            // AT_MOST with the row's measured size lets the label take its natural
                            // width, capped by the row.
                            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemView.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
                            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemView.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
                            stateTextView.measure(widthMeasureSpec, heightMeasureSpec);
                            // The cast requires the label's layout params to carry margins.
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stateTextView.getLayoutParams();
                            // For example, a row 600px wide, a label 120px wide and a 16px left
                            // margin give 600 - 120 - 16 = 464px for the title.
                            maxWidth = itemView.getMeasuredWidth() - stateTextView.getMeasuredWidth() - layoutParams.leftMargin;
                            titleTextView.setMaxWidth(maxWidth);
                            return true;
                        }
                    });
                } else {
                    titleTextView.setMaxWidth(maxWidth);
                }
            }
        }
    }
}
