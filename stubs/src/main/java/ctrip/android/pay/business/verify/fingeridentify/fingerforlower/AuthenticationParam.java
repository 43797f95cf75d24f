// Stand-in for the Tencent Soter SDK wrappers: what an authentication task is started with.
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

import android.content.Context;

public class AuthenticationParam {
    private Context context;
    private SoterFingerprintCanceller canceller;
    private SoterFingerprintStateCallback stateCallback;

    public Context getContext() {
        return context;
    }

    public SoterFingerprintCanceller getFingerprintCanceller() {
        return canceller;
    }

    public static class AuthenticationParamBuilder {
        private final AuthenticationParam param = new AuthenticationParam();

        public AuthenticationParamBuilder setContext(Context context) {
            param.context = context;
            return this;
        }

        public AuthenticationParamBuilder setFingerprintCanceller(SoterFingerprintCanceller canceller) {
            param.canceller = canceller;
            return this;
        }

        public AuthenticationParamBuilder setSoterFingerprintStateCallback(SoterFingerprintStateCallback callback) {
            param.stateCallback = callback;
            return this;
        }

        public AuthenticationParam build() {
            return param;
        }
    }
}
