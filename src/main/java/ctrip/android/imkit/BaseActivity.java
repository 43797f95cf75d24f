/*
 * Base activity for the chat kit screens: it keeps one static loading-dialog activity and finishes
 * it whenever any other screen of this base is created, adds fragments through
 * FragmentExChangeManager, and turns a successful file-chooser result into an
 * ActionFileChooseEvent posted on the event bus. Each method first asks ASMUtils for a handler
 * keyed by that method's own index; when one is returned, the arguments are passed to its
 * accessFunc and the body below is skipped.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.ctrip.ct.common.BaseCorpActivity;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.viewmodel.events.ActionFileChooseEvent;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imlib.sdk.utils.FileUtil;

public class BaseActivity extends BaseCorpActivity {

    /**
     * Shared by all instances; set by a LoadingDialogActivity in onCreate and cleared by
     * clearLoading, so only the most recently created loading screen is remembered.
     */
    public static LoadingDialogActivity loadingInstance;

    /**
     * Typed lookup by id inside a given view; the cast to T is unchecked, so a wrong type shows up
     * as a ClassCastException where the caller uses the result.
     */
    public <T extends View> T $(View view, @IdRes int resId) {
        return ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 1) != null ? (T) ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 1).accessFunc(1, new Object[]{view, new Integer(resId)}, this) : view.findViewById(resId);
    }

    public <T extends View> T $(Activity activity, @IdRes int resId) {
        return ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 2) != null ? (T) ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 2).accessFunc(2, new Object[]{activity, new Integer(resId)}, this) : activity.findViewById(resId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 3) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        // Runs before super.onCreate: a new loading screen registers itself, while any other
        // screen finishes a loading screen that is still open.
        if (this instanceof LoadingDialogActivity) {
            loadingInstance = (LoadingDialogActivity) this;
        } else {
            clearLoading();
        }
        super.onCreate(savedInstanceState);
    }

    public static void clearLoading() {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 4) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 4).accessFunc(4, new Object[0], null);
            return;
        }
        // The null check makes repeated calls harmless, and nulling the field afterwards keeps the
        // same activity from being finished twice.
        if (loadingInstance != null) {
            loadingInstance.finishLoading();
            loadingInstance = null;
        }
    }

    protected void addFragment(BaseFragment fragment) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 5) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 5).accessFunc(5, new Object[]{fragment}, this);
            return;
        }
        FragmentExChangeManager.addFragment(getSupportFragmentManager(), fragment, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 6) != null) {
            ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 6).accessFunc(6, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored.
        if (data != null && resultCode == RESULT_OK) {
            // 104: file chooser request
            if (requestCode == 104) {
                String path = FileUtil.getPathFromContentUri(this, data.getData());
                String type = FileUtil.getFileType(path);
                // An unsupported file type shows a notice dialog and returns, so no event is
                // posted for it.
                if (!FileUtil.canSendFile(type)) {
                    new IMKitNotifyDialog(this, getString(R.string.imkit_file_send_type_limit_tip), null).show();
                    return;
                }
                EventBusManager.post(new ActionFileChooseEvent(path));
            }
        }
    }

    @Override
    public String generatePageCode() {
        // Without a handler the page code is an empty string.
        return ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 7) != null ? (String) ASMUtils.getInterface("ac639aa5e98c233c0f211a131566f654", 7).accessFunc(7, new Object[0], this) : "";
    }
}
