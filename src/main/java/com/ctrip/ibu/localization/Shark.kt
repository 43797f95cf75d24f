/*
 * Exposes the localization entry point as a process-wide singleton that stores the Application and
 * SharkConfiguration, sets up site info and the translation database, and answers text lookups
 * through SharkCore. init must run first, because context and cfg are lateinit and most calls read
 * them. Each public method first asks ASMUtils for an interface under a fixed key and index; when
 * one is returned, the call goes to its accessFunc and the local body is skipped. The cache setup,
 * incremental download and usage dispatch run on an RxJava io thread, serialized with init by one
 * shared lock.
 */
package com.ctrip.ibu.localization

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.ctrip.ibu.localization.cfg.SharkConfiguration
import com.ctrip.ibu.localization.cfg.SharkEnvType
import com.ctrip.ibu.localization.dbcore.DBHelper
import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.component.SharkCacheComponent
import com.ctrip.ibu.localization.shark.component.UpdateComponent
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer
import com.ctrip.ibu.localization.shark.sharkeditor.ActivityLifecycleCallbacksWrapper
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditFloatingWindow
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor
import com.ctrip.ibu.localization.shark.usage.UsageSender
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.SiteInfoManager
import com.ctrip.ibu.localization.site.SiteInfoUpdateResult
import com.ctrip.ibu.localization.site.dao.SessionManager
import com.ctrip.ibu.localization.site.model.SiteInfo
import com.miderel.patchdispatcher.ASMUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

/**
 * 入口类
 */
@SuppressLint("StaticFieldLeak")
object Shark {

    /**
     * Holds the Application rather than an Activity, so the static reference does not pin a
     * screen; it stays unset until init.
     */
    private lateinit var context: Application
    /**
     * Becomes true after the first init completes, which stops later init calls from registering
     * the lifecycle callback again.
     */
    private var isInit = false
    private lateinit var cfg: SharkConfiguration
    /**
     * Monitor shared by init and initSysTask, so a background cache setup waits until a running
     * init has finished.
     */
    private val lock = Any()

    /**
     * shark初始化接口
     *
     * @param ctx 应用上下文Context
     */
    @JvmStatic
    @Deprecated(message = "", replaceWith = ReplaceWith("init(ctx, cfg)", "com.ctrip.ibu.localization.Shark.init"))
    fun init(ctx: Application, cfg: SharkConfiguration, siteInfo: String?) {
        // The siteInfo argument is ignored; site info is read by SiteInfoManager during init
        // instead.
        init(ctx, cfg)
    }

