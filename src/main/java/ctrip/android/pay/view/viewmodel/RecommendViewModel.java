/*
 * Describes one recommended payment choice shown as a discount item. recommendCategory picks the
 * kind of method, recommendStatus is a bit set matched against the REC_STATUS flags, and brandId,
 * itemName and recommendText feed the shown title and rule. getTitle builds its text through
 * getRecommendTitle from category and brand, getRule formats recommendText through DiscountUtils,
 * and the isRecommendTo checks combine status bits with isRecommendCardCategory. Every method
 * first asks ASMUtils.getInterface for a dispatcher under this class's key and its own index, and
 * uses that dispatcher's accessFunc instead of the body when one exists.
 */
package ctrip.android.pay.view.viewmodel;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.utils.DiscountUtils;
import ctrip.android.pay.view.utils.PaymentUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecommendViewModel extends PayDiscountItemModelAdapter {
    /**
     * Values compared with recommendCategory. isRecommendCardCategory and getRecommendTitle treat
     * 1 and 2 as card categories, and -199 titles the item with itemName alone.
     */
    public static final int REC_CATEGORY_ALI = 3;
    public static final int REC_CATEGORY_BAIDU_WALLET = 7;
    public static final int REC_CATEGORY_CASH = 5;
    public static final int REC_CATEGORY_CCB_MOBILE = 10;
    public static final int REC_CATEGORY_CREDIT_CARD = 1;
    public static final int REC_CATEGORY_DEBIT_CARD = 2;
    public static final int REC_CATEGORY_HUAWEI_PAY = 19;
    public static final int REC_CATEGORY_INTEGRAL_GUARANTEE = 6;
    public static final int REC_CATEGORY_MI_PAY = 22;
    public static final int REC_CATEGORY_POINT_AREA = -199;
    public static final int REC_CATEGORY_QQ_WALLET = 13;
    public static final int REC_CATEGORY_QUICK_PASS_PAY = 21;
    public static final int REC_CATEGORY_SAMSUNG_PAY = 14;
    public static final int REC_CATEGORY_TAKE_SPEND = 12;
    public static final int REC_CATEGORY_WECHAT = 4;
    /**
     * Bit flags 1, 2 and 4 tested against recommendStatus, so a status such as 3 carries both the
     * pay-type and pay-sub-type bits.
     */
    public static final int REC_STATUS_PAY_SUB_TYPE = 2;
    public static final int REC_STATUS_PAY_TYPE = 1;
    public static final int REC_STATUS_USED_CARD = 4;
    private String brandId = "";
    public String cardInfoID = "";
    public CreditCardViewItemModel cardViewItemModel = null;
    private int category = 0;
    public boolean hasRecommend = false;
    private int level = 0;
    public String itemName = "";
    public String recommendText = "";
    public int recommendCategory = 0;
    public int recommendStatus = 0;
    public String remark = "";

    public int getCategory() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 9) != null) {
            return ((Integer) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        // Swaps 1 and 2 and passes every other value through: recommendCategory 1 returns 2, 2
        // returns 1, and 4 returns 4.
        int i = this.recommendCategory;
        if (i == 1) {
            return 2;
        }
        if (i != 2) {
            return i;
        }
        return 1;
    }

    public void setCategory(int category) {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 10) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 10).accessFunc(10, new Object[]{new Integer(category)}, this);
            return;
        }
        this.category = category;
    }

    public void setLevel(int level) {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 1) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 1).accessFunc(1, new Object[]{new Integer(level)}, this);
            return;
        }
        this.level = level;
    }

    public int getLevel() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 2) != null) {
            return ((Integer) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 2).accessFunc(2, new Object[0], this)).intValue();
        }
        return this.level;
    }

    public void setBrandId(String brandId) {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 3) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 3).accessFunc(3, new Object[]{brandId}, this);
            return;
        }
        this.brandId = brandId;
    }

    @NotNull
    public String getBrandId() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 4) != null) {
            return (String) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 4).accessFunc(4, new Object[0], this);
        }
        return this.brandId;
    }

    public boolean isRecommendToType() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        // True only when bit 1 is set and bits 2 and 4 are both clear. Status 1 gives true, 3
        // gives false because bit 2 is set, and 5 gives false because bit 4 is set. Together with
        // the next two checks, at most one of the three holds for any status.
        if ((this.recommendStatus & 1) != 1 || (this.recommendStatus & 2) == 2 || (this.recommendStatus & 4) == 4) {
            return false;
        }
        return true;
    }

    public boolean isRecommendToSubType() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 12).accessFunc(12, new Object[0], this)).booleanValue();
        }
        // Needs bit 2 set, bit 4 clear and a card category. Status 3 with recommendCategory 2
        // gives true, status 6 gives false, and status 2 with category 4 gives false.
        if ((this.recommendStatus & 2) != 2 || (this.recommendStatus & 4) == 4 || !isRecommendCardCategory()) {
            return false;
        }
        return true;
    }

    public boolean isRecommendToUsedCard() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 13).accessFunc(13, new Object[0], this)).booleanValue();
        }
        // Bit 4 alone decides the status part, so statuses 4, 5 and 7 all qualify when
        // recommendCategory is 1 or 2.
        return (this.recommendStatus & 4) == 4 && isRecommendCardCategory();
    }

    public boolean isRecommendCardCategory() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 14).accessFunc(14, new Object[0], this)).booleanValue();
        }
        int i = this.recommendCategory;
        return i == 1 || i == 2;
    }

    @Nullable
    public CharSequence getTitle() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 5) != null) {
            return (CharSequence) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 5).accessFunc(5, new Object[0], this);
        }
        // The title comes wholly from getRecommendTitle, so it depends on recommendCategory,
        // brandId and itemName.
        return getRecommendTitle();
    }

    public void setRule(@Nullable CharSequence rule) {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 7) != null) {
            ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 7).accessFunc(7, new Object[]{rule}, this);
        }
    }

    @Nullable
    public CharSequence getRule() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 6) != null) {
            return (CharSequence) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 6).accessFunc(6, new Object[0], this);
        }
        // The rule text is derived on each call from recommendText through
        // DiscountUtils.formatDiscountRule; nothing is cached.
        return DiscountUtils.formatDiscountRule(this.recommendText);
    }

    private CharSequence getRecommendTitle() {
        if (ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 8) != null) {
            return (CharSequence) ASMUtils.getInterface("2addfe7ab97c3acf466d6d215da577c0", 8).accessFunc(8, new Object[0], this);
        }
        // For categories 1 and 2, the resource text is used alone when brandId is empty, and
        // otherwise is prefixed with itemName and a space. For example, category 2 with itemName
        // "X" and brandId "B" gives "X " followed by the pay_deposit string. Category -199 returns
        // itemName, and any other category asks PaymentUtil.getPayTypeNameByBrandId for a name
        // from brandId.
        int i = this.recommendCategory;
        if (i == 1) {
            if (TextUtils.isEmpty(this.brandId)) {
                return PayResourcesUtilKt.getString(R.string.guarantee_creditcard);
            }
            return this.itemName + " " + PayResourcesUtilKt.getString(R.string.guarantee_creditcard);
        } else if (i != 2) {
            return i == -199 ? this.itemName : PaymentUtil.getPayTypeNameByBrandId(this.brandId);
        } else {
            if (TextUtils.isEmpty(this.brandId)) {
                return PayResourcesUtilKt.getString(R.string.pay_deposit);
            }
            return this.itemName + " " + PayResourcesUtilKt.getString(R.string.pay_deposit);
        }
    }
}
