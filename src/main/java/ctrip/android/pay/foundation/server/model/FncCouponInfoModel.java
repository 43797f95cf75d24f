/*
 * Describes one coupon or activity and turns its tip text into styled display text. Text may carry
 * two literal markers: the two characters backslash and n, which divide a top line from a bottom
 * line, and paired ** marks around text that should get the pay_text_30_ffffff style instead of
 * pay_text_14_ffffff. getCouponTopContent and getCouponBottomContent pick the first or the second
 * segment and send it to spliceContent, getSmallcharacter or getStandardContent, which strips all
 * markers. Equality and hashing depend on couponNo alone, and isAvailable checks startTime and
 * endTime against today through DateUtil.
 */
package ctrip.android.pay.foundation.server.model;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.R;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.foundation.util.DateUtil;

import java.util.Objects;

public class FncCouponInfoModel extends CtripBusinessBean implements Cloneable {
    /**
     * These are activity type names; activityType is a plain string, and nothing in this class
     * compares it with them.
     */
    public static final String ACTIVITY_TYPE_DISCOUNT = "DISCOUNT";
    public static final String ACTIVITY_TYPE_INTEREST_FREE = "INTEREST_FREE";
    public static final String ACTIVITY_TYPE_CASH_COUPON = "CASH_COUPON";

