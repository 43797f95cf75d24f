/*
 * One cell of the gift grid. onFinishInflate binds the image, title and subtitle views. setGift
 * fills them from a GiftInfo and draws a square highlight when the gift is chosen. It also keeps
 * the gift's id and score so that getGiftId and getGiftScore can read them back from the view
 * later.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.kit.widget.IMTextView;

/**
 * | gift   |  gift  |  gift  |
 * <p>
 * title  |  title |  title |
 * <p>
 * subtitle  subtitle   subtitle
 */
public class GiftGridViewItem extends LinearLayout {

    private ImageView imageView;
    private IMTextView title;
    private IMTextView subTitle;
    private View imageLayout;

    /**
     * Copies of the last bound gift's id and score; both are 0 until setGift runs.
     */
    private long giftId = 0;
    private int giftScore=0;

    public GiftGridViewItem(Context context) {
        super(context);
    }

    public GiftGridViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftGridViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        if (ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 1) != null) {
            ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onFinishInflate();
        // The child views exist only after inflation from XML, so calling setGift on an item built
        // by a constructor alone would hit null fields.
        imageLayout = findViewById(R.id.gift_image_layout);
        imageView = (ImageView) findViewById(R.id.gift_image);
        title = (IMTextView) findViewById(R.id.gift_title);
        subTitle = (IMTextView) findViewById(R.id.gift_subtitle);
    }

    public void setGift(GiftInfo giftInfo, int index, boolean choosed) {
        if (ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 2) != null) {
            ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 2).accessFunc(2, new Object[]{giftInfo, new Integer(index), new Byte(choosed ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Id and score are stored before drawing so the getters match what is shown.
        this.giftId = giftInfo.giftId;
        this.giftScore = giftInfo.giftScore;
        IMImageLoaderUtil.displayCommonImg(giftInfo.giftUrl, imageView);
        title.setText(giftInfo.giftName);
        // A score of 0 shows 免费 instead of a number. Any other score, such as 50, is shown as the
        // text "50".
        subTitle.setText(giftInfo.giftScore == 0 ? "免费" : "" + giftInfo.giftScore);
        // The background is set in both branches so a reused cell drops the highlight of the gift
        // it showed before.
        if (choosed) {
            imageLayout.setBackgroundResource(R.drawable.chat_gift_chosed_square);
        } else {
            imageLayout.setBackgroundResource(0);
        }
    }

    public long getGiftId() {
        if (ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 3) != null) {
            return (Long) ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 3).accessFunc(3, new Object[0], this);
        }
        return giftId;
    }
    
    public int getGiftScore() {
        if (ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 4) != null) {
            return (Integer) ASMUtils.getInterface("3ea803adfacc6d07a6fcd8517317edc0", 4).accessFunc(4, new Object[0], this);
        }
        return giftScore;
    }
}
