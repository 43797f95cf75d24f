package ctrip.android.pay.business.risk.verify.face

/**
 * Where the face check reports to: the token on success, or that it failed or was cancelled.
 */
interface IPayFaceAuthView {
    fun faceAuthSuccess(authToken: String)

    fun faceAuthFailedOrCancel(isCancel: Boolean)
}
