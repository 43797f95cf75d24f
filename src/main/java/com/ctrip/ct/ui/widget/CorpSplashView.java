/*
 * Manages a no-network mask with a retry button and a progress indicator, placed over an
 * activity's top-level window decor view. getInstance(activity, listener) either builds the
 * instance or rebinds it. The public show, reset and hide methods each post their work to the UI
 * thread after the given delay. showMask and showNoNet attach the mask and raise it above its
 * siblings, hideAll and clearParent detach it, and reset undoes the change the retry button makes
 * to itself and the progress indicator. The per-activity queries compare the activity's local
 * class name with the one stored at binding time, then report whether the mask is attached.
 */
package com.ctrip.ct.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.protocol.OnNoNetRetryListerner;
import com.miderel.patchdispatcher.ASMUtils;

import java.lang.ref.WeakReference;

/**
 * A single shared no-network mask. getInstance(activity, listener) inflates the views once, with
 * the first activity passed in. Later calls replace the context, class name, listener and decorView
 * and take the mask off the earlier window; the views are not inflated again while the instance
 * lives. "Showing" always means rootView has a parent.
 */
public class CorpSplashView {
    private ViewGroup rootView;
    /**
     * The window's top-level decor view, not the android.R.id.content container.
     */
    private ViewGroup decorView;
    private Button refreshBtn;
    private ImageView progressIv;
    private Context mContext;
    private OnNoNetRetryListerner noNetListener;
    /**
     * Local class name of the bound activity. The per-activity queries match on it, so any
     * activity of the same class matches.
     */
    private String viewHolder;

    /**
     * Held weakly, so a destroyed Activity and its views are not kept. While the mask is attached,
     * its window keeps the instance alive; once it is hidden getInstance() may return null.
     */
    public static WeakReference<CorpSplashView> instance = new WeakReference<>(null);

    /**
     * initContext must run first because initViews inflates with mContext. actionSet must come
     * after initViews because it needs refreshBtn.
     */
    private CorpSplashView(Activity s,OnNoNetRetryListerner noNetListener) {
        initContext(s, noNetListener);
        initViews();
        actionSet();
    }

