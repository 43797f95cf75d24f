/*
 * Sends user feedback from the app in two ways. A screenshot can be recompressed in place and
 * uploaded as a multipart form through the shared OkHttp client. A feedback model can be filled
 * with device, app, page and location details and posted as JSON to serviceUrl. Both sends are
 * asynchronous and report back through callbacks: an OkHttp Callback for the upload and
 * FeedBackListener for the feedback. The manager is a lazily built singleton with no per-instance
 * state, and serviceUrl is a public static setting read on every feedback send.
 */
package ct.feedback.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.map.hotelmap.HotelLocationActivity;
import com.ctrip.ct.map.location.BaiduLocationManager;
import com.ctrip.ct.map.location.MBDLocationListener;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ride.view.EasyRideFragment;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.ImageUtils;
import com.google.gson.annotations.SerializedName;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.clientinfo.ClientID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CtripFeedBackManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CtripFeedBackManager feedBackManager;
    /** Where feedback is posted (a setting; tests point it at a loopback server). */
    public static String serviceUrl = "https://corp-travel.example/restapi/restapi";

    private CtripFeedBackManager() {

    }

    /**
     * The outer null check skips locking once the instance exists; the second check under the
     * class lock stops two threads that both saw null from each building one.
     */
    public static CtripFeedBackManager getInstance() {
        if (feedBackManager == null) {
            synchronized (CtripFeedBackManager.class) {
                if (feedBackManager == null)
                    feedBackManager = new CtripFeedBackManager();
            }
        }

        return feedBackManager;
    }

    /**
     * When the path is empty or names no existing file, it fails at once by calling onFailure with
     * a null call and a null exception, so the callback must tolerate nulls. Otherwise the file is
     * rewritten on disk before upload, the form carries width, height and extension as text parts
     * plus the file under the part name file, and the MIME type comes from the file name; the
     * request is queued, so the callback runs later on an OkHttp thread.
     */
    public void sendScreenShotImage(String filePath, int width, int height, String extension, Callback callback) {
        if (TextUtils.isEmpty(filePath)) {
            callback.onFailure(null, null);
            return;
        }

        File file = new File(filePath);

        if (!file.exists()) {
            callback.onFailure(null, null);
            return;
        }

        // Must come before the upload is sent, because a file RequestBody reads the file only when
        // the request is written, so the recompressed bytes are what get uploaded.
        qualityCompress(file);

        RequestBody requestFile = RequestBody.create(MediaType.parse(HttpUtils.getMimeType(file.getName())), file);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("width", width + "")
                .addFormDataPart("height", height + "")
                .addFormDataPart("extension", extension)
                .addFormDataPart("file", file.getName(), requestFile)
                .build();

        Request request = new Request.Builder()
                .url(HttpUtils.apiToAbsLocationWithoutDir("/mtrip/Memo/UploadImage"))
                .post(requestBody)
                .build();

        CtripHTTPClientV2.getInstance().getOkHttpClient()
                .newCall(request).enqueue(callback);
    }

    /**
     * Decodes the image with ImageUtils.getBitmap and argument 2, then overwrites the same file
     * with ImageUtils.bmpToByteArray output; a null bitmap leaves the file untouched, and a write
     * error is only printed, never reported to the caller.
     */
    private void qualityCompress(File file) {
        Bitmap bitmap = ImageUtils.getBitmap(file.getAbsolutePath(), 2);

        if (bitmap != null) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(ImageUtils.bmpToByteArray(bitmap, false));
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fills the caller's model in place and chooses the page context by precedence: the IM flag
     * first, then the hotel location screen, otherwise, on a web activity, the current WebView URL
     * (or CorpConfig.loadingUrl when there is no WebView) or EasyRide for that fragment. Any other
     * case keeps the model's defaults, so a web page is sent with SiteType WebView.
     */
    public void sendFeedBack(FeedBackRequestModel model, FeedBackListener listener, String token, String slat) throws JSONException {
        // The coordinates sent below are read from CorpConfig.bdLocation as it stands when they
        // are read, not from anything this start call delivers.
        BaiduLocationManager.getInstance().setMBDLocationListener(new MBDLocationListener());
        BaiduLocationManager.getInstance().start();
        model.OSName = "Android";
        model.OSVersion = DeviceUtils.getReleaseVersion();
        model.ClientID = ClientID.getClientID();
        model.ClientVersion = DeviceUtils.getVersionName(CorpConfig.appContext);
        model.ClientIP = DeviceUtils.getIPAddress();
        model.UserAgent = AppUtils.getCommonUA();
        model.MobilePhoneDateTime = ConvertUtils.toDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        Activity aty = CorpActivityNavigator.getInstance().currentActivity();


        if (CorpConfig.isIMPage) {
            model.SiteType = "IM";
        } else if (aty instanceof HotelLocationActivity) {
            model.SiteType = "Location";
        } else {
            BaseCorpActivity base = CorpEngine.currentWebActivity();
            if (base != null) {
                Fragment fm = base.currentView();
                if (fm instanceof WebViewComponent) {
                    WebViewComponent mWebView = CorpEngine.getInstance().currentWebView();
                    if (mWebView != null) {
                        model.URL = mWebView.getUrl();
                    } else {
                        model.URL = CorpConfig.loadingUrl;
                    }
                } else if (fm instanceof EasyRideFragment) {
                    model.SiteType = "EasyRide";
                }
            }
        }

        model.WirelessType = DeviceUtils.getNetWorkType();
        model.WebViewVersion = CorpConfig.webViewVersion;

        JSONObject json = null;

        try {
            // Round-trips the model through JSON text so that its fields can be copied key by key
            // into the params object.
            json = new JSONObject(JsonUtils.toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonLocalParams = new JSONObject();

        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = "" + iterator.next();
                jsonLocalParams.put(key, (String) json.get(key));
            }
        } catch (Exception e) {
        }

        // Defaults used when no location is cached: with bdLocation null, the params get latitude
        // "0.0" and longitude "0.0", because "" + 0.0 yields "0.0", together with the fixed
        // country string.
        double latitude = 0;
        double longitude = 0;
        String country = "中国";

        if (CorpConfig.bdLocation != null) {
            latitude = CorpConfig.bdLocation.getLatitude();
            longitude = CorpConfig.bdLocation.getLongitude();
            country = CorpConfig.bdLocation.getCountry();
        }

        // JSONObject.put replaces existing keys, so these values win over any same-named keys
        // already copied from the model.
        jsonLocalParams.put("latitude", "" + latitude);
        jsonLocalParams.put("longitude", "" + longitude);
        jsonLocalParams.put("locationType", country);

        JSONObject jsonUri = new JSONObject();

        jsonUri.put("params", jsonLocalParams);
        jsonUri.put("operation", "submitFeedback");
        jsonUri.put("serviceName", "mobileFeedService4j");

        try {
            // An empty token argument falls back to the stored token with its double quotes
            // stripped; if that lookup throws, the token key is left out and the request still
            // goes ahead.
            jsonUri.put("token", TextUtils.isEmpty(token) ? NativeStorage.getValueFromStorage("token").replace("\"", "") : token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonUri.put("sToken", TextUtils.isEmpty(slat) ? "" : slat);
        // Reads language back out of the copied params; if that key was never copied, get throws
        // JSONException out of this method.
        jsonUri.put("language", jsonLocalParams.get("language"));
        // GE carries the send time as epoch milliseconds.
        jsonUri.put("GE", Calendar.getInstance().getTimeInMillis());
        jsonUri.put("pu", "0.00000001");

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonUri.toString());
        // The JSON text is parsed again with fastjson because the request builder takes that
        // library's object, and the request is sent as a POST to serviceUrl.
        CTHTTPRequest request = CorpHTTPRequest.buildHTTPRequestForJson(serviceUrl, JSON.parseObject(jsonUri.toString())).method(CTHTTPRequest.HTTPMethod.POST);
        // The listener gets onSuccess for any response without its body being inspected, and
        // onFailed only when the client reports an error.
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                listener.onSuccess();
            }

            @Override
            public void onError(CTHTTPError error) {
                listener.onFailed();
            }
        });
    }

    /**
     * Public fields prefilled with defaults, mostly empty strings, so a fresh model serializes
     * every key; sendFeedBack overwrites the device, client, time and page fields before sending.
     */
    public static class FeedBackRequestModel {
        @SerializedName("oSName")
        public String OSName = "";                    // 操作系统类型，如Android等
        @SerializedName("oSVersion")
        public String OSVersion = "";                    // 操作系统版本
        @SerializedName("clientID")
        public String ClientID = "";                    // 客户端标识ID
        @SerializedName("clientVersion")
        public String ClientVersion = "";
        @SerializedName("email")
        public String Email = "";                    // 邮箱/手机
        @SerializedName("feedbackID")
        public String FeedbackID = "";                    // 反馈类别ID
        @SerializedName("imageUrl")
        public String ImageUrl = "";                    // 意见反馈中“图片”url
        @SerializedName("mobilePhone")
        public String MobilePhone = "";                    // 意见反馈中“手机号”
        @SerializedName("pageID")
        public String PageID = "";                    // 当前页面
        @SerializedName("remark")
        public String Remark = "";                    // 意见反馈中“反馈”
        @SerializedName("sourceID")
        public String SourceID = "";                    // 来源ID
        @SerializedName("submitFrom")
        public String SubmitFrom = "";                    // 提交来源
        @SerializedName("systemCode")
        public String SystemCode = "32";                    // 网站ID
        @SerializedName("userID")
        public String UserID = "";                    // 用户ID

        @SerializedName("latitude")
        public String Latitude = "";            // 纬度
        @SerializedName("longitude")
        public String Longitude = "";           // 经度

        @SerializedName("locationType")
        public String LocationType = "";

        @SerializedName("cityId")
        public String CityId = "";
        @SerializedName("cityName")
        public String CityName = "";
        /**
         * Stays WebView unless sendFeedBack picks IM, Location or EasyRide.
         */
        @SerializedName("siteType")
        public String SiteType = "WebView";
        /**
         * Fixed when the model is constructed: zh-CN when Config.CURRENT_LANGUAGE equals chs in
         * any letter case, otherwise en-US. A model built before a language change therefore keeps
         * the old value.
         */
        @SerializedName("language")
        public String Language = Config.CURRENT_LANGUAGE.equalsIgnoreCase("chs")
                ? "zh-CN" : "en-US";
        @SerializedName("clientIP")
        public String ClientIP = "";

        @SerializedName("userAgent")
        public String UserAgent = "";

        @SerializedName("uRL")
        public String URL = "";

        @SerializedName("wirelessType")
        public String WirelessType = "";

        @SerializedName("webViewVersion")
        public String WebViewVersion = "";

        @SerializedName("mobilePhoneDateTime")
        public String MobilePhoneDateTime = "";

        @SerializedName("question")
        public String Question = "";
    }

    /**
     * sendFeedBack calls onSuccess from the HTTP client's response callback and onFailed from its
     * error callback.
     */
    public interface FeedBackListener {
        void onSuccess();

        void onFailed();
    }
}
