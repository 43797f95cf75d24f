/*
 * Draws a full-screen overlay with a spinning loading badge on top of a host ViewGroup and removes
 * it on request or after a timeout. intUI builds the views and the timeout task once in the
 * constructor. Later, updateLoading attaches or detaches the overlay on the UI thread, and update
 * keeps isLoading, enabled and the pending timeout in step. Each show swaps in a custom middle
 * image stored as Base64 in shared preferences when it decodes. When the timeout fires while the
 * overlay is still attached, the overlay is hidden and the listener is told.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.protocol.OnLoadingViewListener;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class CTLoadingView {

    private Runnable timeOutTask;
    private OnLoadingViewListener listener;
    private RelativeLayout loadingView;
    private ImageView circle;
    private ImageView middle;
    /**
     * The four sizes below start in dp and hold pixels once the constructor converts them.
     */
    private int View_Size = 63;
    private int Circle_Size = 49;
    private int Middle_Width = 28;
    private int Middle_Height = 34;
    private Context mContext;
    private RelativeLayout holder;
    private ViewGroup.LayoutParams holderParams;

    private ViewGroup superView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * timeout task runs there.
     */
    private Handler handler;
    private static final long DEFAULT_TIMEOUT_MILL = 10 * 1000L;

    /**
     * While false the overlay consumes touches, blocking the views beneath it; while true touches
     * pass through.
     */
    private boolean enabled = true;
    private boolean isLoading;

    public CTLoadingView(ViewGroup superView,Context context, OnLoadingViewListener l) {
        this.mContext = context;
        this.superView = superView;
        this.listener = l;
        this.handler = new Handler();

        View_Size = ConvertUtils.dipToPx(View_Size);
        Circle_Size = ConvertUtils.dipToPx(Circle_Size);
        Middle_Width = ConvertUtils.dipToPx(Middle_Width);
        Middle_Height = ConvertUtils.dipToPx(Middle_Height);

        intUI();
    }

    public OnLoadingViewListener getListener() {
        // When ASMUtils returns an object for this slot the call is passed to it and the body is
        // skipped; every method here follows this pattern, including the touch listener and the
        // timeout task.
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 1) != null) {
            return (OnLoadingViewListener) ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 1).accessFunc(1, new Object[0], this);
        }
        return listener;
    }

    public void setListener(OnLoadingViewListener listener) {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 2) != null) {
            ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }


    /**
     * Builds a MATCH_PARENT holder centering a 63 dp rounded box, which centers the 28x34 dp
     * middle image and the 49 dp circle; the circle is added last, so it draws above the middle
     * image.
     */
    private void intUI() {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 3) != null) {
            ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 3).accessFunc(3, new Object[0], this);
            return;
        }

        this.holder = new RelativeLayout(mContext);
        this.holderParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams loadingViewParams;
        this.loadingView = new RelativeLayout(mContext);
        loadingViewParams = new RelativeLayout.LayoutParams(View_Size, View_Size);
        loadingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingView.setBackgroundResource(R.drawable.ct_loading_shape);


        this.middle = new ImageView(mContext);

        String drawableBytes = SharedPrefUtils.getCustomResourcePref().getString("loading", "");

        if (TextUtils.isEmpty(drawableBytes)) {
            middle.setImageResource(R.drawable.loading_middle);
        } else {

            Bitmap bitmapBg = convertToBitmap(drawableBytes);
            if (bitmapBg != null) {
                middle.setImageBitmap(bitmapBg);
            } else {
                middle.setImageResource(R.drawable.loading_middle);
            }
        }

        middle.setImageResource(R.drawable.loading_middle);

        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(Middle_Width, Middle_Height);
        middleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingView.addView(middle, middleParams);


        this.circle = new ImageView(mContext);
        circle.setImageResource(R.drawable.loading_circle);
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(Circle_Size, Circle_Size);
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingView.addView(circle, circleParams);


        holder.addView(loadingView, loadingViewParams);
        holder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ASMUtils.getInterface("feaac920107dc418104c3f6ebc04151f", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("feaac920107dc418104c3f6ebc04151f", 1).accessFunc(1, new Object[]{view, motionEvent}, this);
                }
                // Returning true consumes the event, so touches are swallowed only while enabled
                // is false.
                return !enabled;
            }
        });
        timeOutTask = new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("7f4e591648c0f5dfd868b6e1da61c090", 1) != null) {
                    ASMUtils.getInterface("7f4e591648c0f5dfd868b6e1da61c090", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // A timeout arriving after the overlay was already detached does nothing.
                if (holder.getParent() != null) {
                    // Hides with a zero timeout and the holder view's own enabled state, and only
                    // then notifies the listener.
                    updateLoading(false, holder.isEnabled(),0);

                    if (listener != null) {
                        listener.onTimeOut();
                    }
                }
            }
        };
    }

    /**
     * Treats its argument as Base64 image data, not a file path. It returns null when the text is
     * not valid Base64 (the exception is caught and printed) or the bytes are not a decodable
     * image, and callers then fall back to the bundled image.
     */
    private Bitmap convertToBitmap(String path) {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 4) != null) {
            return (Bitmap) ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 4).accessFunc(4, new Object[]{path}, this);
        }

        Bitmap bitmap = null;

        try {
            byte[] bitmapArray = Base64.decode(path, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;

    }


    private void initAnimation() {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 5) != null) {
            ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Starts from a cleared state, so a second show without a hide in between restarts the
        // rotation.
        disInitAnimation();

        circle.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.frame_loading_rotate));

        // The box uses a software layer only while the rotation runs; disInitAnimation sets it
        // back to no layer.
        loadingView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void disInitAnimation() {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 6) != null) {
            ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 6).accessFunc(6, new Object[0], this);
            return;
        }

        circle.clearAnimation();

        loadingView.setLayerType(View.LAYER_TYPE_NONE, null);
    }


    /**
     * Callable from any thread. Off the thread of CorpContextHolder's UI handler, update is posted
     * through ThreadUtils.runOnUIThread and happens after this returns; on that thread it runs at
     * once.
     */
    public void updateLoading(final boolean isLoading, final boolean enable, final long timeoutMillis) {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 7) != null) {
            ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 7).accessFunc(7,
                    new Object[]{(byte) (isLoading ? 1 : 0), (byte) (enable ? 1 : 0), timeoutMillis}, this);
            return;
        }
        if (Thread.currentThread() != CorpContextHolder.getUIHandler().getLooper().getThread()) {
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 11) != null) {
                    ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 11).accessFunc(11,
                            new Object[]{(byte) (isLoading ? 1 : 0), (byte) (enable ? 1 : 0), timeoutMillis}, this);
                    return;
                }
                update(isLoading, enable, timeoutMillis);
            });
        } else {
            update(isLoading, enable, timeoutMillis);
        }
    }

    /**
     * Both branches cancel any pending timeout, so only the timeout of the latest show can ever
     * fire.
     */
    private void update(boolean isLoading, boolean enable, final long timeoutMillis) {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 8) != null) {
            ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 8).accessFunc(8,
                    new Object[]{(byte) (isLoading ? 1 : 0), (byte) (enable ? 1 : 0), timeoutMillis}, this);
            return;
        }
        if (isLoading) {
            // check if custom loading image exists.
            String drawableBytes = SharedPrefUtils.getCustomResourcePref().getString("loading", "");

            if (TextUtils.isEmpty(drawableBytes)) {
                middle.setImageResource(R.drawable.loading_middle);
            } else {
                // A stored value that fails to decode falls back to the bundled image rather than
                // keeping the previous bitmap.
                Bitmap bitmapBg = convertToBitmap(drawableBytes);
                if (bitmapBg != null) {
                    middle.setImageBitmap(bitmapBg);

                } else {
                    middle.setImageResource(R.drawable.loading_middle);
                }
            }
            this.enabled = enable;

            // Detaching first lets a repeated show, or a show after moving the holder, avoid the
            // exception addView throws for a child that already has a parent.
            if (holder.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.getParent()).removeView(holder);
            }

            superView.addView(holder, holderParams);
            initAnimation();
            // Raises the overlay above children added to superView after it.
            holder.bringToFront();
            // Removing before posting keeps a single pending timeout; the default of 10000 hides
            // after ten seconds, and 0 fires on the handler's next pass.
            handler.removeCallbacks(timeOutTask);
            handler.postDelayed(timeOutTask, timeoutMillis);

            this.isLoading = true;
        } else {
            this.isLoading = false;
            // Removing a view that is not a child does nothing, so repeated hides are harmless.
            superView.removeView(holder);
            handler.removeCallbacks(timeOutTask);
            disInitAnimation();
        }

    }

    public void updateLoading(boolean isLoading, boolean enable)
    {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 9) != null) {
            ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 9).accessFunc(9,
                    new Object[]{(byte) (isLoading ? 1 : 0), (byte) (enable ? 1 : 0)}, this);
            return;
        }
        updateLoading(isLoading, enable, DEFAULT_TIMEOUT_MILL);
    }

    public boolean isLoading() {
        if (ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 10) != null) {
            return (Boolean) ASMUtils.getInterface("eef5172b6003e696454ff595d8aa580b", 10).accessFunc(10, new Object[0], this);
        }
        // Reflects the last update applied on the UI thread, so right after an off-thread
        // updateLoading it can still report the previous state.
        return isLoading;
    }
}
