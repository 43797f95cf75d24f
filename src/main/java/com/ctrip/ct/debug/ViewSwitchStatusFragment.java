/*
 * Lists the bundled asset LeomaAPI.js on a debug screen, one row per non-empty line. onCreate
 * fills data through initData and parse, and onCreateView then binds that list to the ListView.
 * The fragment lifecycle runs onCreate first, so the list is already built when the view is made.
 * Every method first asks ASMUtils for a handler under its own index; if one is returned, the
 * arguments go to accessFunc and the local body is skipped.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ViewSwitchStatusFragment extends BaseFragment {
    private ListView mListView;
    /**
     * Filled in onCreate and handed to the adapter in onCreateView; rows keep the asset's line
     * order.
     */
    private List<String> data;

    public static ViewSwitchStatusFragment newInstance() {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 1) != null) {
            return (ViewSwitchStatusFragment) ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 1).accessFunc(1, new Object[0], null);
        }
        return new ViewSwitchStatusFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 2) != null) {
            ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 3) != null) {
            return (View) ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_view_switch_status_debug, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_switch_status);
        // The adapter reads the list that initData built, showing each element's text in a
        // switch_url_item row.
        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.switch_url_item, data);
        mListView.setAdapter(arrayAdapter);
        return view;
    }

    private void initData() {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 4) != null) {
            ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Created only when absent, so a repeated call appends to the existing list instead of
        // replacing it.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Try-with-resources closes reader and stream even when reading fails; on IOException the
        // trace is printed and the lines already added stay in the list.
        try (InputStream is = mContext.getAssets().open("LeomaAPI.js");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    data.add(parse(line));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String parse(String data) {
        if (ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 5) != null) {
            return (String) ASMUtils.getInterface("852309682d2fc81b6ac775fc527bcf44", 5).accessFunc(5, new Object[]{data}, this);
        }
        // Splits at the first '#': "a/b#1" gives url "a/b", status "1" and "api -> a/b  开关 -> 1".
        // With no '#' the index is -1, and with a leading '#' it is 0; both return null.
        int index = data.indexOf("#");
        if (index > 0) {
            String url = data.substring(0, index);
            String status = data.substring(index + 1);
            return "api -> " + url + "  开关 -> " + status;
        }
        return null;
    }
}
