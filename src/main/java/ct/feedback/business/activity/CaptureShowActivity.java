/*
 * Shows a screenshot so the user can mark it up before sending feedback. onCreate decodes the
 * image named by the "filePath" extra, fits it to the screen with getDefaultImage, and places a
 * CtripCaptureView over it. The bottom bar then drives that view through undo and two mutually
 * exclusive stroke modes. The undo button's look is refreshed from the view's savePath list after
 * each stroke end reported through actionUp and after each undo. The done button asks the view to
 * save and returns result code 1001 with a fixed output path. Close, back and the dialog's
 * positive button just finish, and a broadcast receiver helper is registered in onStart and
 * unregistered in onStop.
 */
package ct.feedback.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import ct.feedback.business.FeedbackBroadcastReceiverHelper;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripHandleDialogFragmentEvent;
import ct.feedback.ui.widget.CtripCaptureView;
import ct.feedback.util.DeviceInfoUtil;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CaptureShowActivity extends BaseCorpActivity implements View.OnClickListener, CtripHandleDialogFragmentEvent, CtripCaptureView.CaptureLister {
    private FrameLayout mContent;
    private CtripCaptureView mCaptureView;
    private CtripTextView mBottomLastStep;
    private CheckBox mBottomThin, mBottomThick;
    /**
     * Size in pixels (18dip) given to the undo button's compound drawable on every state change.
     */
    private int mCompoundSize;
    private FrameLayout tipsFrame;
    /**
     * Created anew in each onStart and unregistered in onStop, so its registration lasts only
     * while the activity is started.
     */
    private FeedbackBroadcastReceiverHelper receiverHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_feedback_shot);
        Intent mIntent = this.getIntent();
        String filePath = mIntent.getStringExtra("filePath");

        Bitmap bitmap = null;
        // Decoding or fitting can throw, for example when the image is shorter than the crop
        // height in getDefaultImage. The exception is swallowed, and the null check below then
        // closes the screen.
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = getDefaultImage(bitmap);
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (bitmap == null) {
            finish();
            return;
        }

        //内容FrameLayout
        mContent = (FrameLayout) findViewById(R.id.content);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //关键的主角就出场啦
        mCaptureView = new CtripCaptureView(this, bitmap, dm);
        // The view is exactly as wide as the fitted bitmap and is centred. Its 60dip bottom margin
        // matches the amount getDefaultImage shrank the image by, leaving that strip free.
        FrameLayout.LayoutParams mCaptureViewlp = new FrameLayout.LayoutParams(bitmap.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
        mCaptureViewlp.gravity = Gravity.CENTER_HORIZONTAL;
        mCaptureViewlp.setMargins(0, 0, 0, DeviceInfoUtil.getPixelFromDip(60));
        mCaptureView.setLayoutParams(mCaptureViewlp);

        //将CaptureView添加到content中
        mContent.addView(mCaptureView, 1);

        //初始化底部UI资源
        mCompoundSize = DeviceInfoUtil.getPixelFromDip(18);
        mBottomLastStep = (CtripTextView) findViewById(R.id.bottom_last_step);
        mBottomThin = (CheckBox) findViewById(R.id.bottom_thin);
        mBottomThick = (CheckBox) findViewById(R.id.bottom_thick);
        ImageView done_btn = (ImageView) this.findViewById(R.id.feed_done_btn);
        if (!Config.CURRENT_LANGUAGE.contains("ch")) {
            done_btn.setBackground(getResources().getDrawable(R.drawable.feed_done_btn_en));
        }
        findViewById(R.id.feed_done_btn).setOnClickListener(this);
        // Runs before any stroke exists, so the undo button starts in its disabled look unless the
        // view already holds paths.
        updateBottomStatus();
        mBottomLastStep.setOnClickListener(this);
        mCaptureView.setOnClickListener(this);
        this.findViewById(R.id.feed_close_btn).setOnClickListener(this);
        //设置CaptureLister
        mCaptureView.setCaptureLister(this);
        mBottomThin.setOnCheckedChangeListener(bottomCheckListener);
        mBottomThick.setOnCheckedChangeListener(bottomCheckListener);
        // The tip overlay appears only once per install: the flag is committed as soon as it is
        // shown, and later launches hide the overlay.
        SharedPreferences sp = getSharedPreferences(CtripFeedBackActivity.SHARE_PREF_NAME, MODE_PRIVATE);
        if (!sp.getBoolean("has_show_feedback", false)) {
            tipsFrame = (FrameLayout) findViewById(R.id.feedback_tip);
            tipsFrame.setVisibility(View.VISIBLE);
            ImageView guideView = (ImageView) findViewById(R.id.feedback_guide1);
            if (!Config.CURRENT_LANGUAGE.contains("ch")) {
                guideView.setImageDrawable(getResources().getDrawable(R.drawable.public_feedback_gauide1_en));
            }
            findViewById(R.id.feedback_tip).setOnClickListener(this);
            sp.edit().putBoolean("has_show_feedback", true).commit();
        } else {
            findViewById(R.id.feedback_tip).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_last_step) {
            // Undo changes savePath, so the undo button's look is refreshed straight after.
            mCaptureView.undo();
            updateBottomStatus();
        } else if (id == R.id.feedback_tip) {
            findViewById(R.id.feedback_tip).setVisibility(View.GONE);
        } else if (id == R.id.feed_close_btn) {
            finish();
        } else if (id == R.id.feed_done_btn) {
            // The returned path is fixed under external storage rather than taken from the view.
            // The caller reads it from the "filePath" extra under result code 1001.
            mCaptureView.save();
            Intent data = new Intent();
            data.putExtra("filePath", Environment.getExternalStorageDirectory().toString() + "/CTRIP/shot.jpg");
            CaptureShowActivity.this.setResult(1001, data);
            finish();
        }
    }

    @Override
    public void actionDown() {
    }

    @Override
    public void actionUp() {
        // A stroke has just ended and may have added a path to savePath, so the undo button is
        // re-evaluated.
        updateBottomStatus();
    }

    /**
     * 更新底部改变后的状态
     */
    private void updateBottomStatus() {
        // Greys the undo button (text 0xff666666, disabled icon) when savePath is null or empty,
        // and shows it white with the normal icon otherwise. Only the look changes; a click still
        // reaches undo.
        if (null == mCaptureView.savePath || 0 >= mCaptureView.savePath.size()) {
            mBottomLastStep.setTextColor(0xff666666);
            mBottomLastStep.setCompoundDrawable(getResources().getDrawable(R.drawable.common_icon_bottombar_laststep_unable), 0, mCompoundSize,
                    mCompoundSize);
        } else {
            mBottomLastStep.setTextColor(0xffffffff);
            mBottomLastStep.setCompoundDrawable(getResources().getDrawable(R.drawable.common_icon_bottombar_laststep_normal), 0, mCompoundSize,
                    mCompoundSize);
        }
    }

    /**
     * 创建工具条的OnCheck事件
     */
    CompoundButton.OnCheckedChangeListener bottomCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setTextColor(isChecked ? 0xff099fde : 0xffffffff);
            // Checking thick while thin is on fires this listener twice: first for thick
            // (checked), then for thin as it is unchecked here. By the second call thick is
            // already checked, so thin stays off.
            if (isChecked) {
                int id = buttonView.getId();
                if (id == R.id.bottom_thin) {
                    mBottomThick.setChecked(false);
                    // Thin passes true and thick passes false to setPainStrokeWidth, and each
                    // choice is logged under its own action code.
                    mCaptureView.setPainStrokeWidth(true);
                    CtripActionLogUtil.logCode("C_Feedback_mark");
                } else if (id == R.id.bottom_thick) {
                    mBottomThin.setChecked(false);
                    mCaptureView.setPainStrokeWidth(false);
                    CtripActionLogUtil.logCode("C_Feedback_mosaic");
                }
            } else {
                int id = buttonView.getId();
                if (id == R.id.bottom_thin) {
                    // Example: thin is on and the user taps it again. Thin turns off while thick
                    // is also off, so thin is set back on and its highlight colour is restored.
                    if (!mBottomThick.isChecked()) {
                        mBottomThin.setChecked(true);
                        buttonView.setTextColor(0xff099fde);
                    }
                } else if (id == R.id.bottom_thick) {
                    if (!mBottomThin.isChecked()) {
                        mBottomThick.setChecked(true);
                        buttonView.setTextColor(0xff099fde);
                    }
                }
            }
        }
    };

    /**
     * 实际使用时你应该考虑Bitmap的内存回收
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fits the screenshot to a height 60dip short of the screen. The first createBitmap crops the
     * image to the height returned as element 1 of DeviceInfoUtil.getScreenSize, using an identity
     * matrix; Bitmap.createBitmap throws if the source is shorter than that.
     */
    private Bitmap getDefaultImage(Bitmap bmp) {
        // 获得Display对象
        WindowManager wm = (WindowManager) CorpContextHolder.getApplication().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // 取得窗口属性
        DisplayMetrics dm = new DisplayMetrics();
        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), DeviceInfoUtil.getScreenSize(getResources().getDisplayMetrics())[1],
                matrix, true);
        // The denominator is a double, so this is floating-point division. Example: with a crop
        // height of 1920 and 60dip = 180px (density 3), scale = 1740 / 1920 = 0.90625.
        float scaleY = (float) ((bmp.getHeight() - DeviceInfoUtil.getPixelFromDip(60)) / (bmp.getHeight() * 1.0));
        // 缩放图片动作
        matrix.postScale(scaleY, scaleY);
        // Redraws the whole cropped image through the scale matrix, and the output is sized to the
        // scaled bounds. Following the example, a 1080x1920 crop becomes about 979x1740.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), DeviceInfoUtil.getScreenSize(getResources().getDisplayMetrics())[1],
                matrix, true);
        return bmp;

    }

    /**
     * 压缩图片到100KB以内
     *
     * @param image
     * @return
     */
    private Bitmap compressImage(Bitmap image) {

        // Encodes at JPEG quality 100, then lowers the quality by 10 and re-encodes until the
        // size, counted in whole KB by integer division, is at most 100. Example: 103,423 bytes
        // gives 100 and is accepted, while 103,424 gives 101 and triggers another pass.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        // The returned bitmap is decoded from the last JPEG bytes, so it carries the compression
        // loss rather than the original pixels.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Any positive dialog button closes the screen whatever its tag; the negative handler
        // above does nothing.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses the tip overlay if it is showing, and otherwise closes the screen.
        // Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById(R.id.feedback_tip).getVisibility() == View.VISIBLE) {
                findViewById(R.id.feedback_tip).setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        // Paired with the unregister in onStop, so a fresh helper is built and registered each
        // time the activity starts.
        receiverHelper = new FeedbackBroadcastReceiverHelper(this);
        receiverHelper.registerAction(FeedbackBroadcastReceiverHelper.feedbackAcction);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (receiverHelper != null) {
            unregisterReceiver(receiverHelper);
        }
        super.onStop();
    }


}
