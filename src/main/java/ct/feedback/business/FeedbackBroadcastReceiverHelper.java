/*
 * Receiver that, once registered on a host context, passes the chat URL broadcast by the
 * screenshot dialog to the feedback activity. It acts only when that host context is the feedback
 * activity.
 */
package ct.feedback.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import ct.feedback.business.activity.CtripFeedBackActivity;

public class FeedbackBroadcastReceiverHelper extends BroadcastReceiver {
    Context hostContext = null;
    FeedbackBroadcastReceiverHelper selfReceiver;
    public static String feedbackAcction = "ctrip.feedback.chatUrl";

    //构造函数
    public FeedbackBroadcastReceiverHelper(Context hContextParam) {
        hostContext = hContextParam;
        // Holds this same instance, so registerAction registers the object itself.
        selfReceiver = this;
    }

    //注册指定Action
    public void registerAction(String action) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it; the dialog's broadcast is
        // limited to this package.
        ContextCompat.registerReceiver(hostContext, selfReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String chatUrl = intent.getStringExtra("chatUrl");
        String action = intent.getAction();
        if (action.equals(feedbackAcction)) {
            // For a receiver registered at runtime this is the registering context, so the URL is
            // applied only when the feedback activity did the registering.
            if (context instanceof CtripFeedBackActivity) {
                CtripFeedBackActivity fb = (CtripFeedBackActivity) context;
                fb.setChatUrl(chatUrl);
            }

        }
    }
}
