package com.ctrip.ct.corpvoip.android.call.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class CtripDialogManagerTest {

    public static class HostActivity extends CtripBaseActivity implements CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
        final List<String> events = new ArrayList<>();

        @Override
        public void onPositiveBtnClick(String fragmentTag) {
            events.add("activity positive " + fragmentTag);
        }

        @Override
        public void onNegtiveBtnClick(String fragmentTag) {
            events.add("activity negative " + fragmentTag);
        }

        @Override
        public void onSingleBtnClick(String fragmentTag) {
            events.add("activity single " + fragmentTag);
        }
    }

    public static class TargetFragment extends Fragment implements CtripSingleDialogFragmentCallBack {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSingleBtnClick(String fragmentTag) {
            events.add("fragment single " + fragmentTag);
        }
    }

    @Test
    public void positiveButtonCallsBackHandlerAndActivityThenCloses() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "confirm")
                .setDialogContext("Cancel the order?").setPostiveText("Yes").setNegativeText("No").creat();
        CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
        container.positiveClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                activity.events.add("handler positive");
            }
        };

        CtripBaseDialogFragmentV2 dialog = CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, container, null, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getDialogFragmentTags().contains("confirm"));
        TextView positive = dialog.getView().findViewById(R.id.right_btn);
        assertEquals("Yes", positive.getText().toString());
        assertEquals("Cancel the order?", ((TextView) dialog.getView().findViewById(R.id.content_text)).getText().toString());

        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[handler positive, activity positive confirm]", activity.events.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm"));
        assertTrue(activity.getDialogFragmentTags().isEmpty());
    }

    @Test
    public void singleButtonGoesToTargetFragmentBeforeActivityAndEmptyContentShowsNothing() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TargetFragment target = new TargetFragment();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();

        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "notice")
                .setDialogContext("Paid").creat();
        CtripBaseDialogFragmentV2 dialog = CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), model, target, activity);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.single_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[fragment single notice]", target.events.toString());
        assertTrue(activity.events.isEmpty());

        CtripDialogExchangeModel empty = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "empty")
                .setDialogContext(null).creat();
        assertNull(CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), empty, null, activity));
    }
}
