package com.ctrip.ct.model.leoma.frame;

import android.os.Handler;
import android.os.Looper;

import com.ctrip.ct.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the Leoma data (the storage that earlier versions kept) before the start goes on: the
 * old storage is loaded once per process on a worker thread; every caller is called back on the
 * main thread when it is done, callers after that at once.
 */
public class LeomaCheckDM {

    public interface ValidateCallback {
        void onValidated();
    }

    private static volatile LeomaCheckDM instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ValidateCallback> waiting = new ArrayList<>();
    private boolean running;
    private boolean validated;

    public static LeomaCheckDM getInstance() {
        if (instance == null) {
            synchronized (LeomaCheckDM.class) {
                if (instance == null) {
                    instance = new LeomaCheckDM();
                }
            }
        }
        return instance;
    }

    public void startValidate(ValidateCallback callback) {
        synchronized (this) {
            if (!validated) {
                if (callback != null) {
                    waiting.add(callback);
                }
                if (!running) {
                    running = true;
                    new Thread(this::validate, "LeomaCheckDM").start();
                }
                return;
            }
        }
        if (callback != null) {
            mainHandler.post(callback::onValidated);
        }
    }

    private void validate() {
        // Loads the old Leoma storage off the main thread, so that the start's read of it
        // (LeomaStorageShift) finds it in memory.
        SharedPrefUtils.getLeomaSharedPreferences(LeomaStorageShift.COOKIE_STORAGE).getAll();
        List<ValidateCallback> done;
        synchronized (this) {
            validated = true;
            running = false;
            done = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (ValidateCallback callback : done) {
            mainHandler.post(callback::onValidated);
        }
    }
}
