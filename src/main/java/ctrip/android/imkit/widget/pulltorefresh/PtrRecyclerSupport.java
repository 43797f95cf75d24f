package ctrip.android.imkit.widget.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView support of the pull-to-refresh layout: an adapter that shows header and footer
 * views (the load-more footer) around another adapter's items.
 */
public class PtrRecyclerSupport {

    public static class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1024;

        private final RecyclerView.Adapter adapter;
        private final List<View> headers = new ArrayList<>();
        private final List<View> footers = new ArrayList<>();

        public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        public RecyclerView.Adapter getInnerAdapter() {
            return adapter;
        }

        public void addHeader(View view) {
            if (!headers.contains(view)) {
                headers.add(view);
                notifyDataSetChanged();
            }
        }

        public void addFooter(View view) {
            if (!footers.contains(view)) {
                footers.add(view);
                notifyDataSetChanged();
            }
        }

        public void removeHeader(View view) {
            if (headers.remove(view)) {
                notifyDataSetChanged();
            }
        }

        public void removeFooter(View view) {
            if (footers.remove(view)) {
                notifyDataSetChanged();
            }
        }

        public int getHeadSize() {
            return headers.size();
        }

        public int getFootSize() {
            return footers.size();
        }

        public boolean isHeader(int position) {
            return position < headers.size();
        }

        public boolean isFooter(int position) {
            return position >= headers.size() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headers.size() + adapter.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_HEADER + position;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER + (position - headers.size() - adapter.getItemCount());
            }
            return adapter.getItemViewType(position - headers.size());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return RecyclerView.NO_ID;
            }
            return adapter.getItemId(position - headers.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return holderOf(headers.get(viewType - TYPE_HEADER));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return holderOf(footers.get(viewType - TYPE_FOOTER));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - headers.size());
        }

        private RecyclerView.ViewHolder holderOf(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
