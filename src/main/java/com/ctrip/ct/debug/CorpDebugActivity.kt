/*
 * Shows the debug entries from CorpDebugUtils.generateData in a RecyclerView and reacts to row
 * taps reported by the adapter's click callback. onCreate builds the adapter through initAdapter,
 * which also stores it in the field that onItemClick later reads. onItemClick switches on the
 * tapped item's id: some ids flip a switch and write DebugConfig, some start other screens or a
 * dialog, and the rest fill a Bundle handed to DebugItemActivity. Each method first asks
 * ASMUtils.getInterface for an object under a fixed key and its own index, and if one exists it
 * forwards its arguments through accessFunc and returns without running its own body.
 */
package com.ctrip.ct.debug

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.common.RouterService
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.utils.IOUtils
import com.ctrip.ct.leoma.model.ActNavigationModel
import com.ctrip.ct.leoma.model.NavigationType
import com.ctrip.ct.model.handler.DeviceApp
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ui.activity.HomeActivity
import com.ctrip.ct.util.CookieUtils
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.baseqrcodelib.BaseQRScanActivity
import ctrip.android.webdav.activity.WebDAVServerActivity
import kotlinx.android.synthetic.main.activity_debug.*
import org.greenrobot.eventbus.EventBus

/**
 * Subscribes to the default EventBus between onCreate and onDestroy, and acts as the adapter's
 * click listener so taps come back into onItemClick.
 */
class CorpDebugActivity : BaseCorpActivity(), CorpDebugAdapter.OnItemClickListener {

