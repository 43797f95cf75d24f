/*
 * Produces fixed test payloads (highlight cards, recommendation cards, queue status, order
 * actions, quick-input questions, notification lists and an FAQ response), gated on a
 * test-environment check. Every public method first asks ASMUtils.getInterface for a dispatcher,
 * keyed by one shared class tag and a distinct index per method (1 to 9). When one exists, the
 * call goes to accessFunc, its result is returned, and nothing else in the method runs. Otherwise
 * all builders except makeFakeComFAQV2 consult canGoTestCode before producing data. Builders
 * either write into the object passed in or build and return a new one, and none of them keeps
 * state between calls.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and one constant, so callers use it without creating an instance.
 */
public class FakeDataUtil {

    // 测试辅助开关
    private static final boolean testFlag = true;

    /*******************************************************
     * 仅在测试环境且当前登录账号为指定测试账号时返回 true
     *******************************************************/
    public static boolean canGoTestCode() {
        // The dispatcher is looked up twice, once for the null test and once for the call. The
        // index passed to getInterface matches the first argument of accessFunc, here 1.
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 1) != null) {
            return (Boolean) ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 1)
                    .accessFunc(1, new Object[0], null);
        }
        // The account is read on each call rather than cached, so switching accounts changes the
        // outcome right away.
        String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();
        // All three conditions must hold. The literal is the receiver of equalsIgnoreCase, so a
        // null account gives false instead of throwing, and letter case in the account id is
        // ignored.
        return (testFlag && IMSDK.isTest() && "m100000001".equalsIgnoreCase(currentAccount));
    }

    /*******************************************************
     * 只判断是否为测试环境，不校验账号
     *******************************************************/
    public static boolean canGoTestCodeIgnoreUID() {
        // Same dispatcher pattern as canGoTestCode, but under index 2.
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 2) != null) {
            return (Boolean) ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 2)
                    .accessFunc(2, new Object[0], null);
        }
        // The result equals IMSDK.isTest(), with neither the account nor testFlag consulted. No
        // method shown here calls this variant.
        if ((IMSDK.isTest())) {
            return true;
        }
        return false;
    }

    /**
     * Marks a feedback object as having a highlight card and attaches one canned card payload. It
     * works by mutating the JSONObject passed in and returns nothing.
     */
    public static void makeFakeHighLight(JSONObject aiFeedback) {
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 3) != null) {
            ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 3).accessFunc(3, new Object[]{aiFeedback}, null);
            return;
        }
        // Outside the test account or environment the feedback object is left untouched.
        if (!canGoTestCode()) {
            return;
        }
        if (aiFeedback == null) {
            aiFeedback = new JSONObject();
        }
        try {
            // This flag is set before the payload is built, so the flag and the payload are
            // written together in one try block.
            aiFeedback.put("hasHighLightCard", true);
            // The value is a JSON array text with one element. Its outputData field is itself an
            // escaped JSON array string holding a type 10 item (reason fields) and a type 11 item
            // (article title, picture and link). Reading it therefore takes two parses: one for
            // the outer list and one for each outputData string.
            String linkListString = "[{" +
                    "\"outputData\":\"[{" +
                    "\\\"type\\\":10," +
                    "\\\"product\\\":{" +
                    "\\\"reasonForStay\\\":\\\"亮点理由亮点理由亮点，亮点理由亮点理由亮点，亮点理由亮点理由亮点，亮点理由亮点理由亮点，亮点理由亮点理由亮点。\\\"," +
                    "\\\"mianReason\\\":\\\"入选上海网红酒店\\\"" +
                    "}" +
                    "},{" +
                    "\\\"type\\\":11," +
                    "\\\"product\\\":{" +
                    "\\\"title\\\":\\\"提到这家酒店的文章\\\"," +
                    "\\\"picUrl\\\":\\\"http://www.pptbz.com/pptpic/UploadFiles_6909/201306/2013062320262198.jpg\\\"," +
                    "\\\"articleUrl\\\":\\\"https://m.travel.example\\\"" +
                    "}}]" +
                    "\"," +
                    "\"outputType\":\"card\""
                    + "}]";
            // The array is stored as a plain String, not as a JSONArray, so anything reading
            // outPutMap receives text and must parse it.
            aiFeedback.put("outPutMap", linkListString);
        } catch (JSONException e) {
            // put with a constant key and a String or boolean value does not normally fail. The
            // catch only logs the stack trace, and any earlier put stays applied.
            e.printStackTrace();
        }

    }

    /**
     * Attaches a canned recommendation response to the feedback object under responseJsonBody. The
     * object passed in is mutated, and no value is returned.
     */
    public static void makeFakeRecData(JSONObject aiFeedback) {
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 4) != null) {
            ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 4).accessFunc(4, new Object[]{aiFeedback}, null);
            return;
        }
        if (!canGoTestCode()) {
            return;
        }
        // A separate local holds the target, so the parameter itself is not reassigned.
        JSONObject callBackBody = aiFeedback;
        if (callBackBody == null) {
            callBackBody = new JSONObject();
        }
        try {
            // The response has seven entries in outputs, each with outputType "cards" and an
            // escaped JSON string as outputData. Four are type 3 hotel cards, and the third and
            // fourth carry identical data. Three are type 12 cards whose content field is escaped
            // one level deeper, as a list of words segments, some marked with attr.mark "1". The
            // top level also carries outputTitle, hasNext false and a ResponseStatus with Ack
            // "Success".
            String str = "{\"outputs\":[{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线1.18公里\\\",\\\"score\\\":4.7,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.travel.example/images/hotel/65000/64164/1684EC16-8A01-4B39-814C-C4C4537CF790_C_300_300.jpg_.webp\\\",\\\"price\\\":950,\\\"imageUrl\\\":\\\"https://img.travel.example/images/hotel/65000/64164/1684EC16-8A01-4B39-814C-C4C4537CF790.jpg\\\",\\\"name\\\":\\\"上海辉盛庭国际公寓\\\",\\\"id\\\":439749,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=439749&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.travel.example/images/hotel/65000/64164/1684EC16-8A01-4B39-814C-C4C4537CF790_C_600_300.jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线3.18公里\\\",\\\"score\\\":4.7,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.travel.example/images/hotel/1000/634/2a64c0ee313240dba434abd1942c91e1_C_300_300.jpg_.webp\\\",\\\"price\\\":550,\\\"imageUrl\\\":\\\"https://img.travel.example/images/hotel/1000/634/2a64c0ee313240dba434abd1942c91e1.jpg\\\",\\\"name\\\":\\\"上海远洋宾馆\\\",\\\"id\\\":393916,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=393916&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.travel.example/images/hotel/1000/634/2a64c0ee313240dba434abd1942c91e1_C_600_300.jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线3.33公里\\\",\\\"score\\\":4.5,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.travel.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_300_300.Jpg_.webp\\\",\\\"price\\\":528,\\\"imageUrl\\\":\\\"https://img.travel.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762.Jpg\\\",\\\"name\\\":\\\"上海城市酒店\\\",\\\"id\\\":375568,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=375568&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.travel.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_600_300.Jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"reason\\\":\\\"距离当前酒店直线3.33公里\\\",\\\"score\\\":4.5,\\\"star\\\":4,\\\"imageUrl300300\\\":\\\"https://img.travel.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_300_300.Jpg_.webp\\\",\\\"price\\\":528,\\\"imageUrl\\\":\\\"https://img.travel.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762.Jpg\\\",\\\"name\\\":\\\"上海城市酒店\\\",\\\"id\\\":375568,\\\"detailUrl\\\":\\\"ctrip://wireless/InlandHotel?hotelId=375568&cityId=2&hotelDataType=1&checkInDate=20181217&checkOutDate=20181218&starLevel=4\\\",\\\"imageUrl600300\\\":\\\"https://img.travel.example/images/hotel/1000/643/22AE64E1815B4CEF966DFAABDAF1F762_C_600_300.Jpg_.webp\\\"},\\\"type\\\":3}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.travel.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"小小小小\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.travel.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12}\"},{\"outputType\":\"cards\",\"outputData\":\"{\\\"product\\\":{\\\"uid\\\":\\\"M1234567\\\",\\\"nickName\\\":\\\"小大\\\",\\\"title\\\":\\\"全季酒店(南京火车站店)\\\",\\\"content\\\":\\\"[{\\\\\\\"words\\\\\\\":\\\\\\\"您好，您的当前行程: \\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"上海-北京\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"行李额度是：\\\\\\\"},{\\\\\\\"words\\\\\\\":\\\\\\\"xx KG\\\\\\\",\\\\\\\"attr\\\\\\\":{\\\\\\\"mark\\\\\\\":\\\\\\\"1\\\\\\\"}},{\\\\\\\"words\\\\\\\":\\\\\\\"免费托运行李额\\\\\\\"}]\\\",\\\"avatarImageUrl\\\":\\\"http://img.travel.example/images/200c0w000000k85qa8DCB_C_600_300.jpg_.webp\\\"},\\\"type\\\":12}\"}],\"outputTitle\":\"有“游泳池” 的附近同类酒店\",\"hasNext\":false,\"ResponseStatus\":{\"Timestamp\":\"/Date(1554362533504+0800)/\",\"Ack\":\"Success\",\"Errors\":[{\"ErrorCode\":\"\",\"ErrorFields\":[]}],\"Extension\":[]}}";
            // As in makeFakeHighLight, the body goes in as a String, so a reader gets JSON text,
            // not a parsed object.
            callBackBody.put("responseJsonBody", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the fields of a queue-status response with fixed values so a waiting state can be
     * shown without a server reply. Unlike makeFakeOrderAction, it returns nothing and works only
     * through the object passed in.
     */
    public static void makeFakeWaiting(EvaluateWatingAPI.EvaluateWatingResponse queueTimeInfo) {
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 5) != null) {
            ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 5).accessFunc(5, new Object[]{queueTimeInfo}, null);
            return;
        }
        if (!canGoTestCode()) {
            return;
        }
        if (queueTimeInfo == null) {
            queueTimeInfo = new EvaluateWatingAPI.EvaluateWatingResponse();
        }
        // isWorking true and a status code of 0 are set together. A fresh Status object replaces
        // any status already present, so earlier status fields are dropped, not merged.
        queueTimeInfo.isWorking = true;
        queueTimeInfo.status = new Status();
        queueTimeInfo.status.code = 0;
        // Two people waiting and a waiting time of 181. The unit of waitingTime is not fixed by
        // this code.
        queueTimeInfo.waitingHumanNumber = 2;
        queueTimeInfo.waitingTime = 181;
        // The ${qct} and ${ewt} placeholders are left unfilled here. In the text, qct stands where
        // the count of people ahead goes and ewt where the wait in minutes goes, so whatever fills
        // them must supply both.
        queueTimeInfo.message = "测试：您前面有${qct}位排队，预计需要等待${ewt}分钟";
    }

    /**
     * Returns a replacement order-action response. Outside the test gate the argument comes back
     * unchanged. Inside it, the argument is ignored, and a new object parsed from fixed JSON is
     * returned.
     */
    public static ActionMenuAPI.OrderActionResponse makeFakeOrderAction(ActionMenuAPI.OrderActionResponse orderAction) {
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 6) != null) {
            return (ActionMenuAPI.OrderActionResponse) ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 6)
                    .accessFunc(6, new Object[]{orderAction}, null);
        }
        if (!canGoTestCode()) {
            return orderAction;
        }


        // isAutoShow is 1 with a display title, and there are five orderInfo entries that differ
        // in their popup setup. The first has an alertInfo with two buttons (actions 1 and 0). The
        // second and third each have one button, with action 0 and action 1. The fourth has no
        // alertInfo and a web link in args. The fifth has no alertInfo and clickAction 2, while
        // the others use 1.
        String json = "{\"isAutoShow\":1,\"displayTitle\":\"浮层顶部显示的标题内容\",\"orderInfo\":[{\"title\":\"双框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":0,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"左发服务\",\"action\":1},{\"title\":\"右无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单发服务\",\"action\":1}]}},{\"title\":\"无框跳\",\"args\":\"https://m.travel.example\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1},{\"title\":\"AI消息\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":2,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1}]}";
        // fastjson maps the JSON keys onto OrderActionResponse fields by name. Parsing happens on
        // each call, so every caller gets its own fresh object.
        orderAction = JSON.parseObject(json, ActionMenuAPI.OrderActionResponse.class);
        return orderAction;
    }

    /**
     * Builds a quick-input response from code rather than from JSON. It returns null outside the
     * test gate, so callers must handle a null result.
     */
    public static AIQuickInputAPI.AIQuickInputResponse makeFAkeQuickInput() {
        // The dispatcher is kept in a local for the null test, but the delegation below looks it
        // up again under the same index 8.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 8);
        if (dispatcher != null) {
            return (AIQuickInputAPI.AIQuickInputResponse) ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 8)
                    .accessFunc(8, new Object[0], null);
        }
        if (!canGoTestCode()) {
            return null;
        }

        AIQuickInputAPI.AIQuickInputResponse response = new AIQuickInputAPI.AIQuickInputResponse();
        // The list is always replaced with a new ArrayList, so the response never carries a null
        // or shared list.
        response.moduleActions = new ArrayList<>();
        int size = 0;
        // 生成 6 条假的常用问题
        while (size <= 5) {
            AIQuickInput.QuickAction quickActions = new AIQuickInput.QuickAction();
            quickActions.title = "常用问题" + size;
            quickActions.aiInfo = new AIQuickInput.AIQ();
            // Each entry gets its own AIQ object, but they all share the same relationGuid "AI"
            // and type 2, so only the title tells them apart.
            quickActions.aiInfo.relationGuid = "AI";
            quickActions.type = 2;
            response.moduleActions.add(quickActions);
            size++;
        }
        return response;
    }


    /**
     * Returns a canned notification list as JSON text, or null outside the test gate. The caller
     * parses the string.
     */
    public static String makeFakeNotifyData() {
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 9) != null) {
            return (String) ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 9)
                    .accessFunc(9, new Object[0], null);
        }
        if (!canGoTestCode()) {
            return null;
        }

        // ServiceMessages holds five identical items but a fixed UnreadCount of 8, so the count
        // does not come from the item list. NonServiceMessages has two groups (TypeID 2 and 4),
        // each with one item and UnreadCount 0. Every item reuses the same MsgID, so code keyed on
        // MsgID sees duplicates.
        return "{\"ServiceMessages\":{\"TypeID\":0,\"Title\":\"服务通知\",\"Icon\":\"\",\"NonUnreadText\":\"订单状态及信息变动\",\"UnreadCount\":8,\"Items\":[{\"MsgID\":456789,\"MsgServiceID\":32,\"BizType\":\"ALL\",\"Title\":\"测试环境Title一个超长超长超长超长超长超长的测试的消息\",\"PostTime\":\"\",\"Content\":\"测试环境Content一个超长超长超长超长超长超长的测试的消息\",\"Icon\":\"\",\"BatchCode\":\"\",\"MsgType\":\"\",\"RedirectUrl\":\"\"},{\"MsgID\":456789,\"MsgServiceID\":32,\"BizType\":\"ALL\",\"Title\":\"测试环境Title一个超长超长超长超长超长超长的测试的消息\",\"PostTime\":\"\",\"Content\":\"测试环境Content一个超长超长超长超长超长超长的测试的消息\",\"Icon\":\"\",\"BatchCode\":\"\",\"MsgType\":\"\",\"RedirectUrl\":\"\"},{\"MsgID\":456789,\"MsgServiceID\":32,\"BizType\":\"ALL\",\"Title\":\"测试环境Title一个超长超长超长超长超长超长的测试的消息\",\"PostTime\":\"\",\"Content\":\"测试环境Content一个超长超长超长超长超长超长的测试的消息\",\"Icon\":\"\",\"BatchCode\":\"\",\"MsgType\":\"\",\"RedirectUrl\":\"\"},{\"MsgID\":456789,\"MsgServiceID\":32,\"BizType\":\"ALL\",\"Title\":\"测试环境Title一个超长超长超长超长超长超长的测试的消息\",\"PostTime\":\"\",\"Content\":\"测试环境Content一个超长超长超长超长超长超长的测试的消息\",\"Icon\":\"\",\"BatchCode\":\"\",\"MsgType\":\"\",\"RedirectUrl\":\"\"},{\"MsgID\":456789,\"MsgServiceID\":32,\"BizType\":\"ALL\",\"Title\":\"测试环境Title一个超长超长超长超长超长超长的测试的消息\",\"PostTime\":\"\",\"Content\":\"测试环境Content一个超长超长超长超长超长超长的测试的消息\",\"Icon\":\"\",\"BatchCode\":\"\",\"MsgType\":\"\",\"RedirectUrl\":\"\"}]},\"NonServiceMessages\":[{\"TypeID\":2,\"Title\":\"互动消息\",\"Icon\":\"\",\"UnreadCount\":0,\"Items\":[{\"MsgID\":456789,\"MsgServiceID\":32,\"BizType\":\"ALL\",\"Title\":\"测试环境Title一个超长超长超长超长超长超长的测试的消息\",\"PostTime\":\"\",\"Content\":\"测试环境Content一个超长超长超长超长超长超长的测试的消息\",\"Icon\":\"\",\"BatchCode\":\"\",\"MsgType\":\"\",\"RedirectUrl\":\"\"}]},{\"TypeID\":4,\"Title\":\"出行助手\",\"Icon\":\"\",\"UnreadCount\":0,\"Items\":[{\"MsgID\":456789,\"MsgServiceID\":32,\"BizType\":\"ALL\",\"Title\":\"测试环境Title一个超长超长超长超长超长超长的测试的消息\",\"PostTime\":\"\",\"Content\":\"测试环境Content一个超长超长超长超长超长超长的测试的消息\",\"Icon\":\"\",\"BatchCode\":\"\",\"MsgType\":\"\",\"RedirectUrl\":\"\"}]}],\"LastMessage\":{\"PostTime\":\"000\",\"MsgID\":222}}";
    }


    /**
     * Returns a canned FAQ screen response as JSON text. Unlike the other builders, it never
     * consults canGoTestCode, so without a dispatcher it returns this payload in every
     * environment.
     */
    public static String makeFakeComFAQV2() {
        if (ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 7) != null) {
            return (String) ASMUtils.getInterface("891991c154ee69cf26c6d4eed01e71ae", 7)
                    .accessFunc(7, new Object[0], null);
        }

        // The payload has Ack "Success", status code 0, a welcome message and an order with two
        // sub-orders. Its orderActionList repeats the five entries from makeFakeOrderAction.
        // aiToken is an escaped JSON string, and the faq section has ten questions with ids 3711
        // to 3720 and both buttons enabled. hasHighLightCard is null and outPutMap is the text
        // "[]", so no highlight card is present unless makeFakeHighLight is applied separately.
        String json = "{\"ResponseStatus\":{\"Timestamp\":\"/Date(1557371224895+0800)/\",\"Ack\":\"Success\",\"Errors\":[],\"Build\":null,\"Version\":null,\"Extension\":[{\"Id\":\"CLOGGING_TRACE_ID\",\"Version\":null,\"ContentType\":null,\"Value\":\"7679635750858228749\"},{\"Id\":\"RootMessageId\",\"Version\":null,\"ContentType\":null,\"Value\":\"921812-0a022627-432603-29259\"}]},\"status\":{\"code\":0,\"msg\":\"\"},\"welcomeMsg\":\"欢迎使用客户端本地测试数据\",\"order\":{\"orderId\":\"123456\",\"status\":\"母状态\",\"price\":\"321\",\"currency\":\"￥\",\"orderInfoList\":[{\"title\":\"子订单title1\",\"subStatus\":\"子状态\",\"desc\":\"子订单desc1\"},{\"title\":\"子订单title2超长超长超长超长超长超长\",\"subStatus\":\"子状态\",\"desc\":\"子订单desc2超长超长超长超长超长超长\"}],\"orderActionList\":[{\"title\":\"双框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":0,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"左发服务\",\"action\":1},{\"title\":\"右无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单无服务\",\"action\":0}]}},{\"title\":\"单框跳\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1,\"alertInfo\":{\"content\":\"弹窗要显示的文案内容\",\"btnList\":[{\"title\":\"单发服务\",\"action\":1}]}},{\"title\":\"无框跳\",\"args\":\"https://m.travel.example\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":1,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1},{\"title\":\"AI消息\",\"args\":\"跳转路径\",\"action\":\"跳转操作\",\"orderAction\":0,\"clickAction\":2,\"relationGuid\":\"45f1d7f4-0b3c-4b84-934b-2c9b981727c7\",\"questionGuid\":\"ced3b6b4-e171-41b7-bc00-0ad12e8c77b3\",\"isAutoShow\":1}]},\"aiToken\":\"{\\\"mid\\\":\\\"57627a1c-0da2-4f58-b89e-d8b6cb1ee4ef\\\",\\\"oid\\\":\\\"null\\\",\\\"rt\\\":0,\\\"tag\\\":\\\"ctrip_train_presale_client\\\",\\\"way\\\":\\\"MHFQ\\\"}\",\"thirdPartyToken\":\"\",\"faq\":{\"categoryList\":null,\"questionList\":[{\"questionId\":\"3711\",\"questionStr\":\"预订指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3712\",\"questionStr\":\"抢票指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3713\",\"questionStr\":\"儿童票指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3714\",\"questionStr\":\"学生票指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3715\",\"questionStr\":\"在线选座/配送指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3716\",\"questionStr\":\"退票改签问题\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3717\",\"questionStr\":\"火车票费用问题点这里\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3718\",\"questionStr\":\"乘车指南\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3719\",\"questionStr\":\"报销凭证\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"},{\"questionId\":\"3720\",\"questionStr\":\"其他\",\"relationGuid\":\"\",\"isleaf\":false,\"action\":\"question\",\"score\":0.0,\"other\":null,\"category\":\"\",\"source\":\"\"}],\"agentButton\":true,\"orderButton\":true},\"hasHighLightCard\":null,\"outPutMap\":\"[]\"}";
        return json;
    }


}
