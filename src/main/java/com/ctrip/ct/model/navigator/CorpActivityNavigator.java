/*
 * Singleton that turns an ActNavigationModel into an activity launch and keeps the shared
 * ActivityStack in step with it, and offers lookups over that stack. dispatchNavigation builds an
 * Intent from the model, may move an existing entry in the stack, starts the target from the
 * current activity, applies the transition animations and may finish the caller afterwards. The
 * code treats the last index of the stack as its top: findNewestOfClass scans downward from it,
 * getActivityExcludeTop takes the entry below it, and the type lookups reverse the list so that
 * the most recent match wins. onBackPressed finishes the current activity or, when it is the only
 * one, shows an exit confirmation dialog. Each public method first hands the call to a handler
 * from ASMUtils.getInterface when one exists for its index.
 */
package com.ctrip.ct.model.navigator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.leoma.model.TransitionAnimationGenerator;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.util.DialogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Collections;
import java.util.List;

/**
 * Navigates activity.
 */
public class CorpActivityNavigator {
    /**
     * Intent extra keys under which dispatchNavigation puts the navigation type and the optional
     * data.
     */
    public static final String NAVIGATION_TYPE = "NAVIGATION_TYPE";
    public static final String NAVIGATION_DATA = "NAVIGATION_DATA";
    private final static int RESULT_COMMON = 1000;
    /**
     * Sentinel request code: a model carrying Integer.MAX_VALUE is started with startActivity, and
     * any other value goes through startActivityForResult.
     */
    private final static int DEFAULT_CODE = Integer.MAX_VALUE;

    /**
     * Created by getInstance on first use and never cleared in this class.
     */
    private static CorpActivityNavigator navigator;
    /**
     * Enter and exit animation resources at indexes 0 and 1 for overridePendingTransition,
     * regenerated on each dispatch; null keeps the default transition.
     */
    private int[] animates;

    private final String TAG = CorpActivityNavigator.class.getSimpleName();

    /**
     * private construction
     */
    private CorpActivityNavigator () {

    }

