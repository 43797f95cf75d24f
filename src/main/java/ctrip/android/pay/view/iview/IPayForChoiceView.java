package ctrip.android.pay.view.iview;

import android.view.View;
import android.widget.TextView;

import ctrip.android.pay.view.fragment.PayForChoiceFragment;

/**
 * The two-button choice page (open fingerprint / password): texts, image and buttons.
 */
public interface IPayForChoiceView {
    void setDescription(String description);

    void setSubDescription(CharSequence description, int visibility);

    void setPositiveButton(String text, View.OnClickListener listener);

    void setNegativeButton(String text, View.OnClickListener listener);

    void setOperationCallback(PayForChoiceFragment.OperationCallback operationCallback);

    PayForChoiceFragment.OperationCallback getOperationCallback();

    void setDsecriptionImg(int type);

    TextView getPositiveButton();
}
