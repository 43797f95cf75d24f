package ctrip.business.pay.bus.model;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order summary travels as a Serializable (the "order_summary" bundle entry): its tip title
 * and content come back with their text.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderAdditionalInfoModelTest {

    @Test
    public void tipsSurviveSerialization() throws Exception {
        PayOrderAdditionalInfoModel model = new PayOrderAdditionalInfoModel();
        model.setDescriptionTitle(new SpannableString("Hotel"));
        model.setDectriptionContent(new SpannableString("2 nights"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(model);
        }
        PayOrderAdditionalInfoModel read = (PayOrderAdditionalInfoModel) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Hotel", read.getDescriptionTitle().toString());
        assertEquals("2 nights", read.getDescriptionContent().toString());
    }
}
