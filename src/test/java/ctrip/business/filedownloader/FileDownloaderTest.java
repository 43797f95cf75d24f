package ctrip.business.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.stubs.server.SOAHttpServerStub;

import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    private static SOAHttpServerStub server;
    private static byte[] content;
    private static String md5;

    @BeforeClass
    public static void startServer() throws Exception {
        content = new byte[200 * 1024];
        new Random(7).nextBytes(content);
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            sb.append(String.format("%02x", b));
        }
        md5 = sb.toString();
        server = new SOAHttpServerStub();
        server.file("/files/whole.bin", content, 0);
        // every answer stops after 48 KB, as a dropped connection would
        server.file("/files/cut.bin", content, 48 * 1024);
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    static class Result implements DownloadCallback {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile String path;
        volatile DownloadException error;

        public void onProgress(long downloaded, long total) {
        }

        public void onSuccess(String filePath) {
            path = filePath;
            latch.countDown();
        }

        public void onError(DownloadException e) {
            error = e;
            latch.countDown();
        }

        Result await() throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                latch.await(50, TimeUnit.MILLISECONDS);
            }
            assertEquals("no callback", 0, latch.getCount());
            return this;
        }
    }

    private static Result download(String path, String name, String expectedMd5) throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Result result = new Result();
        FileDownloader.getInstance().enqueue(new DefaultDownloadConfig.Builder()
                .setUrl(server.baseUrl() + path)
                .setFilePath(target.getAbsolutePath())
                .setMD5(expectedMd5)
                .setConcurrentThread(3)
                .setCallback(result)
                .build());
        return result.await();
    }

    private static Set<String> rangesAsked(String path) {
        Set<String> ranges = new HashSet<>();
        for (SOAHttpServerStub.Request r : server.getRequests()) {
            if (r.path.equals(path) && r.header("Range") != null) {
                ranges.add(r.header("Range"));
            }
        }
        return ranges;
    }

    @Test
    public void downloadsInRangesAndChecksTheMd5() throws Exception {
        Result result = download("/files/whole.bin", "whole.bin", md5);
        assertNull(String.valueOf(result.error), result.error);
        assertArrayEquals(content, Files.readAllBytes(new File(result.path).toPath()));
        assertEquals(3, rangesAsked("/files/whole.bin").size());
    }

    @Test
    public void resumesEachRangeAfterACut() throws Exception {
        Result result = download("/files/cut.bin", "cut.bin", md5);
        assertNull(String.valueOf(result.error), result.error);
        assertArrayEquals(content, Files.readAllBytes(new File(result.path).toPath()));
        // more ranges were asked than the three parts: the resumed rests of each part
        assertTrue(rangesAsked("/files/cut.bin").toString(), rangesAsked("/files/cut.bin").size() > 3);
    }

    @Test
    public void aWrongMd5FailsTheDownload() throws Exception {
        Result result = download("/files/whole.bin", "wrong.bin", "00000000000000000000000000000000");
        assertNotNull(result.error);
        assertEquals(DownloadException.MD5_ERROR, result.error.getType());
        assertTrue(!new File(RuntimeEnvironment.getApplication().getCacheDir(), "wrong.bin").exists());
    }

    @Test
    public void aCallbackMayJoinWhileCallbacksRun() {
        final AndroidMainDeliver deliver = new AndroidMainDeliver(null);
        final Result joined = new Result();
        deliver.addCallback(new Result() {
            @Override
            public void onProgress(long downloaded, long total) {
                deliver.addCallback(joined);
            }

            @Override
            public void onSuccess(String filePath) {
                deliver.addCallback(new Result());
            }
        });
        deliver.deliverProgress(1, 2);
        deliver.deliverSuccess("/a");
        ShadowLooper.idleMainLooper();
        assertEquals("/a", joined.path);
    }

    @Test
    public void anInterruptedDispatcherReportsNoSuccess() throws Exception {
        server.route("/files/slow.bin", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.status(206).body(new byte[1024]).delay(3000);
            }
        });
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Result result = new Result();
        DefaultDownloadCall call = FileDownloader.getInstance().create(new DefaultDownloadConfig.Builder()
                .setUrl(server.baseUrl() + "/files/slow.bin")
                .setFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.bin").getAbsolutePath())
                .setRemoteSize(1024)
                .setConcurrentThread(1)
                .setCallback(result)
                .build());
        DownloadDispatcher dispatcher = new DownloadDispatcher(new LinkedBlockingQueue<>(Collections.singleton(call)));
        dispatcher.start();
        while (rangesAsked("/files/slow.bin").isEmpty()) {
            Thread.sleep(20);
        }
        dispatcher.interrupt();
        dispatcher.join(5000);
        ShadowLooper.idleMainLooper();
        assertNull(result.path);
    }

    @Test
    public void aRecordWithoutTagIsReadBack() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        DefaultRecordProvider provider = new DefaultRecordProvider(RuntimeEnvironment.getApplication());
        provider.saveCall(new CallSnapshot("k", "file", "http://h/f", new long[]{0}, new long[]{9}, new long[]{4}, "/f", 10, null));
        assertNotNull(provider.getCallByKey("k"));
    }
}
