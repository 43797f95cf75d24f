/*
 * Drives one face-liveness session. preDetect validates the Builder's context, view and bundle,
 * then asks for permissions. Once they are granted, initAndStart sets up the helpers and the
 * environment and starts a license check. initDetector reports readiness through PreCallBack.
 * startDetect then streams camera preview frames into the Detector. Each detected frame passes a
 * phone-pitch check, an occlusion check and a quality check before the action sequence begins;
 * each action gets a countdown and sound cues. Outcomes reach DetectCallback as JSON strings built
 * by handleResult, and are uploaded through FaceCheckRequest unless skipVerify is set.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.TextureView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.Detector.DetectionFailedType;
import com.megvii.livenessdetection.Detector.DetectionListener;
import com.megvii.livenessdetection.Detector.DetectionType;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.lantalio.atom.meglive.facelib.R;
import com.lantalio.atom.meglive.facelib.camera.CameraHelper;
import com.lantalio.atom.meglive.facelib.camera.DisplayUtils;
import com.lantalio.atom.meglive.facelib.config.EnvConfig;
import com.lantalio.atom.meglive.facelib.network.FaceCheckRequest;
import com.lantalio.atom.meglive.facelib.network.http.HttpResponse2;
import com.lantalio.atom.meglive.facelib.network.http.StringHttpCallback;
import com.lantalio.atom.meglive.facelib.network.model.CheckFaceResult;
import com.lantalio.atom.meglive.facelib.network.model.FaceImageData;
import com.lantalio.atom.meglive.facelib.util.FaceLibLog;
import com.lantalio.atom.meglive.facelib.util.LicenseHelper;
import com.lantalio.atom.meglive.facelib.util.OnPermissionListener;
import com.lantalio.atom.meglive.facelib.util.PermissionRequester;
import com.lantalio.atom.meglive.facelib.util.PitchMonitor;
import com.lantalio.atom.meglive.facelib.util.SimpleDialog;
import com.lantalio.atom.meglive.facelib.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 活体识别控制器
 */
public class LivenessPresenter extends StringHttpCallback implements Camera.PreviewCallback, DetectionListener, OnPermissionListener {
    // 每个动作的倒计时秒数
    private static final int TIME_COUNT_DOWN = 10;
    /**
     * Frames are counted in mFailFrame, and a prompt is shown or an error logged only once the
     * count exceeds 10. This throttles hints to roughly one per 11 frames.
     */
    private static final int MAX_FAIL_FRAME = 10; // 产生人脸质量错误最大帧数
    /**
     * onDetectionFailed retries while mFailNum is at most 3, so the fourth failure in a row ends
     * the session. Any success resets the count.
     */
    private static final int MAX_FAIL_DETECT = 3; // 活体检测错误最大次数
    /**
     * Face error codes are batched, and a log entry is written once 50 have collected.
     * handleResult flushes the batch early.
     */
    private static final int MAX_ERROR_SIZE = 50; // 错误上报
    /**
     * Tag passed to submit and matched in onMsgSearchComplete, so that only this request's
     * response is handled.
     */
    private static final String CHECK_FACE = "CheckFaceResult";
    private static final String TAG = "LivenessPresenter";
    String token;
    private String actions;
    private String ext;
    private String checkFaceUrl;
    /**
     * Set by onDestroy; every detector and network callback returns early once it is true.
     */
    boolean isFinishing = false;
    /**
     * Set in onPause and cleared in onResume. startDetect refuses to run while it is set, and
     * onResume uses it to show the interruption dialog.
     */
    boolean pageUnshow = false; // 记录页面是否在后台
    Context mContext; // 上下文
    FaceCheckRequest mRequest;
    DetectCallback mDetectionCallback;
    PreCallBack mPreCallBack;
    private Detector mDetector;
    private PitchMonitor mSensorTool;
    private PermissionRequester mPermissionHelper;
    private CameraHelper mCameraTool;
    private SimpleDialog mSimpleDialog;
    private CountDownTimer mCountDownTimer;
    private LivenessTextHelper mDetectionUIHelper;
    private SoundPlayer mMediaPlayerTool;
    /**
     * 人脸质量检查
     */
    private FaceQualityManager mFaceQualityManager;
    // 判断活体过程当前到了第几个步骤
    private int mDetectActionStep = 0;
    // 判断动作失败/超时次数
    private int mFailNum = 0;

