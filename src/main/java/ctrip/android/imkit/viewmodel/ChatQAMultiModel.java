/*
 * Holds a multi-part FAQ and order message that fastjson fills by matching JSON keys to the public
 * fields and the nested Order, OrderInfo and MultiFAQ classes. parseMultiFAQModel binds a given
 * JSON object, and getFakeData binds a sample string from FakeDataUtil in the same way.
 * setMoreButton creates the FAQ section on demand.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.ActionOrder;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;

import java.util.List;

public class ChatQAMultiModel {

    public String welcomeMsg;
    public String thirdPartyToken;
    public String aiToken;
    public MultiFAQ faq;
    public Order order;

    /**
     * Creates the faq section when it is absent, so the flag can be set even after a parse that
     * left faq null. The section's other flags then stay false.
     */
    public void setMoreButton(boolean show) {
        if (ASMUtils.getInterface("afc8c1e71d457298cb51918fa671d749", 1) != null) {
            ASMUtils.getInterface("afc8c1e71d457298cb51918fa671d749", 1).accessFunc(1, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (faq == null) {
            faq = new MultiFAQ();
        }
        faq.moreButton = show;
    }

    public static class Order {
        public String orderId;
        public String status;
        public String price;
        public String currency;
        public List<OrderInfo> orderInfoList;
        public List<ActionOrder.Action> orderActionList;
    }

    public static class OrderInfo {
        public String desc;
        public String title;
        public String subStatus;
    }

    public static class MultiFAQ {
        public boolean agentButton;
        public boolean orderButton;
        public boolean moreButton;
        public List<AIQModel> questionList;
        public List<AIQModel> categoryList;

        /**
         * The public no-argument constructor lets fastjson create this section while binding.
         */
        public MultiFAQ() {
        }
    }

    public static ChatQAMultiModel parseMultiFAQModel(JSONObject jsonObject) {
        if (ASMUtils.getInterface("afc8c1e71d457298cb51918fa671d749", 2) != null) {
            return (ChatQAMultiModel) ASMUtils.getInterface("afc8c1e71d457298cb51918fa671d749", 2).accessFunc(2, new Object[]{jsonObject}, null);
        }
        if (jsonObject == null) {
            return null;
        }
        // Converts the object to its string form and binds that text to the class; nested objects
        // fill faq and order.
        return JSONObject.parseObject(jsonObject.toString(), ChatQAMultiModel.class);
    }

    public static ChatQAMultiModel getFakeData() {
        if (ASMUtils.getInterface("afc8c1e71d457298cb51918fa671d749", 3) != null) {
            return (ChatQAMultiModel) ASMUtils.getInterface("afc8c1e71d457298cb51918fa671d749", 3).accessFunc(3, new Object[0], null);
        }
        String fakeAIFAQString = FakeDataUtil.makeFakeComFAQV2();
        if (TextUtils.isEmpty(fakeAIFAQString)) {
            return null;
        }
        // The sample text is parsed once generically, turned back into a string, and then bound;
        // an empty sample returns null before any parsing.
        return JSONObject.parseObject(JSONObject.parse(fakeAIFAQString).toString(), ChatQAMultiModel.class);
    }
}
