// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

/** Settles once: resolve calls the resolve callback with the value, reject calls the reject callback with an error map. */
public class PromiseImpl implements Promise {
    private static final String DEFAULT_ERROR = "EUNSPECIFIED";

    private Callback mResolve;
    private Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
        }
        mResolve = null;
        mReject = null;
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable);
    }

    @Override
    public void reject(String message) {
        reject(null, message, null);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(null, null, throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject(code, message, throwable, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        if (mReject != null) {
            WritableNativeMap error = new WritableNativeMap();
            error.putString("code", code == null ? DEFAULT_ERROR : code);
            if (message != null) {
                error.putString("message", message);
            } else if (throwable != null) {
                error.putString("message", throwable.getMessage());
            }
            if (userInfo != null) {
                error.putMap("userInfo", userInfo);
            }
            mReject.invoke(error);
        }
        mResolve = null;
        mReject = null;
    }
}
