package ctrip.android.pay.thirdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The result sent back names the order id under the key the payment came in with: "oid" when
 * there is no pay token, "orderId" when there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayControllerTest {

    private JSONObject pay(String payToken) throws Exception {
        ActivityController<CtripBaseActivity> controller = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        ThirdPaymentVO payment = new ThirdPaymentVO();
        payment.payToken = payToken;
        payment.oid = 77L;
        payment.orderId = 77L;
        final String[] result = new String[1];
        ThirdPayController.newInstance(controller.get(), payment, (status, json) -> result[0] = json);
        ((ThirdPayController) GlobalDataController.getPayController(ThirdPayController.class.getName())).onResult(0);
        controller.pause().stop().destroy();
        return new JSONObject(result[0]);
    }

    @Test
    public void orderIdComesBackUnderTheKeyItCameIn() throws Exception {
        JSONObject plain = pay("");
        assertEquals(77L, plain.getLong("oid"));
        assertFalse(plain.has("orderId"));
        JSONObject unified = pay("token");
        assertEquals(77L, unified.getLong("orderId"));
        assertFalse(unified.has("oid"));
    }
}
