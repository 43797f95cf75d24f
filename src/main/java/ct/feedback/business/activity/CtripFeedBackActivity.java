/*
 * Collects user feedback about a screenshot and sends it to the server. The launching intent
 * supplies the page id, chat URL, tokens and screenshot path. The screen shows a downscaled
 * thumbnail and lets the user pick one of six categories, write a remark and give a phone number
 * or email. On submit, the screenshot is uploaded through CtripFeedBackManager first, then the
 * feedback model is sent, with the image URL included only if the upload returned one. After a
 * successful send, the contact is saved to shared preferences so it can be prefilled for 90 days.
 * mPhoneEmailText always holds the real contact, while the field itself may show a masked phone
 * number.
 */
package ct.feedback.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.map.hotelmap.HotelLocationActivity;
import com.ctrip.ct.model.dto.UploadFileResponse;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.DeviceUtils;
import com.google.gson.reflect.TypeToken;

import ct.feedback.business.CtripFeedBackManager;
import ct.feedback.business.FeedbackBroadcastReceiverHelper;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripHandleDialogFragmentEvent;
import ct.feedback.util.DeviceInfoUtil;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Serves as its own click listener and its own dialog event handler; both the progress dialog and
 * the back-key confirm dialog report to it.
 */
public class CtripFeedBackActivity extends BaseCorpActivity implements View.OnClickListener, CtripHandleDialogFragmentEvent {
    private ImageView mThumbImg;
    private ImageView mCallCenterBtn;
    /**
     * Compressed thumbnail of the screenshot; it stays null when decoding fails, and the image
     * view then shows nothing.
     */
    private Bitmap mCaptureView;
    private CtripEditText mContent;
    private CtripEditText mPhoneEmail;
    private TextView mPhoneTagTv;
    private CtripBaseDialogFragmentV2 mSubmitDialog;
    private SharedPreferences mPreferences;
    private String mChatUrl;
    private String mPageId;
    private String mToken;
    private String mSToken;
    /**
     * Screenshot file that is uploaded on submit; a path returned by CaptureShowActivity can
     * replace it.
     */
    private String mFilePath;
    private FeedbackBroadcastReceiverHelper receiverHelper;
    /**
     * Matched in onActivityResult to recognise the result coming back from CaptureShowActivity.
     */
    private int REQUEST_CODE = 1000;
    /**
     * These three values are filled by the bounds pass in getImage and passed to the upload, so
     * they always describe the last image decoded.
     */
    private int originWidth;
    private int originHeight;
    private String mimeType;
    /**
     * True from a validated submit tap until the feedback listener calls back; while it is true,
     * further submit taps are ignored.
     */
    private boolean sendFeedback = false;

    /**
     * Indexed by mChoiceOption - 1, so the order must match the feedback_option_1..6 buttons.
     */
    private String[] mChoiceOptions = {"功能故障", "信息有误", "表述含糊", "加载缓慢", "建议", "其它"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.feedback_activity_view);

