package ctrip.android.imkit.widget.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import ctrip.foundation.FoundationContextHolder;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imkit.widget.IMRoundAngleImageView;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatImagePreviewDialogTest {

    /** A pasted image is previewed; OK sends it once and closes the preview. */
    @Test
    public void previewShowsImageAndOkSendsIt() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        IMSDK.init(RuntimeEnvironment.getApplication(), new IMSDKOptions(), "5004", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMImageMessage image = new IMImageMessage();
        image.setThumbUrl("http://127.0.0.1/thumb.jpg");
        IMMessage message = new IMMessage();
        message.setSenderJId("partner");
        message.setContent(image);
        final AtomicInteger sent = new AtomicInteger();

        ChatImagePreviewDialog dialog = new ChatImagePreviewDialog(activity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sent.incrementAndGet();
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.iv_preview) instanceof IMRoundAngleImageView);

        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.get());
        assertFalse(dialog.isShowing());
    }
}
