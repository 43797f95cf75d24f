/*
 * Runs SOTP business requests and classifies service codes. excuteData is the entry point: it
 * calls execCommand and turns any Exception into a response carrying a state and an error code.
 * execCommand checks the request token for cancellation before and after the work. It sends
 * JSON-encoded requests to the server through Executors and routes the rest to a Bus target by the
 * two-digit prefix of the code from formatServiceCode. formatServiceCode maps raw codes through a
 * table it fills lazily in codeMap, and responseMap holds ResponseModel objects that are handed
 * out once each.
 */
package com.ctrip.ct.corpfoundation.sotp;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.bus.Bus;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ServerExceptionDefine;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.comm.Executors;
import ctrip.business.handle.ObjectSerializer;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

/**
 * SOTP相关处理
 */

public class SOTPBusinessHandler {
    //根据businessCode判断业务类型
    public enum BusinessTypeEnum {
        /**
         * getBusinessTypeOfBusinessCode produces only None and Common; the other constants are not
         * assigned there.
         */
        BusinessType_None,//没有分类
        BusinessType_Common,//通用
        BusinessType_Hotel,//酒店
        BusinessType_Flight,//飞机
        BusinessType_Payment,//支付
        BusinessType_Train,//火车
        BusinessType_Destination,//目的地
        BusinessType_Schedule,//安心行
    }


    // 临时放置返回Response对象
    private static HashMap<String, ResponseModel> responseMap = new HashMap<>();
    // 保存ServiceCode格式
    public static HashMap<String, String> codeMap = new HashMap<>();

