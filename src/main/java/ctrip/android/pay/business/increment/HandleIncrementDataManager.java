/*
 * Starts an extend-data search on the main thread. handleExtendData posts a runnable to the main
 * looper, and that runnable passes the business type, data type and callback to
 * PayBusinessSOTPClient. The nested handler class holds its manager weakly. On any message it
 * clears every pending callback and message of the manager's mHandler.
 */
package ctrip.android.pay.business.increment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.server.PayBusinessSOTPClient;

import java.lang.ref.WeakReference;

public class HandleIncrementDataManager {

    public static final int UPDATE_BANK_CARD_DATA_TO_DB = 0x10;
    private Handler mHandler = null;

    public void handleExtendData(final int businessType, final int dataType, final IncrementDataCallback callback) {
        if (ASMUtils.getInterface("cd8aff93e74f79438a73adc543ed26fb", 1) != null) {
            ASMUtils.getInterface("cd8aff93e74f79438a73adc543ed26fb", 1).accessFunc(1, new Object[]{businessType, dataType, callback}, this);
            return;
        }
        // Posting instead of calling directly makes the request run later on the main thread, even
        // when this method is already called there. Results reach the caller only through
        // callback.
        Handler updateExtendHandler = new Handler(Looper.getMainLooper());
        updateExtendHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3d0ee74e23e8da08daf40240b0f5345e", 1) != null) {
                    ASMUtils.getInterface("3d0ee74e23e8da08daf40240b0f5345e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                PayBusinessSOTPClient.INSTANCE.sendGeExtendDataSearch(businessType, dataType, callback);
            }
        });
    }

    private static class handler extends Handler {
        /**
         * A weak reference lets the manager be collected while messages are still queued. In that
         * case handleMessage does nothing.
         */
        private WeakReference<HandleIncrementDataManager> weakReference = null;

        public handler(HandleIncrementDataManager manager) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<HandleIncrementDataManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("3453e14c13e1751be2e3456692d9e25b", 1) != null) {
                ASMUtils.getInterface("3453e14c13e1751be2e3456692d9e25b", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }

            HandleIncrementDataManager manager = weakReference.get();
            if (manager == null) {
                return;
            }
            int what = msg.what;
            manager.mHandler.removeCallbacksAndMessages(null);
        }
    }


}
