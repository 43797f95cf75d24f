package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * Hooks the app installs into every {@link CtripBaseActivity} (see
 * {@link CtripBaseActivity#setActivityShadowClz}); each lifecycle step of the activity is passed on.
 */
public interface ActivityShadow {
    void onCreate(CtripBaseActivity activity, Bundle savedInstanceState);

    void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState);

    void onActivityStarted(CtripBaseActivity activity);

    void onResume(CtripBaseActivity activity);

    void onActivityResumed(CtripBaseActivity activity);

    void onPause(CtripBaseActivity activity);

    void onActivityPaused(CtripBaseActivity activity);

    void onActivityStopped(CtripBaseActivity activity);

    Bundle onSaveInstanceState(CtripBaseActivity activity, Bundle outState);

    void onActivityDestroyed(CtripBaseActivity activity);

    boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event);

    void onFinish(CtripBaseActivity activity);

    void goHome(CtripBaseActivity activity, int taskID);

    ArrayList<String> getDialogFragmentTags();

    Object supportBaseDataByType(int type);

    void setNeedRemoveCacheBean(boolean isNeedRemoveCacheBean);

    void saveUserRecord(CtripBaseActivity activity);

    void onPrepareOptionsMenu(CtripBaseActivity activity, Menu menu);

    void onOptionsMenuClosed(CtripBaseActivity activity, Menu menu);

    void onCreateOptionsMenu(CtripBaseActivity activity, Menu menu);

    void onOptionsItemSelected(CtripBaseActivity activity, MenuItem item);

    void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus);
}
