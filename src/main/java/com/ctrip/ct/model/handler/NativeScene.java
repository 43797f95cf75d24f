/*
 * Builds the MessageHandler objects for native bridge actions. Each handler's execute() reads
 * interactionData, then opens a native screen or posts an event, and reports back through
 * finishHandler with a ResponseStatusCode. Every factory and every execute() first asks
 * ASMUtils.getInterface for an object keyed by a fixed string and index. When one exists, its
 * accessFunc result is returned and the local body is skipped. Navigation goes through
 * CorpActivityNavigator with an ActNavigationModel, or through ARouter for the remittance screen.
 * Multi-image upload is asynchronous: its handler registers on EventBus, starts
 * ImagePickerActivity and returns null, and it reports only when an OnUploadFinish event arrives.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.imageloader.imagepicker.event.DisplayLoadingView;
import com.ctrip.ct.imageloader.imagepicker.event.OnUploadFinish;
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadResponse;
import com.ctrip.ct.imageloader.imagepicker.model.MultiImagePickDto;
import com.ctrip.ct.imageloader.imagepicker.ui.ImagePickerActivity;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.map.hotelmap.HotelLocationActivity;
import com.ctrip.ct.model.dto.ExhibitionObject;
import com.ctrip.ct.model.dto.PickupLocationBean;
import com.ctrip.ct.model.dto.Rect;
import com.ctrip.ct.model.dto.UploadMultiResult;
import com.ctrip.ct.model.event.LoginEvent;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ride.CarServiceActivity;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.ui.widget.CorpPicExhibitionView;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factories and one nested handler class, with no static state. Most factories
 * build a new anonymous handler on each call.
 */
public class NativeScene {

