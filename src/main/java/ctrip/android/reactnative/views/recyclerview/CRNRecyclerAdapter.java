/*
 * Binds the rows of a RecyclerView whose every row is a FrameLayout holding one ReactRootView,
 * which runs a JS module with "section" and "row" props taken from the DataSource. The first bind
 * of a holder starts the React application. Later binds re-run the same root tag through
 * AppRegistry with new props instead of remounting. Section headers use a separate module and the
 * TYPE_HEADER view type. While the list flings fast, re-runs are parked in cachedParams and
 * flushed by setScrollState once the fling ends.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.appregistry.AppRegistry;

import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class CRNRecyclerAdapter extends RecyclerView.Adapter<CRNRecyclerAdapter.ViewHolder> {

    /**
     * View type that getItemViewType returns for header positions; it only has to differ from the
     * default type 0 that super returns.
     */
    public static final int TYPE_HEADER = 8888;
    public ReactInstanceManager mReactInstanceManager;
    public String moduleName;
    public DataSource dataSource;

    private OnCRNScrollListener listener;
    private float itemHeight;
    private View.OnClickListener onClickListener;
    private String sectionHeaderViewModule;
    private CRNRecyclerViewLayout viewLayout;

    /**
     * Zero means no fixed header height, so needRenderHeader then depends on per-section heights
     * from the data source.
     */
    private float sectionHeaderHeight = 0;

    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Keyed by root tag, so a view rebound several times during one fling keeps only its latest
     * props.
     */
    public ArrayMap<Double, WritableNativeMap> cachedParams = new ArrayMap<>();

    public void setOnCRNScrollListener(OnCRNScrollListener listener) {
        this.listener = listener;
    }

    public void setItemHeight(float height) {
        itemHeight = height;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public void setViewLayout(CRNRecyclerViewLayout viewLayout) {
        this.viewLayout = viewLayout;
    }

    public void setSectionView(String module, float height) {
        // Passing -1 keeps the current header height, so only the module name changes.
        if (height != -1) {
            sectionHeaderHeight = height;
        }
        sectionHeaderViewModule = module;
    }

    public CRNRecyclerAdapter(ReactInstanceManager instanceManager, String module) {
        mReactInstanceManager = instanceManager;
        moduleName = module;
    }

    public void setScrollState(int state) {
        this.scrollState = state;
        // Flush renders that were deferred while the list was flinging
        if (state != RecyclerView.SCROLL_STATE_SETTLING) {
            // Any state other than SETTLING, that is idle or dragging, flushes the parked renders.
            // A row rebound during a fling is therefore drawn as soon as the list stops or the
            // user touches it again.
            for (Double rootTag : cachedParams.keySet()) {
                mReactInstanceManager.getCatalystInstance()
                        .<AppRegistry>getJSModule(AppRegistry.class)
                        .runApplication(moduleName, cachedParams.get(rootTag));
            }
            cachedParams.clear();
        }
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        final ReactRootView rootView = new ReactRootView(parent.getContext());
        frameLayout.addView(rootView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        ViewHolder vh = new ViewHolder(frameLayout);

        return vh;
    }

    /**
     * Headers render only when a header module is named and some height is available, either a
     * fixed positive height or per-section heights. DataSource also uses this result to count
     * items and map rows, so getItemCount and binding must agree on it.
     */
    public boolean needRenderHeader() {
        return !StringUtil.isEmpty(sectionHeaderViewModule)
                && (sectionHeaderHeight > 0 || dataSource.sectionHeights != null);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A header-type holder whose header cannot be rendered falls through and is bound as an
        // ordinary row.
        if (holder.getItemViewType() == TYPE_HEADER && needRenderHeader()) {
            renderSectionView(holder, position);
            return;
        }

        Bundle params = new Bundle();
        params.putInt("section", dataSource.getSectionPosition(position));
        params.putInt("row", dataSource.getRowPosition(position, needRenderHeader()));

        ReactRootView rootView =
                (ReactRootView) ((FrameLayout) holder.itemView).getChildAt(0);

        double height = dataSource.getItemHeight(position, needRenderHeader());

        // A non-positive height from the data source falls back to the fixed item height,
        // truncated to whole dp, so 44.7 becomes 44.
        if (height <= 0) {
            height = (int) itemHeight;
        }

        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.getPixelFromDip((float) height));

        holder.itemView.setLayoutParams(params2);

        rootView.setOnClickListener(onClickListener);

        rootView.setClickable(true);
        
        // A root id of -1 is treated as never mounted. Any attached application is unmounted and
        // the root view is replaced, so the code below starts the module instead of re-running a
        // tag that does not exist.
        if (rootView.getId() == -1) {
            if (rootView.getReactInstanceManager() != null) {
                rootView.unmountReactApplication();
            }
            ((FrameLayout) holder.itemView).removeAllViews();
            rootView = new ReactRootView(holder.itemView.getContext());
            ((FrameLayout) holder.itemView).addView(rootView);
            holder.hasRendered = false;
        }

        if (holder.hasRendered) {
            int rootTag = rootView.getId();
            WritableMap intent = Arguments.fromBundle(params);

            WritableNativeMap writableNativeMap = new WritableNativeMap();
            writableNativeMap.putDouble("rootTag", rootTag);
            writableNativeMap.putMap("initialProps", intent);
            // Defer re-rendering during a fast fling unless the alphabet index is in use
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && Math.abs(listener.getSpeed()) > 7 && !hasAlphabetList()) {
                cachedParams.put((double) rootView.getId(), writableNativeMap);
            } else {
                // Dropping any parked entry stops a later flush from overwriting these props with
                // older ones.
                cachedParams.remove((double) rootView.getId());
                mReactInstanceManager.getCatalystInstance()
                        .<AppRegistry>getJSModule(AppRegistry.class)
                        .runApplication(moduleName, writableNativeMap);
            }
        } else {
            // The first bind mounts the module from the Bundle; setting hasRendered sends later
            // binds to the runApplication path.
            rootView.startReactApplication(mReactInstanceManager, moduleName, params);
            holder.hasRendered = true;
        }
        
    }

    private boolean hasAlphabetList() {

        if (viewLayout != null) {
            return viewLayout.hasAlphabetList();
        }
        return false;
    }

    private void renderSectionView(final ViewHolder holder, int position) {
        Bundle params = new Bundle();
        params.putInt("section", dataSource.getSectionPosition(position));

        ReactRootView rootView =
                (ReactRootView) ((FrameLayout) holder.itemView).getChildAt(0);

        int height = dataSource.getSectionHeaderHeight(position);
        // A value of -1 from the data source falls back to the fixed header height.
        if (height == -1) {
            height = (int) sectionHeaderHeight;
        }
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.getPixelFromDip(height));
        holder.itemView.setLayoutParams(params2);

        // A root id of -1 is treated as not yet mounted, so the header module is started rather
        // than re-run.
        if (holder.hasRendered && rootView.getId() != -1) {
            int rootTag = rootView.getId();
            WritableMap intent = Arguments.fromBundle(params);
            WritableNativeMap writableNativeMap = new WritableNativeMap();
            writableNativeMap.putDouble("rootTag", rootTag);
            writableNativeMap.putMap("initialProps", intent);
            mReactInstanceManager.getCatalystInstance()
                    .<AppRegistry>getJSModule(AppRegistry.class)
                    .runApplication(sectionHeaderViewModule, writableNativeMap);
        } else {
            // Any previous application is unmounted so the root view can be started again with the
            // header module.
            if (rootView.getReactInstanceManager() != null) {
                rootView.unmountReactApplication();
            }
            rootView.startReactApplication(mReactInstanceManager, sectionHeaderViewModule,
                    params);
            holder.hasRendered = true;
        }
    }

    @Override
    public int getItemCount() {
        // The count depends on needRenderHeader, so header rows are counted only when they will
        // actually be rendered.
        return dataSource != null ? dataSource.getCount(needRenderHeader()) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, which is zero while dataSource
        // is null, so dataSource is set whenever this runs.
        if (!StringUtil.isEmpty(sectionHeaderViewModule)
                && dataSource.isHeaderView(position)) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays false until startReactApplication has run on this holder's root view, and is reset
         * whenever that root view is replaced.
         */
        boolean hasRendered = false;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
