/*
 * Static helpers that add, replace and remove BaseFragment screens with FragmentTransaction,
 * tagging each fragment with generateTag(). Commits use commitAllowingStateLoss, and add and
 * replace log an IllegalStateException instead of throwing it. Removal first pops the back stack
 * to the fragment's tag, removes the fragment, and then checks the tag once more for a leftover
 * fragment.
 */
package ctrip.android.imkit.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.utils.LogUtil;

public class FragmentExChangeManager {
    public static void addFragment(FragmentManager fdm, BaseFragment fragment, boolean isAnimation) {
        if (ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 1) != null) {
            ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 1).accessFunc(1, new Object[]{fdm, fragment, new Byte(isAnimation ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // A null hidden fragment means the new one is added to android.R.id.content with no
        // back-stack entry.
        addFragment(fdm, fragment, null, isAnimation);
    }

    public static void addFragment(FragmentManager fdm, BaseFragment fragment, BaseFragment hiddenFragment, boolean isAnimation) {
        if (ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 2) != null) {
            ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 2).accessFunc(2, new Object[]{fdm, fragment, hiddenFragment, new Byte(isAnimation ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        try {
            FragmentTransaction ft = fdm.beginTransaction();
            if (isAnimation) {
                // The four animations are enter, exit, pop enter and pop exit.
                ft.setCustomAnimations(R.anim.imkit_anim_fragment_in, R.anim.imkit_anim_fragment_out, R.anim.imkit_anim_fragment_close_in, R.anim.imkit_anim_fragment_close_out);
            }
            // The new fragment goes into the hidden fragment's container, and the transaction is
            // pushed under the new fragment's tag, so popping it shows the hidden fragment again.
            if (hiddenFragment != null) {
                ft.hide(hiddenFragment);
                ft.addToBackStack(fragment.generateTag());
                ft.add(hiddenFragment.getId(), fragment, fragment.generateTag());
            } else {
                ft.add(android.R.id.content, fragment, fragment.generateTag());
            }
            // The commit is asynchronous, so the fragment is not yet attached when this method
            // returns.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtil.e("error when add fragment", e);
        }
    }

    public static void replaceFragment(FragmentManager fdm, BaseFragment replaceFragment, BaseFragment fragment) {
        if (ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 3) != null) {
            ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 3).accessFunc(3, new Object[]{fdm, replaceFragment, fragment}, null);
            return;
        }
        try {
            FragmentTransaction ft = fdm.beginTransaction();
            // Replaces whatever sits in fragment's container. No back-stack entry is added, so
            // back does not restore the replaced fragment; a null fragment means add to content
            // instead.
            if (fragment != null) {
                ft.replace(fragment.getId(), replaceFragment, replaceFragment.generateTag());
            } else {
                ft.add(android.R.id.content, replaceFragment, replaceFragment.generateTag());
            }
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtil.e("error when replace fragment", e);
        }
    }

    public static void removeFragment(FragmentManager fdm, Fragment fragment) {
        if (ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 4) != null) {
            ASMUtils.getInterface("6a007c61e5ad05699b70e73340c6df10", 4).accessFunc(4, new Object[]{fdm, fragment}, null);
            return;
        }
        // A null manager does nothing. fragment must be non-null, because its tag is read before
        // any try block.
        if (fdm != null) {
            String tag = fragment.getTag();
            try {
                if (fdm != null) {
                    Fragment f = fdm.findFragmentByTag(tag);
                    if (f != null) {
                        // An inclusive pop removes the entry named by the tag and every entry
                        // above it; this matches because addFragment names back-stack entries with
                        // the same tag. Failures here are swallowed so the removal below still
                        // runs.
                        fdm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            } catch (Exception e) {
            }
            try {
                FragmentTransaction ft = fdm.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
                // Runs the removal right away, so the findFragmentByTag call below sees its
                // result.
                fdm.executePendingTransactions();

                Fragment f = fdm.findFragmentByTag(tag);
                // A fragment still found under the tag is removed in a fresh transaction, again
                // run at once.
                if (f != null) {
                    // a committed transaction cannot be committed again
                    ft = fdm.beginTransaction();
                    ft.remove(f);
                    ft.commitAllowingStateLoss();
                    fdm.executePendingTransactions();
                }
            } catch (Exception e) {
                LogUtil.e("error when remove fragment", e);
            }
        }
    }
}
