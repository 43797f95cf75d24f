/*
 * A dialog, styled with imkitBottomDialog, that hosts a BaseGiftView for presenting gifts. The
 * constructor only stores the members, the customer score, the gift list and both listeners.
 * onCreate inflates imkit_dialog_gift, hands the stored data to the gift view and wires the close
 * button. Closing through that button or through cancel reports to OnGiftListener with the
 * leavePageWhenFinish flag given at construction. updateGiftObtainScore and afterPresent forward
 * to the gift view, so they may only be called after onCreate has run.
 */
package ctrip.android.imkit.widget.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;

import java.util.List;

/**
 * @Description: 礼物dialog
 */
public class IMKitGiftDialog extends Dialog {

    /**
     * Held only until onCreate passes these values, with the listener and flag below, to the gift
     * view.
     */
    private List<Member> memberList;
    private long customerScore;
    private boolean leavePageWhenFinish;
    private List<GiftInfo> giftInfoList;
    private BaseGiftView.PresentListener listener;

    /**
     * May be null, in which case close and cancel notify nobody; setGiftListener can replace it at
     * any time.
     */
    private OnGiftListener giftListener;
    /**
     * Null until onCreate; updateGiftObtainScore and afterPresent dereference it without a check.
     */
    private BaseGiftView giftView;
    private View closeView;

    public IMKitGiftDialog(@NonNull Context context, boolean leavePageWhenFinish, List<Member> memberList,
                           long customerScore, List<GiftInfo> giftInfoList, BaseGiftView.PresentListener listener,
                           OnGiftListener giftListener) {
        super(context, R.style.imkitBottomDialog);
        this.leavePageWhenFinish = leavePageWhenFinish;
        this.memberList = memberList;
        this.customerScore = customerScore;
        this.giftInfoList = giftInfoList;
        this.listener = listener;
        this.giftListener = giftListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When ASMUtils returns a handler for this method, the call and its arguments go to that
        // handler and the body below is skipped; every method in this class starts with the same
        // check.
        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 1) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_dialog_gift);
        // The view with id chat_gift_layout must be a BaseGiftView, or this cast throws
        // ClassCastException.
        giftView = (BaseGiftView) findViewById(R.id.chat_gift_layout);
        closeView = findViewById(R.id.gift_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5496d3ed4725f2a09533640e13fb9d71", 1) != null) {
                    ASMUtils.getInterface("5496d3ed4725f2a09533640e13fb9d71", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The close button does not dismiss the dialog here; it only reports to the
                // listener, read from the field at click time so a later setGiftListener takes
                // effect.
                if(giftListener != null){
                    giftListener.onDialogClose(leavePageWhenFinish);
                }
            }
        });
        giftView.setPresentListener(listener, leavePageWhenFinish);
        giftView.setBaseGift(memberList, customerScore, giftInfoList, true);
    }

    public interface OnGiftListener {
        void onDialogClose(boolean leavePageWhenFinish);
    }

    /**
     * 增加积分
     */
    public void updateGiftObtainScore(int score) {
        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 2) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 2).accessFunc(2, new Object[]{new Integer(score)}, this);
            return;
        }
        // Forwards the score to the gift view; throws NullPointerException if the dialog was never
        // created.
        giftView.upScoreAfterPresent(score);
    }

    /**
     * 赠送之后
     */
    public void afterPresent(boolean isExpired) {
        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 3) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 3).accessFunc(3, new Object[]{new Byte(isExpired ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        giftView.afterPresent(isExpired);
    }

    public void setGiftListener(OnGiftListener giftListener){
        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 4) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 4).accessFunc(4, new Object[]{giftListener}, this);
            return;
        }
        this.giftListener = giftListener;
    }

    @Override
    public void cancel(){
        if (ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 5) != null) {
            ASMUtils.getInterface("ef0459427a4bc8ab24e667a42cc717c0", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Dialog.cancel runs on back press and on an outside touch when that is enabled, so those
        // paths also notify the listener after cancelling; a plain dismiss() does not notify.
        super.cancel();
        if(giftListener != null){
            giftListener.onDialogClose(leavePageWhenFinish);
        }
    }
}
