/*
 * Runs an image-selection challenge inside a dialog. The challenge model arrives in the fragment
 * arguments. refreshData decodes its two Base64 images, sizes the verify view and stores the new
 * token on the request model that CheckLogin shares. Submit and refresh both fill that same
 * request model in place, sign it and send it through CheckLoginManager. Each response is parsed
 * back into verifySliderResultModel and branched on risk_level and process_type. The result is one
 * of four things: the dialog closes and reports success, hands off to the slider dialog, redraws a
 * new challenge through refreshData, or reports failure. Because the token is written by
 * refreshData and read back before each send, refreshData must run before any request is built.
 */
package ctrip.android.view.slideviewlib.widget;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.ImageClickListener;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultValueModel;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.StringUtil;

/**
 * Refresh and submit clicks both arrive through this class's onClick.
 */
public class LoginImageVerifyDialog extends DialogFragment implements View.OnClickListener{
    private View view;

    // 大图
    private Bitmap bigBitmap;

    // 小图
    private Bitmap smallBitmap;

    private ImageView smallImage;

    //验证依据图片
    private CTVerifyImageView verifyImageView;

    private RelativeLayout refreshBtn;
    private TextView imageText;
    private TextView refreshText;
    private TextView submitBtn;

    //开始输入时间
    private long startTime;

    //结束输入时间
    private long endTime;

    //最大验证数
    private int maxCount;

    /**
     * Holds the current challenge. Every response with code 0 replaces it, and refreshData reads
     * images, params and token from it.
     */
    private VerifySliderResultModel verifySliderResultModel;

