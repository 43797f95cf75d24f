/*
 * Feeds one page of a paged gift grid. Every instance shares the whole gift list and the
 * chosen-state map. Its page number mIndex and page size mPargerSize select the slice that starts
 * at mIndex*mPargerSize. getView turns the grid position into a position in the full list and
 * binds a GiftGridViewItem with that gift and its chosen flag.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;

import java.util.List;

/**
 * GridView适配器
 */
public class GiftGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<GiftInfo> lists;
    private int mIndex;  //页码
    private int mPargerSize;   //每页显示的大小
    /**
     * Chosen flags keyed by position in the full list, not on the page. When the map is null,
     * every gift is drawn as not chosen.
     */
    private SparseArray<Boolean> chosedMap;

    public GiftGridViewAdapter(Context context, List<GiftInfo> lists, int mIndex, int mPargerSize, SparseArray<Boolean> chosedMap) {
        this.context = context;
        this.lists = lists;
        this.mIndex = mIndex;
        this.mPargerSize = mPargerSize;
        this.chosedMap = chosedMap;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 1) != null) {
            return (Integer) ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 1).accessFunc(1, new Object[0], this);
        }
        // Full pages give mPargerSize and the last page gives the rest. With 19 gifts and 8 per
        // page, pages 0 and 1 give 8 and page 2 gives 19 - 16 = 3.
        return lists.size() <= (mIndex + 1) * mPargerSize ? (lists.size() - mIndex * mPargerSize) : mPargerSize;
    }

    @Override
    public GiftInfo getItem(int position) {
        if (ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 2) != null) {
            return (GiftInfo) ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
        }
        // Adds the page offset to the page-local position; on page 2 of size 8, position 1 is gift
        // 17.
        return lists.get(position + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 3) != null) {
            return (Long) ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
        }
        // The id is the same full-list index, so ids are unique across pages.
        return position + mIndex * mPargerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 4) != null) {
            return (View) ASMUtils.getInterface("bc065f973c6c02f2c70482f857b92a9b", 4).accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
        }
        View view = convertView;
        // Reuses convertView when given; otherwise inflates the item layout.
        if (convertView == null) {
            view = View.inflate(context, R.layout.imkit_gift_gridview_item, null);
        }
        // Binding happens only when the layout root is a GiftGridViewItem; any other view is
        // returned as inflated.
        if (view instanceof GiftGridViewItem) {
            position = position + mIndex * mPargerSize;
            GiftGridViewItem item = (GiftGridViewItem) view;
            GiftInfo giftInfo = lists.get(position);

            item.setGift(giftInfo, position, chosedMap != null ? chosedMap.get(position) : false);
        }
        return view;
    }
}
