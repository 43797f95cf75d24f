/*
 * Shows a payment code full-screen by laying a copy of an embedded code image over the activity
 * content and animating it into place, then reversing that animation to dismiss. show adds this
 * layout to the activity's content frame if it has no parent, reads where the embedded image sits
 * on screen, works out the end rotation, scale and vertical shift, keeps them in fields and runs
 * them with a 400 ms colour animation. dismiss replays those same fields backwards, so it depends
 * on show having run first. refresh redraws the code only while showing, and for the CODE_128 type
 * showText adds rotated text labels beside the code, keeping their bitmaps in fields so later
 * redraws and onDestroy can recycle them.
 */
package ctrip.android.pay.qrcode.view

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.listener.FullViewAnimatorUpdateListener
import ctrip.android.pay.qrcode.listener.FullViewDismissAnimatorListener
import ctrip.android.pay.qrcode.listener.FullViewOnKeyListener
import ctrip.android.pay.qrcode.listener.ViewAnimatorListenerAdapter
import ctrip.android.pay.qrcode.util.QRCodeImageUtil
import ctrip.android.pay.qrcode.util.QRCodeSize
import ctrip.android.pay.qrcode.util.formatQRCodeText
import ctrip.foundation.util.DeviceUtil

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 付款码全屏代码
 */
class QRCodeFullView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet), View.OnClickListener {
    /**
     * Flag that show sets to true; isShowing and refresh read it, and nothing in this class sets
     * it back to false.
     */
    var mAtomicBoolean: AtomicBoolean? = null
    /**
     * Rotation reached at the end of the opening animation, and the starting rotation for dismiss.
     */
    private var mRotationValue: Float = 0f
    /**
     * Shared end scale for both X and Y, set in show and reused as the starting scale when
     * dismissing.
     */
    private var mScaleYValueEnd:Float = 0f
    /**
     * Vertical shift that moves the code's centre to the screen's centre line, set in show and
     * reversed in dismiss.
     */
    private var mTranslationYValueEnd:Float = 0f
    var mInImageView //内嵌在payinfo中的二维码view 用于放动画前记录位置大小等数据
            : ImageView? = null
    var mCurrentImageView //全屏的二维码view
            : ImageView? = null
    /**
     * Half of the embedded image's content size, used as the pivot so the copy rotates and scales
     * about its own centre.
     */
    private var mInQRcodeViewWidthHalf:Float = 0f
    private var mInQRcodeViewHeightHalf:Float = 0f

    /**
     * Label views and their bitmaps for the CODE_128 layout; the bitmaps stay in fields so each
     * redraw can recycle the previous one first.
     */
    var mTipImg: ImageView? = null
    var mCodeImg: ImageView? = null
    var mTipBitmap: Bitmap? = null
    var mCodeBitmap: Bitmap? = null
    /**
     * When this equals "BarcodeFormat.CODE_128", refresh and showText take the bar code path; any
     * other value draws a QR code.
     */
    private var mShowType:String = ""


    init {
        // A tap anywhere on the overlay background reaches onClick and starts an animated dismiss.
        this.setOnClickListener(this)
        mAtomicBoolean = AtomicBoolean(false)
    }

    fun isShowing() : Boolean {
        // Throws if the flag is null, but init always sets it.
        return mAtomicBoolean!!.get()
    }
    override fun onClick(v: View) {
        if (v == this) {
            dismiss(true)
        }
    }

    /**
     * An ARGB evaluator blends the two colours over 400 ms, and each frame's value goes to an
     * update listener built on this view.
     */
    private fun startARGBAnimator(startColor: Int, endColor: Int) {
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.setDuration(400L)
        colorAnimator.addUpdateListener(FullViewAnimatorUpdateListener(this))
        colorAnimator.start()
    }

