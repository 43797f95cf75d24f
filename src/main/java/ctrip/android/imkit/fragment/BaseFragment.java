/*
 * Shared base for the IM kit's fragments, giving them view lookup, fragment push and removal
 * through FragmentExChangeManager, a local unread-count broadcast and a loading dialog that can be
 * driven from any thread. Lifecycle overrides record the fragment with a BackHandlerInterface host
 * on start. They also keep the static ShowPushConfig.isInIMPage flag true between onResume and
 * onPause. Each method returns right after an installed dispatcher handles it, so the code below
 * that check runs only when the dispatcher lookup is null.
 */
package ctrip.android.imkit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.BackHandlerInterface;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.mbconfig.ShowPushConfig;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * Base fragment of the IM kit. Each method first hands the call to an installed hotfix patch, if there is one.
 */
public class BaseFragment extends Fragment {

    /**
     * Created lazily by refreshLoadingDialog the first time show is true, and reused after that;
     * if a hide comes before any show, refreshDialog is passed null.
     */
    protected LoadingDialogFragment mLoadingDialog;

    /**
     * Returns null for a null root instead of throwing; the cast is unchecked, so a wrong T only
     * fails with ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(View rootView, @IdRes int resId) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 1) != null) {
            return (T) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 1).accessFunc(1, new Object[]{rootView, new Integer(resId)}, this);
        } else if (rootView == null) {
            return null;
        } else {
            return (T) rootView.findViewById(resId);
        }
    }

    protected void addFragment(BaseFragment fragment) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 3) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 3).accessFunc(3, new Object[]{fragment}, this);
            return;
        }
        // Pushes the new fragment with this fragment as the current one, using the activity's
        // support fragment manager; the activity must be attached.
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), fragment, this, true);
    }

    /**
     * Same as the overload above, but the caller picks the current fragment; gotoPersonDetailPage
     * passes null here.
     */
    protected void addFragment(BaseFragment fragment, BaseFragment current) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 4) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 4).accessFunc(4, new Object[]{fragment, current}, this);
            return;
        }
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), fragment, current, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 2) != null) {
            // When the dispatcher handles the call, super.onCreate is not called from this method.
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 5) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onStart();
        // Each start records this fragment as the host's current one; a host that does not
        // implement BackHandlerInterface is skipped.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).setCurrentFragment(this);
        }
    }

    public String generateTag() {
        // Without a dispatcher the tag is the fully qualified class name, for example
        // "ctrip.android.imkit.fragment.BizChatListFragment", so every instance of one class gets
        // the same tag.
        return ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 6) != null ? (String) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 6).accessFunc(6, new Object[0], this) : getClass().getName();
    }

    public boolean onBackPressed() {
        // Defaults to false, meaning the back press is not consumed here; subclasses such as
        // BizChatListFragment override this to intercept it.
        return ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 7) != null ? ((Boolean) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 7).accessFunc(7, new Object[0], this)).booleanValue() : false;
    }

    public void dismissSelf() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 8) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Prefers the host's own removal path, and falls back to removing through the plain
        // fragment manager when the host lacks the interface.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).removeCurrentFragment(this, true);
        } else {
            FragmentExChangeManager.removeFragment(getFragmentManager(), (Fragment) this);
        }
    }

    protected void sendUpdateBroadCast(int count) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 9) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 9).accessFunc(9, new Object[]{new Integer(count)}, this);
            return;
        }
        // With no attached activity there is no context for LocalBroadcastManager, so nothing is
        // sent.
        if (getActivity() == null) {
            return;
        }
        // The broadcast stays inside the app process; receivers read the count from the
        // "unReadCount" extra.
        Intent intent = new Intent("com.ctrip.messagebox.update");
        intent.putExtra("unReadCount", count);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    protected void gotoPersonDetailPage(String uid, String nickName, String head) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 10) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 10).accessFunc(10, new Object[]{uid, nickName, head}, this);
            return;
        }
        // Nothing opens when Utils.checkClickValidate rejects the click.
        if (!Utils.checkClickValidate()) {
            return;
        }
        PersonDetailFragment fragment = PersonDetailFragment.newInstance(uid, nickName, head);
        addFragment(fragment, (BaseFragment) null);
    }

    protected void refreshLoadingDialog(final boolean show) {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 11) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 11).accessFunc(11, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only a show request allocates the dialog, so a hide with no earlier show never creates
        // one.
        if (show && this.mLoadingDialog == null) {
            this.mLoadingDialog = new LoadingDialogFragment(getContext());
        }
        // Off the main thread the refresh is posted to the UI thread; the runnable reads
        // mLoadingDialog when it runs, not when it is posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("ad3a1dda7db6bb622b1a95a736dc4880", 1) != null) {
                        ASMUtils.getInterface("ad3a1dda7db6bb622b1a95a736dc4880", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    LoadingDialogFragment.refreshDialog(BaseFragment.this.getContext(), BaseFragment.this.mLoadingDialog, show);
                }
            });
        } else {
            LoadingDialogFragment.refreshDialog(getContext(), this.mLoadingDialog, show);
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 12) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // isInIMPage is static and shared by all instances, so whichever of onPause or onResume
        // runs last across IM fragments decides its value.
        ShowPushConfig.isInIMPage = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 13) != null) {
            ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 13).accessFunc(13, new Object[0], this);
            return;
        }
        ShowPushConfig.isInIMPage = true;
        super.onResume();
    }

    protected String generatePageCode() {
        if (ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 14) != null) {
            return (String) ASMUtils.getInterface("ee3396beb700f727062f4909c93446a0", 14).accessFunc(14, new Object[0], this);
        }
        // Returns null unless a dispatcher or a subclass supplies a page code.
        return null;
    }
}
