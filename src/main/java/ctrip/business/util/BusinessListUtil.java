package ctrip.business.util;

import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;

/**
 * List helpers for the business beans.
 */
public class BusinessListUtil {

    /**
     * A new list holding a clone of each bean; a null list gives an empty one, beans that cannot be cloned are left out.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CtripBusinessBean> ArrayList<T> cloneList(ArrayList<T> srcList) {
        if (srcList == null) {
            return new ArrayList<T>();
        }
        ArrayList<T> list = new ArrayList<T>(srcList.size());
        for (T bean : srcList) {
            if (bean == null) {
                continue;
            }
            try {
                T copy = (T) bean.clone();
                if (copy != null) {
                    list.add(copy);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
