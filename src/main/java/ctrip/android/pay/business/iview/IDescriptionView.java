package ctrip.android.pay.business.iview;

import android.widget.TextView;

/** A page showing one block of description text, filled by TextInfoPresenter. */
public interface IDescriptionView {
    TextView getTextView();

    int getContentHeight();
}