    /**
     * 收起全屏码, isAnimat为true时反向执行放大动画
     */
    fun dismiss(isAnimat:Boolean) {
        // Clears the key listener that show installed, so key events are not handled again during
        // the dismissal.
        this.setOnKeyListener(null)
        val animatorListener = FullViewDismissAnimatorListener(this, mShowType)
        // Both branches end in the same listener: the animated path calls it when the set
        // finishes, and the non-animated path calls onAnimationEnd(null) directly so its end work
        // runs at once.
        if (isAnimat) {
            val animatorSet = AnimatorSet()
            animatorSet.setDuration(400L)
            // Uses the same pivot as the opening animation so the reverse follows the same path
            // back.
            mCurrentImageView?.pivotX = mInQRcodeViewWidthHalf
            mCurrentImageView?.pivotY = mInQRcodeViewHeightHalf
            //控制旋转
            val animatorRotation = ObjectAnimator.ofFloat(mCurrentImageView, "rotation", mRotationValue, 0.0f)
            //控制放大缩小
            val animatorScaleX = ObjectAnimator.ofFloat(mCurrentImageView, "scaleX", mScaleYValueEnd, 1f)
            val animatorScaleY = ObjectAnimator.ofFloat(mCurrentImageView, "scaleY", mScaleYValueEnd, 1f)
            //控制y轴位移
            val animatorTransY = ObjectAnimator.ofFloat(mCurrentImageView, "translationY", mTranslationYValueEnd, 0.0f)
            animatorSet.play(animatorRotation).with(animatorScaleX).with(animatorScaleY).with(animatorTransY)
            animatorSet.addListener(animatorListener)
            animatorSet.start()
            // Fades white back to transparent, the reverse of the colour change in show.
            startARGBAnimator(Color.WHITE, Color.TRANSPARENT)
        } else {
            animatorListener.onAnimationEnd(null)
        }

    }

    fun refresh(qrcode:String) {
        // Does nothing while the overlay is not showing or the code is empty, so stale refreshes
        // after dismissal are ignored.
        if (mAtomicBoolean!!.get() && !TextUtils.isEmpty(qrcode)) {
            var bitmap :Bitmap?
            if ("BarcodeFormat.CODE_128" == mShowType) {
                bitmap = QRCodeImageUtil.createBarCode128Image(qrcode, QRCodeSize.BAR_CODE_128_WIDTH, QRCodeSize.BAR_CODE_128_HEIGHT)
                // Only the bar code path redraws the side labels, since they carry the code text
                // in readable form.
                showText(qrcode)
            } else {
                bitmap = QRCodeImageUtil.createQRCodeImage(qrcode, QRCodeSize.QR_CODE_SIZE, QRCodeSize.QR_CODE_SIZE, R.drawable.pay_qrcode_union_pay_within_qrcode_icon)
            }
            // Replaces only the full-screen copy's image; the embedded view is not updated here.
            mCurrentImageView?.setImageDrawable(BitmapDrawable(this.resources, bitmap))
            invalidate()
        }
    }

