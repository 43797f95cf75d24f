/*
 * Holds process-wide payment setup: init stores the application, app id and optional config, then
 * starts SOTPCreator and, unless isCtripAPP matches, the database and image loader setup. Later
 * callers read these values through the getters, and application falls back to
 * FoundationContextHolder when init was never called.
 */
package ctrip.android.pay.foundation.init

import android.app.Activity
import android.app.Application
import ctrip.android.basebusiness.db.DatabaseHandler
import ctrip.android.bus.Bus
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.base.init.ImageLoaderInitUtil
import ctrip.foundation.FoundationContextHolder

/**
 * CtripPay 初始化
 */
object CtripPayInit {
    //内源版本号
    var INNER_VERSION = "825.000"

    private var mApplication: Application? = null

    private var mAppId = ""

    private var mCtripPayConfig: CtripPayConfig? = null

    fun isSupportSMSVerifyWithTakeSpend(): Boolean {
        return false
    }

    /**
     * The fields are assigned first because initSDK reads mAppId through isCtripAPP and passes
     * mApplication on.
     */
    fun init(application: Application, appId: String, ctripPayConfig: CtripPayConfig?) {
        // 赋值应用
        mApplication = application
        // 赋值appId
        mAppId = appId
        mCtripPayConfig = ctripPayConfig
        // 初始化SOTPCreator
        SOTPCreator.init()
        // 初始化SDK
        initSDK()
    }

    private fun initSDK() {
        // With the matching app id, database and image loader setup are skipped entirely.
        if (isCtripAPP) return
        // 初始化DB
        initDB()
        // init图片
        ImageLoaderInitUtil.initCtripImageLoader(mApplication)
    }

    private fun initDB() {
        val ret = Bus.callData(mApplication, "payment/db/getDatabaseHandler")
        // A result of any other type, or null, skips the upgrade, but doAfterDBReady is still
        // requested.
        val dbHandler = if (ret is DatabaseHandler) ret else null
        //跟数据库交互的代码
        dbHandler?.upgradeDatabase(mApplication)
        //调用db的初始化代码
        Bus.callData(mApplication, "payment/db/doAfterDBReady")
    }

    // Kotlin callers use both the property and the getter call form.
    fun getApplication(): Application = application

    fun getCurrentActivity(): Activity = currentActivity

    @get:JvmName("application")
    val application: Application
        get() {
            // Fills the field lazily, so a getter call made before init still gets an application.
            if (mApplication == null) {
                mApplication = FoundationContextHolder.getApplication()
            }
            return mApplication!!
        }

    @get:JvmName("currentActivity")
    val currentActivity: Activity
        get() = FoundationContextHolder.getCurrentActivity()

    val isCtripAPP: Boolean
        get() = "99999999" == mAppId

    fun getCtripPayConfig(): CtripPayConfig? {
        return mCtripPayConfig
    }
}
