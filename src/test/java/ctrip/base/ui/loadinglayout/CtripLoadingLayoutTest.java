package ctrip.base.ui.loadinglayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

@RunWith(RobolectricTestRunner.class)
public class CtripLoadingLayoutTest {

    @Test
    public void aLayoutShownAgainStillPassesOnTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CtripLoadingLayout layout = new CtripLoadingLayout(activity);
        final int[] successes = {0};
        layout.setCallBackListener(new CtripLoadingCallBackListener() {
            public void businessSuccess(String tag, ResponseModel responseModel, boolean isUseCache) {
                successes[0]++;
            }

            public void businessFail(String tag, ResponseModel responseModel, boolean showErrorURL) {
            }

            public void businessCancel(String tag, ResponseModel responseModel) {
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layout);
        content.removeView(layout);
        content.addView(layout);
        layout.sendSuccess("t", new ResponseModel(), false);
        assertEquals(1, successes[0]);
    }
}
