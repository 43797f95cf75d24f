/*
 * Builds LeomaInteractionBean request objects that name a handler, an interaction mode and a
 * payload, through one lazily created shared instance. Every method first asks
 * ASMUtils.getInterface for a replacement under its own index. When one is returned, the method
 * hands the call and its arguments to accessFunc and returns that result instead of running its
 * own body. The one- and two-argument overloads fill in interaction mode 1 and delegate to the
 * three-argument form, which does the construction.
 */
package com.ctrip.ct.leoma;

import android.text.TextUtils;

import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.miderel.patchdispatcher.ASMUtils;

public class LeomaHandlerGenerator
{
    /**
     * volatile so that a thread reading a non-null value outside the lock also sees a fully
     * constructed instance.
     */
    private volatile static LeomaHandlerGenerator instance;

    private LeomaHandlerGenerator()
    {
    }

    public static LeomaHandlerGenerator getInstance()
    {
        if (ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 1) != null) {
            return (LeomaHandlerGenerator)ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 1).accessFunc(1, new Object[0], null);
        }
        // Double-checked locking: the unsynchronized test skips the lock once the instance exists,
        // and the second test inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (LeomaHandlerGenerator.class) {
                if (instance == null) {
                    instance = new LeomaHandlerGenerator();
                }
            }
        }
        return instance;
    }

    public final LeomaInteractionBean generateLeomaHandler(final String handlerVersion)
    {
        if (ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 2) != null) {
            return (LeomaInteractionBean)ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 2).accessFunc(2, new Object[]{handlerVersion}, this);
        }
        // For example, generateLeomaHandler("x") yields a bean with handler "x", interaction 1 and
        // null data.
        return generateLeomaHandler(handlerVersion, 1, null);
    }

    public final LeomaInteractionBean generateLeomaHandler(final String handlerVersion, final Object data)
    {
        if (ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 3) != null) {
            return (LeomaInteractionBean)ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 3).accessFunc(3, new Object[]{handlerVersion, data}, this);
        }
        return generateLeomaHandler(handlerVersion, 1, data);
    }

    public LeomaInteractionBean generateLeomaHandler(final String handlerVersion, final int interAction, final Object data)
    {
        if (ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 4) != null) {
            return (LeomaInteractionBean)ASMUtils.getInterface("69938c64d8135422b01a4f65361e21d5", 4).accessFunc(4, new Object[]{handlerVersion, interAction, data}, this);
        }
        // TextUtils.isEmpty is true for both null and "", so either gives null rather than a bean,
        // and callers must check the result.
        if (TextUtils.isEmpty(handlerVersion))
            return null;
        LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
        leomaInteractionBean.setHandler(handlerVersion);
        leomaInteractionBean.setInterAction(interAction);
        leomaInteractionBean.setData(data);
        return leomaInteractionBean;
    }
}