    public static CorpSplashView getInstance(Activity s,OnNoNetRetryListerner noNetListener){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",1)!=null) {
            return (CorpSplashView) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",1).accessFunc(1, new Object[]{s, noNetListener}, null);
        }CorpSplashView view = instance.get();
        if (view == null) {
                view = new CorpSplashView(s,noNetListener);
                instance = new WeakReference<>(view);
        }else{
            // Rebinding order matters: the new context and listener are stored first, then
            // refreshView reads the new decor view and detaches the mask from the old window, then
            // the click listener is set again.
            view.initContext(s,noNetListener);
            view.refreshView();
            view.actionSet();
        }
        return view;
    }

    public static CorpSplashView getInstance(){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",2)!=null) {
            return (CorpSplashView) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",2).accessFunc(2, new Object[0], null);
        }return instance.get();
    }

    private void initContext(Activity s,OnNoNetRetryListerner noNetListener) {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",3)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",3).accessFunc(3, new Object[]{s, noNetListener}, this);
            return ;
        }mContext = s;
        viewHolder = s.getLocalClassName();
        this.noNetListener = noNetListener;
    }

    private void refreshView() {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",4)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",4).accessFunc(4, new Object[0], this);
            return ;
        }decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        if(isAdded()){
            // The mask is removed from whatever parent holds it. A view that still has a parent
            // cannot be added to another, and addView would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
    }

    private void actionSet() {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",5)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",5).accessFunc(5, new Object[0], this);
            return ;
        }refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("1fa79eb6cbb406112785e82536640edf",1)!=null) {
                    ASMUtils.getInterface("1fa79eb6cbb406112785e82536640edf",1).accessFunc(1, new Object[]{v}, this);
                    return ;
                }noNetListener.onRetry();
                progressIv.setVisibility(View.VISIBLE);
                refreshBtn.setEnabled(false);
            }
        });
    }
    private void initViews() {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",6)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",6).accessFunc(6, new Object[0], this);
            return ;
        }LayoutInflater inflater = LayoutInflater.from(mContext);
        decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        // Inflating against decorView with attachToRoot false gives layout params for it without
        // attaching. showMask or showNoNet attach the mask later.
        rootView = (ViewGroup) inflater.inflate(R.layout.no_net_layout, decorView, false);
        refreshBtn = (Button)(rootView.findViewById(R.id.btn_refresh));
        progressIv = (ImageView)(rootView.findViewById(R.id.iv_progress));
    }

    public void showMask(long delay){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",7)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",7).accessFunc(7, new Object[]{delay}, this);
            return ;
        }if(isMaskShowing()){
            return;
        }
        ThreadUtils.runOnUIThreadDelay(() -> {
            if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",21)!=null) {
                ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",21).accessFunc(21, new Object[0], this);
                return ;
            }
            // Checked again when the post runs, since another call may have attached the mask
            // during the delay.
            if(!isAdded()){
                decorView.addView(rootView);
            }
                // Moves the mask to the top of its parent's children so it draws above the
                // activity's views.
                rootView.bringToFront();
        }, delay);
    }

    public void reset(long delay){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",8)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",8).accessFunc(8, new Object[]{delay}, this);
            return ;
        }ThreadUtils.runOnUIThreadDelay(() -> {
                if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",20)!=null) {
                    ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",20).accessFunc(20, new Object[0], this);
                    return ;
                }
                if(progressIv.getVisibility() == View.VISIBLE){
                    progressIv.setVisibility(View.GONE);
                }
                refreshBtn.setEnabled(true);
        }, delay);
    }

    public void showNoNet(long delay){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",9)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",9).accessFunc(9, new Object[]{delay}, this);
            return ;
        }if(isMaskShowing()){
            return;
        }
        ThreadUtils.runOnUIThreadDelay(() -> {
            if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",19)!=null) {
                ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",19).accessFunc(19, new Object[0], this);
                return ;
            }
            if(!isAdded()){
                decorView.addView(rootView);
            }
                // Reorders the mask among decorView's children, with the same effect as
                // bringToFront in showMask.
                decorView.bringChildToFront(rootView);
        }, delay);
    }

    public void hideAll(long delay){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",10)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",10).accessFunc(10, new Object[]{delay}, this);
            return ;
        }ThreadUtils.runOnUIThreadDelay(() -> {
            if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",18)!=null) {
                ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",18).accessFunc(18, new Object[0], this);
                return ;
            }
            if(isAdded()){
                decorView.removeView(rootView);
            }
        }, delay);
    }

    public void clearParent(){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",11)!=null) {
            ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",11).accessFunc(11, new Object[0], this);
            return ;
        }hideAll(0);
    }

    public boolean isAddedToActivity(BaseCorpActivity activity) {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",12)!=null) {
            return (boolean) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",12).accessFunc(12, new Object[]{activity}, this);
        }return TextUtils.equals(activity.getLocalClassName(), viewHolder) ? isAdded() : false;
    }

    public boolean isAdded() {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",13)!=null) {
            return (boolean) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",13).accessFunc(13, new Object[0], this);
        }return rootView != null && rootView.getParent() != null;
    }

    public boolean isShowing() {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",14)!=null) {
            return (boolean) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",14).accessFunc(14, new Object[0], this);
        }return isMaskShowing();
    }

    /**
     * isSplashing and isNoNeting give the same answer: false for a different class name, otherwise
     * whether the mask is attached.
     */
    public boolean isSplashing(BaseCorpActivity activity) {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",15)!=null) {
            return (boolean) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",15).accessFunc(15, new Object[]{activity}, this);
        }return TextUtils.equals(activity.getLocalClassName(), viewHolder) ? isMaskShowing() : false;
    }

    public boolean isNoNeting(BaseCorpActivity activity) {
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",16)!=null) {
            return (boolean) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",16).accessFunc(16, new Object[]{activity}, this);
        }return TextUtils.equals(activity.getLocalClassName(), viewHolder) ? isMaskShowing() : false;
    }

    /**
     * Returns the same value as isAdded. Both show methods and isShowing rely on it.
     */
    private boolean isMaskShowing(){
        if (ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",17)!=null) {
            return (boolean) ASMUtils.getInterface("cfded10dd886870ed14045fb56fd48d2",17).accessFunc(17, new Object[0], this);
        }if(isAdded()){
            return true;
        }
        return false;
    }
}
