/*
 * Shows a single preview popup above a pressed emoji view through one lazily created shared
 * instance: either a classic emoji as text, or a GIF loaded into an image view. Both show methods
 * first dismiss any current popup, then inflate a layout, size the window from its measured
 * content and place it centred above the view. dismissPopWindow closes the window and clears the
 * selected state of the view recorded as pressed.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.IMGifImageView;
import ctrip.android.kit.widget.IMTextView;

public class EmoPopupManager {
    private static EmoPopupManager instance = null;
    private PopupWindow popupWindow;
    private LinearLayout popupWindowView;
    /**
     * Set only once a popup is about to be shown, and deselected and cleared by dismissPopWindow.
     */
    private View currentPressedView; // 当前显示Pop的弹框位置

    private EmoPopupManager(){

    }

    public static EmoPopupManager instance(){
        // A non-null handler from ASMUtils.getInterface for this key and index takes over the
        // call; the other methods repeat this check with their own indexes.
        if(ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1", 1)!=null){
            return (EmoPopupManager)ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1", 1).accessFunc(1,new Object[]{},null);
        }
        // Created on the first call; later calls return the same object.
        if(instance == null){
            instance = new EmoPopupManager();
        }
        return instance;
    }

    public void showClassicEmojiPop(View view, ClassicEmojiItemInfo emojiItemInfo){
        if(ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1", 2)!=null){
            ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1", 2).accessFunc(2,new Object[]{view,emojiItemInfo},this);
            return;
        }
        // Dismissing before the argument checks means even a call with a null view closes the
        // previous popup.
        dismissPopWindow();
        if(view == null || view.getContext() == null || emojiItemInfo == null){
            return;
        }
        currentPressedView = view;
        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
        this.popupWindowView = (LinearLayout) layoutInflater.inflate(R.layout.imkit_emoji_pop_classic,null);
        IMTextView imTextView = this.popupWindowView.findViewById(R.id.tv_classic_emoji_pop);
        imTextView.setText(emojiItemInfo.getValue());
        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports its content size, which
        // then sizes the window.
        this.popupWindowView.measure(0, 0);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        // Non-focusable, so the window underneath keeps focus while the preview shows.
        popupWindow.setFocusable(false);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        // Centres the popup horizontally and places it 30 pixels above the view's top. For
        // example, a view at x=100 and 80 wide with a popup 120 wide gives x = 100 + (80 - 120) /
        // 2 = 80.
        popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY,
                viewLocation[0]+ (view.getWidth()-popupWindow.getWidth())/2,
                viewLocation[1]-popupWindow.getHeight()-30);
    }

    /**
     * Returns true only when the popup is shown. It returns false for null input, or when the
     * inflated layout lacks the GIF view.
     */
    public boolean showGifEmotionPop (View view, GifEmotionItemInfo gifEmotionItemInfo){
        if(ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1", 3)!=null){
            return (boolean)ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1", 3)
                    .accessFunc(3,new Object[]{view,gifEmotionItemInfo},this);
        }
        dismissPopWindow();
        if(view == null || view.getContext() == null || gifEmotionItemInfo == null){
            return false;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
        popupWindowView = (LinearLayout) layoutInflater.inflate(R.layout.imkit_emoji_pop_gif, null);
        IMGifImageView gifView = popupWindowView.findViewById(R.id.iv_emoji_gif_pop);
        if(gifView == null){
            return false;
        }
        IMImageLoaderUtil.displayCommonImg(gifEmotionItemInfo.getGifUrl(), gifView);
        // Recorded only after the checks pass, so a failed call leaves no pressed view behind.
        currentPressedView = view;
        this.popupWindowView.measure(0, 0);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY,
                viewLocation[0] + (view.getWidth() - popupWindow.getWidth()) / 2,
                viewLocation[1] - popupWindow.getHeight() - 30);
        return true;
    }

    public void dismissPopWindow(){
        if(ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1", 4)!=null){
            ASMUtils.getInterface("0c03466b94f5403da9e679cb0cd71af1",4).accessFunc(4,new Object[]{},this);
            return;
        }
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Reads through instance(), which returns this same shared object when no handler
        // intercepts it.
        if(instance().currentPressedView != null){
            instance().currentPressedView.setSelected(false);
            instance().currentPressedView = null;
        }
    }
}
