/*
 * Gives every PermissionListener callback an empty body, so an open subclass overrides only the
 * callbacks it needs and the rest do nothing.
 */
package ctrip.android.pay.foundation.permission

import ctrip.android.basebusiness.permission.PermissionListener

open class PayPermissionAdapter: PermissionListener{

    override fun onPermissionsGranted(requestCode: Int, grantResults: IntArray?, vararg permissions: String?) {

    }

    override fun onPermissionsDenied(requestCode: Int, grantResults: IntArray?, vararg permissions: String?) {

    }

    override fun onShowRequestPermissionRationale(requestCode: Int, isShowRationale: Boolean, vararg permissions: String?) {

    }

    override fun onPermissionsError(requestCode: Int, grantResults: IntArray?, errorMsg: String?, vararg permissions: String?) {

    }



}