    /**
     * Assigned only inside initAdapter; onItemClick reads it, so a tap must not arrive before
     * onCreate has built the adapter, or the lateinit access throws.
     */
    private lateinit var adapter: CorpDebugAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // When getInterface returns an object for index 1, the saved state is forwarded and the
        // rest of onCreate, super.onCreate included, is skipped.
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                1
            ) != null
        ) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 1)
                .accessFunc(1, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug)

        val actionBar = actionBar
        actionBar?.title = "Debug"

        // recyclerView comes from the synthetic activity_debug import, so it is usable only after
        // setContentView above.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = initAdapter()

        // EventBus throws when the same subscriber registers twice, so registration happens only
        // if it is not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initAdapter(): CorpDebugAdapter {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                2
            ) != null
        ) {
            return ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 2)
                .accessFunc(2, arrayOf(), this) as CorpDebugAdapter
        }
        // Stores the adapter in the field as well as returning it, because onItemClick reads
        // adapter.mList later.
        adapter = CorpDebugAdapter(
            this@CorpDebugActivity,
            CorpDebugUtils.generateData()
        )
        adapter.listener = this
        return adapter
    }

    override fun onItemClick(view: View?, position: Int) {
        if (ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 3) != null) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 3)
                .accessFunc(3, arrayOf(view, position), this)
            return
        }

        // An empty list leaves nothing to dispatch; the range check below also rejects positions
        // that no longer fit the list.
        if (adapter.mList.isEmpty()) {
            return
        }

        val list = adapter.mList
        if (position >= 0 && position < list.size) {
            val item = list[position]
            // The item's id, not its row position, picks the action, so reordering the generated
            // list does not change what an entry does.
            val id: Int = item.id
            // Stays true only for ids 0, 1, 6, 7 and 17, whose branches leave it alone; those open
            // DebugItemActivity with the bundle. Example: id 6 puts test_item_name=6 and then
            // navigates, while id 5 fills the bundle but clears this flag, so its bundle is never
            // sent.
            var needStartDebugItemActivity = true
            val bundle = Bundle()
            when (id) {
                // opens the item page without extras
                0 -> {
                }
                1 -> bundle.putInt("test_item_name", 1)
                2 -> {
                    startActivity(
                        Intent(
                            this, WebDAVServerActivity::class.java
                        )
                    )
                    CorpActivityNavigator.getInstance().onBackPressed()
                    needStartDebugItemActivity = false
                }
                3 -> {
                    // The item is flipped and its row refreshed before DebugConfig changes, so the
                    // switch on screen shows the new state.
                    item.isSwitchChecked = !item.isSwitchChecked
                    adapter.notifyItemChanged(position)
                    switchDisplayFps(item.isSwitchChecked)
                    needStartDebugItemActivity = false
                }
                4 -> run {
                    // The flag flips only with overlay permission granted; without it the row
                    // keeps its state and a toast asks the user to enable the floating window
                    // permission in settings.
                    if (PermissionUtil.checkFloatPermission(this@CorpDebugActivity)) {
                        item.isSwitchChecked = !item.isSwitchChecked
                        adapter.notifyItemChanged(position)
                        switchDisplayLog(item.isSwitchChecked)
                    } else {
                        CommonUtil.showToast("请先在设置中打开悬浮窗权限")
                    }
                    needStartDebugItemActivity = false
                }
                5 -> {
                    item.isSwitchChecked = !item.isSwitchChecked
                    adapter.notifyItemChanged(position)
                    bundle.putInt("test_item_name", 5)
                    bundle.putBoolean("is_checked", item.isSwitchChecked)
                    needStartDebugItemActivity = false
                }
                6 -> bundle.putInt("test_item_name", 6)
                7 -> bundle.putInt("test_item_name", 7)
                8 -> {
                    crash()
                    needStartDebugItemActivity = false
                }
                9 -> {
                    DeviceApp.app_clear_cache()
                    CommonUtil.showToast(resources.getString(R.string.complete_clear_message))
                    needStartDebugItemActivity = false
                }
                10 -> {
                    val enterModel =
                        ActNavigationModel(DebugEnterActivity::class.java, NavigationType.pushImmediately)
                    // Ids 10 and 11 both push immediately and set finishSelf, unlike the
                    // DebugItemActivity push at the end of this method.
                    enterModel.setFinishSelf(true)
                    CorpActivityNavigator.getInstance().dispatchNavigation(enterModel)
                    needStartDebugItemActivity = false
                }
                11 -> {
                    val homeModel =
                        ActNavigationModel(HomeActivity::class.java, NavigationType.pushImmediately)
                    homeModel.setFinishSelf(true)
                    CorpActivityNavigator.getInstance().dispatchNavigation(homeModel)
                    needStartDebugItemActivity = false
                }

                12 -> {
                    startActivity(Intent(this, DebugFetchRNActivity::class.java))
                    needStartDebugItemActivity = false
                }
                13 -> {
                    startScanActivity()
                    needStartDebugItemActivity = false
                }
                14 -> {
                    // isLogin checks the cookies of the home URL; the login dialog opens only when
                    // no token is found, otherwise a toast says the user is already logged in.
                    if (isLogin()) {
                        CommonUtil.showToast("你已经登录过了")
                    } else {
                        startFreeLogin()
                    }
                    needStartDebugItemActivity = false
                }
                15 -> {
                    RouterService.startRideTraceActivity(null)
                    needStartDebugItemActivity = false
                }
                16 -> {
                    item.isSwitchChecked = !item.isSwitchChecked
                    adapter.notifyItemChanged(position)
                    // One switch drives both map flags, so after a tap they always hold the same
                    // value.
                    DebugConfig.openMapMock = item.isSwitchChecked
                    DebugConfig.openHotelMapRouter = item.isSwitchChecked
                    needStartDebugItemActivity = false
                }
                17 -> bundle.putInt("test_item_name", 17)
                19 -> {
                    startActivity(Intent(this, DebugMapTestActivity::class.java))
                    needStartDebugItemActivity = false
                }
                20 -> {
                    startActivity(Intent(this, DebugLanguageActivity::class.java))
                    needStartDebugItemActivity = false
                }
                else -> needStartDebugItemActivity = false
            }
            // Reached with the bundle built in the when above; NavigationType.push is used, not
            // pushImmediately.
            if (needStartDebugItemActivity) {
                val model =
                    ActNavigationModel(DebugItemActivity::class.java, bundle, NavigationType.push)
                CorpActivityNavigator.getInstance().dispatchNavigation(model)
            }
        }
    }

    private fun startFreeLogin() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                4
            ) != null
        ) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 4).accessFunc(4, arrayOf(), this)
            return
        }
        val dialog = DebugLoginDialog()
        dialog.show(supportFragmentManager, "debugLogin")
    }

    /**
     * Returns true only when a cookie for CorpEngine.homeLocation().url has the key token and a
     * non-empty value. Example: "a=1; token=xyz" splits on ';' into "a=1" and " token=xyz", the
     * second splits on '=' into " token" and "xyz", the key trims to "token", so true; "token="
     * gives an empty value, so false.
     */
    private fun isLogin(): Boolean {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                5
            ) != null
        ) {
            return (ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 5)
                .accessFunc(5, arrayOf(), this) as Boolean)
        }
        val bean = CorpEngine.homeLocation()
        val cookiesByUrl = CookieUtils.getCookiesByUrl(bean.url)
        // No cookie string for the home URL counts as not logged in.
        if (TextUtils.isEmpty(cookiesByUrl)) {
            return false
        } else {
            val bean1 = CorpEngine.homeLocation()
            CorpLog.e("DebugActivity", "isLogin: HomeLocation url is " + bean1.url)
            val arr = cookiesByUrl.split(";").toTypedArray()
            for (s in arr) {
                val kvArr = s.split("=").toTypedArray()
                if (!IOUtils.isArrayEmpty(kvArr) && kvArr.size >= 2) {
                    // Only the key is trimmed, which removes the space that follows each ';'
                    // separator; the value is taken as is.
                    val key = kvArr[0].trim { it <= ' ' }
                    val value = kvArr[1]
                    if ("token" == key && value.isNotEmpty()) {
                        CorpLog.i("DebugActivity", "isLogin: Already login")
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Finishes every activity through the navigator, kills the four listed processes by name, then
     * kills its own process last, since nothing after that call runs.
     */
    private fun crash() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                6
            ) != null
        ) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 6).accessFunc(6, arrayOf(), this)
            return
        }
        CorpActivityNavigator.getInstance().finishAllActivities()

        val ps = arrayOf(
            "com.ctrip.ct:pushservice",
            "com.ctrip.ct:remote",
            "com.ctrip.ct:pushsdk.v1",
            "com.ctrip.ct:updateProvider"
        )

        for (procName in ps) {
            killProcess(procName)
        }

        Process.killProcess(Process.myPid())
    }

    /**
     * Scans runningAppProcesses for an exact name match and kills each matching pid; a name with
     * no running process changes nothing.
     */
    private fun killProcess(killName: String) {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                7
            ) != null
        ) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 7)
                .accessFunc(7, arrayOf(killName), this)
            return
        }
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val infoList = am.runningAppProcesses
        for (procInfo in infoList) {
            if (procInfo.processName == killName) {
                Process.killProcess(procInfo.pid)
            }
        }
    }

    /**
     * Installs the result callback on BaseQRScanActivity before launching it, so the scanner has
     * somewhere to report its text. The scanner class is looked up by name, and a
     * ClassNotFoundException only prints its stack trace.
     */
    private fun startScanActivity() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                8
            ) != null
        ) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 8).accessFunc(8, arrayOf(), this)
            return
        }
        try {
            // 通过接口实现类处理qrscan结果回调
            BaseQRScanActivity.setBaseQRScanResultInterface(object : BaseQRScanActivity.IBaseQRScanResultInterface {
                override fun qrscanFinishedWithResult(info: String) {
                    // The anonymous callback has its own key but follows the same forwarding guard
                    // as the activity's methods.
                    if (ASMUtils.getInterface(
                            "d3d348e3ec5a37c9109cf8d2395c3b83",
                            1
                        ) != null
                    ) {
                        ASMUtils.getInterface("d3d348e3ec5a37c9109cf8d2395c3b83", 1)
                            .accessFunc(1, arrayOf(info), this)
                        return
                    }
                    CorpDebugUtils.handleQrCodeResult(info)
                    // this@CorpDebugActivity is needed because a plain this here is the callback
                    // object; finishing closes the debug screen after the result is handled.
                    this@CorpDebugActivity.finish()
                }
            })
            val intent = Intent(this, Class.forName("ctrip.android.baseqrcodelib.BaseQRScanActivity"))
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

    }

    private fun switchDisplayFps(isSwitchChecked: Boolean) {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                9
            ) != null
        ) {
            // The boolean is forwarded as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 9)
                .accessFunc(9, arrayOf((if (isSwitchChecked) 1 else 0).toByte()), this)
            return
        }
        // The flag is stored even when enabling; turning it on only shows a not-yet-available
        // toast, and turning it off is silent.
        DebugConfig.openDisplayFps = isSwitchChecked
        if (isSwitchChecked) {
            CommonUtil.showToast("暂不可用，敬请期待")
        }
    }

    private fun switchDisplayLog(isSwitchChecked: Boolean) {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                10
            ) != null
        ) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 10)
                .accessFunc(10, arrayOf((if (isSwitchChecked) 1 else 0).toByte()), this)
            return
        }
        // Same handling as switchDisplayFps, applied to DebugConfig.openDisplayLog.
        DebugConfig.openDisplayLog = isSwitchChecked
        if (isSwitchChecked) {
            CommonUtil.showToast("暂不可用，敬请期待")
        }
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface(
                "cacad9c03e089dcc2ef7d20d2ddc5999",
                11
            ) != null
        ) {
            ASMUtils.getInterface("cacad9c03e089dcc2ef7d20d2ddc5999", 11).accessFunc(11, arrayOf(), this)
            return
        }
        super.onDestroy()

        // Pairs with the registration in onCreate so the bus keeps no reference to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this@CorpDebugActivity)) {
            EventBus.getDefault().unregister(this@CorpDebugActivity)
        }
    }
}
