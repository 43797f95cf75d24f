/*
 * Reads a payment card tapped on the phone while one chosen activity is in front, and returns the
 * card number and expiry to a hybrid page's listener as JSON. startNFC binds the shared presenter
 * to that activity, registers it for activity lifecycle events and turns on NFC dispatch. The
 * lifecycle callbacks switch dispatch off and on as that activity pauses and resumes, and
 * stopListener ends the session when any other activity pauses or resumes. readCard connects to
 * the tag, parses it with EmvCardParser and sends {"result":0,...} on success or {"result":1} on
 * any failure. The presenter lives in a static field that stopListener clears, so the next
 * getInstants call creates a fresh one.
 */
package ctrip.android.pay.view.nfc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.view.nfc.util.NFCHelper;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.business.ubt.CtripActionLogUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCPresenter implements Application.ActivityLifecycleCallbacks {
    /**
     * startNFC and stopListener register and unregister the object held here for lifecycle events,
     * and stopListener resets the field to null.
     */
    private static NFCPresenter mNFCPresenter;
    private NFCHelper mNFCHelper;
    private H5BusinessJob.BusinessResultListener mListener;

    public static NFCPresenter getInstants(){
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 1) != null) {
            return (NFCPresenter) ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 1).accessFunc(1, new Object[0], null);
        }

        // After stopListener has cleared the field, this creates a new presenter with no helper
        // and no listener.
        if(mNFCPresenter == null){
            mNFCPresenter = new NFCPresenter();
        }
        return mNFCPresenter;
    }

    private NFCPresenter(){
    }

    public void setListener(H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 2) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }

        mListener = listener;
    }

    public void startNFC(Activity activity, H5BusinessJob.BusinessResultListener listener){
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 3) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 3).accessFunc(3, new Object[]{activity, listener}, this);
            return;
        }

        // The new listener replaces any earlier one, so only the latest caller receives card
        // results.
        mListener = listener;
        //避免切多个Activity的带来的重复注册
        activity.getApplication().unregisterActivityLifecycleCallbacks(mNFCPresenter);
        activity.getApplication().registerActivityLifecycleCallbacks(mNFCPresenter);
        // Each call makes a fresh helper tied to this activity; the lifecycle callbacks compare
        // against the helper's context to tell the NFC activity from others.
        mNFCHelper = new NFCHelper(activity);
        mNFCHelper.enableDispatch();
        CtripActionLogUtil.logTrace("pay_nfc_start", "");
    }

    public static void stopListener(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 4) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 4).accessFunc(4, new Object[]{activity}, null);
            return;
        }

        // Dispatch is turned off only when the helper belongs to the given activity; for any other
        // activity, only the lifecycle registration is dropped and the shared instance cleared.
        if(mNFCPresenter != null && mNFCPresenter.mNFCHelper != null && mNFCPresenter.mNFCHelper.getContext() != null && (mNFCPresenter.mNFCHelper.getContext() == activity)){
            mNFCPresenter.mNFCHelper.disableDispatch();
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(mNFCPresenter);
        mNFCPresenter = null;
    }

    private JSONObject resultCallBackError(){
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 5) != null) {
            return (JSONObject) ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 5).accessFunc(5, new Object[0], this);
        }

        JSONObject result = new JSONObject();
        try {
            // put declares JSONException, hence the catch; the object returned here is the error
            // result the page receives.
            result.put("result",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void resultCallBack(JSONObject jsonObject) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 6) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 6).accessFunc(6, new Object[]{jsonObject}, this);
            return;
        }

        // With no listener set, the result is discarded.
        if(mListener != null){
            H5Helper.callBackToH5(jsonObject, mListener);
        }
    }

    public void readCard(Intent intent) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 7) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 7).accessFunc(7, new Object[]{intent}, this);
            return;
        }

        JSONObject result = new JSONObject();
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // IsoDep.get returns null when the tag does not support ISO-DEP, and that is reported as
        // an error without attempting a read.
        IsoDep card = IsoDep.get(tag);
        if (card == null) {
            resultCallBack(resultCallBackError());
            return;
        }
        try {
            card.connect();
            IProvider provider = new Provider();
            ((Provider) provider).setTagCom(card);
            EmvCardParser parser = new EmvCardParser(provider);
            HashMap<String, String> cardFiled = parser.readEmvCard();
            // Both fields are required; an expiry of "2512" is sent as "12/25", with the last two
            // digits first.
            if(cardFiled != null && cardFiled.containsKey("cardNumber") && cardFiled.containsKey("expireDate")){
                result.put("cardNumber", cardFiled.get("cardNumber"));
                String date = cardFiled.get("expireDate");
                result.put("expireDate", date.substring(2) + "/" + date.substring(0,2));
                result.put("result",0);
            }else {
                result = resultCallBackError();
            }
            // Only whether each field was found is logged, as "has" or "has not", not the values
            // themselves.
            HashMap<String, String> map = new HashMap<>();
            map.put("cardNumber",cardFiled != null && cardFiled.containsKey("cardNumber") ? "has" : "has not");
            map.put("expireDate",cardFiled != null && cardFiled.containsKey("expireDate") ? "has" : "has not");
            CtripActionLogUtil.logTrace("pay_nfc_success", map);
        } catch (Exception e) {
            CtripActionLogUtil.logTrace("pay_nfc_fail", "");
            result = resultCallBackError();
            e.printStackTrace();
        } finally {
            // The tag is closed whether the read succeeded or not; a failure while closing is only
            // printed and does not change the result.
            try {
                card.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        resultCallBack(result);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 10) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 10).accessFunc(10, new Object[]{activity, savedInstanceState}, this);
            return;
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 11) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 11).accessFunc(11, new Object[]{activity}, this);
            return;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 8) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 8).accessFunc(8, new Object[]{activity}, this);
            return;
        }

        // Resuming the NFC activity turns dispatch back on; resuming any other activity ends the
        // session through stopListener.
        if(mNFCHelper != null && activity == mNFCHelper.getContext()){
            mNFCHelper.enableDispatch();
        }else {
            stopListener(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 9) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 9).accessFunc(9, new Object[]{activity}, this);
            return;
        }

        // Pausing the NFC activity turns dispatch off; pausing any other activity ends the session
        // through stopListener.
        if(mNFCHelper != null && activity == mNFCHelper.getContext()){
            mNFCHelper.disableDispatch();
        }else {
            stopListener(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 12) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 12).accessFunc(12, new Object[]{activity}, this);
            return;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 13) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 13).accessFunc(13, new Object[]{activity, outState}, this);
            return;
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 14) != null) {
            ASMUtils.getInterface("2e80909a51fd73be6fb0ed6f86ec4c7f", 14).accessFunc(14, new Object[]{activity}, this);
            return;
        }

    }
}
