/*
 * A tap-to-mark picture view. It stretches a supplied bitmap to fill its measured bounds, and each
 * tap puts a numbered marker centred on the touch point, up to maxCount markers. Tapping inside an
 * existing marker removes that marker and every later one, so the numbers always follow tap order.
 * After each tap the listener learns whether any marker remains. getRectList and getScale expose
 * the markers in view pixels and the horizontal bitmap scale.
 */
package ctrip.android.view.slideviewlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ctrip.android.view.slideviewlib.ImageClickListener;
import ctrip.android.view.slideviewlib.R;

import java.util.ArrayList;

public class CTVerifyImageView extends View {

    /**
     * Used by onMeasure when the parent does not impose an exact size.
     */
    private final int DEFAULT_WIDTH = dip2px(300);
    private final int DEFAULT_HEIGHT = dip2px(200);

    private Paint bgPaint;
    private Bitmap bitmap;
    private Paint countPaint;
    private Bitmap countBmp;
    /**
     * Set only in drawBg, so getScale returns 0 until a bitmap has been drawn once.
     */
    private float scaleW, scaleH;
    private int lastMoiveX;
    private int lastMoiveY;
    private int countColor = 0xFF2EB02C;
    private ImageClickListener onClickListener;
    private RectF bigImgRectF = new RectF();
    private int maxCount = 5;
    /**
     * Marker rects in view pixels, kept in tap order; list position plus one is the number drawn
     * on each.
     */
    private ArrayList<Rect> countList = new ArrayList<>();

    public CTVerifyImageView(Context context) {
        this(context, null);
    }

    public CTVerifyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTVerifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
        init();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(countColor);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setStrokeCap(Paint.Cap.ROUND);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(dip2px(10));
        countBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.captcha)).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawCount(canvas);
    }

    private void drawBg(Canvas canvas) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            bigImgRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // The x and y scales are independent, so the bitmap is stretched: a 600x300 bitmap in
            // a 300x200 view gives 0.5 and about 0.67.
            scaleW = 1f * bigImgRectF.width() / bitmap.getWidth();
            scaleH = 1f * bigImgRectF.height() / bitmap.getHeight();
            matrix.setScale(scaleW, scaleH);
            canvas.drawBitmap(bitmap, matrix, bgPaint);
        }
    }

    private void drawCount(Canvas canvas) {
        if (countList.size()>0){
            for (int i=0;i<countList.size();i++){
                Rect rect=countList.get(i);
                // The marker bitmap keeps its own size and is anchored at the rect's top-left; it
                // is not scaled into the rect.
                canvas.drawBitmap(countBmp,rect.left,rect.top,countPaint);

                // Vertically center the 1-based index inside the marker rect
                Paint.FontMetrics fontMetrics = countPaint.getFontMetrics();
                float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
                // For a 20px rect with font top -10 and bottom 2, total height is 12, so the
                // baseline is rect.bottom - 4 - 2.
                float newY = rect.bottom - (rect.height() - fontTotalHeight) / 2 - fontMetrics.bottom;
                canvas.drawText((i+1)+"", rect.left + rect.width() / 2, newY, countPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getMeasuredSize(widthMeasureSpec, DEFAULT_WIDTH),
                getMeasuredSize(heightMeasureSpec, DEFAULT_HEIGHT));
    }

    private int getMeasuredSize(int measureSpec, int defaultSize) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the parent's size, AT_MOST caps the default, and UNSPECIFIED keeps the
        // default; with 250px at most and a 300px default, the result is 250.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, defaultSize);
        }
        return result;
    }

    private void initDefaultSize() {
        bigImgRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastMoiveX = (int) event.getX();
            lastMoiveY = (int) event.getY();

            // Tapping an existing marker removes it and every marker after it
            boolean hasBtnClick=false;
            // The loop walks a copy because countList shrinks inside it; once a hit is found,
            // hasBtnClick stays true and every later rect is removed as well.
            ArrayList<Rect> temList= (ArrayList<Rect>) countList.clone();
            for (int i=0;i<temList.size();i++){
                Rect rect=temList.get(i);
                if (hasBtnClick || isClickBtnOnEvent(rect, event)){
                    hasBtnClick=true;
                    countList.remove(rect);
                }
            }
            // A tap that removed markers never adds one, and a tap at maxCount is ignored, but the
            // listener is still notified.
            if (!hasBtnClick && countList.size()<maxCount){
                Rect newRect=new Rect();
                // Each marker is a 20dp square centred on the touch point.
                newRect.set(lastMoiveX-dip2px(10),lastMoiveY-dip2px(10),lastMoiveX+dip2px(10),lastMoiveY+dip2px(10));
                countList.add(newRect);
            }

            if (onClickListener != null) {
                onClickListener.onClick(countList.size()>0?true:false);
            }
            invalidate();
        }
        // Returning true keeps the rest of the gesture coming to this view, though only
        // ACTION_DOWN is acted on.
        return true;
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private boolean isClickBtnOnEvent(Rect rect, MotionEvent motionEvent) {
        return rect.contains((int) motionEvent.getX(), (int) motionEvent.getY());
    }

    public void setImageClickListener(ImageClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setImageBg(Bitmap bitmap) {
        // A null bitmap is ignored and the previous one kept; there is no invalidate here.
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
    }

    public void setMaxCount(int maxCount){
        this.maxCount=maxCount;
    }

    public ArrayList<Rect> getRectList(){
        // This returns the live list, so a caller's changes alter drawing and hit testing.
        return countList;
    }

    public float getScale(){
        // Only the horizontal factor is returned; the vertical one may differ.
        return scaleW;
    }

    public void reFreshAndClear(){
        // Clearing does not notify the listener.
        countList.clear();
        invalidate();
    }
}
