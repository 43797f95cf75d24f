/*
 * Packs the eight edge values from a view layout-change callback into a LayoutChangeItem that
 * reports the new and old position and size and compares by all eight values. The view argument is
 * not read by the local body. Each method except the item constructor first checks
 * ASMUtils.getInterface with its class key and index, and if that is non-null it returns
 * accessFunc's result instead.
 */
package ctrip.android.reactnative.tools;

import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Objects;

public class LayoutChangeHelper {

    /**
     * Fields are package-visible and not final, so code in this package can change an item after
     * it has been created.
     */
    public static class LayoutChangeItem {
        int left;
        int top;
        int right;
        int bottom;
        int oldLeft;
        int oldTop;
        int oldRight;
        int oldBottom;
        public LayoutChangeItem(int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.oldLeft = oldLeft;
            this.oldTop = oldTop;
            this.oldRight = oldRight;
            this.oldBottom = oldBottom;
        }

        /**
         * Items are equal only when all eight edges match, so the same new bounds reached from
         * different old bounds count as different items; hashCode uses the same fields.
         */
        @Override
        public boolean equals(Object o) {

            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 1) != null) {
                return (boolean) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 1).accessFunc(1, new Object[]{o}, this);
            }

            if (this == o) return true;
            if (!(o instanceof LayoutChangeItem)) return false;
            LayoutChangeItem that = (LayoutChangeItem) o;
            return left == that.left &&
                    top == that.top &&
                    right == that.right &&
                    bottom == that.bottom &&
                    oldLeft == that.oldLeft &&
                    oldTop == that.oldTop &&
                    oldRight == that.oldRight &&
                    oldBottom == that.oldBottom;
        }

        /**
         * Sizes are edge differences, e.g. left 10 and right 110 give a width of 100; nothing
         * keeps right at or above left, so reversed edges give a negative size.
         */
        public int getWidth() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 2) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 2).accessFunc(2, new Object[]{}, this)).intValue();
            }
            return right - left;
        }

        public int getHeight() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 3) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 3).accessFunc(3, new Object[]{}, this)).intValue();
            }
            return bottom - top;
        }

        /**
         * X and Y are the new left and top edges, not a center point.
         */
        public int getX() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 4) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 4).accessFunc(4, new Object[]{}, this)).intValue();
            }
            return left;
        }

        public int getY() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 5) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 5).accessFunc(5, new Object[]{}, this)).intValue();
            }
            return top;
        }

        /**
         * Old-bounds versions of the getters above, e.g. oldTop 0 and oldBottom 50 give an old
         * height of 50.
         */
        public int getOldWidth() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 6) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 6).accessFunc(6, new Object[]{}, this)).intValue();
            }
            return oldRight - oldLeft;
        }

        public int getOldHeight() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 7) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 7).accessFunc(7, new Object[]{}, this)).intValue();
            }
            return oldBottom - oldTop;
        }

        public int getOldX() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 8) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 8).accessFunc(8, new Object[]{}, this)).intValue();
            }
            return oldLeft;
        }

        public int getOldY() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 9) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 9).accessFunc(9, new Object[]{}, this)).intValue();
            }
            return oldTop;
        }

        @Override
        public int hashCode() {
            if (ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 10) != null) {
                return ((Integer) ASMUtils.getInterface("8bdb5471312f76e8db28af23fa976294", 10).accessFunc(10, new Object[]{}, this)).intValue();
            }

            return Objects.hash(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        }

    }

    /**
     * A new item is built on every call, so two calls with the same numbers give distinct objects
     * that are still equal by equals.
     */
    public static LayoutChangeItem onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A handler gets all nine arguments, with the ints boxed and null as the target because
        // the method is static.
        if (ASMUtils.getInterface("e8ef97c4c279bcb5ea8126be8b5adbb0", 1) != null) {
            return (LayoutChangeItem) ASMUtils.getInterface("e8ef97c4c279bcb5ea8126be8b5adbb0", 1).accessFunc(1, new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop),
                    new Integer(oldRight), new Integer(oldBottom)}, null);
        }

        return new LayoutChangeItem(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

}
