/*
 * Draws a FrameLayout as a filled rounded rectangle with one triangular pointer on the side chosen
 * by an XML attribute. init reads the color, radius, offset and direction, and creates the paint,
 * path, rectangle and anchor point. onSizeChanged fits the rectangle inside the padding and places
 * the anchor mid-side, shifted by the offset. onDraw adds rectangle and triangle to one path and
 * fills it. The padding on the pointer side sets the triangle's size, so zero padding there draws
 * no shape. Each method and direction getter first hands off to a non-null ASMUtils.getInterface
 * entry's accessFunc and returns without running its own body.
 */
package ctrip.android.pay.foundation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.R

/**
 * Only a (Context, AttributeSet?) constructor exists; the init block creates the drawing objects,
 * and the other methods dereference them with !!.
 */
class BubbleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * mDirection = 1左 2右 3 上 4 下
     */
    private var mDirection: Int = RIGHT
    /**
     * Offset in pixels of the triangle along its side: vertical for LEFT and RIGHT, horizontal for
     * TOP and BOTTOM; it holds the absolute value last applied.
     */
    private var mOffset: Int = 0
    /**
     * Centre of the triangle's base, lying on the rectangle edge; it is reset by every
     * onSizeChanged.
     */
    private var mDatumPoint: Point? = null
    /**
     * Body of the bubble: the view bounds minus padding, set in onSizeChanged.
     */
    private var mRect: RectF? = null
    /**
     * Reused for every draw and reset at the start of onDraw, so shapes from earlier frames do not
     * pile up.
     */
    private var mPath: Path? = null
    private var mBorderPaint: Paint? = null
    private var mRadius: Int = 0

    init {
        init(context, attrs)
    }

    /**
     * Direction codes compared with the integer read from pay_bubble_direction; each getter
     * returns its constant unless ASMUtils.getInterface supplies an entry.
     */
    companion object {
        val LEFT: Int = 1
            get() {
                if (ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 1) != null) { //getLEFT()
                    return ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 1).accessFunc(1, arrayOf(), this) as Int
                }
                return field
            }

        val RIGHT: Int = 2
            get() {
                if (ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 2) != null) { //getRIGHT()
                    return ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 2).accessFunc(2, arrayOf(), this) as Int
                }
                return field
            }

        val TOP: Int = 3
            get() {
                if (ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 3) != null) { //getTOP()
                    return ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 3).accessFunc(3, arrayOf(), this) as Int
                }
                return field
            }

        val BOTTOM: Int = 4
            get() {
                if (ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 4) != null) { //getBOTTOM()
                    return ASMUtils.getInterface("7c82b32d13e57f85570c69622adcd191", 4).accessFunc(4, arrayOf(), this) as Int
                }
                return field
            }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 1) != null) { //private void init(Context context, AttributeSet attrs)
            ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 1).accessFunc(1, arrayOf(context, attrs), this)
            return
        }
        // Missing attributes default to a white fill, square corners, no offset and a right-side
        // pointer.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout)
        val backgroundColor = typedArray.getColor(R.styleable.BubbleLayout_pay_bubble_background_color, Color.WHITE)
        mRadius = typedArray.getDimensionPixelSize(R.styleable.BubbleLayout_pay_bubble_radius, 0)
        // 偏移量
        mOffset = typedArray.getDimensionPixelOffset(R.styleable.BubbleLayout_pay_bubble_offset, 0)
        // 方向
        mDirection = typedArray.getInt(R.styleable.BubbleLayout_pay_bubble_direction, RIGHT)
        typedArray.recycle()
        // 设置画笔
        mBorderPaint = Paint()
        mBorderPaint!!.isAntiAlias = true
        mBorderPaint!!.color = backgroundColor
        // 记录三角形的路径(包括背景的弧度也参与计算)
        mPath = Path()
        mRect = RectF()
        mDatumPoint = Point()
        // 去掉这行代码三角形不显示
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        if (ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 2) != null) { //protected void onDraw(Canvas canvas)
            ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 2).accessFunc(2, arrayOf(canvas), this)
            return
        }
        super.onDraw(canvas)
        mPath?.reset()
        // The anchor stays at 0,0 until onSizeChanged runs, and a LEFT or TOP anchor sits at the
        // left or top padding, so zero padding there draws nothing, not even the rectangle; an
        // unknown direction code also draws nothing.
        if (mDatumPoint!!.x > 0 && mDatumPoint!!.y > 0) {
            if (mDirection == LEFT) {
                drawRightOrLeftTriangle(canvas, paddingLeft, LEFT)
            } else if (mDirection == RIGHT) {
                drawRightOrLeftTriangle(canvas, paddingRight, RIGHT)
            } else if (mDirection == TOP) {
                drawTopOrBottomTriangle(canvas, paddingTop, TOP)
            } else if (mDirection == BOTTOM) {
                drawTopOrBottomTriangle(canvas, paddingBottom, BOTTOM)
            }
        }
    }

    /**
     * 绘制左测或者右侧三角形
     *
     * @param canvas           画布
     * @param triangularLength 三角形长度
     * @param direction        方向：1左 2右 3上 4下
     */
    private fun drawRightOrLeftTriangle(canvas: Canvas, triangularLength: Int, direction: Int) {
        if (ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 3) != null) { //private void drawRightOrLeftTriangle(Canvas canvas, int triangularLength, int direction)
            ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 3).accessFunc(3, arrayOf(canvas, triangularLength, direction), this)
            return
        }
        // A zero length returns before the rectangle is added, so the bubble body is drawn only
        // together with a triangle.
        if (triangularLength == 0 || mPath == null || mBorderPaint == null) return
        //绘制圆角矩形
        mPath!!.addRoundRect(mRect!!, mRadius.toFloat(), mRadius.toFloat(), Path.Direction.CCW)
        // Example for RIGHT: width 200, height 100, paddingRight 20 gives anchor (180, 50) and
        // half 10, so the triangle runs (180, 40), (190, 50), (180, 60), reaching only halfway
        // into the padding; an odd length loses its remainder in integer division.
        val halfOfTriangularLength = triangularLength / 2
        mPath!!.moveTo(mDatumPoint!!.x.toFloat(), (mDatumPoint!!.y - halfOfTriangularLength).toFloat())
        if (direction == LEFT) {
            mPath!!.lineTo((mDatumPoint!!.x - halfOfTriangularLength).toFloat(), mDatumPoint!!.y.toFloat())
        } else if (direction == RIGHT) {
            mPath!!.lineTo((mDatumPoint!!.x + halfOfTriangularLength).toFloat(), mDatumPoint!!.y.toFloat())
        }
        mPath!!.lineTo(mDatumPoint!!.x.toFloat(), (mDatumPoint!!.y + halfOfTriangularLength).toFloat())
        // Rectangle and triangle share one path and the paint's default fill style, so they render
        // as a single shape in the chosen color.
        mPath!!.close()
        canvas.drawPath(mPath!!, mBorderPaint!!)
    }

    /**
     * 绘制上测或者下侧三角形
     *
     * @param canvas           画布
     * @param triangularLength 三角形长度
     * @param direction        方向：1左 2右 3上 4下
     */
    private fun drawTopOrBottomTriangle(canvas: Canvas, triangularLength: Int, direction: Int) {
        if (ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 4) != null) { //private void drawTopOrBottomTriangle(Canvas canvas, int triangularLength, int direction)
            ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 4).accessFunc(4, arrayOf(canvas, triangularLength, direction), this)
            return
        }
        // Same guards as the side variant; here the triangle's base lies along the top or bottom
        // edge.
        if (triangularLength == 0 || mPath == null || mBorderPaint == null) return
        //绘制圆角矩形
        mPath!!.addRoundRect(mRect!!, mRadius.toFloat(), mRadius.toFloat(), Path.Direction.CCW)
        val halfOfTriangularLength = triangularLength / 2
        // Example for BOTTOM: width 200, height 100, paddingBottom 16 gives anchor (100, 84) and
        // half 8, so the points are (108, 84), (100, 92), (92, 84).
        mPath!!.moveTo((mDatumPoint!!.x + halfOfTriangularLength).toFloat(), mDatumPoint!!.y.toFloat())
        if (direction == TOP) {
            mPath!!.lineTo(mDatumPoint!!.x.toFloat(), (mDatumPoint!!.y - halfOfTriangularLength).toFloat())
        } else if (direction == BOTTOM) {
            mPath!!.lineTo(mDatumPoint!!.x.toFloat(), (mDatumPoint!!.y + halfOfTriangularLength).toFloat())
        }
        mPath!!.lineTo((mDatumPoint!!.x - halfOfTriangularLength).toFloat(), mDatumPoint!!.y.toFloat())
        mPath!!.close()
        canvas.drawPath(mPath!!, mBorderPaint!!)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        if (ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 5) != null) { //protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
            ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 5).accessFunc(5, arrayOf(width, height, oldWidth, oldHeight), this)
            return
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Rectangle and anchor are rebuilt only here, from the current padding and the new size.
        mRect!!.left = paddingLeft.toFloat()
        mRect!!.top = paddingTop.toFloat()
        mRect!!.right = (width - paddingRight).toFloat()
        mRect!!.bottom = (height - paddingBottom).toFloat()
        // 参照点一(左或右，上或下单个三角一个默认参照点)
        when (mDirection) {
            LEFT -> {
                mDatumPoint!!.x = paddingLeft
                mDatumPoint!!.y = height / 2
            }
            RIGHT -> {
                mDatumPoint!!.x = width - paddingRight
                mDatumPoint!!.y = height / 2
            }
            TOP -> {
                mDatumPoint!!.x = width / 2
                mDatumPoint!!.y = paddingTop
            }
            BOTTOM -> {
                mDatumPoint!!.x = width / 2
                mDatumPoint!!.y = height - paddingBottom
            }
        }
        //偏移量不为0，设置偏移
        if (mOffset != 0) {
            applyOffset()
        }
    }

    /**
     * 设置三角形偏移量
     *
     * @param offset 偏移量
     */
    fun setTriangleOffset(offset: Int) {
        if (ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 6) != null) { //public void setTriangleOffset(int offset)
            ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 6).accessFunc(6, arrayOf(offset), this)
            return
        }
        // mOffset briefly holds the difference from the previous offset, so applyOffset shifts the
        // current anchor by only that amount; going from 10 to 25 moves it by 15, then mOffset is
        // stored back as 25 for the next resize.
        mOffset = offset - mOffset
        applyOffset()
        mOffset = offset
        invalidate()
    }

    /**
     * 应用偏移量
     */
    private fun applyOffset() {
        if (ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 7) != null) { //private void applyOffset()
            ASMUtils.getInterface("75e2748c0dee3b42ec6dae77ef330bfa", 7).accessFunc(7, arrayOf(), this)
            return
        }
        // Adds mOffset to the anchor coordinate that runs along the pointer side; positive values
        // move it down or right.
        if (mDirection == LEFT || mDirection == RIGHT) {
            mDatumPoint!!.y += mOffset
        } else if (mDirection == TOP || mDirection == BOTTOM) {
            mDatumPoint!!.x += mOffset
        }
    }

}
