/*
 * Debug screen for a test log file: the read button loads UBTtestLogFile.txt under UBTTest through
 * TestLogFile, splits it into lines, keeps those containing the filter text and lists them, while
 * the clear button passes an empty string to TestLogFile for the same file. The adapter is created
 * on the first read after each onCreateView; later reads only swap its list and notify it. context
 * is captured in onCreateView and used by the adapter to build row views. As elsewhere, each
 * method first defers to a handler from ASMUtils.getInterface when one exists.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.util.TestLogFile;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogFragment extends Fragment {
    private ListView logListView;
    /**
     * Tells the read button whether logListAdapter is already attached to the current logListView.
     */
    private boolean logListHasInit = false;
    private LogListViewAdapter logListAdapter;
    private EditText et_filterText;
    private Button bt_clearLog;
    private Button bt_readLog;

    /**
     * Saved in onCreateView and used by LogListViewAdapter.getView to create row TextViews.
     */
    private Context context;
    private List<String> logList;


    public LogFragment() {
        logList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ded9d5fced2245dae909c4fde57d060b", 1) != null) {
            return (View) ASMUtils.getInterface("ded9d5fced2245dae909c4fde57d060b", 1)
                    .accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_log, container, false);
        context = getContext();
        logListView = view.findViewById(R.id.logfragment_lv_log);
        // Reset because each new view has a fresh ListView with no adapter, so the first read on
        // it must build and attach one instead of updating an adapter bound to an earlier view.
        logListHasInit = false;
        et_filterText = view.findViewById(R.id.logfragment_et_filterlog);

        bt_clearLog = view.findViewById(R.id.logfragment_bt_clearlog);
        bt_clearLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("46089a1a5c268958ff5107dcf79c8866", 1) != null) {
                    ASMUtils.getInterface("46089a1a5c268958ff5107dcf79c8866", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Same directory and file name the read button loads, with an empty string as the
                // content.
                TestLogFile.writeToSDCardFile("UBTTest", "UBTtestLogFile.txt", "", false);
            }
        });

        bt_readLog = view.findViewById(R.id.logfragment_bt_readlog);
        bt_readLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("ca54f9d735faee3a2b96bf971f016fec", 1) != null) {
                    ASMUtils.getInterface("ca54f9d735faee3a2b96bf971f016fec", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                String logStr = TestLogFile.readFile("UBTTest", "UBTtestLogFile.txt");
                // String.split drops trailing empty strings, so a file holding a, newline, b,
                // newline gives two rows, not three; the ArrayList wraps the fixed-size
                // Arrays.asList view.
                List<String> logListTemp = new ArrayList<>(Arrays.asList(logStr.split("\n")));


                // Trimmed first, so a filter of only spaces counts as empty and keeps every line.
                String filterText = et_filterText.getText().toString().trim();
                if (!TextUtils.isEmpty(filterText)) {
                    List<String> logListTemp2 = new ArrayList<>();
                    // Case-sensitive substring match: with the filter send, the lines "send ok"
                    // and "recv" leave only "send ok".
                    for (String log : logListTemp) {
                        if (log != null && log.contains(filterText)) {
                            logListTemp2.add(log);
                        }
                    }
                    logListTemp = logListTemp2;
                }

                // The first read on this view creates and attaches the adapter; later reads
                // replace its list and notify, which redraws without a new adapter.
                if (!logListHasInit) {
                    logListAdapter = new LogListViewAdapter(logListTemp);
                    logListView.setAdapter(logListAdapter);

                    logListHasInit = true;
                } else {
                    logListAdapter.logitemsList = logListTemp;
                    logListAdapter.notifyDataSetChanged();
                }

            }
        });

        return view;
    }

    private class LogListViewAdapter extends BaseAdapter {
        private List<String> logitemsList;

        public LogListViewAdapter(List<String> logitemsList) {
            this.logitemsList = logitemsList;
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 1) != null) {
                return (Integer) ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 1)
                        .accessFunc(1, new Object[0], this);
            }
            return logitemsList.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 2) != null) {
                return ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 2)
                        .accessFunc(2, new Object[]{new Integer(position)}, this);
            }
            return logitemsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 3) != null) {
                return (Long) ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 3)
                        .accessFunc(3, new Object[]{new Integer(position)}, this);
            }
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 4) != null) {
                return (View) ASMUtils.getInterface("69e2c4fa13f1540f2fee25a0c1702220", 4)
                        .accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
            }
            // Each row is a plain TextView built in code, text size 10 in scaled pixels, left
            // aligned and vertically centred; convertView is not reused.
            TextView logView = new TextView(context);
            logView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            logView.setTextSize(10);
            logView.setText(logitemsList.get(position));
            return logView;
        }
    }

}
