/*
 * Draws a fixed-height button in one of three sizes whose fill, border and text colors come from
 * small code tables read from XML attributes, and which can swap its label for a spinning loading
 * indicator. The constructor fills the tables, reads attributes, turns the size into a pixel
 * height, then applies text color and background; setBGColor, setBorderColor and setEnabled rerun
 * parts of that chain. onMeasure forces the height and centers text and icons through padding, and
 * onDraw shows the indicator between loading() and restore(). Every method first asks ASMUtils for
 * a dispatcher under its own index and, if found, hands over its arguments and returns.
 */
package ctrip.android.basecupui.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basecupui.R;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripUIButton extends Button {

    /**
     * Keys are the string form of the integer codes read from XML, so an attribute value of 2
     * becomes "2" and looks up orange_end; the background table accepts codes 0 to 2 and the
     * border table codes 0 to 4.
     */
    private Map<String, Integer> bgColorMap = new HashMap<>();
    private Map<String, Integer> borderColorMap = new HashMap<>();

    private int bgColor;//填充色
    private int borderColor;//描边色
    /**
     * Pixel height derived from buttonSize in setHeight; onMeasure uses it as an exact height, so
     * it must be set before the first measure.
     */
    private int mHeight = 0;
    private int buttonSize;
    private int buttonTextSize;
    /**
     * String codes matching the XML enum values; they are only used as map keys, never compared
     * directly with colors.
     */
    private String BGCOLOR_TRANSPARENT = "0";
    private String BGCOLOR_BLUE = "1";
    private String BGCOLOR_ORANGE = "2";

    private String BORDERCOLOR_NONE = "0";
    private String BORDERCOLOR_BLUE = "1";
    private String BORDERCOLOR_GRAY = "2";
    private String BORDERCOLOR_ORANGE = "3";
    private String BORDERCOLOR_WHITE = "4";
    private int mCornerRadius = 4;
    private int mStrokeWidth = 1;
    private int smallSizeDp = 30;
    private int middleSizeDp = 36;
    private int largeSizeDp = 44;
    private int textSmall = 13;
    private int textMiddle = 15;
    private int textLarge = 17;

    /**
     * Dip values used both as horizontal padding and as the square size of a compound icon in
     * onMeasure, 20 for the large size and 16 otherwise.
     */
    private int padding_lg = 20;
    private int padding_mid = 16;
    private int none = 0;

    private int blue = 0;
    private int gray = 0;
    private int orange_start = 0;
    private int orange_end = 0;
    private int white = 0;
    private int LOADING_SIZE_LG = 24;
    private int LOADING_SIZE_SM = 20;
    private int LOADING_CIRCLE_RADIUS_LG = 2;
    private int LOADING_CIRCLE_RADIUS_SM = 2;

    /**
     * Ripple wrapping applies only when this is true and the device runs API 21 or later; nothing
     * in this class sets it.
     */
    private boolean supportRippleDrawable = false;
    /**
     * whether in loading state
     */
    private boolean loading = false;
    /**
     * size type: 0 small, 1 large, 2 middle
     */
    private int currentSize = 2;
    /**
     * Passed to CircularAnimatedDrawable as its color; the default -1 is opaque white as an ARGB
     * int.
     */
    private int loadingColor;

    private Context context;
    /**
     * Created lazily by drawCircleProgress on a loading draw and stopped, but kept, by restore and
     * onDetachedFromWindow.
     */
    private CircularAnimatedDrawable circularAnimatedDrawable;

    public CtripUIButton(Context context) {
        this(context, null);
    }


    public CtripUIButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: init fills the color tables that initFromAttributes reads,
     * parseButtonSize must run before setHeight converts the size, and initText runs last because
     * it needs the colors and corner radius.
     */
    public CtripUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
        initFromAttributes(context, attrs);
        setHeight();
        initText();
    }

    private void init(Context context) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 1) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        // Resolves each color resource once so later comparisons between colors are plain int
        // equality.
        none = ContextCompat.getColor(context, R.color.transparent);
        blue = ContextCompat.getColor(context, R.color.main_blue);
        gray = ContextCompat.getColor(context, R.color.color_999999);
        orange_start = ContextCompat.getColor(context, R.color.color_orange_start);
        orange_end = ContextCompat.getColor(context, R.color.color_orange_end);
        white = ContextCompat.getColor(context, R.color.white);

        bgColorMap.put(BGCOLOR_TRANSPARENT, none);
        bgColorMap.put(BGCOLOR_BLUE, blue);
        bgColorMap.put(BGCOLOR_ORANGE, orange_end);

        borderColorMap.put(BORDERCOLOR_NONE, none);
        borderColorMap.put(BORDERCOLOR_BLUE, blue);
        borderColorMap.put(BORDERCOLOR_GRAY, gray);
        borderColorMap.put(BORDERCOLOR_ORANGE, orange_end);
        borderColorMap.put(BORDERCOLOR_WHITE, white);

        // Defaults used when no attributes are given: blue fill, no border, middle height of 36
        // dp, white loading color.
        bgColor = blue;
        borderColor = none;
        buttonSize = middleSizeDp;
        loadingColor = -1;
    }

    /**
     * With attrs null the defaults from init stay in place; otherwise missing attributes fall back
     * to blue fill, no border, middle size and -1 for the loading color.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 2) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 2).accessFunc(2, new Object[]{context, attrs}, this);
            return;
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CtripUIButton);
            if (typedArray != null) {
                bgColor = bgColorMap.get(String.valueOf(typedArray.getInt(R.styleable.CtripUIButton_bgColor, 1)));
                borderColor = borderColorMap.get(String.valueOf(typedArray.getInt(R.styleable.CtripUIButton_borderColor, 0)));
                parseButtonSize(typedArray.getInt(R.styleable.CtripUIButton_ctripUIButtonSize, 2));
                loadingColor = typedArray.getColor(R.styleable.CtripUIButton_ctripUIButtonLoadingColor, -1);
            }
            typedArray.recycle();
        }
    }

    /**
     * Picks height, text size and corner radius together; for example code 1 gives 44 dp height,
     * 17 text size and a 6 dp radius, code 0 gives 30, 13 and 4, and any other value falls back to
     * the middle size 36, 15 and 4.
     */
    private void parseButtonSize(int buttonSizeAttr) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 3) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 3).accessFunc(3, new Object[]{new Integer(buttonSizeAttr)}, this);
            return;
        }
        if (buttonSizeAttr == 0) {
            buttonSize = smallSizeDp;
            buttonTextSize = textSmall;
            mCornerRadius = 4;
            currentSize = 0;
        } else if (1 == buttonSizeAttr) {
            buttonSize = largeSizeDp;
            buttonTextSize = textLarge;
            mCornerRadius = 6;
            currentSize = 1;
        } else {
            buttonSize = middleSizeDp;
            buttonTextSize = textMiddle;
            mCornerRadius = 4;
            currentSize = 2;
        }
    }

    /**
     * Converts the current buttonSize from dp to pixels, e.g. 36 dp at density 2 gives 72 px; the
     * setters call it again before redrawing.
     */
    private void setHeight() {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 4) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 4).accessFunc(4, new Object[0], this);
            return;
        }
        mHeight = DeviceUtil.getPixelFromDip(buttonSize);
    }

    /**
     * Text is white on a filled background and takes the border color on a transparent one; a
     * disabled button always uses gray text and then gets the disabled background.
     */
    private void initText() {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 5) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (isEnabled()) {
            setTextColor(hasBG() ? Color.WHITE : borderColor);
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
        initSetBackground();
    }

    /**
     * Enabled buttons get the full fill and border from setBG; disabled ones recolor the existing
     * background to light gray.
     */
    private void initSetBackground() {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 6) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (isEnabled()) {
            setBG();
        } else {
            int disColor = ContextCompat.getColor(context, R.color.gray_eeeeee);
            // Precondition: the current background must already be a GradientDrawable, as setBG
            // leaves it when ripple wrapping is off.
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setCornerRadius(DeviceUtil.getPixelFromDip(mCornerRadius));
            drawable.setColor(disColor);
            drawable.setShape(GradientDrawable.RECTANGLE);
            setBackground(drawable);
        }
    }

    /**
     * Takes a resolved color int, not a table code; a color equal to orange_end switches the fill
     * to the orange gradient in setBG.
     */
    public void setBGColor(int bgColor) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 7) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 7).accessFunc(7, new Object[]{new Integer(bgColor)}, this);
            return;
        }
        this.bgColor = bgColor;
        setHeight();
        setBG();
    }

    public void setBorderColor(int borderColor) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 8) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 8).accessFunc(8, new Object[]{new Integer(borderColor)}, this);
            return;
        }
        this.borderColor = borderColor;
        setHeight();
        setBG();
    }

    /**
     * Re-applies height, text color and background after the enabled flag changes, so the disabled
     * gray look follows the flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 9) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 9).accessFunc(9, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        setHeight();
        super.setEnabled(enabled);
        initText();
    }

    /**
     * A button counts as filled when its fill color differs from the transparent entry of the
     * background table.
     */
    private boolean hasBG() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 10);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 10).accessFunc(10, new Object[0], this);
        }
        return bgColor != bgColorMap.get(BGCOLOR_TRANSPARENT);
    }

    /**
     * Mutates and reuses the current background when there is one, so fill, stroke and corner
     * changes stack on the same drawable instead of replacing it.
     */
    private void setBG() {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 11) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 11).accessFunc(11, new Object[0], this);
            return;
        }
        GradientDrawable gradientDrawable;
        if (getBackground() == null) {
            gradientDrawable = new GradientDrawable();
        } else {
            gradientDrawable = (GradientDrawable) getBackground();
        }
        gradientDrawable.setCornerRadius(DeviceUtil.getPixelFromDip(mCornerRadius));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The transparent entry in both tables is the same color, so this branch means "no fill":
        // it keeps the transparent fill and adds a 1 dp stroke in borderColor, the only branch
        // that draws a border.
        if (bgColor == borderColorMap.get(BGCOLOR_TRANSPARENT)) {
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setStroke(DeviceUtil.getPixelFromDip(mStrokeWidth), borderColor);
        } else if (bgColor == borderColorMap.get(BORDERCOLOR_ORANGE)) {
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            gradientDrawable.setColors(new int[]{orange_start, orange_end});
        } else {
            gradientDrawable.setColor(bgColor);
        }
        setBackgroundSupport(gradientDrawable);
    }

    /**
     * The ripple uses the gradient as its content and a white ColorDrawable as its mask, so the
     * press color only shows inside the mask area.
     */
    private void setBackgroundSupport(GradientDrawable gradientDrawable) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 12) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 12).accessFunc(12, new Object[]{gradientDrawable}, this);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && supportRippleDrawable) {
            int pressBgColor = ContextCompat.getColor(context, R.color.black_alp_20);
            Drawable backgroundDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.white));
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(pressBgColor), gradientDrawable, backgroundDrawable);
            setBackground(rippleDrawable);
        } else {
            setBackground(gradientDrawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 13) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 13).accessFunc(13, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        // The requested height spec is ignored; the view is always exactly mHeight pixels tall,
        // whatever the layout asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));

        // While loading, icon bounds and padding are left as they were on the last normal measure.
        if (loading) {
            return;
        }

        // Only one side icon is kept: when a left icon exists, the right one is dropped from the
        // compound drawables.
        int pdding = DeviceUtil.getPixelFromDip(currentSize == 1 ? padding_lg : padding_mid);
        Drawable drawableLeft = getCompoundDrawables()[0];
        Drawable drawableRight = getCompoundDrawables()[2];
        // 左侧或右侧图标按 padding 尺寸设置边界
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, pdding, pdding);
            setCompoundDrawables(drawableLeft, null, null, null);
        } else if (drawableRight != null) {
            drawableRight.setBounds(0, 0, pdding, pdding);
            setCompoundDrawables(null, null, drawableRight, null);
        }

        // Wrap-content width gets fixed side padding; fixed or match-parent widths get padding
        // that centers text and icon in the measured width.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setPadding(pdding, getPaddingTop(), pdding, getPaddingBottom());
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            Paint paint = getPaint();
            float textSize = paint.measureText(getText().toString());
            if (drawableLeft != null && drawableRight != null) {
                // Example with both icons: width 300, icons 40 each, compound padding 8, text 100
                // gives (300 - 40 - 16 - 40 - 100) / 2 = 52 px on each side.
                int length = (int) ((width - drawableLeft.getIntrinsicWidth() - getCompoundDrawablePadding() * 2 - drawableRight.getIntrinsicWidth() - textSize) / 2f);
                setPadding(length, getPaddingTop(), length, getPaddingBottom());
            }

            if (drawableLeft != null && drawableRight == null) {
                // Example with a left icon: width 300, icon 40, compound padding 8, text 100 gives
                // (300 - 8 - 40 - 100) / 2 = 76 px on each side; a negative result is passed on
                // unchanged.
                int length = (int) ((width - getCompoundDrawablePadding() - drawableLeft.getIntrinsicWidth() - textSize) / 2f);
                setPadding(length, getPaddingTop(), length, getPaddingBottom());
            }

            if (drawableLeft == null && drawableRight != null) {
                // Same centering formula as the left-icon case, written as halves of each term.
                int length = (int) (width / 2f - getCompoundDrawablePadding() / 2f - drawableRight.getIntrinsicWidth() / 2f - textSize / 2f);
                setPadding(length, getPaddingTop(), length, getPaddingBottom());

            }
            if (drawableLeft == null && drawableRight == null) {
                setPadding(pdding, getPaddingTop(), pdding, getPaddingBottom());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 14) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 14).accessFunc(14, new Object[]{canvas}, this);
            return;
        }
        // The background is still drawn by the framework before onDraw, so while loading only the
        // label and icons are replaced by the indicator.
        if (loading && canvas != null) {
            drawCircleProgress(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * The first loading draw only creates, sizes and starts the indicator without painting it;
     * later draws find it running and paint it centered in the clip bounds.
     */
    private void drawCircleProgress(Canvas canvas) {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 15) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 15).accessFunc(15, new Object[]{canvas}, this);
            return;
        }
        if (circularAnimatedDrawable != null && circularAnimatedDrawable.isRunning()) {
            canvas.save();
            canvas.translate(canvas.getClipBounds().centerX() - circularAnimatedDrawable.getBounds().width() / 2F,
                    canvas.getClipBounds().centerY() - circularAnimatedDrawable.getBounds().height() / 2F);
            circularAnimatedDrawable.setProgress(-1);
            circularAnimatedDrawable.draw(canvas);
            canvas.restore();
        } else {
            // Small buttons get a 20 dp indicator, middle and large a 24 dp one; the circle radius
            // is 2 dp for all sizes.
            int circleRadius = DeviceUtil.getPixelFromDip(currentSize == 0 ? LOADING_CIRCLE_RADIUS_SM : LOADING_CIRCLE_RADIUS_LG);
            int size = DeviceUtil.getPixelFromDip(currentSize == 0 ? LOADING_SIZE_SM : LOADING_SIZE_LG);
            circularAnimatedDrawable = new CircularAnimatedDrawable(this, circleRadius, loadingColor);
            circularAnimatedDrawable.setBounds(0, 0, size, size);
            circularAnimatedDrawable.setCallback(this);
            circularAnimatedDrawable.start();
        }
    }

    /**
     * Invalidates only when loading starts so repeated calls do not force extra redraws; clicks
     * are turned off on every call.
     */
    public void loading() {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 16) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 16).accessFunc(16, new Object[0], this);
            return;
        }
        if (!loading) {
            loading = true;
            invalidate();
        }
        setClickable(false);
    }

    /**
     * Stopping the drawable makes the next loading draw build a new one, because
     * drawCircleProgress only reuses a running instance.
     */
    public void restore() {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 17) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 17).accessFunc(17, new Object[0], this);
            return;
        }
        setClickable(true);
        loading = false;
        if (circularAnimatedDrawable != null) {
            circularAnimatedDrawable.stop();
        }
        invalidate();
    }

    /**
     * Clears loading the same way restore does, but without invalidating since the view is leaving
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 18) != null) {
            ASMUtils.getInterface("c6646e95782ccff2f74d96433ad687c3", 18).accessFunc(18, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        setClickable(true);
        loading = false;
        if (circularAnimatedDrawable != null) {
            circularAnimatedDrawable.stop();
        }
    }
}
