package ctrip.crn.error;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableArray;

/** Receives the JS errors an instance reports (ExceptionsManager), with the JS stack frames. */
public interface CRNErrorReportListener {
    void reportFatalException(ReactInstanceManager reactInstanceManager, String errorMessage, ReadableArray stack, int id);

    void reportSoftException(ReactInstanceManager reactInstanceManager, String errorMessage, ReadableArray stack, int id);

    void updateExceptionMessage(ReactInstanceManager reactInstanceManager, String errorMessage, ReadableArray stack, int id);
}
