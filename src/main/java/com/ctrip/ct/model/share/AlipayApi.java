/*
 * Wraps the Alipay SDK behind one shared instance that keeps a Context and an IAPApi client built
 * from it with APPID. generate(context) builds the instance on first use. Later calls with a
 * non-null context replace its context and rebuild the client, while generate() returns the
 * instance as it is. isInstalled asks the client whether the Alipay app is present, and pay runs
 * PayTask inside a runnable and hands only the result status to the listener. Each method first
 * asks ASMUtils for a handler under this class's key and its own index; if one exists, the call is
 * forwarded there and the body is skipped.
 */
package com.ctrip.ct.model.share;

import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.protocol.OnPayFinishListener;
import com.miderel.patchdispatcher.ASMUtils;

public class AlipayApi {

    private static final String APPID = "YOUR_ALIPAY_APP_ID";

    private static AlipayApi instance;
    private Context mContext;

    public static AlipayApi generate(Context context){
        if(ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",1) != null){
            return (AlipayApi) ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",1).accessFunc(1,new Object[]{context},null);
        }
        if (instance == null) {
            instance = new AlipayApi(context);
        } else if (context != null) {

            // A null context keeps the old context and client, while a non-null one replaces the
            // context and rebuilds the client, so the client follows the latest non-null context
            // passed in.
            instance.mContext = context;
            instance.initSDK();
        }

        return instance;
    }

    public static AlipayApi generate(){
        if(ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",2) != null){
            return (AlipayApi) ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",2).accessFunc(2,new Object[0],null);
        }
        return generate(null);
    }

    private IAPApi mAlipayApi;

    private AlipayApi(Context context) {
        mContext = context;
        initSDK();
    }

    private void initSDK() {

        if(ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",3) != null){
            ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",3).accessFunc(3,new Object[0],this);
            return;
        }
        mAlipayApi = APAPIFactory.createZFBApi(mContext, APPID);
    }

    public boolean isInstalled() {

        if(ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",4) != null){
            return (boolean)ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",4).accessFunc(4,new Object[0],this);
        }

        return mAlipayApi.isZFBAppInstalled();
    }

    public void pay(String orderToken, OnPayFinishListener listener) {

        if(ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",5) != null){
            ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",5).accessFunc(5,new Object[]{orderToken,listener},this);
            return;
        }

        Runnable payRunnable = () -> {
            if(ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",6) != null){
                ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57",6).accessFunc(6,new Object[]{orderToken,listener},null);
                return;
            }

            // 构造PayTask 对象
            PayTask alipay = new PayTask(CorpEngine.currentActivity());
            //调用支付接口，获取支付结果
            String result = alipay.pay(orderToken, true);

            PayResult payResult = new PayResult(result);
            String payRes = payResult.getResultStatus();

            // PayTask.pay blocks until the payment ends, which is why it is called inside the
            // runnable. Only the status from PayResult reaches the listener, and a null listener
            // just drops it.
            if (listener != null) {
                listener.finishWithResult(payRes);
            }
        };

        ThreadUtils.runOnBackgroundThread(payRunnable);
    }
}
