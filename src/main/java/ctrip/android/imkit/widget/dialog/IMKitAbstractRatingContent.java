/*
 * Holds one rating question set that works through a shared rating test object. The constructor
 * stores that object and passes its test view to initView. The protected accessors and tag helpers
 * forward to the stored object, so subclasses reach the tag layout, context, dialog params and tag
 * filling only through this one reference. Every method first asks ASMUtils.getInterface for this
 * class key and its own index; when that returns an object, its accessFunc runs instead and the
 * body below is skipped. Here initView, onScoreChanged and realRecycle do nothing beyond that
 * check, so subclasses override them.
 */
package ctrip.android.imkit.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

/**
 * 评价基础类
 */
public abstract class IMKitAbstractRatingContent implements IMKitRatingContentItem {

    /**
     * Set once in the constructor and never reassigned, and every forwarding method reads it. A
     * null argument fails at the getTestView call in the constructor.
     */
    private IMKitAbstractRatingTest mRatingTest;

    public IMKitAbstractRatingContent(IMKitAbstractRatingTest ratingTest) {
        mRatingTest = ratingTest;
        // initView can be overridden and runs inside this constructor, so a subclass override
        // executes before that subclass's own field initializers and constructor body.
        initView(mRatingTest.getTestView());
    }

    protected LinearLayout getTagRootLayout() {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 1) != null) {
            return (LinearLayout) ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 1).accessFunc(1, new Object[0], this);
        }
        return mRatingTest.getTagLayout();
    }

    protected Context getContext() {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 2) != null) {
            return (Context) ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 2).accessFunc(2, new Object[0], this);
        }
        return mRatingTest.getContext();
    }

    @Override
    public void recycle() {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 4) != null) {
            ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // recycle is the interface entry point, while the per-subclass cleanup lives in
        // realRecycle, which is empty here.
        realRecycle();
    }

    protected IMKitRatingDialog.IMKitRatingDialogParams getDialogParams() {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 7) != null) {
            return (IMKitRatingDialog.IMKitRatingDialogParams) ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 7).accessFunc(7, new Object[0], this);
        }
        return mRatingTest.getDialogParams();
    }

    protected void fillTag(FlexboxLayout container, List<IMKitRatingTag> tags) {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 8) != null) {
            ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 8).accessFunc(8, new Object[]{container, tags}, this);
            return;
        }
        // Tag views are built by the rating test, so subclasses that call this share one way of
        // filling a FlexboxLayout.
        mRatingTest.fillTag(container, tags);
    }

    protected void addOtherTag(FlexboxLayout flexboxLayout) {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 9) != null) {
            ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 9).accessFunc(9, new Object[]{flexboxLayout}, this);
            return;
        }
        mRatingTest.addOtherTag(flexboxLayout);
    }

    protected IMKitAbstractRatingTest getRatingTest() {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 10) != null) {
            return (IMKitAbstractRatingTest) ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 10).accessFunc(10, new Object[0], this);
        }
        return mRatingTest;
    }

    protected void initView(View testView) {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 3) != null) {
            ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 3).accessFunc(3, new Object[]{testView}, this);
            return;
        }
    }

    /**
     * Left empty so that a subclass reacts to score changes only if it overrides this.
     */
    @Override
    public void onScoreChanged(int score) {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 6) != null) {
            ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 6).accessFunc(6, new Object[]{score}, this);
            return;
        }
    }

    protected void realRecycle() {
        if (ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 5) != null) {
            ASMUtils.getInterface("425757d7a5523812fc58196b6af1fddc", 5).accessFunc(5, new Object[0], this);
            return;
        }
    }
}
