/*
 * Sends app HTTP requests through the SOTP TCP channel instead of plain HTTP, then turns the
 * gateway's reply back into an HTTP status, headers, cookies and body. The request is packed into
 * a bean: V1 beans carry the whole request, body included, as one JSON text, while V2
 * protocol-buffer beans carry JSON metadata plus raw body bytes. The async path runs from
 * sendCTHTTPRequestBySOTP to sendAppHttpRequestForSOA and buildRequestDetail, and SOTPClient's
 * callback goes to wrapCallback, which records optional metrics and calls a
 * NetworkRequestCallbackListener. The sync variants block on Executors.doService and return an
 * HTTPToTcpResult. Routing checks combine the "MobileHttpToTcpSW" mobile config, a local
 * SharedPreferences switch and host/path white and black lists; each of the 23 outer-class methods
 * first defers to an ASMUtils replacement when one exists.
 */
package ctrip.android.network.tcphttp;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.android.httpv2.CTHTTPOverTcpException;
import ctrip.android.httpv2.InnerHttpCallback;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Has no instance state: getInstance hands out a lazily created singleton, but every working
 * method is static and reads shared static lists and the cached preferences.
 */
public class CtripAppHttpSotpManager {
   private static final String TAG = "CtripAppHttpSotpManager";
   private static volatile CtripAppHttpSotpManager instance = null;
   /**
    * Cached preferences handle, filled on first use by getHttpOverTcpSP while it holds the class
    * lock.
    */
   static SharedPreferences httpOverTcpPrefs;
   public static final String REQUEST_BODY = "body";
   public static final String RESPONSE_STATUS = "Status";
   public static final String RESPONSE_CODE_SUCCESS = "200";
   /**
    * Body size limit in bytes (16 KiB) used by checkSizeHTTPtoSOTP: a body of exactly 16384 bytes
    * passes and one of 16385 is rejected.
    */
   public static final long TCP_HTTP_MAX_BODY_SIZE = 16384L;
   private static final String REQUEST_URL = "url";
   private static final String REQUEST_METHOD = "method";
   private static final String REQUEST_COOKIES = "cookies";
   private static final String REQUEST_HEADERS = "headers";
   private static final String HEAD_USER_ANGENT = "User-Agent";
   private static final String HEAD_ACCEPT = "Accept";
   private static final String HEAD_CONTENT_TYPE = "Content-Type";
   private static final String HEAD_ACCEPT_JSON = "application/json";
   private static final String HEAD_CONTENT_TYPE_UTF8 = "application/json;charset=utf-8";
   private static final String METHOD_GET = "GET";
   private static final String METHOD_POST = "POST";
   public static final String RESPONSE_SEQUENCEID = "sequenceId";
   public static final String RESPONSE_RESPONSE_HEADER = "response_header";
   public static final String RESPONSE_RESULT_STATUS = "status";
   private static final String LOG_LOG_FROM = "log_from";
   private static final String LOG_ERROR_CODE = "error_code";
   private static final String LOG_ERROR_CODE_EX = "-30001";
   private static List<String> httpToTcpDefaultWhiteList = Arrays.asList("m.travel.example/restapi", "m.travel.example/framework", "sec-m.travel.example/restapi", "svc.intl.example/restapi", "gateway.m.fws.qa.internal.example/restapi", "gateway.m.uat.qa.internal.example/restapi", "gateway.uat.testing.example/restapi", "m.uat.testing.example/restapi", "svc.uat.qa.intl-internal.example/restapi", "gateway.fat.testing.example/restapi", "m.fat.testing.example/restapi", "svc.fws.qa.intl-internal.example/restapi");
   /**
    * Last-resort whitelist returned by getHttpToTcpWhiteList when the computed list ends up empty,
    * for example when the config parses but has no non-empty "EnableHostPath" entries.
    */
   private static List<String> localWhiteList = Arrays.asList("m.travel.example/restapi", "m.travel.example/framework", "sec-m.travel.example/restapi", "svc.intl.example/restapi", "gateway.m.fws.qa.internal.example/restapi", "gateway.m.uat.qa.internal.example/restapi");

