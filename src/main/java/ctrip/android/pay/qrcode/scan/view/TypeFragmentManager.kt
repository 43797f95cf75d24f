/*
 * Attaches a Serializable request object and a callback to a fragment, then lets the fragment read
 * that object back. getInstance stores the data in a fresh arguments Bundle under "VIEW_DATA" and
 * sets mViewDataCallBacker. initData later fetches that entry, so getInstance must run first or
 * initData returns null.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle

import com.miderel.patchdispatcher.ASMUtils

import ctrip.base.component.CtripServiceFragment

import java.io.Serializable

class TypeFragmentManager private constructor() {

    companion object {
        fun <T : Serializable, ReturnData, SuperFragment : BaseTypeFragment<T, ReturnData>> getInstance(fragment: SuperFragment, requestData: T, callBacker: ViewModelCallBacker<ReturnData>): SuperFragment {
            // When ASMUtils supplies a non-null handler for this key, that handler does the whole
            // call and its result is returned instead.
            if (ASMUtils.getInterface("a183fd91fa4dd0dae9e8feb1351024c9", 1) != null) {
                return ASMUtils.getInterface("a183fd91fa4dd0dae9e8feb1351024c9", 1).accessFunc(1, arrayOf(fragment, requestData, callBacker), this) as SuperFragment;
            }
            val bundle = Bundle()
            fragment.arguments = bundle
            bundle.putSerializable("VIEW_DATA", requestData)
            fragment.mViewDataCallBacker = callBacker
            return fragment
        }
    }

    open class BaseTypeFragment<T : Serializable, ReturnData> : CtripServiceFragment() {
        var mViewDataCallBacker: ViewModelCallBacker<ReturnData>? = null

        fun initData(): T? {
            if (ASMUtils.getInterface("c174a796fff35a1219ddf56c9fa8c4c8", 3) != null) {
                return ASMUtils.getInterface("c174a796fff35a1219ddf56c9fa8c4c8", 3).accessFunc(3, arrayOf(), this) as T;
            }
            // Absent arguments or a missing key both give null here.
            val dataTmp = arguments?.getSerializable("VIEW_DATA")

            return try {
                dataTmp as? T
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
        }
    }
}