    public static LoginImageVerifyDialog getNewInstance(Bundle bundle) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 1) != null) {
            // When ASMUtils.getInterface returns a handler for this key and index, the call is
            // delegated to it and the body below is skipped. Every method and callback in both
            // files opens with this same check.
            return (LoginImageVerifyDialog) ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 1).accessFunc(1, new Object[]{bundle}, null);
        }        LoginImageVerifyDialog fragment = new LoginImageVerifyDialog();
        // The bundle must carry a VerifySliderResultModel under "verify_slider_result". onCreate
        // reads it, and refreshData dereferences it while the view is built.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 2) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            verifySliderResultModel = (VerifySliderResultModel) getArguments().getSerializable("verify_slider_result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 3) != null) {
            return (View) ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root is kept in a field because refreshData looks up small_image_verify from it on
        // every redraw.
        view = inflater.inflate(R.layout.verify_image_dialog, null);

        imageText = (TextView)view.findViewById(R.id.image_text);
        verifyImageView = (CTVerifyImageView)view.findViewById(R.id.image_verify);
        verifyImageView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(boolean isClickable) {
                if (ASMUtils.getInterface("6617d3a7d07e62fb72f914527510b4a4", 1) != null) {
                    ASMUtils.getInterface("6617d3a7d07e62fb72f914527510b4a4", 1).accessFunc(1, new Object[]{new Byte(isClickable ? (byte) 1 : (byte) 0)}, this);
                    return;
                }                if (isClickable) {
                    imageText.setText(CheckLogin.STRING_SELECT_CLICKABLE_TRUE);
                } else {
                    imageText.setText(CheckLogin.STRING_SELECT_CLICKABLE_FALSE);
                }
            }
        });

        refreshBtn = (RelativeLayout)view.findViewById(R.id.refresh_image_layout);
        refreshText = (TextView)view.findViewById(R.id.refresh_text);
        refreshText.setText(CheckLogin.STRING_SELECT_REFRESH);
        refreshBtn.setOnClickListener(this);

        submitBtn = (TextView)view.findViewById(R.id.verify_and_submit);
        submitBtn.setText(CheckLogin.STRING_SELECT_SUBMIT);
        submitBtn.setOnClickListener(this);

        // Fills the images from the argument model and starts the input timer before the view is
        // returned.
        refreshData();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 4) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }        int id = v.getId();
        if (id == R.id.refresh_image_layout) {
            sendRefreshText();
        } else if (id == R.id.verify_and_submit) {
            // endTime is stamped at submit so sendVerifyText can send the elapsed time. For
            // example, startTime 1000 and a submit at 4500 give inputTime "3500".
            endTime = System.currentTimeMillis();
            sendVerifyText();
        }
    }

    /**
     * 字符串转成Bitmap
     *
     * @param string
     *            字符串
     * @return bitmap
     */
    public Bitmap stringToBitmap(String string) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 5) != null) {
            return (Bitmap) ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 5).accessFunc(5, new Object[]{string}, this);
        }
        Bitmap bitmap = null;
        try {
            // Invalid Base64 throws, and the exception is caught, so the method returns null.
            // BitmapFactory also returns null for bytes it cannot decode.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void sendRefreshText() {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 6) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 6).accessFunc(6, new Object[0], this);
            return;
        }        // 刷新验证图片
        // The button stays disabled until the response callback re-enables it, which blocks
        // overlapping refresh requests.
        refreshBtn.setClickable(false);
        // This is the request object that CheckLogin shares, and it is changed in place. Fields
        // set here remain for later requests, including those sent from the slider dialog.
        CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();
        requestModel.verify_msg = "";
        requestModel.captcha_type = "SELECT";

        // The token is the one refreshData last stored on this same shared model.
        requestModel.token = CheckLogin.getInstance(getActivity()).getRequestModel().token;
        // The signature covers an empty message, dimensions, extend_param, captcha_type and token.
        // It must be computed after those fields are set.
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign("", requestModel.dimensions, requestModel.extend_param, requestModel.captcha_type, requestModel.token);

        CheckLoginManager.getInstance().sendRefreshText(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("7321a860dba7af73f59016d7e3841dcd", 1) != null) {
                    ASMUtils.getInterface("7321a860dba7af73f59016d7e3841dcd", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }                if (response != null && response.code == 0) {
                    //处理是否成功的逻辑
                    verifySliderResultModel = JsonUtils.parse(response.result, VerifySliderResultModel.class);
                    // risk_level "0" succeeds with the model's token. "1" combined with
                    // process_type "slider" (any letter case) switches to the slider dialog. "1"
                    // combined with "select" redraws a new challenge. Any other pair, such as "2",
                    // reports failure.
                    VerifySliderResultRiskInfoModel riskInfoModel = verifySliderResultModel.risk_info;
                    if ("0".equals(riskInfoModel.risk_level)) {
                        dismiss();
                        // 处理成功回调
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(verifySliderResultModel.token);
                    } else if ("1".equals(riskInfoModel.risk_level) && "Slider".equalsIgnoreCase(riskInfoModel.process_type)) {
                        dismiss();
                        CheckLogin.getInstance(getActivity()).showSliderDialog();
                    } else if ("1".equals(riskInfoModel.risk_level) && "Select".equalsIgnoreCase(riskInfoModel.process_type)){
                        refreshData();
                    } else {
                        //回调给需要处理失败回调
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if(response != null && response.code == 500) {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                }else {
                    // 处理失败
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }
                // Runs after every outcome, including after dismiss, so the button is usable again
                // for any redrawn challenge.
                refreshBtn.setClickable(true);
            }
        });
    }

    private void refreshData() {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 7) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 7).accessFunc(7, new Object[0], this);
            return;
        }        VerifySliderResultValueModel processValueModel = verifySliderResultModel.risk_info.process_value;
        VerifySliderResultParamModel verifySliderParamModel = verifySliderResultModel.param;

        bigBitmap = stringToBitmap(processValueModel.big_image);
        smallBitmap = stringToBitmap(processValueModel.small_image);
        // 背景大图
        verifyImageView.setImageBg(bigBitmap);
        // Height-to-width ratio. A 600×300 image gives 0.5, so if dip2px(300) returns 900 the view
        // becomes 900×450 px.
        float scale = bigBitmap.getHeight() * 1.0f / bigBitmap.getWidth();
        // 大图高度为imageview实际宽度(300dp)的比例
        int width = 300;
        int dp300 = CheckLogin.getInstance(getActivity()).dip2px(width);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp300, (int)(dp300 * scale));
        verifyImageView.setLayoutParams(layoutParams);

        // 最大验证数，解析失败时默认为5
        maxCount = StringUtil.toInt(CheckLogin.getInstance(getActivity()).decrypt(verifySliderParamModel.auto));
        // Only -1 triggers the fallback. Any other parsed value, including 0, is passed to the
        // view unchanged.
        if(maxCount == -1){
            maxCount = 5;
        }
        verifyImageView.setMaxCount(maxCount);
        smallImage = (ImageView)view.findViewById(R.id.small_image_verify);
        smallImage.setImageBitmap(smallBitmap);

        // 重置图片选定列表和handler
        verifyImageView.reFreshAndClear();

        // The timer restarts for each challenge, so inputTime covers only the current one.
        startTime = System.currentTimeMillis();
        // 设置token
        CheckLogin.getInstance(getActivity()).getRequestModel().token = verifySliderResultModel.token;
    }

    /**
     * 发送验证图像对错信息
     * */
    public void sendVerifyText() {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 8) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 8).accessFunc(8, new Object[0], this);
            return;
        }        CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();
        VerifyMsgModel verifyMsgModel = new VerifyMsgModel();
        // 设置value值
        verifyMsgModel.value = verifyMsgModel.getValueStr(verifyImageView.getRectList(), verifyImageView.getScale());

        verifyMsgModel.inputTime = "" +(endTime - startTime);
        requestModel.captcha_type = "SELECT";
        // The JSON is encrypted into verify_msg before signing, because the signature covers
        // verify_msg.
        requestModel.verify_msg = CheckLogin.getInstance(getActivity()).encrypt(verifyMsgModel.toJSONObject().toString());

        requestModel.token = CheckLogin.getInstance(getActivity()).getRequestModel().token;
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, requestModel.captcha_type, requestModel.token);

        // 发送请求
        CheckLoginManager.getInstance().sendVerifyText(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("032811b37c529653e3714b22547b1416", 1) != null) {
                    ASMUtils.getInterface("032811b37c529653e3714b22547b1416", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }                endTime = 0;
                if (response != null && response.code == 0) {
                    verifySliderResultModel = JsonUtils.parse(response.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfoModel = verifySliderResultModel.risk_info;
                    if ("0".equals(riskInfoModel.risk_level)) {
                        dismiss();
                        // This path passes the whole response.result to onSuccess. The refresh
                        // path passes only the parsed token.
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(response.result);
                    } else if ("1".equals(riskInfoModel.risk_level) && "Slider".equalsIgnoreCase(riskInfoModel.process_type)) {
                        dismiss();
                        CheckLogin.getInstance(getActivity()).showSliderDialog();
                    } else if ("1".equals(riskInfoModel.risk_level) && "Select".equalsIgnoreCase(riskInfoModel.process_type)) {
                        refreshData();
                    } else {
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if (response != null && response.code == 500) {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                } else {
                    // 处理失败
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }
            }
        });
    }
}
