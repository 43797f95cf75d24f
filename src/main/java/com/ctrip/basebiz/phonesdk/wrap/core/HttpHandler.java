/*
 * Fetches the SBC server entries for a SIP id and domain by posting both to an HTTP endpoint and
 * turning the JSON reply into SBCServerInfo objects. Each entry carries an SdkTimeConfig built
 * from its configInfo block. getSBCServerInfo picks the endpoint by client environment, sends the
 * request synchronously and reports the outcome through LogTraceUtils.logGetSBCServer, using the
 * start time and the caller's traceInfo. maskPasswords hides password values before the reply body
 * or parsed array reaches a log.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phonesdk.wrap.http.HttpRequest;
import com.ctrip.basebiz.phonesdk.wrap.http.HttpResponse;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.SdkTimeConfig;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHandler {
    private final static String SBC_SERVER_INFO_URL = "https://m.phoneservice.example/restapi/soa2/14183/bjjson/getSbcServerInfo";
    /**
     * Chosen over SBC_SERVER_INFO_URL only when CommonUtils reports the DEBUG client environment.
     */
    private final static String SBC_SERVER_TEST_INFO_URL = "http://203.0.113.10:8080/SoftpbxVoipCloud/bjjson/getSbcServerInfo";

    private final static String PERMISSION_VALIDATE_SERVER_URL = "http://203.0.113.10:8080/SoftpbxVoipCloud/bjjson/getAppIdSecretKey" ;

    /**
     * Blocks the calling thread until the POST finishes. Returns null on a non-200 status, on a
     * ResponseStatus Ack other than "Success", or on a JSON parse failure. Otherwise it returns
     * one entry per sbcServerInfos element, so an empty array gives an empty list.
     */
    public static List<SBCServerInfo> getSBCServerInfo(String sipId, String domain,String traceInfo) {
        // When ASMUtils.getInterface yields a handler for this method's key, the call goes to that
        // handler's accessFunc with the same arguments and the body below is skipped.
        if (ASMUtils.getInterface("2f58cf1934b2c79d55a8426c5a3b0830", 1) != null) {
            return (List)ASMUtils.getInterface("2f58cf1934b2c79d55a8426c5a3b0830", 1).accessFunc(1, new Object[]{sipId, domain,traceInfo}, (Object)null);
        } else {
            Map<String, Object> map = new HashMap();
            map.put("domain", domain);
            map.put("sipid", sipId);
            long start = LogTraceUtils.getCurrentTime();
            String errorMessage = "";
            String ack = "Failure";

            String url = SBC_SERVER_INFO_URL;
            if(CommonUtils.getClientEnvironment() == ClientEnvironment.DEBUG) {
                url = SBC_SERVER_TEST_INFO_URL;
            }
            HttpResponse response = HttpRequest.getInstance().doPostSync(url, map);
            // Any status other than 200 ends with null. The trace records the exception message if
            // the request threw, otherwise the numeric status, e.g. "503".
            if(response.getStatus() != 200) {
                Exception exception = response.getException();

                LogTraceUtils.logGetSBCServer(start,"Failure",
                        exception == null ? String.valueOf(response.getStatus()) : exception.getMessage(),traceInfo);

                return null;
            }

            String retData = response.getResultBody();

            LogWriter.i("result body = " + maskPasswords(retData));

            try {
                JSONObject retObject = new JSONObject(retData);
                JSONObject responseObject = retObject.getJSONObject("ResponseStatus");

                if(responseObject != null) {
                    errorMessage = responseObject.toString();

                    ack = responseObject.optString("Ack");
                    // Only an exact, case-sensitive "Success" leads to parsing. Any other Ack,
                    // including a missing one that optString reads as empty, falls through to the
                    // trace at the end and returns null.
                    if("Success".equals(responseObject.optString("Ack"))) {
                        List<SBCServerInfo> options = new ArrayList<SBCServerInfo>();
                        JSONArray options_json = retObject.getJSONArray("sbcServerInfos");
                        // On success the trace message becomes the server array with passwords
                        // masked, so credentials in the reply are not logged in clear.
                        errorMessage = maskPasswords(options_json.toString());
                        if(options_json != null) {
                            for(int i = 0; i < options_json.length(); i++) {
                                SBCServerInfo serverInfo = new SBCServerInfo();
                                JSONObject itemObject = options_json.getJSONObject(i);
                                SdkTimeConfig configInfo = new SdkTimeConfig();
                                // configInfo is parsed in its own try. A missing or malformed
                                // block leaves this entry's SdkTimeConfig with whatever was set
                                // before the failure. The entry is still built and added, and each
                                // affected entry adds its own trace.
                                try {
                                    JSONObject configObject = itemObject.getJSONObject("configInfo");
                                    // optLong yields 0 for an absent or non-numeric key, so
                                    // missing values fail the > 0 checks below and SdkTimeConfig
                                    // keeps its own values. The int casts keep only the low 32
                                    // bits of larger values.
                                    int registerInterval = (int) configObject.optLong("registerInterval");
                                    int registerExpire = (int) configObject.optLong("registerExpire");
                                    int tcpKeepAliveInterval = (int) configObject.optLong("tcpKeepAliveInterval");

                                    // With isOpen true, a positive tcpKeepAliveInterval replaces
                                    // the default and zero or less leaves it alone. With isOpen
                                    // false or absent, the interval is forced to 0.
                                    if (configObject.optBoolean("isOpen")) {
                                        if (tcpKeepAliveInterval > 0) {
                                            configInfo.setTcpKeepAliveInterval(tcpKeepAliveInterval);
                                        }
                                    }else{
                                        configInfo.setTcpKeepAliveInterval(0);  //关闭
                                    }
                                    // The JSON registerInterval is stored through
                                    // setRegisterExpire, and registerExpire through
                                    // setRegisterSignalTimeout. For example, registerInterval 60
                                    // with registerExpire 0 gives setRegisterExpire(60) and leaves
                                    // the signal timeout untouched.
                                    if(registerInterval > 0){
                                        configInfo.setRegisterExpire(registerInterval);
                                    }

                                    if (registerExpire > 0) {
                                        configInfo.setRegisterSignalTimeout(registerExpire);
                                    }
                                } catch(Exception ex) {
                                    errorMessage = ex.getMessage();
                                    LogWriter.i("parse json data configInfo error; message = " + errorMessage);

                                    LogTraceUtils.logGetSBCServer(start,ack,errorMessage,traceInfo);
                                }

                                serverInfo.setPublicIp(itemObject.optString("sbcServerPublicIP"));
                                serverInfo.setInnerIp(itemObject.optString("sbcServerInnerIP"));
                                serverInfo.setMip(itemObject.optString("sMIP"));
                                serverInfo.setDomain(itemObject.optString("domain"));
                                serverInfo.setSipId(itemObject.optString("sipID"));
                                serverInfo.setuId(itemObject.optString("uID"));
                                serverInfo.setPassword(itemObject.optString("password"));
                                serverInfo.setType(itemObject.optString("type"));
                                serverInfo.setRegisterCount(itemObject.optInt("registerCount"));
                                serverInfo.setCountry(itemObject.optString("country"));
                                serverInfo.setContinent(itemObject.optString("continent"));
                                serverInfo.setDelaytime(itemObject.optLong("delaytime"));
                                serverInfo.setLasttime(itemObject.optString("datachange_Lasttime"));
                                serverInfo.setSdkTimeConfig(configInfo);
                                options.add(serverInfo);
                            }

                            LogTraceUtils.logGetSBCServer(start,ack,errorMessage,traceInfo);
                            return options;
                        }
                    }
                }

                LogTraceUtils.logGetSBCServer(start,ack,errorMessage,traceInfo);
            } catch (JSONException e) {
                errorMessage = e.getMessage();
                LogWriter.i("parse json data error; message = " + errorMessage);

                LogTraceUtils.logGetSBCServer(start,ack,errorMessage,traceInfo);
            }

            return null;
        }
    }

    /**
     * Replaces the value of every "password" string member with *** and keeps the key. The
     * backslash-pair branch consumes escaped characters, so an escaped quote does not end the
     * match early: "password":"a\"b" becomes "password":"***". Null passes through as null.
     */
    private static String maskPasswords(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("(\"password\"\\s*:\\s*\")(?:[^\"\\\\]|\\\\.)*\"", "$1***\"");
    }

}