    private Camera mCamera;

    /**
     * Counts every frame that passes the pitch check and is shared by the occlusion and quality
     * paths. It is reset only when a hint fires.
     */
    private int mFailFrame; // 产生人脸质量错误帧
    private Builder mBuilder; // 资源相关
    private List<Integer> mErrorList = new ArrayList<>(); // 检测过程错误收集
    /**
     * Set by the first frame that passes both checks, which triggers initDetectSession. From then
     * on, prompts show the action name as the topic.
     */
    private boolean isHandleStart = false; // 处理检测是否已开始
    private boolean skipVerify = false; // 是否跳过服务器校验

    /**
     * Package-private; callers go through Builder.build().
     */
    LivenessPresenter(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * 初始化常用的工具类
     * 相机，请求中心，传感器，语音播放，检测结果
     */
    private void initTools(Context context) {
        // Runs after preDetect has read actions from the bundle, so the sequence parsed below is
        // the caller's list.
        mCameraTool = CameraHelper.getInstance(context);
        mRequest = new FaceCheckRequest();
        mSensorTool = new PitchMonitor(context);
        mMediaPlayerTool = new SoundPlayer(context);
        mDetectionUIHelper = new LivenessTextHelper(context);
        // 初始化本次活体检测顺序
        mDetectionUIHelper.parseDetectionSequence(actions);
    }

    /**
     * 预处理，验证资源有效性
     */
    public void preDetect(PreCallBack callBack) {
        // A second call is ignored while a PreCallBack is held; onDestroy clears it.
        if (mPreCallBack != null) { // 防止重复调用
            return;
        }
        mPreCallBack = callBack;
        // Every path after this either ends in onPreFinish or moves on to the permission flow.
        mPreCallBack.onPreStart();
        if (mBuilder == null || mBuilder.context == null || mBuilder.textureView == null || mBuilder.bundle == null) {// 判断参数是否有效
            mPreCallBack.onPreFinish(false, handleResult("1", "缺少必要参数", null));
            return;
        }
        Bundle params = mBuilder.bundle;
        mContext = mBuilder.context;
        token = params.getString("token");
        actions = params.getString("actions");
        checkFaceUrl = params.getString("checkFaceUrl");
        // Verification is skipped only when the value is exactly "1"; a missing value defaults to
        // "0".
        skipVerify = params.getString("skipVerify", "0").equals("1");
        ext = params.getString("ext");
        // 判断签名参数是否有效
        if (TextUtils.isEmpty(token)
                || TextUtils.isEmpty(actions)) {
            mPreCallBack.onPreFinish(false, handleResult("1", "缺少必要参数", null));
            return;
        }
        // 判断请求地址是否有效
        if (TextUtils.isEmpty(checkFaceUrl)) {
            mPreCallBack.onPreFinish(false, handleResult("9", "请传入请求地址", null));
            return;
        }
        // The helper is created once and kept, so onRequestPermissionsResult and onActivityResult
        // reach the same instance.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionRequester((Activity) mBuilder.context,
                    token, skipVerify,this);
        }
        mPermissionHelper.checkAndRequestPermissions();
    }

    private Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * 权限通过后，初始化活体检测资源
     */
    private void initAndStart() {
        initTools(mContext); // 初始化工具
        // The order matters. With isDebug true and a URL containing neither "beta" nor "qa.nt",
        // the setBaseUrl call below switches to production; reversing the calls would leave the
        // flag at isDebug.
        EnvConfig.setTestEnv(mBuilder.isDebug);
        EnvConfig.setBaseUrl(checkFaceUrl);
        mRequest.token = token;
        mRequest.actions = actions;
        mRequest.ext = ext;
        // 检测资源有效性
        megliveWarranty();
    }

    /**
     * 检查活体检测授权
     */
    private void megliveWarranty() {
        // The license check runs asynchronously, and its result arrives through
        // CameraAuthCallback.
        new LicenseCheckTask(mContext, new CameraAuthCallback(this)).execute();
    }

    /**
     * 开启照相机
     */
    final boolean openCamera() {
        mCamera = mCameraTool.openCamera();
        if (mCamera != null) {
            Activity act = (Activity) mContext;
            if (mCamera != null) {
                mCamera.setDisplayOrientation(DisplayUtils.getCameraDisplayOrientation(act));
            }
            // The quality manager exists only after a successful open, and faceOcclusion uses it
            // on every frame.
            mFaceQualityManager = new FaceQualityManager(0.5f, 0.5f);
            mFaceQualityManager.faceMaxSizeRatioThreshold = 0.5f; // 过滤无效人脸
            return true;
        }
        return false;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * 开始检测
     *
     * @param detectionCallback 检测结果监听
     */
    public void startDetect(DetectCallback detectionCallback) {
        // Detection is not started while the page is in the background or being destroyed.
        if (pageUnshow) { // 已经在后台了，不能启动检测
            return;
        }
        if (isFinishing) {
            return;
        }
        mDetectionCallback = detectionCallback;
        mDetectionCallback.onDetectStart();
        // If the Detector is missing or the preview throws, control falls through to
        // onDetectFailed, which reports code "4".
        if (mDetector != null) {
            mDetector.setDetectionListener(this);
            try {
                TextureView previewView = mBuilder.textureView;
                mCameraTool.startPreview(previewView.getSurfaceTexture(), this);
                return;
            } catch (Exception ignored) {
            }
        }
        onDetectFailed();
    }

    /**
     * 初始化活体检测器
     */
    final void initDetector() {
        // Built with the default config. The boolean result of init decides whether PreCallBack
        // gets success or code "4".
        DetectionConfig config = new DetectionConfig.Builder().build();
        mDetector = new Detector(mContext, config);
        if (!mDetector.init(mContext, LicenseHelper.getLicense(mContext), "")) {
            mPreCallBack.onPreFinish(false,
                    handleResult("4", mContext.getString(R.string.facelib_detection_failed), null));
        } else {
            mPreCallBack.onPreFinish(true, null);
        }
    }

    /**
     * 检测过程出错，应该停止检测过程
     */
    private void onDetectFailed() {
        // Does nothing once onDestroy has cleared the callback.
        if (mDetectionCallback != null) {
            mDetectionCallback.onDetectFinish(handleResult("4",
                    mContext.getString(R.string.facelib_detection_failed), null));
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // The preview size is read on each frame. The rotation passed is 360 minus the display
            // orientation, so a display orientation of 90 gives 270. Any exception on a frame
            // reports a failure.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            mDetector.doDetection(data, previewSize.width, previewSize.height,
                    360 - DisplayUtils.getCameraDisplayOrientation((Activity) mContext));
        } catch (Exception e) {
            onDetectFailed();
        }
    }

    @Override
    public DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        // After teardown, the current type is handed back to the Detector unchanged.
        if (isFinishing) {
            return mDetector.getCurDetectType();
        }
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.stop();
        }
        // Resetting the count gives every action its own budget of three retries.
        mFailNum = 0;
        mDetectActionStep++;
        // 正确完成步骤，进入下一步计时
        if (mDetectActionStep >= mDetectionUIHelper.getDetectionCount()) { // 检测动作完成
            mCameraTool.closeCamera(); // 关闭相机
            // When verification is skipped, the images are gathered locally by FaceImageTask;
            // otherwise they go to the server as a "checkFace" request.
            if (skipVerify) { // 跳过服务器检查
                handleImageData();
            } else {
                mRequest.checkType = "checkFace";
                requestCheckFace();
            }
        } else { // 进下一步
            DetectionType type = mDetectionUIHelper.getDetectionType(mDetectActionStep);
            changeType(type, TIME_COUNT_DOWN);
        }
        // The return value tells the Detector which action to expect next, or DONE after the last
        // one.
        if (mDetectActionStep < mDetectionUIHelper.getDetectionCount()) {
            return mDetectionUIHelper.getDetectionType(mDetectActionStep);
        }
        return DetectionType.DONE;
    }

    private void handleImageData() {
        new FaceImageTask(mContext, mDetector, new DetectionAuthCallback(this)).execute();
    }

    @Override
    public void onDetectionFailed(DetectionFailedType detectionFailedType) {
        if (isFinishing) {
            return;
        }
        mFailNum++;
        if (mFailNum <= MAX_FAIL_DETECT) {
            // 可以重试
            mDetector.resetAction();
            // resetAction restarts the current action, and the countdown restarts at the full 10
            // seconds.
            startTimer(TIME_COUNT_DOWN); // 可以重试
            return;
        }
        String code;
        int hintId;
        // Failure types map to codes "10" to "16". Every other type maps to "4" with the generic
        // message.
        switch (detectionFailedType) {
            case ACTIONBLEND: {
                code = "10";
                hintId = R.string.facelib_detection_failed_action_blend;
                break;
            }
            case NOTVIDEO: {
                code = "11";
                hintId = R.string.facelib_detection_failed_not_video;
                break;
            }
            case TIMEOUT: {
                code = "12";
                hintId = R.string.facelib_detection_failed_timeout;
                break;
            }
            case FACELOSTNOTCONTINUOUS: {
                code = "13";
                hintId = R.string.facelib_detection_failed;
                break;
            }
            case TOOMANYFACELOST: {
                code = "14";
                hintId = R.string.facelib_detection_failed;
                break;
            }
            case FACENOTCONTINUOUS: {
                code = "15";
                hintId = R.string.facelib_detection_failed;
                break;
            }
            case MASK: {
                code = "16";
                hintId = R.string.facelib_detection_failed;
                break;
            }
            default: {
                code = "4";
                hintId = R.string.facelib_detection_failed;
                break;
            }
        }
        // 错误信息上报
        mRequest.checkType = "livingIdenFail";
        mRequest.setErrorCode(detectionFailedType);
        requestCheckFace();
        // 返回错误信息
        if (mDetectionCallback != null) {
            mDetectionCallback.onDetectFinish(handleResult(code, mContext.getString(hintId), null));
        }
    }

    @Override
    public void onFrameDetected(long faceIndex, DetectionFrame detectionFrame) {
        if (isFinishing) {
            return;
        }
        // Detection checks begin once the pitch is at least 7 or the monitor's timeout has passed.
        // Until then, only the "keep phone vertical" prompt is sent.
        boolean detectStart = mSensorTool.pitch >= 7 || mSensorTool.isTimeoutReached();
        if (detectStart) { // 遮挡检测
            faceOcclusion(detectionFrame);
        } else { // 手机姿态不满足，提示保持竖直
            if (mDetectionCallback != null) {
                DetectionType type = mDetector.getCurDetectType();
                // 保持手机竖直
                String title = mContext.getString(R.string.facelib_keep_phone_vertical);
                String tip = mDetectionUIHelper.getDetectionTipText(type);
                mDetectionCallback.onPromptStepChange(title, tip, type);
            }
        }
    }

    /**
     * 开始处理检测过程，处理动作改变
     */
    private void handleStepStart() {
        // Only the first passing frame starts the session. Later calls just refresh the prompt
        // with the default tip for the current type.
        if (isHandleStart) {
            onPromptChange("");
            return;
        }
        isHandleStart = true;
        initDetectSession();
        if (mDetectionUIHelper.getDetectionCount() > 0) {
            changeType(mDetectionUIHelper.getDetectionType(0), TIME_COUNT_DOWN); // 设置超时时间
        }
    }

    /**
     * 初始化检测流程
     */
    private void initDetectSession() {
        if (mCamera == null) {
            return;
        }
        // 初始化本次活体检测顺序
        mDetectionUIHelper.parseDetectionSequence(mRequest.actions);
        // 当前是第一个步骤
        mDetectActionStep = 0;
        // 控制前进的重置
        mDetector.reset();
        if (mDetectionUIHelper.getDetectionCount() > 0) {
            mDetector.changeDetectionType(mDetectionUIHelper.getDetectionType(0));
        }
    }

    /**
     * 面部遮挡检测
     */
    private void faceOcclusion(DetectionFrame detectionFrame) {
        // Counting before the checks means a run of occluded frames fires a hint on the 11th
        // frame, then the count starts over.
        mFailFrame++;
        if (detectionFrame != null) {
            FaceInfo faceInfo = detectionFrame.getFaceInfo();
            if (faceInfo != null) {
                // 对人脸内容的校验
                if (faceInfo.eyeLeftOcclusion > 0.5 || faceInfo.eyeRightOcclusion > 0.5
                        || faceInfo.mouthOcclusion > 0.5) {
                    // 提示部分内容被遮挡，这里根据实际需要调整过滤的频率
                    if (mFailFrame > MAX_FAIL_FRAME) {
                        mFailFrame = 0;
                        int errorCode = -1;
                        if (faceInfo.eyeLeftOcclusion > 0.5 || faceInfo.eyeRightOcclusion > 0.5) {
                            errorCode = 11;
                        }
                        // 嘴部遮挡优先上报
                        if (faceInfo.mouthOcclusion > 0.5) {
                            errorCode = 12;
                        }
                        addFaceErrorLog(errorCode, MAX_ERROR_SIZE);
                        onPromptChange(mDetectionUIHelper.getOcclusionTip(faceInfo));
                    }
                    return;
                }
            }
            // The quality check runs only on frames without occlusion. A null frame skips both
            // checks.
            faceInfoChecker(mFaceQualityManager.feedFrame(detectionFrame));
        }
    }

    /**
     * 将检查到的人脸异常信息返回
     */
    private void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> faceQualityErrorTypes) {
        // A null or empty list means the face is acceptable, so the action sequence can start.
        if (faceQualityErrorTypes == null || faceQualityErrorTypes.size() == 0) {
            handleStepStart(); // 所有人脸错误全部排除，可以开始进行检测
            return;
        }
        // 提示质量错误
        FaceQualityManager.FaceQualityErrorType faceQualityErrorType = faceQualityErrorTypes.get(0);
        String tip = mDetectionUIHelper.getQualityErrorText(faceQualityErrorType);
        // 避免频繁切换
        if (mFailFrame > MAX_FAIL_FRAME) {
            mFailFrame = 0;
            // The enum ordinal is used as the code, so an ordinal of 0 is never stored, since
            // addFaceErrorLog keeps only positive codes.
            addFaceErrorLog(faceQualityErrorType.ordinal(), MAX_ERROR_SIZE);
            onPromptChange(tip);
        }
    }

    private void addFaceErrorLog(int errorCode, int max) {
        // A code of -1 stores nothing. handleResult calls this with max 1, which writes and clears
        // any pending codes: a list of [11, 12] is logged as "11,12".
        if (errorCode > 0) {
            mErrorList.add(errorCode);
        }
        String result = getTypeString(max);
        if (!TextUtils.isEmpty(result)) {
            mErrorList.clear();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorList", result);
            FaceLibLog.log(mContext, token, "FaceSDK_Detection", jsonObject.toString());
        }
    }

    /**
     * 获取错误码的字符串，错误数未达到 max 时返回 null
     */
    private String getTypeString(int max) {
        // Callers pass a max of 50 or 1, so a list that reaches max is never empty, and the first
        // next() always has an element.
        if (mErrorList.size() >= max) {
            Iterator<Integer> iterator = mErrorList.iterator();
            StringBuilder builder = new StringBuilder();
            while (true) {
                builder.append(iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append(',');
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * 从活体检测部分得到输出信息，提示变化
     * 包括人脸过程的遮挡、模糊、亮度、完整性测试
     * @param prompt 提示信息，为空则根据检测类型获取对应的信息
     */
    private void onPromptChange(String prompt) {
        // 提示任务：
        DetectionType type = mDetector.getCurDetectType();
        // An empty prompt falls back to the tip for the current type.
        if (TextUtils.isEmpty(prompt)) {
            prompt = mDetectionUIHelper.getDetectionTipText(type);
        }
        // Before the session starts, the prompt goes in the topic and the tip is empty.
        // Afterwards, the topic is the action name and the prompt becomes the tip.
        String tip = isHandleStart ? prompt : "";
        String topic = isHandleStart ? mDetectionUIHelper.getDetectionTypeName(type) : prompt;
        if (mDetectionCallback != null) {
            mDetectionCallback.onPromptStepChange(topic, tip, type);
        }
    }

    /**
     * 检测步骤完成/开始前调用
     *
     * @param type    代表即将进行什么类型的活体检测
     * @param seconds 倒计时的时间
     */
    private void changeType(DetectionType type, int seconds) {
        if (mDetectionCallback != null) {
            String topic = mDetectionUIHelper.getDetectionTypeName(type);
            String tip = mDetectionUIHelper.getDetectionTipText(type);
            mDetectionCallback.onPromptStepChange(topic, tip , type);
        }
        startTimer(seconds);
        if (mMediaPlayerTool != null) {
            // The first action plays only its own sound. Later actions play well_done and then
            // queue the sound for the next action.
            if (mDetectActionStep == 0) {
                mMediaPlayerTool.play(SoundPlayer.getSoundRes(type));
            } else {
                mMediaPlayerTool.play(R.raw.well_done);
                mMediaPlayerTool.queueSound(type);
            }
        }
    }

    private void startTimer(int seconds) {
        // stopTimer nulls the field, so each call builds a new timer; 10 seconds becomes 10000 ms.
        stopTimer();
        if (mCountDownTimer == null) {
            mCountDownTimer = new LivenessCountDownTimer(this, seconds * 1000);
        }
        mCountDownTimer.start();
    }

    final void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 上传采集到的数据
     */
    private void requestCheckFace() {
        // No upload, whether a failure report or a check, is made when verification is skipped.
        if (skipVerify) {
            return;
        }
        HashMap<String, byte[]> images = null;
        FaceIDDataStruct faceIDDataStruct = mDetector.getFaceIDDataStruct();
        if (faceIDDataStruct != null) {
            mRequest.delta = faceIDDataStruct.delta;
            images = (HashMap<String, byte[]>) faceIDDataStruct.images;
            // 依次拼接 best、env 及各动作图片的 Base64，以逗号分隔
            StringBuffer imageBuffer = new StringBuffer();
            StringBuffer actionBuffer = new StringBuffer();
            // The string is best, then env, then the action images, each Base64 without line
            // wraps. With five keys, the loop reads image_action1 to image_action3, and missing
            // entries are skipped.
            if (images != null && images.size() > 0) {
                imageBuffer.append(Base64.encodeToString(images.get("image_best"), Base64.NO_WRAP));
                imageBuffer.append(",");
                imageBuffer.append(Base64.encodeToString(images.get("image_env"), Base64.NO_WRAP));
                imageBuffer.append(",");
                for (int i = 1; i < images.keySet().size() - 1; i++) {
                    byte[] actionImage = images.get("image_action".concat(String.valueOf(i)));
                    if (actionImage != null) {
                        actionBuffer.append(Base64.encodeToString(actionImage, Base64.NO_WRAP));
                        actionBuffer.append(",");
                    }
                }
                if (!TextUtils.isEmpty(actionBuffer)) {
                    // 去掉末尾的逗号
                    imageBuffer.append(actionBuffer.replace(actionBuffer.length() - 1, actionBuffer.length(), ""));
                }
            }
            mRequest.images = imageBuffer.toString().trim();
        }
        // 发送校验请求
        if ("checkFace".equals(mRequest.checkType)) {
            // 停顿倒计时
            stopTimer();
            if (mDetectionCallback != null) {
                mDetectionCallback.onIdentityStart();
            }
            // Makes the action list match the image order, so "blink_mouth" becomes
            // "best,env,blink,mouth". This runs only when the final action succeeds.
            mRequest.actions = "best,env," + mRequest.actions.replaceAll("_", ",");
        } else if ("livingIdenFail".equals(mRequest.checkType)) {
            mRequest.updateActions(images);
        }
        // The reply comes back through onMsgSearchComplete or onNetError.
        mRequest.submit(this, CHECK_FACE);
    }

    /**
     * 处理校验的返回结果
     */
    @Override
    public void onMsgSearchComplete(HttpResponse2 hr) {
        if (isFinishing) {
            return;
        }
        // Only the final check produces a result for the caller. A body that parses to null yields
        // code "6".
        if (hr.tag.equals(CHECK_FACE) && "checkFace".equals(mRequest.checkType)) {
            CheckFaceResult result = JSON.parseObject(hr.responseText, CheckFaceResult.class);
            if (mDetectionCallback != null) {
                if (result != null) {
                    mDetectionCallback.onDetectFinish(
                            handleResult(result.returnCode, result.returnMessage, result.data));
                } else {
                    mDetectionCallback.onDetectFinish(handleResult("6", "服务器异常", null));
                }
            }
        }
    }

    /**
     * 校验过程网络出错
     */
    @Override
    public void onNetError(HttpResponse2 hr) {
        if (isFinishing) {
            return;
        }
        // Retry hands the failed response to RetryClickListener; cancel goes through
        // NetworkErrorClickListener.
        getSimpleDialog().setMessage(mContext.getString(R.string.facelib_error_network))
                .setPositiveButton(mContext.getString(R.string.facelib_dialog_retry) , new RetryClickListener(this, hr))
                .setNegativeButton(mContext.getString(R.string.facelib_dialog_cancel), new NetworkErrorClickListener(this))
                .show(getActivity().getFragmentManager());
    }

    private SimpleDialog getSimpleDialog() {
        // Dismissing the previous dialog keeps at most one on screen.
        if (mSimpleDialog != null) {
            mSimpleDialog.dismiss();
            mSimpleDialog = null;
        }
        mSimpleDialog = new SimpleDialog();
        return mSimpleDialog;
    }

    //region 结果处理

    /**
     * 结果处理
     * @param code 结果返回码
     * @param message 结果信息描述
     * @param resultData 结果信息
     */
    final String handleResult(String code, String message, CheckFaceResult.ResultData resultData) {
        // Codes used in this class: "1" missing parameters, "9" missing URL, "4" detection
        // failure, "6" server error, "8" user cancel, and "10" to "16" for specific failures.
        return handleResult(code, message, resultData, null);
    }

    final String handleResult(String code, String message, CheckFaceResult.ResultData resultData, List<FaceImageData> faceData) {
        // Flushes any batched face error codes before a result is produced.
        addFaceErrorLog(-1 , 1);
        CheckFaceResult result = new CheckFaceResult();
        result.returnCode = code;
        result.returnMessage = message;
        // Null data or face data leaves the corresponding field unset in the JSON.
        if (resultData != null) {
            result.data = resultData;
        }
        if (faceData != null) {
            result.faceData = faceData;
        }
        return JSON.toJSONString(result);
    }
    //endregion

    //region 页面回调

    /**
     * 权限验证结果回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 权限设置回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 202 re-runs the permission check when returning from another activity.
        if (mPermissionHelper != null && 202 == requestCode) {
            mPermissionHelper.checkAndRequestPermissions();
        }
    }

    /**
     * 页面返回
     */
    public String onBackPressed() {
        // Logs the close and returns the cancel result. Detection itself is stopped by onPause and
        // onDestroy.
        FaceLibLog.log(mContext, token, "FaceSDK_Close");
        return handleResult("8", "用户取消", null);
    }

    /**
     * 开启后台判断
     * 如果回退到前台，则弹出对话框
     */
    public void onResume() {
        // The interruption dialog appears only when detection had started and the page came back
        // from the background.
        if (pageUnshow && !isFinishing && mDetectionCallback != null) {
            getSimpleDialog().setMessage(mContext.getString(R.string.facelib_error_detect_break))
                    .setNegativeButton(mContext.getString(R.string.facelib_dialog_exit), new InterruptClickListener(this))
                    .show(getActivity().getFragmentManager());
        }
        pageUnshow = false;
    }

    public void onPause() {
        // Closes the camera, audio and countdown so nothing keeps running in the background.
        // startDetect has to be called again afterwards.
        if (mCameraTool != null) {
            mCameraTool.closeCamera();
        }
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.close();
        }
        stopTimer(); // 需要中断检测
        pageUnshow = true;
    }

    public void onDestroy() {
        // Set first, so callbacks that arrive during teardown are ignored.
        isFinishing = true;
        stopTimer();
        if (mDetector != null) {
            mDetector.release();
        }
        if (mCameraTool != null) {
            mCameraTool.closeCamera();
        }
        if (mSensorTool != null) {
            mSensorTool.stop();
        }
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.close();
        }
        // Clearing the callbacks stops any later results from reaching the caller, and lets
        // preDetect be accepted again.
        mDetectionCallback = null;
        mPreCallBack = null;
    }

    @Override
    public void onPermissionSuccess() {
        initAndStart();
    }

    @Override
    public void onPermissionCancel() {
        if (mPreCallBack != null) {
            mPreCallBack.onCancel();
        }
    }

    public static String getVersion() {
        return "1.0.8";
    }

    public static class Builder {
        private Context context;
        private Bundle bundle;
        private TextureView textureView; // 相机渲染
        /**
         * Defaults to the test environment unless isDebugEnv(false) is called.
         */
        private boolean isDebug = true; // 是否是测试环境

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder view(TextureView textureView) {
            this.textureView = textureView;
            return this;
        }

        public Builder params(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder isDebugEnv(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public LivenessPresenter build() {
            return new LivenessPresenter(this);
        }
    }
}
