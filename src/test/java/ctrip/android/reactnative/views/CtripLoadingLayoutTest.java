package ctrip.android.reactnative.views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.reactnative.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CtripLoadingLayoutTest {

    @Test
    public void layoutBuiltInCodeShowsTheLoadingContent() {
        CtripLoadingLayout layout = new CtripLoadingLayout(RuntimeEnvironment.getApplication());

        assertSame(layout.loadingLayout, layout.getChildAt(0));
        assertNotNull(layout.loadingLayout.findViewById(R.id.load_layout_loading_text));
    }
}
