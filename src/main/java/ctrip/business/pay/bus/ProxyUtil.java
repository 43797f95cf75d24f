/*
 * Type-checked cast for Bus results. It returns the object as T when the object is an instance of
 * cls, and null for null or any other type, so it never throws ClassCastException.
 */
package ctrip.business.pay.bus;

import com.miderel.patchdispatcher.ASMUtils;

public class ProxyUtil {

    public static <T> T transObjectToT(Object object, Class<T> cls) {
        if (ASMUtils.getInterface("b93d86935dbeb8b8a4bb196e5c699f97", 1) != null)
            return (T) ASMUtils.getInterface("b93d86935dbeb8b8a4bb196e5c699f97", 1).accessFunc(1, new Object[]{object, cls}, null);
        T t = null;
        if (object == null) return t;
        if (cls.isInstance(object)) return cls.cast(object);
        return t;
    }
}
