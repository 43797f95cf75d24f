/*
 * Shows a loading animation with a back button, played through Fresco from a bundled drawable. The
 * constructor prepares Fresco, inflates the layout and finds both child views. showLoading and
 * hideLoading share the isLoading flag, so each acts only when the state changes.
 */
package com.ctrip.ct.corpfoundation.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ctrip.ct.corpfoundation.R;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class LoadingGifView extends RelativeLayout {
    private boolean isLoading;
    private ImageView backIv;
    private SimpleDraweeView gifImageView;

    public LoadingGifView(Context context) {
        super(context);
        // Fresco initialize
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(CorpContextHolder.getApplication());
            CtripActionLogUtil.logTrace("o_LoadingGifView_init","Fresco init.");
        }

        LayoutInflater.from(context).inflate(R.layout.layout_loading_gif_view, this);
        init();
    }

    private void init(){
        backIv = getRootView().findViewById(R.id.btn_back);
        gifImageView = getRootView().findViewById(R.id.loading_gif);
    }

    public void setClickListener(OnClickListener clickListener) {
        // A null listener is ignored, so an earlier listener stays attached.
        if (clickListener != null) {
            backIv.setOnClickListener(clickListener);
        }
    }

    public void showLoading(){
        if(isLoading){
            return;
        }
        isLoading = true;
        // The res scheme with the drawable id as path makes Fresco load the bundled GIF.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.gif_loading_page))
                .build();

        AbstractDraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
        gifImageView.setController(draweeController);
        // Raises this view above its siblings so it covers them.
        bringToFront();
    }

    public void hideLoading(){
        if(!isLoading){
            return;
        }
        isLoading = false;
        // Only the image is cleared; the view itself stays visible.
        gifImageView.setImageDrawable(null);
    }

    public void showBackButton(boolean show){
        backIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
