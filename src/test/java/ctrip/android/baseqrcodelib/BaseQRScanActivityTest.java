package ctrip.android.baseqrcodelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQRScanActivityTest {

    @Test
    public void aFrameWithAQrCodeEndsTheScanWithItsText() throws Exception {
        List<String> results = new ArrayList<>();
        BaseQRScanActivity.setBaseQRScanResultInterface(results::add);
        BaseQRScanActivity activity = Robolectric.buildActivity(BaseQRScanActivity.class).setup().get();

        int size = 200;
        byte[] blank = new byte[size * size * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 0xFF);
        assertNull(activity.decode(blank, size, size));

        BitMatrix matrix = new QRCodeWriter().encode("http://127.0.0.1:5389/rn_test/main.js", BarcodeFormat.QR_CODE, size, size);
        byte[] frame = blank.clone();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = matrix.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        String text = activity.decode(frame, size, size);
        assertEquals("http://127.0.0.1:5389/rn_test/main.js", text);

        activity.onScanResult(text);
        assertEquals(1, results.size());
        assertTrue(activity.isFinishing());
    }
}
