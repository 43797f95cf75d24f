package ctrip.android.basebusiness.ui.svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a one-colour icon from an SVG file in res/raw: its path, polygon, polyline, rect and
 * circle shapes are filled in the paint colour, scaled into the view keeping the aspect ratio.
 */
public class SVGImageView extends ImageView {

    private static final Pattern ELEMENT = Pattern.compile("<(path|polygon|polyline|rect|circle|ellipse|svg)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mSvgPath = new Path();
    private final Path mDrawPath = new Path();
    private final Matrix mMatrix = new Matrix();
    private RectF mViewBox;
    private int mSvgPaintColor = Color.BLACK;
    private int mSvgSrc;

    public SVGImageView(Context context) {
        this(context, null);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mSvgPaintColor);
    }

    public void setSvgSrc(int rawResId, Context context) {
        mSvgSrc = rawResId;
        mSvgPath.reset();
        mViewBox = null;
        if (rawResId != 0) {
            try {
                parse(readRaw(context, rawResId));
            } catch (IOException | RuntimeException e) {
                mSvgPath.reset();
            }
        }
        invalidate();
    }

    public int getSvgSrc() {
        return mSvgSrc;
    }

    public void setSvgPaintColor(int color) {
        mSvgPaintColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    public int getSvgPaintColor() {
        return mSvgPaintColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSvgPath.isEmpty()) {
            return;
        }
        RectF box = mViewBox;
        if (box == null) {
            box = new RectF();
            mSvgPath.computeBounds(box, true);
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (box.width() <= 0 || box.height() <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min(width / box.width(), height / box.height());
        mMatrix.reset();
        mMatrix.postTranslate(-box.left, -box.top);
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(getPaddingLeft() + (width - box.width() * scale) / 2f,
                getPaddingTop() + (height - box.height() * scale) / 2f);
        mSvgPath.transform(mMatrix, mDrawPath);
        canvas.drawPath(mDrawPath, mPaint);
    }

    private static String readRaw(Context context, int rawResId) throws IOException {
        InputStream in = context.getResources().openRawResource(rawResId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void parse(String svg) {
        Matcher element = ELEMENT.matcher(svg);
        while (element.find()) {
            String tag = element.group(1).toLowerCase();
            String attrs = element.group(2);
            if ("svg".equals(tag)) {
                List<Float> box = numbers(attr(attrs, "viewBox"));
                if (box.size() == 4) {
                    mViewBox = new RectF(box.get(0), box.get(1), box.get(0) + box.get(2), box.get(1) + box.get(3));
                }
            } else if ("path".equals(tag)) {
                addPathData(mSvgPath, attr(attrs, "d"));
            } else if ("polygon".equals(tag) || "polyline".equals(tag)) {
                List<Float> points = numbers(attr(attrs, "points"));
                for (int i = 0; i + 1 < points.size(); i += 2) {
                    if (i == 0) {
                        mSvgPath.moveTo(points.get(i), points.get(i + 1));
                    } else {
                        mSvgPath.lineTo(points.get(i), points.get(i + 1));
                    }
                }
                if ("polygon".equals(tag)) {
                    mSvgPath.close();
                }
            } else if ("rect".equals(tag)) {
                float x = number(attrs, "x"), y = number(attrs, "y");
                mSvgPath.addRect(x, y, x + number(attrs, "width"), y + number(attrs, "height"), Path.Direction.CW);
            } else if ("circle".equals(tag)) {
                mSvgPath.addCircle(number(attrs, "cx"), number(attrs, "cy"), number(attrs, "r"), Path.Direction.CW);
            } else {
                float cx = number(attrs, "cx"), cy = number(attrs, "cy"), rx = number(attrs, "rx"), ry = number(attrs, "ry");
                mSvgPath.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
            }
        }
    }

    private static String attr(String attrs, String name) {
        Matcher m = ATTR.matcher(attrs);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2);
            }
        }
        return "";
    }

    private static float number(String attrs, String name) {
        List<Float> values = numbers(attr(attrs, name));
        return values.isEmpty() ? 0f : values.get(0);
    }

    private static List<Float> numbers(String text) {
        List<Float> values = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            values.add(Float.parseFloat(m.group()));
        }
        return values;
    }

    /**
     * Path data: absolute and relative M, L, H, V, C, S, Q, T, A (drawn as a line to its end) and Z.
     */
    static void addPathData(Path path, String d) {
        Matcher tokens = Pattern.compile("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?").matcher(d);
        List<String> list = new ArrayList<>();
        while (tokens.find()) {
            list.add(tokens.group());
        }
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char cmd = 'M';
        char last = ' ';
        int i = 0;
        while (i < list.size()) {
            String token = list.get(i);
            if (Character.isLetter(token.charAt(0))) {
                cmd = token.charAt(0);
                i++;
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                    last = cmd;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + f(list, i++);
                    y = oy + f(list, i++);
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + f(list, i++);
                    y = oy + f(list, i++);
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + f(list, i++);
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + f(list, i++);
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + f(list, i++), y1 = oy + f(list, i++);
                    ctrlX = ox + f(list, i++);
                    ctrlY = oy + f(list, i++);
                    x = ox + f(list, i++);
                    y = oy + f(list, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    boolean smooth = "CcSs".indexOf(last) >= 0;
                    float x1 = smooth ? 2 * x - ctrlX : x, y1 = smooth ? 2 * y - ctrlY : y;
                    ctrlX = ox + f(list, i++);
                    ctrlY = oy + f(list, i++);
                    x = ox + f(list, i++);
                    y = oy + f(list, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = ox + f(list, i++);
                    ctrlY = oy + f(list, i++);
                    x = ox + f(list, i++);
                    y = oy + f(list, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T': {
                    boolean smooth = "QqTt".indexOf(last) >= 0;
                    ctrlX = smooth ? 2 * x - ctrlX : x;
                    ctrlY = smooth ? 2 * y - ctrlY : y;
                    x = ox + f(list, i++);
                    y = oy + f(list, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                }
                case 'A':
                    splitFlag(list, i + 3);
                    splitFlag(list, i + 4);
                    i += 5;
                    x = ox + f(list, i++);
                    y = oy + f(list, i++);
                    path.lineTo(x, y);
                    break;
                default:
                    i++;
                    break;
            }
            last = cmd;
        }
    }

    private static void splitFlag(List<String> list, int index) {
        if (index < list.size()) {
            String token = list.get(index);
            if (token.length() > 1 && (token.charAt(0) == '0' || token.charAt(0) == '1')) {
                list.set(index, token.substring(0, 1));
                list.add(index + 1, token.substring(1));
            }
        }
    }

    private static float f(List<String> list, int index) {
        return index < list.size() ? Float.parseFloat(list.get(index)) : 0f;
    }
}
