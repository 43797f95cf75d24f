/*
 * Relays an authorization callback from a hybrid page to PayAuthPresenter by posting a message to
 * its static handler; the listener is not used, so no reply goes back to the page from here.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.os.Message;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.auth.presenter.PayAuthPresenter;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

public class WeChatAuthCallBackJob extends AbstractJob {

    public WeChatAuthCallBackJob(H5Fragment fragment) {
        super(fragment);
    }

    public WeChatAuthCallBackJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject params, H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("984192d8e04ba944fe9bcc3b05944af6", 1) != null) {
            ASMUtils.getInterface("984192d8e04ba944fe9bcc3b05944af6", 1).accessFunc(1, new Object[]{params, listener}, this);
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        // optInt yields 0 when "as" is missing or not numeric, so obj always carries an Integer.
        msg.obj = params.optInt("as", 0);
        // sendMessage only queues the message; the handler runs it later on its own looper's
        // thread.
        PayAuthPresenter.mWeChatHandler.sendMessage(msg);
    }
}
