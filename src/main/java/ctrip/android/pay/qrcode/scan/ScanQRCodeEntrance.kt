/*
 * Singleton entry that sends a scanned QR code URL either to an in-app web page or back to the
 * caller. scanQRCode2Pay stores the context, listener and source, then parses the URL at once, or,
 * while a domain-list request is running, shows loading and parses when that request reports back.
 * parseUrl asks DomainInfoPresenter whether the URL is a UnionPay domain, logs the answer and
 * tells the listener on the UI thread. requestDomainList starts the domain request that later
 * scans may wait on.
 */
package ctrip.android.pay.qrcode.scan

import android.content.Context
import android.util.Pair

import ctrip.android.bus.BusObject
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.qrcode.scan.business.domain.DomainInfoPresenter
import ctrip.android.pay.qrcode.scan.view.LoadingProcessor
import ctrip.android.pay.qrcode.scan.web.ScanPayWebManager
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.lang.ref.WeakReference

/**
 * 扫码付
 *
 */
class ScanQRCodeEntrance private constructor() {

	private val mDomainPresenter = DomainInfoPresenter()
	/**
	 * Weak so the singleton does not keep the context alive; once it is collected, loadURL
	 * receives null.
	 */
	private var mCtxRef: WeakReference<Context>? = null
	private var mLoadingProcessor: LoadingProcessor? = null
	private var mReturn2BUListener: BusObject.AsyncCallResultListener? = null
	private var mSource: String? = ""

	fun init(processor: LoadingProcessor?){
		mLoadingProcessor = processor
	}

	/**
	 * 扫码付初始化入口
	 *
	 * @param url 扫描的二维码Url
	 */
	fun scanQRCode2Pay(
		context: Context,
		listener: BusObject.AsyncCallResultListener?,
		url: String?,
		source: String?,
	) {
		mCtxRef = WeakReference(context)
		mReturn2BUListener = listener
		mSource = source
		mDomainPresenter.setAwaiting(true)
		if (mDomainPresenter.isRequesting()) {
			/*正在请求域名*/
			mDomainPresenter.addRequestResultListener(object : DomainInfoPresenter.RequestResultListener {
				override fun onResult() {
					// Unregisters at the first result, so this scan is parsed once and later
					// results do not parse it again.
					mDomainPresenter.removeRequestResultListener(this)
					ThreadUtils.runOnUiThread(object : Runnable {
						override fun run() {
							if (mLoadingProcessor != null) {
								mLoadingProcessor!!.hideLoading()
							}
						}
					})
					// Runs on whichever thread delivers the result; only hiding the loading view
					// and the listener calls are moved to the UI thread.
					parseUrl(url)
				}
			})
			ThreadUtils.runOnUiThread(object : Runnable {
				override fun run() {
					if (mLoadingProcessor != null) {
						mLoadingProcessor!!.showLoading()
					}
					mDomainPresenter.setAwaiting(false)
				}
			})
		} else {
			mDomainPresenter.setAwaiting(false)
			parseUrl(url)
		}
	}

	fun requestDomainList(){
		mDomainPresenter.requestDomainInfo()
	}

	/**
	 * 解析url：银联域名则加载h5，否则交回业务方处理
	 * @param url 扫码结果的url
	 */
	private fun parseUrl(url: String?) {
		val unionPayDomain = mDomainPresenter.isUnionPayDomain(url)

		PayLogTraceUtil.logTrace("129258",
			Pair.create<String, String>("url", "$url"), Pair.create<String, String>("isUnionPayDomain", "$unionPayDomain")
		)

		// The listener gets "0" in both cases: false means the page is loaded here, true means the
		// caller handles the URL itself.
		if (unionPayDomain) {
			ThreadUtils.runOnUiThread(object : Runnable {
				override fun run() {
					if (mReturn2BUListener != null) {
						mReturn2BUListener!!.asyncCallResult("0", false)
					}
					ScanPayWebManager.loadURL(mCtxRef?.get(), url ?: "", mSource ?: "")
				}
			})
		} else {
			ThreadUtils.runOnUiThread(object : Runnable {
				override fun run() {
					if (mReturn2BUListener != null) {
						mReturn2BUListener!!.asyncCallResult("0", true)
					}
				}
			})
		}
	}

	/**
	 * The instance is created on first access through class initialization of this holder.
	 */
	private object ScanQRCodeEntranceHolder {
		/**
		 * 单例持有者
		 */
		val instance: ScanQRCodeEntrance = ScanQRCodeEntrance()

	}

	companion object {
		/**
		 * Lets Java callers use ScanQRCodeEntrance.getInstance() without going through Companion.
		 */
		@JvmStatic
		val instance: ScanQRCodeEntrance
			/**
			 * 获取单例入口
			 *
			 * @return 扫码付入口
			 */
			get() = ScanQRCodeEntranceHolder.instance
	}
}
