/*
 * Base for withholding-sign flows. It keeps the WithholdingAid given at construction and a
 * nullable listener for answering an H5 page, and recycle clears that listener. Subclasses
 * implement openWithholding and callback2Caller from IPayWithholding and read both properties
 * through these accessors. The accessors defer to a handler from ASMUtils.getInterface (indices 1
 * to 4) when one exists.
 */
package ctrip.android.pay.business.business.sign

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.view.h5.plugin.H5BusinessJob

abstract class AbsPayWithholding(aid: WithholdingAid) : IPayWithholding {

    /**
     * The aid is read-only, so it cannot be replaced after construction. Subclasses call its
     * doLater after launching the external app.
     */
    protected val aid: WithholdingAid = aid
        get() {
            if (ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 4) != null) {
                return ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 4)
                    .accessFunc(4, arrayOf<Any?>(), this) as WithholdingAid
            }
            return field
        }

    /**
     * Starts as null. Subclasses report through it only when it is set, so callers must assign it
     * before callback2Caller.
     */
    var resultListener: H5BusinessJob.BusinessResultListener? = null
        get() {
            if (ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 1) != null) {
                return ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 1)
                    .accessFunc(1, arrayOf<Any?>(), this) as H5BusinessJob.BusinessResultListener?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 2) != null) {
                ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 2)
                    .accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    override fun recycle() {
        if (ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 3) != null) {
            ASMUtils.getInterface("a62f3d8abd4f914539a9a4613d57cf10", 3)
                .accessFunc(3, arrayOf<Any?>(), this)
            return
        }
        // This assignment goes through the setter above, so with a handler for index 2 the field
        // itself is not cleared. Once cleared, callback2Caller in every subclass does nothing.
        resultListener = null
    }
}
