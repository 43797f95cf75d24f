package ctrip.android.imkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import ctrip.android.imkit.widget.emoji.IMFileDownloader;
import ctrip.foundation.FoundationContextHolder;

/**
 * The file preview of a chat file message: a file is downloaded from its URL and then offered to
 * another app; a file whose message is older than 30 days is refused (the server has cleaned it up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class FilePreviewActivityTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private SOAHttpServerStub server;
    private final byte[] content = new byte[16 * 1024];
    private String url;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        new Random(7).nextBytes(content);
        server = new SOAHttpServerStub();
        server.file("/im/file/plan.pdf", content, 0);
        url = server.baseUrl() + "/im/file/plan.pdf";
        // on WiFi the download starts without the mobile-data confirmation
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private FilePreviewActivity open(long receivedTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity.class);
        intent.putExtra(FilePreviewActivity.FILE_URL, url);
        intent.putExtra(FilePreviewActivity.FILE_NAME, "plan.pdf");
        intent.putExtra(FilePreviewActivity.FILE_SIZE, (long) content.length);
        intent.putExtra(FilePreviewActivity.MSG_REC_TIME, receivedTime);
        return Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void fileIsDownloadedAndOfferedToOtherApps() throws Exception {
        FilePreviewActivity activity = open(System.currentTimeMillis() - DAY);
        TextView button = activity.findViewById(R.id.file_open);
        assertEquals("开始下载", button.getText().toString());

        button.performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!"使用其他应用打开".contentEquals(button.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("使用其他应用打开", button.getText().toString());
        File file = new File(new IMFileDownloader.IMFilePolicy(url, "plan.pdf").generateFilePath(url));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void fileOfAMessageOlderThan30DaysIsRefused() {
        FilePreviewActivity activity = open(System.currentTimeMillis() - 31 * DAY);
        TextView button = activity.findViewById(R.id.file_open);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("文件已经过期了", ShadowToast.getTextOfLatestToast());
        assertEquals("开始下载", button.getText().toString());
        assertTrue(server.getRequests().isEmpty());
    }
}