    /**
     * A known code gets its prefixed form, e.g. 95000501 gives 80_95000501. Any other code comes
     * back unchanged, e.g. 12345678, and a null code finds no entry and comes back null.
     */
    public static String formatServiceCode(String serviceCode) {
        if (ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 1) != null) {
            return (String) ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 1).accessFunc(1, new Object[]{serviceCode}, null);
        }
        String serCode;
        // The table is filled only while codeMap is empty, under a lock on the map. Because
        // codeMap is public, any entry put there before the first call stops the built-in table
        // from being added.
        synchronized (codeMap) {
        if (codeMap.isEmpty()) {
            codeMap.put("90200401", "31_90200401");
            codeMap.put("30100101", "25_30100101");
            codeMap.put("95000000", "80_95000000");
            codeMap.put("95000501", "80_95000501");
            codeMap.put("95002001", "80_95002001");
            codeMap.put("95004301", "80_95004301");
            codeMap.put("95100304", "80_95100304");
            codeMap.put("95100307", "80_95100307");
            codeMap.put("90100001", "80_90100001");
            codeMap.put("95007701", "80_95007701");
            codeMap.put("30200101", "81_30200101");
            codeMap.put("95001201", "16_95001201");
            codeMap.put("95001301", "16_95001301");
            codeMap.put("95001401", "16_95001401");
            codeMap.put("95001701", "16_95001701");
            codeMap.put("95002101", "16_95002101");
            codeMap.put("95007101", "55_95007101");
            codeMap.put("95007301", "55_95007301");
            codeMap.put("95007401", "55_95007401");
            codeMap.put("95007404", "55_95007404");
            codeMap.put("95007405", "55_95007405");
            codeMap.put("95003201", "55_95003201");
            codeMap.put("95003301", "55_95003301");

            codeMap.put("95004501", "56_95004501");
            codeMap.put("95004601", "56_95004601");

            codeMap.put("90000201", "56_90000201");
            codeMap.put("90000301", "56_90000301");
            codeMap.put("90000401", "56_90000401");
            codeMap.put("90000501", "56_90000501");
            codeMap.put("90000601", "56_90000601");
            codeMap.put("90000701", "56_90000701");
            codeMap.put("90000801", "56_90000801");
        }
        // The lookup stays inside the lock, so it never reads the map while another thread is
        // filling it.
        serCode = codeMap.get(serviceCode);
        }
        return serCode != null ? serCode : serviceCode;
    }

    public static BusinessResponseEntity execCommand(BusinessRequestEntity requestEntity) {
        if (ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 2) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 2).accessFunc(2, new Object[]{requestEntity}, null);
        }
        BusinessResponseEntity responseEntity;
        String serviceCode = requestEntity.getRequestBean().getRealServiceCode();
        // A token that is already cancelled aborts with code 1, which excuteData turns into
        // response state 2.
        if (ThreadStateManager.isThreadStateCancel(requestEntity.getToken())) {
            throw (CtripException) new CtripException(1, "Thread of token:" + requestEntity.getToken() + " has canceled");
        }
        CommEncodingType ecodeType = requestEntity.getCommEncodingType();
        // PBJson, SotpJson and Json all go to the server with CtripBusinessBean as the bean class;
        // any other encoding is routed by service code.
        boolean isValidEcodeType = (ecodeType == CommEncodingType.PBJson) || (ecodeType == CommEncodingType.SotpJson) || (ecodeType == CommEncodingType.Json);
        if (isValidEcodeType) {
            responseEntity = sendServer(requestEntity, CtripBusinessBean.class);
        } else {
            // The first two characters of the formatted code pick the route. 95000501 becomes
            // 80_95000501 and goes to common, an unmapped 95999999 keeps prefix 95 and goes to
            // login, and 95001201 becomes 16_95001201 and falls to error 91002. A code shorter
            // than two characters, or one with a non-digit prefix, throws here.
            switch (Integer.parseInt(formatServiceCode(serviceCode).substring(0, 2))) {
                case 80:
                    responseEntity = (BusinessResponseEntity) Bus.callData((Context) null, "common/ExecCommand", requestEntity);
                    break;
                case 95:
                    responseEntity = (BusinessResponseEntity) Bus.callData((Context) null, "login/ExecCommand", requestEntity);
                    break;
                default:
                    responseEntity = BusinessResponseEntity.getInstance();
                    responseEntity.setResponseState("1");
                    responseEntity.setErrorCode(91002);
                    responseEntity.setErrorInfo(ServerExceptionDefine.getExceptionMsg(91002));
            }
        }

        String token = requestEntity.getToken();
        // Checked again after the work, so a cancellation that arrives while the request runs
        // discards the response and throws code 1 instead.
        if (ThreadStateManager.isThreadStateCancel(token)) {
            throw (CtripException) new CtripException(1, "Thread of token:" + token + " has canceled");
        }

        ThreadStateManager.setThreadState(token, ThreadStateEnum.finish);
        // In the product environment the response returns at once; elsewhere the request bean and
        // the response are first passed to ObjectSerializer.serialize.
        if (Env.isProductEnv()) {
            return responseEntity;
        }

        ObjectSerializer.serialize(requestEntity.getRequestBean(), responseEntity);
        return responseEntity;
    }

    /**
     * Calls refreshClientIDIfNeed before every doService, in that order.
     */
    public static BusinessResponseEntity sendServer(BusinessRequestEntity requestEntity, Class<?> bean) {
        if (ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 3) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 3).accessFunc(3, new Object[]{requestEntity, bean}, null);
        }
        // refresh ClientID
        Executors.refreshClientIDIfNeed();
        return Executors.doService(requestEntity, bean);
    }

    public static BusinessTypeEnum getBusinessTypeOfBusinessCode(String businessCode) {
        if (ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 4) != null) {
            return (BusinessTypeEnum) ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 4).accessFunc(4, new Object[]{businessCode}, null);
        }
        // Defaults to None, and prefixes 80, 95 and 90 of the formatted code give Common. Mapping
        // runs first, so 90100001 becomes 80_90100001 and is Common, while 90200401 becomes
        // 31_90200401 and is None.
        BusinessTypeEnum businessType = BusinessTypeEnum.BusinessType_None;
        String businessCodeStr = formatServiceCode(businessCode);
        int serviceType = Integer.parseInt(businessCodeStr.substring(0, 2));
        switch (serviceType) {
            case 80:
                businessType = BusinessTypeEnum.BusinessType_Common;
                break;

            case 95://通用
                businessType = BusinessTypeEnum.BusinessType_Common;
                break;

            case 90:
                businessType = BusinessTypeEnum.BusinessType_Common;
                break;
        }

        return businessType;
    }

    /**
     * A CtripException with code 1 clears the token's thread state and returns state 2. Any other
     * CtripException or Exception returns state 1 with error 90004 and its message. Throwables
     * that are not Exceptions are not caught.
     */
    public static BusinessResponseEntity excuteData(BusinessRequestEntity requestEntity) {
        if (ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 5) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 5).accessFunc(5, new Object[]{requestEntity}, null);
        }
        BusinessResponseEntity response;
        try {

            response = execCommand(requestEntity);
        } catch (CtripException e) {
            LogUtil.d("CtripException", e);
            response = BusinessResponseEntity.getInstance();
            if (e.getExceptionCode() == 1) {
                ThreadStateManager.removeThreadState(requestEntity.getToken());
                response.setResponseState("2");
            } else {
                response.setResponseState("1");
                response.setErrorCode(90004);
                response.setErrorInfo(ServerExceptionDefine.getExceptionMsg(90004));
            }

        } catch (Exception e2) {
            LogUtil.d("Exception", e2);
            response = BusinessResponseEntity.getInstance();
            response.setResponseState("1");
            response.setErrorCode(90004);
            response.setErrorInfo(ServerExceptionDefine.getExceptionMsg(90004));
        }

        return response;
    }

    /**
     * Each stored model can be read once, because it is removed as it is returned; a second call
     * with the same name, or an unknown name, yields null.
     */
    public static ResponseModel getResponseModel(String name) {
        if (ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 6) != null) {
            return (ResponseModel) ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 6).accessFunc(6, new Object[]{name}, null);
        }
        ResponseModel res =  responseMap.get(name);
        responseMap.remove(name);
        return res;
    }

    /**
     * A later put with the same name replaces the earlier model, even if that model was never
     * read.
     */
    public static void putResponseModel(String name, ResponseModel model) {
        if (ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 7) != null) {
            ASMUtils.getInterface("26d09c4060b446a9c3e7d959625eba9d", 7).accessFunc(7, new Object[]{name, model}, null);
            return;
        }
        responseMap.put(name, model);
    }
}
