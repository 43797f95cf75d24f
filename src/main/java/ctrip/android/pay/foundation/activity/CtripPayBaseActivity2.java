/*
 * Base for pay activities that adds three behaviors: back-key handling routed through the top
 * fragment of the back stack, fan-out of onNewIntent to registered NewIntentListener objects, and
 * a resumed flag reported through StateMonitor. The listener list is created on first registration
 * and dropped in onDestroy. When isKeyBackAble is false, the back key is swallowed entirely.
 */
package ctrip.android.pay.foundation.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.listener.NewIntentListener;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * pay界面的基类
 */
public class CtripPayBaseActivity2 extends PayThemeActivity implements StateMonitor {
    /**
     * True only between onResume and onPause, and read by isTargetResumed.
     */
    private boolean isActive = false;
    protected boolean isKeyBackAble = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 1) != null) { // isSupport
            return (Boolean) ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 1).accessFunc(1, new Object[]{keyCode,event}, this);
        }

        if (getSupportFragmentManager() == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isKeyBackAble)
                return true;

            // Example with count 2: the top fragment, found by using the entry's name as its tag,
            // gets consumeKeyBackEvent first; if it declines, a synthetic back key-down goes to
            // the superclass, which pops one entry. With count 1 the activity finishes instead of
            // popping to an empty host, and with count 0 the default handling runs.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count == 0) {
                return super.onKeyDown(keyCode, event);
            }
            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(count - 1);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(backStackEntry.getName());
            // A fragment that is missing, doesn't implement IOnKeyBackEvent, or isn't both resumed
            // and visible gets no say; then only the count-1 case is intercepted and other counts
            // fall through to the default handling.
            if (fragment != null && fragment instanceof IOnKeyBackEvent && fragment.isResumed() && fragment.isVisible()) {
                if (((IOnKeyBackEvent) fragment).consumeKeyBackEvent()) {
                    return true;
                }
                if (count == 1) {
                    this.finishCurrentActivity();
                } else {
                    super.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
                return true;
            } else {
                if (count == 1) {
                    this.finishCurrentActivity();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 2) != null) { // isSupport
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 2).accessFunc(2, new Object[]{intent}, this);
            return;
        }

        super.onNewIntent(intent);
        // setIntent runs before the listeners so that getIntent returns the new intent inside
        // them.
        setIntent(intent);
        if (mList == null || mList.size() == 0) return;
        for (NewIntentListener listener : mList) {
            listener.onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 3) != null) { // isSupport
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 3).accessFunc(3, new Object[]{newConfig}, this);
            return;
        }

        super.onConfigurationChanged(newConfig);
        // The soft keyboard is hidden on every configuration change, such as a rotation.
        CtripInputMethodManager.hideSoftInput(this);
    }

    /**
     * CopyOnWriteArrayList lets a listener remove itself during the onNewIntent loop without
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<NewIntentListener> mList = null;

    public void setNewIntentListener(NewIntentListener listener) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 4) != null) { // isSupport
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }

        if (listener == null) {
            return;
        }
        if (mList == null) {
            mList = new CopyOnWriteArrayList<>();

        }
        // Duplicates aren't checked, so adding the same listener twice makes it run twice per new
        // intent.
        mList.add(listener);
    }

    public void removeNewIntentListener(NewIntentListener listener) {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 5) != null) { // isSupport
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }

        if (listener == null) {
            return;
        }
        if (mList != null && mList.size() > 0) {
            // Matches by identity rather than equals and removes only the first match.
            for (NewIntentListener l : mList) {
                if (l == listener) {
                    mList.remove(l);
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 6) != null) { // isSupport
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 6).accessFunc(6, new Object[0], this);
            return;
        }

        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 7) != null) { // isSupport
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 7).accessFunc(7, new Object[0], this);
            return;
        }

        super.onPause();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 8) != null) { // isSupport
            ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 8).accessFunc(8, new Object[0], this);
            return;
        }

        super.onDestroy();
        isActive = false;
        // Cleared and nulled so the destroyed activity drops its listener references; a later
        // setNewIntentListener would create a new list.
        if (mList != null) {
            if (mList.size() > 0) {
                mList.clear();
            }
            mList = null;
        }
    }


    @Override
    public boolean isTargetResumed() {
        if (ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 9) != null) { // isSupport
            return (Boolean) ASMUtils.getInterface("2fb57a601129a49069747f5e18f32c40", 9).accessFunc(9, new Object[0], this);
        }

        return isActive;
    }
}
