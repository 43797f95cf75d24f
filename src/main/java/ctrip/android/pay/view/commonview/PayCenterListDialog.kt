/*
 * Builds a vertical card with a title line above a list of clickable rows. The constructor adds
 * the title TextView and an empty row container, in that order, so the title stays on top.
 * initContainerItems then fills the container with one inflated row per ContainerModel, and
 * setTitleText changes the title.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import ctrip.android.pay.R
import ctrip.business.util.DeviceInfoUtil

open class PayCenterListDialog @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        fun PayCenterListDialog() {}

    }

    var mTopView: TextView? = null
    var mContainer: LinearLayout? = null

    /**
     * Holds the data for one row. tag is copied onto the row view, so one shared click listener
     * can tell rows apart through view.tag.
     */
    class ContainerModel {

        var tag: Int? = null
        var mainText: String? = null
        var secondaryText: String? = null
        var clickListener: View.OnClickListener? = null
        var isBottom = false
    }

    /**
     * The title and container are created here, so mTopView and mContainer are set once
     * construction finishes.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        background = ContextCompat.getDrawable(context, R.drawable.pay_centerlist_bg)
        mTopView = TextView(context)
        // The dimension is read in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        mTopView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.pay_font_size_36).toFloat())
        mTopView!!.setTextColor(ContextCompat.getColor(context, R.color.pay_color_222222))
        var params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Converts 25dp above and below and 20dp at each side into pixels.
        params.topMargin = DeviceInfoUtil.getPixelFromDip(25f)
        params.bottomMargin = DeviceInfoUtil.getPixelFromDip(25f)
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(20f)
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(20f)
        mTopView!!.layoutParams = params
        addView(mTopView)
        mContainer = LinearLayout(context)
        mContainer!!.orientation = VERTICAL
        addView(mContainer)
    }

    fun initContainerItems(list: List<ContainerModel>?) {
        // Clearing first makes each call replace the old rows rather than add to them; a null list
        // leaves the container empty.
        mContainer?.removeAllViews()
        if (null != list) {
            for (obj in list) {
                mContainer?.addView(buildItemView(obj))
            }
        }
    }

    private fun buildItemView(obj: ContainerModel): View {
        // With a null parent, the row's XML root layout attributes are ignored, and addView gives
        // it the container's default parameters.
        val view: View = LayoutInflater.from(context).inflate(R.layout.pay_layout_centerlist_item, null)
        val mainTv: TextView = view.findViewById<View>(R.id.pay_centerlist_item_main) as TextView
        val secondaryTv: TextView = view.findViewById<View>(R.id.pay_centerlist_item_secondary) as TextView
        // Rows other than the bottom one get a bold main text and the standard selector; a bottom
        // row gets its own selector.
        if (!obj.isBottom) {
            mainTv.paint.isFakeBoldText = true
            view.setBackgroundResource(R.drawable.pay_centerlist_item_selector)
        } else {
            view.setBackgroundResource(R.drawable.pay_centerlist_item_bottom_selector)
        }
        view.tag = obj.tag
        // Empty or null text sets the TextView to GONE so it takes no space, so a row with only
        // secondaryText shows just that line.
        if (obj.mainText.isNullOrEmpty()) {
            mainTv.visibility = View.GONE
        } else {
            mainTv.text = obj.mainText
        }
        if (obj.secondaryText.isNullOrEmpty()) {
            secondaryTv.visibility = View.GONE
        } else {
            secondaryTv.text = obj.secondaryText
        }
        view.setOnClickListener(obj.clickListener)
        return view
    }

    fun setTitleText(title: String) {
        mTopView?.text = title
    }
}
