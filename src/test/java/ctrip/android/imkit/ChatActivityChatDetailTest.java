package ctrip.android.imkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.ui.activity.ImagePickerActivity;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.ctrip.stubs.server.SpeechServerStub;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import ctrip.android.imkit.mbconfig.ChatMobileConfigManager;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imkit.widget.chat.AudioRecordButton;
import ctrip.android.imkit.widget.gallery.GalleryView;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;

/**
 * ChatActivity.startChatDetail opens the single chat page; text typed there and sent goes to the
 * partner (over the IM HTTP API, the XMPP server being down) and shows in the chat as sent, as do a
 * photo taken and a recorded voice, uploaded first to the loopback upload host (the "im.http.host"
 * setting); a voice held under a second is not sent. Speech input shows the words the loopback
 * speech service answers for the recorded audio and the length of its clip, which plays there;
 * sent, the clip is uploaded and the words go with its link and length as one message; a speech
 * ended at once is refused as too short. The emoji panel puts a tapped emoji into the input.
 * Messages received show as rows (an image and the partner's avatar with their pictures), and a
 * received image opens in the gallery; the partner's avatar opens their profile. A gift received
 * without a picture shows its title.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// images decode as on a device: the photo's type and size are read from it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class)
public class ChatActivityChatDetailTest {

    private IMTestEnv env;
    private Application app;
    private ActivityController<ChatActivity> chatPage;

    @Before
    public void setUp() throws Exception {
        // the app's own process, as the host starts it: its activities are tracked
        app = AppHost.startApplication();
        // the app starts its IM on a thread of its own; the test's login follows it
        assertTrue(IMTestEnv.await(IMSDK::isInited));
        env = new IMTestEnv();
        System.setProperty("im.http.host", env.soa.baseUrl());
        env.answers.put("sendMessage", IMTestEnv.ok("\"status\":{\"code\":0,\"msg\":\"ok\"},\"msgId\":\"9100\",\"msgCreateTime\":\"1700000000000\""));
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("im.http.host");
        System.clearProperty("speech.ws.url");
        // the chat page is closed: it leaves the event bus, as a finished page does on a device
        if (chatPage != null) {
            chatPage.pause().stop().destroy();
        }
        env.close();
        // the next test's app starts its IM anew
        IMTestEnv.newSdk();
    }

    private ChatActivity openChat() {
        ChatActivity.startChatDetail(app, "u2", 1, ConversationType.CHAT);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        chatPage = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return chatPage.get();
    }

    /**
     * Opens the chat's speech input, the loopback speech service answering 明天上午十点开会, and
     * waits for the recording to begin.
     */
    private ChatActivity startSpeech(SpeechServerStub speech) throws Exception {
        System.setProperty("speech.ws.url", speech.start());
        speech.setWords("明天上午十点开会");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE);
        // the IM+ config turns speech input on for the chat's bizType
        SharedPreferencesUtil.put(app, ChatMobileConfigManager.KEY_SAVE_IM_PLUS_VOICE, "[1]");
        // frames at the display's pace: the wave animates for as long as the recording runs
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ChatActivity activity = openChat();
        activity.findViewById(R.id.chat_input_more).performClick();
        extendItem(activity, R.string.imkit_input_speech).performClick();
        View layout = activity.findViewById(R.id.msg_edit_layout);
        assertTrue(withFrames(20000, () -> layout.getVisibility() == View.VISIBLE));
        return activity;
    }

    @Test
    public void typedTextIsSentAndShownAsSent() throws Exception {
        ChatActivity activity = openChat();
        EditText input = activity.findViewById(R.id.chat_input);
        input.setText("hello from u1");
        activity.findViewById(R.id.chat_input_send).performClick();

        ImkitChatMessage shown = awaitSent(activity);
        assertEquals("hello from u1", ((IMTextMessage) shown.getContent()).getText());
        JSONObject request = env.lastRequest("sendMessage");
        assertEquals("u2", request.getString("partnerJid"));
        assertTrue(request.getString("messageBody").contains("hello from u1"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void photoTakenIsUploadedAndSent() throws Exception {
        // the device's camera app
        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        ChatActivity activity = openChat();
        activity.findViewById(R.id.chat_input_more).performClick();
        extendItem(activity, R.string.imkit_input_camera).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, next).setup().get();
        // the camera writes its photo where it was asked to and answers OK
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());

        ImkitChatMessage shown = awaitSent(activity);
        String url = ((IMImageMessage) shown.getContent()).getImageUrl();
        assertTrue(url, url.startsWith(env.soa.baseUrl() + "/image/v1/api/files/"));
        assertTrue(env.lastRequest("sendMessage").getString("messageBody").contains(uploadName(url)));
        // its row shows the photo
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        assertTrue(withFrames(5000, () -> shows(chat.findViewById(R.id.chat_message_image), 40)));
    }

    @Test
    public void recordedVoiceIsUploadedAndSent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity activity = openChat();
        activity.findViewById(R.id.chat_input_voice_switch).performClick();
        AudioRecordButton record = activity.findViewById(R.id.chat_input_record);
        record.performLongClick();
        // speaking for two seconds, of the app's clock (the recording's length) and of real time
        // (the button's own count of the time held)
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            AppHost.idle(50);
        }
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        ImkitChatMessage shown = awaitSent(activity);
        String url = ((IMAudioMessage) shown.getContent()).getUrl();
        assertTrue(url, url.startsWith(env.soa.baseUrl() + "/voice/v1/api/files/"));
        SOAHttpServerStub.Request upload = null;
        for (SOAHttpServerStub.Request r : env.soa.getRequests()) {
            if (r.path.equals("/voice/v1/api/upload")) {
                upload = r;
            }
        }
        // the recording: the AMR header and a 32-byte frame for each 20 ms held
        byte[] header = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(header, Arrays.copyOf(upload.body, header.length));
        int frames = (upload.body.length - header.length) / 32;
        assertTrue(upload.body.length + " bytes", (upload.body.length - header.length) % 32 == 0 && frames >= 95 && frames <= 105);
        assertTrue(env.lastRequest("sendMessage").getString("messageBody").contains(uploadName(url)));
    }

    @Test
    public void aTooShortVoiceIsNotSent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity activity = openChat();
        activity.findViewById(R.id.chat_input_voice_switch).performClick();
        AudioRecordButton record = activity.findViewById(R.id.chat_input_record);
        record.performLongClick();
        // released well before the shortest voice message, a second
        AppHost.idle(100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle(2000);

        assertFalse(env.requested(), env.requested().contains("upload") || env.requested().contains("sendMessage"));
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        assertEquals(0, ((ChatRecyclerAdapter) chat.getAdapter()).getMessages().size());
    }

    @Test
    public void speechIsSentWithItsWordsAndClip() throws Exception {
        SpeechServerStub speech = new SpeechServerStub();
        try {
            ChatActivity activity = startSpeech(speech);
            // speaking for two and a half seconds that the app hears
            long from = AppHost.heardMillis();
            withFrames(20000, () -> AppHost.heardMillis() - from >= 2500);
            activity.findViewById(R.id.collect_finish_txt).performClick();

            EditText words = activity.findViewById(R.id.msg_edit_text);
            assertTrue(withFrames(20000, () -> "明天上午十点开会".equals(words.getText().toString())));
            // the panel shows the clip's length, read from the AMR file the speech was encoded into
            TextView time = activity.findViewById(R.id.audio_time_txt);
            assertTrue(withFrames(20000, () -> !"0:00".equals(time.getText().toString())));
            // the clip plays there: its bar shows while it plays, to its end
            SeekBar bar = activity.findViewById(R.id.speech_seekbar);
            activity.findViewById(R.id.audio_play_img).performClick();
            assertTrue(withFrames(5000, () -> bar.getVisibility() == View.VISIBLE));
            assertTrue(withFrames(10000, () -> bar.getVisibility() == View.GONE));
            activity.findViewById(R.id.msg_send_btn).performClick();

            assertEquals(View.GONE, activity.findViewById(R.id.chat_input_speech_container).getVisibility());
            assertTrue(env.requested(), IMTestEnv.await(() -> env.requested().contains("sendMessage")));
            SOAHttpServerStub.Request upload = null;
            int sent = 0;
            for (SOAHttpServerStub.Request r : env.soa.getRequests()) {
                if (r.path.equals("/voice/v1/api/upload")) {
                    upload = r;
                }
                sent += r.path.endsWith("/sendMessage") ? 1 : 0;
            }
            assertEquals(1, sent);
            // the AMR file: its header, then one 32-byte frame each 20 ms of the clip
            assertEquals("#!AMR\n", new String(upload.body, 0, 6, StandardCharsets.US_ASCII));
            int seconds = Math.round((upload.body.length - 6) / 32 * 20 / 1000f);
            // the clip is as long as the speech
            assertTrue(String.valueOf(seconds), seconds == 2 || seconds == 3);
            assertEquals(String.format("0:%02d", seconds), time.getText().toString());
            JSONObject message = new JSONObject(env.lastRequest("sendMessage").getString("messageBody"));
            JSONObject clip = message.getJSONObject("ext");
            assertEquals("CBZ09", message.getString("action"));
            assertEquals("明天上午十点开会", clip.getString("content"));
            assertTrue(clip.getString("url"), clip.getString("url").startsWith(env.soa.baseUrl() + "/voice/v1/api/files/"));
            assertEquals(seconds, clip.getInt("duration"));
        } finally {
            speech.stop();
        }
    }

    @Test
    public void aTooShortSpeechIsRefused() throws Exception {
        SpeechServerStub speech = new SpeechServerStub();
        try {
            ChatActivity activity = startSpeech(speech);
            activity.findViewById(R.id.collect_finish_txt).performClick();

            assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        } finally {
            speech.stop();
        }
    }

    @Test
    public void emojiPanelOpensAndATappedEmojiGoesIntoTheInput() throws Exception {
        ChatActivity activity = openChat();
        activity.findViewById(R.id.chat_input_emoji_switch).performClick();
        // the panel's pages are made as it is laid out; the classic page holds 57 emoji on three
        // pages of 21, one dot a page
        assertTrue(withFrames(5000, () -> activity.findViewById(R.id.chat_emoji_indicator) != null));
        ViewGroup pages = activity.findViewById(R.id.vp_chat_emoji_layout);
        ViewGroup dots = activity.findViewById(R.id.chat_emoji_indicator);
        assertEquals(3, dots.getChildCount());
        GridView first = (GridView) pages.getChildAt(0);
        first.performItemClick(first.getChildAt(0), 0, 0);
        assertEquals(new String(Character.toChars(0x1F601)), ((EditText) activity.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void thePartnersAvatarOpensTheirProfile() throws Exception {
        env.connectXmpp("u1", "tok1");
        ChatActivity activity = openChat();
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-1", "hi", Collections.singletonMap("msgtype", "0")));
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        assertTrue(withFrames(20000, () -> chat.findViewById(R.id.chat_image) != null));
        chat.findViewById(R.id.chat_image).performClick();
        // the profile page, with its button to message u2
        assertTrue(withFrames(5000, () -> activity.findViewById(R.id.person_detail_chat) != null
                && activity.findViewById(R.id.person_detail_chat).isShown()));
    }

    @Test
    public void aReceivedGiftWithoutAPictureShowsItsTitle() throws Exception {
        env.connectXmpp("u1", "tok1");
        ChatActivity activity = openChat();
        // a gift message whose body has no "ext" (no picture)
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-1", "{\"action\":\"CHT01\",\"title\":\"a gift for you\"}",
                Collections.singletonMap("msgtype", "7")));
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        assertTrue(withFrames(20000, () -> chat.findViewById(R.id.gift_text) != null));
        assertEquals("a gift for you", ((TextView) chat.findViewById(R.id.gift_text)).getText().toString());
    }

    @Test
    public void receivedMessagesShowAndAnImageOpensInTheGallery() throws Exception {
        env.connectXmpp("u1", "tok1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF2E7D32);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        env.soa.file("/pics/p.jpg", jpeg.toByteArray(), 0);
        String image = env.soa.baseUrl() + "/pics/p.jpg";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap face = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        env.soa.file("/pics/u2.png", png.toByteArray(), 0);
        env.answers.put("getPartnerInfo", IMTestEnv.ok("\"name\":\"U2\",\"avatar\":\"" + env.soa.baseUrl() + "/pics/u2.png\",\"isBlock\":false"));
        ChatActivity activity = openChat();
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-1", "hi, the plan", Collections.singletonMap("msgtype", "0")));
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-2", "{\"btype\":1,\"url\":\"" + image + "\",\"thumbUrl\":\"" + image
                + "\",\"width\":120,\"height\":90}", Collections.singletonMap("msgtype", "1")));
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-3", "{\"title\":\"[语音]\",\"audio\":{\"filename\":\"v.amr\",\"url\":\""
                + env.soa.baseUrl() + "/v.amr\",\"duration\":3,\"size\":12}}", Collections.singletonMap("msgtype", "4")));
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-4", "{\"title\":\"plan.pdf\",\"file\":{\"filename\":\"plan.pdf\",\"url\":\""
                + env.soa.baseUrl() + "/plan.pdf\",\"size\":2048}}", Collections.singletonMap("msgtype", "5")));
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        ChatRecyclerAdapter adapter = (ChatRecyclerAdapter) chat.getAdapter();
        assertTrue(String.valueOf(adapter.getMessages().size()), withFrames(20000, () -> adapter.getMessages().size() == 4));
        // a row's time sits above its message, not over it
        View row = null;
        for (int i = 0; i < chat.getChildCount(); i++) {
            View stamp = chat.getChildAt(i).findViewById(R.id.chat_time_stamp);
            if (row == null && stamp != null && stamp.getVisibility() == View.VISIBLE) {
                row = chat.getChildAt(i);
            }
        }
        TextView time = row.findViewById(R.id.chat_time_stamp);
        int[] timeAt = new int[2];
        int[] contentAt = new int[2];
        time.getLocationInWindow(timeAt);
        row.findViewById(R.id.chat_content_layout).getLocationInWindow(contentAt);
        assertTrue(time.getText().length() > 0 && timeAt[1] + time.getHeight() <= contentAt[1]);

        // the image row shows the picture, u2's rows the avatar the partner info names
        assertTrue(withFrames(5000, () -> shows(chat.findViewById(R.id.chat_message_image), 120)
                && shows(chat.findViewById(R.id.chat_image), 60)));

        chat.findViewById(R.id.chat_message_image).performClick();
        GalleryView gallery = activity.findViewById(R.id.image_gallery);
        assertTrue(withFrames(20000, () -> gallery.isViewPagerVisiable()
                && ((ImageView) gallery.findViewById(R.id.page_image)).getDrawable() != null));
    }

    @Test
    public void aReceivedQueueCardWithoutItsImageFlagShowsItsTitle() throws Exception {
        env.connectXmpp("u1", "tok1");
        ChatActivity activity = openChat();
        // the queue card's ext leaves out isHideImg: its image shows
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-1", "{\"action\":\"CBZ12\",\"ext\":{\"descList\":"
                + "[{\"text\":\"正在排队\",\"textType\":\"1\"}]}}", Collections.singletonMap("msgtype", "7")));
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        assertTrue(withFrames(20000, () -> chat.findViewById(R.id.ebk_applying_title) != null
                && "正在排队".equals(((TextView) chat.findViewById(R.id.ebk_applying_title)).getText().toString())));
    }

    /**
     * Waits for the one message of the chat to reach the server (the app's clock stays put
     * meanwhile: request timeouts run on it) and to show as sent, and returns it.
     */
    private ImkitChatMessage awaitSent(ChatActivity activity) throws InterruptedException {
        assertTrue(env.requested(), IMTestEnv.await(() -> env.requested().contains("sendMessage")));
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        final ChatRecyclerAdapter adapter = (ChatRecyclerAdapter) chat.getAdapter();
        assertTrue(env.requested(), withFrames(5000, () -> adapter.getMessages().size() == 1
                && adapter.getMessages().get(0).getSendStatus() == MessageSendStatus.SENT));
        return adapter.getMessages().get(0);
    }

    /** Waits up to the real time given for the condition, the app's clock and frames running. */
    private static boolean withFrames(long millis, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            AppHost.idle(50);
        }
        return condition.getAsBoolean();
    }

    /** Whether the view shows a loaded picture of the width (the placeholders are no bitmaps). */
    private static boolean shows(ImageView view, int width) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
    }

    /** The name the upload host gave the file (its token), without the path and extension. */
    private static String uploadName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
    }

    /** The extend panel's item showing the text. */
    private static View extendItem(ChatActivity activity, int text) {
        ViewGroup panel = activity.findViewById(R.id.chat_input_extend_panel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View item = panel.getChildAt(i);
            if (item instanceof TextView && activity.getString(text).contentEquals(((TextView) item).getText())) {
                return item;
            }
        }
        throw new AssertionError("no " + activity.getString(text));
    }
}
