package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts fragments into the activity's content view and takes them out again. Added fragments go on
 * the back stack under their tag, so back (or {@link #removeFragment}) returns to the one before.
 */
public class CtripFragmentExchangeController {

    /**
     * First fragment of a screen: into the content view, not on the back stack.
     */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        initFragment(fragmentManager, fragment, tag, android.R.id.content);
    }

    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerId) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, android.R.id.content, tag);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        addFragment(fragmentManager, fragment, containerId, tag, 0, 0, 0, 0);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag,
                                   int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        if (fragmentManager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enterAnim != 0 || exitAnim != 0 || popEnterAnim != 0 || popExitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        replaceFragment(fragmentManager, fragment, android.R.id.content, tag);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || tag == null) {
            return;
        }
        removeFragment(fragmentManager, fragmentManager.findFragmentByTag(tag));
    }

    /**
     * A fragment that came with a back stack entry is popped with everything above it; any other
     * is removed on its own.
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        String tag = fragment.getTag();
        if (tag != null && !fragmentManager.isStateSaved()) {
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
                if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                    fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static List<Fragment> getAllFragments(FragmentActivity activity) {
        List<Fragment> fragments = new ArrayList<>();
        if (activity == null) {
            return fragments;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }
}
