/*
 * Builds a network diagnosis report for a domain and shows it as text. The domain field starts
 * with the host parsed from the stored current URL; pressing Start clears the shared
 * StringBuilder, shows a progress dialog and calls initData. initData requests a permission for
 * the operator lookup, starts a background ping and appends device and network details. When the
 * ping finishes, onPostExecute appends its output, dismisses the dialog and shows the whole
 * buffer.
 */
package com.ctrip.ct.debug;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.DialogUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class NetworkDiagnosisFragment extends BaseFragment implements DialogInterface.OnCancelListener {

    /**
     * Written only in the permission callback and read by initData when building the report; it
     * stays empty until that callback has run.
     */
    private String operator = "";
    private EditText mEditText;
    private TextView mTextView;
    /**
     * Created in onCreate, cleared on each Start, and appended to by initData and then by
     * onPostExecute, both on the main thread.
     */
    private StringBuilder sb;
    private Button btnStart;
    /**
     * Prefilled from preferences when the view is built and replaced with the field's text on
     * Start; the background task reads it to choose the ping target.
     */
    private String currentDomain;
    private ProgressDialog pgdl;

    public static NetworkDiagnosisFragment newInstance() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 1) != null) {
            return (NetworkDiagnosisFragment) ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 1).accessFunc(1, new Object[0], null);
        }
        return new NetworkDiagnosisFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When ASMUtils.getInterface returns a handler for this key and index, the call goes to
        // that handler and the body below is skipped; the other methods here start with the same
        // check.
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 2) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        sb = new StringBuilder();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 3) != null) {
            return (View) ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_network_diagnosis_debug, container, false);
        mEditText = (EditText) view.findViewById(R.id.edittext);
        currentDomain = getCurrentDomain();
        mEditText.setText(currentDomain);
        mTextView = (TextView) view.findViewById(R.id.tv_ndf);
        btnStart = (Button) view.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("d7ce8a8806b091096946c9a9e471b87b", 1) != null) {
                    ASMUtils.getInterface("d7ce8a8806b091096946c9a9e471b87b", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Clears the previous report so a second run starts with an empty buffer.
                if (sb != null && sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                // With an empty field nothing runs; the builder has already been cleared, but the
                // text view keeps the previous report.
                if (!TextUtils.isEmpty(mEditText.getText())) {
                    currentDomain = mEditText.getText().toString();
                    // The fragment is passed as the dialog's cancel listener, so cancelling the
                    // dialog calls onCancel below.
                    pgdl = DialogUtils.showProgressDialog(mContext, mContext.getResources().getString(R.string.progress_message), NetworkDiagnosisFragment.this);
                    initData();
                }
            }
        });
        return view;
    }

    private void initData() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 4) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Both calls return at once. The ping runs on a worker thread and its output is appended
        // after the lines below on the main thread. The report is shown only when the ping
        // finishes.
        getOperator();

        ping();

        sb.append("应用Code: BizTravel" + "\n");
        sb.append("应用名称: " + DeviceUtils.getPackageName() + "\n");
        sb.append("应用版本: " + DeviceUtils.getVersionCode(mContext) + "\n");
        sb.append("机器类型: " + "Android" + "\n");
        sb.append("系统版本: " + DeviceUtils.getReleaseVersion() + "\n");
        sb.append("机器ID: " + DeviceUtils.getAndroidId(mContext) + "\n");
        // Holds whatever operator contains at this moment, since the permission callback sets it
        // separately.
        sb.append("运营商: " + operator + "\n");
        sb.append("系统语言: " + DeviceUtils.getSystemLanguage() + "\n");
        sb.append("MobileCountryCode:" + DeviceUtils.getNetworkCountryIso(mContext) + "\n");

        sb.append("\n\n");
        // Uses the field's current text, which matches currentDomain as just set by the click
        // handler.
        sb.append("诊断域名 " + mEditText.getText() + "...\n");
        sb.append("当前是否联网: " + DeviceUtils.isNetworkEnabled(mContext) + "\n");
        sb.append("当前联网类型: " + DeviceUtils.getConnectedType(mContext) + "\n");
        sb.append("当前本机IP: " + DeviceUtils.getIPAddress() + "\n");
        sb.append("本地网关: " + DeviceUtils.getGateway() + "\n");
        sb.append("本地DNS: " + DeviceUtils.getDNSInfo() + "\n");
        sb.append("远端域名\n");
        sb.append("DNS解析结果: \n");

        sb.append("\n\n");
        sb.append("开始TCP连接测试...\n\n\n");
        sb.append("开始ping..." + "\n");
    }

    private String getCurrentDomain() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 5) != null) {
            return (String) ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 5).accessFunc(5, new Object[0], this);
        }
        SharedPreferences sharedPreferences = SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name");
        String url = SharedPrefUtils.getString(sharedPreferences, "current_url_key", "https://corp.example/m/");

        // 取出 "//" 与其后第一个 "/" 之间的域名
        int start = url.indexOf("//");
        int end = url.indexOf("/", start + 2);

        // A URL without "//" gives start -1 and also falls to the empty result, leaving the field
        // blank.
        if (start >= 0 && end >= 0) {
            return url.substring(start + 2, end);
        } else {
            return "";
        }
    }

    private void ping() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 6) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Each tap starts a new task; the dialog is dismissed only in that task's onPostExecute.
        new MyAsyncTask().execute();
    }

    /**
     * Inner class, so it reads currentDomain and writes into sb, pgdl and mTextView of the
     * fragment that started it.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        private String result;

        @Override
        protected Void doInBackground(Void... params) {
            if (ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 1) != null) {
                return (Void) ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 1).accessFunc(1, new Object[]{params}, this);
            }
            // The ping targets currentDomain, taken from the field when Start is pressed.
            String pingOutput = DeviceUtils.executeShellCommand("ping " + currentDomain);
            // Kept in a field because doInBackground returns nothing; it carries the ping output
            // plus the traceroute heading over to onPostExecute.
            result = pingOutput + "\n\n" + "开始traceroute..." + "\n";
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 2) != null) {
                ASMUtils.getInterface("d541548f3ceafd896c47bc2dfd2c5ce7", 2).accessFunc(2, new Object[]{v}, this);
                return;
            }
            super.onPostExecute(v);
            DialogUtils.dismissProgressDialog(pgdl);
            // onPostExecute runs on the main thread after doInBackground, so result is set and the
            // initData lines are already in the builder.
            sb.append(result);
            mTextView.setText(sb.toString());
        }
    }

    private void getOperator() {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 7) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The callback sets operator whether or not permission was granted; granted is not
        // checked.
        PermissionUtil.requestPermissions(getActivity(), 8, 0, (granted, permissions) -> {
            if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 9) != null) {
                // The granted flag is passed to the handler as a Byte, 1 for true and 0 for false.
                ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 9).accessFunc(9, new Object[]{Byte.valueOf(granted ? (byte) 1 : (byte) 0), permissions}, this);
                return;
            }
            operator = DeviceUtils.getOperator(mContext);
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 8) != null) {
            ASMUtils.getInterface("8bff75abbd2e888a892f5aad54ceee8e", 8).accessFunc(8, new Object[]{dialog}, this);
            return;
        }
    }
}