    /**
     * Can be called again (setSharkEnv does so); every call replaces context and cfg and redoes
     * the site info, database and lazy-task steps.
     */
    @JvmStatic
    fun init(ctx: Application, cfg: SharkConfiguration) {
        // When this lookup yields an interface, it receives ctx and cfg and none of the setup
        // below runs.
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 1) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 1).accessFunc(1, arrayOf<Any?>(ctx, cfg), null)
            return
        }

        synchronized(lock) {
            context = ctx
            Shark.cfg = cfg
            //初始化siteinfo
            val result = SiteInfoManager.getInstance().initSiteInfo()
            // Tags the result as coming from init so the trace below can tell it apart from the
            // MODEL and JSON updates.
            result.siteInfoType = SiteInfoUpdateResult.SiteInfoType.INIT
            traceSiteInfoUpdateResult(result)

            val versionConfig = DBVersionConfig.getVersionConfig()
            val latestVersion = versionConfig.latestVersion

            // The schema version is set before the transfer so the database work below sees the
            // version read from this device's context.
            SharkDaoMaster.SCHEMA_VERSION = DBVersionConfig.getCurrentDBVersion(context)

            // Moves or upgrades the stored translation database to the latest version from the
            // version config before any lookup reads it.
            I18nDBTransfer.transfer(context, DBHelper.getSharkDBName(), latestVersion)
            //非懒加载就启动初始化任务（缓存、增量更新、使用记录上报）
            if (!getConfiguration().enableLazyInit) {
                // startLazyTask runs initSysTask on an io thread, and that method locks the same
                // monitor, so the work only starts after this block exits.
                startLazyTask()
            }

            //注册生命周期回调
            if (!isInit) context.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksWrapper() {
                override fun onActivityStopped(activity: Activity) {
                    if (ASMUtils.getInterface("ac27782103ef98b74582af83de66f0cc", 2) != null) {
                        ASMUtils.getInterface("ac27782103ef98b74582af83de66f0cc", 2).accessFunc(2, arrayOf<Any?>(activity), this)
                        return
                    }
                    // Exceptions are printed and swallowed, so a failure here never reaches the
                    // Activity lifecycle.
                    try {
                        //关闭悬浮窗
                        if (SharkEditor.floatViewOpen) {
                            SharkEditFloatingWindow.getInstance().hideFloatingWindow()
                        }
                        //上报使用记录
                        if (!Shark.cfg.isDebug) {
                            UsageSender.getInstance().triggerDispatch()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // Without a hook this override does nothing.
                override fun onActivityStarted(activity: Activity) {
                    if (ASMUtils.getInterface("ac27782103ef98b74582af83de66f0cc", 1) != null) {
                        ASMUtils.getInterface("ac27782103ef98b74582af83de66f0cc", 1).accessFunc(1, arrayOf<Any?>(activity), this)
                        return
                    }
                }
            })
            isInit = true
        }
    }

    /**
     * shark是否初始化
     */
    @JvmStatic
    fun isSharkInit(): Boolean = if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 2) != null) {
        // Without a hook the answer is isInit, so it stays false while the first init is still
        // inside its locked block.
        ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 2).accessFunc(2, arrayOf<Any?>(), null) as Boolean
    } else isInit

    /**
     * 使用SiteInfo对象更新SiteInfo
     */
    @JvmStatic
    fun updateSiteInfo(siteInfo: SiteInfo): SiteInfoUpdateResult {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 3) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 3).accessFunc(3, arrayOf<Any?>(siteInfo), null) as SiteInfoUpdateResult
        }

        // Same flow as the JSON overload below, differing only in the input form and the MODEL tag
        // used for tracing.
        val result = SiteInfoManager.getInstance().updateSiteInfo(siteInfo)
        result.siteInfoType = SiteInfoUpdateResult.SiteInfoType.MODEL
        traceSiteInfoUpdateResult(result)
        return result
    }

    /**
     * 使用JSON字符串更新SiteInfo
     */
    @JvmStatic
    fun updateSiteInfo(siteInfoJson: String): SiteInfoUpdateResult {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 4) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 4).accessFunc(4, arrayOf<Any?>(siteInfoJson), null) as SiteInfoUpdateResult
        }

        val result = SiteInfoManager.getInstance().updateSiteInfo(siteInfoJson)
        result.siteInfoType = SiteInfoUpdateResult.SiteInfoType.JSON
        traceSiteInfoUpdateResult(result)
        return result
    }

    /**
     * Builds a new SharkCacheComponent on every call instead of keeping one in this object.
     */
    @JvmStatic
    fun getSharkCacheComponent(): SharkCacheComponent {
        return if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 5) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 5).accessFunc(5, arrayOf<Any?>(), null) as SharkCacheComponent
        } else SharkCacheComponent()
    }

    /**
     * Reading cfg before init throws UninitializedPropertyAccessException, because the field is
     * lateinit.
     */
    @JvmStatic
    fun getConfiguration(): SharkConfiguration {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 6) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 6).accessFunc(6, arrayOf<Any?>(), null) as SharkConfiguration
        }
        return cfg
    }

    @JvmStatic
    fun getContext(): Context {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 7) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 7).accessFunc(7, arrayOf<Any?>(), null) as Context
        }
        return context
    }


    /**
     * 使用Shark框架获取本地化文案
     *
     * @param resID 原文资源 ID
     * @param args 文本填入参数
     */
    @JvmStatic
    fun getString(resID: Int, vararg args: Any?): String {
        // Resolves the resource text from the Application and uses that text as the lookup key, so
        // the source-language string itself is the key.
        return if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 8) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 8).accessFunc(8, arrayOf<Any?>(resID, args), null) as String
        } else getString(context.resources?.getString(resID), *args)
    }

    /**
     * 根据键值 key 取对应的本地化文本，如有必要，用传递的参数格式化该文本。
     *
     * @param key 原文值
     * @param args 文本填入参数
     */
    @JvmStatic
    fun getString(key: String?, vararg args: Any?): String {
        // Uses the configured default appid; if that is null, the appid overload throws.
        return if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 9) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 9).accessFunc(9, arrayOf<Any?>(key, args), null) as String
        } else getStringWithAppid(cfg.defaultAppid, key, *args)
    }

    /**
     * 根据指定的 appId 获取本地化文案
     *
     * @param appid 业务 ID
     * @param resId 原文资源 ID
     * @param args 文本填入参数
     */
    @JvmStatic
    fun getStringWithAppid(appid: String?, resId: Int, vararg args: Any?): String {
        // Same resource-to-text step as the resource ID getString, but with a caller-chosen appid.
        return if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 10) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 10).accessFunc(10, arrayOf<Any?>(appid, resId, args), null) as String
        } else getStringWithAppid(appid, context.resources?.getString(resId), *args)
    }

    /**
     * 根据指定的 appId 和原文值，获取本地化文案
     *
     * @param appid 业务 ID
     * @param key 原文值
     * @param args 文本填入参数
     */
    @JvmStatic
    fun getStringWithAppid(appid: String?, key: String?, vararg args: Any?): String {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 11) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 11).accessFunc(11, arrayOf<Any?>(appid, key, args), null) as String
        }
        // A null appid covers both an unset default and an explicit null from the caller.
        if (appid == null) {
            throw RuntimeException("Shark not initialize or default appid do not set")
        }
        // Builds the minimal attribute map: the appid plus the raw args array, which SharkCore
        // receives unchanged for formatting.
        return HashMap<SharkAttributesKey, Any>().apply {
            put(SharkAttributesKey.AppID, appid)
            put(SharkAttributesKey.Arguments, args)

        }.let {
            SharkCore.getString(key, it)
        }
    }


    /**
     * 获取Shark主API
     *
     * 最底层接口，要求必要参数均需传递
     *
     * @param key 原文值
     * @param attributes 文本属性配置
     */
    @JvmStatic
    fun getString(key: String, attributes: Map<SharkAttributesKey, Any>): String {
        return if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 12) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 12).accessFunc(12, arrayOf<Any?>(key, attributes), null) as String
        } else SharkCore.getString(key, attributes)
    }

    /**
     * 获取多个原文对应的文案
     */
    @JvmStatic
    fun getStrings(keyList: List<Any>, attributes: Map<SharkAttributesKey, Any>): Map<String, String> {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 13) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 13).accessFunc(13, arrayOf<Any?>(keyList, attributes), null) as Map<String, String>
        }
        // An empty list returns a fresh empty map without calling SharkCore.
        if (keyList.isEmpty()) {
            return HashMap()
        }
        val result = HashMap<String, String>()
        for (key in keyList) {

            // Non-String and empty entries are skipped, and repeated keys collapse into one entry;
            // for example ["a", 3, "", "a"] yields a map with only "a".
            if (key is String && !TextUtils.isEmpty(key)) {
                result[key] = SharkCore.getString(key, attributes)
            }
        }
        return result
    }

    /**
     * 启动Shark初始化任务
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun startLazyTask() {
        // Not guarded by isInit: each call schedules another initSysTask run.
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 14) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 14).accessFunc(14, arrayOf<Any?>(), null)
            return
        }

        // The source emits one item before initSysTask and completes once initSysTask returns.
        Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(emitter: ObservableEmitter<Any>) {
                if (ASMUtils.getInterface("e353a7ad84bee656fa0a22304cfca0b6", 1) != null) {
                    ASMUtils.getInterface("e353a7ad84bee656fa0a22304cfca0b6", 1).accessFunc(1, arrayOf<Any?>(emitter), this)
                    return
                }

                // The emission reaches the Consumer below only to log; the real work is the
                // blocking initSysTask call that follows on the io thread.
                emitter.onNext(Any())
                initSysTask()
                emitter.onComplete()
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<Any> {
                    // Errors from initSysTask go to the second Consumer, which only prints the
                    // stack trace.
                    override fun accept(value: Any) {
                        if (ASMUtils.getInterface("bc4b2ea20e1b89740e14ffd45a6a104b", 1) != null) {
                            ASMUtils.getInterface("bc4b2ea20e1b89740e14ffd45a6a104b", 1).accessFunc(1, arrayOf<Any?>(value), this)
                            return
                        }

                        Log.d("Shark", "start shark lazy init task")
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * 更新当前语言的增量
     */
    @JvmStatic
    fun updateIncrement(): List<String>? {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 15) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 15).accessFunc(15, arrayOf<Any?>(), null) as List<String>?
        }
        val currentLocale = IBULocaleManager.getInstance().currentLocale
        // Wraps the current locale code, trimmed of surrounding spaces, in a one-element list.
        val list = listOf(currentLocale.locale.trim())
        return updateIncrement(list)
    }

    @JvmStatic
    fun updateIncrement(localeList: List<String>): List<String>? {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 16) != null) {
            return ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 16).accessFunc(16, arrayOf<Any?>(localeList), null) as List<String>?
        }
        // The download receives a mutable copy, so the caller's list is never handed over
        // directly.
        val list = ArrayList<String>()
        list.addAll(localeList)
        UpdateComponent.downloadLocaleListTranslations(getConfiguration().defaultAppid, list)
        // Returns the requested locales as given, not a list of locales that actually downloaded.
        return localeList
    }

    @JvmStatic
    fun enableDoubleLengthPseudolanguage(enable: Boolean) {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 17) != null) {
            // The flag is sent to the hook as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 17).accessFunc(17, arrayOf<Any?>(if (enable) 1.toByte() else 0.toByte()), null)
            return
        }
        cfg.enableDoubleLengthPseudolanguage = enable
    }

    @JvmStatic
    fun setSharkEnv(sharkEnv: SharkEnvType) {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 18) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 18).accessFunc(18, arrayOf<Any?>(sharkEnv), null)
            return
        }

        // Starts from PROD with no suffix; only FAT and UAT override this, so any other value ends
        // up as PROD.
        cfg.sharkEnv = SharkEnvType.PROD
        cfg.nameSuffixForEnv = ""
        // The suffix is an underscore followed by the enum's string form, which gives each
        // environment its own names.
        if (sharkEnv == SharkEnvType.FAT) {
            cfg.sharkEnv = SharkEnvType.FAT
            cfg.nameSuffixForEnv = "_${cfg.sharkEnv}"
        }
        if (sharkEnv == SharkEnvType.UAT) {
            cfg.sharkEnv = SharkEnvType.UAT
            cfg.nameSuffixForEnv = "_${SharkEnvType.UAT}"
        }
        //重置shark
        getSharkCacheComponent().clearCache()
        // Releasing both sessions together with the cache clear above means the new environment
        // does not reuse stores opened for the old one.
        SessionManager.releaseSharkSession()
        SessionManager.releaseSiteSession()
        // Re-runs the full setup with the changed cfg; it needs a prior init for context, and the
        // isInit guard keeps a second lifecycle callback from being added.
        init(context, cfg)
    }

    /**
     * Called from startLazyTask on an io thread, and blocks on the lock while init holds it.
     */
    internal fun initSysTask() {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 19) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 19).accessFunc(19, arrayOf<Any?>(), this)
            return
        }
        synchronized(lock) {
            val sharkCacheComponent = getSharkCacheComponent()
            val currentLocale = IBULocaleManager.getInstance().currentLocale
            // The cache is set up for the current locale before the incremental update, which uses
            // the same locale.
            sharkCacheComponent.setupCache(currentLocale.locale.trim())
            // Downloads translations for the current locale with the default appid from cfg.
            updateIncrement()
            // Usage records are dispatched only in non-debug builds, the same rule the
            // onActivityStopped callback applies.
            if (!cfg.isDebug) {
                UsageSender.getInstance().triggerDispatch()
            }
        }
    }


    /**
     * 追踪SiteInfo更新结果
     *
     * @param updateResult 更新结果
     */
    private fun traceSiteInfoUpdateResult(updateResult: SiteInfoUpdateResult) {
        if (ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 20) != null) {
            ASMUtils.getInterface("439518489c7d7f1579fc49e78ee2660e", 20).accessFunc(20, arrayOf<Any?>(updateResult), this)
            return
        }

        // Flattens the update result into string-keyed tags; the two type values are stored by
        // enum name.
        val tags = HashMap<String, Any>()
        tags["currencyUpdateResult"] = updateResult.currencyUpdateResult
        tags["localeUpdateResult"] = updateResult.localeUpdateResult
        tags["isSuccess"] = updateResult.isSuccess()
        tags["siteInfoType"] = updateResult.siteInfoType.name
        tags["updateCheckType"] = updateResult.updateCheckType.name

        // Sends the tags through the configured logger under a single event key, so cfg must
        // already be set.
        getConfiguration().log.trace("key.site.update.result", tags)
    }

    const val SP_NAME_MAIN = "ctrip.store.main"

}
