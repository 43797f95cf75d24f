/*
 * Reports a trace event when the device model or manufacturer differs from the values saved on an
 * earlier run, or when the saved flow values repeat. check calls allPolicy, which runs modelCheck,
 * then manufacturerCheck, then actionFlowCheck, and stops at the first non-empty reason.
 * pvFlowCheck runs only after actionFlowCheck has found a reason. All state lives in the
 * "ubt_settings" preferences through ConfigService's static helpers, so results depend on what
 * earlier runs and other code stored there. Each method first asks ASMUtils.getInterface with its
 * own index, and if that returns non-null, the call is handed to accessFunc and the local body is
 * skipped.
 */
package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class WormsCheck {
    /**
     * Created eagerly when the class loads, and the private constructor keeps this as the only
     * local instance.
     */
    private static WormsCheck INSTANCE = new WormsCheck();
    private static final String LOG_TAG = "UBTMobileAgent-WormsCheck";

    private WormsCheck(){}

    private static final String MODEL_KEY = "info_model";
    private static final String MANUFACTURER_KEY = "info_manuf";

    public static WormsCheck getInstance(){
        if(ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",1)!=null){
            return (WormsCheck) ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",1).accessFunc(1,new Object[0],null);
        }
        return INSTANCE;
    }

    public void check(Context applicationContext) {
            if(ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",2)!=null){
                ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",2).accessFunc(2,new Object[]{applicationContext},this);
                return;
            }
        // A non-empty map always carries "reason" and, only for the action-flow case, may also
        // carry "pvflow".
        Map<String, String> all = allPolicy(applicationContext);
        if(!all.isEmpty()){
            UBTMobileAgent agent = UBTMobileAgent.getInstance();
            agent.trace("$app.worm.detect", all);
        }
        // Runs even when nothing was found, in which case all.get("reason") is null and the log
        // reads "reason is:null".
        LogCatUtil.d(LOG_TAG,"reason is:"+all.get("reason"));
    }



    /**
     * The first check that returns a reason ends the chain. For example, a model change returns
     * before manufacturerCheck runs, so the stored manufacturer is not refreshed on that call.
     */
    private Map<String,String> allPolicy(Context applicationContext) {
        if(ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",3)!=null){
            return (Map<String,String>)ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",3).accessFunc(3,new Object[]{applicationContext},this);
        }
        Map<String,String> map = new HashMap<>();

        String modelReason = modelCheck(applicationContext);
        if(!TextUtils.isEmpty(modelReason)){
            map.put("reason",modelReason);
            return map;
        }

        String manufacturerReason = manufacturerCheck(applicationContext);
        if(!TextUtils.isEmpty(manufacturerReason)){
            map.put("reason",manufacturerReason);
            return map;
        }

        // The pv-flow result is only attached as extra detail to an action-flow hit and never
        // produces a report on its own.
        String flow = actionFlowCheck(applicationContext);
        if(!TextUtils.isEmpty(flow)){
            map.put("reason",flow);
            String pvReason = pvFlowCheck(applicationContext);
            if(!TextUtils.isEmpty(pvReason)){
                map.put("pvflow", pvReason);
            }
            return map;
        }
        return map;
    }

    private String modelCheck(Context context) {
        if(ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",4)!=null){
            return (String)ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",4).accessFunc(4,new Object[]{context},this);
        }
        // getSettings returns "" for a missing key, so the first run only stores the current model
        // and reports nothing.
        String currModel = ConfigService.getSettings(context, MODEL_KEY, "");
        String model = Build.MODEL;
        String reason = "";

        if(!TextUtils.isEmpty(currModel)){
            // The comparison ignores case, so "pixel" and "Pixel" count as the same model. For
            // stored "A" and current "B", the reason is "model change:A-B" and "B" is saved, so
            // the next run is quiet.
            if(!currModel.equalsIgnoreCase(model)){
                reason = "model change:"+currModel+"-"+model;
                ConfigService.updateSettings(context,MODEL_KEY,model);
            }
        }else{
            ConfigService.updateSettings(context,MODEL_KEY,model);
        }


        return reason;
    }

    private String manufacturerCheck(Context context) {
        if(ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",5)!=null){
            return (String)ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",5).accessFunc(5,new Object[]{context},this);
        }
        String currManf = ConfigService.getSettings(context, MANUFACTURER_KEY, "");
        String manufacturer = Build.MANUFACTURER;
        String reason = "";
        // Mirrors modelCheck: on first run it only stores the value, and on a case-insensitive
        // mismatch it reports "old-new" and saves the new value.
        if(!TextUtils.isEmpty(currManf)){
            if(!currManf.equalsIgnoreCase(manufacturer)){
                reason = "manufacuturer change:"+currManf+"-"+manufacturer;
                ConfigService.updateSettings(context,MANUFACTURER_KEY,manufacturer);
            }
        }else{
            ConfigService.updateSettings(context,MANUFACTURER_KEY,manufacturer);
        }

        return reason;
    }

    private String pvFlowCheck(Context context){
        if(ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",6)!=null){
            return (String)ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",6).accessFunc(6,new Object[]{context},this);
        }
            String reason = "";
            UBTInitiator ubtInit = UBTInitiator.getInstance();
            // When UBTInitiator reports its crash flag, the pv-flow check is skipped and returns
            // "".
            if(ubtInit.getCrashFlag()) return reason;
            String result1 = ConfigService.getSettings(context, "pvflow0", "");
            if(TextUtils.isEmpty(result1)) return reason;
            String result2 = ConfigService.getSettings(context, "pvflow1", "");
            // A reason needs pvflow0, pvflow1 and pvflow2 to be equal. Because pvflow0 was already
            // checked as non-empty, equality also rules out empty later slots. "X","X","X" gives
            // "pv flow change:X", while "X","X","Y" gives "".
            if(result1.equals(result2)){
                String result3 = ConfigService.getSettings(context, "pvflow2", "");
                if(result2.equals(result3)){
                    reason = "pv flow change:"+result2;
                    return reason;
                }
            }
            return reason;
    }

    private String actionFlowCheck(Context context) {
        if(ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",7)!=null){
            return (String)ASMUtils.getInterface("5e645aef036c65258b9fac8c38557f25",7).accessFunc(7,new Object[]{context},this);
        }
        String reason = "";
        UBTInitiator ubtInit = UBTInitiator.getInstance();
        // Same rule as pvFlowCheck over actionFlow0..2: all three slots must hold the same
        // non-empty value, and the check is skipped when the crash flag is set.
        if(ubtInit.getCrashFlag()) return reason;
        String result1 = ConfigService.getSettings(context, "actionFlow0", "");
        if(TextUtils.isEmpty(result1)) return reason;
        String result2 = ConfigService.getSettings(context, "actionFlow1", "");
        if(result1.equals(result2)){
            String result3 = ConfigService.getSettings(context, "actionFlow2", "");
            if(result2.equals(result3)){
                reason = "action flow change:"+result2;
                return reason;
            }
        }
        return reason;
    }
}
