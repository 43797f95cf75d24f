/*
 * Shows a chat with one partner and loads quick-reply tips, showing each as a tappable chip above
 * the input. onActivityCreated requests the tip list from IMKitServiceManager. On a successful,
 * non-empty result it switches to the UI thread, where initTipLayout adds one text view per valid
 * tip, built by generateTextView, to the tip layout in the fragment's view. Tapping a chip copies
 * that tip's detail text into the input box with the cursor at the end. Outgoing messages get
 * business type "108", and the input bar starts in the tip state.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.CarTipModel;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class CarSingleChatFragment extends SingleChatFragment {
    /**
     * Holds the chips. It is looked up from the fragment's view only when tips arrive and stays
     * null until then.
     */
    private LinearLayout tipLayout;

    public static CarSingleChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 1) != null) {
            return (CarSingleChatFragment) ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 1).accessFunc(1, new Object[]{options}, null);
        }
        CarSingleChatFragment fragment = new CarSingleChatFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 2) != null) {
            ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // The request starts after super has run. A failure, a null list or an empty list leaves
        // the screen unchanged, with no chips added.
        IMKitServiceManager.getCarTips(new IMResultCallBack<List<CarTipModel>>() {
            @Override
            public void onResult(ErrorCode errorCode, final List<CarTipModel> carTipModelList, Exception e) {
                if (ASMUtils.getInterface("6c9ac5126739fb09e7a2a935c3b9c621", 1) != null) {
                    ASMUtils.getInterface("6c9ac5126739fb09e7a2a935c3b9c621", 1).accessFunc(1, new Object[]{errorCode, carTipModelList, e}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS && carTipModelList != null && carTipModelList.size() > 0) {
                    // The callback is not assumed to run on the UI thread, so the view work is
                    // posted there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("cb2fad4257105a2c95b33c70f4743055", 1) != null) {
                                ASMUtils.getInterface("cb2fad4257105a2c95b33c70f4743055", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            initTipLayout(carTipModelList);
                        }
                    });

                }
            }
        });
    }

    private void initTipLayout(List<CarTipModel> list) {
        if (ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 3) != null) {
            ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 3).accessFunc(3, new Object[]{list}, this);
            return;
        }
        // If the tip layout is not found, the method ends without adding any chips.
        tipLayout = (LinearLayout) $(getView(), R.id.chat_car_tip_layout);
        if (tipLayout == null)
            return;
        // Null or blank tips are skipped and the rest are added in list order. For example, three
        // tips with one blank gives two chips.
        for (CarTipModel tipModel : list) {
            IMTextView textView = generateTextView(tipModel);
            if (textView == null) {
                continue;
            }
            tipLayout.addView(textView);
        }
    }

    private IMTextView generateTextView(final CarTipModel tipModel) {
        if (ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 4) != null) {
            return (IMTextView) ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 4).accessFunc(4, new Object[]{tipModel}, this);
        }
        // Returning null tells initTipLayout to skip this tip.
        if (tipModel == null || TextUtils.isEmpty(tipModel.tip)) {
            return null;
        }
        IMTextView imTextView = new IMTextView(getContext());
        imTextView.setTextAppearance(getContext(), R.style.chat_text_14_666666);
        imTextView.setGravity(Gravity.CENTER);
        imTextView.setMaxLines(1);
        imTextView.setIncludeFontPadding(false);
        imTextView.setBackgroundResource(R.drawable.imkit_car_tip_selector);
        // Each chip is as wide as its text and as tall as the row, with an 8 dp left gap converted
        // to pixels for the screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 8);
        imTextView.setLayoutParams(layoutParams);
        imTextView.setText(tipModel.tip);
        imTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("bc6889b1c3d0ef0a0135130f761190ed", 1) != null) {
                    ASMUtils.getInterface("bc6889b1c3d0ef0a0135130f761190ed", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Replaces whatever was typed with the tip's detail and puts the cursor after its
                // last character. This relies on detail being non-null, because its length is
                // read.
                chat_input.setText(tipModel.detail);
                chat_input.setSelection(tipModel.detail.length());
            }
        });
        return imTextView;
    }

    @Override
    public void setMessageParams(IMMessage message) {
        if (ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 5) != null) {
            ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 5).accessFunc(5, new Object[]{message}, this);
            return;
        }
        // Base parameters are applied first, then the business type of every non-null message is
        // set to "108".
        super.setMessageParams(message);
        if (message != null) {
            message.setBizType("108");
        }
    }

    @Override
    protected void generateInputOptions() {
        if (ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 6) != null) {
            ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // The base options are built first and only the input state is changed, to the tip state;
        // a null options object is left alone.
        super.generateInputOptions();
        if (inputOptions != null) {
            inputOptions.inputState = ChatMessageInputBar.InputState.INPUT_TIP;
        }
    }

    @Override
    public boolean isBaseBizChatPage() {
        if (ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 7) != null) {
            return (Boolean) ASMUtils.getInterface("e44fa007c728ed2982fbb2b9da70957b", 7).accessFunc(7, new Object[0], this);
        }
        return  true;
    }
}
