/*
 * Draws a white check mark that grows along its two strokes over a 300 ms linear animation, then
 * notifies a stored callback. startAnim runs a ValueAnimator whose frames store the progress in
 * mDrawProgress and request a redraw. onDraw turns that progress into a partial path, placed
 * around the center of the size that onSizeChanged saved. The callback fires only when a run ends
 * without being cancelled, so stopAnim suppresses it.
 */
package ctrip.android.pay.business.fragment.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.animation.LinearInterpolator

import ctrip.android.basebusiness.utils.ResoucesUtils
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class PayHookIcon(context: Context?) : View(context) {

    /**
     * Created in init(), which the constructor runs, so it is set before any draw.
     */
    private lateinit var mPaint:Paint
    /**
     * The hook's size scales from this radius, which is 30 dp converted to pixels, and not from
     * the view size; only the hook's position follows the view size.
     */
    private  var mCircleRadiu:Int = 0
    private  var mPaintWidth:Float = 0f

    /**
     * Nullable, but the constructor assigns it, so the !! in startAnim holds.
     */
    private var mValueAnimator:ValueAnimator? = null

    private var mDrawProgress:Float = 0f  //动画进度
    private var mDrawHookProgress:Float = 0f   //画钩的过程

    /**
     * These stay 0 until the first layout calls onSizeChanged, so a draw before that places the
     * hook around the origin.
     */
    private  var mWidth:Int = 0
    private  var mHeight:Int = 0

    private val mFirstHookPercent:Float = 0.33f  //前一半钩所占的百分比
    private var mCallBack: CtripDialogHandleEvent? = null

    init {
        init()
        initAnim()
    }

    private  fun init() {
        mCircleRadiu = ResoucesUtils.getPixelFromDip(30f)
        mPaint = Paint()
        mPaint.style = Paint.Style.STROKE
        mPaint.isAntiAlias = true
        mPaint.color = Color.WHITE
        mPaintWidth = 7f
        mPaint.strokeWidth = mPaintWidth
        mPaint.strokeCap = Paint.Cap.ROUND
    }

    private  fun initAnim() {
        mValueAnimator = ValueAnimator.ofFloat(0f,1f)
        mValueAnimator!!.duration = 300
        // Each frame stores the current fraction, from 0 to 1, and requests a redraw.
        mValueAnimator!!.addUpdateListener {
            animator ->
            mDrawProgress = animator.animatedValue as Float
            postInvalidate()
        }
        mValueAnimator!!.addListener(object : AnimatorListenerAdapter(){
            // The same animator is reused by every startAnim call, so this flag is reset on each
            // start.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                cancelled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                cancelled = true
            }
            // Also called when the animator is cancelled; the callback is skipped then, so it only
            // follows a fully drawn hook after the 300 ms linear run. mCallBack may still be null
            // here.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!cancelled) {
                    mCallBack?.callBack()
                }
            }
        })
        mValueAnimator!!.interpolator = LinearInterpolator()
    }


    public fun startAnim() {
        mValueAnimator!!.start()
    }

    public fun stopAnim() {
        // Also clears any view animation. The animator's cancel sets cancelled before
        // onAnimationEnd runs, so no callback fires.
        this.clearAnimation()
        mValueAnimator?.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaint?.let {
            // Nothing is drawn until the first frame sets the progress above 0.
            if (mDrawProgress>0) {
                mDrawHookProgress = mDrawProgress
                val path:Path = Path()
                // The hook starts left of center and slightly below it. With a 90 px radius, it
                // starts 47.7 px left of the center and 4.5 px below it, and hookSize is 31.5 px.
                // mWidth/2 uses integer division.
                val hookDx:Float = (mWidth/2-mCircleRadiu*0.53).toFloat()
                val hookDy:Float = (mHeight/2+mCircleRadiu*0.05).toFloat()
                path.moveTo(hookDx,hookDy)
                val hookSize:Float = (mCircleRadiu*0.35).toFloat()
                // Up to 0.33, only the short down-right stroke grows. Past that, the short stroke
                // is complete and the long stroke grows up-right by up to twice hookSize on each
                // axis.
                if (mDrawHookProgress >= mFirstHookPercent) {
                    path.lineTo((hookDx+hookSize),(hookDy+hookSize))
                    // Rescales the remaining progress to the range 0 to 1. For example, 0.665
                    // gives (0.665-0.33)/0.67 = 0.5, so the second stroke ends 31.5 px right of
                    // the corner and 31.5 px above it.
                    val percent:Float  = (mDrawHookProgress-mFirstHookPercent)/(1-mFirstHookPercent)
                    path.lineTo((hookDx+hookSize+hookSize*2*percent),(hookDy+hookSize-hookSize*2*percent))
                    canvas.drawPath(path,mPaint!!)
                } else {
                    // Scales the first stroke by progress/0.33. At 0.165 it is half drawn, 15.75
                    // px on each axis with a 90 px radius.
                    path.lineTo((hookDx+hookSize*(mDrawHookProgress/mFirstHookPercent)),(hookDy+hookSize*(mDrawHookProgress/mFirstHookPercent)))
                    canvas.drawPath(path,mPaint!!)
                }

            }
        }
    }


    /**
     * Only the callback held when a run ends is notified, so it must be set before that.
     */
    public fun setPayFinishCallback(callback: CtripDialogHandleEvent) {
        mCallBack = callback
    }

    public fun getPayFinishCallback():CtripDialogHandleEvent ?{
        return mCallBack
    }



}
