package com.ctrip.ct.config;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.stubs.server.SOTPGatewayStub;
import com.ctrip.ubt.server.UBTCollectorServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The host side of a start, as Android does it: the app's process is the one its manifest
 * declares for the application, the Application of the manifest is created in it, the launcher
 * activity is started and every activity it starts in turn is started too. Tests that want this
 * run with {@code @LazyApplication(LazyLoad.ON)}, so that the process is known before the
 * Application is created.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Names the process the manifest gives the application, in the foreground as the app on
     * screen is, then creates the Application; as on a device, only activities the manifest
     * declares start, beside the system's permission dialog and chooser.
     */
    public static Application startApplication() throws Exception {
        String[] app = manifestPackageAndProcess();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app[1], Process.myPid(), new String[]{app[0]});
        process.uid = Process.myUid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) systemContext().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        loopbackGateway();
        loopbackCollector(app[0]);
        ShadowServiceHost.serveAppServices();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).checkActivities(true);
        permissionDialog(application);
        systemChooser(application);
        onWifi(application);
        amrEncoder();
        microphone();
        ShadowAmrMediaPlayer.knowFiles();
        return application;
    }

    /** The SOTP services the app's gateway serves: none, unless a test's own call names them. */
    public static volatile SOTPGatewayStub.Handler sotpServices = request -> SOTPGatewayStub.Response.error(91002, "not served here");
    private static SOTPGatewayStub gateway;

    /** The app's SOTP gateway setting names a loopback gateway. */
    static synchronized void loopbackGateway() throws IOException {
        if (gateway == null) {
            gateway = new SOTPGatewayStub(request -> sotpServices.handle(request));
        }
        System.setProperty("sotp.gateway", "127.0.0.1:" + gateway.getPort());
    }

    /** The UBT collector the app's UBT settings name: it takes what the app uploads. */
    public static UBTCollectorServer ubtCollector;
    /** The UBT settings the start writes before the app starts; a test's own call may add more (DISPATCH_PERIOD). */
    public static final Map<String, String> ubtSettings = new HashMap<>();

    /**
     * The app's UBT settings name a loopback collector, in place of the agent's built-in addresses:
     * as a host provisions an app before it starts, its ubt_settings file is put in the data
     * directory the package gets when it is installed.
     */
    static synchronized void loopbackCollector(String packageName) throws IOException {
        if (ubtCollector == null) {
            ubtCollector = new UBTCollectorServer();
        }
        ubtSettings.put("IP_LIST", ubtCollector.address());
        ubtSettings.put("TCP_HOST", "127.0.0.1");
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName + "-dataDir").resolve("shared_prefs");
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        for (Map.Entry<String, String> setting : ubtSettings.entrySet()) {
            xml.append("    <string name=\"").append(setting.getKey()).append("\">").append(setting.getValue()).append("</string>\n");
        }
        Files.createDirectories(prefs);
        Files.write(prefs.resolve("ubt_settings.xml"), xml.append("</map>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The system's permission dialog, the activity a device opens for an app's permission request.
     */
    static void permissionDialog(Application app) throws Exception {
        Intent request = ReflectionHelpers.callInstanceMethod(app.getPackageManager(), "buildRequestPermissionsIntent",
                ReflectionHelpers.ClassParameter.from(String[].class, new String[]{android.Manifest.permission.CAMERA}));
        ComponentName dialog = new ComponentName(request.getPackage(), request.getPackage() + ".GrantPermissionsActivity");
        IntentFilter filter = new IntentFilter(request.getAction());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialog);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialog, filter);
    }

    /**
     * The system's chooser, the activity a device opens for Intent.createChooser (its config_chooserActivity).
     */
    static void systemChooser(Application app) {
        Resources system = Resources.getSystem();
        ComponentName chooser = ComponentName.unflattenFromString(
                system.getString(system.getIdentifier("config_chooserActivity", "string", "android")));
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    /**
     * The device is on a connected Wi-Fi network, named as Android names it.
     */
    static void onWifi(Context context) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * The device's AMR-NB encoder (MediaCodec): for each whole 320 bytes (20 ms of 16-bit 8 kHz mono
     * PCM) it is given, one 12.2 kbit/s frame, its TOC byte 0x3C and 31 zero bytes; it carries no speech.
     */
    static void amrEncoder() {
        String name = "c2.android.amrnb.encoder";
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build())
                .build());
        ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
            for (int frames = in.remaining() / 320; frames > 0; frames--) {
                out.put((byte) 0x3C).put(new byte[31]);
            }
            in.position(in.limit());
        }));
    }

    private static final AtomicLong HEARD_MILLIS = new AtomicLong();

    /**
     * The sound the app has read from the microphone since the start, in ms: on a device the
     * recording keeps pace with the clock; here a slow reader falls behind the clock a test runs.
     */
    public static long heardMillis() {
        return HEARD_MILLIS.get();
    }

    /**
     * The device's microphone (AudioRecord): while recording, a read into bytes returns once the
     * 16-bit PCM it asks for has been heard, at the recording's rate in the app's clock, from the
     * first read on; it hears silence.
     */
    static void microphone() {
        Map<AudioRecord, Long> heard = Collections.synchronizedMap(new WeakHashMap<>());
        HEARD_MILLIS.set(0);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                long until = heard.getOrDefault(record, SystemClock.uptimeMillis())
                        + size * 1000L / (2 * record.getChannelCount() * record.getSampleRate());
                heard.put(record, until);
                while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING && SystemClock.uptimeMillis() < until) {
                    LockSupport.parkNanos(10_000_000L);
                }
                HEARD_MILLIS.addAndGet(size * 1000L / (2 * record.getChannelCount() * record.getSampleRate()));
                return size;
            }
        });
    }

    /**
     * The system's context, there before the app's Application is.
     */
    static Context systemContext() {
        Object thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
        return ReflectionHelpers.callInstanceMethod(thread, "getSystemContext");
    }

    /**
     * The app's package and the process its application runs in, read from the manifest the
     * build linked (":name" is private to the package, no process means the package's own).
     */
    public static String[] manifestPackageAndProcess() throws Exception {
        Properties config = new Properties();
        try (InputStream in = AppHost.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest")));
        String packageName = manifest.getDocumentElement().getAttribute("package");
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        String process = application.getAttribute("android:process");
        if (process.isEmpty()) {
            process = packageName;
        } else if (process.startsWith(":")) {
            process = packageName + process;
        }
        return new String[]{packageName, process};
    }

    /**
     * Starts the launcher activity of the app and follows the activities started after it, until
     * nothing new happens for quietMillis (in the app's clock) or timeoutMillis pass.
     */
    public static Activity launch(Application app, Intent intent, long quietMillis, long timeoutMillis) throws Exception {
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Activity current = start(app, intent);
        long quiet = 0;
        long waited = 0;
        while (quiet < quietMillis && waited < timeoutMillis) {
            idle(100);
            waited += 100;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(app, next);
                quiet = 0;
            } else {
                quiet += 100;
            }
        }
        return current;
    }

    /**
     * Lets the main looper run for the given time of the app's clock, with real time for
     * background threads between the steps.
     */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Application app, Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
            intent.setComponent(component);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        System.out.println("[start] " + component.getShortClassName()
                + (intent.getAction() != null ? " action=" + intent.getAction() : "")
                + (intent.getData() != null ? " data=" + intent.getData() : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /**
     * The texts shown (a web view as the page it loads): the activity's window first, then each
     * dialog still showing on it.
     */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : dialogsOf(activity)) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * The dialogs showing on the activity's window (its token), the ones a device shows over it.
     */
    private static List<Dialog> dialogsOf(Activity activity) {
        Object token = ReflectionHelpers.callInstanceMethod(activity, "getActivityToken");
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getAttributes().token == token) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            texts.add("[page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText && tv.getHint() != null) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the activity's window, and a dialog showing on it centred over it, into a PNG file.
     */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width == 0 || height == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // drawn at the current frame's time, as a device draws: running animations stand where they are now
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        decor.draw(canvas);
        for (Dialog dialog : dialogsOf(activity)) {
            View dialogDecor = dialog.getWindow().getDecorView();
            if (dialogDecor.getWidth() == 0) {
                dialogDecor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                dialogDecor.layout(0, 0, dialogDecor.getMeasuredWidth(), dialogDecor.getMeasuredHeight());
            }
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - dialogDecor.getWidth()) / 2f, (height - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
