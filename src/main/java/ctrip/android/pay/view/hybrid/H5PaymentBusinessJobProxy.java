/*
 * Builds a payment job by reflection for one H5 fragment and runs it with the given data and
 * listener; the fragment passed to the constructor is used for every doJob call on this instance.
 */
package ctrip.android.pay.view.hybrid;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.hybrid.job.AbstractJob;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

public class H5PaymentBusinessJobProxy {
    private H5Fragment h5Fragment;

    public H5PaymentBusinessJobProxy(H5Fragment h5Fragment) {
        this.h5Fragment = h5Fragment;
    }

    public void doJob(Class<? extends AbstractJob> abstractJobClass,
                      JSONObject businessData, H5BusinessJob.BusinessResultListener businessResultListener){
        if (ASMUtils.getInterface("2804ad12db492b6a3a120a44578e9f17", 1) != null) {
            ASMUtils.getInterface("2804ad12db492b6a3a120a44578e9f17", 1).accessFunc(1, new Object[]{abstractJobClass, businessData, businessResultListener}, this);
            return;
        }

        try{
            // The job class must declare a constructor taking exactly one H5Fragment. If the
            // lookup, the construction or doJob throws any Exception, the stack trace is printed
            // and this method makes no call to the listener itself.
            AbstractJob abstractJob = (AbstractJob) abstractJobClass.getDeclaredConstructor(H5Fragment.class).newInstance(h5Fragment);
            abstractJob.doJob(businessData, businessResultListener);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
