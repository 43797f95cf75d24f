package ctrip.android.reactnative.views.richtext;

public interface OnURLClickListener {
    /** Returns true when the click is handled, false to let the link open as usual. */
    boolean urlClicked(String url);
}
