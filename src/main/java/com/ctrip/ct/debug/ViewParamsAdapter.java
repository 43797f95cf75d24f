/*
 * Feeds a ListView with one row per frame-parameter record, showing a label and, when expanded,
 * the record's text. setData picks the source by type code: INIT_FRAME rebuilds rows from Leoma's
 * init frame strings through parse, VIEW_PARAM clears and calls loadViewParams, CLEAR empties the
 * list, and any other value leaves it as is. Tapping a row flips that record's show flag and
 * redraws. setData does not call notifyDataSetChanged, so the caller must refresh the list after
 * it.
 */
package com.ctrip.ct.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.Leoma;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewParamsAdapter extends BaseAdapter {

    /**
     * Type codes accepted by setData.
     */
    public static final int CLEAR = 0;
    public static final int INIT_FRAME = 1;
    public static final int VIEW_PARAM = 2;

    private LayoutInflater inflater;
    /**
     * Row records in display order; filled only by parse and emptied by setData.
     */
    private List<FrameParams> data;

    public ViewParamsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {

        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 1) != null) {
            return (int) ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 1).accessFunc(1, new Object[0], this);
        }

        return data.size();
    }

    @Override
    public Object getItem(int position) {

        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 2) != null) {
            return ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 2).accessFunc(2, new Object[]{position}, this);
        }

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 3) != null) {
            return (long) ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 3).accessFunc(3, new Object[]{position}, this);
        }

        // The position doubles as the row id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 4) != null) {
            return (View) ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
        }

        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
        // when a new row is inflated.
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the item's root are not applied
            // by the inflater.
            convertView = inflater.inflate(R.layout.check_view_param_item, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.tvFrame = (TextView) convertView.findViewById(R.id.tv_frame);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below toggles the record bound to this position, not
        // whatever row the recycled view shows later.
        final FrameParams frameParams = data.get(position);
        holder.tvFrame.setText(frameParams.getFrameSite());
        if (frameParams.isShow()) {
            holder.tvDetail.setVisibility(View.VISIBLE);
            holder.tvDetail.setText(frameParams.getFrame());
        } else {
            holder.tvDetail.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, because a recycled layout may still hold a
        // listener for a different record.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ASMUtils.getInterface("8275dfa7dd2526913551f0c6de263549", 1) != null) {
                    ASMUtils.getInterface("8275dfa7dd2526913551f0c6de263549", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (frameParams.isShow()) {
                    frameParams.setShow(false);
                } else {
                    frameParams.setShow(true);
                }
                // Redraws all rows so the detail text of the toggled record appears or disappears.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void parse(List<String> result) {

        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 5) != null) {
            ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 5).accessFunc(5, new Object[]{result}, this);
            return;
        }

        // Each string becomes one record; a string that is not valid JSON throws JSONException, is
        // logged and dropped, and the loop goes on.
        for (int i = 0; i < result.size(); i++) {
            try {
                String key = result.get(i);
                JSONObject jsonObject = new JSONObject(key);
                JSONObject frameObject = jsonObject.optJSONObject("frame");
                FrameParams frameParams = new FrameParams();
                String frameSiteName = "";
                // The label is index, six dashes, then the site: element 2 with frame site "abc"
                // gives "2------abc", and with no "frame" object it gives "2------null".
                frameSiteName += i;
                frameSiteName += "------";
                if (frameObject == null) {
                    frameSiteName += frameObject;
                } else {
                    frameSiteName += frameObject.optString("site");
                }
                String frameValue = JsonUtils.toJson(key);
                // New records start collapsed, showing only the label.
                frameParams.setShow(false);
                frameParams.setFrameSite(frameSiteName);
                frameParams.setFrame(frameValue);
                data.add(frameParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setData(int type) {

        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 7) != null) {
            ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 7).accessFunc(7, new Object[]{type}, this);
            return;
        }

        switch (type) {
            case INIT_FRAME:
                data.clear();
                List<String> initList = Leoma.getInstance().getInitFrameParamsList();
                // A null or empty list from Leoma leaves the rows cleared.
                if (initList != null && initList.size() > 0) {
                    parse(initList);
                }
                break;

            case VIEW_PARAM:
                data.clear();
                loadViewParams();
                break;

            case CLEAR:
                data.clear();
                break;
            default:
                break;
        }
    }

    private void loadViewParams() {

        if (ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 6) != null) {
            ASMUtils.getInterface("57c28d8b1cbdef350df746dfa8e67202", 6).accessFunc(6, new Object[0], this);
            return;
        }

    }

    /**
     * Caches the row's views in the convertView tag for reuse by getView.
     */
    class ViewHolder {
        private RelativeLayout layout;
        private TextView tvFrame;
        private TextView tvDetail;
    }
}
