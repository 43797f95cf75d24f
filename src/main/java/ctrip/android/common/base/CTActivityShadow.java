/*
 * Implements the ActivityShadow callbacks for a CtripBaseActivity. Every method first looks up a
 * handler through ASMUtils, using one shared class key and its own method index. If a handler
 * exists, the method passes it the arguments and this shadow, returns the handler's result, and
 * skips its own body. Without a handler, most methods have empty bodies. onKeyDown holds the real
 * logic: on back it closes the newest tracked fragment, else pops the fragment back stack, else
 * finishes the activity. dialogFragmentTags is the state shared between onKeyDown and
 * getDialogFragmentTags.
 */
package ctrip.android.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.ActivityShadow;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.env.Package;
import ctrip.android.common.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

// Each method first hands off to a registered hotfix patch, if there is one.
public class CTActivityShadow implements ActivityShadow {
    /**
     * Fragment tags checked on back. onKeyDown treats the last entry as the newest and scans
     * backwards. A tag is removed only when its fragment is cancelled or removed. A tag whose
     * fragment is not found stays in the list.
     */
    public ArrayList<String> dialogFragmentTags = new ArrayList<>();


    @Override
    public void onOptionsItemSelected(CtripBaseActivity activity, MenuItem item) {
        // The lookup runs twice, once to test and once to call, and both use index 22, this
        // method's slot. The return skips the body below, which is empty here, so without a
        // handler the call does nothing.
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 22) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 22).accessFunc(22, new Object[]{activity,item}, this);
            return;
        }
    }

    @Override
    public void saveUserRecord(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 18) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 18).accessFunc(18, new Object[]{activity}, this);
            return;
        }
    }

    @Override
    public void setNeedRemoveCacheBean(boolean isNeedRemoveCacheBean) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 17) != null) {
            // Handlers take only an Object array, so the boolean is passed as a Byte of 1 for true
            // or 0 for false. onWindowFocusChanged encodes hasFocus the same way.
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 17).accessFunc(17, new Object[]{new Byte(isNeedRemoveCacheBean ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    @Override
    public void onOptionsMenuClosed(CtripBaseActivity activity, Menu menu) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 20) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 20).accessFunc(20, new Object[]{activity,menu}, this);
            return;
        }
    }

    @Override
    public void onCreate(CtripBaseActivity activity, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 1) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 1).accessFunc(1, new Object[]{activity,savedInstanceState}, this);
            return;
        }
    }


    @Override
    public void onActivityCreated(CtripBaseActivity ctripBaseActivity, Bundle bundle) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 2) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 2).accessFunc(2, new Object[]{ctripBaseActivity,bundle}, this);
            return;
        }
    }

    @Override
    public void onActivityPaused(CtripBaseActivity ctripBaseActivity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 8) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 8).accessFunc(8, new Object[]{ctripBaseActivity}, this);
            return;
        }
    }

    @Override
    public void onActivityStopped(CtripBaseActivity ctripBaseActivity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 9) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 9).accessFunc(9, new Object[]{ctripBaseActivity}, this);
            return;
        }
    }

    @Override
    public void onActivityStarted(
            CtripBaseActivity ctripBaseActivity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 4) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 4).accessFunc(4, new Object[]{ctripBaseActivity}, this);
            return;
        }
    }

    @Override
    public void onActivityResumed(
            CtripBaseActivity ctripBaseActivity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 6) != null) {
        ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 6).accessFunc(6, new Object[]{ctripBaseActivity}, this);
                return;
        }
    }



    @Override
    public void onActivityDestroyed(
            CtripBaseActivity ctripBaseActivity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 11) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 11).accessFunc(11, new Object[]{ctripBaseActivity}, this);
            return;
        }
    }

    @Override
    public void onPause(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 7) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 7).accessFunc(7, new Object[]{activity}, this);
            return;
        }
    }

    @Override
    public void onPrepareOptionsMenu(CtripBaseActivity activity, Menu menu) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 19) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 19).accessFunc(19, new Object[]{activity,menu}, this);
            return;
        }
    }

    @Override
    public void onCreateOptionsMenu(CtripBaseActivity activity, Menu menu) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 21) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 21).accessFunc(21, new Object[]{activity,menu}, this);
            return;
        }
    }

    @Override
    public void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 24) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 24).accessFunc(24, new Object[]{activity,new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    @Override
    public boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 12) != null) {
            // The handler's result is unboxed as a Boolean. The int keyCode is autoboxed into the
            // argument array.
            return (Boolean) ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 12).accessFunc(12, new Object[]{activity,keyCode,event}, this);
        }
        // Only the back key is handled here. Any other key reaches the final return false.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            int size = dialogFragmentTags.size();
            if (size > 0) {
                // Scans from newest to oldest. Example: with tags [a, b, c], if c has no fragment
                // and b is a cancelable dialog, index 1 is removed, leaving [a, c]. b's dialog is
                // cancelled and true is returned.
                for (int i = size - 1; i >= 0; i--) {
                    final String tag = dialogFragmentTags.get(i);
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                    // A tag with no matching fragment in the manager is skipped, so the scan moves
                    // on to older tags.
                    if (fragment != null) {
                        // Back cancels the dialog as its own back key does; one that is not
                        // cancelable stays, and back is consumed either way.
                        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                            // For a non-cancelable dialog the tag stays and nothing is closed.
                            // Back is still consumed, so the user cannot leave while that dialog
                            // is showing.
                            if (((DialogFragment) fragment).isCancelable()) {
                                dialogFragmentTags.remove(i);
                                ((DialogFragment) fragment).getDialog().cancel();
                            }
                        } else {
                            // A fragment that is not a DialogFragment, or a DialogFragment with no
                            // Dialog, is removed by a transaction. commitAllowingStateLoss lets
                            // the removal go through even after the activity state has been saved.
                            dialogFragmentTags.remove(i);
                            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                        // At most one fragment is closed per back press.
                        return true;
                    }
                }
            }

            // With nothing on the fragment back stack and no tracked fragment found, back logs the
            // c_back code and finishes the activity.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                LogUtil.logCode("c_back");
                activity.finishCurrentActivity();
                return true;
            }
            // popBackStackImmediate can throw, for example IllegalStateException once state is
            // saved. The exception is logged and back is still reported as handled.
            try {
                activity.getSupportFragmentManager().popBackStackImmediate();
            } catch (Exception e) {
                LogUtil.e("CtripActivityShadow", "onKeyDown" + " getSupportFragmentManager ", e);
            }
            return true;
        }
        return false;
    }

    @Override
    public Bundle onSaveInstanceState(
            CtripBaseActivity activity, Bundle outState) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 10) != null) {
            // A handler may supply the Bundle. Without one this returns null rather than outState.
            return (Bundle) ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 10).accessFunc(10, new Object[]{activity,outState}, this);
        }
        return null;
    }

    @Override
    public void onResume(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 5) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 5).accessFunc(5, new Object[]{activity}, this);
            return;
        }
    }

    @Override
    public void onFinish(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 13) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 13).accessFunc(13, new Object[]{activity}, this);
            return;
        }
    }

    @Override
    public void goHome(CtripBaseActivity activity, int taskID) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 14) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 14).accessFunc(14, new Object[]{activity,taskID}, this);
            return;
        }
    }

    @Override
    public ArrayList<String> getDialogFragmentTags() {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 15) != null) {
            // The handler's result is cast unchecked to ArrayList of String.
            return (ArrayList<String>) ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 15).accessFunc(15, new Object[0], this);
        }
        // Returns the field itself, not a copy, so tags a caller adds or removes are what
        // onKeyDown later scans.
        return dialogFragmentTags;
    }

    @Override
    public Object supportBaseDataByType(int type) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 16) != null) {
            // Without a handler, every type yields null.
            return (Object) ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 16).accessFunc(16, new Object[]{type}, this);
        }
        return null;
    }

    @Override
    public void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 23) != null) {
            ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 23).accessFunc(23, new Object[]{activity,requestCode,resultCode,data}, this);
            return;
        }
    }

    /**
     * Adds a floating debug button to the activity. Opening it starts the debug entry screen.
     */
    private void initDebugView(final Activity activity) {
        if (ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 3) != null) {
        ASMUtils.getInterface("36e7007067f2d43979956648b0b940b7", 3).accessFunc(3, new Object[]{activity}, this);
                return;
        }
        // Counts as a test environment only if Env reports test and the package is not an
        // automation package.
        boolean isTestEnv = Env.isTestEnv() && !Package.isAutomationPackage();
        if (isTestEnv || Env.canShowDebugViewForProductEnv()) {
            // Even when the debug view is allowed, it is skipped when isBaolei and the MCD package
            // check both hold.
            if (Env.isBaolei() && Package.isMCDPackage()) {
                return;
            }
            // The view is added inside a Runnable posted through ThreadUtils rather than inline.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The anonymous Runnable has its own key and index, and passes itself, not the
                    // shadow, as the target.
                    if (ASMUtils.getInterface("5a0141c3818d04f1927fdfb4a4392b66", 1) != null) {
                            ASMUtils.getInterface("5a0141c3818d04f1927fdfb4a4392b66", 1).accessFunc(1, new Object[0], this);
                            return;
                    }
                    // The button goes into the window's content frame, the parent of the
                    // activity's layout.
                    final ViewGroup container = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                    CtripFloatDebugView ctripFloatDebugView = new CtripFloatDebugView(activity, R.drawable.ic_launcher);
                    // Both arguments are the screen size minus a dip offset. Example: at 1080 by
                    // 1920 px and density 3, 180 dip is 540 px and 50 dip is 150 px, giving 1380
                    // and 930.
                    ctripFloatDebugView.setImageMargin(DeviceUtil.getScreenHeight() - DeviceUtil.getPixelFromDip(180), DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(50));
                    // Index getChildCount places it after all existing children, so it is drawn
                    // above the activity's content.
                    container.addView(ctripFloatDebugView, container.getChildCount());
                    ctripFloatDebugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
                        @Override
                        public void onOpen() {
                            // The OnOpenListener also checks its own handler key before running
                            // its body.
                            if (ASMUtils.getInterface("7aa5261e839bbdd7250ddeb8535b892e", 1) != null) {
                                    ASMUtils.getInterface("7aa5261e839bbdd7250ddeb8535b892e", 1).accessFunc(1, new Object[0], this);
                                    return;
                            }
                            // The target is set by class name string, so no compile-time reference
                            // is needed. If no such activity is declared, startActivity throws
                            // ActivityNotFoundException.
                            Intent intent = new Intent();
                            intent.setClassName(activity, "ctrip.android.debug.activity.DebugEnterActivity");
                            activity.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

}
