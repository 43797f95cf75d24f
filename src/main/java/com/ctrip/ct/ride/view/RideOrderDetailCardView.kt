/*
 * A card view that shows the driver and car details of a ride order and lets the user phone the
 * driver. The constructor inflates the layout, stores the helper and renders it through
 * updateView. Callers can run updateView again to replace the helper, and the call button always
 * reads the helper stored most recently. The tip row and its divider appear only for status 2 when
 * a tip text exists.
 */
package com.ctrip.ct.ride.view

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.util.DeviceUtils
import com.ctrip.ct.util.DialogUtils

class RideOrderDetailCardView(
    context: Context,
    dataHelper: CorpRideDataHelper?,
) : FrameLayout(context) {

    /**
     * Set by both the constructor and updateView; onCallDriverClick reads the contact from it at
     * click time, so the number dialed follows the latest update.
     */
    private var dataHelper: CorpRideDataHelper? = null

    init {
        // Inflation has to come before updateView, because updateView finds its child views by id
        // inside this layout.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_ride_order_detail_card, this)

        this.dataHelper = dataHelper
        updateView(dataHelper)
        findViewById<ImageView>(R.id.callBtn).setOnClickListener {
            onCallDriverClick()
        }

    }

    fun updateView(dataHelper: CorpRideDataHelper?) {
        this.dataHelper = dataHelper
        // When the helper or its carBaseInfo is null nothing changes, and the views keep their
        // earlier text and tip visibility.
        dataHelper?.carBaseInfo?.let {
            findViewById<TextView>(R.id.nameTv).text = it.name
            findViewById<TextView>(R.id.carNumberTv).text = it.number
            findViewById<TextView>(R.id.carDescTv).text = it.detail
            // Example: with status 2, serviceTip "A" and an empty scheduledTimeTip, the row shows
            // "A"; when both tips are set, scheduledTimeTip wins; any other status hides the tip
            // and the divider.
            if (dataHelper.status == 2 && (!TextUtils.isEmpty(it.serviceTip) || !TextUtils.isEmpty(dataHelper.scheduledTimeTip))) {
                findViewById<TextView>(R.id.serviceTipTv).visibility = View.VISIBLE
                findViewById<View>(R.id.divider).visibility = View.VISIBLE
                findViewById<TextView>(R.id.serviceTipTv).text =
                    if (TextUtils.isEmpty(dataHelper.scheduledTimeTip)) it.serviceTip else dataHelper.scheduledTimeTip
            } else {
                findViewById<TextView>(R.id.serviceTipTv).visibility = View.GONE
                findViewById<View>(R.id.divider).visibility = View.GONE
            }

        }

    }

    private fun onCallDriverClick() {
        // A null helper, carBaseInfo or contact, or an empty contact, dials nothing; the return
        // inside these inline lets leaves the whole method.
        dataHelper?.carBaseInfo?.let { carBaseInfo ->
            carBaseInfo.contact?.let { contact ->
                if (contact.isEmpty()) {
                    return
                }

                val passengerInfo = carBaseInfo.passengerInfo
                // With passengerInfo text, the user confirms in an alert whose message is that
                // text. The second button dials, logs a trace with the number and dismisses even
                // if dialing throws. Without that text the number is dialed at once and no trace
                // is logged.
                if (!TextUtils.isEmpty(passengerInfo)) {
                    DialogUtils.showAlert(context, true, "", passengerInfo,
                        "取消", "呼叫", true,
                        DialogInterface.OnClickListener { dialog: DialogInterface, _ ->
                            dialog.dismiss()
                        },
                        DialogInterface.OnClickListener { dialog: DialogInterface, _ ->
                            try {
                                DeviceUtils.dial(context, contact)
                                CtripActionLogUtil.logTrace("131272",
                                    String.format("呼叫司机：%s", contact))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            dialog.dismiss()
                        })
                } else {
                    try {
                        DeviceUtils.dial(context, contact)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }
}
