package ctrip.android.pay.presenter

/**
 * An SMS verification presenter that can forget the reference id of the code it asked for, so the
 * next code is asked for afresh.
 */
interface IVCodeClearable {
    fun clearReferenceID()
}