    /**
     * The default empty qrcode is passed on to the opening animation's listener.
     */
    fun show(qrcodeImageView: ImageView, rotationValue:Float, showType: String, qrcode:String = "") {
        mAtomicBoolean?.set(true)
        this.mShowType = showType
        this.mRotationValue = rotationValue
        // Attaches to the activity's content frame only on the first call, so repeated calls reuse
        // the same overlay.
        if (this.parent == null) {
            val decorView = (qrcodeImageView.context as Activity).window.decorView.findViewById<View>(
                android.R.id.content) as FrameLayout
            decorView.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        var mQRcodeTop: Int //qrcodeImageView 距离顶部的距离
        val mQRcodeLeft = Rect().apply { qrcodeImageView.getGlobalVisibleRect(this) }.left //qrcodeImageView 距离左边的距离
        mQRcodeTop = Rect().apply { qrcodeImageView.getGlobalVisibleRect(this) }.top
        val mQRcodeContentHeight = Rect().apply { qrcodeImageView.getGlobalVisibleRect(this) }.height()

        // True when part of the embedded image is clipped off. The top is then moved up by the
        // hidden height, for example a 300 px view with only 200 px visible at top 250 gets top
        // 150, and it is clamped at 0.
        var isBarCodeNeedScale = mQRcodeContentHeight < qrcodeImageView.height
        if (isBarCodeNeedScale) {
            mQRcodeTop = Rect().apply { qrcodeImageView.getGlobalVisibleRect(this) }.top
            var hm = qrcodeImageView.height - mQRcodeContentHeight
            mQRcodeTop -= hm
            if (mQRcodeTop < 0) mQRcodeTop = 0   //支持上下放大,只要Top不越界
        }
        val containerView = (qrcodeImageView.context as Activity).window.decorView.findViewById<View>(android.R.id.content)
        //沉浸式的状态栏
        var yOffset = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) ResoucesUtils.getStatusBarHeight() else 0
        var imageViewMeasuredWidth = qrcodeImageView.width - qrcodeImageView.paddingLeft - qrcodeImageView.paddingRight
        var imageViewMeasuredHeight = qrcodeImageView.height - qrcodeImageView.paddingTop - qrcodeImageView.paddingBottom
        // If the source has no content size yet, such as before layout, the whole content area's
        // measured size is used instead.
        if (imageViewMeasuredWidth <= 0 || imageViewMeasuredHeight <= 0) {
            imageViewMeasuredWidth = containerView.measuredWidth
            imageViewMeasuredHeight = containerView.measuredHeight
        }
        mInQRcodeViewWidthHalf = imageViewMeasuredWidth.shr(1).toFloat()
        mInQRcodeViewHeightHalf = imageViewMeasuredHeight.shr(1).toFloat()
        // Screen y of the embedded code's centre, the point the translation moves to the screen
        // centre.
        val centerScaleY = mQRcodeTop + mInQRcodeViewHeightHalf//放大的缩放中心的y坐标
        val layoutParams = RelativeLayout.LayoutParams(imageViewMeasuredWidth, imageViewMeasuredHeight)
        layoutParams.leftMargin = mQRcodeLeft
        layoutParams.topMargin = mQRcodeTop

        // Reuses the existing copy when the same source view is shown again; otherwise a new
        // ImageView with a fixed id is created and added.
        if(mCurrentImageView != null && mInImageView == qrcodeImageView) {
            mCurrentImageView?.layoutParams = layoutParams
        } else {
            this.mCurrentImageView = ImageView(qrcodeImageView.context)
            mCurrentImageView?.setId(R.id.pay_qrcode_full_img_id)
            this.addView(mCurrentImageView, layoutParams)
        }
        //原来的高宽比
        val maxDispValue = imageViewMeasuredWidth/imageViewMeasuredHeight.toFloat()

        //放大后的高度及宽度, 如果居中,仅上下居中
        val imgOffset = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, qrcodeImageView.context.resources.displayMetrics))
        // Available height leaves 48 dp at each end; for example 1920 px high at density 3 gives
        // 1920 - 288 = 1632.
        val scaleMaxHeight = (containerView.height - imgOffset * 2).toFloat()
        // Width that keeps the original aspect ratio at that height: a 600x150 view has ratio 4,
        // so 1632 / 4 = 408, then capped at the content width minus the margins (1080 - 288 = 792
        // gives 408).
        val scaleMaxWidthNeedAssert : Float = scaleMaxHeight / maxDispValue
        val scaleMaxWdith : Float = Math.min(scaleMaxWidthNeedAssert, (containerView.width - imgOffset * 2).toFloat())

        // The sum is divided as an Int before being turned to Float, so an odd total loses half a
        // pixel.
        val centerYPointOfScreen = ((containerView.height + yOffset - 0)/2).toFloat()

        //y轴放大的缩放程度,以y轴为基准向中心点位移程度.相对于未放大前的缩放比例,控件本身放大会出现抖动
        //最大化
        mScaleYValueEnd = Math.min(scaleMaxHeight/imageViewMeasuredWidth.toFloat(), scaleMaxWdith/imageViewMeasuredHeight.toFloat())
        //绝对移动位置
        mTranslationYValueEnd = centerYPointOfScreen - centerScaleY

        mInImageView = qrcodeImageView
        mCurrentImageView?.setImageDrawable(qrcodeImageView.getDrawable())
        // Hides the embedded view so only the animated copy is seen where it stood.
        qrcodeImageView.visibility = View.INVISIBLE
        mCurrentImageView?.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
        this.requestLayout()
        mInImageView?.requestLayout()
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(400L)
        mCurrentImageView?.pivotX = mInQRcodeViewWidthHalf
        mCurrentImageView?.pivotY = mInQRcodeViewHeightHalf

        //控制旋转
        val animatorRotation = ObjectAnimator.ofFloat(mCurrentImageView, "rotation", 0.0f, mRotationValue)
        //控制放大缩小
        val animatorScaleX = ObjectAnimator.ofFloat(mCurrentImageView, "scaleX", 1f, mScaleYValueEnd)
        val animatorScaleY = ObjectAnimator.ofFloat(mCurrentImageView, "scaleY", 1f, mScaleYValueEnd)
        //控制y轴位移
        val animatorTransY = ObjectAnimator.ofFloat(mCurrentImageView, "translationY", 0.0f, mTranslationYValueEnd)
        animatorSet.play(animatorRotation).with(animatorScaleX).with(animatorScaleY).with(animatorTransY)
        animatorSet.addListener(ViewAnimatorListenerAdapter(this, qrcode))
        // The background colour animation starts just before the transform set; both last 400 ms.
        startARGBAnimator(Color.TRANSPARENT, Color.WHITE)
        animatorSet.start()
        // Focus is needed so the key listener set below receives key events.
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.requestFocus()
        this.setOnKeyListener(FullViewOnKeyListener(this))
    }

    fun showText(qrcode: String){
        // Requests a new layout so the label margins set below take effect.
        this.requestLayout()
        mInImageView?.requestLayout()
        if ("BarcodeFormat.CODE_128" == mShowType) {
            if (mTipImg == null) {
                // Throws if mCurrentImageView is null, so this must run after show has created the
                // copy.
                mTipImg = ImageView(this@QRCodeFullView.mCurrentImageView!!.context)
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                this@QRCodeFullView.addView(mTipImg, layoutParams)
            }
            //中间区域保护销毁
            recycleBitmap(mTipBitmap)
            mTipBitmap = getBitmapFromText(getString(R.string.pay_qrcode_protect_tip), getDimensionPixelOffset(R.dimen.pay_sp_18).toFloat())
            //中间区域计算右边大小以及y轴平移  原始view的高*缩放比例后除以2 -  文案-间距
            val middleRightMargin = (this@QRCodeFullView.width - this@QRCodeFullView.mInImageView!!.height * mScaleYValueEnd) / 2 - mTipBitmap!!.width - getDimensionPixelOffset(R.dimen.DP_6)
            (mTipImg?.layoutParams as RelativeLayout.LayoutParams).rightMargin = middleRightMargin.toInt()
            mTipImg?.setImageBitmap(mTipBitmap)
            mTipImg?.visibility = View.VISIBLE
            //码长度不超过19位时展示文案
            if (qrcode.length <= 19) {
                val codeText = formatQRCodeText(qrcode)
                if (codeText.isNotEmpty()) {
                    if (mCodeImg == null) {
                        mCodeImg = ImageView(this@QRCodeFullView.mCurrentImageView!!.context)
                        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        this@QRCodeFullView.addView(mCodeImg, layoutParams)
                    }
                    //中间区域保护销毁
                    recycleBitmap(mCodeBitmap)
                    mCodeBitmap = getBitmapFromText(codeText as String, getDimensionPixelOffset(R.dimen.DP_25).toFloat())
                    //中间区域计算左边大小以及y轴平移  原始view的高*缩放比例后除以2 -  文案-间距
                    val leftMargin = (this@QRCodeFullView.width - this@QRCodeFullView.mInImageView!!.height * mScaleYValueEnd) / 2 - mCodeBitmap!!.width - getDimensionPixelOffset(R.dimen.DP_6)
                    (mCodeImg?.layoutParams as RelativeLayout.LayoutParams).leftMargin = leftMargin.toInt()
                    mCodeImg?.setImageBitmap(mCodeBitmap)
                    mCodeImg?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Measures the text's tight bounds at the given size without drawing it, returning width and
     * height.
     */
    private fun getTextMeasureSize(text: String, textSize: Float): Pair<Int, Int>{
        var paint = Paint()
        paint.textSize = textSize
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return Pair(bounds.width(), bounds.height())
    }

    private fun getBitmapFromText(text: String, textSize: Float): Bitmap {
        var paint = Paint()
        paint.color = Color.BLACK
        paint.textSize = textSize
        paint.isAntiAlias = false
        var bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // The canvas is the text bounds plus 2 dp of width and 4 dp of height; the baseline is set
        // at the bounds height.
        var bitmap = Bitmap.createBitmap(bounds.width() + DeviceUtil.getPixelFromDip(2f), bounds.height() + DeviceUtil.getPixelFromDip(4f), Bitmap.Config.ARGB_8888)
        var canvas = Canvas(bitmap)
        // PaintFlagsDrawFilter's first argument lists flags to clear, so anti-aliasing and bitmap
        // filtering are turned off, as with the paint itself.
        canvas.drawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG, 0)
        canvas.drawText(text, 0f, bounds.height().toFloat(), paint)
        var matrix = Matrix()
        matrix.postRotate(90.0f)
        // Returns a new bitmap rotated 90 degrees clockwise, so the text reads vertically beside
        // the code.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix,true)
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        // Skips null or already recycled bitmaps, so repeated calls and the first redraw do
        // nothing harmful.
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Recycles only the two label bitmaps; the image shown in mCurrentImageView is left alone.
     */
    fun onDestroy() {
        recycleBitmap(mCodeBitmap)
        recycleBitmap(mTipBitmap)

    }

}