    public FncCouponInfoModel() {
        // This realServiceCode differs from the one the three other models shown here set.
        this.realServiceCode = "31001102";
    }

    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String activityType = "";
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String activityName = "";
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String activityCode = "";
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String value = "";
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
    public String couponNo = "";
    @SerializeField(format = "", index = 5, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String useRuleTips = "";
    /**
     * startTime and endTime are declared DateTime for the legacy serializer but STRING for
     * protobuf; isAvailable passes the raw strings to DateUtil.
     */
    @SerializeField(format = "", index = 6, length = 0, require = true, serverType = "", type = SerializeType.DateTime)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.STRING)
    public String startTime = "";
    @SerializeField(format = "", index = 7, length = 0, require = true, serverType = "", type = SerializeType.DateTime)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
    public String endTime = "";
    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.INT32)
    public int status = 0;
    @SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.STRING)
    public String activityTitle = "";

    @Override
    public FncCouponInfoModel clone() {
        // Every method here except hashCode first asks the dispatcher with this class key and its own method
        // number, 1 to 9. A non-null result takes over the call and the body is skipped.
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 1) != null) {
            return (FncCouponInfoModel) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 1).accessFunc(1, new Object[0], this);
        }
        FncCouponInfoModel model = null;
        try {
            // No field is reassigned after super.clone because each one is a String or an int; on
            // an exception, null is returned.
            model = (FncCouponInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 2) != null) {
            return (Boolean) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 2).accessFunc(2, new Object[]{obj}, this);
        }
        // Two coupons are equal when their couponNo values match, with null handled by
        // Objects.equals, so two coupons that both keep the default empty couponNo are equal
        // whatever their other fields hold; any subclass instance also passes the instanceof
        // check.
        if (!(obj instanceof FncCouponInfoModel)) return false;
        return Objects.equals(((FncCouponInfoModel)obj).couponNo, couponNo);
    }

    @Override
    public int hashCode() {
        // The hash uses the same single field that equals compares, so a hash-based collection
        // keeps one coupon per couponNo; this method has no dispatcher check.
        return Objects.hashCode(couponNo);
    }

    // 活动是否可用
    public boolean isAvailable() {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 3) != null)
            return (Boolean) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 3).accessFunc(3, new Object[0], this);
        // The coupon counts as available unless DateUtil reports startTime after today or endTime
        // before today; both calls pass the same second argument, 5.
        return !DateUtil.dateStringAfterToday(startTime, 5) && !DateUtil.dateStringBeforeToday(endTime, 5);
    }

    public CharSequence getCouponTopContent(String content) {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 4) != null) {
            return (CharSequence) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 4).accessFunc(4, new Object[]{content}, this);
        }
        // Null or empty content returns an empty string before any marker is tested.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // The branches cover every combination of the two markers; contains matches a literal
        // backslash followed by n, not a newline character.
        if (!content.contains("**") && !content.contains("\\n")) {//如果既没有**，也没有“\n”，返回原始整行

            // With no markers at all, the whole string gets the pay_text_14_ffffff style.
            return getSmallcharacter(content);
        } else if (!content.contains("\\n") && content.contains("**")) {//如果不包含\n，且包含**，返回拼接内容

            return spliceContent(content);
        } else if (content.contains("\\n") && content.contains("**")) {//如果包含“\n”且包含**
            // The regex matches the same backslash-n pair, and only the first segment is shown:
            // for **50**OFF\nOver 100, where \n is the literal pair, the top line is built from
            // **50**OFF.
            String specialArray[] = content.split("\\\\n");

            if (specialArray.length > 0) {
                //显示**拼接内容

                return spliceContent(specialArray[0]);
            } else {
                //去掉**和\n后直接显示

                return getSmallcharacter(getStandardContent(content));

            }
        } else if (content.contains("\\n") && (!content.contains("**"))) {//如果包含\n,不包含**
            // split drops trailing empty strings, so content made only of separators, such as a
            // lone \n, gives an empty array, and the length check then yields an empty string
            // instead of reading past the end.
            String specialArray[] = content.split("\\\\n");
            //直接显示第一个\n前的文字

            return getSmallcharacter(specialArray.length > 0 ? specialArray[0] : "");
        } else {

            return getSmallcharacter(getStandardContent(content));
        }

    }

    public CharSequence getCouponBottomContent(String useRuleTip) {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 5) != null) {
            return (CharSequence) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 5).accessFunc(5, new Object[]{useRuleTip}, this);
        }
        // A null or empty tip has no bottom line, and neither does text without a backslash-n,
        // because the bottom line exists only after the first separator.
        if (useRuleTip == null || "".equals(useRuleTip)) {//如果为空，直接显示为空
            return "";
        } else if (!useRuleTip.contains("\\n")) {//不包含“\n”不显示第二行
            return "";
        } else if (useRuleTip.contains("\\n")) {//包含“\n”显示，并判断是否有**

            // The split is the same as for the top line, but only index 1 is used, so a third
            // segment after another separator is never shown; a trailing separator leaves no
            // segment, so abc\n gives length 1 and an empty bottom line.
            String specialArray[] = useRuleTip.split("\\\\n");

            if (specialArray.length > 1) {
                //存在\n,且有2行，判断第二行是否有**,
                if (specialArray[1].contains("**")) {//是否包含**，有 则拼接

                    // For **50**OFF\nOver 100, segment 1 is Over 100, which has no **, so
                    // getStandardContent returns it unchanged as a plain string with no style,
                    // whereas the top line is always styled.
                    return spliceContent(specialArray[1]);
                } else {
                    //直接显示

                    return getStandardContent(specialArray[1]);
                }
            } else {
                return "";
            }

        } else {

            return getStandardContent(useRuleTip);
        }
    }

    /***
     * 拼接券面内容中由**包括的文字,**包括的为大字体，其余为小字体
     */
    private CharSequence spliceContent(String content) {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 6) != null) {
            return (CharSequence) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 6).accessFunc(6, new Object[]{content}, this);
        }

        // Splitting on ** puts the marked text at odd indexes, because a leading ** leaves an
        // empty string at index 0: **50**OFF splits into empty, 50 and OFF, which get the 14, 30
        // and 14 styles in that order.
        CharsHelper.MultiSpanBuilder ms = new CharsHelper.MultiSpanBuilder();
        String[] content_temp = content.split("\\*\\*");
        // A single piece means no ** was found, and it gets the same pay_text_14_ffffff style the
        // loop would give index 0.
        if (content_temp.length == 1) {
            ms.appendAppearance(content_temp[0], R.style.pay_text_14_ffffff);
        } else {
            for (int i = 0; i < content_temp.length; i++) {
                // Even indexes get pay_text_14_ffffff and odd ones pay_text_30_ffffff, so an
                // unmatched marker such as a**b still shows b in the 30 style, and content that is
                // only ** splits into an empty array and builds empty text.
                if ((i % 2) == 0) {

                    ms.appendAppearance(content_temp[i], R.style.pay_text_14_ffffff);

                } else {
                    ms.appendAppearance(content_temp[i], R.style.pay_text_30_ffffff);
                }
            }
        }
        return ms.build();
    }

    public CharSequence getRecommendContent(String content) {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 7) != null) {
            return (CharSequence) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 7).accessFunc(7, new Object[]{content}, this);
        }
        // Recommendation text is only stripped of its markers and is never styled.
        return getStandardContent(content);
    }

    /**
     * 去掉所有的**,\\n
     */

    public CharSequence getStandardContent(CharSequence standardContent) {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 8) != null) {
            return (CharSequence) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 8).accessFunc(8, new Object[]{standardContent}, this);
        }
        // TextUtils.isEmpty covers both null and zero length, and both return an empty string.
        if (TextUtils.isEmpty(standardContent)) {
            return "";
        } else {

            // Every literal backslash-n and every ** is removed, so **50**OFF\nOver 100 becomes
            // 50OFFOver 100, with no space where the separator was; toString gives a plain String,
            // so spans on the argument are dropped.
            return standardContent.toString().replace("\\n", "").replace("**", "");
        }
    }

    public CharSequence getSmallcharacter(CharSequence standardContent) {
        if (ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 9) != null) {
            return (CharSequence) ASMUtils.getInterface("2da812e0c0e0f4fcdb93fc46894bbdef", 9).accessFunc(9, new Object[]{standardContent}, this);
        }
        CharsHelper.MultiSpanBuilder ms = new CharsHelper.MultiSpanBuilder();
        // The whole text gets the single pay_text_14_ffffff style, the same style spliceContent
        // uses for unmarked text.
        ms.appendAppearance(standardContent, R.style.pay_text_14_ffffff);
        return ms.build();
    }
}
