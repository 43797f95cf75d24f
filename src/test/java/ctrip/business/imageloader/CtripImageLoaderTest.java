package ctrip.business.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import ctrip.android.basebusiness.R;
import ctrip.business.imageloader.listener.ImageLoadListener;
import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
public class CtripImageLoaderTest {

    private static NanoHTTPD server;
    private static byte[] png;

    @BeforeClass
    public static void startServer() throws Exception {
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().startsWith("/img/")) {
                    return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png), png.length);
                }
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "missing");
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + server.getListeningPort() + path;
    }

    private static void waitFor(List<String> events) throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ImageLoadListener recorder(final List<String> events) {
        return new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String url, ImageView imageView) {
            }

            @Override
            public void onLoadingFailed(String url, ImageView imageView, Throwable throwable) {
                events.add("failed");
            }

            @Override
            public void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap) {
                events.add("complete " + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()));
            }
        };
    }

    @Test
    public void displaysImageFromLoopbackServerAndKeepsItOnDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CtripImageLoader.getInstance().init(new CtripImageLoaderConfig.Builder(app).build());
        ImageView imageView = new ImageView(app);
        List<String> events = new ArrayList<>();
        String url = url("/img/a.png");

        CtripImageLoader.getInstance().displayImage(url, imageView,
                new DisplayImageOptions.Builder().cacheOnDisk(true).build(), recorder(events));
        waitFor(events);

        assertEquals("complete 8x6", events.get(0));
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) imageView.getDrawable()).getBitmap());
        assertTrue(CtripImageLoader.getInstance().isInDiskCache(url));
        assertEquals(png.length, CtripImageLoader.getInstance().getFileFromDiskCache(url).length());
    }

    @Test
    public void failedDownloadShowsFailImageAndReportsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CtripImageLoader.getInstance().init(new CtripImageLoaderConfig.Builder(app).build());
        ImageView imageView = new ImageView(app);
        List<String> events = new ArrayList<>();
        String url = url("/nothing.png");

        CtripImageLoader.getInstance().displayImage(url, imageView,
                new DisplayImageOptions.Builder().showImageOnFail(R.drawable.baseui_image_fail).build(), recorder(events));
        waitFor(events);

        assertEquals("failed", events.get(0));
        assertEquals(R.drawable.baseui_image_fail, shadowOf(imageView.getDrawable()).getCreatedFromResId());
        assertNull(CtripImageLoader.getInstance().getFileFromDiskCache(url));
    }

    @Test
    public void emptyUrlShownAfterAnUnfinishedLoadKeepsTheEmptyImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CtripImageLoader.getInstance().init(new CtripImageLoaderConfig.Builder(app).build());
        ImageView imageView = new ImageView(app);
        List<String> events = new ArrayList<>();
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.baseui_image_fail).build();

        CtripImageLoader.getInstance().displayImage(url("/img/b.png"), imageView, options, recorder(events));
        CtripImageLoader.getInstance().displayImage("", imageView, options);
        waitFor(events);

        assertEquals(R.drawable.baseui_image_fail, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }
}
