/*
 * Developer settings screen that edits the WebSocket log server address, toggles log and profiling
 * switches, and opens the WebDAV server, the file browser and a package-fetch fragment. Settings
 * are kept in the shared preferences returned by CRNDebugTool.getCRNSP, under 'ws-debug-server',
 * WS_LOG_SWITCH and CRN_WS_DEBUG_SWITCH. onCreate binds the views, then setupViewsForCommon wires
 * the buttons and updateConnectStatus shows whether CRNLogClient reports the log server as
 * connected. A local broadcast receiver repeats that check on each status broadcast until
 * onDestroy unregisters it. Every method and listener except onDestroy first offers the call to an
 * ASMUtils.getInterface handler and skips its own body when one exists.
 */
package ctrip.android.devtools.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;
import ctrip.android.devtools.R;
import ctrip.android.devtools.pkg.FetchPkgFragment;
import ctrip.android.devtools.webdav.activity.WebDAVServerActivity;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.tools.monitor.AppInfoDumper;
import ctrip.base.ui.ToastCompat;

public class DevToolsActivity extends CtripBaseActivity {
    public static final String tag = "DevToolsActivity";
    /**
     * Preference key for the log switch, read by isLogOpen and flipped by logSwitchButton; a
     * missing value means off.
     */
    public static final String WS_LOG_SWITCH = "ws_log_switch";
    /**
     * Preference key that the profile button writes. The button's label is driven by
     * CRNDebugTool.isCRNLogOpen, and this class never reads the key back.
     */
    public static final String CRN_WS_DEBUG_SWITCH = "crn_ws_debug_switch";
    /**
     * Set to this in onCreate and then used by the listeners as the context for Intents, toasts
     * and the Bus call.
     */
    private Context context;
    EditText wsServerEdit;
    TextView wsLogStatusView;
    Button customWsServerButton;
    Button defaultWsServerButton;
    Button logSwitchButton;
    Button webDavButton;
    Button incrementButton;
    Button crnProfileButton;
    Button memoryProfileButton;
    Button fileBrowserButton;

