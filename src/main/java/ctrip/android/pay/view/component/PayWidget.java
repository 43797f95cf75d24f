/*
 * Opens the refund page by passing the context, the refund info string and the callback to
 * RefundManager.INSTANCE.goRefundPage. When ASMUtils returns a handler for this index, the same
 * arguments go to that handler instead.
 */
package ctrip.android.pay.view.component;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.refund.RefundManager;
import ctrip.business.pay.IOnReundCallback;

import org.json.JSONException;

public class PayWidget {

    public static void showRefundWidget(Context context, String refundInfo, IOnReundCallback onReundCallback) throws JSONException {
        if (ASMUtils.getInterface("cf7a4fd7dc6d68c1671f2876f5ff48a1", 1) != null) {
            ASMUtils.getInterface("cf7a4fd7dc6d68c1671f2876f5ff48a1", 1).accessFunc(1, new Object[]{context, refundInfo, onReundCallback}, null);
            return;
        }
        RefundManager.INSTANCE.goRefundPage(context,refundInfo,onReundCallback);
    }
}
