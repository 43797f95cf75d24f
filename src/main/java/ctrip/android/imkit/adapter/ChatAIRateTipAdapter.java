/*
 * Fills an AdapterView with rate tags, one text chip per tag, and each chip can be tapped to
 * switch between a checked look and a normal look. setData swaps in the tag list and empties the
 * public tags list, which holds the texts of the tags shown as checked. getView reuses rows
 * through a holder kept in the view's tag and binds each tag with tags and the click listener. On
 * bind, a chip looks checked only when its text is in tags. A tap flips its look based on its
 * current text color and reports the new state to TipClickListener. Each method other than the
 * constructors first offers the call to a handler from ASMUtils.getInterface and skips its body
 * when one is returned.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatAIRateTipAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo.RateTag> tipModels;
    private TipClickListener tipClickListener;
    /**
     * Public and filled only from outside; this adapter only reads it and empties it in setData.
     * Matching uses the exact tag text through contains.
     */
    public List<String> tags;
    private Context context;

    public void setTipClickListener(TipClickListener tipClickListener) {
        if (ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 1) != null) {
            ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 1)
                    .accessFunc(1, new Object[]{tipClickListener}, this);
            return;
        }
        this.tipClickListener = tipClickListener;
    }

    public ChatAIRateTipAdapter(Context mcontext) {
        this.inflater = LayoutInflater.from(mcontext);
        context = mcontext;
    }

    public void setData(List<RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo.RateTag> dataList) {
        if (ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 2) != null) {
            ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 2).accessFunc(2, new Object[]{dataList}, this);
            return;
        }
        // A null list becomes an empty one, so after the first setData, getView and getCount see a
        // non-null list.
        tipModels = (dataList == null ? new ArrayList<>() : dataList);
        // The same list object is emptied, not replaced, so anyone holding that reference sees it
        // empty, and every chip of the new data binds unchecked.
        if (tags != null) {
            tags.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 3) != null) {
            return (View)
                    ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 3).accessFunc(3, new Object[]{new Integer(position), convertView, parent}, this);
        }
        TipViewHolder tipViewHolder = null;
        // A null convertView means no row is available to reuse, so one is inflated and its holder
        // is stored in the view's tag; reused rows take their holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.imkit_item_rate_tip, parent, false);
            tipViewHolder = new TipViewHolder(convertView);
            convertView.setTag(tipViewHolder);
        } else {
            tipViewHolder = (TipViewHolder) convertView.getTag();
        }
        // A null entry is bound as a freshly built RateTag, so the row still appears instead of
        // failing on null.
        RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo.RateTag tipModel = tipModels.get(position);
        tipViewHolder.onBind(
                (tipModel == null ? new RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo.RateTag() : tipModel),
                tags,
                tipClickListener);
        return convertView;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 4) != null) {
            return (int) ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 4).accessFunc(4, new Object[]{}, this);
        }
        // Zero rows until setData has been called.
        return tipModels != null ? tipModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 5) != null) {
            return ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 5)
                    .accessFunc(5, new Object[]{new Integer(position)}, this);
        }
        return tipModels != null ? tipModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 6) != null) {
            return (long) ASMUtils.getInterface("7d309b95c7227821fef7146adb82ed62", 6)
                    .accessFunc(6, new Object[]{new Integer(position)}, this);
        }
        // The row position serves as the id, so an id points to a different tag after setData
        // reorders or replaces the list.
        return position;
    }

    /**
     * Holds the chip's text view; it is created once per inflated row and lives in that row's tag.
     */
    static class TipViewHolder {

        private View itemView;

        private IMTextView tip;

        public TipViewHolder(View itemView) {
            this.tip = itemView.findViewById(R.id.rate_tip);
            this.itemView = itemView;
        }

        public void onBind(
                RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo.RateTag tipModel,
                List<String> tags,
                TipClickListener clickListener) {
            if (ASMUtils.getInterface("c0e0d88aa46ca8d1af74e7d2251e902b", 1) != null) {
                ASMUtils.getInterface("c0e0d88aa46ca8d1af74e7d2251e902b", 1)
                        .accessFunc(1, new Object[]{tipModel, tags, clickListener}, this);
                return;
            }
            tip.setText(tipModel != null ? tipModel.tagContent : "");
            // A new listener is set on each bind, so a reused row reports its current tag.
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("6dd88db5d915002190f8f5ee312cc7a6", 1) != null) {
                        ASMUtils.getInterface("6dd88db5d915002190f8f5ee312cc7a6", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The toggle works from the chip's current look, not from tags, and tags is
                    // left unchanged here. For example, with tags = ["fast"], the chip "fast"
                    // binds as checked and a tap turns it normal and reports false; since tags
                    // still holds "fast", the next rebind shows it checked again unless the
                    // listener updates tags.
                    boolean checked = setChecked(true, tags, tipModel.tagContent);
                    if (clickListener != null) {
                        clickListener.onClick(tipModel, checked);
                    }
                }
            });
            // Runs on every bind to restore the look from tags, so a recycled chip does not keep
            // the checked look of the tag it showed before.
            setChecked(false, tags, tipModel.tagContent);
        }

        /**
         * Returns whether the chip ends up checked. If perform is true, the chip toggles. If
         * perform is false, the look is set from whether value is in tags, and a null tags means
         * unchecked.
         */
        private boolean setChecked(boolean perform, List<String> tags, String value) {
            if (ASMUtils.getInterface("c0e0d88aa46ca8d1af74e7d2251e902b", 2) != null) {
                return (boolean) ASMUtils.getInterface("c0e0d88aa46ca8d1af74e7d2251e902b", 2)
                        .accessFunc(2, new Object[]{new Byte(perform ? (byte) 1 : (byte) 0), tags, value}, this);
            }
            if (perform) {
                // The text color is the only record of the checked state. Each branch sets the
                // background and the color together so the two stay in step with that test.
                if (tip.getCurrentTextColor() == 0xFF0086F6) {
                    tip.setBackgroundResource(R.drawable.imkit_rate_tip_bg_normal);
                    tip.setTextColor(0xFF666666);
                    return false;
                } else {
                    tip.setBackgroundResource(R.drawable.imkit_rate_tip_bg_checked);
                    tip.setTextColor(0xFF0086F6);
                    return true;
                }
            } else {
                if (tags != null && tags.contains(value)) {
                    tip.setBackgroundResource(R.drawable.imkit_rate_tip_bg_checked);
                    tip.setTextColor(0xFF0086F6);
                    return true;
                } else {
                    tip.setBackgroundResource(R.drawable.imkit_rate_tip_bg_normal);
                    tip.setTextColor(0xFF666666);
                    return false;
                }
            }
        }
    }

    /**
     * Called on each tap with the tapped tag and whether its chip now looks checked.
     */
    public interface TipClickListener {
        void onClick(
                RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo.RateTag rateTag, boolean isChecked);
    }
}
