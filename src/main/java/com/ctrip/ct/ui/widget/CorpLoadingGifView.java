/*
 * Shows a full-screen loading overlay with an animated GIF over an activity's content area and
 * removes it again, each step after an optional delay. The overlay is inflated once per instance
 * and then attached or detached as a whole. showLoadingGif posts the attach to the UI thread, but
 * only when this activity is the one currently in front, and hideLoadingGif posts the detach. The
 * two share a counter, showGeneration, so a hide cancels any show still waiting out its delay. The
 * back button passes a back key press to the current activity and then hides the overlay.
 */
package com.ctrip.ct.ui.widget;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miderel.patchdispatcher.ASMUtils;

public class CorpLoadingGifView {
    private Activity mContext;
    private ViewGroup rootView;
    /**
     * Holds the android.R.id.content container, not the window's top-level decor view, so the
     * overlay covers the content area.
     */
    private ViewGroup decorView;
    private SimpleDraweeView gifImageView;
    private ImageView backIv;
    /**
     * Raised by every hideLoadingGif call. A posted show runs only if the value it captured still
     * matches.
     */
    private int showGeneration;

    public CorpLoadingGifView(BaseCorpActivity va) {
        initContext(va);
        initViews();
    }

    private void initContext(BaseCorpActivity va) {
        // When ASMUtils.getInterface returns a handler for this index, the call goes to its
        // accessFunc and the rest of the method is skipped. Every method here starts with the same
        // check under its own index.
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",1)!=null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",1).accessFunc(1, new Object[]{va}, this);
            return ;
        }mContext = va;
    }

    private void initViews() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",2)!=null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",2).accessFunc(2, new Object[0], this);
            return ;
        }if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(CorpConfig.appContext);
            CtripActionLogUtil.logTrace("o_CorpLoadingGifView_init", "Fresco init.");
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        decorView = (ViewGroup) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
        // Passing decorView with attachToRoot false gives rootView layout params for that
        // container without attaching it. Only the show path attaches it.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_loading_gif_view, decorView, false);
        backIv = rootView.findViewById(R.id.btn_back);
        gifImageView = rootView.findViewById(R.id.loading_gif);
        displayLoading();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("4eae1a9e7611869e34deae24478f112a",1)!=null) {
                    ASMUtils.getInterface("4eae1a9e7611869e34deae24478f112a",1).accessFunc(1, new Object[]{v}, this);
                    return ;
                }CorpActivityNavigator.getInstance().currentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                hideLoadingGif(0);
            }
        });
    }

    private void showLoadingGif(long delay) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",3)!=null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",3).accessFunc(3, new Object[]{delay}, this);
            return ;
        }if (isAdded()) {
            return;
        }
        // only show on the activity currently in front
        if (mContext != CorpActivityNavigator.getInstance().currentActivity()) {
            return;
        }
        // Example: show(500) captures 0. A hide 100 ms later raises showGeneration to 1, so at 500
        // ms the check below sees 0 != 1 and the overlay is not attached.
        final int generation = showGeneration;
        ThreadUtils.runOnUIThreadDelay(() -> {
            if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",10)!=null) {
                ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",10).accessFunc(10, new Object[0], this);
                return ;
            }
            // A hide requested after this show was scheduled cancels it.
            if (generation != showGeneration) {
                return;
            }
            // Attachment is checked again when the post runs, because another posted show may have
            // attached the overlay during the delay. displayLoading reloads the GIF that a hide
            // cleared.
            if (!isAdded()) {
                displayLoading();
                decorView.addView(rootView);
            }
            rootView.bringToFront();
        }, delay);
    }

    public void showLoadingGif(boolean show, long delay) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",4)!=null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",4).accessFunc(4, new Object[]{(byte) (show ? 1 : 0), delay}, this);
            return ;
        }backIv.setVisibility(show ? View.VISIBLE : View.GONE);
        showLoadingGif(delay);
    }

    private void displayLoading() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",5)!=null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",5).accessFunc(5, new Object[0], this);
            return ;
        }if (gifImageView != null) {
            // load gif from resources(drawable)
            Uri gifUri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.gif_loading_page))
                    .build();
            // Autoplay starts the animation as soon as the image has loaded, with no further call.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(gifUri)
                    .setAutoPlayAnimations(true)
                    .build();
            gifImageView.setController(controller);
        }
    }

    /**
     * Attached means rootView has a parent. The show, hide and isShowing paths all read this
     * state.
     */
    private boolean isAdded() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",6)!=null) {
            return (boolean) ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",6).accessFunc(6, new Object[0], this);
        }return rootView != null && rootView.getParent() != null;
    }

    public boolean isShowing() {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",7)!=null) {
            return (boolean) ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",7).accessFunc(7, new Object[0], this);
        }return isAdded();
    }

    public void hideLoadingGif(long delay) {
        if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",8)!=null) {
            ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",8).accessFunc(8, new Object[]{delay}, this);
            return ;
        }showGeneration++;
        if (!isAdded()) {
            return;
        }
        ThreadUtils.runOnUIThreadDelay(() -> {
            if (ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",9)!=null) {
                ASMUtils.getInterface("66f72df706c1fbafe12d75058918b165",9).accessFunc(9, new Object[0], this);
                return ;
            }
            // Checked again at run time, since the overlay may already be gone. Clearing the
            // drawable drops the GIF, which is why the show path calls displayLoading again.
            if (isAdded()) {
                if (gifImageView != null) {
                    gifImageView.setImageDrawable(null);
                }
                decorView.removeView(rootView);
            }
        }, delay);
    }
}