    /**
     * Refreshes the status line on each socket status broadcast. The text shown comes from
     * CRNLogClient.isLogServerAvaiable, not from the intent's extras.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent1) {
            if (ASMUtils.getInterface("60b114312acff3a1b662c65dc0c70836", 1) != null) {
                ASMUtils.getInterface("60b114312acff3a1b662c65dc0c70836", 1).accessFunc(1, new Object[]{context, intent1}, this);
                return;
            }

            String status = intent1.getStringExtra("status");
            String msg = intent1.getStringExtra("msg");
            updateConnectStatus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a handler takes the call, super.onCreate, the layout, the view binding and the
        // receiver registration are all skipped.
        if (ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 1) != null) {
            ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_tools);
        context = this;

        wsServerEdit = (EditText) findViewById(R.id.devtools_wsserver_et);
        wsLogStatusView = (TextView) findViewById(R.id.devtools_wslog_status_tv);
        customWsServerButton = (Button) findViewById(R.id.devtools_custom_wsserver_bt);
        defaultWsServerButton = (Button) findViewById(R.id.devtools_default_wsserver_bt);
        logSwitchButton = (Button) findViewById(R.id.devtools_log_wsserver_bt);
        webDavButton = (Button) findViewById(R.id.devtools_webdav_bt);
        incrementButton = (Button) findViewById(R.id.devtools_increment_bt);
        crnProfileButton = (Button) findViewById(R.id.devtools_log_enablecrnprofile_bt);
        memoryProfileButton = (Button) findViewById(R.id.devtools_log_enablecpuprofile_bt);
        fileBrowserButton = (Button) findViewById(R.id.devtools_filebrowser_bt);

        // Both calls dereference the view fields, so they must stay after the findViewById block
        // above.
        setupViewsForCommon();
        updateConnectStatus();

        //注册监听CRN Live 日志服务连接状态通知广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ctrip.android.view.Ctrip_WSSOCKET_STATUS");
        // LocalBroadcastManager delivers only broadcasts sent through the same manager inside this
        // app process.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so that it stops calling updateConnectStatus
        // on this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void setupViewsForCommon() {
        if (ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 2) != null) {
            ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Shows the saved server address, or the built-in default when none has been stored yet.
        wsServerEdit.setText(CRNDebugTool.getCRNSP().getString("ws-debug-server", "ws://10.3.220.138:5389"));
        customWsServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("85a81c02ae8c1bc5ec8efcaac70793c9", 1) != null) {
                    ASMUtils.getInterface("85a81c02ae8c1bc5ec8efcaac70793c9", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // commit writes synchronously, so the new address is already stored when
                // CRNLogClient.restart is called.
                CRNDebugTool.getCRNSP()
                        .edit()
                        .putString("ws-debug-server", wsServerEdit.getText().toString())
                        .commit();
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });

        defaultWsServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a5aefb502f83c615f6c27f38a26c6b7e", 1) != null) {
                    ASMUtils.getInterface("a5aefb502f83c615f6c27f38a26c6b7e", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Stores the same default used as the fallback above, but leaves the text field
                // showing whatever was typed.
                CRNDebugTool.getCRNSP()
                        .edit()
                        .putString("ws-debug-server", "ws://10.3.220.138:5389")
                        .commit();
                CRNLogClient.instance().restart();
                updateConnectStatus();
            }
        });

        logSwitchButton.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
        logSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("22f044f866242c4c007078ba1458ad7f", 1) != null) {
                    ASMUtils.getInterface("22f044f866242c4c007078ba1458ad7f", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // apply writes to disk in the background, but SharedPreferences updates its
                // in-memory values at once, so isLogOpen on the relabel line already sees the
                // flipped value.
                CRNDebugTool.getCRNSP()
                        .edit()
                        .putBoolean(WS_LOG_SWITCH, !isLogOpen())
                        .apply();

                logSwitchButton.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
            }
        });

        webDavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("9343ce289e9e524703968b3a6d61969a", 1) != null) {
                    ASMUtils.getInterface("9343ce289e9e524703968b3a6d61969a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                Intent intent = new Intent(context, WebDAVServerActivity.class);
                startActivity(intent);
            }
        });

        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("c6f37f75e6aa04ec89861e46229d6438", 1) != null) {
                    ASMUtils.getInterface("c6f37f75e6aa04ec89861e46229d6438", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Each click creates a new fragment instance and hands it to
                // CtripFragmentExchangeController under FetchPkgFragment.TAG.
                FetchPkgFragment mFetchPkgFragment = new FetchPkgFragment();
                if (getSupportFragmentManager() != null) {
                    CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), mFetchPkgFragment, FetchPkgFragment.TAG);
                }
            }
        });


        crnProfileButton.setText(CRNDebugTool.isCRNLogOpen() ? "关闭CRNProfile" : "开启CRNProfile");
        crnProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("dfc0253902d91cb78f89c4ddefbe9ec7", 1) != null) {
                    ASMUtils.getInterface("dfc0253902d91cb78f89c4ddefbe9ec7", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                try {
                    // If the profile is off, the button shows the enable label; a click calls the
                    // Bus action 'qrcode/crnProfileTool', stores true under CRN_WS_DEBUG_SWITCH
                    // and switches to the disable label. If the profile is on, the click only
                    // shows a toast saying a restart is needed, then stores false.
                    boolean crnOpen = CRNDebugTool.isCRNLogOpen();
                    if (crnOpen) {
                        ToastCompat.makeText(context, "已关闭CRN Require Profile, 重启App生效", Toast.LENGTH_LONG).show();
                    } else {
                        Bus.callData(context, "qrcode/crnProfileTool");
                    }

                    CRNDebugTool.getCRNSP()
                            .edit()
                            .putBoolean(CRN_WS_DEBUG_SWITCH, !crnOpen)
                            .commit();
                    // The label follows the toggled value worked out from crnOpen instead of
                    // calling isCRNLogOpen again.
                    crnProfileButton.setText(crnOpen ? "开启CRNProfile" : "关闭CRNProfile");
                } catch (Exception e) {
                    // An exception from the Bus call or the preference write is printed, and the
                    // label is then left unchanged.
                    e.printStackTrace();
                }
            }
        });

        memoryProfileButton.setText(AppInfoDumper.INSTANCE().isOpen() ? "关闭内存Profile" : "开启内存Profile");
        memoryProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("8c23f4e3948489f05d45a65a33af85d6", 1) != null) {
                    ASMUtils.getInterface("8c23f4e3948489f05d45a65a33af85d6", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Flips the dumper's enabled state first, then leaves it to startDumperIfNeed
                // whether to start it. Both labels below are then re-read from current state.
                AppInfoDumper.INSTANCE().enableDumper(!AppInfoDumper.INSTANCE().isOpen());
                AppInfoDumper.INSTANCE().startDumperIfNeed();
                memoryProfileButton.setText(AppInfoDumper.INSTANCE().isOpen() ? "关闭内存Profile" : "开启内存Profile");
                logSwitchButton.setText(isLogOpen() ? "关闭日志开关" : "打开日志开关");
            }
        });


        fileBrowserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("ce4702b7b49c89f3aff17f6ddcf49d70", 1) != null) {
                    ASMUtils.getInterface("ce4702b7b49c89f3aff17f6ddcf49d70", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                Intent intent = new Intent(context, DevToolsFileBrowserActivity.class);
                startActivity(intent);
            }
        });


    }

    private void updateConnectStatus() {
        if (ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 3) != null) {
            ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // Produces the status prefix followed by the connected or disconnected word in brackets,
        // depending on what CRNLogClient reports at call time.
        String info = String.format("WSLog连接状态 [%s]", CRNLogClient.isLogServerAvaiable() ? "已连接" : "已断开");
        wsLogStatusView.setText(info);
    }

    private boolean isLogOpen() {
        if (ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("f7e0b9eaed824632f7a5936c2cda1086", 4).accessFunc(4, new Object[0], this)).booleanValue();
        }

        // A missing key counts as off, so on a fresh install the log button shows its enable
        // label.
        return CRNDebugTool.getCRNSP().getBoolean(WS_LOG_SWITCH, false);
    }
}
