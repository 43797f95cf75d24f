package com.ctrip.ct.model.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.model.event.OnFileSelected;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.share.ShareEvent;
import com.ctrip.ct.share.ShareView;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.HomeActivityTabsTest;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A web page of the home screen the start reaches calls the bridge's share, choose_file and
 * open_url: the share sheet closes quietly, a picked file is handed to the page, and a link opens
 * the system chooser.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class NativeComponentTest {

    private SOAHttpServerStub site;
    private BaseCorpWebActivity web;
    private WebView page;
    private LeomaInterface bridge;

    @Before
    public void setUp() throws Exception {
        site = new SOAHttpServerStub();
        HomeActivity home = HomeActivityTabsTest.startHome(site);
        // a web tab's page (tab 0 is the CRN page)
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppHost.idle(500);
        web = CorpActivityNavigator.getInstance().currentWebActivity();
        page = (WebView) ((WebViewComponent) web.getCurrentWebView()).getWebView();
        bridge = (LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore");
    }

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    @Test
    public void closingTheShareSheetEndsTheShareQuietly() throws Exception {
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"NativeComponent.share\",\"CallBack\":\"s1\",\"Data\":{\"show\":true,"
                + "\"shareTitle\":\"Trip\",\"shareInfo\":\"My trip\",\"shareUrl\":\"http://127.0.0.1/trip\",\"shareImg\":\"\","
                + "\"platforms\":[{\"platform\":32,\"logoUrl\":\"\"},{\"platform\":128,\"logoUrl\":\"\"}]}}");
        AppHost.idle(200);
        assertTrue(ShareView.mDialog.isShowing());
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(ShareEvent.class));

        ShareView.mDialog.dismiss();
        AppHost.idle(200);
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(ShareEvent.class));
    }

    @Test
    public void aPickedFileIsHandedToThePage() throws Exception {
        // the device's documents app
        ComponentName documents = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addDataType("*/*");
        shadowOf(web.getPackageManager()).addActivityIfNotPresent(documents);
        shadowOf(web.getPackageManager()).addIntentFilterForActivity(documents, pick);
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"NativeComponent.choose_file\",\"CallBack\":\"f1\",\"Data\":\"pdf\"}");
        Intent chooser = shadowOf((Activity) web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());

        File file = new File(web.getCacheDir(), "itinerary.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        shadowOf((Activity) web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.idle(200);

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:window.Leoma.CallBack(\"f1\",{\"status\":{\"code\":0}"));
        assertTrue(answer, answer.contains(file.getName()));
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(OnFileSelected.class));
    }

    @Test
    public void anUploadGoesOnlyToTheSiteAndNotFromTheAppsOwnFolder() throws Exception {
        site.route("/m/upload", request -> SOAHttpServerStub.Response.json("{\"Result\":true}"));
        AppStart.pointHomeLocationAt(site.baseUrl() + "/m/");
        File file = new File(Environment.getExternalStorageDirectory(), "itinerary.pdf");
        File own = new File(web.getCacheDir(), "itinerary.pdf");
        for (File f : new File[]{file, own}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("%PDF-1.4".getBytes("UTF-8"));
            }
        }
        try (SOAHttpServerStub other = new SOAHttpServerStub()) {
            assertEquals(102, upload("up1", other.baseUrl() + "/upload", file));
            assertEquals(102, upload("up2", site.baseUrl() + "/m/upload", own));
            assertTrue(other.getRequests().isEmpty());
        }
        assertEquals(0, upload("up3", site.baseUrl() + "/m/upload", file));
        SOAHttpServerStub.Request sent = site.getRequests().get(site.getRequests().size() - 1);
        assertEquals("/m/upload", sent.path);
        assertTrue(sent.header("cookie"), sent.header("cookie").contains("token=T0K3N"));
    }

    /** The status code the page is answered with. */
    private int upload(String callBack, String url, File file) throws Exception {
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"NativeComponent.upload_file\",\"CallBack\":\"" + callBack + "\",\"Data\":{"
                + "\"uploadUrl\":\"" + url + "\",\"fileType\":\"pdf\",\"uploadParams\":\"{}\",\"filePath\":\"" + file.getAbsolutePath() + "\"}}");
        String prefix = "javascript:window.Leoma.CallBack(\"" + callBack + "\",{\"status\":{\"code\":";
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith(prefix); i++) {
            AppHost.idle(100);
        }
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith(prefix));
        return Integer.parseInt(answer.substring(prefix.length()).replaceAll("\\D.*", ""));
    }

    @Test
    public void openUrlOpensTheChooser() throws Exception {
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"Business.open_url\",\"CallBack\":\"u1\",\"Data\":\"http://127.0.0.1/trip\"}");
        AppHost.idle(200);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/trip"), view.getData());
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:window.Leoma.CallBack(\"u1\",{\"status\":{\"code\":0}"));
    }
}
