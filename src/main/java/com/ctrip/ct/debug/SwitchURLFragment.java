/*
 * Backs a debug screen for choosing which base URL the app loads. It keeps a set of candidate
 * URLs, the current URL and a lock flag in one SharedPreferences file. onCreate loads the stored
 * set (seeding ten fixed URLs when none is saved) and the lock flag, and onCreateView binds the
 * list, the current-URL label and the lock switch. Tapping a row or entering a valid URL stores it
 * as current, then startBusinessActivity clears token, cache and cookies and relaunches
 * BusinessActivity. A long press opens a popup that copies the URL or deletes it from both the
 * list and the stored set.
 */
package com.ctrip.ct.debug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.widget.CopyDeletePopupWindow;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ct.util.Utils;
import com.google.gson.JsonObject;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class SwitchURLFragment extends BaseFragment {

    private EditText mEditText;
    private Button goBt;
    private ListView mListview;
    private ArrayAdapter adapter;
    /**
     * Backing list for the adapter, copied from urlSet in onCreate; its order follows HashSet
     * iteration, so rows are not sorted.
     */
    List<String> urlList;
    /**
     * Candidate URLs mirrored to the "switch_urls_share_pre_key" preference; every change first
     * replaces it with a new HashSet copy before editing and saving.
     */
    private Set<String> urlSet;
    private Switch lockSwitch;
    private TextView lock_tv, tvCurURL;
    /**
     * Single preference file holding the URL set, "current_url_key" and "isLock".
     */
    private SharedPreferences mSharePref;

    public SwitchURLFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Like every method here, this first asks ASMUtils for a handler under the class key and
        // this method's index; if one is returned, the arguments are handed to it and the local
        // body is skipped.
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 1) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        mSharePref = SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name");
        // A null default means nothing has been saved yet, which is what selects the seeded list
        // below.
        urlSet = SharedPrefUtils.getStringSet(mSharePref, "switch_urls_share_pre_key", null);
        if (urlSet == null) {
            String[] urls = {"https://travel.example/m/", "https://travel.example/g/",
                    "https://fat4.qa.example/d/", "https://fat4.qa.example/m/",
                    "https://fat11.qa.example/d/", "https://fat11.qa.example/m/",
                    "https://fat25.qa.example/d/", "https://fat25.qa.example/m/",
                    "https://fat92.qa.example/d/", "https://fat92.qa.example/m/"};
            urlSet = new HashSet<>(Arrays.asList(urls));
        }
        // Must be built here, before onCreateView, because the adapter is created over this list.
        urlList = new ArrayList<>(urlSet);
        // The lock flag lives in a static field, so other code reading CorpDebugConstants.LockURL
        // sees the saved value as soon as this fragment is created.
        CorpDebugConstants.LockURL = SharedPrefUtils.getBoolean(mSharePref, "isLock", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 2) != null) {
            return (View) ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.fragment_switch_url_debug, container, false);
        mEditText = view.findViewById(R.id.edit_tx);
        goBt = view.findViewById(R.id.go_bt);
        goBt.setOnClickListener(new BtClickListener());
        mListview = view.findViewById(R.id.listview);
        // The adapter wraps urlList itself, so adapter.remove in onDelete shrinks this same list
        // and refreshes the rows.
        adapter = new ArrayAdapter<String>(mContext, R.layout.switch_url_item, urlList);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new ItemClickListener());
        mListview.setOnItemLongClickListener(new ItemLongClickListener());

        tvCurURL = view.findViewById(R.id.current_url_tv2);
        // With no stored current URL, the label falls back to the first of the seeded URLs.
        String curURL = SharedPrefUtils.getString(mSharePref, "current_url_key", "https://travel.example/m/");
        tvCurURL.setText(curURL);

        lockSwitch = view.findViewById(R.id.lock_switch);
        lock_tv = view.findViewById(R.id.lock_tv);

        // The initial check state is set before the listener is attached, so restoring it here
        // does not write the preference again.
        if (CorpDebugConstants.LockURL) {
            lockSwitch.setChecked(true);
            lock_tv.setText(mContext.getResources().getString(R.string.lock_url));
        } else {
            lockSwitch.setChecked(false);
            lock_tv.setText(mContext.getResources().getString(R.string.unlock_url));
        }
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (ASMUtils.getInterface("038665cd059dfee15cee1e8db343e6ba", 1) != null) {
                    ASMUtils.getInterface("038665cd059dfee15cee1e8db343e6ba", 1).accessFunc(1, new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (b) {
                    CorpDebugConstants.LockURL = true;
                    lock_tv.setText(mContext.getResources().getString(R.string.lock_url));
                } else {
                    CorpDebugConstants.LockURL = false;
                    lock_tv.setText(mContext.getResources().getString(R.string.unlock_url));
                }
                // Persisted after every toggle so the next onCreate restores the same lock state.
                SharedPrefUtils.putBoolean(mSharePref, "isLock", CorpDebugConstants.LockURL);
            }
        });
        return view;
    }

    private void showSoftInputFromWindow() {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 3) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Focus and the keyboard request are deferred by 300 ms on the EditText's message queue
        // instead of running at once.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("c5fa3304aa7157ce39d0686d841038c8", 1) != null) {
                    ASMUtils.getInterface("c5fa3304aa7157ce39d0686d841038c8", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // The view is made focusable first because requestFocus has no effect on a view
                // that cannot take focus.
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 300);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,

                                long id) {

            if (ASMUtils.getInterface("1f865eb2ab68025f9b96f6b9754d23a9", 1) != null) {
                ASMUtils.getInterface("1f865eb2ab68025f9b96f6b9754d23a9", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                return;
            }

            // Each row comes from switch_url_item and is cast straight to a TextView, so that
            // layout's root must be a TextView.
            String selectedURL = ((TextView) view).getText().toString();
            // URLs containing "nativetest" skip the restart: they open DebugWebViewActivity with
            // the URL in the "url" extra and close the current activity instead of being saved as
            // current.
            if (selectedURL.contains("nativetest")) {
                Bundle b = new Bundle();
                b.putString("url", selectedURL);
                ActNavigationModel model = new ActNavigationModel(DebugWebViewActivity.class, b, NavigationType.push);
                CorpActivityNavigator.getInstance().dispatchNavigation(model);
                // The hosting activity is cast to BaseCorpActivity, so this fragment must live in
                // one.
                CorpActivityNavigator.getInstance().finishActivity((BaseCorpActivity) mActivity);
                return;
            }
            // Saved before the restart so the relaunched app reads the newly picked URL.
            SharedPrefUtils.putString(mSharePref, "current_url_key", selectedURL);
            startBusinessActivity();
        }
    }

    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener, CopyDeletePopupWindow.CopyDeleteListener {
        private CopyDeletePopupWindow mPopupWindow;
        /**
         * Set by onItemLongClick and read later by onCopy and onDelete when the popup button is
         * pressed.
         */
        private String urlSelected = "";

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 1) != null) {
                return (boolean) ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            }
            mPopupWindow = new CopyDeletePopupWindow(mContext);
            mPopupWindow.setListener(this);
            // The popup is placed 550 px right of and 200 px above the pressed row's bottom-left
            // corner.
            mPopupWindow.showAsDropDown(view, 550, -200);
            urlSelected = ((TextView) view).getText().toString();
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }

        @Override
        public void onCopy() {
            if (ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 2) != null) {
                ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 2).accessFunc(2, new Object[0], this);
                return;
            }
            Utils.copy(mContext, urlSelected);
            mPopupWindow.dismissPopupWindow();
        }

        @Override
        public void onDelete() {

            if (ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 3) != null) {
                ASMUtils.getInterface("0a230ae23d71dc423806b85fa15cc82c", 3).accessFunc(3, new Object[0], this);
                return;
            }

            // Removes the row from the shown list, then from the stored set; a URL absent from the
            // set leaves the set unchanged.
            adapter.remove(urlSelected);
            // Edits a fresh copy so the set that was read or stored earlier is never changed in
            // place.
            urlSet = new HashSet<>(urlSet);
            urlSet.remove(urlSelected);
            SharedPrefUtils.putStingSet(mSharePref, "switch_urls_share_pre_key", urlSet);
            mPopupWindow.dismissPopupWindow();
        }
    }


    private class BtClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (ASMUtils.getInterface("77a7304d3ef398580c78aae194c6cb27", 1) != null) {
                ASMUtils.getInterface("77a7304d3ef398580c78aae194c6cb27", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }

            String inputURL = mEditText.getText().toString();
            // Empty input is ignored silently, with no toast.
            if (TextUtils.isEmpty(inputURL)) {
                return;
            }

            if (checkURL(inputURL)) {
                String url = extendURL(inputURL);
                // The new URL goes into the stored set only, not into the adapter; an already
                // present URL is not duplicated, and the list shows it the next time onCreate
                // reads the set.
                urlSet = new HashSet<>(urlSet);
                urlSet.add(url);
                SharedPrefUtils.putStingSet(mSharePref, "switch_urls_share_pre_key", urlSet);
                SharedPrefUtils.putString(mSharePref, "current_url_key", url);
                startBusinessActivity();
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.url_invalid), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void startBusinessActivity() {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 4) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 4).accessFunc(4, new Object[0], this);
            return;
        }
        LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
        // Sends the string "null" as the token through the cookie handler, with interaction 1 and
        // no callback.
        leomaInteractionBean.setHandler("NativeStorage.cookie_modify");
        leomaInteractionBean.setInterAction(1);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", "null");
        leomaInteractionBean.setData(jsonObject);
        Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
        //清理缓存
        LeomaInteractionBean leomaInteractionBean2 = new LeomaInteractionBean();
        // A second interaction asks the cache-clearing handler to run, again without a callback.
        leomaInteractionBean2.setHandler("DeviceApp.app_clear_cache");
        leomaInteractionBean2.setInterAction(1);
        Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean2, null);
        // Web cookies are dropped after both dispatches and before the relaunch.
        CookieUtils.removeAllCookie();

        restartApp();
    }

    public void restartApp() {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 5) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 5).accessFunc(5, new Object[0], this);
            return;
        }
        Intent intent = new Intent(getContext(), BusinessActivity.class);
        // With CLEAR_TOP, if BusinessActivity is already in the task, the activities above it are
        // finished and the existing instance is brought to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private boolean checkURL(String inputURL) {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 6) != null) {
            return (boolean) ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 6).accessFunc(6, new Object[]{inputURL}, this);
        }
        String urlPattern = "^http(s?)://.+";
        Pattern pattern = Pattern.compile(urlPattern);
        return pattern.matcher(inputURL).matches();
    }

    private String extendURL(String inputURL) {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 7) != null) {
            return (String) ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 7).accessFunc(7, new Object[]{inputURL}, this);
        }

        if (!inputURL.endsWith("/")) {
            inputURL += "/";
        }
        return inputURL;
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 8) != null) {
            ASMUtils.getInterface("ca5aa2bf9ba4917bd5dcfa544d5488d2", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onDestroy();
    }
}
