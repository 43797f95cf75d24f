/*
 * Runs a ride-order tracking screen: a map plus top and bottom child panels that show the order's
 * progress, which a presenter fetches. The first fetch runs once creation finishes. Its response,
 * or its failure when the launch data has status 1 to 3, starts a timer that fetches again every
 * dataHelper.timeInterval. Status 1, 2 or 3 picks the wait-reply, wait-service or on-service
 * drawing; any other status stops polling and passes the order to the top panel to finish. Both
 * panels and the map controller share one data helper by reference, so each parsed response
 * reaches all of them at once.
 */
package com.ctrip.ct.ride.view

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.base.ActivityStack
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.corpvoip.android.call.voip.VoIPTimer
import com.ctrip.ct.leoma.LeomaHandlerGenerator
import com.ctrip.ct.leoma.model.FrameInfo
import com.ctrip.ct.leoma.model.InitFrame
import com.ctrip.ct.leoma.model.NavigationType
import com.ctrip.ct.leoma.model.TransitionAnimationGenerator
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.OpenGpsEvent
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.helper.RideMapController
import com.ctrip.ct.ride.model.DisinfectionTipBean
import com.ctrip.ct.ride.presenter.EasyRideContract
import com.ctrip.ct.ride.presenter.EasyRidePresenter
import com.ctrip.ct.ui.widget.DisinfectionTipDialog
import com.ctrip.ct.ui.widget.WaveView
import com.ctrip.ibu.localization.Shark

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.location.CTLocationManager
import ctrip.android.map.CMapProps
import ctrip.android.map.ContinuousLocationManager
import ctrip.android.location.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil
import ctrip.geo.convert.GeoType

