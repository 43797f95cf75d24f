/*
 * Handles a request from the web layer to pick or capture an image. execute asks for permissions,
 * parseData reads the request's source, size and thirdPartyExtraData, and dispatchCamera and
 * doDispatch start the ImagePicker. The picker callback decodes the first chosen file with
 * subsampling and resizes it when a size was given. compressImage then either returns the image
 * inline as a base64 JPEG data URL or writes it to a cache file and uploads it, with upload
 * results coming back through onSuccess and onFailure. Per-request state lives in fields of the
 * instance from genInstance, so each request overwrites the previous one's values.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.model.component.ImagePicker;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.protocol.ImagePickerCallback;
import com.ctrip.ct.model.protocol.OnUploadFinishListener;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.UploadUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CorpCameraNavigator extends MessageHandler implements OnUploadFinishListener {

    public static final int CAMERA_OPTION_NOTE = 1101;

    public static CorpCameraNavigator instance;

    /**
     * One shared instance serves every request, so fields such as option and
     * sizeObject carry over from one call to the next.
     */
    public static CorpCameraNavigator genInstance() {
        if (instance == null) {
            instance = new CorpCameraNavigator();
        }
        return instance;
    }

    private CorpCameraNavigator() {
    }

    /**
     * Pipe of the current request; dispatchCamera flushes and closes the one already held before
     * storing the new one.
     */
    private PipedOutputStream requestPip = null;

    /**
     * Options of the current request, set in dispatchCamera and read by doDispatch,
     * getBitmapFromFile and compressImage; doDispatch falls back to a default CameraOption when it
     * is null.
     */
    private CameraOption option = null;

    /**
     * Only the first picked image is used. A missing file or a bitmap that cannot be decoded
     * finishes with Fail. Resizing runs only when a width or height was requested, and
     * compressImage then produces the result.
     */
    private ImagePickerCallback imagePickerCallback = new ImagePickerCallback() {
        @Override
        public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> result) {
            if (!IOUtils.isListEmpty(result)) {
                File file = new File(result.get(0).originImagePath);
                if (file.exists()) {
                    Bitmap bitmap = getBitmapFromFile(file);
                    if (bitmap == null) {
                        finishHandler(ResponseStatusCode.Fail, null);
                        return;
                    }
                    if (width != 0 || height != 0) {
                        bitmap = resizeImage(bitmap, width, height);
                    }
                    compressImage(bitmap);
                } else {
                    finishHandler(ResponseStatusCode.Fail, null);
                }
            }
        }

        @Override
        public void onPickCancel() {
            finishHandler(ResponseStatusCode.Cancel, null);
        }

        @Override
        public void onPickFailed() {
            finishHandler(ResponseStatusCode.Fail, null);
        }
    };

    private ImagePicker imagePicker = new ImagePicker();

    /**
     * Fixed cache path, so each upload writes over the same temp.jpg.
     */
    private String corpFilePath;

    /**
     * Target size from the request's size object, where 0 means no target for that side;
     * dispatchCamera resets both on every request.
     */
    private int height;
    private int width;

    /**
     * Set by parseData and cleared to null when the request lacks the key.
     */
    private JSONObject sizeObject;

    /**
     * Passed unchanged to UploadUtil along with the image file.
     */
    private JSONObject thirdPartyExtraObject;

    @Override
    public Object execute() throws UnsupportedEncodingException {
        super.execute();
        // The work continues in the permission callback, so execute returns null at once; if not
        // all permissions are granted, the request finishes with Deny.
        PermissionUtil.requestPermissions((FragmentActivity) CorpEngine.currentActivity(), 65, 258, (isAllPermisGranted, permissions) -> {
            if (isAllPermisGranted) {
                parseData();
            } else {
                finishHandler(ResponseStatusCode.Deny, null);
            }
        });
        return null;
    }

    private CTLoadingView loadingView;
    private void parseData() {
        // The loading view is built later on the UI thread, which is why every use of it checks
        // for null first.
        ThreadUtils.runOnUIThread(() -> {
            loadingView = new CTLoadingView((ViewGroup) CorpEngine.currentActivity().getWindow().getDecorView().findViewById(android.R.id.content), CorpEngine.currentActivity(), null);
        });
        String json = JsonUtils.toJson(interactionData.getData());
        // This option is a local; the field of the same name is only assigned in dispatchCamera.
        CameraOption option = JsonUtils.fromJson(json, CameraOption.class);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("size")) {
                sizeObject = jsonObject.getJSONObject("size");
            } else {
                sizeObject = null;
            }
            if (jsonObject.has("thirdPartyExtraData")) {
                thirdPartyExtraObject = jsonObject.getJSONObject("thirdPartyExtraData");
            } else {
                thirdPartyExtraObject = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A source outside 0 to 2 falls back to 0.
        if (option.getSource() < 0 || option.getSource() > 2) {
            option.setSource(0);
        }
        // Source 1 needs an enabled camera, otherwise the request finishes with Error and
        // errorType 100. Any other source needs mounted storage, otherwise it finishes with Error
        // and errorType 101. Both checks return before any picker is opened.
        if (option.getSource() == 1 && !DeviceUtils.isCameraEnabled(CorpConfig.appContext)) {
            JsonObject jObj = new JsonObject();
            jObj.addProperty("errorType", 100);
            finishHandler(ResponseStatusCode.Error, jObj);
            return;
        } else if ((option.getSource() != 1) && !DeviceUtils.isSDCardMounted()) {
            JsonObject jObj = new JsonObject();
            jObj.addProperty("errorType", 101);
            finishHandler(ResponseStatusCode.Error, jObj);
            return;
        }
        corpFilePath = CorpConfig.CACHE_FOLDER + File.separator + "temp.jpg";
        dispatchCamera(option, outStream);
    }

    private void dispatchCamera(CameraOption option, PipedOutputStream out) {
        try {
            if (null != this.requestPip) {
                this.requestPip.flush();
                this.requestPip.close();
            }

            this.option = option;
            this.requestPip = out;
            // Resetting keeps a request without size from reusing the last request's target. When
            // size is present, the values are also copied into option, because getBitmapFromFile
            // reads them from there.
            width = 0;
            height = 0;
            if (null != sizeObject) {
                // A key missing from size leaves that width or height at 0.
                if (sizeObject.has("width")) {
                    width = sizeObject.getInt("width");
                }
                if (sizeObject.has("height")) {
                    height = sizeObject.getInt("height");
                }
                option.setWidth(width);
                option.setHeight(height);
            }
            doDispatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doDispatch() {
        if (option == null) {
            option = new CameraOption();
        }
        // Sources 0 and 2 need readable storage and source 1 an enabled camera; when the check
        // fails, the request finishes with Deny. Other values start nothing, although parseData
        // already limits source to 0 to 2.
        switch (option.getSource()) {
            case 0:
            case 2: {
                if (DeviceUtils.isSDCardReadable()) {
                    imagePicker.startMediaEngine(option, imagePickerCallback);
                } else {
                    finishHandler(ResponseStatusCode.Deny, null);
                }
                break;
            }
            case 1: {
                if (DeviceUtils.isCameraEnabled(CorpConfig.appContext)) {
                    imagePicker.startMediaEngine(option, imagePickerCallback);
                } else {
                    finishHandler(ResponseStatusCode.Deny, null);
                }
                break;
            }
            default:

                break;
        }

    }

    private void compressImage(Bitmap bmp) {
        Bitmap retBitmap = bmp;

        try {
            // The loading view is shown while the image is encoded or uploaded.
            ThreadUtils.runOnUIThread(() -> {
                if (loadingView != null) {
                    loadingView.updateLoading(true, true);
                }
            });

            // Without an upload URL, the JPEG at option's quality is returned inline. Its bytes
            // are base64-encoded with flag 0, which is Base64.DEFAULT and wraps lines, then
            // prefixed with data:image/jpeg;base64, before the request finishes with Success.
            if (TextUtils.isEmpty(option.getUpload())) {
                try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                    retBitmap.compress(Bitmap.CompressFormat.JPEG, option.getQuality(), stream);
                    stream.flush();
                    byte[] result = stream.toByteArray();
                    // The image_picker entry is removed from Leoma's handler map before the inline
                    // result is sent.
                    Leoma.getInstance().removeHandlerFromMap("NativeScene.image_picker");
                    finishHandler(ResponseStatusCode.Success, "data:image/jpeg;base64," + Base64.encodeToString(result, 0));
                    ThreadUtils.runOnUIThread(() -> {
                        if (loadingView != null) {
                            loadingView.updateLoading(false, true);
                        }
                    });
                } catch (IOException e) {
                    // 忽略写入异常
                }
            } else {
                File file = new File(corpFilePath);
                // The JPEG is written and flushed to the cache file before the upload reads that
                // file.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    retBitmap.compress(Bitmap.CompressFormat.JPEG, option.getQuality(), fos);
                    fos.flush();

                    String url = option.getUpload();
                    // Any URL starting with "http" (which includes "https") is used as given.
                    // Relative paths are joined to the home domain. Either must be a known host.
                    if (url.startsWith("http") || url.startsWith("https"))
                        CorpEngine.getInstance().noteUploadUrl = url;
                    else
                        CorpEngine.getInstance().noteUploadUrl = HttpUtils.concatAPItoDomain(url, CorpEngine.homeLocation().toString());
                    // When the resolved URL's host is not known, the loading view is hidden and
                    // the request finishes with Deny without uploading.
                    if (!NativeComponent.isKnownHost(CorpEngine.getInstance().noteUploadUrl)) {
                        ThreadUtils.runOnUIThread(() -> {
                            if (loadingView != null) {
                                loadingView.updateLoading(false, true);
                            }
                        });
                        finishHandler(ResponseStatusCode.Deny, null);
                        return;
                    }
                    // Passing this as the listener routes the upload outcome back to onSuccess or
                    // onFailure. Width, height and the extra data go along with the file.
                    UploadUtil.handleCameraOption(file, this, width, height, thirdPartyExtraObject);
                } catch (IOException e) {
                    // 写入异常时返回失败
                    ThreadUtils.runOnUIThread(() -> {
                        if (loadingView != null) {
                            loadingView.updateLoading(false, true);
                        }
                    });
                    // A write failure finishes with Fail after the loading view is hidden.
                    finishHandler(ResponseStatusCode.Fail, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes in two passes: first only the bounds, to learn outWidth and outHeight, then the
     * pixels with inSampleSize. Returns null when the file is missing or memory runs out.
     */
    public Bitmap getBitmapFromFile(File file) {
        try {
            if (null != file && file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), opts);
                opts.inJustDecodeBounds = false;

                //根据目标宽高计算采样率
                int width = 1, height = 1;
                opts.inSampleSize = 1;
                // Each ratio is the image side divided by the target side using integer division,
                // and a missing target counts as 1. The larger ratio wins, with a minimum of 1.
                // For a 4000x3000 photo and a 1000x500 target the ratios are 4 and 6, so
                // inSampleSize is 6; a 5000-wide target gives 0, which is clamped to 1. The
                // decoder may round the sample size down to a power of two.
                if (option.getWidth() > 0 || option.getHeight() > 0) {
                    width = option.getWidth() <= 0 ? 1 : opts.outWidth / option.getWidth();
                    height = option.getHeight() <= 0 ? 1 : opts.outHeight / option.getHeight();
                    opts.inSampleSize = width > height ? (width >= 1 ? width : 1) : (height >= 1 ? height : 1);
                }
                return BitmapFactory.decodeFile(file.getPath(), opts);
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError a fw.Toast with the oom_notice text is run in the current web
            // view. The null returned here makes onPickSuccess finish with Fail.
            Activity activity = CorpEngine.currentActivity();
            if (activity instanceof BaseCorpActivity) {
                WebViewComponent webViewComponent = ((BaseCorpActivity) activity).currentWV();
                if (webViewComponent != null) {
                    webViewComponent.executeJS("fw.Toast(\"" + activity.getResources().getString(R.string.oom_notice) + "\")", null);
                }
            }
        }
        return null;
    }

    /*
     * 缩放图片
     */
    public Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleX = (float) (w == 0 ? width : w) / width;
        float scaleY = (float) (h == 0 ? height : h) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    public void onSuccess(String result) {
        CorpLog.d("uploadNoteAttachment", result);
        ThreadUtils.runOnUIThread(() -> {
            if (loadingView != null) {
                loadingView.updateLoading(false, true);
            }
        });
        if (TextUtils.isEmpty(result)) {
            finishHandler(ResponseStatusCode.Fail, null);
        } else {
            try {
                // The body is parsed as a NetworkResponse wrapping ImageUploadResponse. The caller
                // gets remoteRef when it is present and otherwise the whole response object. A
                // parse error or a null response lands in the catch and finishes with Fail, in
                // which case the handler entry is not removed.
                ImageUploadResponse response = JsonUtils.fromJson(result, new TypeToken<NetworkResponse<ImageUploadResponse>>() {
                }).getResponse();
                if(TextUtils.isEmpty(response.getRemoteRef()))
                    finishHandler(ResponseStatusCode.Success, response);
                else
                    finishHandler(ResponseStatusCode.Success, response.getRemoteRef());

                Leoma.getInstance().removeHandlerFromMap("NativeScene.image_picker");
            } catch (Exception e) {
                e.printStackTrace();
                finishHandler(ResponseStatusCode.Fail, null);
            }
        }
    }

    @Override
    public void onFailure() {
        // The loading view is hidden and the call finishes with Fail.
        ThreadUtils.runOnUIThread(() -> {
            if (loadingView != null) {
                loadingView.updateLoading(false, true);
            }
        });
        finishHandler(ResponseStatusCode.Fail, null);
    }
}
