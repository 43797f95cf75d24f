/*
 * Chooses which question set builds the tag area. Scores above 2 go to a B set. Lower scores go to
 * a separate C set only when isTestBC holds and the variant is "C"; otherwise they go to that same
 * B set. The variant is read from IMPlusUtil.getChatRatingTest() per instance. isTestBC decides
 * from the service user and bizType whether the experiment applies at all.
 */
package ctrip.android.imkit.widget.dialog;

import android.content.Context;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;

public class IMKitRatingContent extends IMKitAbstractRatingTest {
    /**
     * Read once when the instance is created; only "B" and "C" change behavior in this class.
     */
    private String chatRatingTest = IMPlusUtil.getChatRatingTest();
    private IMKitRatingContentItem mPositiveTest;
    private IMKitRatingContentItem mNegativeTest;


    public IMKitRatingContent(Context context, IMKitRatingEventChannel eventChannel, IMKitRatingDialog.IMKitRatingDialogParams dialogParams) {
        super(context, eventChannel, dialogParams);

        // True only for variant C with isTestBC true. For example, variant B gives false, so
        // mNegativeTest below becomes the same object as mPositiveTest.
        boolean needControlGroup = isTestBC() && "C".equals(chatRatingTest);
        mPositiveTest = new IMKitRatingTestB(this);
        if (needControlGroup) {
            mNegativeTest = new IMKitRatingTestC(this);
        } else {
            mNegativeTest = mPositiveTest;
        }
    }

    private boolean isNeedBizType() {
        if (ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 2) != null) {
            return (boolean) ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 2).accessFunc(2, new Object[0], this);
        }
        // Any bizType other than 1341 keeps isTestBC false.
        return getDialogParams().getSubmitRateModel().bizType == 1341;
    }

    @Override
    protected void buildUserSelectTags(StringBuilder sb) {
        if (ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 3) != null) {
            ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 3).accessFunc(3, new Object[]{sb}, this);
            return;
        }
        // Uses the same threshold as onScoreChanged, so tags are collected from the set that drew
        // them: score 3 goes to mPositiveTest, score 2 to mNegativeTest.
        if (getDialogParams().getSubmitRateModel().score > 2) {
            mPositiveTest.buildUserSelectTags(sb);
        } else {
            mNegativeTest.buildUserSelectTags(sb);
        }
    }

    @Override
    public void onScoreChanged(int score) {
        if (ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 4) != null) {
            ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 4).accessFunc(4, new Object[]{score}, this);
            return;
        }
        super.onScoreChanged(score);
        //回收旧试卷
        IMKitRatingContentItem lastItem = (IMKitRatingContentItem) getTagLayout().getTag();
        if (lastItem != null) {
            lastItem.recycle();
            getTagLayout().removeAllViews();
        }
        if (score > 2) {
            mPositiveTest.onScoreChanged(score);
        } else {
            mNegativeTest.onScoreChanged(score);
        }

    }

    @Override
    public void setData(IMKitRatingDialog.IMKitRatingDialogParams dialogParams) {
        if (ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 5) != null) {
            ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 5).accessFunc(5, new Object[]{dialogParams}, this);
            return;
        }
        super.setData(dialogParams);
        if (isTestBC()) {
            IMKitRateDialog.ServiceUser serviceUser = dialogParams.getServiceUser();
            if (serviceUser.isSupplier) {
                getSolvedLayout().setVisibility(View.VISIBLE);
            }
        } else {
            // Outside the experiment the solved layout is always made visible; inside it, only
            // when the passed params' service user is a supplier.
            getSolvedLayout().setVisibility(View.VISIBLE);
        }
    }

    private boolean isTestBC() {
        if (ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 6) != null) {
            return (boolean) ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 6).accessFunc(6, new Object[0], this);
        }
        IMKitRateDialog.ServiceUser serviceUser = getDialogParams().getServiceUser();
        // The experiment applies only to a user who is neither supplier nor bot, with bizType 1341
        // and variant B or C. For example, a bot user or any other variant gives false.
        boolean isBC = serviceUser.isSupplier || serviceUser.isBot;
        return !isBC && isNeedBizType() && ("B".equals(chatRatingTest) || "C".equals(chatRatingTest));
    }

    @Override
    protected void initView(View view) {
        if (ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 1) != null) {
            ASMUtils.getInterface("2ffaa30860c4d04e8e5380bad0b5d3e1", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
    }

}
