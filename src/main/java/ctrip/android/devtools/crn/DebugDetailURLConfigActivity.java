/*
 * A debug screen edits a list of redirect rules, each holding a module, host, port and on flag,
 * that map bundle sources to a development server. onCreate loads the JSON list from the
 * "RNDebugSetting" preferences into the static urlMapping, refresh inflates one row per item, and
 * bindView writes each row's edits straight back into its item. Submitting saves the list as JSON,
 * installs a RNUtils.UrlReplaceProvider that calls getSwapUrl, and closes the screen. getSwapUrl
 * and interruptIfNeed are static and read the same list, loading it from preferences when it is
 * empty, so they work without this screen open. Each method first checks ASMUtils.getInterface for
 * a handler and, when one exists, returns through it instead.
 */
package ctrip.android.devtools.crn;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.devtools.R;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DebugDetailURLConfigActivity extends CtripBaseActivity {
    private SharedPreferences mSettings;
    private EditText mHostAddress;
    private CtripSettingSwitchBar mSwichMockConfig;
    private TextView mSubmmit;
    private LinearLayout mContainer;
    private View mAddConfig;
    /**
     * Static so that the activity and the static getSwapUrl share one list. Each row edits its own
     * item object in place, so the list always holds what the screen currently shows.
     */
    private static List<RNConfigItem> urlMapping = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 1) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The list is cleared here and then replaced by readConfig below. The rows refresh builds
        // therefore come from the stored preferences, not from unsaved edits made on an earlier
        // visit.
        urlMapping.clear();
        setContentView(R.layout.debug_rn_ip_config_layout);
        mContainer = (LinearLayout) findViewById(R.id.mContainer);
        mSettings = FoundationContextHolder.getApplication().getSharedPreferences(
                "RNDebugSetting", Context.MODE_PRIVATE);
        mHostAddress = (EditText) findViewById(R.id.rn_dev_host_address);
        mSwichMockConfig = (CtripSettingSwitchBar) findViewById(R.id.is_open_rn_dev_config);

        // The switch starts from the "isRNDevSwitch" preference, which is false when unset.
        mSwichMockConfig.setSwitchChecked(mSettings.getBoolean("isRNDevSwitch", false));
        mSubmmit = (TextView) findViewById(R.id.rn_dev_submit);
        mSubmmit.setOnClickListener(mOnClickListener);

        mAddConfig = findViewById(R.id.mAddConfig);
        // Appends one blank item to urlMapping and one row bound to it without calling refresh, so
        // existing rows keep their views and text.
        mAddConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("25a97fc25372cbd07977d5f1ac27cce8", 1) != null) {
                    ASMUtils.getInterface("25a97fc25372cbd07977d5f1ac27cce8", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                RNConfigItem rnConfigItem = new RNConfigItem();
                urlMapping.add(rnConfigItem);
                View item = newItem(rnConfigItem);
                mContainer.addView(item);
            }
        });
        urlMapping = readConfig();
        refresh();
    }

    private void refresh() {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 2) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Removing all rows first keeps each item at exactly one row, and rows appear in list
        // order.
        mContainer.removeAllViews();
        for (RNConfigItem item : urlMapping) {
            View view = newItem(item);
            mContainer.addView(view);
        }
    }

    private View newItem(RNConfigItem rnConfigItem) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 3) != null) {
            return (View) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 3).accessFunc(3, new Object[]{rnConfigItem}, this);
        }
        // The row is inflated with no parent, so its root layout attributes are ignored and
        // addView gives it default layout params.
        View view = View.inflate(this, R.layout.debug_rn_config_proxy_item, null);
        bindView(view, rnConfigItem);
        return view;
    }

    private void bindView(View view, final RNConfigItem configItem) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 4) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 4).accessFunc(4, new Object[]{view, configItem}, this);
            return;
        }
        final EditText name = (EditText) view.findViewById(R.id.mModuleName);
        final EditText host = (EditText) view.findViewById(R.id.mHost);
        final EditText port = (EditText) view.findViewById(R.id.mPort);
        final CtripSimpleSwitch ctripSimpleSwitch = (CtripSimpleSwitch) view.findViewById(R.id.mSwitchUI);

        // Fields and switch are filled before any listener is attached, so this initial fill fires
        // neither the watchers nor the switch listener.
        name.setText(configItem.module);
        host.setText(configItem.host);
        port.setText(configItem.port);
        ctripSimpleSwitch.setChecked(configItem.on);

        host.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 1) != null) {
                    ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 1).accessFunc(1, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 2) != null) {
                    ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 2).accessFunc(2, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 3) != null) {
                    ASMUtils.getInterface("91d5843105770b87ea5233c0d62b55ff", 3).accessFunc(3, new Object[]{editable}, this);
                    return;
                }
                // Each edit copies the whole field text into the item, so the item is current at
                // save time without reading the views again.
                configItem.host = editable.toString();
            }
        });

        port.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 1) != null) {
                    ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 1).accessFunc(1, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 2) != null) {
                    ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 2).accessFunc(2, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 3) != null) {
                    ASMUtils.getInterface("d54f550961826d6a306dcab7c4ab37f3", 3).accessFunc(3, new Object[]{editable}, this);
                    return;
                }
                configItem.port = editable.toString();
            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 1) != null) {
                    ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 1).accessFunc(1, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 2) != null) {
                    ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 2).accessFunc(2, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 3) != null) {
                    ASMUtils.getInterface("b76a6d45fa0570b58af088b368e0b27f", 3).accessFunc(3, new Object[]{editable}, this);
                    return;
                }
                // Name edits go to module, which is the field getSwapUrl matches against.
                configItem.module = editable.toString();
            }
        });

        port.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 1) != null) {
                    ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 1).accessFunc(1, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 2) != null) {
                    ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 2).accessFunc(2, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 3) != null) {
                    ASMUtils.getInterface("81ededd94eea415607de371f3f1a4d23", 3).accessFunc(3, new Object[]{editable}, this);
                    return;
                }
                configItem.port = editable.toString();
            }
        });

        ctripSimpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (ASMUtils.getInterface("808579c2f63764a561fdc813e78603f7", 1) != null) {
                    // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
                    ASMUtils.getInterface("808579c2f63764a561fdc813e78603f7", 1).accessFunc(1, new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Toggling stores the flag and copies all three fields again. Here the name text
                // goes to moduleName, while module is kept in step by the name watcher.
                configItem.on = b;
                configItem.host = host.getText().toString();
                configItem.port = port.getText().toString();
                configItem.moduleName = name.getText().toString();
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("a0ae80cc96e9cf7da600b0b93a8f8722", 1) != null) {
                ASMUtils.getInterface("a0ae80cc96e9cf7da600b0b93a8f8722", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Only the submit view is handled. The whole urlMapping is saved, including items that
            // are off or have empty fields, before the toast and finish.
            if (view.getId() == R.id.rn_dev_submit) {
                saveConfig(urlMapping);
                Toast.makeText(mHostAddress.getContext(), "设置成功",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 5) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onResume();
    }

    private static List<RNConfigItem> readConfig() {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 6) != null) {
            return (List<RNConfigItem>) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 6).accessFunc(6, new Object[0], null);
        }
        SharedPreferences settings = FoundationContextHolder.getApplication().getSharedPreferences(
                "RNDebugSetting", Context.MODE_PRIVATE);
        // A missing or empty "rn_url_mapping" value yields a list with one blank item, so the
        // screen shows one editable row on first use.
        String data = settings.getString("rn_url_mapping", "");
        if (TextUtils.isEmpty(data)) {
            List<RNConfigItem> list = new ArrayList<>();
            list.add(new RNConfigItem());
            return list;
        }
        // Otherwise the JSON written by saveConfig is parsed by fastjson back into RNConfigItem
        // objects.
        List<RNConfigItem> rns = JSON.parseObject(data, new TypeReference<List<RNConfigItem>>() {
        });
        return rns;
    }

    /**
     * One redirect rule. A module of "*" matches any module name, and all strings are null on a
     * new item until they are edited.
     */
    private static class RNConfigItem {
        public String host;
        public String port;
        public String module;
        public String moduleName;
        public boolean on;

        public String createHostWithPort() {
            if (ASMUtils.getInterface("2901c068dd5b067d9fec279150ac57ce", 1) != null) {
                return (String) ASMUtils.getInterface("2901c068dd5b067d9fec279150ac57ce", 1).accessFunc(1, new Object[0], this);
            }
            if (host.startsWith("http")) {
                return host + ":" + port + "/";
            } else {
                return "http://" + host + ":" + port + "/";
            }
        }
    }

    private static void saveConfig(final List<RNConfigItem> items) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 7) != null) {
            ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 7).accessFunc(7, new Object[]{items}, null);
            return;
        }
        // The provider is installed again on each save and routes every URL through getSwapUrl.
        // That method reads the in-memory urlMapping, not the preferences written below.
        RNUtils.setUrlReplaceProvider(new RNUtils.UrlReplaceProvider() {
            @Override
            public String replaceUrl(String url) {
                if (ASMUtils.getInterface("0e11a47d22e1e772385344b065010822", 1) != null) {
                    return (String) ASMUtils.getInterface("0e11a47d22e1e772385344b065010822", 1).accessFunc(1, new Object[]{url}, this);
                }
                return getSwapUrl(url);
            }
        });

        SharedPreferences settings = FoundationContextHolder.getApplication().getSharedPreferences(
                "RNDebugSetting", Context.MODE_PRIVATE);
        // apply writes the JSON in the background, and readConfig in a later session reads this
        // string back.
        settings.edit().putString("rn_url_mapping", JSON.toJSONString(items)).apply();
    }


    public static String interruptIfNeed(String src) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 8) != null) {
            return (String) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 8).accessFunc(8, new Object[]{src}, null);
        }
        // If getSwapUrl throws, the source is returned unchanged.
        String result = src;
        try {
            result = getSwapUrl(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!result.equals(src)) {
            // The toast is posted to the main looper so that this method can be called from any
            // thread. It appears only when the URL was rewritten.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("db453257d02c47cd3db52d1ea88c08ae", 1) != null) {
                        ASMUtils.getInterface("db453257d02c47cd3db52d1ea88c08ae", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    CommonUtil.showToast("已经拦截");
                }
            });
            return result;
        }
        return result;
    }

    public static String getSwapUrl(String src) {
        if (ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 9) != null) {
            return (String) ASMUtils.getInterface("8d2558723e5f3b8890a447180059d9cf", 9).accessFunc(9, new Object[]{src}, null);
        }
        // Sources already starting with "http" are returned unchanged, so only other sources, such
        // as local file paths, can be redirected.
        if (src.startsWith("http")) {
            return src;
        }
        Uri parse = Uri.parse(src);
        // src must have at least one path segment, or get(0) throws.
        List<String> strings = parse.getPathSegments();
        // local bundle paths under /data/ carry the module name as the sixth segment
        String moduleName = strings.get(0);
        // For example, "/data/a/b/c/d/mymod/main" has seven segments, more than five, so the name
        // is "mymod". "/mymod/main" gives "mymod" from the first segment.
        if (src.startsWith("/data/") && strings.size() > 5) {
            moduleName = strings.get(5);
        }
        // Loading lazily when the list is empty lets this work in a process where the activity
        // never ran.
        if (urlMapping == null || urlMapping.size() == 0) {
            urlMapping = readConfig();
        }
        for (RNConfigItem item : urlMapping) {
            // The first enabled item in list order whose module is "*" or equals the name wins,
            // and later matches are ignored.
            if (item.on && ("*".equals(item.module) || moduleName.equals(item.module))) {
                String host = item.createHostWithPort();
                StringBuilder builder = new StringBuilder(host);
                // Only the source's query is kept, and its path is replaced by
                // index.android.bundle.
                builder.append("index.android.bundle?");
                Set<String> p = parse.getQueryParameterNames();
                if (p != null) {
                    for (String ks : p) {
                        String v = parse.getQueryParameter(ks);
                        // Each key and value is encoded, and each pair starts with "&". A source
                        // with query a=1 and an item for devhost and 8081 therefore gives the host
                        // prefix followed by "index.android.bundle?&a=1".
                        builder.append("&" + Uri.encode(ks) + "=" + Uri.encode(v));
                    }
                }
                return builder.toString();
            }
        }
        // With no enabled match, the source comes back unchanged, which interruptIfNeed treats as
        // not intercepted.
        return src;
    }

}
