package ctrip.android.imkit.widget.dialog;

import android.view.View;

import java.util.HashMap;

/**
 * The content area of the rating dialog: its view, whether it can be submitted, and what the
 * user chose ("tags", "feedback").
 */
public interface IMKitRatingTest {
    View getTestView();

    boolean canSubmit();

    HashMap<String, String> getUserFeedback();

    void setData(IMKitRatingDialog.IMKitRatingDialogParams params);

    void onScoreChanged(int score);

    void onDismiss();
}