import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class EasyRideFragment : BaseFragment(), RideMapController.CallBack, EasyRideContract.View,
    RideBottomViewFragment.CallBack, RideTopViewFragment.CallBack {

    /**
     * The single state holder for the screen. Both child fragments and the map controller hold
     * this same instance, and every fetch overwrites it in place through processData.
     */
    private val dataHelper: CorpRideDataHelper = CorpRideDataHelper()
    private lateinit var topViewFragment: RideTopViewFragment
    private lateinit var mapView: CtripUnitedMapView
    private lateinit var mapController: RideMapController
    /**
     * Repeating poll timer. stopPollTask cancels it and drops the pending task.
     */
    private var timer: Timer = Timer()
    private lateinit var presenter: EasyRideContract.Presenter

    private lateinit var bottomViewFragment: RideBottomViewFragment

    /**
     * Created lazily by executePollTask and cleared by stopPollTask.
     */
    private var task: TimerTask? = null
    /**
     * Stays true until a wait-reply centering on the start point succeeds. While it is true, every
     * wait-reply update tries again to center the map.
     */
    private var needResetCenter = true
    /**
     * Marks the once-per-second waiting-bubble timer as running, so it is started only once. It is
     * reset when auth tips appear or the order moves past waiting.
     */
    private var isWaitReplyTimerLaunched: Boolean = false

    /**
     * Set by manualRefresh and consumed by the next fetch response, which then makes the map
     * controller force a refresh.
     */
    private var isRefreshedByManual: Boolean = false

    /**
     * Set when the disinfection tip response arrives. Until then, each wait-service view update
     * requests the tip again.
     */
    private var hasShowDisinfectionTip: Boolean = false

    /**
     * Last auth bubble text scheduled for display. A bubble is shown again only when the helper's
     * text differs from this value.
     */
    private var authTip: String = ""

    /**
     * Parses the launch arguments into the helper and builds the presenter without keeping a
     * reference to it. The presenter field is filled only through setPresenter, and initTopView
     * reads it, so it must be set before the view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataHelper.context = context
        arguments?.run {
            dataHelper.processData(getString("KEY_EXTRA_DATA"), true)
        }
        CTLocationManager.getInstance(context);
        EasyRidePresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_easyride_layout, container, false)
    }

    /**
     * Builds the map first, then wires the two panels to the shared helper, then attaches the
     * loading view to rootView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMapLayout()
        initTopView()
        initBottomView()
        initLoadingView(requireView().findViewById(R.id.rootView));

    }

    private fun initTopView() {
        // Reuses a panel that the child manager already holds in topContainer, for example after
        // recreation, or creates a new one. Either way the callback, helper and presenter are
        // wired again, and replace re-attaches the panel. commitAllowingStateLoss lets the commit
        // run even after the state has been saved.
        topViewFragment = if (childFragmentManager.findFragmentById(com.ctrip.ct.huaruntrip.R.id.topContainer) != null) {
            childFragmentManager.findFragmentById(com.ctrip.ct.huaruntrip.R.id.topContainer) as RideTopViewFragment
        } else {
            RideTopViewFragment()
        }

        topViewFragment.callBack = this
        topViewFragment.dataHelper = dataHelper
        topViewFragment.presenter = presenter
        childFragmentManager.beginTransaction().replace(com.ctrip.ct.huaruntrip.R.id.topContainer, topViewFragment)
            .commitAllowingStateLoss()
    }

    private fun initMapLayout() {
        // A view rebuilt from the back stack releases the old map; running continuous locate
        // passes to the new controller.
        var continuousLocating = false
        // On the first view creation mapView is not initialized yet, so there is no old map to
        // release.
        if (this::mapView.isInitialized) {
            continuousLocating = ContinuousLocationManager.getInstance().isRunning
            mapController.stopLocate()
            mapController.stopContinousLocate()
            mapController.callback = null
            mapView.onDestroy()
        }
        // Each call builds a new map view and controller. The controller gets the shared helper,
        // and this fragment as its callback.
        initMapView()
        mapController = RideMapController(mapView, dataHelper)
        mapController.callback = this
        if (continuousLocating) mapController.startContinuousLocate()
        mapView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Clearing the container first leaves only the newest map view inside mapLayout.
        requireView().findViewById<FrameLayout>(R.id.mapLayout).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.mapLayout).addView(mapView);
    }

    private fun initBottomView() {
        // Reuses a restored bottom panel or creates one, wiring the shared helper and callback in
        // the same way as the top panel.
        bottomViewFragment = if (childFragmentManager.findFragmentById(R.id.bottomContainer) != null) {
            childFragmentManager.findFragmentById(R.id.bottomContainer) as RideBottomViewFragment
        } else {
            RideBottomViewFragment()
        }
        bottomViewFragment.dataHelper = dataHelper
        bottomViewFragment.callBack = this
        childFragmentManager.beginTransaction().replace(R.id.bottomContainer, bottomViewFragment)
            .commitAllowingStateLoss()
    }

    private fun initMapView() {
        // Starts at the order's start point when CorpMapUtils accepts it as valid, and otherwise
        // at a fixed BD09 coordinate. The zoom begins at 18 and is limited to the range 11 to 20.
        var mapLatLng: CtripMapLatLng = if (CorpMapUtils.isLocationValidate(dataHelper.start) == true) {
            dataHelper.start
        } else {
            CtripMapLatLng(GeoType.BD09, 39.915119, 116.403963)
        }

        val mapProps = CMapProps()
        mapProps.mapLatLng = mapLatLng
        mapProps.initalZoomLevel = 18.0
        mapProps.maxZoomLevel = 20
        mapProps.minZoomLevel = 11
        mapProps.bizType = "BusinessTravel"
        mapView = CtripUnitedMapView(mContext, null, mapProps)
        mapView.setNavBarVisibility(false)
        mapView.setToolBarVisibility(false)
    }

    /**
     * Starts the ripple animation on waveView. The wait-service and on-service drawings stop it
     * again.
     */
    private fun startWave() {
        requireView().findViewById<WaveView>(R.id.waveView)
            .setColor(Color.parseColor("#4477ff"))
        requireView().findViewById<WaveView>(R.id.waveView).setSpeed(800)
        requireView().findViewById<WaveView>(R.id.waveView).start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The loading view stays up until a fetch failure, a wait-reply drawing or
        // forceRefreshSuccessful hides it.
        showLoading()
    }

    override fun onCreatedFinish() {
        // Only this first request passes loadedByInit as true, and that flag is what lets the
        // response start polling.
        requestLoadData(true)
    }

    override fun setPresenter(presenter: EasyRideContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * The task runs on the Timer's background thread and always requests with loadedByInit false,
     * so poll responses never schedule more polls.
     */
    private fun createTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                requestLoadData(false)
            }
        }
    }

    private fun executePollTask() {
        if (task == null) {
            task = createTask()
        }
        // The first delay and the period are both timeInterval milliseconds. For example, with a
        // value of 5000 the first poll runs 5 s after this call, then every 5 s.
        timer.schedule(task, dataHelper.timeInterval, dataHelper.timeInterval)
    }

    private fun stopPollTask() {
        // Cancels the whole timer, discards its queued tasks, clears the task reference and
        // unsubscribes the presenter.
        timer.cancel()
        timer.purge()
        task?.cancel()
        task = null
        presenter.unSubscribe()
    }

    private fun requestLoadData(loadedByInit: Boolean) {
        // The flag is stored on the helper before the request so that later processing can read
        // which kind of load produced the data.
        dataHelper.isLoadedByInit = loadedByInit
        presenter.requestRideProcessData(dataHelper, loadedByInit)
    }

    /**
     * On a failed initial load, the screen still draws from the launch data and starts polling for
     * an active status (1 to 3). A failed poll only hides the loading view.
     */
    override fun loadProcessFailed(loadedByInit: Boolean) {
        if (isFinishing()) {
            return
        }
        hideLoading()
        if (loadedByInit) {
            updateUI()
            if (dataHelper.status in 1..3) {
                executePollTask()
            }
        }
    }

    private fun updateMap() {
        // Logs the status before dispatching, so every drawing leaves a trace of the state it
        // used.
        sendLogTrace("131276", String.format("当前订单状态：%s", dataHelper.status))
        when (dataHelper.status) {
            1 -> updateMapByWaitReply()
            2 -> updateMapByWaitService()
            3 -> updateMapByOnService()
            else -> {
                // Terminal branch: stops polling and the waiting timer, then serializes dataJson
                // and hands it to finishOrder. Nothing is passed when toJson returns null.
                stopPollTask()
                VoIPTimer.instance().endCount()

                val response = JsonUtils.toJson(dataHelper.dataJson)
                if (response != null) {
                    topViewFragment.finishOrder(1, JSONObject(response))
                }
            }
        }
    }

    /**
     * When the data has changed, the map is reset for waiting: markers are cleared, the trailing
     * point and own-location dot are hidden, gestures are locked, and the map is centered on the
     * start with the ripple running.
     */
    private fun updateMapByWaitReply() {
        if (dataHelper.needRefresh) {
            //数据有更新时重新展示地图
            mapController.clear()
            mapController.trailingPoint = null
            mapController.setCurrentLocationVisibility(false)
            mapController.disableAllGestures()
            val route = dataHelper.start
            if (mapController.setMapCenter(route) == true) {
                startWave()
                needResetCenter = false
            }
        }
        // Retries a centering that failed earlier. For example, if setMapCenter returns false,
        // needResetCenter stays true and the next poll tries again.
        if (needResetCenter) {
            mapController.disableAllGestures()
            val route = dataHelper.start
            val result = mapController.setMapCenter(route)
            needResetCenter = !(result)
            startWave()
        }
        if (isLoading()) {
            hideLoading()
        }

        // Every wait-reply update re-checks the auth tips, which decides whether the waiting timer
        // or an auth bubble is shown.
        updateRideAuthTipView()
    }

    /**
     * When the data has changed: the waiting timer and ripple stop, gestures unlock, the start
     * marker is added and continuous locating begins. The trailing point and the driver update run
     * on every poll.
     */
    private fun updateMapByWaitService() {
        val route = dataHelper.start
        val driver = dataHelper.driver
        if (dataHelper.needRefresh) {
            VoIPTimer.instance().endCount()
            //清除地图icon
            mapController.clear()
            requireView().findViewById<WaveView>(R.id.waveView).stop()
            isWaitReplyTimerLaunched = false

            //使能地图动作
            mapController.enableAllGestures()

            //添加起点
            mapController.addStartMarker(route)

            //开启实时定位
            mapController.startContinuousLocate()
            // Region padding and centering on the start and driver run 100 ms later on the main
            // thread, using the panels' padding values at that moment. The runnable returns early
            // if the fragment has been detached by then.
            this@EasyRideFragment.requireView().findViewById<FrameLayout>(R.id.topContainer).postDelayed(
                object : Runnable {
                    override fun run() {
                        if (isDetached) {
                            return
                        }
                        mapController
                            .setRegionPadding(
                                DeviceUtil.getPixelFromDip(20.0F),
                                topViewFragment.getBoundRegionTopPadding(),
                                DeviceUtil.getPixelFromDip(20.0F),
                                bottomViewFragment.getBoundRegionBottomPadding()
                            )
                        //设置中心点
                        mapController.refreshCenter(true, route, driver)
                    }
                }, 100L
            )
        }


        //设置点的位置
        mapController.trailingPoint = route

        // Runs on every poll, not only when data has changed, so the driver position stays
        // current.
        mapController.updateWaitService(driver)
    }

    /**
     * When the data has changed, the map switches to the trip: the markers, ripple, waiting timer
     * and own-location dot are cleared, and gestures unlock. The destination marker, trailing and
     * framing are set up only when the target coordinates are valid.
     */
    private fun updateMapByOnService() {
        if (dataHelper.needRefresh) {
            //清除地图marker
            mapController.clear()
            //关闭涟漪动画
            requireView().findViewById<WaveView>(R.id.waveView).stop()
            VoIPTimer.instance().endCount()

            //关闭定位icon
            mapController.setCurrentLocationVisibility(false)

            bottomViewFragment.updateCommonView()

            //打开所有地图动作
            mapController.enableAllGestures()
            isWaitReplyTimerLaunched = false

            val end = dataHelper.target
            if (CorpMapUtils.isLocationValidate(end.latitude, end.longitude)) {
                //添加终点icon
                mapController.addEndMarker(end)

                mapController.trailingPoint = end

                //开启实时定位
                mapController.startContinuousLocate()

                mapController.setRegionPadding(
                    DeviceUtil.getPixelFromDip(20.0f),
                    DeviceUtil.getPixelFromDip(40.0f),
                    DeviceUtil.getPixelFromDip(20.0f),
                    DeviceUtil.getPixelFromDip(40.0f)
                )

                // Frames the map from the current location when the controller has a valid one,
                // and otherwise from the order's start point, together with the destination.
                var start = dataHelper.start
                if (CorpMapUtils.isLocationValidate(mapController.currentLocation)) {
                    start = mapController.currentLocation!!
                }
                mapController.refreshCenter(true, start, end)
            }
        }
        // Runs on every poll so that the trip view keeps updating between refreshes.
        mapController.updateOnService()
    }

    override fun handleFetchResponse(response: String, loadedByInit: Boolean) {
        if (isFinishing()) {
            return
        }
        // The initial load and manual refreshes force the map controller to refresh. The manual
        // flag is cleared before parsing, so a response that fails to parse still consumes it.
        mapController.forceRefresh = loadedByInit || isRefreshedByManual
        isRefreshedByManual = false
        try {
            // Only the "Response" object is passed to the helper. If parsing throws, the exception
            // is logged and the update and polling steps below are skipped.
            val jsonObject = JSONObject(response).getJSONObject("Response")
            dataHelper.processData(jsonObject.toString(), false)
            mapController.dataHelper = dataHelper
            topViewFragment.updateData(dataHelper)
            bottomViewFragment.updateData(dataHelper)
            updateUI()
            if (loadedByInit) {
                executePollTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleCancelResponse(response: String) {
        if (isFinishing()) {
            return
        }
        // Cancel results are handled entirely by the top panel.
        topViewFragment.handleCancelResponse(response)
    }

    /**
     * The map is redrawn before the panels, so the panel updates run after this update's map
     * changes.
     */
    private fun updateUI() {
        updateMap()
        updateView()
    }

    /**
     * The common parts of both panels always refresh. Statuses outside 1 to 3 get only these
     * common parts.
     */
    private fun updateView() {
        topViewFragment.updateCommonView()
        bottomViewFragment.updateCommonView()
        when (dataHelper.status) {
            1 -> updateViewByWaitReply()
            2 -> updateViewByWaitService()
            3 -> updateViewByOnService()
        }
    }

    private fun updateViewByWaitReply() {
        topViewFragment.updateWaitReply()
        bottomViewFragment.updateViewByWaitReply()
    }

    private fun updateRideAuthTipView() {
        topViewFragment.updateRideAuthTipView()
        bottomViewFragment.updateRideAuthTipView()
        // True when the helper has either an auth status or an auth bubble text. Either one
        // replaces the waiting-time bubble.
        val waitReplyTipFlag = !TextUtils.isEmpty(dataHelper.authStatus) ||
                !TextUtils.isEmpty(dataHelper.authBubbleTip)

        if (waitReplyTipFlag && isWaitReplyTimerLaunched) {
            stopWaitReplyTimer()
        }


        // 新的授权气泡文案延迟1秒后显示在起点上
        if (!TextUtils.isEmpty(dataHelper.authBubbleTip) &&
            authTip != dataHelper.authBubbleTip
        ) {
            authTip = dataHelper.authBubbleTip!!
                // The background thread sleeps 1 s and then posts to the UI thread. The posted
                // code reads authBubbleTip at that moment, not the value that was stored in
                // authTip.
                Thread(object: Runnable{
                    override fun run() {
                        try {
                            Thread.sleep(1000)
                            ThreadUtils.runOnUIThread(object: Runnable {
                                override fun run() {
                                    showWaitingMarker(dataHelper.authBubbleTip.orEmpty())
                                }
                            })
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }

                }).start()
        } else if (
            !waitReplyTipFlag &&
            !isWaitReplyTimerLaunched) {
            isWaitReplyTimerLaunched = true
            startWaitReplyTimer()
        }


    }

    /**
     * Puts a start-position marker with the given bubble on the order's start point and locks map
     * gestures. Nothing happens once the fragment is finishing.
     */
    private fun showWaitingMarker(bubbleText: String) {
        if (isFinishing()) {
            return
        }
        mapController.disableAllGestures()
        mapController.showMarkerWithBubble(
                dataHelper.start,
                bubbleText,
                CtripMapMarkerModel.MarkerIconType.START_POS
        )
    }

    /**
     * The callback fires once per second and posts to the UI thread. There it rebuilds the waiting
     * bubble from the timer's elapsed duration.
     */
    private fun startWaitReplyTimer() {
        // 每秒刷新起点上的等待叫车气泡
        VoIPTimer.instance().startCount(VoIPTimer.OnTimeCallback { seconds ->
            ThreadUtils.runOnUIThread(object: Runnable {
                override fun run() {
                    if (isFinishing()) {
                        return
                    }
                    val waitTime = StringUtil.getTalkTime(VoIPTimer.instance().getDuration())
                    showWaitingMarker(String.format("正在为您叫车，等待%s", waitTime))

                    // Sets startMultiThreadEnable once the elapsed duration reaches
                    // showMultiThreadDelayTime. The flag is never cleared here.
                    if (VoIPTimer.instance().getDuration() >= (dataHelper.showMultiThreadDelayTime)) {
                        dataHelper.startMultiThreadEnable = true
                    }
                    if (dataHelper.needRefresh) {
                        mapController.setMapCenter(dataHelper.start)
                    }
                }
            })
        }, 1000)
    }

    private fun stopWaitReplyTimer() {
        // Ends the shared timer count and clears the running flag, so a later update without tips
        // can start it again.
        VoIPTimer.instance().endCount()
        isWaitReplyTimerLaunched = false
    }

    private fun updateViewByWaitService() {
        topViewFragment.updateWaitService()
        bottomViewFragment.updateViewByWaitService()

        // The tip is requested on every wait-service update until showDisinfectionTipDialog sets
        // the flag.
        if (!hasShowDisinfectionTip) {
            presenter.getDisinfectionTip(dataHelper)
        }
    }

    private fun updateViewByOnService() {
        // Skipped on polls without changed data, so the on-service panels refresh only when the
        // data changes.
        if (!dataHelper.needRefresh) {
            return
        }
        topViewFragment.updateOnService()
        bottomViewFragment.updateViewByOnService()
    }

    override fun showDisinfectionTipDialog(response: DisinfectionTipBean) {
        if (isFinishing()) {
            return
        }
        // The flag is set before the checks below, so further requests stop even when neither
        // dialog is shown.
        hasShowDisinfectionTip = true
        //弹消毒信息提示框
        if (!TextUtils.isEmpty(response.generalTip)) {
            IOSConfirm.Builder(context)
                .setMessage(response.generalTip)
                .setPositiveButton(Shark.getString("key.corp.text.base.know"),
                    object: DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                        }
                    }).createAlert().show()
        } else if (response.disinfectInfo != null &&
            !TextUtils.isEmpty(response.disinfectInfo.content) &&
            !TextUtils.isEmpty(response.disinfectInfo.time) &&
            context != null && !isDetached) {
            DisinfectionTipDialog(context).createAlert(
                context,
                response.disinfectInfo.content,
                response.disinfectInfo.time
            ).show()
        }

    }

    override fun manualLocate() {
        sendLogTrace("131268", "开始定位")
        // With permission, the map centers on the current location, and 1 s later a background
        // task logs that location if one is known. Without it, the fragment subscribes to
        // OpenGpsEvent (only once, thanks to the isRegistered check) and shows a failure toast.
        PermissionUtil.requestLocationPermission(activity, object: IPermissionCallBack {
            override fun onPermissionsGranted(isGranted: Boolean, permissions: List<String>) {
                if (isGranted) {
                    mapController.setMapCenterWithCurrentLocation()
                    ThreadUtils.runOnBackgroundThreadDelay(object: Runnable {
                        override fun run() {
                            val currentLocation: CtripMapLatLng? = mapController.currentLocation
                            if (currentLocation != null) {
                                sendLogTrace(
                                    "131275",
                                    String.format("当前定位位置[%s,%s]", currentLocation.latitude, currentLocation.longitude)
                                )
                            }
                        }
                    }, 1000)
                } else {
                    if (!EventBus.getDefault().isRegistered(this@EasyRideFragment)) {
                        EventBus.getDefault().register(this@EasyRideFragment)
                    }
                    CommonUtil.showToast(getString(R.string.failed_to_locate))
                    sendLogTrace("131274", "定位失败，未开启定位权限")
                }
            }
        })
    }

    /**
     * Requests with loadedByInit false, so no second poll schedule starts. The manual flag makes
     * the response force a map refresh, and forceRefreshSuccessful hides the loading view.
     */
    override fun manualRefresh() {
        isRefreshedByManual = true
        showLoading()
        requestLoadData(false)
        sendLogTrace("131269", "刷新地图")
    }

    override fun forceRefreshSuccessful(status: Boolean) {
        hideLoading()
    }

    override fun backPage() {
        onBackPressed()
    }

    /**
     * Returns true unless navigation throws, in which case the error is logged and false is
     * returned.
     */
    override fun onBackPressed(): Boolean {
        var result = true;
        try {
            if (dataHelper.isBackToRoot) {
                // With no home activity, this opens the web view activity with an init_frame that
                // steps back to index 0, reordering it to the front, and then finishes this
                // activity.
                if (CorpActivityNavigator.getInstance().getHomeActivity() == null) {
                    val initFrame = InitFrame()
                    initFrame.frame = FrameInfo()
                    initFrame.isBackward = true
                    initFrame.index = 0
                    initFrame.isNow = true
                    ARouter.getInstance().build("/Business/WebViewActivity")
                        .withSerializable("pageData", LeomaHandlerGenerator.getInstance()
                            .generateLeomaHandler("AppNavigator.init_frame", initFrame).data as Serializable)
                        .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .navigation(activity)
                    CorpActivityNavigator.getInstance().finishActivity(activity)
                } else {
                    // With a home activity, the stack is popped back to it and the push-back
                    // transition animation is applied.
                    ActivityStack.Instance()
                        .popAllUntilTheOne(CorpActivityNavigator.getInstance().getHomeActivity())
                    val animation = TransitionAnimationGenerator.getInstance().generateAnimation(
                        NavigationType.pushBack
                    )
                    activity?.overridePendingTransition(animation[0], animation[1])
                }

            } else {
                // Orders not marked isBackToRoot leave through the navigator's normal back
                // handling.
                CorpActivityNavigator.getInstance().onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = false;
        }
        return result;
    }

    override fun generatePageCode(): String {
        return "10650038107"
    }

    override fun getFragmentName(): String {
        return EasyRideFragment::class.java.simpleName
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One-shot handler: it unregisters first, so only the first event after a permission denial
     * re-centers the map, and only when GPS is on.
     */
    @Subscribe
    fun reLocate(event: OpenGpsEvent) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (PermissionUtil.isGPSEnabled(CorpConfig.appContext)) {
            mapController.setMapCenterWithCurrentLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // The launch data is logged once, on the first resume, and then cleared so later resumes
        // skip it.
        dataHelper.initData?.also {
            sendLogTrace("131285", it)
            dataHelper.initData = null
        }

    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Stops polling and the presenter subscription first, then locating, detaches the controller
     * callback and unsubscribes from events before destroying the map view.
     */
    override fun onDestroy() {
        stopPollTask()
        mapController.stopLocate()
        mapController.stopContinousLocate()
        mapController.callback = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mapView.onDestroy()
        super.onDestroy()

        sendLogTrace("131276", "用车订单进程页释放")
    }
}
