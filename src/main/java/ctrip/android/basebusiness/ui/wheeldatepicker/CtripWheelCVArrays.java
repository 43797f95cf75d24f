/*
 * Copies the index range [from, to) of an array into a new array of the same runtime component
 * type, padding with nulls when to runs past the end.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Array;

public class CtripWheelCVArrays {
    /**
     * Example: length 5, from 3, to 7 gives newLength 4 and copyLength min(4, 2) = 2, so elements
     * 3 and 4 are copied and the last two slots stay null. from equal to length is allowed and
     * yields an all-null array. When ASMUtils returns a handler for this method, the call is
     * forwarded to it instead.
     */
    public static <T> T[] copyOfRange(T[] original, int from, int to) {
        if (ASMUtils.getInterface("7e3f7a92b57bdf09535c7a43f15f1473", 1) != null) {
            return (T[]) ASMUtils.getInterface("7e3f7a92b57bdf09535c7a43f15f1473", 1).accessFunc(1, new Object[]{original, new Integer(from), new Integer(to)}, null);
        }
        int length = original.length;
        if (from > to) {
            throw new IllegalArgumentException();
        } else if (from < 0 || from > length) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            int newLength = to - from;
            int copyLength = Math.min(newLength, length - from);
            // Array.newInstance with the original's component type makes the result castable to
            // T[]; a plain Object[] would fail that cast at the caller.
            Object[] copy = (Object[]) Array.newInstance(original.getClass().getComponentType(), newLength);
            System.arraycopy(original, from, copy, 0, copyLength);
            return (T[]) copy;
        }
    }

}
