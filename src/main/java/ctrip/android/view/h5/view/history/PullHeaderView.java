package ctrip.android.view.h5.view.history;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The header above the pulled content: its height follows the pull, its text tells whether
 * letting go opens the history.
 */
public class PullHeaderView extends TextView {

    private final String normalText;
    private final String looseText;
    private HistoryPullLayout.PullStatus status = HistoryPullLayout.PullStatus.NORMAL;

    public PullHeaderView(Context context, String normalText, String looseText) {
        super(context);
        this.normalText = normalText;
        this.looseText = looseText;
        setGravity(Gravity.CENTER);
        setText(normalText);
    }

    public void updatePullStatus(HistoryPullLayout.PullStatus pullStatus) {
        if (pullStatus == status) {
            return;
        }
        status = pullStatus;
        setText(pullStatus == HistoryPullLayout.PullStatus.CAN_LOOSE ? looseText : normalText);
    }

    public void updateHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = Math.max(height, 0);
            setLayoutParams(params);
        }
    }
}
