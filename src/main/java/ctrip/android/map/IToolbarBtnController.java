package ctrip.android.map;

import android.view.View;

/**
 * Shows or hides the change and review buttons of a map tool bar.
 */
public interface IToolbarBtnController {
    void enableChangeBtn(View.OnClickListener listener);

    void disableChangeBtn();

    void enableReviewBtn(View.OnClickListener listener);

    void disableReviewBtn();
}