    /**
     * map
     *
     * @return MessageHandler
     */
    public static MessageHandler map() {
        // When ASMUtils returns an interface for this key and index 1, its accessFunc result
        // becomes the handler and nothing below runs. The factories below use the same key with
        // indexes 2 to 8, one per method.
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 1).accessFunc(1, new Object[]{}, null);
        }

        MessageHandler mMessageHandler = new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                // The same check at execute time, with its own key, passes this as the last
                // argument; when it applies, none of the navigation below happens.
                if (ASMUtils.getInterface("b9e6c8b55b507d396a8f6d657bbac0c8", 1) != null) {
                    return (Object) ASMUtils.getInterface("b9e6c8b55b507d396a8f6d657bbac0c8", 1).accessFunc(1, new Object[]{}, this);
                }

                // The base execute() runs before interactionData is read, in the same position in
                // every handler in this class.
                super.execute();
                CorpActivityNavigator navigator = CorpActivityNavigator.getInstance();
                Bundle bundle = new Bundle();
                // The payload is serialised here for the trace log and the GPSInfo extra, so the
                // location screen receives the whole raw payload, not just the fields copied into
                // the bundle below.
                String args = JsonUtils.toJson(this.interactionData.getData());
                CtripActionLogUtil.logTrace("o_hotel_location_data", args);
                bundle.putString("GPSInfo", args);
                try {
                    JSONObject jsonObject = new JSONObject(JsonUtils.toJson(this.interactionData.getData()));
                    CorpLog.d("Location", JsonUtils.toJson(this.interactionData));

                    if (jsonObject.has("title")) {
                        bundle.putString("title", jsonObject.optString("title"));
                    }
                    // The default of 1 is used when the key is absent, and in that case no
                    // navigationType extra is put in the bundle.
                    int navigationType = 1;
                    if (jsonObject.has("navigationType")) {
                        navigationType = jsonObject.optInt("navigationType");
                        bundle.putInt("navigationType", navigationType);
                    }
                    if (jsonObject.has("callBackMethod")) {
                        bundle.putString("callBackMethod", jsonObject.optString("callBackMethod"));
                    }
                    if (jsonObject.has("mapType")) {
                        bundle.putInt("mapType", jsonObject.optInt("mapType"));
                    }

                    // Navigation happens only when both coordinates are non-empty. A coordinate
                    // whose text is "null" is rejected as Error too: longitude "121.47" with
                    // latitude "null" passes the first test but fails the second.
                    if (!TextUtils.isEmpty(jsonObject.optString("longitude")) && !TextUtils.isEmpty(jsonObject.optString("latitude"))) {
                        if (jsonObject.optString("longitude").equals("null") || (jsonObject.optString("latitude")).equals("null")) {
                            return finishHandler(ResponseStatusCode.Error, null);
                        }
                        // The int chosen above decides through NavigationType.valueOf how
                        // HotelLocationActivity is opened, and it is also the value put in the
                        // bundle when present.
                        ActNavigationModel mActNavigationModel = new ActNavigationModel(HotelLocationActivity.class, bundle,
                                NavigationType.valueOf(navigationType));
                        navigator.dispatchNavigation(mActNavigationModel);
                        return finishHandler(ResponseStatusCode.Success, null);
                    } else {
                        return finishHandler(ResponseStatusCode.Error, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return finishHandler(ResponseStatusCode.Error, null);

            }
        };
        return mMessageHandler;
    }

    /**
     * login
     *
     * @return MessageHandler
     */
    public static MessageHandler login() {
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 2).accessFunc(2, new Object[]{}, null);
        }

        MessageHandler mMessageHandler = new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("e601c6a53ba8df1fa30e2dc9e9c599c3", 1) != null) {
                    return (Object) ASMUtils.getInterface("e601c6a53ba8df1fa30e2dc9e9c599c3", 1).accessFunc(1, new Object[]{}, this);
                }

                super.execute();
                // Success is reported right after the post and does not wait for any subscriber to
                // handle the LoginEvent.
                EventBus.getDefault().post(new LoginEvent());
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };

        return mMessageHandler;
    }

    /**
     * imagePicker
     *
     * @return MessageHandler
     */
    public static MessageHandler image_picker() {
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 3).accessFunc(3, new Object[]{}, null);
        }

        // No handler is built here; the result comes from CorpCameraNavigator.genInstance().
        return CorpCameraNavigator.genInstance();
    }

    /**
     * 接送机位置信息
     *
     * @return MessageHandler
     */
    public static MessageHandler easyride_map() {
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 4) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 4).accessFunc(4, new Object[]{}, null);
        }

        MessageHandler mMessageHandler = new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("b7aea4e66e46990672bda0d558752394", 1) != null) {
                    return (Object) ASMUtils.getInterface("b7aea4e66e46990672bda0d558752394", 1).accessFunc(1, new Object[]{}, this);
                }

                super.execute();
                String args = JsonUtils.toJson(this.interactionData.getData());
                Bundle bundle = new Bundle();
                // KEY_EXTRA_TYPE is fixed at 2 here, while pickup_location takes it from its
                // parsed bean. Both actions open CarServiceActivity, and this extra is what
                // differs; the data is sent here as a JSON string, there as a Parcelable.
                bundle.putString("KEY_EXTRA_DATA", args);
                bundle.putInt("KEY_EXTRA_TYPE", 2);
                ActNavigationModel model = new ActNavigationModel(CarServiceActivity.class, bundle, NavigationType.push);
                CorpActivityNavigator.getInstance().dispatchNavigation(model);
                CorpLog.d("progress_Map", JsonUtils.toJson(this.interactionData));
                // Success is returned right after dispatching; the payload is never validated in
                // this handler.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };

        return mMessageHandler;
    }

    /**
     * 图片画廊
     *
     * @return MessageHandler
     */
    public static MessageHandler photo_gallery() {
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 5) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 5).accessFunc(5, new Object[]{}, null);
        }

        MessageHandler mMessageHandler = new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("f3a58dc16cdf433638846f95c080f76c", 1) != null) {
                    return (Object) ASMUtils.getInterface("f3a58dc16cdf433638846f95c080f76c", 1).accessFunc(1, new Object[]{}, this);
                }

                super.execute();
                // A missing payload, or one whose toString() is empty, yields Illegal before any
                // parsing.
                if (this.interactionData.getData() == null || TextUtils.isEmpty(this.interactionData.getData().toString())) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                String args = JsonUtils.toJson(this.interactionData.getData());
                ExhibitionObject exhibitionModel = JsonUtils.fromJson(args, ExhibitionObject.class);
                // A null model or a model without an offset also gives Illegal.
                if (exhibitionModel == null || exhibitionModel.getOffset() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                final Rect offset = exhibitionModel.getOffset();
                // The offset is converted in place with ConvertUtils.dipToPx. Because offset is
                // the object held by exhibitionModel, the exhibitor receives the converted values.
                offset.setHeight(ConvertUtils.dipToPx(offset.getHeight()));
                offset.setWidth(ConvertUtils.dipToPx(offset.getWidth()));
                offset.setLeft(ConvertUtils.dipToPx(offset.getLeft()));
                offset.setTop(ConvertUtils.dipToPx(offset.getTop()));
                // The exhibitor is shown only when the current activity is a BaseCorpActivity;
                // otherwise nothing is displayed but Success is still returned.
                if (CorpEngine.currentActivity() instanceof BaseCorpActivity) {
                    CorpPicExhibitionView.showExhibitor((BaseCorpActivity) CorpEngine.currentActivity(), exhibitionModel);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };

        return mMessageHandler;
    }

    /**
     * 汇款信息
     *
     * @return MessageHandler
     */
    public static MessageHandler remittance_info() {
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 6) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 6).accessFunc(6, new Object[]{}, null);
        }

        MessageHandler mMessageHandler = new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("864f8b0e0ac02333299ed2da5b05c571", 1) != null) {
                    return (Object) ASMUtils.getInterface("864f8b0e0ac02333299ed2da5b05c571", 1).accessFunc(1, new Object[]{}, this);
                }

                super.execute();
                // Opens /Business/CustomActivity with tag FRAGMENT_REMITTANCE_INFO and ignores
                // interactionData. The Success result does not depend on the navigation outcome.
                ARouter.getInstance().build("/Business/CustomActivity").withString("tag",
                        "FRAGMENT_REMITTANCE_INFO").navigation();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };

        return mMessageHandler;
    }

    /**
     * 接送机选择地址
     *
     * @return MessageHandler
     */
    public static MessageHandler pickup_location() {
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 7) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 7).accessFunc(7, new Object[]{}, null);
        }

        MessageHandler mMessageHandler = new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("4bbb3a66478f25c55d1bb2c93c3c1b29", 1) != null) {
                    return (Object) ASMUtils.getInterface("4bbb3a66478f25c55d1bb2c93c3c1b29", 1).accessFunc(1, new Object[]{}, this);
                }

                super.execute();
                // The same Illegal guard as photo_gallery, applied before the payload is parsed
                // into a PickupLocationBean.
                if (interactionData.getData() == null || TextUtils.isEmpty(interactionData.getData().toString())) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                String json = JsonUtils.toJson(this.interactionData.getData());
                PickupLocationBean bean = JsonUtils.fromJson(json, PickupLocationBean.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_EXTRA_DATA", bean);
                // A null bean still navigates, with a null Parcelable and type 0; otherwise the
                // bean's own type selects the mode.
                bundle.putInt("KEY_EXTRA_TYPE", bean == null ? 0 : bean.getType());
                ActNavigationModel model = new ActNavigationModel(CarServiceActivity.class, bundle, NavigationType.push);
                CorpActivityNavigator.getInstance().dispatchNavigation(model);
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };

        return mMessageHandler;
    }

    /**
     * 多图上传
     *
     * @return MessageHandler
     */
    public static MessageHandler upload_multiple_images() {
        if (ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 8) != null) {
            return (MessageHandler) ASMUtils.getInterface("038324a320cda8a90ab97279e7eae607", 8).accessFunc(8, new Object[]{}, null);
        }

        MessageHandler mMessageHandler = new UploadMultipleImagesHandler();

        return mMessageHandler;
    }

    /**
     * Unlike the anonymous handlers, this one reports asynchronously. execute() registers it on
     * EventBus, starts the picker and returns null. displayLoadingView shows a spinner on the
     * current web activity. uploadFinish hides the spinner, unregisters and sends the final
     * status. The loadingView field is the state shared between those two callbacks.
     */
    public static class UploadMultipleImagesHandler extends MessageHandler {
        /**
         * Set in displayLoadingView and switched off in uploadFinish. It stays null if no
         * DisplayLoadingView event arrived or no web activity existed at that time.
         */
        CTLoadingView loadingView;

        @Override
        public Object execute() throws UnsupportedEncodingException {
            if (ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 3) != null) {
                return (Object) ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 3).accessFunc(3, new Object[]{}, this);
            }

            super.execute();
            if (interactionData.getData() == null || TextUtils.isEmpty(interactionData.getData().toString())) {
                return finishHandler(ResponseStatusCode.Illegal, null);
            }
            // The guard keeps a repeated execute() on the same instance from registering twice,
            // which EventBus rejects.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Registration is done before the picker starts, so the events of this pick-and-upload
            // flow can reach this instance.
            MultiImagePickDto dto = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), MultiImagePickDto.class);
            Intent intent = new Intent(CorpEngine.currentActivity(), ImagePickerActivity.class);
            intent.putExtra("EXTRA_KEY_INIT_DATA", dto);
            // currentActivity() serves both as the Intent's context and as the starter, while the
            // spinner later uses currentWebActivity().
            CorpEngine.currentActivity().startActivity(intent);
            // Returning null leaves the request without a status here; the status is sent later
            // from uploadFinish through finishHandler.
            return null;
        }

        /**
         * EventBus delivers this on the main thread, and the view creation is also wrapped in
         * ThreadUtils.runOnUIThread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void displayLoadingView(DisplayLoadingView displayLoadingView) {
            if (ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 2) != null) {
                ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 2).accessFunc(2, new Object[]{displayLoadingView}, this);
                return;
            }

            // With no current web activity, no spinner is created and loadingView keeps its
            // previous value.
            final Activity activity = CorpEngine.currentWebActivity();
            if (activity != null) {
                ThreadUtils.runOnUIThread(() -> {
                    if (ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 4) != null) {
                        ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 4).accessFunc(4, new Object[]{activity}, this);
                        return;
                    }

                    // The loading view is attached to the activity's android.R.id.content
                    // container. Each event creates a new view and overwrites the field, so only
                    // the latest view is switched off in uploadFinish.
                    loadingView = new CTLoadingView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content), activity, null);
                    loadingView.updateLoading(true, true);
                });
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void uploadFinish(OnUploadFinish uploadFinish) {
            if (ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 1) != null) {
                ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 1).accessFunc(1, new Object[]{uploadFinish}, this);
                return;
            }

            // Hiding is queued through runOnUIThread while unregistering and reporting continue
            // below. The null check skips hiding when no spinner was made.
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 5) != null) {
                    ASMUtils.getInterface("137ee38942759cc4910199343fc1e627", 5).accessFunc(5, new Object[]{}, this);
                    return;
                }

                if (loadingView != null) {
                    loadingView.updateLoading(false, false);
                }
            });
            // Unregistering here means this instance receives no further DisplayLoadingView or
            // OnUploadFinish events unless execute() registers it again.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            int failCount = uploadFinish.getFailCount();
            ArrayList<ImageUploadResponse> picList = uploadFinish.getPicList();
            // No pictures and no failures gives Cancel, and no pictures with failures gives Fail.
            // Any uploaded picture gives Success with urls and failCount; for example, 3 uploaded
            // and 1 failed gives Success with three urls and failCount 1.
            if (picList.size() == 0) {
                if (failCount == 0) {
                    finishHandler(ResponseStatusCode.Cancel, null);
                } else {
                    finishHandler(ResponseStatusCode.Fail, null);
                }
            } else {
                UploadMultiResult result = new UploadMultiResult();
                // The list is copied into an array sized to picList, in the same order.
                result.setUrls(picList.toArray(new ImageUploadResponse[picList.size()]));
                result.setFailCount(failCount);
                finishHandler(ResponseStatusCode.Success, result);
            }
        }
    }

}
