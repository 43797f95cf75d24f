package ctrip.android.pay.qrcode.presenter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener;
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel;
import ctrip.android.pay.qrcode.view.QRCodeImageView;

/**
 * The QR code page draws the code of each generate answer with zxing, and a new answer (the
 * refresh) replaces the drawn code.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodePresenterTest {

    @Test
    public void eachGeneratedCodeIsDrawnAndReadBack() throws Exception {
        CtripBaseActivity activity = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        QRCodePresenter presenter = new QRCodePresenter(activity, new QRCardItemClickListener() {
            @Override
            public void onSelectItem(QRCardInfoModel model) {
            }

            @Override
            public void onBindCard() {
            }
        }, null);
        View root = presenter.getView();

        GenerateQRResponseModel first = new GenerateQRResponseModel();
        first.qrcode = "281234567890123456";
        presenter.updateQRCodeImage(first);
        assertEquals(first.qrcode, readQRCode(root));

        GenerateQRResponseModel refreshed = new GenerateQRResponseModel();
        refreshed.qrcode = "289876543210987654";
        presenter.updateQRCodeImage(refreshed);
        assertEquals(refreshed.qrcode, readQRCode(root));
    }

    private static String readQRCode(View root) throws Exception {
        QRCodeImageView imageView = (QRCodeImageView) ((ViewGroup) root).getChildAt(0);
        ImageView qr = imageView.getQRCodeImg();
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
