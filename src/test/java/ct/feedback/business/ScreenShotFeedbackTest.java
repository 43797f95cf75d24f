package ct.feedback.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import ct.feedback.business.activity.CaptureShowActivity;
import ct.feedback.business.activity.CtripFeedBackActivity;

/**
 * A screenshot saved while the app runs: the app's media observer shows the thumbnail dialog, its
 * feedback button opens the feedback screen, and submitting uploads the image and then posts the
 * feedback with the uploaded image's URL.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class)
public class ScreenShotFeedbackTest {

    /** The media store of the device: one image row, the screenshot just saved. */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;
        static long size;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_TAKEN});
            if (selection == null || path.equals(args[0])) {
                cursor.addRow(new Object[]{path, size, taken});
            }
            return cursor;
        }

        static long taken;

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SOAHttpServerStub server;
    private String serviceUrl;

    @Before
    public void setUp() throws Exception {
        server = new SOAHttpServerStub();
        server.route("/AppSwitch/Feedback/EnableIM",
                r -> SOAHttpServerStub.Response.json("{\"Response\":{\"EnableIM\":false,\"IMURL\":\"\"}}"));
        server.route("/mtrip/Memo/UploadImage", r -> SOAHttpServerStub.Response.json(
                "{\"Result\":true,\"Response\":{\"Url\":\"https://img.example/fb/1.png\",\"Name\":\"1.png\"}}"));
        server.route("/restapi/restapi", r -> SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Success\"}}"));
        serviceUrl = CtripFeedBackManager.serviceUrl;
        CtripFeedBackManager.serviceUrl = server.baseUrl() + "/restapi/restapi";
    }

    @After
    public void tearDown() throws Exception {
        CtripFeedBackManager.serviceUrl = serviceUrl;
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void screenshotOffersFeedbackThatPostsImageAndText() throws Throwable {
        Application app = AppHost.startApplication();
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/");
        // a returning user: the contact of the last feedback is prefilled
        app.getSharedPreferences(CtripFeedBackActivity.SHARE_PREF_NAME, 0).edit()
                .putString("feedback_number", "13812345678").commit();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        File shot = new File(app.getExternalFilesDir(null), "Pictures/Screenshots/Screenshot_20261215_080000.png");
        shot.getParentFile().mkdirs();
        // the system writes a real PNG
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x1a73e8);
        ImageIO.write(image, "png", shot);
        MediaStoreProvider.path = shot.getAbsolutePath();
        MediaStoreProvider.size = shot.length();
        MediaStoreProvider.taken = System.currentTimeMillis();
        await(() -> shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size() > 0);
        app.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "41"), null);

        await(() -> ShadowDialog.getLatestDialog() instanceof CtripScreenShotDialog
                && ShadowDialog.getLatestDialog().isShowing());
        CtripScreenShotDialog dialog = (CtripScreenShotDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_feedback).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CtripFeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shot.getAbsolutePath(), next.getStringExtra("filePath"));

        CtripFeedBackActivity feedback = Robolectric.buildActivity(CtripFeedBackActivity.class, next).setup().get();
        feedback.findViewById(R.id.feedback_option_4).performClick();
        feedback.findViewById(R.id.feedback_submit).performClick();
        await(feedback::isFinishing);

        SOAHttpServerStub.Request upload = null;
        SOAHttpServerStub.Request post = null;
        for (SOAHttpServerStub.Request request : server.getRequests()) {
            if (request.path.endsWith("/mtrip/Memo/UploadImage")) {
                upload = request;
            } else if (request.path.endsWith("/restapi/restapi")) {
                post = request;
            }
        }
        assertNotNull(upload);
        assertTrue(upload.bodyText().contains("filename=\"" + shot.getName() + "\""));
        assertNotNull(post);
        String body = post.bodyText();
        assertTrue(body, body.contains("submitFeedback"));
        assertTrue(body, body.contains("https://img.example/fb/1.png"));
        assertTrue(body, body.contains("13812345678"));
        assertTrue(body, body.contains("加载缓慢"));
        assertTrue(body, body.contains("Printscreen"));
    }

    @Test
    public void feedbackIsPostedWithoutImageWhenTheUploadFails() throws Throwable {
        server.route("/mtrip/Memo/UploadImage", r -> SOAHttpServerStub.Response.status(500));
        Application app = AppHost.startApplication();
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/");
        app.getSharedPreferences(CtripFeedBackActivity.SHARE_PREF_NAME, 0).edit()
                .putString("feedback_number", "13812345678").commit();
        File shot = new File(app.getExternalFilesDir(null), "Pictures/Screenshots/Screenshot_20261215_080100.png");
        shot.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB), "png", shot);

        Intent intent = new Intent(app, CtripFeedBackActivity.class).putExtra("filePath", shot.getAbsolutePath());
        CtripFeedBackActivity feedback = Robolectric.buildActivity(CtripFeedBackActivity.class, intent).setup().get();
        feedback.findViewById(R.id.feedback_option_4).performClick();
        feedback.findViewById(R.id.feedback_submit).performClick();
        // the upload host fails, and the feedback still goes out, without an image
        await(feedback::isFinishing);

        SOAHttpServerStub.Request post = null;
        for (SOAHttpServerStub.Request request : server.getRequests()) {
            if (request.path.endsWith("/restapi/restapi")) {
                post = request;
            }
        }
        assertNotNull(post);
        String body = post.bodyText();
        assertTrue(body, body.contains("submitFeedback"));
        assertTrue(body, body.contains("加载缓慢"));
        assertTrue(body, !body.contains("https://img.example/fb/1.png"));
    }

    @Test
    public void editorOfAScreenshotThatIsGoneCloses() throws Exception {
        Application app = AppHost.startApplication();
        File gone = new File(app.getExternalFilesDir(null), "Pictures/Screenshots/Screenshot_20261215_080200.png");
        Intent intent = new Intent(app, CaptureShowActivity.class).putExtra("filePath", gone.getAbsolutePath());
        CaptureShowActivity editor = Robolectric.buildActivity(CaptureShowActivity.class, intent).setup().get();
        assertTrue(editor.isFinishing());
    }
}
