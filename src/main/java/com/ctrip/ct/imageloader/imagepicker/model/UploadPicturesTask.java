package com.ctrip.ct.imageloader.imagepicker.model;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ctrip.ct.imageloader.imagepicker.event.DisplayLoadingView;
import com.ctrip.ct.imageloader.imagepicker.event.OnUploadFinish;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the picked pictures one by one to the page's upload url (a multipart form with the file
 * under "file", with the url's cookies) and posts OnUploadFinish with the answers of those that
 * went up and the number that did not. Runs on the caller's thread.
 */
public class UploadPicturesTask {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public void uploadPictures(List<SelectedImageInfo> pictures, String uploadUrl) {
        ArrayList<ImageUploadResponse> uploaded = new ArrayList<>();
        int failCount = 0;
        if (pictures != null && !pictures.isEmpty()) {
            EventBus.getDefault().post(new DisplayLoadingView());
            for (SelectedImageInfo picture : pictures) {
                ImageUploadResponse response = upload(picture, uploadUrl);
                if (response == null) {
                    failCount++;
                } else {
                    uploaded.add(response);
                }
            }
        }
        EventBus.getDefault().post(new OnUploadFinish(uploaded, failCount));
    }

    private ImageUploadResponse upload(SelectedImageInfo picture, String uploadUrl) {
        if (TextUtils.isEmpty(uploadUrl) || picture == null || TextUtils.isEmpty(picture.getPath())) {
            return null;
        }
        File file = new File(picture.getPath());
        if (!file.isFile()) {
            return null;
        }
        try {
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType(file.getName())), file))
                    .build();
            Request.Builder request = new Request.Builder().url(uploadUrl).post(body);
            String cookie = cookieOf(uploadUrl);
            if (!TextUtils.isEmpty(cookie)) {
                request.addHeader("Cookie", cookie);
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (json.has("Response") && json.get("Response").isJsonObject()) {
                    json = json.getAsJsonObject("Response");
                }
                ImageUploadResponse result = new Gson().fromJson(json, ImageUploadResponse.class);
                return result == null || TextUtils.isEmpty(result.getUrl()) ? null : result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String cookieOf(String url) {
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            return null;
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        return "image/jpeg";
    }
}
