package ctrip.android.view.h5.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.HomeActivityTabsTest;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.view.h5.CtripH5Manager;

/**
 * A page opened in the H5 container from the home screen the start reaches: its file input
 * opens the system chooser, and the file picked there reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class H5ContainerStartTest {

    @Test
    public void aFilePickedForAnInputReachesThePagesCallback() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            HomeActivity home = HomeActivityTabsTest.startHome(site);
            CtripH5Manager.goToH5Container(home, site.baseUrl() + "/m/upload.html", null);
            H5Container container = (H5Container) AppHost.launch(home.getApplication(),
                    shadowOf(home.getApplication()).getNextStartedActivity(), 500, 10000);
            H5WebView webView = container.h5Fragment.mWebView;
            final List<Uri[]> answers = new ArrayList<>();
            // the page's <input type=file>: the sheet offers camera or file, the user takes "file"
            shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    answers.add(value);
                }
            }, new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
            assertTrue(AppHost.screenTexts(container).containsAll(Arrays.asList("相机", "文件", "取消")));
            ViewGroup menu = (ViewGroup) ((ViewGroup) ((ActionSheet) ShadowDialog.getLatestDialog()).getActionSheetRootView()).getChildAt(0);
            menu.getChildAt(1).performClick();

            Intent chooser = shadowOf(container).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            // the app the user takes in the chooser answers the container
            Uri picked = Uri.parse("content://media/external/images/media/7");
            shadowOf(container).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

            assertEquals(1, answers.size());
            assertArrayEquals(new Uri[]{picked}, answers.get(0));
        }
    }
}
