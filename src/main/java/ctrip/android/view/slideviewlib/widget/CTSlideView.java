/*
 * A slide-to-verify bar: the user drags a square thumb from the left edge, and the single value
 * leftOffset drives all drawing (grey unreached area, green reached area, centred text, and the
 * thumb with its icon). onMeasure sizes the thumb and icon and sets the end position mMaxWidth.
 * onTouchEvent moves leftOffset with the finger, clamped by fixLeftOffset, and reports elapsed
 * time and touch points to the listener once when the end is hit; otherwise a release animates the
 * thumb back. Callers then use resetAndShowError or reset to show the result or restore the bar.
 */
package ctrip.android.view.slideviewlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.ViewSlideListener;

import java.util.ArrayList;

public class CTSlideView extends View {
    
    private Paint btnLinePaint; //左侧灰色滑块
    private Paint bgClosePaint; //右侧背景画笔
    private Paint bgOpenPaint; //已滑过区域画笔
    private Paint btnPaint; //滑块画笔
    private Paint textDefaultPaint; //默认状态
    private Paint textOpenPaint; //滑动结束
    private String slidingTime;
    /**
     * Raw screen coordinates of the press; each move's raw X is measured against lastMoiveX.
     */
    private float lastMoiveX,lastMoiveY;

    /**
     * Thumb position at the press, so a drag continues from where the thumb was rather than from
     * zero.
     */
    private float preLeftOffSet;
    /**
     * Current thumb offset in px, kept between mMinWidth and mMaxWidth by fixLeftOffset.
     */
    private int leftOffset;//拖动总的长度
   
    public static final int OPEN_PAINT_COLOR = 0xFF2EB02C;//验证通过颜色
    public static final int CLOSE_PAINT_COLOR = 0xFFE5E5E5;//未验证背景
    public static final int LINE_PAINT_COLOR = 0xFFBBBBBB;//左侧灰色线条

    private int openColor = OPEN_PAINT_COLOR;
    private int closeColor = CLOSE_PAINT_COLOR;
    private int btnLineColor=LINE_PAINT_COLOR;

    private Bitmap slideBitmap;

    /**
     * Gap between the grey square and the white thumb inside it, giving a 1dp grey border.
     */
    private int intervalWidth;    // 内部间隔
    private int btnLength; // 滑动块宽度
    private float mMinWidth; // 开始矩形宽度
    /**
     * Offset at which the slide counts as finished; worked out in initDefaultSize as width minus
     * height.
     */
    private float mMaxWidth; // 结束矩形的宽度

    private Drawable btnDrawableOpen;
    private Drawable btnDrawableClose;
    
    /**
     * Chooses the red failure text instead of the grey prompt in drawBg.
     */
    private boolean isError;
    /**
     * Set when a drag reaches the end so the listener fires once per drag; cleared on the
     * following ACTION_UP.
     */
    private boolean onFinish; // 滑动成功

    private RectF bgCloseRectF = new RectF(); // 未到达区域矩形
    private RectF bgOpenRectF = new RectF(); // 已到达区域矩形

    /**
     * Icon size, a fixed fraction of the bar height set in initDefaultSize.
     */
    private int mImageW;
    private int mImageH;

    private RectF pointRectF = new RectF(); // 滑块矩形
    private RectF pointLineRectF = new RectF(); // 灰色滑块矩形
    private Rect pointImgRect=new Rect();

    private ViewSlideListener viewSlideListener;
    /**
     * View-local coordinates of each move event in the current drag, passed to the listener on
     * success.
     */
    private ArrayList<Point> slidingTrackPointList;
    /**
     * Zero means timing has not started for the current drag.
     */
    private long moveStartTime;
    
    public CTSlideView(Context context) {
        this(context, null);
    }

