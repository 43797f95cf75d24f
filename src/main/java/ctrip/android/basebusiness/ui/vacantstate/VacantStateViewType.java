/*
 * Lists five empty-state kinds, three vertical and two horizontal, and maps an integer XML
 * attribute back to a kind by its declaration position.
 */
package ctrip.android.basebusiness.ui.vacantstate;

import com.miderel.patchdispatcher.ASMUtils;

public enum VacantStateViewType{
    NO_RESULT, //无结果
    NO_NETWORK, //无网络
    ERROR, //剥离图
    NO_RESULT_HORIZONTAL,   //水平显示类型 : 无结果
    ERROR_HORIZONTAL;     //水平显示类型 : 剥离图

    private static VacantStateViewType[] allTypes = values();

    public static VacantStateViewType fromOrdinal(int index) {
        if (ASMUtils.getInterface("99de8824b1364f0baabc9d24394d9937", 3) != null) {
            return (VacantStateViewType) ASMUtils.getInterface("99de8824b1364f0baabc9d24394d9937", 3).accessFunc(3, new Object[]{index}, null);
        }
        // values() builds a new array on each call, so it is cached once. An index outside 0 to 4
        // throws ArrayIndexOutOfBoundsException, and 3 gives NO_RESULT_HORIZONTAL.
        return allTypes[index];
    }
}
