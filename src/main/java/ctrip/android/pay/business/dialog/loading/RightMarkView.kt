/*
 * Draws a check mark stroke by stroke as an animated reveal. onMeasure makes the view square on
 * its smaller side and rebuilds a three-point path scaled to that side. A ValueAnimator moves a
 * fraction from 0 to 1 over 750 ms and invalidates on each frame. onDraw then strokes that
 * fraction of the path's length. startAnimator sets the paint's width and colour before starting.
 * Detaching cancels a running animation.
 */
package ctrip.android.pay.business.dialog.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.min

/**
 * 对勾的view 用于loading动画结束时候的对勾
 */
class RightMarkView(context: Context, attr: AttributeSet) : View(context, attr) {
    /**
     * Animation duration in milliseconds, also used by the presenter's callback delay.
     */
    val ANIMATOR_TIME = 750L
    private var mPaint: Paint = Paint()
    private var mPathMeasure: PathMeasure = PathMeasure()
    private var mDstPath: Path = Path()
    /**
     * Stroke width in pixels.
     */
    private var mStrokeWidth = 8.0f
    private var mAnimatorValue: Float = 0.0f
    private var mRightMarkValueAnimator: ValueAnimator? = null
    private var mPathLength: Float = 0.0f
    /**
     * Side length of the square chosen in onMeasure; all path points scale from it.
     */
    private var mRealSize: Int = 0

    init {
        initPaint()
        initMarkAnimator()
    }

    fun startAnimator() {
        mPaint.setStrokeWidth(mStrokeWidth)
        mPaint.setColor(Color.WHITE)
        // The animator is created in init, so it is non-null here.
        mRightMarkValueAnimator!!.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are used whatever the mode; for example, width 300 and height 200 give a
        // 200×200 square.
        val minLength = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        mRealSize = minLength
        this.setMeasuredDimension(minLength, minLength)
        // The path is rebuilt on every measure so it tracks the current size.
        initRightMarkPath()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mDstPath.reset()
        // This zero-length operation lets the extracted segment display on hardware-accelerated
        // canvases in older releases.
        mDstPath.lineTo(0.0f, 0.0f)
        // With size 200, the path is about 41.2 + 82.5 = 123.7 long; at a fraction of 0.5, the
        // stop at 61.8 covers the first stroke and about 20.6 of the second.
        val stop = mPathLength * mAnimatorValue
        // startWithMoveTo true prevents a line being drawn from the origin to the mark's first
        // point.
        mPathMeasure.getSegment(0.0f, stop, mDstPath, true)
        canvas.drawPath(mDstPath, mPaint)
    }

    private fun initPaint() {
        // This replaces the field's initial Paint so that anti-aliasing is on.
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.setStyle(Paint.Style.STROKE)
        mPaint.setStrokeJoin(Paint.Join.ROUND)
    }

    private fun initMarkAnimator() {
        mRightMarkValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        mRightMarkValueAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // The interpolated fraction is stored and then read by onDraw after invalidate.
                mAnimatorValue = animation.animatedValue as Float
                invalidate()
            }
        })
        mRightMarkValueAnimator!!.setDuration(ANIMATOR_TIME)
        mRightMarkValueAnimator!!.interpolator = AccelerateDecelerateInterpolator()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val isRunning = mRightMarkValueAnimator?.isRunning ?: false
        if (isRunning) {
            mRightMarkValueAnimator!!.cancel()
        }
    }

    private fun initRightMarkPath() {
        val path = Path()
        // The points are fractions of the size; at 200 they are (60,100), (86,132) and (150,80), a
        // short down-stroke followed by a longer up-stroke.
        path.moveTo((mRealSize * 0.3).toFloat(), (mRealSize * 0.5).toFloat())
        path.lineTo((mRealSize * 0.43).toFloat(), (mRealSize * 0.66).toFloat())
        path.lineTo((mRealSize * 0.75).toFloat(), (mRealSize * 0.4).toFloat())
        mPathMeasure.setPath(path, false)
        mPathLength = mPathMeasure.getLength()
    }
}
