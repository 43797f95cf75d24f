/*
 * Runs the slider challenge in a dialog. When CTSlideView reports a finished slide, its duration
 * and its point track become a VerifyMsgModel. sendVerifySlider encrypts that model into the
 * shared request model from CheckLogin, signs it and sends it. On the response, a pass closes the
 * dialog and reports the token. A "select" verdict shows the slide error state and, 300 ms later,
 * opens LoginImageVerifyDialog with the parsed challenge and closes this dialog. Other verdicts
 * show the error and report failure. The close button dismisses the dialog and reports cancel.
 */
package ctrip.android.view.slideviewlib.widget;

import android.app.DialogFragment;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.ViewSlideListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.util.JsonUtils;

import java.util.ArrayList;

public class LoginVerifySlideDialog extends DialogFragment{

    private View view;
    private ImageView closeBtn;
    private TextView titleView;
    private CTSlideView slideView;
    /**
     * Built on each finished slide. sendVerifySlider reads it, so a slide must finish before a
     * request is sent.
     */
    private VerifyMsgModel verifyMsgModel;

    /**
     * Kept so the delayed hand-off creates the image dialog at most once per instance of this
     * dialog.
     */
    private LoginImageVerifyDialog dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 1) != null) {
            ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 2) != null) {
            return (View) ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        view = inflater.inflate(R.layout.verify_dialog, null);

        titleView = (TextView)view.findViewById(R.id.title);
        titleView.setText(CheckLogin.STRING_SLIDE_TITLE);

        slideView = (CTSlideView)view.findViewById(R.id.slide_view);
        slideView.setViewSlideListener(new ViewSlideListener() {

            @Override
            public void viewSlideFinish(String slidingTime, ArrayList<Point> slideLocList) {
                if (ASMUtils.getInterface("295aa34acaf8d744d9dfa2a053de76ba", 1) != null) {
                    ASMUtils.getInterface("295aa34acaf8d744d9dfa2a053de76ba", 1).accessFunc(1, new Object[]{slidingTime, slideLocList}, this);
                    return;
                }                // 获取滑动验证Model
                verifyMsgModel = new VerifyMsgModel();
                verifyMsgModel.slidingTime = slidingTime;
                // CheckLogin turns the point list into the JSON track string.
                verifyMsgModel.slidingTrack = CheckLogin.getInstance(getActivity()).getCoordinatesJsonStr(slideLocList);

                // 将结果上传服务器
                sendVerifySlider();
            }
        });

        closeBtn = (ImageView)view.findViewById(R.id.slide_view_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("44fb9c1f4f7e0ad1f5e6caf2cc3751b4", 1) != null) {
                    ASMUtils.getInterface("44fb9c1f4f7e0ad1f5e6caf2cc3751b4", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }                dismiss();
                // Dismisses first, then tells the listener the user cancelled.
                CheckLogin.getInstance(getActivity()).getCheckLoginListener().onCancel();
            }
        });
        return view;
    }

    public void sendVerifySlider() {
        if (ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 3) != null) {
            ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 3).accessFunc(3, new Object[0], this);
            return;
        }        CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();

        requestModel.verify_msg = CheckLogin.getInstance(getActivity()).encrypt(verifyMsgModel.toJSONObject().toString());
        // The signature is computed with empty captcha_type and token, which matches the values
        // set just below.
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, "", "");

        // These clear the "SELECT" type and the token that the image dialog may have left on the
        // shared model.
        requestModel.captcha_type = "";
        requestModel.token = "";

        // 发送请求
        CheckLoginManager.getInstance().sendVerifySlider(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse response) {
                if (ASMUtils.getInterface("05136c084177aa1f3e2e06efa0f81c90", 1) != null) {
                    ASMUtils.getInterface("05136c084177aa1f3e2e06efa0f81c90", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }                // 校验结果是否成功：不成功，弹出scroll图片框；成功，调用回调接口
                if (response != null && response.code == 0) {
                    //处理是否成功的逻辑
                    final VerifySliderResultModel verifySliderResultModel = JsonUtils.parse(response.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfoModel = verifySliderResultModel.risk_info;
                    if ("0".equals(riskInfoModel.risk_level)) {
                        dismiss();
                        // 处理成功回调
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(verifySliderResultModel.token);
                    } else if ("1".equals(riskInfoModel.risk_level) && "Select".equalsIgnoreCase(riskInfoModel.process_type)) {
                        // 风险等级为1，且后续处理方式为select
                        slideView.resetAndShowError(true);

                        // The handler binds to the looper of the thread running this callback.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable(){
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("88bf2145800f9b6dfaca2149f7413411", 1) != null) {
                                    ASMUtils.getInterface("88bf2145800f9b6dfaca2149f7413411", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }                                if (dialogFragment == null) {
                                    Bundle bundle = new Bundle();
                                    // Stored under the key that LoginImageVerifyDialog.onCreate
                                    // reads.
                                    bundle.putSerializable("verify_slider_result", verifySliderResultModel);
                                    dialogFragment = LoginImageVerifyDialog.getNewInstance(bundle);
                                    dialogFragment.show(getFragmentManager(),"SlideImageDialog");
                                }
                                dismiss();
                            }
                        };
                        // The switch happens 300 ms later, so the slide view's error state is
                        // visible first.
                        handler.postDelayed(runnable, 300L);
                    } else {
                        slideView.resetAndShowError(false);
                        // 处理失败回调
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if(response != null && response.code == 500) {
                    // A response code of 500 closes the dialog and reports success with an empty
                    // token.
                    dismiss();
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                }else {
                    // 处理失败
                    slideView.resetAndShowError(false);
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }
            }
        });
    }
}
