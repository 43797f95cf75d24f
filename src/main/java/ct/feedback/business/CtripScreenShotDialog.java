/*
 * Shows a small thumbnail of a freshly taken screenshot at the right edge of the screen, offering
 * feedback or sharing, and closes itself 7 seconds after it appears unless tapped. The caller must
 * call setBitmap before show, because onCreate puts mBitmap into the image view. onCreate also
 * posts the page info to a server endpoint, and when the reply arrives it stores the chat URL and
 * broadcasts it inside the app's package, so an already open feedback screen can pick it up.
 * Tapping the thumbnail or the feedback entry starts the feedback activity with the file path and
 * page data. Tapping share hands the share manager a source that decodes the file on demand.
 * onDismiss releases the thumbnail and calls deleteImage unless a tap handed the file on.
 */
package ct.feedback.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;

import ct.feedback.business.activity.CtripFeedBackActivity;
import ct.feedback.model.EnableIMResponse;
import ct.feedback.model.PageModel;
import ct.feedback.util.DeviceInfoUtil;

import ctrip.android.basebusiness.ui.anim.CtripSharkAnimation;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.util.BitmapUtil;

import java.io.File;

public class CtripScreenShotDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, DialogInterface.OnShowListener {
    /**
     * Language-wrapped context, used for the broadcast and for deleteImage.
     */
    private Context mContext;
    /**
     * The context as passed in; it starts the feedback activity and the share manager, and is
     * checked for Activity to set the transition.
     */
    private Context mActContext;
    /**
     * Scaled thumbnail produced by setBitmap, recycled and nulled in onDismiss.
     */
    private Bitmap mBitmap;
    private ImageView mImageView, mShotBgTail;
    private LinearLayout mTvFeedBack;
    private LinearLayout mTvShare;
    private String mFilePath;
    private PageModel mPageModel;
    /**
     * Empty until the server reply arrives, so a tap before the reply passes an empty chat URL to
     * the feedback activity.
     */
    private String mChatUrl = "";
    /**
     * Cleared on every tap path, so it stays true only when the dialog closes by the timer or
     * another dismissal.
     */
    private boolean mNeedDeleteFile = true;
    /**
     * Count and interval are both 7000 ms, so onFinish fires once, 7 s after onShow starts it; any
     * click cancels it.
     */
    CountDownTimer dismissTimer = new CountDownTimer(7000, 7000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // nothing here
        }
        @Override
        public void onFinish() {
            try {
                // Any exception from dismiss is swallowed, so a late timer firing cannot crash.
                dismiss();
            } catch (Exception e) {
            }
        }
    };

    public CtripScreenShotDialog(Context context, String filePath, PageModel pageModel) {
        super(context, R.style.screen_shot_dialog);
        mActContext = context;
        // The wrapped context follows Config.CURRENT_LANGUAGE, while mActContext keeps the
        // original.
        mContext = MyContextWrapper.wrap(context, Config.CURRENT_LANGUAGE);
        mFilePath = filePath;
        mPageModel = pageModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_shot_dialog);
        mShotBgTail = findViewById(R.id.shot_bg_tail);
        mImageView = findViewById(R.id.iv_thumbnail);
        mTvFeedBack = findViewById(R.id.tv_feedback);
        mTvShare = findViewById(R.id.tv_share);
        // The share entry is hidden unless the application package name equals one of the two IDs
        // listed here.
        if(!CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct") && !CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct.huaruntrip")){
            mTvShare.setVisibility(View.GONE);
        }
        mTvFeedBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        // If setBitmap was not called before show, mBitmap is null and the thumbnail shows
        // nothing.
        mImageView.setImageBitmap(mBitmap);
        getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        setOnShowListener(this);
        setOnDismissListener(this);
        // Request body built from the page model; for a bare PageModel these values may be null.
        ArrayMap<String, String> request = new ArrayMap<>();
        request.put("PageID", mPageModel.getPageID());
        request.put("URL", mPageModel.getPageUrl());
        request.put("token", mPageModel.getToken());
        request.put("sToken", mPageModel.getSToken());
        String url = HttpUtils.apiToAbsLocationWithoutDir("AppSwitch/Feedback/EnableIM");
        CTHTTPRequest httpRequest = CorpHTTPRequest.buildHTTPRequest(url, request, CtripScreenShotDialog.Response.class).method(CTHTTPRequest.HTTPMethod.POST);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<CtripScreenShotDialog.Response>() {
            @Override
            public void onError(CTHTTPError error) {

            }
            @Override
            public void onResponse(CTHTTPResponse<CtripScreenShotDialog.Response> response) {
                CtripScreenShotDialog.Response responseBean = response.responseBean;
                // The IM URL is kept for later taps and also broadcast for a feedback screen that
                // is already open.
                mChatUrl = responseBean.Response.getIMURL();
                Intent intent = new Intent();
                intent.setAction(FeedbackBroadcastReceiverHelper.feedbackAcction);
                intent.putExtra("chatUrl", mChatUrl);
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * Scales the input to 80 by 126 dp in pixels and then recycles the input, so the caller must
     * not use that bitmap afterwards.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        mBitmap = BitmapUtil.resizeBitmap(bitmap, DeviceInfoUtil.getPixelFromDip(80), DeviceInfoUtil.getPixelFromDip(126));
        bitmap.recycle();
    }

    /**
     * Decodes the full-size image from the file on each call; the share source calls it when a
     * platform asks for a model.
     */
    private synchronized Bitmap getBitmap(){
        return BitmapFactory.decodeFile(mFilePath);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Any tap stops the auto-dismiss timer.
            dismissTimer.cancel();
            int vId = v.getId();
            // If the path is empty or the file is gone, the dialog just closes, with the file flag
            // cleared since there is nothing to delete.
            if (!checkFileExist()) {
                mNeedDeleteFile = false;
                dismiss();
                return;
            }
            // The thumbnail and the feedback entry both open the feedback screen.
            if (vId == R.id.tv_feedback || vId == R.id.iv_thumbnail) {
                Intent intent = new Intent(getContext(), CtripFeedBackActivity.class);
                intent.putExtra("filePath", mFilePath);
                intent.putExtra("pageId", mPageModel.getPageID());
                intent.putExtra("chatUrl", mChatUrl);
                intent.putExtra("token", mPageModel.getToken());
                intent.putExtra("sToken", mPageModel.getSToken());
                mActContext.startActivity(intent);
                // The slide-up transition is applied only when the stored context is an Activity.
                if (mActContext instanceof Activity) {
                    ((Activity) mActContext).overridePendingTransition(R.anim.common_push_up_in, 0);
                }
                // The file now belongs to the feedback screen, so it must survive the dismiss.
                mNeedDeleteFile = false;
                dismiss();
            } else if (vId == R.id.tv_share) {
                            new ShareManager(mActContext).doCustomShare(new ShareManager.CTShareDataSourceListener() {
                                @Override
                                public ShareModel getShareModel(ShareType platformShareType) {
                                    // Title, description and link are empty; only the screenshot
                                    // bitmap is shared.
                                    return new ShareModel("", "", "", getBitmap());

                                }
                            }, new ShareManager.CTShareResultListener() {
                                @Override
                                public void onShareResultBlock(ShareResult result, ShareType shareType, String message) {

                                }
                            }, 75);
                // The share model reads the file later, when a platform is chosen, so it must not
                // be deleted on dismiss.
                mNeedDeleteFile = false;
                dismiss();
            }
        }
    }

    /**
     * True only when the path is non-empty and the file exists.
     */
    private boolean checkFileExist(){
        return !TextUtils.isEmpty(mFilePath) && new File(mFilePath).exists();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The 7 s countdown starts at display, not at creation.
        dismissTimer.start();
        // Slides the tail view in from 120 px to the right over 500 ms; setFillAfter keeps it at
        // its end position.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(120, 0, 0, 0);
        mTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mTranslateAnimation.setDuration(500);
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // After the slide-in, a 500 ms shake with a 10 degree rotation runs on the same view.
            public void onAnimationEnd(Animation animation) {
                CtripSharkAnimation sharkAnimation = new CtripSharkAnimation(mShotBgTail, 500, 0);
                sharkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                sharkAnimation.setRotateDegree(10F);
                mShotBgTail.startAnimation(sharkAnimation);
            }
        });
        mShotBgTail.startAnimation(mTranslateAnimation);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nulling after recycle keeps a second dismiss from recycling the same bitmap twice.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mNeedDeleteFile) {
            deleteImage(mContext, mFilePath);
        }
    }

    private void deleteImage(Context context, String path) {
    }

    /**
     * Mirrors the JSON reply, whose top-level field named Response carries the EnableIMResponse.
     */
    public static class Response {
        public EnableIMResponse Response;
    }
}
