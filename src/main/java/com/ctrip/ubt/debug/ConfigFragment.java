/*
 * Shows a two-section list of SDK settings for debugging: showData rebuilds configItems from fixed
 * entries, the current environment and the map from ConfigManager's getConfigInfoForDev, and
 * ListViewAdapter draws that list, with header rows in bold red. The fragment and its adapter hold
 * the same configItems list object, so showData refills it in place and the adapter only needs
 * notifyDataSetChanged to redraw. onCreate sets isCreated, and setUserVisibleHint refreshes only
 * after that and only when the page becomes visible. Each method first asks ASMUtils.getInterface
 * for a handler under a string key and its own index; when one exists, the call goes to its
 * accessFunc and the local body is skipped.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigFragment extends Fragment {
    private static final String tag = "UBTMobileAgent-ConfigFragment";

    private ListView configListview;
    /**
     * Set only in onCreate; setUserVisibleHint checks it so a visibility change that arrives
     * before onCreate does not rebuild the list.
     */
    protected boolean isCreated = false;
    private ListViewAdapter configListAdapter;

    /**
     * Created once in the constructor and never reassigned; the adapter holds this same object,
     * which is why showData clears and refills it rather than replacing it.
     */
    private List<ConfigItem> configItems;

    /**
     * One list row: a key, its value and whether the value is shown; showValue false marks a
     * section header such as Info or Config, which the adapter draws as a bold red key with the
     * value hidden.
     */
    private static class ConfigItem {
        private String key;
        private String value;
        private boolean showValue;

        public ConfigItem(String key, String value, boolean showValue) {
            this.key = key;
            this.value = value;
            this.showValue = showValue;
        }

        /**
         * Ordinary rows use this form, which always shows the value.
         */
        public ConfigItem(String key, String value) {
            this.key = key;
            this.value = value;
            this.showValue = true;
        }

        /**
         * Like each accessor here, it hands the call to the handler ASMUtils.getInterface finds
         * under this class's key and its own index (1 to 6) when one exists, and otherwise reads
         * or writes the field.
         */
        public String getKey() {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 1) != null) {
                return (String) ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 1)
                        .accessFunc(1, new Object[0], this);
            }
            return key;
        }

        public void setKey(String key) {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 2) != null) {
                ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 2).accessFunc(2, new Object[]{key}, this);
                return;
            }
            this.key = key;
        }

        public String getValue() {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 3) != null) {
                return (String) ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 3)
                        .accessFunc(3, new Object[0], this);
            }
            return value;
        }

        public void setValue(String value) {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 4) != null) {
                ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 4).accessFunc(4, new Object[]{value}, this);
                return;
            }
            this.value = value;
        }

        public boolean isShowValue() {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 5) != null) {
                return (Boolean) ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 5)
                        .accessFunc(5, new Object[0], this);
            }
            return showValue;
        }

        public void setShowValue(boolean showValue) {
            if (ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 6) != null) {
                ASMUtils.getInterface("71fd0034e889ce3ef5bcf44a3ac12b6d", 6)
                        .accessFunc(6, new Object[]{new Byte(showValue ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.showValue = showValue;
        }
    }

    public ConfigFragment() {
        configItems = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 1) != null) {
            ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 2) != null) {
            return (View) ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 2)
                    .accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_config, container, false);

        // Filled before the adapter is built so the first layout already has every row.
        showData();

        configListview = view.findViewById(R.id.configfragment_lv_configlist);
        // The context is used only to get a LayoutInflater for the rows.
        configListAdapter = new ListViewAdapter(configItems, getContext());
        configListview.setAdapter(configListAdapter);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 3) != null) {
            ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 3)
                    .accessFunc(3, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);

        // Rebuilds each time the page turns visible after creation, so values changed since the
        // view was made are shown without recreating it.
        if (isCreated && isVisibleToUser) {
            showData();

            // This is the same list object the adapter already holds; the notify call is what
            // makes the ListView redraw.
            configListAdapter.itemList = configItems;
            configListAdapter.notifyDataSetChanged();
        }
    }

    private void showData() {
        if (ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 4) != null) {
            ASMUtils.getInterface("2307b2745f7c41a320d632b5f9de2642", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The manager's entries are copied into a local HashMap, and the rows are built from this
        // copy.
        Map<String, String> configInfo = new HashMap<>();
        configInfo.putAll(ConfigManager.getInstance().getConfigInfoForDev());

        //展示数据
        configItems.clear();
        // Rows are gathered into two section lists and joined at the end, so the Info section
        // comes before the Config section whatever the map's order.
        List<ConfigItem> infoItems = new ArrayList<>();
        List<ConfigItem> configConfigs = new ArrayList<>();

        infoItems.add(new ConfigItem("Info", "", false));
        infoItems.add(new ConfigItem("IsNew", "true"));
        infoItems.add(new ConfigItem("sdkVer", "3.3.5"));
        infoItems.add(new ConfigItem("env", UBTMobileAgent.getInstance().getCurrentEnv().toString()));

        configConfigs.add(new ConfigItem("Config", "", false));
        // HashMap iteration order is unspecified, so rows inside a section follow no fixed order;
        // for example {ver=2, foo=x} gives Info, IsNew, sdkVer, env, ver, then Config, foo.
        for (Map.Entry<String, String> addedEntry : configInfo.entrySet()) {
            ConfigItem addedItem = new ConfigItem(addedEntry.getKey(), addedEntry.getValue());
            // These four keys go into the Info section below the fixed entries; every other key
            // goes under Config.
            if ("category".equals(addedEntry.getKey())
                    || "ver".equals(addedEntry.getKey())
                    || "rev".equals(addedEntry.getKey())
                    || "update".equals(addedEntry.getKey())) {
                infoItems.add(addedItem);
            } else {
                configConfigs.add(addedItem);
            }
        }

        configItems.addAll(infoItems);
        configItems.addAll(configConfigs);
    }

    /**
     * Its itemList starts as the fragment's configItems, so refills done by showData show up after
     * notifyDataSetChanged.
     */
    private class ListViewAdapter extends BaseAdapter {
        private List<ConfigItem> itemList;
        private LayoutInflater mInflater;

        public ListViewAdapter(List<ConfigItem> itemList, Context context) {
            this.itemList = itemList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 1) != null) {
                return (Integer) ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 1)
                        .accessFunc(1, new Object[0], this);
            }
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 2) != null) {
                return ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 2)
                        .accessFunc(2, new Object[]{new Integer(position)}, this);
            }
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 3) != null) {
                return (Long) ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 3)
                        .accessFunc(3, new Object[]{new Integer(position)}, this);
            }
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 4) != null) {
                return (View) ASMUtils.getInterface("aba7b39740331565c110bef4b893b409", 4)
                        .accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
            }
            // A fresh row is inflated on each call and convertView is not reused, so the bold, red
            // and invisible changes made for a header never carry over to a normal row.
            convertView = mInflater.inflate(R.layout.item_config, null);
            ConfigItem itemInfo = itemList.get(position);

            TextView keyTextView = convertView.findViewById(R.id.itme_config_tv_key);
            TextView valueTextView = convertView.findViewById(R.id.itme_config_tv_value);

            keyTextView.setText(itemInfo.getKey());
            // Header rows: INVISIBLE hides the value but keeps its space in the layout.
            if (!itemInfo.isShowValue()) {
                keyTextView.getPaint().setFakeBoldText(true);
                keyTextView.setTextColor(Color.RED);
                valueTextView.setVisibility(View.INVISIBLE);
            } else {
                valueTextView.setText(itemInfo.getValue());
            }

            return convertView;
        }
    }
}
