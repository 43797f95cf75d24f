/*
 * Lists the IDs of the fingerprints enrolled on the device as strings. It does this by
 * reflectively calling FingerprintManager's hidden getEnrolledFingerprints method, then calling
 * getFingerId on each returned item. The first method handle is looked up once and cached in
 * mGetFpsMethod. Failures are logged with the device brand. The result is null when there is no
 * manager or when the list call fails, and otherwise a list that may be empty.
 */
package ctrip.android.pay.business.verify.fingeridentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndroidFingerprintResolver implements FingerprintResolver {
    protected Context context;
    /**
     * Stays null when the no-argument constructor is used, and getEnrolledIds then returns null.
     */
    protected FingerprintManager fingerprintManager;

    /**
     * Looked up on the first getEnrolledIds call and reused afterwards. If the lookup fails it
     * stays null, so the next call retries it.
     */
    private Method mGetFpsMethod;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public AndroidFingerprintResolver(Context context) {
        this.context = context;
        // getSystemService(Class) needs API 23, which is why this constructor is marked
        // RequiresApi M.
        fingerprintManager = this.context.getSystemService(FingerprintManager.class);
    }

    public AndroidFingerprintResolver() {

    }

    /**
     * 获取FingerId
     */
    @Override
    public List<String> getEnrolledIds() {
        // When ASMUtils.getInterface returns a handler for this key and index, the call is
        // forwarded to its accessFunc and none of the local code runs.
        if (ASMUtils.getInterface("be68c2e636e7ded7f6bb23195f9adf46", 1) != null) {
            return (List<String>) ASMUtils.getInterface("be68c2e636e7ded7f6bb23195f9adf46", 1).accessFunc(1, new Object[]{}, this);
        }
        if (fingerprintManager == null) {
            return null;
        }
        if (mGetFpsMethod == null) {
            try {
                //hide 需要反射
                mGetFpsMethod = fingerprintManager.getClass().getDeclaredMethod("getEnrolledFingerprints");
                mGetFpsMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                PayLogTraceUtil.INSTANCE.logTrace("o_pay_getEnrolledFingerprints_reflect_failure", Pair.create("brand", Build.BRAND));
                return null;
            }
        }

        // If invoke throws, rets stays null and the method returns null rather than an empty list.
        List<Object> rets = null;
        try {
            rets = (List<Object>) mGetFpsMethod.invoke(fingerprintManager);
        } catch (Exception e) {
            e.printStackTrace();
            PayLogTraceUtil.INSTANCE.logTrace("o_pay_getEnrolledFingerprints_invoke_failure", Pair.create("brand", Build.BRAND));
        }

        if (rets == null) {
            return null;
        }

        List<String> ret = new ArrayList<>();
        // Each item gets its own getFingerId lookup, and an item whose lookup or call throws is
        // logged and skipped. For example, with three enrolled fingerprints where one throws, the
        // result holds two IDs.
        for (Object fingerprint : rets) {
            try {
                //fingerId
                Method getMethod = fingerprint.getClass().getDeclaredMethod("getFingerId");
                Integer fingerId = (Integer) getMethod.invoke(fingerprint);
                if (fingerId != null) {
                    ret.add(fingerId.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                PayLogTraceUtil.INSTANCE.logTrace("o_pay_getFingerId_invoke_failure", Pair.create("brand", Build.BRAND));
            }
        }
        // The success code is logged only when at least one ID was collected; an empty list is
        // still returned.
        if (!CommonUtil.isListEmpty(ret))
            PayLogTraceUtil.INSTANCE.logCode("c_pay_get_local_fingerId_success");
        return ret;
    }
}
