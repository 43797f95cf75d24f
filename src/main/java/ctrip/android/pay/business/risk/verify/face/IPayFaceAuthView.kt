package ctrip.android.pay.business.risk.verify.face

import androidx.fragment.app.FragmentActivity

/**
 * Where the face check reports to: the token on success, or that it failed or was cancelled.
 */
interface IPayFaceAuthView {
    fun faceAuthSuccess(authToken: String)

    fun faceAuthFailedOrCancel(isCancel: Boolean)

    /** The page's activity, which the face check starts from. */
    fun getActivity(): FragmentActivity?
}