    public static CorpActivityNavigator getInstance() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 1) != null) {
            return (CorpActivityNavigator) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 1).accessFunc(1, new Object[]{}, null);
        }

        if (navigator == null) {
            navigator = new CorpActivityNavigator();
        }
        return navigator;
    }

    /**
     * dispatch and handle navigation
     *
     * @param navigationModel
     */
    @SuppressWarnings("unchecked")
    public void dispatchNavigation(ActNavigationModel navigationModel) {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 2) != null) {
            ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 2).accessFunc(2, new Object[]{navigationModel}, this);
            return;
        }

        // A null model is ignored, with no launch and no stack change.
        if (navigationModel == null) return;
        // The launching activity is captured once, so the same instance starts the target, applies
        // the animation and is finished later, even if the stack top changes in between.
        final Activity activity = currentActivity();

        Intent intent = new Intent(currentActivity(), navigationModel.getPushToAct());
        NavigationType navigationType = navigationModel.getNavigationType();
        intent.putExtra(NAVIGATION_TYPE, navigationType);
        // The generator may return null for a type, which the check below handles by skipping the
        // override.
        animates = TransitionAnimationGenerator.getInstance().generateAnimation(navigationType);
        if (navigationModel.getData() != null) {
            intent.putExtra(NAVIGATION_DATA, navigationModel.getData());
        }

        if (navigationModel.isNeedActivityReorder()){
            // This flag brings an existing instance of the target forward instead of creating a
            // new one, and the block below mirrors that in the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Moves the newest entry of the target class to the top: with stack [A, B, C] and target
            // B, popping B with isExcute false and pushing it again leaves [A, C, B].
            if (ActivityStack.Instance().exist4Class(navigationModel.getPushToAct())) {
                Activity newest = findNewestOfClass(navigationModel.getPushToAct());
                // Skipped when no entry matches or when the match is the launching activity
                // itself.
                if (newest != null && newest != activity) {
                    popActivityFromStack(newest,false);
                    pushActivityToStack(newest);
                }
            }
        }

        if (navigationModel.isNewTaskMode()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The model's request code decides whether a result is expected back in the launching
        // activity.
        if (navigationModel.getRequestCode() != DEFAULT_CODE) {
            activity.startActivityForResult(intent, navigationModel.getRequestCode());
        } else {
            activity.startActivity(intent);
        }

        if (animates != null) {
            // The transition is overridden right after the start call so that it applies to this
            // launch.
            activity.overridePendingTransition(animates[0], animates[1]);
        }

        if (navigationModel.isFinishSelf()) {
            // finish method is invoked in a handler
            ThreadUtils.runOnUIThreadDelay(() -> {
                if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 18) != null) {
                    ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 18).accessFunc(18, new Object[]{activity}, this);
                    return;
                }

                // The captured launching activity is finished here, not whatever activity is
                // current when this deferred block runs.
                finishActivity(activity);
            },0);
        }
    }

    /**
     * Scans from the last index down and returns the first entry whose runtime class equals cls
     * exactly, so subclasses do not match; null entries are skipped, and the result is null when
     * nothing matches.
     */
    private Activity findNewestOfClass(Class<?> cls) {
        for (int i = ActivityStack.Instance().getSize() - 1; i >= 0; i--) {
            Activity a = ActivityStack.Instance().get(i);
            if (a != null && a.getClass() == cls) {
                return a;
            }
        }
        return null;
    }

    /**
     * save the given activity into the activity stack.
     *
     * @param activity
     */
    public void pushActivityToStack(Activity activity) {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 3) != null) {
            ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 3).accessFunc(3, new Object[]{activity}, this);
            return;
        }

        // An existing entry is removed first so each activity appears at most once and a re-pushed
        // one moves to the top: pushing B onto [A, B, C] gives [A, C, B].
        int idx = ActivityStack.Instance().indexOf(activity);
        if (idx != -1) {
            ActivityStack.Instance().pop(idx);
        }

        ActivityStack.Instance().push(activity);
        // Logs the whole stack at error level after every push.
        for(Activity i : ActivityStack.Instance().all()) {
            CorpLog.e(TAG, "pushActivityToStack: " + i.getClass().getName());
        }
    }

    /**
     * remove the given activity from activity stack
     *
     * @param activity
     */
    public void popActivityFromStack(Activity activity) {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 4) != null) {
            ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 4).accessFunc(4, new Object[]{activity}, this);
            return;
        }

        // The one-argument form always passes true.
        popActivityFromStack(activity,true);
    }

    public void popActivityFromStack(Activity activity, boolean isExcute) {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 5) != null) {
            ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 5).accessFunc(5, new Object[]{activity, new Byte(isExcute ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // isExcute is handed to ActivityStack.pop unchanged; dispatchNavigation passes false when
        // it only moves an entry, while finishActivity and the one-argument overload pass true.
        ActivityStack.Instance().pop(activity,isExcute);
        for (Activity i : ActivityStack.Instance().all()) {
            CorpLog.e(TAG, "popActivityFromStack: " + i.getClass().getName());
        }
    }

    /**
     * finish all activities
     */
    public void finishAllActivities() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 6) != null) {
            ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 6).accessFunc(6, new Object[]{}, this);
            return;
        }

        // Clears the stack through ActivityStack.popAll.
        ActivityStack.Instance().popAll();
    }


    /**
     * finish a given activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 7) != null) {
            ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 7).accessFunc(7, new Object[]{activity}, this);
            return;
        }

        // A null activity is ignored.
        if (activity == null) {
            return;
        }

        // Finishing goes through the stack's pop with true rather than calling Activity.finish
        // directly here.
        ActivityStack.Instance().pop(activity, true);
    }

    /**
     * get current activity
     *
     * @return activity
     */
    public Activity currentActivity() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 8) != null) {
            return (Activity) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 8).accessFunc(8, new Object[]{}, this);
        }

        return ActivityStack.Instance().curr();
    }

    /***
     * get Current Web Activity
     * @return activity
     */
    public BaseCorpWebActivity currentWebActivity() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 9) != null) {
            return (BaseCorpWebActivity) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 9).accessFunc(9, new Object[]{}, this);
        }

        // The list from all() is reversed so the first BaseCorpWebActivity found is the most
        // recent one; null is returned for an empty stack or when none is present.
        List<Activity> activityList = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(activityList)) {
            Collections.reverse(activityList);
            for (Activity activity:activityList) {
                if (activity instanceof BaseCorpWebActivity) {
                    return (BaseCorpWebActivity) activity;
                }
            }
        }
        return null;
    }

    /***
     * get business activity if exist in activity-statck
     * @return activity
     */
    public BaseCorpActivity getBusinessActivity() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 10) != null) {
            return (BaseCorpActivity) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 10).accessFunc(10, new Object[]{}, this);
        }

        List<Activity> activityList = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(activityList)) {
            Collections.reverse(activityList);
            for (Activity activity:activityList) {
                // The topmost BusinessActivity is returned, typed as BaseCorpActivity.
                if (activity instanceof BusinessActivity) {
                    return (BaseCorpActivity) activity;
                }
            }
        }
        return null;
    }

    public BaseCorpActivity getHomeActivity() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 11) != null) {
            return (BaseCorpActivity) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 11).accessFunc(11, new Object[]{}, this);
        }

        List<Activity> activityList = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(activityList)) {
            Collections.reverse(activityList);
            for (Activity activity:activityList) {
                // Same newest-first search, matching HomeActivity.
                if (activity instanceof HomeActivity) {
                    return (BaseCorpActivity) activity;
                }
            }
        }
        return null;
    }

    /**
     * get the topmost web view activity
     *
     * @return activity
     */
    public BaseCorpWebActivity getWebViewActivity() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 12) != null) {
            return (BaseCorpWebActivity) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 12).accessFunc(12, new Object[]{}, this);
        }

        // Same newest-first search as currentWebActivity, so both methods return the same
        // activity.
        List<Activity> activityList = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(activityList)) {
            Collections.reverse(activityList);
            for (Activity activity : activityList) {
                if (activity instanceof BaseCorpWebActivity) {
                    return (BaseCorpWebActivity) activity;
                }
            }
        }
        return null;
    }

    public int getWebActivitySize() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 13) != null) {
            return (int) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 13).accessFunc(13, new Object[]{}, this);
        }

        // Every BaseCorpWebActivity in the stack is counted; order does not matter here, so the
        // list is not reversed.
        int size = 0;
        List<Activity> activityList = ActivityStack.Instance().all();
        if (!IOUtils.isListEmpty(activityList)) {
            for (Activity activity : activityList) {
                if (activity instanceof BaseCorpWebActivity) {
                   size++;
                }
            }
        }
        return size;
    }
    /*
     * get Current total activity count
     * @return size of the activity stack
     * */
    public int getActivityStackSize() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 14) != null) {
            return (int) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 14).accessFunc(14, new Object[]{}, this);
        }

        return ActivityStack.Instance().getSize();
    }
    /*
    * get Current back activity
    * @return activity
    * */
    public Activity getActivityExcludeTop() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 15) != null) {
            return (Activity) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 15).accessFunc(15, new Object[]{}, this);
        }

        // With fewer than two entries this falls back to the current activity, which may be null;
        // with three entries it returns index 1.
        if (ActivityStack.Instance().getSize() < 2) {
            return currentActivity();
        }
        return ActivityStack.Instance().get(ActivityStack.Instance().getSize() - 2);
    }


    public boolean onBackPressed() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 16) != null) {
            return (boolean) ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 16).accessFunc(16, new Object[]{}, this);
        }

        Activity activity = currentActivity();
        if(activity != null) {
            try {
                // The back-navigation animation pair is generated before deciding whether to
                // finish.
                int animates[] = TransitionAnimationGenerator.getInstance().generateAnimation(NavigationType.pushBack);
                List<Activity> activityList = ActivityStack.Instance().all();
                // A single remaining activity shows the exit dialog instead of being finished, and
                // the press still counts as handled; an empty list falls through to finishing.
                if (!IOUtils.isListEmpty(activityList) && activityList.size() <= 1) {
                    showExitDialog();
                    return true;
                }
                finishActivity(activity);
                // Any exception thrown in this block is printed and makes the method return false.
                activity.overridePendingTransition(animates[0],animates[1]);
                return true;
            } catch (Exception e){
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Kept so repeated back presses do not open a second dialog while one is showing.
     */
    private Dialog exitDialog;

    private void showExitDialog() {
        if (ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 17) != null) {
            ASMUtils.getInterface("5b66fdd90280fff6eddf60b8c9a14ffe", 17).accessFunc(17, new Object[]{}, this);
            return;
        }

        // A new dialog is created only when there is none yet or the previous one has been
        // dismissed.
        if(exitDialog == null || !exitDialog.isShowing())
            exitDialog = DialogUtils.showConfirmExitAppDialog(currentActivity());
    }
}
