package ctrip.android.imkit.widget.dialog;

/**
 * One tag section of the rating content (the positive or the negative one).
 */
public interface IMKitRatingContentItem {
    void buildUserSelectTags(StringBuilder builder);

    void recycle();

    void onScoreChanged(int score);
}
