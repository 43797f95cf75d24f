/*
 * Checks runtime permissions for a Fragment or FragmentActivity, records a trace when storage
 * access is among the requested permissions of a failed check, and can show a custom dialog that
 * sends the user to the app's system settings page. Every function first asks
 * ASMUtils.getInterface for a handler under a fixed key and its own index; if one is returned, its
 * accessFunc result is returned and the rest of the body is skipped. The check functions sort the
 * requested permissions through PermissionUtils before reading its granted list. jumpSettingPage
 * hands the dialog's open action on to gotoPermissionSetting.
 */
package ctrip.android.pay.foundation.util

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.permission.PermissionUtils
import ctrip.android.pay.foundation.view.component.PayPermissionTipView
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogCallBackContainer
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType
import ctrip.business.ubt.CtripActionLogUtil

const val REQUEST_WRITE_EXTERNAL_STORAGE = 0

/**
 * 检查对应用户权限是否开启
 */
fun Fragment?.payCheckPermission(vararg permisssion: String): Boolean {
    if (ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",1) != null) return ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",1).accessFunc(1, arrayOf(this,permisssion), null) as Boolean
    // The granted list is read only after this sort call. With an empty argument list, all{} is
    // vacuously true, so the result then depends only on the granted list being non-empty.
    PermissionUtils.sortGrantedAndDeniedPermissions(
            this?.context,
            *permisssion)
    // True only when every one of the requested permissions is granted.
    if (PermissionUtils.getGrantedPermissions().size > 0 && permisssion.all { it in PermissionUtils.getGrantedPermissions() }) {
        return true
    } else {
        logDisablePermisssion(*permisssion)
    }

    return false
}

/**
 * 检查对应权限是否开启
 */
fun FragmentActivity.payCheckPermission(vararg permisssion: String): Boolean {
    if (ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",2) != null) return ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",2).accessFunc(2, arrayOf(this,permisssion), null) as Boolean
    PermissionUtils.sortGrantedAndDeniedPermissions(
            this,
            *permisssion)
    if (PermissionUtils.getGrantedPermissions().size > 0 && permisssion.all { it in PermissionUtils.getGrantedPermissions() }) {
        return true
    } else {
       logDisablePermisssion(*permisssion)
    }

    return false
}

/**
 * Walks every permission it is given and traces only WRITE_EXTERNAL_STORAGE; any other permission
 * falls into the empty branch and is ignored.
 */
private fun logDisablePermisssion(vararg permisssion: String){
    if (ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",3) != null) return ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",3).accessFunc(3, arrayOf(permisssion), null).let {  }
    for (permisssionItem in permisssion) {
        when (permisssionItem) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                CtripActionLogUtil.logTrace("Pay_C_mainpay_nostoragepermission", "")
            }
            else -> {

            }
        }
    }
}
/**
 * 权限禁用时开启引导设置页
 */
fun FragmentActivity?.jumpSettingPage() {
    if (ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",4) != null) return ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",4).accessFunc(4,
            arrayOf(this), null).let {  }
    val act = this
    // A null receiver makes the whole call do nothing. The dialog is built inside runOnUiThread,
    // since it creates views and uses the fragment manager.
    act?.runOnUiThread(Runnable {
        // Declared before the listener so the click handler can dismiss the dialog once
        // showDialogFragment below assigns it. A click before that assignment finds null and
        // dismisses nothing.
        var fragment: CtripBaseDialogFragmentV2? = null

        val callBackContainer = CtripDialogCallBackContainer()
        val payPermissionTipView = PayPermissionTipView(act)
        callBackContainer.customView = payPermissionTipView

        payPermissionTipView.click = (View.OnClickListener { v ->
            val permissioAction = v?.tag
            // The tip view's buttons are told apart by their tag. "open" dismisses the dialog and
            // opens settings, "cancle" only dismisses it, and any other tag does nothing.
            if (permissioAction == "open") {
                fragment?.dismissSelf()
                gotoPermissionSetting(act)
            } else if (permissioAction == "cancle") {
                fragment?.dismissSelf()
            }
        })

        val model = CtripDialogExchangeModel
                .CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, "permission_tag")
                .setBackable(true).setSpaceable(false)
                .creat()

        fragment = CtripDialogManager.showDialogFragment(act.supportFragmentManager, model, callBackContainer, null, act)
    })
}

/**
 * 跳转至系统授权页
 */
fun gotoPermissionSetting(act: FragmentActivity) {
    if (ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",5) != null) return ASMUtils.getInterface("a18a537f9fb64df52edec2c8ec95af1f",5).accessFunc(5,
            arrayOf(act), null).let {  }
    // For a package named com.example.app the URI becomes package:com.example.app, which the
    // details-settings action uses to open that app's own page.
    val uri = Uri.parse("package:" + act.packageName)
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
    act.startActivity(intent)
}
