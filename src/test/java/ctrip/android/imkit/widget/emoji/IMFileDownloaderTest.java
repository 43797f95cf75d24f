package ctrip.android.imkit.widget.emoji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class IMFileDownloaderTest {

    /** A chat file is downloaded under its own name, where the file preview looks for it. */
    @Test
    public void chatFileIsDownloadedToItsPreviewPath() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        byte[] content = new byte[64 * 1024];
        new Random(3).nextBytes(content);
        SOAHttpServerStub server = new SOAHttpServerStub();
        try {
            server.file("/im/file/report.pdf", content, 0);
            String url = server.baseUrl() + "/im/file/report.pdf";
            final CountDownLatch latch = new CountDownLatch(1);
            final String[] path = new String[1];
            final DownloadException[] error = new DownloadException[1];

            IMFileDownloader.getInstance().downloadFile(url, "report.pdf", content.length, new DownloadCallback() {
                public void onProgress(long downloaded, long total) {
                }

                public void onSuccess(String filePath) {
                    path[0] = filePath;
                    latch.countDown();
                }

                public void onError(DownloadException e) {
                    error[0] = e;
                    latch.countDown();
                }
            });
            long end = System.currentTimeMillis() + 30000;
            while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                latch.await(50, TimeUnit.MILLISECONDS);
            }

            assertNull(error[0]);
            String expected = new IMFileDownloader.IMFilePolicy(url, "report.pdf").generateFilePath(url);
            assertEquals(expected, path[0]);
            assertEquals("report.pdf", new File(path[0]).getName());
            assertArrayEquals(content, Files.readAllBytes(new File(path[0]).toPath()));
            assertEquals(-1, IMFileDownloader.getInstance().getDownloadStatus(url));
        } finally {
            server.close();
        }
    }
}
