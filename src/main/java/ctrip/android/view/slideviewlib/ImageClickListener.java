package ctrip.android.view.slideviewlib;

public interface ImageClickListener {
    void onClick(boolean isClickable);
}
