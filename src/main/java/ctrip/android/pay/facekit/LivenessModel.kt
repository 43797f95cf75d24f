package ctrip.android.pay.facekit

/**
 * 活体参数
 */
data class LivenessModel(
        var token:String = "",
        var source:String = "",
        var productNo:String = "",
        var tppCode:String = "",
        var step:String = "",
        var skipVerify:String = "",
        var ext:String = "",
        var orderID:Long = 0L,
        var requestID:String = "",
        var businessType: Int = 0,
        var platform: String = "",
        var realSource: String = ""
)