    public CTSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Computed after super because dip2px needs getContext().
        intervalWidth = dip2px(1);
        mMinWidth = 0;
        leftOffset = 0;
        // Must run before init, since init reads btnDrawableClose to pick the starting bitmap.
        initFromAttributes(context, attrs);
        init();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // When built from code, attrs is null, so no drawables are read and no icon is drawn.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CTSlideView);
            btnDrawableClose = a.getDrawable(R.styleable.CTSlideView_slide_btn_drawable_close);
            btnDrawableOpen = a.getDrawable(R.styleable.CTSlideView_slide_btn_drawable_open);
            a.recycle();
        }
    }

    private void init() {
        
        bgClosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgClosePaint.setStrokeCap(Paint.Cap.ROUND);
        bgClosePaint.setColor(closeColor);

        bgOpenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgOpenPaint.setStrokeCap(Paint.Cap.ROUND);
        bgOpenPaint.setColor(openColor);

        btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        btnPaint.setStrokeCap(Paint.Cap.ROUND);
        btnPaint.setColor(Color.WHITE);

        if(btnDrawableClose!=null){
            // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
            slideBitmap = ((BitmapDrawable)btnDrawableClose).getBitmap();
        }
        
        btnLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        btnLinePaint.setStrokeCap(Paint.Cap.ROUND);
        btnLinePaint.setColor(btnLineColor);

        textDefaultPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textDefaultPaint.setTextSize(dip2px(15));
        textDefaultPaint.setTextAlign(Paint.Align.CENTER);
        textDefaultPaint.setColor(0xff666666);

        textOpenPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textOpenPaint.setTextSize(dip2px(15));
        textOpenPaint.setTextAlign(Paint.Align.CENTER);
        textOpenPaint.setColor(Color.WHITE);
        
        slidingTrackPointList=new ArrayList<Point>();
        moveStartTime=0l;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	//绘制图片前，对图片进行缩放
		Matrix matrix = new Matrix();
		if(slideBitmap!=null){
		// Scales the icon to the width of pointImgRect; e.g. rect 40px and bitmap 80px gives 0.5
		// and a 40px copy. The copy replaces slideBitmap, so later draws compute a scale near 1
		// until a reset swaps the full-size bitmap back in.
		float scale=pointImgRect.width()*1f/(slideBitmap.getWidth());
		Log.e("scale",scale+"");
		matrix.setScale(scale, scale);
		slideBitmap=Bitmap.createBitmap(slideBitmap, 0, 0, slideBitmap.getWidth(), slideBitmap.getHeight(), matrix, false);
		}
    	
        drawBg(canvas);
        drawBtn(canvas);
    }

    /** 绘制背景 **/
    private void drawBg(Canvas canvas) {
        // Grey starts at leftOffset, so only the part the thumb has not passed stays grey.
        bgCloseRectF.set(leftOffset, 0, getMeasuredWidth(),getMeasuredHeight());
        canvas.drawRect(bgCloseRectF, bgClosePaint);
        
    	Paint.FontMetrics fontMetrics = textDefaultPaint.getFontMetrics();
    	float textHeight=fontMetrics.bottom-fontMetrics.top;
    	// Centres the text vertically; e.g. height 108, top -14, bottom 4 gives text height 18 and
    	// baseline 108 - 45 - 4 = 59.
    	float baseline=getMeasuredHeight()-(getMeasuredHeight()-textHeight)/2-fontMetrics.bottom;
    	if(isError){
    		textDefaultPaint.setColor(Color.RED);
    		canvas.drawText(CheckLogin.STRING_SLIDE_FAIL, getMeasuredWidth() / 2.0F, baseline, textDefaultPaint);
    	}else{
    		textDefaultPaint.setColor(0xff666666);
    		canvas.drawText(CheckLogin.STRING_SLIDE_PROCESS, getMeasuredWidth() / 2.0F, baseline, textDefaultPaint);
    	}
    	
    	if (leftOffset != 0) {
            // Green covers up to 8dp past leftOffset; that extra lies under the square drawBtn
            // paints afterwards.
            bgOpenRectF.set(0, 0, leftOffset+dip2px(8), getMeasuredHeight());
            canvas.drawRect(bgOpenRectF, bgOpenPaint);
            
            //结束态字体给他滑块遮住
            canvas.save();
            // Clipping to the green area draws the white prompt only over that part, while the
            // grey prompt drawn earlier still shows to the right.
            canvas.clipRect(0, 0, leftOffset+dip2px(8), getMeasuredHeight());
            canvas.drawText(CheckLogin.STRING_SLIDE_PROCESS, getMeasuredWidth() / 2.0F, baseline, textOpenPaint);
            canvas.restore();
            
	        // Exact comparison works because fixLeftOffset clamps to mMaxWidth, which is a whole
	        // number computed from ints.
	        if(leftOffset==mMaxWidth){
	        	bgOpenRectF.set(0, 0, leftOffset+dip2px(8), getMeasuredHeight());
	            canvas.drawRect(bgOpenRectF, bgOpenPaint);
	            
	            canvas.drawText(CheckLogin.STRING_SLIDE_SUCCESS, getMeasuredWidth() / 2.0F, baseline,
	            		textOpenPaint);
	        }
        }
    }

    /** 绘制滑动按钮 **/
    private void drawBtn(Canvas canvas) {
    	//绘制灰色块儿
        pointLineRectF.set(leftOffset, 0, leftOffset + getMeasuredHeight(), getMeasuredHeight());
        // Grey square is height by height and moves with leftOffset.
        canvas.drawRect(pointLineRectF, btnLinePaint);
        
        //绘制白色块儿
        pointRectF.set(intervalWidth+leftOffset, intervalWidth, intervalWidth+btnLength+leftOffset,
                intervalWidth+btnLength);

        // White thumb is inset by intervalWidth on each side within the grey square.
        canvas.drawRect(pointRectF, btnPaint);
    
        //绘制滑动块图片
        pointImgRect.set(intervalWidth + (getMeasuredHeight()-mImageW)/2+leftOffset,(getMeasuredHeight()-mImageH)/2, intervalWidth+(getMeasuredHeight()-mImageW)/2+mImageW
                        +leftOffset, (getMeasuredHeight()-mImageH)/2+mImageH);
        // pointImgRect set just above also sets the scale used by the next onDraw.
        if(slideBitmap!=null){
        canvas.drawBitmap(slideBitmap, pointImgRect.left, pointImgRect.top, btnPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getMeasuredSize(widthMeasureSpec);
        int h = getMeasuredSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        // Must follow setMeasuredDimension, as initDefaultSize reads the measured size.
        initDefaultSize();
    }
    
    private void initDefaultSize() {
        btnLength = getMeasuredHeight() - intervalWidth * 2;
        pointRectF.set(intervalWidth,intervalWidth, btnLength
                +intervalWidth, btnLength+intervalWidth);
        
        pointLineRectF.set(0,0,getMeasuredHeight(), getMeasuredHeight());
        // E.g. height 108 gives a 40 by 34 icon.
        mImageW = getMeasuredHeight()*40/108;
        mImageH = getMeasuredHeight()*34/108;
        pointImgRect.set(               
                                    (getMeasuredHeight()-mImageW)/2,(getMeasuredHeight()-mImageH)/2, (getMeasuredHeight()-mImageW)/2+mImageW,
                                     (getMeasuredHeight()-mImageH)/2+mImageH
                                    );
        
        bgCloseRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // E.g. width 600, height 108, intervalWidth 3: btnLength 102, so mMaxWidth = 600 - 102 - 6
        // = 492, which is width minus height.
        mMaxWidth = bgCloseRectF.right - btnLength - intervalWidth * 2;
    }
    
    private int getMeasuredSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        // EXACTLY and AT_MOST (wrap_content) take the spec size; UNSPECIFIED gives 0.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	
        	lastMoiveX=event.getRawX();
        	lastMoiveY=event.getRawY();
        	// pointLineRectF.left equals leftOffset as of the last drawBtn.
        	preLeftOffSet=pointLineRectF.left;
        	moveStartTime=0l;
        	slidingTrackPointList.clear();
        	
        	// Returning false for a press outside the grey square means the view gets no further
        	// events of that gesture, so only the thumb can be dragged.
        	return isClickBtnOnEvent(event);
            
        case MotionEvent.ACTION_MOVE:
        	// Zero means timing has not started. It is reset on each press, so the time counts
        	// from the first move of the current drag.
        	if(moveStartTime==0){
        		moveStartTime=System.currentTimeMillis();
        	}
        	
        	Point point=new Point((int)event.getX(), (int)event.getY());
        	// The list is cleared on each press, so it holds only the current drag's points.
        	slidingTrackPointList.add(point);
        	
        	// E.g. press at raw X 200 with preLeftOffSet 0, move to 350: offset 150; a move to 900
        	// clamps to mMaxWidth.
        	leftOffset=(int) (event.getRawX()-lastMoiveX+preLeftOffSet);
        	leftOffset=fixLeftOffset(leftOffset);
        	
            if (leftOffset == mMaxWidth && !onFinish) { //为了过滤多次调用过程
                // Elapsed milliseconds from the first move, as a string.
                slidingTime=""+(System.currentTimeMillis()-moveStartTime);
                moveStartTime=0l;
                //滑到头返回数据
                viewSlideListener.viewSlideFinish(slidingTime, slidingTrackPointList);
                slidingTrackPointList.clear();//一次拖动结束后点清除掉
                onFinish = true;
            }else{
            	invalidate();
            }
            break;
            
        case MotionEvent.ACTION_UP:
        	// An early release animates the thumb back; after success the thumb stays at the end
        	// until reset or resetAndShowError.
        	if(!onFinish){
        		resetAndShowAnim();
            }else{
            	onFinish=false;
            }
            break;
        default:
            break;
        }
        return true;
    }

    private boolean isClickBtnOnEvent(MotionEvent event) {
        if (pointLineRectF.contains((int) event.getX(), (int) event.getY())) {
            return true;
        } else {
            return false;
        }
    }
    
    private int fixLeftOffset (int paramLeftOffset) {
    	float offset = paramLeftOffset;
        // Upper bound first, then lower: e.g. -20 becomes 0 and 600 becomes 492.
        offset = (int) (offset > mMaxWidth ? mMaxWidth : offset);
        offset = offset < mMinWidth ? mMinWidth : offset;
        return (int) offset;
    }

    /** 根据手机分辨率从DP转成PX **/
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to the nearest pixel; at density 3, 15dp gives 45px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 重置按钮，并且展示错误信息
     * @param isSuccess：true:成功 false:失败
     */
    public void resetAndShowError(boolean isSuccess) {
        // On success the thumb stays at the end and shows the open bitmap if one is set. On
        // failure the red text shows while the thumb animates back.
        isError = !isSuccess;
        
        if(!isError){ //如果验证成功显示“验证成功”，不播放动画
        	if(btnDrawableOpen!=null){
        		slideBitmap = ((BitmapDrawable)btnDrawableOpen).getBitmap();
        		invalidate();
        	}
        }else{
        	resetAndShowAnim();
        }
    }
    
    /**
     * Clears the failure text and returns the thumb to the start.
     */
    public void reset(){
        isError=false;
        resetAndShowAnim();
    }
    
    private void resetAndShowAnim(){
    	if(btnDrawableClose!=null){
    		slideBitmap = ((BitmapDrawable)btnDrawableClose).getBitmap();
    	}
    	
    	//验证失败恢复动画
    	ValueAnimator va=ValueAnimator.ofFloat(pointRectF.left-intervalWidth, mMinWidth);

    	va.setDuration(500);
    	va.setInterpolator(new AccelerateDecelerateInterpolator());
    	// The listener is added in the same call right after start, so it receives each frame's
    	// update.
    	va.start();
    	va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				
				float currentValue=(Float) animation.getAnimatedValue();
				float currentPlay = animation.getAnimatedFraction();
				
				// Each frame moves the thumb and redraws, so the grey, green and clipped text
				// follow it back.
				leftOffset=(int) currentValue;
				invalidate();
			}
		});
    	
    }

    public void setViewSlideListener(ViewSlideListener viewSlideListener){
        this.viewSlideListener = viewSlideListener;
    }
    
    /**
     * 滑动条的宽度
     * @return
     */
    public int getSlideViewWidth(){
        // Measured values, so these return 0 before the first measure pass.
        return getMeasuredWidth();
    }

    /**
     * 滑动条的高度
     * @return
     */
    public int getSlideViewHeight(){
        return getMeasuredHeight();
    }
}
