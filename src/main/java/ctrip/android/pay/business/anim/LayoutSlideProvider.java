/*
 * Slides the children of a ViewGroup in from the right by animating translationX from the parent's
 * width to 0. In the staggered slide, child i gets a duration of duration + (i + 1) * delay, so
 * later children finish later. The slideOnLayout variants put this work off until the first global
 * layout pass, when widths are known, and then remove their listener. The int-returning variant
 * also reports how long the whole slide will take. Each method first forwards to an ASMUtils
 * handler if one is registered.
 */
package ctrip.android.pay.business.anim;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.miderel.patchdispatcher.ASMUtils;

public class LayoutSlideProvider {
    public static void slide(final ViewGroup parent) {
        if (ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 1) != null) {
            ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 1).accessFunc(1, new Object[]{parent}, null);
        } else {
            // The defaults are a 300 ms base duration and a 60 ms stagger step.
            slide(parent, 300, 60);
        }
    }

    public static void slide(ViewGroup parent, int duration, int delay) {
        if (ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 2) != null) {
            ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 2).accessFunc(2, new Object[]{parent, new Integer(duration), new Integer(delay)}, null);
        } else if (parent != null && parent.getChildCount() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                // The start X is the parent's width read at call time. Before layout this can be
                // 0, which slideOnLayout avoids by waiting for a layout pass.
                ObjectAnimator prop = ObjectAnimator.ofFloat(parent.getChildAt(i), "translationX", (float) parent.getWidth(), 0.0f);
                // With the defaults, child 0 runs for 360 ms, child 1 for 420 ms and child 2 for
                // 480 ms. All of them start together, so the stagger shows in their end times, not
                // their start times.
                prop.setDuration((long) (((i + 1) * delay) + duration));
                prop.start();
            }
        }
    }

    public static int slideOnLayout(ViewGroup parent) {
        if (ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 3) != null) {
            return ((Integer) ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 3).accessFunc(3, new Object[]{parent}, null)).intValue();
        }
        return slideOnLayout(parent, 300, 60);
    }

    public static int slideOnLayout(final ViewGroup parent, final int duration, final int delay) {
        if (ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 4) != null) {
            return ((Integer) ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 4).accessFunc(4, new Object[]{parent, new Integer(duration), new Integer(delay)}, null)).intValue();
        } else if (parent == null) {
            return duration;
        } else {
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (ASMUtils.getInterface("8e837f572a3a24d7c7845f6e27a6afd0", 1) != null) {
                        ASMUtils.getInterface("8e837f572a3a24d7c7845f6e27a6afd0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    LayoutSlideProvider.slide(parent, duration, delay);
                    // Removing the listener after its first call makes the slide run once;
                    // otherwise each later layout pass would start it again.
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The total is computed now, from the current child count, as duration + (childCount +
            // 1) * delay. For 3 children with the defaults that is 300 + 4 * 60 = 540 ms, one step
            // longer than the last child's 480 ms.
            return duration + ((parent.getChildCount() + 1) * delay);
        }
    }

    /**
     * Animates the ViewGroup itself rather than its children, over a single duration, after the
     * first layout pass. A null group is ignored.
     */
    public static void slideOnLayout(final ViewGroup viewGroup, final int duration) {
        if (ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 5) != null) {
            ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 5).accessFunc(5, new Object[]{viewGroup, new Integer(duration)}, null);
        } else if (viewGroup != null) {
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (ASMUtils.getInterface("0d602868a20f8980bc26ed63f5b352ee", 1) != null) {
                        ASMUtils.getInterface("0d602868a20f8980bc26ed63f5b352ee", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    LayoutSlideProvider.slide(viewGroup, duration);
                    viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Slides one view from its own width to 0 with no stagger. This private method is called only
     * from the layout listener above, so the width has been measured by then.
     */
    private static void slide(View view, int duration) {
        if (ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 6) != null) {
            ASMUtils.getInterface("6a4eb8a28d4267a7864ae8f7b13757e6", 6).accessFunc(6, new Object[]{view, new Integer(duration)}, null);
            return;
        }
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", (float) view.getWidth(), 0.0f);
        translation.setDuration((long) duration);
        translation.start();
    }
}