   /**
    * Takes the class lock on every call and creates the instance at most once; volatile makes the
    * assigned reference visible to other threads reading the field.
    */
   public static CtripAppHttpSotpManager getInstance() {
      // When ASMUtils returns a replacement for this key and index, the call goes to its
      // accessFunc and the local body is skipped. Every method below, and both anonymous
      // callbacks, open with the same check under their own index.
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 1) != null) {
         return (CtripAppHttpSotpManager)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 1).accessFunc(1, new Object[0], null);
      } else {
         synchronized(CtripAppHttpSotpManager.class) {
            if (instance == null) {
               instance = new CtripAppHttpSotpManager();
            }
         }

         return instance;
      }
   }

   /**
    * Passes the tag straight to SOTPClient.cancelTask. sendAppHttpRequestForSOA sets this same
    * string as the entity token when it is non-empty, so that request tag is the value to pass
    * here.
    */
   public static void cancelRequest(String requestTag) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 2) != null) {
         ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 2).accessFunc(2, new Object[]{requestTag}, null);
      } else {
         SOTPClient.getInstance().cancelTask(requestTag);
      }
   }

   /**
    * Asynchronous send: it normalises the request, packs it into a V1 or V2 bean according to
    * protocolBuffer, and queues it on SOTPClient. It returns whatever sendSOTPRequest returns. The
    * listener is later driven by wrapCallback from the SOTP callback, not on the main thread.
    */
   public static String sendAppHttpRequestForSOA(String url, String method, JSONObject headers, byte[] body, String sequenceId, String requestTag, long timeout, String fromCode, boolean needMetrics, boolean isPreLoad, CacheConfig cacheConfig, boolean protocolBuffer, NetworkRequestCallbackListener listener) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 3) != null) {
         return (String)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 3).accessFunc(3, new Object[]{url, method, headers, body, sequenceId, requestTag, new Long(timeout), fromCode, new Byte(needMetrics ? (byte)1 : (byte)0), new Byte(isPreLoad ? (byte)1 : (byte)0), cacheConfig, new Byte(protocolBuffer ? (byte)1 : (byte)0), listener}, null);
      } else {
         // Taken before any packing so that the metric durations recorded in wrapCallback cover
         // the whole round trip.
         long startTime = System.currentTimeMillis();
         // Also adds default headers to the caller's headers object in place and extracts the SOA
         // service code and operation from the URL.
         AppHTTPReqestDetail requestDetail = buildRequestDetail(url, method, headers, sequenceId, fromCode, cacheConfig);
         Object requestBean;
         // V2 keeps the body as raw bytes beside a separate metadata JSON, so binary or non-UTF-8
         // bodies are never decoded to text on this branch.
         if (protocolBuffer) {
            CtripAppHttpRequestV2 crispAppHttpRequestV2 = new CtripAppHttpRequestV2();
            requestBean = crispAppHttpRequestV2;
            JSONObject metaData = new JSONObject();
            String u = url.trim();
            metaData.put("method", method.toUpperCase());
            metaData.put("cookies", CookieManager.getInstance().getCookie(u));
            metaData.put("url", u);
            // Headers go in as a serialized JSON string, not a nested object, and include the
            // defaults added by buildRequestDetail.
            metaData.put("headers", requestDetail.headers.toString());
            // A null body is sent as a zero-length byte array.
            byte[] bodyData = body == null ? new byte[0] : body;
            crispAppHttpRequestV2.metaData = metaData.toJSONString();
            crispAppHttpRequestV2.bodyData = ByteString.of(bodyData);
         } else {
            CtripAppHttpRequest crispAppHttpRequest = new CtripAppHttpRequest();
            requestBean = crispAppHttpRequest;
            String bodyData = "";

            JSONObject hJson;
            // With a null body the String constructor throws, the exception is caught and logged,
            // and bodyData stays "", so the request goes out with an empty body.
            try {
               bodyData = new String(body, "UTF-8");
            } catch (Exception e) {
               LogUtil.e("Error when parse sendAppHttpRequestForSOA bodyString", e);
            }

            hJson = new JSONObject();
            hJson.put("headers", requestDetail.headers.toString());
            hJson.put("cookies", CookieManager.getInstance().getCookie(requestDetail.url));
            hJson.put("url", requestDetail.url);
            hJson.put("method", method.toUpperCase());
            hJson.put("body", bodyData);
            crispAppHttpRequest.body = hJson.toString();
            // cookies are left out of the log
            JSONObject logJson = new JSONObject(new HashMap<String, Object>(hJson));
            logJson.remove("cookies");
            LogUtil.d("CtripAppHttpSotpManager", "请求报文：" + logJson.toString());
         }

         BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
         // Only a non-empty tag replaces the entity token. With an empty tag cancelRequest has no
         // caller-known token to cancel by.
         if (!TextUtils.isEmpty(requestTag)) {
            entity.setToken(requestTag);
         }

         // Both stay null when the URL is not a soa2 path, because buildRequestDetail only assigns
         // them when parseSOACode returns a pair.
         entity.setHttpOperation(requestDetail.operation);
         entity.setHttpServiceCode(requestDetail.serviceCode);
         entity.setRequestBean((CtripBusinessBean)requestBean);
         entity.setShortConn(true);
         entity.setProtocolBuffer(protocolBuffer);
         entity.setLogExtInfo(requestDetail.extInfo);
         entity.setSupportExtention(true);
         entity.isPreLoad = isPreLoad;
         // Must match the request bean type: wrapCallback casts the response bean using the same
         // protocolBuffer flag, and a mismatch ends in its exception branch.
         entity.setResponseClass(protocolBuffer ? CtripAppHttpResponseV2.class : CtripAppHttpResponse.class);
         entity.setTimeoutInterval((int)timeout);
         entity.setCacheConfig(cacheConfig);
         // The SOTP callback, and therefore the listener, runs off the main thread, so listeners
         // that touch UI must switch threads themselves.
         entity.setCallbackToMainThread(false);
         // The preload flag can come from the argument or from the cache config; the config can
         // only switch it on, never off.
         if (cacheConfig != null && cacheConfig.isPreLoad) {
            entity.isPreLoad = true;
         }

         // The anonymous callback captures requestDetail, startTime, needMetrics, protocolBuffer
         // and listener, so wrapCallback gets the same per-request data that built the bean.
         return SOTPClient.getInstance().sendSOTPRequest(entity, new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {
               if (ASMUtils.getInterface("faa0bae6f056c22a10c2547d39412ac1", 1) != null) {
                  ASMUtils.getInterface("faa0bae6f056c22a10c2547d39412ac1", 1).accessFunc(1, new Object[]{responseEntity, error}, this);
               } else {
                  CtripAppHttpSotpManager.wrapCallback(requestDetail, responseEntity, error, startTime, needMetrics, protocolBuffer, listener);
               }
            }
         });
      }
   }

   /**
    * Normalises one request into an AppHTTPReqestDetail that travels to wrapCallback. A null URL
    * becomes "" and null headers become a new object. Headers passed in are changed in place,
    * because defaults are put into the caller's object.
    */
   static AppHTTPReqestDetail buildRequestDetail(String url, String method, JSONObject headers, String sequenceId, String fromCode, CacheConfig cacheConfig) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 4) != null) {
         return (AppHTTPReqestDetail)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 4).accessFunc(4, new Object[]{url, method, headers, sequenceId, fromCode, cacheConfig}, null);
      } else {
         AppHTTPReqestDetail detail = new AppHTTPReqestDetail();
         if (url == null) {
            url = "";
         }

         if (headers == null) {
            headers = new JSONObject();
         }

         detail.headers = headers;
         // Only a case-insensitive "get" gives GET; every other method, for example "PUT" or
         // "DELETE", is sent as POST.
         detail.method = StringUtil.equalsIgnoreCase(method, "get") ? "GET" : "POST";
         // Defaults are added only when the exact key is absent; fastjson key lookup is
         // case-sensitive, so a caller's lowercase "content-type" does not stop the default
         // "Content-Type" from being added.
         if (!headers.containsKey("User-Agent")) {
            headers.put("User-Agent", AppInfoConfig.getAppUserAgent());
         }

         if (!headers.containsKey("Accept")) {
            headers.put("Accept", "application/json");
         }

         if (!headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/json;charset=utf-8");
         }

         detail.url = url.trim();
         Pair<String, String> soaCode = parseSOACode(detail.url);
         HashMap soaCodeMap = new HashMap();
         if (soaCode != null) {
            soaCodeMap.put("serviceCode", soaCode.first);
            soaCodeMap.put("operation", soaCode.second);
            detail.serviceCode = (String)soaCode.first;
            detail.operation = (String)soaCode.second;
         } else {
            soaCodeMap.put("serviceCode", "");
            soaCodeMap.put("operation", "");
         }

         detail.extInfo = soaCodeMap;
         detail.fromCode = fromCode;
         detail.sequenceId = sequenceId;
         detail.cacheConfig = cacheConfig;
         return detail;
      }
   }

   /**
    * Turns the SOTP outcome into exactly one listener call. A transport error yields success=false
    * with the numeric error code. A reply whose Status header is "200" yields success. Any other
    * status yields failure with headers and body. An exception while unpacking yields "-30001".
    * When needMetrics is true, each outcome is also logged as an HTTP metric.
    */
   static void wrapCallback(AppHTTPReqestDetail detail, BusinessResponseEntity responseEntity, SOTPClient.SOTPError error, long startTime, boolean needMetrics, boolean protocolBuffer, NetworkRequestCallbackListener listener) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 5) != null) {
         ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 5).accessFunc(5, new Object[]{detail, responseEntity, error, new Long(startTime), new Byte(needMetrics ? (byte)1 : (byte)0), new Byte(protocolBuffer ? (byte)1 : (byte)0), listener}, null);
      } else {
         HashMap additionalInfo = new HashMap();
         additionalInfo.putAll(detail.extInfo);
         Map logInfo = new HashMap();
         // Log info carries the connection ID, the response's extended log entries and the gateway
         // region into every listener call.
         logInfo.put("connectionID", responseEntity != null ? responseEntity.getConnectionID() : "");
         logInfo.putAll(responseEntity.getExtLogInfo());
         logInfo.put("gatewayRegion", responseEntity.getGateRegion());
         // SOTP-level failure: no HTTP reply exists, so the listener gets no headers or body and
         // an empty status, and the request's cookies are recorded in additionalInfo.
         if (error != null) {
            String errorCode = error.errorCode + "";
            String errorInfo = error.errorInfo;
            TaskFailEnum failEnum = error.failDetail;
            additionalInfo.put("cookies", CookieManager.getInstance().getCookie(detail.url));
            if (needMetrics) {
               // Sizes are -1 because nothing was received; the error code and text come from the
               // SOTP error.
               CTHTTPMetricModel metricModel = CTHTTPMetricModel.fail(detail.url, detail.method, (Map)null, (String)null, -1L, -1L, errorCode, errorInfo, true, startTime);
               metricModel.extInfo = detail.extInfo;
               metricModel.fromCode = detail.fromCode;
               SOAHTTPUtil.logHTTPMetrics(metricModel);
            }

            listener.onCallBack(false, errorCode, "", errorInfo, failEnum, (Map)null, (byte[])null, logInfo);
            LogUtil.d("CtripAppHttpSotpManager", "请求失败:" + error);
         } else {
            // Defaults of "" mean that a reply with no headers object skips the "200" check and
            // takes the failure branch with status "".
            String status = "";
            String cookie = "";
            byte[] bodyData = null;

            try {
               JSONObject resultHeader = null;
               // V2 replies keep headers inside a metadata JSON and the body as raw bytes; a
               // missing body becomes an empty array.
               if (protocolBuffer) {
                  CtripAppHttpResponseV2 resBody = (CtripAppHttpResponseV2)responseEntity.getResponseBean();
                  JSONObject responseJson = JSON.parseObject(resBody.metaData);
                  if (responseJson != null) {
                     resultHeader = responseJson.getJSONObject("headers");
                     if (resultHeader != null) {
                        status = resultHeader.getString("Status");
                        cookie = resultHeader.getString("cookies");
                     }
                  }

                  bodyData = resBody.bodyData != null ? resBody.bodyData.toByteArray() : new byte[0];
               } else {
                  // V1 replies are one JSON text whose "body" string is re-encoded as UTF-8 bytes;
                  // a missing "body" gives an empty array.
                  CtripAppHttpResponse resBody = (CtripAppHttpResponse)responseEntity.getResponseBean();
                  String responseBody = resBody.body;
                  JSONObject responseJson = JSON.parseObject(responseBody);
                  if (responseJson != null) {
                     resultHeader = responseJson.getJSONObject("headers");
                     if (resultHeader != null) {
                        status = resultHeader.getString("Status");
                        cookie = resultHeader.getString("cookies");
                     }

                     String bodyString = responseJson.getString("body");
                     bodyData = bodyString == null ? new byte[0] : bodyString.getBytes(StandardCharsets.UTF_8);
                  }
               }

               // Stores the cookie string the gateway returned in the "cookies" header, so later
               // WebView or SOTP requests to this URL send it.
               CookieManager.getInstance().setCookie(detail.url, cookie);
               // Created before the call because wrapHeadersParams writes into the map it
               // receives; given null, it would fill a local replacement that the caller never
               // sees.
               if (detail.extInfo == null) {
                  detail.extInfo = new HashMap();
               }

               // Runs before any metric is built, so the trace and gateway-time values reach
               // metricModel.extInfo.
               wrapHeadersParams(detail.extInfo, resultHeader);
               HashMap headerMap = new HashMap();
               if (resultHeader != null) {
                  // Every header value is turned into a string, so a nested object arrives as its
                  // JSON text.
                  for (Map.Entry<String, Object> entry : resultHeader.entrySet()) {
                     headerMap.put(entry.getKey(), entry.getValue().toString());
                  }
               }

               CTHTTPMetricModel metricModel;
               // Only the exact text "200" counts as success. A "204", for example, takes the
               // failure branch with errorCode "204", message "HTTP CODE Error" and metric code
               // "-107".
               if (status.equals("200")) {
                  if (needMetrics) {
                     metricModel = CTHTTPMetricModel.success(detail.url, detail.method, headerMap, status, bodyData == null ? -1L : (long)bodyData.length, -1L, true, startTime);
                     metricModel.extInfo = detail.extInfo;
                     metricModel.fromCode = detail.fromCode;
                     SOAHTTPUtil.logHTTPMetrics(metricModel);
                  }

                  // On success the error code and message are empty, and the status, headers and
                  // body are passed through.
                  listener.onCallBack(true, "", status, "", responseEntity.getFailType(), headerMap, bodyData, logInfo);
               } else {
                  if (needMetrics) {
                     metricModel = CTHTTPMetricModel.fail(detail.url, detail.method, headerMap, status, -1L, bodyData == null ? -1L : (long)bodyData.length, "-107", "", true, startTime);
                     metricModel.extInfo = detail.extInfo;
                     metricModel.fromCode = detail.fromCode;
                     SOAHTTPUtil.logHTTPMetrics(metricModel);
                  }

                  // The status is passed as both error code and status, and the headers and body
                  // are still delivered so the caller can read an error payload.
                  listener.onCallBack(false, status, status, "HTTP CODE Error", responseEntity.getFailType(), headerMap, bodyData, logInfo);
               }
            } catch (Exception e) {
               LogUtil.e("error when sotp wrapCallback", e);
               if (needMetrics) {
                  CTHTTPMetricModel metricModel = CTHTTPMetricModel.fail(detail.url, detail.method, (Map)null, "", bodyData == null ? -1L : (long)bodyData.length, -1L, "-120", "exception:" + e.getMessage(), true, startTime);
                  metricModel.extInfo = detail.extInfo;
                  metricModel.fromCode = detail.fromCode;
                  SOAHTTPUtil.logHTTPMetrics(metricModel);
               }

               listener.onCallBack(false, "-30001", "", "HTTP over TCP Exception:" + e.getMessage(), responseEntity != null ? responseEntity.getFailType() : TaskFailEnum.NO_FAIL, (Map)null, bodyData, logInfo);
            }

         }
      }
   }

   /**
    * Copies the trace ID, root message ID and service-call timing from the reply headers into
    * extInfo; the last is stored under "gatewayTime". Null or empty values are skipped, so
    * existing entries are not overwritten with blanks.
    */
   private static void wrapHeadersParams(HashMap<String, String> extInfo, JSONObject headers) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 6) != null) {
         ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 6).accessFunc(6, new Object[]{extInfo, headers}, null);
      } else {
         if (extInfo == null) {
            extInfo = new HashMap();
         }

         if (headers != null) {
            String traceID = headers.getString("CLOGGING_TRACE_ID");
            String requestId = headers.getString("RootMessageId");
            String gatewayTime = headers.getString("x-service-call");
            if (!TextUtils.isEmpty(traceID)) {
               extInfo.put("CLOGGING_TRACE_ID", traceID);
            }

            if (!TextUtils.isEmpty(requestId)) {
               extInfo.put("RootMessageId", requestId);
            }

            if (!TextUtils.isEmpty(gatewayTime)) {
               extInfo.put("gatewayTime", gatewayTime);
            }
         }

      }
   }

   /**
    * General routing check: the switch must be on, the URL must not match the remote blacklist,
    * and it must match the whitelist. The && chain stops at the first failing check, so later
    * config reads are skipped. Unlike needHttpToTcpForSoa it ignores the hard-coded local
    * blacklist.
    */
   public static boolean needHttpToTcp(String url) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 7) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 7).accessFunc(7, new Object[]{url}, null);
      } else if (TextUtils.isEmpty(url)) {
         return false;
      } else {
         // Any exception from parsing or the list checks is logged and treated as "do not route
         // over TCP".
         try {
            Uri.parse(url);
            return isHttpToTcpEnabled() && !isUrlInSOTPBlackList(url) && isUrlInSOTPWhiteList(url);
         } catch (Exception e) {
            LogUtil.e("error when parse http tp tcp url", e);
            return false;
         }
      }
   }

   /**
    * Case-insensitive substring match against the remote blacklist. For example, an entry
    * "/restapi/soa2/100" also matches ".../restapi/soa2/1001/x", since no path boundary is
    * required. Each call reads and parses the mobile config again.
    */
   public static boolean isUrlInSOTPBlackList(String url) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 8) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 8).accessFunc(8, new Object[]{url}, null);
      } else if (TextUtils.isEmpty(url)) {
         return false;
      } else {
         if (getHttpToTcpBlackList() != null) {
            for (String black : getHttpToTcpBlackList()) {
               if (!TextUtils.isEmpty(black) && url.toLowerCase().contains(black.toLowerCase())) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      }
   }

   public static boolean isUrlInSOTPWhiteList(String url) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 9) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 9).accessFunc(9, new Object[]{url}, null);
      } else {
         List<String> httpOverTcpWhiteList = getHttpToTcpWhiteList();
         if (TextUtils.isEmpty(url)) {
            return false;
         } else if (httpOverTcpWhiteList != null && !httpOverTcpWhiteList.isEmpty()) {
            try {
               Uri uri = Uri.parse(url);
               String path = uri.getPath();
               String host = uri.getHost();
               Iterator<String> iterator = httpOverTcpWhiteList.iterator();

               while(iterator.hasNext()) {
                  String white = iterator.next();
                  Uri whiteUri = Uri.parse("http://" + white);
                  if (path.startsWith(whiteUri.getPath()) && StringUtil.equalsIgnoreCase(host, whiteUri.getHost())) {
                     return true;
                  }
               }

               return false;
            } catch (Exception e) {
               e.printStackTrace();
               return false;
            }
         } else {
            return true;
         }
      }
   }

   /**
    * Runs the V1 request synchronously on the calling thread. When no response bean was produced,
    * the entity is marked with response state "1" so callers can see the failure.
    */
   public static BusinessResponseEntity getAppHttpResponseEntity(BusinessRequestEntity entity) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 10) != null) {
         return (BusinessResponseEntity)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 10).accessFunc(10, new Object[]{entity}, null);
      } else {
         BusinessResponseEntity responseEntity = Executors.doService(entity, CtripAppHttpResponse.class);
         CtripAppHttpResponse ctripAppHttpResponse = (CtripAppHttpResponse)responseEntity.getResponseBean();
         if (ctripAppHttpResponse == null) {
            responseEntity.setResponseState("1");
            responseEntity.setErrorCode(responseEntity.getErrorCode());
            responseEntity.setErrorInfo(responseEntity.getErrorInfo());
         }

         return responseEntity;
      }
   }

   /**
    * Same as the V1 variant, but decodes into the V2 protocol-buffer response class.
    */
   public static BusinessResponseEntity getAppHttpResponseV2Entity(BusinessRequestEntity entity) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 11) != null) {
         return (BusinessResponseEntity)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 11).accessFunc(11, new Object[]{entity}, null);
      } else {
         BusinessResponseEntity responseEntity = Executors.doService(entity, CtripAppHttpResponseV2.class);
         CtripAppHttpResponseV2 ctripAppHttpResponse = (CtripAppHttpResponseV2)responseEntity.getResponseBean();
         if (ctripAppHttpResponse == null) {
            responseEntity.setResponseState("1");
            responseEntity.setErrorCode(responseEntity.getErrorCode());
            responseEntity.setErrorInfo(responseEntity.getErrorInfo());
         }

         return responseEntity;
      }
   }

   /**
    * Blocking V2 send for callers already off the main thread. The request is built inline rather
    * than through buildRequestDetail, so the header defaults and method rule here must be kept in
    * step with that method. It returns errorCode "0" and the response bean on success; otherwise
    * the numeric error text, the fail type and a null response.
    */
   public static CtripAppHttpSotpManager.HTTPToTcpResult sendAppHttpRequestForSOAV2Sync(String url, String method, JSONObject headers, byte[] body, long timeout, String logFrom) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 12) != null) {
         return (CtripAppHttpSotpManager.HTTPToTcpResult)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 12).accessFunc(12, new Object[]{url, method, headers, body, new Long(timeout), logFrom}, null);
      } else {
         System.currentTimeMillis();
         CtripAppHttpRequestV2 crispAppHttpRequestV2 = new CtripAppHttpRequestV2();
         if (url == null) {
            url = "";
         }

         if (headers == null) {
            headers = new JSONObject();
         }

         // Same normalisation as buildRequestDetail: any method except "get" becomes POST, and the
         // caller's headers object gets the default entries.
         String httpMethod = StringUtil.equalsIgnoreCase(method, "get") ? "GET" : "POST";
         if (!headers.containsKey("User-Agent")) {
            headers.put("User-Agent", AppInfoConfig.getAppUserAgent());
         }

         if (!headers.containsKey("Accept")) {
            headers.put("Accept", "application/json");
         }

         if (!headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/json;charset=utf-8");
         }

         JSONObject metaData = new JSONObject();
         String u = url.trim();
         metaData.put("method", httpMethod.toUpperCase());
         metaData.put("cookies", CookieManager.getInstance().getCookie(u));
         metaData.put("url", u);
         metaData.put("headers", headers.toString());
         byte[] bodyData = body == null ? new byte[0] : body;
         crispAppHttpRequestV2.metaData = metaData.toJSONString();
         crispAppHttpRequestV2.bodyData = ByteString.of(bodyData);
         // cookies are left out of the log
         JSONObject logMetaData = new JSONObject(new HashMap<String, Object>(metaData));
         logMetaData.remove("cookies");
         LogUtil.d("CtripAppHttpSotpManager", "请求报文metaData：" + logMetaData.toJSONString() + ";-----" + "bodyData length:" + (crispAppHttpRequestV2.bodyData != null ? crispAppHttpRequestV2.bodyData.size() : 0));
         // The service code and operation only feed the log extension info here; unlike the async
         // path, no operation or service code is set on the entity.
         Pair<String, String> soaCode = parseSOACode(u);
         HashMap soaCodeMap = new HashMap();
         if (soaCode != null) {
            soaCodeMap.put("serviceCode", soaCode.first);
            soaCodeMap.put("operation", soaCode.second);
         } else {
            soaCodeMap.put("serviceCode", "");
            soaCodeMap.put("operation", "");
         }

         BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
         entity.setRequestBean(crispAppHttpRequestV2);
         entity.setShortConn(true);
         entity.setProtocolBuffer(true);
         entity.setLogExtInfo(soaCodeMap);
         entity.setTimeoutInterval((int)timeout);
         entity.setSupportExtention(true);
         // nanoTime makes the token distinct per call, so concurrent sync requests do not share a
         // thread-state entry.
         entity.setToken("CtripAppHttpRequestV2_" + System.nanoTime());
         // Marked active before the blocking call; the finally block below removes the entry on
         // every exit path, including exceptions.
         ThreadStateManager.setThreadState(entity.getToken(), ThreadStateEnum.activite);

         HTTPToTcpResult syncResult;
         try {
            BusinessResponseEntity responseEntity = getAppHttpResponseV2Entity(entity);
            int errorCode = responseEntity.getErrorCode();
            System.currentTimeMillis();
            HashMap<String, String> logInfo = new HashMap();
            logInfo.put("url", u);
            logInfo.put("log_from", logFrom);
            logInfo.putAll(soaCodeMap);
            HTTPToTcpResult result;
            // Any non-zero code is a failure: the result carries no response, and its fail type
            // comes from the response entity.
            if (errorCode != 0) {
               String errorType = errorCode + "";
               logInfo.put("error_code", responseEntity == null ? "1" : Task.getFailCodeDesc(responseEntity.getFailType()));
               logInfo.put("cookies", CookieManager.getInstance().getCookie(u));
               TaskFailEnum failEnum = TaskFailEnum.NO_FAIL;
               if (responseEntity != null) {
                  failEnum = responseEntity.getFailType();
               } else if (errorCode == 90003) {
                  failEnum = TaskFailEnum.GET_CONNECTION_FAIL;
               }

               result = new HTTPToTcpResult();
               result.errorCode = errorType;
               result.failEnum = failEnum;
               result.requestTag = "";
               result.response = null;
               LogUtil.d("CtripAppHttpSotpManager", "请求失败:" + errorType);
            } else {
               // Success: the V2 bean is returned as is, and the caller reads metaData and
               // bodyData from it.
               CtripAppHttpResponseV2 responseBody = (CtripAppHttpResponseV2)responseEntity.getResponseBean();
               result = new HTTPToTcpResult();
               result.errorCode = errorCode + "";
               result.failEnum = responseEntity.getFailType();
               result.requestTag = "";
               result.response = responseBody;
               syncResult = result;
               return syncResult;
            }

            syncResult = result;
         } finally {
            ThreadStateManager.removeThreadState(entity.getToken());
         }

         return syncResult;
      }
   }

   /**
    * Same flow as the V2 variant, but the whole request, body included, is sent as one JSON text
    * in the V1 bean, and the protocol-buffer flag is not set. Its token uses the same prefix as
    * the V2 variant. On success response holds the V1 response bean.
    */
   public static CtripAppHttpSotpManager.HTTPToTcpResult sendAppHttpRequestForSOASync(String url, String method, JSONObject headers, String body, long timeout, String logFrom) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 13) != null) {
         return (CtripAppHttpSotpManager.HTTPToTcpResult)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 13).accessFunc(13, new Object[]{url, method, headers, body, new Long(timeout), logFrom}, null);
      } else {
         System.currentTimeMillis();
         CtripAppHttpRequest crispAppHttpRequest = new CtripAppHttpRequest();
         if (url == null) {
            url = "";
         }

         if (headers == null) {
            headers = new JSONObject();
         }

         String httpMethod = StringUtil.equalsIgnoreCase(method, "get") ? "GET" : "POST";
         if (!headers.containsKey("User-Agent")) {
            headers.put("User-Agent", AppInfoConfig.getAppUserAgent());
         }

         if (!headers.containsKey("Accept")) {
            headers.put("Accept", "application/json");
         }

         if (!headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/json;charset=utf-8");
         }

         // A null body is sent as an empty string inside the JSON text.
         String bodyData = body == null ? "" : body;
         String u = url.trim();
         JSONObject metaData = new JSONObject();
         metaData.put("headers", headers.toString());
         metaData.put("cookies", CookieManager.getInstance().getCookie(u));
         metaData.put("url", u);
         metaData.put("method", httpMethod.toUpperCase());
         metaData.put("body", bodyData);
         crispAppHttpRequest.body = metaData.toString();
         // cookies are left out of the log
         JSONObject logMetaData = new JSONObject(new HashMap<String, Object>(metaData));
         logMetaData.remove("cookies");
         LogUtil.d("CtripAppHttpSotpManager", "请求报文：" + logMetaData.toString());
         Pair<String, String> soaCode = parseSOACode(u);
         HashMap soaCodeMap = new HashMap();
         if (soaCode != null) {
            soaCodeMap.put("serviceCode", soaCode.first);
            soaCodeMap.put("operation", soaCode.second);
         } else {
            soaCodeMap.put("serviceCode", "");
            soaCodeMap.put("operation", "");
         }

         BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
         entity.setRequestBean(crispAppHttpRequest);
         entity.setShortConn(true);
         entity.setLogExtInfo(soaCodeMap);
         entity.setTimeoutInterval((int)timeout);
         entity.setSupportExtention(true);
         entity.setToken("CtripAppHttpRequestV2_" + System.nanoTime());
         ThreadStateManager.setThreadState(entity.getToken(), ThreadStateEnum.activite);

         HTTPToTcpResult syncResult;
         try {
            // Blocks the calling thread until doService returns a response or reports an error.
            BusinessResponseEntity responseEntity = getAppHttpResponseEntity(entity);
            int errorCode = responseEntity.getErrorCode();
            System.currentTimeMillis();
            // The early return still runs the finally block, so the thread-state entry is removed
            // on failure too.
            if (errorCode != 0) {
               String errorType = errorCode + "";
               TaskFailEnum failEnum = TaskFailEnum.NO_FAIL;
               if (responseEntity != null) {
                  failEnum = responseEntity.getFailType();
               } else if (errorCode == 90003) {
                  failEnum = TaskFailEnum.GET_CONNECTION_FAIL;
               }

               HTTPToTcpResult result = new HTTPToTcpResult();
               result.errorCode = errorType;
               result.failEnum = failEnum;
               result.requestTag = "";
               result.response = null;
               LogUtil.d("CtripAppHttpSotpManager", "请求失败:" + errorType);
               syncResult = result;
               return syncResult;
            }

            CtripAppHttpResponse responseBody = (CtripAppHttpResponse)responseEntity.getResponseBean();
            HTTPToTcpResult result = new HTTPToTcpResult();
            result.errorCode = errorCode + "";
            result.failEnum = responseEntity.getFailType();
            result.requestTag = "";
            result.response = responseBody;
            syncResult = result;
         } finally {
            ThreadStateManager.removeThreadState(entity.getToken());
         }

         return syncResult;
      }
   }

   /**
    * Extracts the service code and operation from "/restapi/soa2/{code}/..." URLs and returns null
    * for any other path. Three forms are handled: "/soa2/123/json/getX" and "/soa2/123/getX.json"
    * both give "getX". For any other form, the text after "123/" is taken and cut at '?', so
    * "/soa2/123/getX?a=1" also gives "getX".
    */
   public static Pair<String, String> parseSOACode(String url) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 14) != null) {
         return (Pair)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 14).accessFunc(14, new Object[]{url}, null);
      } else {
         try {
            Uri uri = Uri.parse(url);
            if (uri.getPath().startsWith("/restapi/soa2")) {
               List<String> pathSegments = uri.getPathSegments();
               // Segments are [restapi, soa2, code, ...]; a path too short for these indexes
               // throws, the exception is caught below, and the method returns null.
               String serviceCode = (String)pathSegments.get(2);
               String operationCode;
               if (((String)pathSegments.get(3)).equals("json")) {
                  operationCode = (String)pathSegments.get(4);
               } else if (((String)pathSegments.get(3)).contains(".json")) {
                  operationCode = ((String)pathSegments.get(3)).replace(".json", "");
               } else {
                  operationCode = url.substring(url.indexOf(serviceCode) + serviceCode.length() + 1, url.length());
                  if (!TextUtils.isEmpty(operationCode) && operationCode.contains("?")) {
                     operationCode = operationCode.substring(0, operationCode.indexOf("?"));
                  }
               }

               // Both parts must be non-empty, otherwise the method returns null and callers use
               // empty strings.
               return !TextUtils.isEmpty(serviceCode) && !TextUtils.isEmpty(operationCode) ? new Pair(serviceCode, operationCode) : null;
            }
         } catch (Exception e) {
            LogUtil.e("error when parse soa code", e.getMessage(), e);
         }

         return null;
      }
   }

   /**
    * Adapter from the CTHTTPClient request model: headers are copied into a fastjson object by a
    * JSON round trip, the current millisecond time becomes the sequence ID, the from-code is
    * "Native SOA" and no cache config is passed. The listener's third argument, named json here,
    * receives the HTTP status that wrapCallback puts in that position.
    */
   public static String sendCTHTTPRequestBySOTP(CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback callback, boolean protocolBuffer) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 15) != null) {
         return (String)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 15).accessFunc(15, new Object[]{requestDetail, callback, new Byte(protocolBuffer ? (byte)1 : (byte)0)}, null);
      }
      return sendAppHttpRequestForSOA(requestDetail.url, requestDetail.method.toString(), JSONObject.parseObject(JSON.toJSONString(requestDetail.httpHeaders)), requestDetail.bodyBytes, System.currentTimeMillis() + "", requestDetail.requestTag, requestDetail.timeout, "Native SOA", requestDetail.needMetrics, requestDetail.isPreload, (CacheConfig)null, protocolBuffer, new NetworkRequestCallbackListener() {
         @Override
         public void onCallBack(boolean success, String statusCode, String json, String message, TaskFailEnum failType, Map<String, String> headers, byte[] body, Map<String, String> logInfo) {
            if (ASMUtils.getInterface("a80cdf023572708849600fbf1d157d78", 1) != null) {
               ASMUtils.getInterface("a80cdf023572708849600fbf1d157d78", 1).accessFunc(1, new Object[]{new Byte(success ? (byte)1 : (byte)0), statusCode, json, message, failType, headers, body, logInfo}, this);
            } else {
               String failType1 = Task.getFailCodeDesc(failType);
               // A connection failure maps to error 7001. Transport errors with another fail type
               // arrive with an empty status and map to 7002, for example message "…_90003".
               if (failType == TaskFailEnum.CONNECTION_FAIL) {
                  callback.onError(new CTHTTPOverTcpException(7001, failType1, "-1", failType.name(), (HashMap)null), logInfo);
               } else if (StringUtil.isEmpty(json)) {
                  callback.onError(new CTHTTPOverTcpException(7002, failType1, "-1", failType.name() + "_" + statusCode, (HashMap)null), logInfo);
               } else if (!StringUtil.equals(json, "431") && !StringUtil.equals(json, "432") && !StringUtil.equals(json, "429") && !StringUtil.equals(json, "430")) {
                  if (success) {
                     // The status text is parsed as the integer code, for example "200" becomes
                     // 200.
                     callback.onResponse(headers, success, Integer.parseInt(json), json, body, logInfo);
                  } else {
                     callback.onError(new CTHTTPOverTcpException(7002, json, json, failType.name() + "_" + statusCode + "_" + json + "_" + message, (HashMap)null), logInfo);
                  }
               } else {
                  SOAHTTPUtil.anitBot(json);
               }

            }
         }
      });
   }

   /**
    * Only the body length is checked; a null body counts as zero bytes and always passes.
    */
   public static boolean checkSizeHTTPtoSOTP(String url, byte[] body) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 16) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 16).accessFunc(16, new Object[]{url, body}, null);
      } else {
         long bodySize = body == null ? 0L : (long)body.length;
         if (bodySize > TCP_HTTP_MAX_BODY_SIZE) {
            LogUtil.d("needInterceptSOARequest", "bodySize > CtripAppHttpSotpManager.TCP_HTTP_MAX_BODY_SIZE");
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * SOA routing check: the switch must be on, the URL must be whitelisted, and it must not match
    * either the local or the remote blacklist. The order differs from needHttpToTcp, but since
    * every check must pass the outcome does not depend on it.
    */
   public static boolean needHttpToTcpForSoa(String url) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 17) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 17).accessFunc(17, new Object[]{url}, null);
      } else if (TextUtils.isEmpty(url)) {
         return false;
      } else {
         try {
            return isHttpToTcpEnabled() && isUrlInSOTPWhiteList(url) && !isUrlInNativeSOTPBlackList(url);
         } catch (Exception e) {
            LogUtil.e("error when parse http tp tcp url", e);
            return false;
         }
      }
   }

   /**
    * The hard-coded local blacklist is checked first and avoids the config read when it matches.
    * Otherwise the remote entries are used as case-insensitive substrings.
    */
   public static boolean isUrlInNativeSOTPBlackList(String url) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 18) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 18).accessFunc(18, new Object[]{url}, null);
      } else if (TextUtils.isEmpty(url)) {
         return false;
      } else if (isUrlInLocalBlackList(url)) {
         return true;
      } else {
         for (String black : getHttpToTcpBlackList()) {
            if (!TextUtils.isEmpty(black) && url.toLowerCase().contains(black.toLowerCase())) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Both the URL and the entries are lowercased, so the two fixed paths match whatever their
    * letter case in the URL.
    */
   private static boolean isUrlInLocalBlackList(String url) {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 19) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 19).accessFunc(19, new Object[]{url}, null);
      } else if (url == null) {
         return false;
      } else {
         url = url.toLowerCase();
         return url.contains("/restapi/soa2/10919/GetHomepageNotification.json".toLowerCase()) || url.contains("/restapi/h5api/searchapp/search".toLowerCase());
      }
   }

   /**
    * Builds a new list from the "BlackListForAndroid" array on each call, skipping empty entries.
    * A missing config, a missing array or config JSON that fails to parse all give an empty list.
    */
   private static List<String> getHttpToTcpBlackList() {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 20) != null) {
         return (List)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 20).accessFunc(20, new Object[0], null);
      } else {
         List<String> httpToTcpBlackList = new ArrayList();
         CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileHttpToTcpSW");
         if (config != null) {
            try {
               org.json.JSONObject jsonObject = new org.json.JSONObject(config.configContent);
               JSONArray jsonArray = jsonObject.optJSONArray("BlackListForAndroid");

               for(int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
                  String host = jsonArray.optString(i, "");
                  if (!TextUtils.isEmpty(host)) {
                     httpToTcpBlackList.add(host);
                  }
               }
            } catch (JSONException e) {
               LogUtil.e("errhr when parse BlackListForAndriod", e);
            }
         }

         return httpToTcpBlackList;
      }
   }

   /**
    * Starts from the default list. When the config parses, its "EnableHostPath" entries replace
    * the defaults completely. When it fails to parse, the exception comes before clear(), so the
    * defaults survive. An empty result falls back to localWhiteList.
    */
   private static List<String> getHttpToTcpWhiteList() {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 21) != null) {
         return (List)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 21).accessFunc(21, new Object[0], null);
      } else {
         List<String> httpToTcpWhiteList = new ArrayList(httpToTcpDefaultWhiteList);
         CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileHttpToTcpSW");
         if (config != null) {
            try {
               org.json.JSONObject jsonObject = new org.json.JSONObject(config.configContent);
               httpToTcpWhiteList.clear();
               JSONArray jsonArray = jsonObject.optJSONArray("EnableHostPath");

               for(int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
                  String host = jsonArray.optString(i, "");
                  if (!TextUtils.isEmpty(host)) {
                     httpToTcpWhiteList.add(host);
                  }
               }
            } catch (JSONException e) {
               LogUtil.e("error when parse EnableHostPath", e);
            }
         }

         return (List)(httpToTcpWhiteList.isEmpty() ? localWhiteList : httpToTcpWhiteList);
      }
   }

   /**
    * The local preference wins: "disable_sotp_over_http" set to "true" switches the route off.
    * Otherwise a present config decides through "DisableSOTP", defaulting to enabled. Config JSON
    * that fails to parse disables it, and no config at all enables it.
    */
   public static boolean isHttpToTcpEnabled() {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 22) != null) {
         return (Boolean)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 22).accessFunc(22, new Object[0], null);
      } else {
         String flags = getHttpOverTcpSP().getString("disable_sotp_over_http", "");
         if (!StringUtil.isEmpty(flags) && StringUtil.equals("true", flags)) {
            return false;
         } else {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileHttpToTcpSW");
            if (configModel != null) {
               try {
                  org.json.JSONObject config = new org.json.JSONObject(configModel.configContent);
                  boolean isDisableSOTP = config.optBoolean("DisableSOTP", false);
                  return !isDisableSOTP;
               } catch (JSONException e) {
                  return false;
               }
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Synchronized so the lazy open happens once. Mode 0 is Context.MODE_PRIVATE, and the
    * foundation context must already be set before the first call.
    */
   public static synchronized SharedPreferences getHttpOverTcpSP() {
      if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 23) != null) {
         return (SharedPreferences)ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 23).accessFunc(23, new Object[0], null);
      } else {
         if (httpOverTcpPrefs == null) {
            httpOverTcpPrefs = FoundationContextHolder.getContext().getSharedPreferences("BaseNetworkHttpOverTcpStorageSP", 0);
         }

         return httpOverTcpPrefs;
      }
   }

   /**
    * Per-request data built by buildRequestDetail and read by wrapCallback. operation and
    * serviceCode stay null for non-soa2 URLs, while extInfo always holds both keys.
    */
   public static class AppHTTPReqestDetail {
      String url;
      JSONObject headers;
      String method;
      String operation;
      String serviceCode;
      String fromCode;
      String sequenceId;
      HashMap<String, String> extInfo;
      CacheConfig cacheConfig;
   }

   /**
    * Result of the sync sends: errorCode is "0" with a non-null response on success, and response
    * is null on failure. requestTag is always set to "" by both sync methods.
    */
   public static class HTTPToTcpResult {
      public String errorCode;
      public TaskFailEnum failEnum;
      public String requestTag;
      public CtripBusinessBean response;
   }

   /**
    * wrapCallback calls this once per request, passing the HTTP status as the third argument and
    * an error code that is "" on success.
    */
   public interface NetworkRequestCallbackListener {
      void onCallBack(boolean success, String errorCode, String statusCode, String message, TaskFailEnum failType, Map<String, String> headers, byte[] body, Map<String, String> logInfo);
   }
}
