package ctrip.android.view.slideviewlib;

import android.graphics.Point;

import java.util.ArrayList;

public interface ViewSlideListener {
    void viewSlideFinish(String slidingTime, ArrayList<Point> slideLocList);
}
