/*
 * Reads the key_ride_trace extra from a RideTraceActivity's intent into its tracePoints field,
 * which ARouter.inject runs from the activity's onCreate. As in the activity, an ASMUtils handler,
 * when present, takes over the call.
 */
package com.ctrip.ct.ride

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.location.CtripMapLatLng

// ARouter finds this injector by its class name
class `RideTraceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {

        //mars-start-aspectjx-modify
        if (ASMUtils.getInterface("c4d51c6effb79a30d003a7e2dbcfed6c", 1) != null) {
            ASMUtils.getInterface("c4d51c6effb79a30d003a7e2dbcfed6c", 1)
                    .accessFunc(1, arrayOf<Any?>(target), this)
            return
        }
        //mars-end-aspectjx-modify

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not a RideTraceActivity, while a missing extra just gives
        // null.
        val substitute: RideTraceActivity = target as RideTraceActivity
        substitute.tracePoints = substitute.intent.getSerializableExtra("key_ride_trace") as ArrayList<CtripMapLatLng>?
    }
}
