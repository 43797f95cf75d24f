package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the app's screens: keeps itself on {@link ActivityStack} and passes every lifecycle
 * step to the {@link ActivityShadow} the app installed.
 */
public class CtripBaseActivity extends FragmentActivity implements ActivityStack.ActivityProxy {

    private static Class<? extends ActivityShadow> sActivityShadowClz;

    protected ActivityShadow mActivityShadow;
    protected String PageCode = "";
    public Map<String, Object> pageInfo;
    private final ArrayList<String> mDialogFragmentTags = new ArrayList<>();
    private String mActivityID;
    private boolean mAlwaysCallSuperOnActivityResult;
    private boolean mAllowSendPageCode = true;
    private boolean mIsActivityPaused;

    public static void setActivityShadowClz(Class<? extends ActivityShadow> clz) {
        sActivityShadowClz = clz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sActivityShadowClz != null && mActivityShadow == null) {
            try {
                mActivityShadow = sActivityShadowClz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(PageCode)) {
            PageCode = generatePageCode();
        }
        Intent intent = getIntent();
        String activityID = intent == null ? null : intent.getStringExtra(ActivityStack.EXTRA_ACTIVITY_ID);
        mActivityID = activityID != null ? activityID : getClass().getName() + "_" + System.identityHashCode(this);
        ActivityStack.addActivity(this);
        if (mActivityShadow != null) {
            mActivityShadow.onCreate(this, savedInstanceState);
            mActivityShadow.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mActivityShadow != null) {
            mActivityShadow.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        if (mActivityShadow != null) {
            mActivityShadow.onResume(this);
            mActivityShadow.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityPaused = true;
        if (mActivityShadow != null) {
            mActivityShadow.onPause(this);
            mActivityShadow.onActivityPaused(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mActivityShadow != null) {
            mActivityShadow.onActivityStopped(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivityShadow != null) {
            mActivityShadow.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        if (mActivityShadow != null) {
            mActivityShadow.onActivityDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mActivityShadow != null && mActivityShadow.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mActivityShadow != null) {
            mActivityShadow.onWindowFocusChanged(this, hasFocus);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mActivityShadow != null) {
            mActivityShadow.onCreateOptionsMenu(this, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mActivityShadow != null) {
            mActivityShadow.onPrepareOptionsMenu(this, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (mActivityShadow != null) {
            mActivityShadow.onOptionsMenuClosed(this, menu);
        }
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mActivityShadow != null) {
            mActivityShadow.onOptionsItemSelected(this, item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A fragment's own request (its index in the upper 16 bits of the code) goes through super,
     * which hands the result to that fragment with its own request code. Without the "always call
     * super" flag the result of the activity's own request is handed straight to the fragments, as
     * fragments started for a result from the activity would not get it otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAlwaysCallSuperOnActivityResult || (requestCode >> 16) != 0) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            boolean handled = false;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                    handled = true;
                }
            }
            if (!handled) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (mActivityShadow != null) {
            mActivityShadow.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        if (mActivityShadow != null) {
            mActivityShadow.onFinish(this);
        }
        ActivityStack.removeActivity(this);
        super.finish();
    }

    public void finishCurrentActivity() {
        finish();
    }

    public void goHome(int taskID) {
        if (mActivityShadow != null) {
            mActivityShadow.goHome(this, taskID);
        }
    }

    public ArrayList<String> getDialogFragmentTags() {
        if (mActivityShadow != null && mActivityShadow.getDialogFragmentTags() != null) {
            return mActivityShadow.getDialogFragmentTags();
        }
        return mDialogFragmentTags;
    }

    public void setAlwaysCallSuperOnActivityResult(boolean alwaysCallSuper) {
        mAlwaysCallSuperOnActivityResult = alwaysCallSuper;
    }

    /**
     * The page code of this screen for the page logs; screens override it.
     */
    public String generatePageCode() {
        return PageCode;
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        PageCode = pageCode;
    }

    protected boolean getAllowSendPageCode() {
        return mAllowSendPageCode;
    }

    public void setAllowSendPageCode(boolean allowSendPageCode) {
        mAllowSendPageCode = allowSendPageCode;
    }

    @Override
    public void finishActivity(boolean withoutAnim) {
        super.finish();
        if (withoutAnim) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public String getActivityID() {
        return mActivityID;
    }

    @Override
    public void setActivityID(String activityID) {
        mActivityID = activityID;
    }

    @Override
    public String getActivityPageUrl() {
        return getClass().getName();
    }

    @Override
    public void onPopBack(String fromActivityID, JSONObject data) {
    }
}