        // Any of these extras may be null; the code below checks mChatUrl for emptiness and
        // mPageId for null.
        Intent intent = getIntent();
        mPageId = intent.getStringExtra("pageId");
        mChatUrl = intent.getStringExtra("chatUrl");
        mToken = intent.getStringExtra("token");
        mSToken = intent.getStringExtra("sToken");
        mFilePath = intent.getStringExtra("filePath");
        // Must run after mChatUrl is read, because initView decides from it whether the
        // call-center button is visible.
        initView();
        // A failed decode is only logged; mCaptureView then stays null and the thumbnail is
        // cleared.
        try {
            mCaptureView = getImage(mFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mThumbImg.setImageBitmap(mCaptureView);
    }

    private static final String TAG=CtripFeedBackActivity.class.getSimpleName();

    private static final String SUBMIT_TAG=TAG+"_Submit";

    private static final String CANCEL_TAG=TAG+"_Cancel";
    /**
     * Wires up the views, the contact masking and the prefill from preferences; onCreate calls it
     * before the thumbnail is decoded.
     */
    public void initView(){
        mThumbImg=findViewById(R.id.thumb_img);
        mCallCenterBtn = findViewById(R.id.call_center_btn);
        // The call-center button is shown only when a chat URL exists and Config.CURRENT_LANGUAGE
        // contains "ch".
        if (TextUtils.isEmpty(mChatUrl)) {
            mCallCenterBtn.setVisibility(View.GONE);
        } else {
            if (!Config.CURRENT_LANGUAGE.contains("ch")){
                mCallCenterBtn.setVisibility(View.GONE);
            } else {
                mCallCenterBtn.setVisibility(View.VISIBLE);
                mCallCenterBtn.setOnClickListener(this);
            }
        }
        findViewById(R.id.feedback_option_1).setOnClickListener(this);
        findViewById(R.id.feedback_option_2).setOnClickListener(this);
        findViewById(R.id.feedback_option_3).setOnClickListener(this);
        findViewById(R.id.feedback_option_4).setOnClickListener(this);
        findViewById(R.id.feedback_option_5).setOnClickListener(this);
        findViewById(R.id.feedback_option_6).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
        mThumbImg.setOnClickListener(this);
        mContent=findViewById(R.id.feedback_content);
        mContent.clearFocus();
        // Places the clear icon as a 22dp square on the right edge, with 15dp top and left
        // margins.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(DeviceInfoUtil.getPixelFromDip(22.0f),DeviceInfoUtil.getPixelFromDip(22.0f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin=DeviceInfoUtil.getPixelFromDip(15.0f);
        lp.leftMargin=DeviceInfoUtil.getPixelFromDip(15.0f);
        mContent.setCleanImgLayoutParams(lp);
        // Makes the remark editor fill its parent, start text at the top and allow several lines.
        RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        mContent.getmEditText().setLayoutParams(lp1);
        mContent.getmEditText().setGravity(Gravity.TOP);
        mContent.getmEditText().setSingleLine(false);
        mPhoneTagTv=findViewById(R.id.feedback_phone_tag_tv);
        mPhoneEmail=findViewById(R.id.feedback_phone_email);
        // The first child's params are cast to RelativeLayout params, so that child must sit in a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mPhoneEmail.getChildAt(0).getLayoutParams();
        lp2.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
        mPhoneEmail.getmEditText().setSingleLine(true);
        // On blur, the typed text is stored in mPhoneEmailText and an 11-digit number is shown
        // masked, e.g. 12345678901 becomes 123****8901 (first 3 chars + "****" + chars from index
        // 7). On focus, the full number is put back so the user edits the real value.
        mPhoneEmail.getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Cleared before the masked text is written, so mPhoneTextWatch ignores any
                    // change that write causes and mPhoneEmailText keeps the unmasked value.
                    isPhoneFocus = false;
                    String editorText = mPhoneEmail.getEditorText();
                    mPhoneEmailText = mPhoneEmail.getEditorText();
                    // mask the middle digits of an 11-digit phone number while not editing
                    if (editorText != null && !editorText.contains("@") && editorText.length() == 11 && StringUtil.isNumString(editorText) == 1) {
                        String s = editorText.substring(0, 3) + "****" + editorText.substring(7);
                        mPhoneEmail.setEditorText(s);
                    } else {
                        mPhoneEmail.setEditorText(editorText);
                    }

                    mPhoneEmail.getmEditText().clearFocus();
                } else {
                    // Set before the full number is restored, so the watcher records edits from
                    // here on.
                    isPhoneFocus = true;
                    mPhoneShowText = mPhoneEmail.getEditorText();
                    // restore the full number when editing a masked one
                    if (mPhoneShowText != null && !mPhoneShowText.contains("@") && mPhoneShowText.length() == 11 && mPhoneShowText.contains("****")) {
                        mPhoneEmail.getmEditText().setText(mPhoneEmailText);
                    }
                }

                mPhoneEmail.setSelected(b);
                // The clear button appears only while the field is focused and not empty.
                mPhoneEmail.showClearButton(b && !StringUtil.emptyOrNull(mPhoneEmail.getmEditText().getText().toString()));
            }
        });
        mPhoneEmail.getmEditText().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            public void afterTextChanged(Editable editable) {
                // Any edit resets the label from the red error color that submit sets when the
                // contact is invalid.
                mPhoneTagTv.setTextColor(Color.parseColor("#333333"));
            }
        });
        // The saved contact is prefilled when submit_time is 0 or no more than EXPIRE_TIME old. A
        // saved 11-digit number is shown masked, but mPhoneEmailText gets the raw value so submit
        // works without re-editing.
        mPreferences = getSharedPreferences(SHARE_PREF_NAME, MODE_PRIVATE);
        long value = mPreferences.getLong("submit_time", 0);
        if (value == 0 || (System.currentTimeMillis() - value) <= EXPIRE_TIME) {
            String savedNumber = mPreferences.getString("feedback_number", "");
            if (!TextUtils.isEmpty(savedNumber)) {
                if (!savedNumber.contains("@") && savedNumber.length() == 11 && StringUtil.isNumString(savedNumber) == 1) {
                    String maskedNumber = savedNumber.substring(0, 3) + "****" + savedNumber.substring(7);
                    mPhoneEmail.setEditorText(maskedNumber);
                } else {
                    mPhoneEmail.setEditorText(savedNumber);
                }

                mPhoneEmailText = savedNumber;
            }
        }
        mPhoneEmail.getmEditText().clearFocus();
        // mContentText is still "" at this point, so the remark starts empty; mTextWatch keeps it
        // in sync from now on.
        mContent.getmEditText().setText(mContentText);
        mContent.showClearButton(false);
        mContent.setEditorWatchListener(mTextWatch);
        mPhoneEmail.setEditorWatchListener(mPhoneTextWatch);

    }
    public static String SHARE_PREF_NAME ="feedback_info";

    /**
     * 90 days in milliseconds is 7,776,000,000. That exceeds the int maximum of 2,147,483,647, so
     * the 90L literal is needed to keep the product in long arithmetic.
     */
    private static long EXPIRE_TIME = 90L * 24 * 60 * 60 * 1000;

    @Override
    protected void onStart() {
        // A new receiver is registered on each start, and onStop unregisters it.
        receiverHelper = new FeedbackBroadcastReceiverHelper(this);
        receiverHelper.registerAction(FeedbackBroadcastReceiverHelper.feedbackAcction);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (receiverHelper!=null){
            this.unregisterReceiver(receiverHelper);
        }
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Opens the chat URL as a new frame, with now=true, through Leoma. If the current activity
        // is HotelLocationActivity it is finished first, and then this screen closes.
        if (i == R.id.call_center_btn) {
            InitFrame initFrame = new InitFrame();

            FrameInfo frameInfo = new FrameInfo();
            frameInfo.setSite(mChatUrl);
            initFrame.setFrame(frameInfo);
            initFrame.setNow(true);
            Activity currentActivity = CorpActivityNavigator.getInstance().currentActivity();
            if (currentActivity instanceof HotelLocationActivity) {
                CorpActivityNavigator.getInstance().finishActivity(currentActivity);
            }
            Leoma.getInstance().LeomaInterActionDispatcher(
                    LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", initFrame), null);
            finish();

        } else if (i == R.id.feedback_option_1) {
            clickChoiceOption(1);

        } else if (i == R.id.feedback_option_2) {
            clickChoiceOption(2);

        } else if (i == R.id.feedback_option_3) {
            clickChoiceOption(3);

        } else if (i == R.id.feedback_option_4) {
            clickChoiceOption(4);

        } else if (i == R.id.feedback_option_5) {
            clickChoiceOption(5);

        } else if (i == R.id.feedback_option_6) {
            clickChoiceOption(6);

        } else if (i == R.id.thumb_img) {
            Intent intent = new Intent(this, CaptureShowActivity.class);
            intent.putExtra("filePath", mFilePath);
            this.startActivityForResult(intent, REQUEST_CODE);

        } else if (i == R.id.feedback_submit) {
            // Blocks a second submit while an upload or send is in flight.
            if (sendFeedback) {
                return;
            }
            // mPhoneEmailText is checked rather than the field, because the field may only show a
            // masked number.
            if (TextUtils.isEmpty(mPhoneEmailText)) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.feedback_input_tips), Toast.LENGTH_LONG).show();
                return;
            }
            if (mSubmitDialog != null) {
                mSubmitDialog.dismiss();
            }
            final CtripFeedBackManager.FeedBackRequestModel model = new CtripFeedBackManager.FeedBackRequestModel();
            Pattern r = Pattern.compile("\\S+@(\\S+\\.)+[\\S]{1,6}");
            Matcher m = r.matcher(mPhoneEmailText);
            if (mPhoneEmailText.length() == 11 && StringUtil.isNumString(mPhoneEmailText) == 1) {
                model.MobilePhone = mPhoneEmailText;
            } else if (!m.matches()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.feedback_input_error_tips), Toast.LENGTH_LONG).show();
                mPhoneTagTv.setTextColor(Color.parseColor("#FF3513"));
                return;
            } else {
                model.Email = mPhoneEmailText;
            }
            // Set only after validation passes, so a rejected contact can be corrected and
            // submitted again.
            sendFeedback = true;

            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder dialogExchangeModel=new  CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.PROGRESS,SUBMIT_TAG
            )
                    .setBackable(false)
                    .setSpaceable(false)
                    .setDialogContext(getResources().getString(R.string.feedback_committing));
            // Neither back nor an outside tap can dismiss the progress dialog; it closes through
            // the failure path or when the activity finishes.
            dialogExchangeModel.setBussinessCancleable(false);
            mSubmitDialog = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), dialogExchangeModel.creat(), null, this);
            // With no category selected, mChoiceOption is 0, the index becomes -1 and Question
            // stays unset.
            int index = mChoiceOption - 1;
            if (index >= 0 && index < mChoiceOptions.length) {
                model.Question = mChoiceOptions[index];
            }
            model.Remark = mContent.getEditorText();
            model.SubmitFrom = "Printscreen";
            model.PageID = (mPageId == null) ? "" : mPageId;
            model.SourceID = DeviceUtils.getChannelID();
            // The upload runs first, and both of its outcomes go on to sendFeedback. On failure
            // the model is sent without ImageUrl; on a response the send is posted to the UI
            // thread.
            CtripFeedBackManager.getInstance().sendScreenShotImage(mFilePath, originWidth, originHeight, mimeType, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        sendFeedback(model);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // ImageUrl is set only for a successful HTTP response whose body parses to
                        // a NetworkResponse carrying an UploadFileResponse.
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            NetworkResponse<UploadFileResponse> networkResponse =
                                    JsonUtils.fromJson(response.body().string(), new TypeToken<NetworkResponse<UploadFileResponse>>() {
                                    });
                            UploadFileResponse data = networkResponse == null ? null : networkResponse.getResponse();
                            if (data != null) {
                                model.ImageUrl = data.getUrl();
                            }
                        }
                    } finally {
                        // The finally block closes the body and still sends the feedback even if
                        // reading or parsing the body throws.
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        ThreadUtils.runOnUIThread(() -> {
                            try {
                                sendFeedback(model);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * On success it clears the in-flight flag, sets mSubmit so finish saves the contact, hides the
     * keyboard and closes the screen. On failure it clears the flag and dismisses the progress
     * dialog, leaving the form filled so the user can retry.
     */
    final void sendFeedback(CtripFeedBackManager.FeedBackRequestModel model) throws JSONException {
        CtripFeedBackManager.getInstance().sendFeedBack(model, new CtripFeedBackManager.FeedBackListener() {
            @Override
            public void onSuccess() {
                sendFeedback = false;
                Toast.makeText(getBaseContext(), getResources().getString(R.string.feedback_send_success_tips), Toast.LENGTH_LONG).show();
                mSubmit = true;
                CtripInputMethodManager.hideSoftInput(mPhoneEmail.getmEditText());
                CtripFeedBackActivity.this.finish();
            }

            @Override
            public void onFailed() {
                sendFeedback = false;
                Toast.makeText(getBaseContext(), getResources().getString(R.string.feedback_commit_failed_tips), Toast.LENGTH_LONG).show();
                mSubmitDialog.dismiss();
            }
        }, mToken, mSToken);
    }

    /**
     * Shows the button for any non-empty URL and hides it for an empty one; unlike initView, it
     * does not check the language.
     */
    public void setChatUrl(String chatUrl) {
        CorpLog.d("setChatUrl", chatUrl);
        if (!StringUtil.emptyOrNull(chatUrl)) {
            this.mChatUrl = chatUrl;
            if (mCallCenterBtn != null) {
                mCallCenterBtn.setVisibility(View.VISIBLE);
                mCallCenterBtn.setOnClickListener(this);
            }

        } else {
            if (mCallCenterBtn != null) {
                mCallCenterBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds and records the original size
     * and MIME type for the upload. The second pass decodes with a sample size chosen to fit a
     * 71x127 dp box, and the result is then recompressed.
     */
    private Bitmap getImage(String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        originWidth = w;
        originHeight = h;
        mimeType = newOpts.outMimeType;
        // Example: if the box is 213x381 px, a 1080x1920 image gives 1080/213 = 5 and 1920/381 =
        // 5, so be = 5. An image smaller than the box gives 0, which the decoder treats as 1. The
        // decoder may also round be down to a power of two.
        float hh = DeviceInfoUtil.getPixelFromDip(127.0f);
        float ww = DeviceInfoUtil.getPixelFromDip(71.0f);
        int wwi = (int) ww;
        int hhi = (int) hh;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (w / wwi > h / hhi) {//如果宽度大的话根据宽度固定大小缩放
            be = w / wwi;
        } else {//如果高度高的话根据高度固定大小缩放
            be = h / hhi;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap  = BitmapFactory.decodeFile(path, newOpts);
        // An unreadable path makes both decodes yield null, and the caller then gets null.
        if (bitmap != null) {
            return this.compressImage(bitmap);
        } else {
            return null;
        }
    }


    /**
     * Re-encodes as JPEG, starting at quality 100 and dropping by 10 until the bytes fall under
     * 101 KB (integer KB division). It then decodes those bytes back, so the thumbnail shows the
     * same loss of quality.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, os);
        int options = 100;//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        while ((os.toByteArray().length / 1024) > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            os.reset();//清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, os);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(os.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 0 means no category is selected; 1 to 6 match feedback_option_1..6.
     */
    private int mChoiceOption = 0;

    /**
     * Acts as a toggle. All six buttons are reset first, and tapping the selected option clears
     * it. For example, with option 3 selected, tapping 3 sets 0 and leaves nothing highlighted,
     * while tapping 5 selects and highlights 5.
     */
    private void clickChoiceOption(int option) {
        TextView btn = null;

        setBtnChoice((TextView) findViewById(R.id.feedback_option_1), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_2), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_3), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_4), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_5), false);
        setBtnChoice((TextView) findViewById(R.id.feedback_option_6), false);

        if (option == mChoiceOption) {
            mChoiceOption = 0;
            return;
        } else {
            mChoiceOption = option;
        }

        if (mChoiceOption == 1) {
            btn = (TextView) this.findViewById(R.id.feedback_option_1);
        } else if (mChoiceOption == 2) {
            btn = (TextView) this.findViewById(R.id.feedback_option_2);
        } else if (mChoiceOption == 3) {
            btn = (TextView) this.findViewById(R.id.feedback_option_3);
        } else if (mChoiceOption == 4) {
            btn = (TextView) this.findViewById(R.id.feedback_option_4);
        } else if (mChoiceOption == 5) {
            btn = (TextView) this.findViewById(R.id.feedback_option_5);
        } else if (mChoiceOption == 6) {
            btn = (TextView) this.findViewById(R.id.feedback_option_6);
        }
        setBtnChoice(btn, true);
    }

    /**
     * A null button is ignored, so clickChoiceOption can pass an unmatched lookup.
     */
    private void setBtnChoice(TextView btn, boolean selected) {
        if (btn == null) {
            return;
        } else {
            if (selected) {
                btn.setBackgroundResource(R.drawable.feedback_choice_btn_bg_selected);
                btn.setTextColor(Color.parseColor("#19a0f0"));
            } else {
                btn.setBackgroundResource(R.drawable.feedback_choice_btn_bg);
                btn.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from CaptureShowActivity carries a new screenshot path. The path
        // replaces the upload path only if decoding does not throw.
        if (requestCode == REQUEST_CODE && resultCode == 1001) {
            String filePath = data.getStringExtra("filePath");
            if (!"".equals(filePath)) {
                try {
                    mCaptureView = getImage(filePath);
                    mFilePath = filePath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mThumbImg.setImageBitmap(mCaptureView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows a confirm dialog under CANCEL_TAG; its positive button
        // finishes the screen through onPositiveBtnClick.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder backDialog = new CtripDialogExchangeModel.
                    CtripDialogExchangeModelBuilder(
                    CtripDialogType.EXCUTE, CANCEL_TAG
            );
            backDialog.setBussinessCancleable(true).setDialogContext(getResources().getString(R.string.feedback_give_up_tips));
            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), backDialog.creat(), null, this);
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private String mContentText = "";
    /**
     * Unmasked contact used for validation, submission and saving; it differs from the field text
     * while a number is masked.
     */
    private String mPhoneEmailText = "";
    /**
     * Field text captured on focus, used to tell whether the field holds a masked number.
     */
    private String mPhoneShowText = "";
    /**
     * Records the contact only while the field is focused, so the masked text written on blur
     * never overwrites the real value.
     */
    private TextWatcher mPhoneTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isPhoneFocus) {
                if (editable != null && editable.length() != 0) {
                    mPhoneEmailText = editable.toString();
                } else {
                    mPhoneEmailText = "";
                }
            }
        }
    };

    /**
     * Updated by the phone field's focus listener and read by mPhoneTextWatch.
     */
    private boolean isPhoneFocus = false;
    private TextWatcher mTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mContentText = editable.toString();
        }
    };

    /**
     * Set only by the send-success callback; finish reads it to decide whether to save the
     * contact.
     */
    private boolean mSubmit;

    @Override
    public void finish() {
        super.finish();
        // Saves the contact and time only after a successful send, so the 90-day prefill window
        // counts from the last successful submission.
        if (mSubmit) {
            mPreferences.edit()
                    .putString("feedback_number", mPhoneEmailText)
                    .putLong("submit_time", System.currentTimeMillis())
                    .apply();
        }
        // Replaces the default exit with a slide-down animation.
        overridePendingTransition(0, R.anim.common_push_down_out);
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        this.finish();
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }
}
