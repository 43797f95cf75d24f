/*
 * Shows a full-screen startup advertisement over a host container and reports when the user taps
 * through. Construction asks AdvertisementPresenter for an ad. Its callback decodes a cached image
 * from disk, scaled to the screen. Only when that decode yields a bitmap does it inflate the
 * overlay, start a countdown, show the image and build the navigation bar model. The countdown
 * rewrites the skip label each second and removes the overlay when it ends. Tapping skip hides the
 * overlay; tapping the image checks jumpUrl, hides the overlay and passes the url and model to
 * JumpAdvListener. The bitmap field is shared by decode, show and hide, and hide recycles it
 * before detaching rootView. Every method first asks ASMUtils for a handler under its own index
 * and, if one exists, delegates to it and returns.
 */
package com.ctrip.ct.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.leoma.model.NavigationBarItem;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.dto.AdvInfoItem;
import com.ctrip.ct.ui.presenter.AdvertisementPresenter;
import com.ctrip.ct.util.AppUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class StartUpAdvView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "StartUpAdvView";
    private Context mContext;
    private View rootView;
    /**
     * Container the overlay is added to and removed from; it must be set before any view work,
     * because initView and hide both use it.
     */
    private ViewGroup superView;
    private ImageView imageView;
    private String jumpUrl;
    private TextView jump;
    private AdvertisementPresenter presenter;
    private JumpAdvListener listener;
    /**
     * Decoded ad image, owned by this view; it is null until a decode succeeds and again after
     * recycling.
     */
    private Bitmap bitmap;
    private NavigationBarModel navigationBarModel;

    public interface JumpAdvListener {
        void onJump(String jumpUrl, NavigationBarModel navigationBarModel);
    }

    public StartUpAdvView(Activity context, JumpAdvListener listener) {
        super(context);
        this.mContext = context;
        // The context is cast to Activity, and the window's content view becomes the parent, so
        // the overlay covers the whole activity content.
        this.superView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        this.listener = listener;
        processAdv();
    }

    public StartUpAdvView(Context context, ViewGroup viewGroup, JumpAdvListener listener) {
        super(context);
        this.mContext = context;
        this.superView = viewGroup;
        this.listener = listener;
        processAdv();
    }

    private void processAdv() {
        // When ASMUtils has a handler registered for this key and index, the call and its
        // arguments go to that handler and the local body is skipped; the same pattern opens every
        // method below.
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 1) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 1).accessFunc(1, new Object[0], this);
            return;
        }
        try {
            // presenter is assigned before showAdv runs, so the callback can call
            // presenter.updateAdvInfo on it.
            presenter = new AdvertisementPresenter(new AdvertisementPresenter.showAdvListener() {
                @Override
                public void onShowAdv(AdvInfoItem advInfoItem) {
                    if (ASMUtils.getInterface("01c343157da58e6ee5573a76e72510b3", 1) != null) {
                        ASMUtils.getInterface("01c343157da58e6ee5573a76e72510b3", 1).accessFunc(1, new Object[]{advInfoItem}, this);
                        return;
                    }
                    // hasValidImage decodes the file as a side effect and stores the result in
                    // bitmap; the view is built only when that decode works.
                    if (hasValidImage(advInfoItem)) {
                        // show must run before showImage, because initView inside show creates
                        // imageView; the other order would set the bitmap on a null view.
                        StartUpAdvView.this.show(advInfoItem.getShowTime());
                        showImage();
                        jumpUrl = advInfoItem.getJumpUrl();
                        CtripActionLogUtil.logTrace("o_ad_display", advInfoItem);
                        navigationBarModel = new NavigationBarModel();
                        navigationBarModel.setPreTitle(advInfoItem.getAdvBackTitle());
                        navigationBarModel.setTitle(advInfoItem.getAdvTitle());
                        NavigationBarItem item = new NavigationBarItem();
                        // The right slot of the bar gets a single item of type 1.
                        item.setType(1);
                        navigationBarModel.setRight(new NavigationBarItem[]{item});
                        presenter.updateAdvInfo(advInfoItem);
                    }
                }
            });
            presenter.showAdv();
        } catch (Exception e) {
            CorpLog.e(TAG, e.toString());
        }
    }

    public void show(int durationTime) {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 2) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 2).accessFunc(2, new Object[]{new Integer(durationTime)}, this);
            return;
        }
        initView();
        updateShowTime(durationTime);
        // The duration is given in seconds, and the timer takes milliseconds with one tick per
        // second. For example, 5 becomes 5000 ms and gives about five updates to the label before
        // onFinish.
        new CountDownTimer(durationTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ASMUtils.getInterface("dad8b95da691162c2ec5b590a85423e6", 1) != null) {
                    ASMUtils.getInterface("dad8b95da691162c2ec5b590a85423e6", 1).accessFunc(1, new Object[]{new Long(millisUntilFinished)}, this);
                    return;
                }
                // The cast binds before the division, so the long is narrowed to int and then
                // divided. For example, 3400 ms becomes 3 seconds.
                updateShowTime((int) millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (ASMUtils.getInterface("dad8b95da691162c2ec5b590a85423e6", 2) != null) {
                    ASMUtils.getInterface("dad8b95da691162c2ec5b590a85423e6", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // When the countdown ends, the overlay is removed even if the user never tapped
                // it.
                hide();

            }
        }.start();
    }

    public void hide() {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 3) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The bitmap is recycled before the view is detached, which frees its pixels as the
        // overlay goes away.
        bitmapRecycle();
        superView.removeView(rootView);

    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 4) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        switch (v.getId()) {
            case R.id.adv_jump:
                CtripActionLogUtil.logTrace("c_ad_skip", null);
                hide();
                break;
            case R.id.adv_img_view:
                // An empty jumpUrl makes an image tap do nothing.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // The url is accepted if it is https or if AppUtils.isValid passes it.
                    // Otherwise the tap is logged and the overlay stays up.
                    if (!AppUtils.isHttpsReq(jumpUrl) && !AppUtils.isValid(mContext, jumpUrl)) {
                        CorpLog.i(TAG, "Invalid advertisement jump url!");
                        break;
                    }
                    // The overlay is hidden first, then the listener gets the url and the model
                    // built in the presenter callback.
                    hide();
                    CtripActionLogUtil.logTrace("c_ad_jump", jumpUrl);
                    listener.onJump(jumpUrl, navigationBarModel);
                }
                break;
        }
    }

    private void initView() {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 5) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The layout is inflated without a parent and then attached to superView, and both click
        // targets are wired to this listener.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.custom_advertisement_view, null);
        imageView = (ImageView) rootView.findViewById(R.id.adv_img_view);
        jump = (TextView) rootView.findViewById(R.id.adv_jump);
        superView.addView(rootView);
        imageView.setOnClickListener(this);
        jump.setOnClickListener(this);
    }

    /**
     * Callers pass whole seconds here despite the parameter name, and the value is formatted into
     * the adv_jump string.
     */
    public void updateShowTime(int milliSecond) {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 6) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 6).accessFunc(6, new Object[]{new Integer(milliSecond)}, this);
            return;
        }
        String result = mContext.getResources().getString(R.string.adv_jump, milliSecond);
        jump.setText(result);
    }

    private boolean hasValidImage(AdvInfoItem advInfoItem) {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 7) != null) {
            return (Boolean) ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 7).accessFunc(7, new Object[]{advInfoItem}, this);
        }
        decodeImage(advInfoItem);
        // The result is true only when decodeImage left a non-null bitmap, so a missing or
        // undecodable file gives false.
        return bitmap != null;
    }

    private void showImage() {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 8) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 8).accessFunc(8, new Object[0], this);
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void bitmapRecycle() {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 9) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void decodeImage(AdvInfoItem advInfoItem) {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 10) != null) {
            ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 10).accessFunc(10, new Object[]{advInfoItem}, this);
            return;
        }
        // The cached file is named by the item's md5 under the disk cache directory.
        String imageName = IOUtils.getDiskCacheDir() + "/" + advInfoItem.getMd5();
        // Any previous bitmap is recycled before it is replaced.
        if (bitmap != null) {
            bitmapRecycle();
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int reqWidth = outMetrics.widthPixels;
        int reqHeight = outMetrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageName, options);
        // The sample size is chosen against the screen's pixel size.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(imageName, options);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 11) != null) {
            return (Integer) ASMUtils.getInterface("542b222573b59f016bad8f3cb93f39b4", 11).accessFunc(11, new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, this);
        }
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The sample size rises only when the image is larger than the screen in some dimension;
        // otherwise it stays 1 and the image is decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半，逐步加倍采样率直到不再超出目标宽高
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // The loop doubles while both halved sides, divided by the current sample, still
            // exceed the target, so both decoded sides stay above the screen size. For example, a
            // 4320x7680 image on a 1080x1920 screen gives halves of 2160 and 3840. The test passes
            // at 1 but fails at 2, so the result is 2 and the image decodes to 2160x3840.
            while ((heightRatio / inSampleSize) > reqHeight
                    && (widthRatio / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
