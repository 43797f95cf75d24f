/*
 * Shows one instruction text under a title bar whose title depends on a flag. newInstance stores a
 * Bundle as the fragment arguments, and onCreate copies KEY_INSTRUCTION and KEY_IS_GURANTEE from
 * those arguments into fields. onCreateView, which the fragment lifecycle runs after onCreate,
 * builds the view from those fields. Without arguments the defaults hold: an empty text and the
 * card-pay explanation title.
 */
package ctrip.android.pay.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.StringUtil;

public class PayGuranteeInstructionFragment extends CtripBaseFragment {

    /**
     * False unless the arguments say otherwise, which selects the card-pay explanation title.
     */
    private boolean isGurantee;
    public static final String KEY_INSTRUCTION = "KEY_INSTRUCTION";
    public static final String KEY_IS_GURANTEE = "KEY_IS_GURANTEE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("90570a22b30984f2399eee772bb65865", 1) != null) {
            ASMUtils.getInterface("90570a22b30984f2399eee772bb65865", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Values come from the fragment arguments, not from savedInstanceState. A Bundle without
        // KEY_INSTRUCTION gives null text, and one without KEY_IS_GURANTEE gives false.
        Bundle savedBundle = getArguments();
        if (savedBundle != null) {
            instructionText = savedBundle.getString(KEY_INSTRUCTION);
            isGurantee = savedBundle.getBoolean(KEY_IS_GURANTEE);
        }

    }


    /**
     * Shared by onCreate and onCreateView; onCreate may replace the "" default with null from the
     * arguments.
     */
    String instructionText = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("90570a22b30984f2399eee772bb65865", 2) != null) {
            return (View) ASMUtils.getInterface("90570a22b30984f2399eee772bb65865", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflated with a null parent, so the XML root's layout params are dropped.
        View v = inflater.inflate(R.layout.pay_gurantee_instruction_layout, null);
        CtripTitleView ctvTitle = (CtripTitleView) v.findViewById(R.id.ctvTitle);
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        // The flag picks the title string; the left icon colour is the same in both cases.
        if (isGurantee) {
            ctvTitle.setTitleText(R.string.pay_creditcard_guarantee_instruction);
        } else {
            ctvTitle.setTitleText(R.string.pay_card_pay_explain);
        }
        TextView tvInstruction = (TextView) v.findViewById(R.id.tvMessage);
        // The text is set only when StringUtil.emptyOrNull reports that it is not empty or null;
        // otherwise tvMessage keeps the text from its layout.
        if (!StringUtil.emptyOrNull(instructionText)) {
            tvInstruction.setText(instructionText);
        }

        return v;
    }

    /**
     * The given Bundle becomes the fragment arguments as it is, and onCreate later reads
     * KEY_INSTRUCTION and KEY_IS_GURANTEE from it.
     */
    public static PayGuranteeInstructionFragment newInstance(Bundle bundle) {
        if (ASMUtils.getInterface("90570a22b30984f2399eee772bb65865", 3) != null) {
            return (PayGuranteeInstructionFragment) ASMUtils.getInterface("90570a22b30984f2399eee772bb65865", 3).accessFunc(3, new Object[]{bundle}, null);
        }
        PayGuranteeInstructionFragment fragment = new PayGuranteeInstructionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
