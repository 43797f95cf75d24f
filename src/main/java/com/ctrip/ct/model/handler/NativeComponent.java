/*
 * Bridges three web-page requests to native features through MessageHandler subclasses: a custom
 * share sheet, a multipart file upload and a system file picker. Each handler's execute reads
 * interactionData, checks it, and reports back through finishHandler with a ResponseStatusCode.
 * The upload reports from an OkHttp callback after execute has returned, and the picker reports
 * from an EventBus event after the picker activity returns. The share and picker handlers register
 * on the default EventBus while a request is pending. When the matching event arrives they
 * unregister and remove their entry from Leoma's handler map. Uploads must pass isKnownHost and
 * isInAppDataFolder before anything is sent.
 */
package com.ctrip.ct.model.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.model.event.OnFileSelected;
import com.ctrip.ct.model.handler.bean.UploadFileBean;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.share.ShareObject;
import com.ctrip.ct.model.share.SharePlatformInfo;
import com.ctrip.ct.share.ShareEvent;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.FileUtils;
import com.ctrip.ct.util.Utils;

import ctrip.android.http.CtripHTTPClientV2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeComponent {
    /**
     * Returns a new handler on each call, so EventBus registration is kept per request.
     */
    public static MessageHandler share(){
        return new ShareHandler();
    }

    public static class ShareHandler extends MessageHandler {
        /**
         * Fired on the EventBus when sharing ends; drops the handler from Leoma's map and
         * unregisters so this instance gets no later share events.
         */
        @Subscribe
        public void onShareEvent(ShareEvent shareEvent){
            Leoma.getInstance().removeHandlerFromMap("NativeComponent.share");
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        }

        @Override
        public Object execute() throws UnsupportedEncodingException {
            super.execute();
            // Only the two package names listed may share; any other app build gets Deny before
            // the request data is read.
            if(!CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct") && !CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct.huaruntrip"))
                return finishHandler(ResponseStatusCode.Deny,null);
            JSONObject jsonObject = null;
            try {
                // The data is round-tripped through JSON, so a conversion or parse failure of any
                // kind is reported as Error instead of being thrown.
                jsonObject = new JSONObject(JsonUtils.toJson(interactionData.getData()));
            } catch (Exception e) {
                e.printStackTrace();
                return finishHandler(ResponseStatusCode.Error,null);
            }
            // The checks run in order: parseable data, a "show" key, then an open web activity.
            // Registration on the EventBus happens only after all three pass, so a rejected
            // request leaves nothing registered.
            if(!jsonObject.has("show")){
                return finishHandler(ResponseStatusCode.Error,null);
            }
            if (CorpEngine.currentWebActivity() == null){
                return finishHandler(ResponseStatusCode.Error,null);
            }
            if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            ShareObject shareObject = JsonUtils.fromJson(jsonObject.toString(),ShareObject.class);

            ArrayList<SharePlatformInfo> platforms = shareObject.getPlatforms();
            // Platform values are combined as bit flags. For platforms 0x01 and 0x04 the mask
            // becomes 0x05, which is passed to doCustomShare and logged with the result.
            int platform = 0x00;
            // Keyed by platform value; a platform listed twice keeps the later logo URL.
            Map<Integer,String> iconMap = new HashMap<>();//获取分享平台图标
            for(SharePlatformInfo info : platforms){
                platform |= info.getPlatform();
                iconMap.put(info.getPlatform(),info.getLogoUrl());
            }
            ShareManager shareManager = new ShareManager(CorpEngine.currentActivity());
            // Effectively final copy of the mask so the lambdas below can capture it.
            int finalPlatform = platform;
            // The share UI is posted to the UI thread, so execute returns Success as soon as it is
            // queued, not when the user finishes sharing.
            ThreadUtils.runOnUIThread(() ->
                    shareManager.doCustomShare(new ShareManager.CTShareDataSourceListener() {
                        @Override
                        public ShareModel getShareModel(ShareType shareType) {
                            // Built when a platform is picked; every platform gets the same title,
                            // text, URL and image, plus the icon map.
                            ShareModel shareModel = new ShareModel(shareObject.getShareTitle(),shareObject.getShareInfo(),shareObject.getShareUrl(),shareObject.getShareImg());
                            shareModel.setIconMap(iconMap);
                            // For Sina Weibo the handler entry is removed as soon as the model is
                            // requested, not only when a result arrives.
                            if(shareType == ShareType.ShareTypeSinaWeibo){
                                Leoma.getInstance().removeHandlerFromMap("NativeComponent.share");
                            }
                            return shareModel;
                        }
                    }, new ShareManager.CTShareResultListener() {
                        @Override
                        public void onShareResultBlock(ShareResult shareResult, ShareType shareType, String s) {
                            // Each share result removes the handler entry, then logs the result
                            // value and the full platform mask off the UI thread.
                            Leoma.getInstance().removeHandlerFromMap("NativeComponent.share");
                            ThreadUtils.runOnBackgroundThread(() -> {
                                Map<String,Object> map = new HashMap<>();
                                map.put("share_result",shareResult.getValue());
                                map.put("platform",finalPlatform);
                                CtripActionLogUtil.logTrace("corp.share",map);
                            });
                        }
                    }, finalPlatform)
            );

            return finishHandler(ResponseStatusCode.Success,null);
        }
    }
    public static MessageHandler upload_file() {
        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                super.execute();
                if (interactionData.getData() != null) {
                    UploadFileBean uploadFileBean = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), UploadFileBean.class);
                    // Upload URL, file type and file path are each required, and any empty one is
                    // Illegal; uploadParams is not checked here.
                    if (TextUtils.isEmpty(uploadFileBean.getUploadUrl()) || TextUtils.isEmpty(uploadFileBean.getFileType()) || TextUtils.isEmpty(uploadFileBean.getFilePath())) {
                        finishHandler(ResponseStatusCode.Illegal, null);
                        return null;
                    }
                    File file = new File(uploadFileBean.getFilePath());
                    // No file of the app's own data folder leaves the device.
                    if (!isKnownHost(uploadFileBean.getUploadUrl()) || isInAppDataFolder(file)) {
                        finishHandler(ResponseStatusCode.Deny, null);
                        return null;
                    }
                    if (file.exists()) {
                        String fileName = file.getName();
                        // The content type is derived from the file name via
                        // HttpUtils.getMimeType; the file on disk becomes the part body.
                        RequestBody fileBody = RequestBody.create(MediaType.parse(HttpUtils.getMimeType(fileName)), file);

                        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", fileName, fileBody)
                                .addFormDataPart("fileType", uploadFileBean.getFileType())
                                .addFormDataPart("uploadParams", uploadFileBean.getUploadParams());

                        Request.Builder builder = new Request.Builder()
                                .url(uploadFileBean.getUploadUrl())
                                .post(requestBodyBuilder.build());
                        // headers() replaces every header set so far, so the cookie has to be
                        // added after it or it would be dropped.
                        Request request = builder.build().newBuilder()
                                .headers(HttpApis.createHeaders(""))
                                .addHeader("cookie", CookieUtils.getHomeLocationCookie())
                                .build();
                        // enqueue runs the call asynchronously. execute has already returned null
                        // by the time finishHandler is called from one of these callbacks.
                        CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("Result", false);
                                    // org.json removes a key that is put with null, so this
                                    // failure JSON carries no Errcode entry. The HTTP error case
                                    // below carries the status code instead.
                                    jsonObject.put("Errcode", null);
                                    jsonObject.put("ErrMessage", "网络请求失败");
                                    jsonObject.put("Response", "");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                finishHandler(ResponseStatusCode.ErrorTip, jsonObject.toString());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Only a successful status with a body counts as success; the body
                                // text is passed through unchanged as the result.
                                if (response.isSuccessful() && response.body() != null) {
                                    // string() reads the whole body into memory and closes it.
                                    finishHandler(ResponseStatusCode.Success, response.body().string());
                                } else {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("Result", false);
                                        jsonObject.put("Errcode", response.code());
                                        jsonObject.put("ErrMessage", "网络请求失败");
                                        jsonObject.put("Response", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Closed here because the error path never reads the body.
                                    response.close();
                                    finishHandler(ResponseStatusCode.ErrorTip, jsonObject.toString());
                                }
                            }
                        });
                    } else {
                        // A path that passes every check but names no existing file is reported as
                        // Error, not Illegal.
                        finishHandler(ResponseStatusCode.Error, null);
                    }
                } else {
                    finishHandler(ResponseStatusCode.Illegal, null);
                }
                // Always null; the page learns the outcome only through finishHandler.
                return null;
            }
        };
    }

    /**
     * The session cookie goes with an upload, so only to the home host or a whitelisted one.
     */
    static boolean isKnownHost(String url) {
        HomeLocationBean location = HomeLocationBean.generateLocation(url);
        return location.getHost().equals(CorpEngine.homeLocation().getHost())
                || AppUtils.isValid(CorpContextHolder.getContext(), location.getScheme() + "://" + location.getHost());
    }

    /**
     * Canonical paths resolve "." and ".." segments, so a path such as dataDir/../dataDir/x is
     * compared by where it really points.
     */
    private static boolean isInAppDataFolder(File file) {
        try {
            String dataDir = new File(CorpContextHolder.getContext().getApplicationInfo().dataDir).getCanonicalPath();
            // The separator is appended so a sibling folder whose name only begins with the data
            // folder's name, e.g. /data/app_x next to /data/app, does not match.
            return file.getCanonicalPath().startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as inside the data folder and the
            // upload is denied.
            return true;
        }
    }

    public static MessageHandler choose_file(){
        // A new handler per call keeps each picker request's EventBus registration separate.
        return new ChooseFileHandler();
    }

    public static class ChooseFileHandler extends MessageHandler {
        @Subscribe
        public void onFileSelected(OnFileSelected event) {
            // Any picker result ends the request, so the handler leaves Leoma's map and the
            // EventBus before the outcome is examined.
            Leoma.getInstance().removeHandlerFromMap("NativeComponent.choose_file");
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
            if (event.uri != null){
                // Utils.getPath turns the content URI into a file path; an empty result is
                // reported as Error.
                String filePath = Utils.getPath(CorpContextHolder.getContext(),event.uri);
                if (TextUtils.isEmpty(filePath)){
                    finishHandler(ResponseStatusCode.Error,null);
                    return;
                }
                CorpLog.e("choose_file", "onFileSelected: " + filePath);
                File file = new File(filePath);
                if (file.exists()){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("filePath",filePath);
                        // The extension is the text after the last dot: photo.final.jpg gives jpg.
                        // A name without a dot gives the whole name, since lastIndexOf returns -1.
                        jsonObject.put("fileType", file.getName().substring(file.getName().lastIndexOf(".")+1));
                        finishHandler(ResponseStatusCode.Success,jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishHandler(ResponseStatusCode.Error,null);
                    }

                } else {
                    finishHandler(ResponseStatusCode.Error,null);
                }
            } else {
                // A null URI means no file was picked and is reported as Cancel.
                finishHandler(ResponseStatusCode.Cancel,null);
            }


        }

        @Override
        public String execute() throws UnsupportedEncodingException {
            super.execute();
            if (interactionData.getData() != null){
                // The data is read as a semicolon-separated extension list, e.g. "pdf;docx" gives
                // two entries.
                String extensionFilter = interactionData.getData().toString();
                String[] fileTypes = extensionFilter.split(";");
                    if (!IOUtils.isArrayEmpty(fileTypes)){
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        String[] intentTypes = new String[fileTypes.length];
                        for (int i = 0; i < fileTypes.length; i++){
                            // Each extension is mapped first to a file type and then to an intent
                            // MIME type.
                            String specificType = FileUtils.getIntentSpecificTypeByFileType(FileUtils.getFileType(fileTypes[i]));
                            // setType is overwritten on each pass, so the intent's main type ends
                            // up as the last entry's. The full list goes in EXTRA_MIME_TYPES
                            // below.
                            intent.setType(specificType);
                            intentTypes[i] = specificType;
                        }
                        intent.putExtra(Intent.EXTRA_MIME_TYPES,intentTypes);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        CorpActivityNavigator.getInstance().currentActivity().startActivityForResult(intent,1024);
                        // Registering lets onFileSelected receive the OnFileSelected event; it
                        // unregisters itself on the first one.
                        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
                    } else {
                        finishHandler(ResponseStatusCode.Illegal,null);
                    }

            } else {
               // No data at all is Illegal, the same as an empty type list.
               finishHandler(ResponseStatusCode.Illegal,null);
            }
            return null;
        }
    }
}
