/*
 * Holds a debug login's account, password and environment type, which fastjson can serialize and
 * Android can pass as a Parcelable.
 */
package com.ctrip.ct.debug

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DebugLoinAccount(
    @JSONField var account: String,
    @JSONField var password: String,
    @JSONField var envType:String)  :Parcelable {

}
