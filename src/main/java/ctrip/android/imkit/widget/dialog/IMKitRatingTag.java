package ctrip.android.imkit.widget.dialog;

/**
 * A rating tag shown as a checkable item; its value is the text submitted with the rating.
 */
public interface IMKitRatingTag {
    String getTagValue();
}
