/*
 * Hosts one of three ride screens, chosen by an integer type in the launching intent's
 * "NAVIGATION_DATA" bundle. onCreate first copies endpoint URLs and two further values from the
 * bundle's PickupLocationBean into CorpConfig's shared static fields. It then builds the matching
 * fragment with its own arguments and places it in R.id.root. The back key is routed to that
 * fragment's onBackPressed, or finishes the activity through CorpActivityNavigator when R.id.root
 * is empty. On destroy, two Leoma handlers keyed by scene name are removed.
 */
package com.ctrip.ct.ride

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.leoma.Leoma
import com.ctrip.ct.model.dto.PickupLocationBean
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.ride.view.EasyRideFragment
import com.ctrip.ct.ride.view.PickUpLocationFragment
import com.ctrip.ct.ride.view.SelectLocationFragment

@Route(path = "/Business/CarServiceActivity")
class CarServiceActivity : BaseCorpActivity() {
    /**
     * initData runs before addFragment, so the CorpConfig values are already set when the fragment
     * is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_service)
        val bundle = intent.getBundleExtra("NAVIGATION_DATA")
        initData(bundle)
        addFragment(bundle)
    }

    /**
     * Writes global CorpConfig fields that any other code reading them will see; with no bundle or
     * no "KEY_EXTRA_DATA" bean nothing changes and earlier values remain.
     */
    private fun initData(bundle: Bundle?) {
        if(bundle != null) {
            val data = bundle.getParcelable<PickupLocationBean>("KEY_EXTRA_DATA") ?: return
            CorpConfig.SEARCH_CITY_URL = data.searchCityURL
            CorpConfig.GET_ALL_SERVICE_CITY_URL = data.getAllServiceCityURL
            CorpConfig.FUZZY_SEARCH_URL = data.fuzzySearchURL
            CorpConfig.GET_COMPANY_ADDRESS_URL = data.getCompanyAddressURL
            CorpConfig.GET_CITY_INFO_URL = data.getCityInfoURL
            CorpConfig.GE = data.ge
            CorpConfig.PU = data.pu
        }
    }

    /**
     * An existing fragment in R.id.root is reused for the chosen type, otherwise a new one is
     * created; either way its arguments are set afresh.
     */
    private fun addFragment(bundle: Bundle?) {
        if (bundle != null) {
            var tag: String? = ""
            var target = supportFragmentManager.findFragmentById(R.id.root)
            // getInt yields 0 when "KEY_EXTRA_TYPE" is absent, so a bundle without a type opens
            // the pickup screen.
            val type = bundle.getInt("KEY_EXTRA_TYPE")
            // Types 0 and 1 pass the Parcelable bean, type 1 also passes the type and a GPS
            // string, while type 2 reads "KEY_EXTRA_DATA" as a plain string.
            when(type) {
                0 -> {
                    val data = bundle.getParcelable<PickupLocationBean?>("KEY_EXTRA_DATA")
                    target = (target as PickUpLocationFragment?) ?: PickUpLocationFragment()
                    target.arguments = Bundle().apply {
                        putParcelable("KEY_EXTRA_DATA", data)
                    }
                    tag = PickUpLocationFragment::class.java.simpleName
                }
                1 -> {
                    val data = bundle.getParcelable<PickupLocationBean?>("KEY_EXTRA_DATA")
                    target = (target as SelectLocationFragment?) ?: SelectLocationFragment()
                    target.arguments = Bundle().apply {
                        putInt("KEY_EXTRA_TYPE", type)
                        putString("KEY_EXTRA_GPS", getGpsData(data))
                        putParcelable("KEY_EXTRA_DATA", data)
                    }
                    tag = SelectLocationFragment::class.java.simpleName
                }
                2 -> {
                    val data = bundle.getString("KEY_EXTRA_DATA")
                    target = (target as EasyRideFragment?) ?: EasyRideFragment()
                    target.arguments = Bundle().apply {
                        putString("KEY_EXTRA_DATA", data)
                    }
                    tag = EasyRideFragment::class.java.simpleName
                }
            }
            // For a type outside 0–2, target is whatever already sits in R.id.root; if that is
            // empty, nothing is shown.
            if (target == null) return
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.root, target, tag)
            // The replacement is kept off the back stack, so back handling is left entirely to
            // onKeyDown.
            transaction.disallowAddToBackStack()
            transaction.commit()
        }
    }

    // Uses the bean's coordinates when both are present, otherwise the last Baidu location.
    private fun getGpsData(pickUpLocationBean: PickupLocationBean?): String {
        // Example: latitude "31.2", longitude "121.4" and mapType 2 give "31.2,121.4,2"; an empty
        // latitude falls through to bdLocation, and with no bdLocation the result is "".
        if (null != pickUpLocationBean && pickUpLocationBean.latitude.isNullOrEmpty().not() && pickUpLocationBean.longitude.isNullOrEmpty().not()) {
            return "${pickUpLocationBean.latitude},${pickUpLocationBean.longitude},${pickUpLocationBean.mapType}"
        }
        return CorpConfig.bdLocation?.let {
            "${it.latitude},${it.longitude},1"
        } ?: ""
    }

    override fun getAllowSendPageCode(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the transition is applied; the new intent's bundle is not read, so the current
        // fragment stays.
        overridePendingTransition(R.animator.frame_anim_from_left, R.animator.frame_anim_to_right)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.root)
            if (fragment != null) {
                (fragment as BaseFragment).onBackPressed()
            } else {
                CorpActivityNavigator.getInstance().finishActivity(this)
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity as well.
            return true
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the entries under both scene names from Leoma's handler map, whichever fragment
        // was shown.
        Leoma.getInstance().removeHandlerFromMap("NativeScene.easyride_map")
        Leoma.getInstance().removeHandlerFromMap("NativeScene.pickup_location")
    }
}
