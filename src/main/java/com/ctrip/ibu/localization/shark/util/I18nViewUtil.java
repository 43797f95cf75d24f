/*
 * Shows translation-editing UI for localized text: a screen-width edit dialog for a TextView and
 * its key, or a popup tied to an II18nView whose preview choice is written back into the view. A
 * singleton created on first use holds the latest dialog and one reused popup, so calls share that
 * state. Every method first asks ASMUtils for a handler keyed by a fixed string and the method's
 * index. When one is returned, the arguments go to it and its result is used instead of the local
 * body. It also tests for "key."-prefixed strings and converts pixels to dp.
 */
package com.ctrip.ibu.localization.shark.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditPopView;
import com.ctrip.ibu.localization.shark.widget.I18nPopupWindow;
import com.ctrip.ibu.localization.shark.widget.II18nView;
import com.miderel.patchdispatcher.ASMUtils;

public class I18nViewUtil {

    /**
     * Created lazily by getInstance, with no locking around the null check.
     */
    private static I18nViewUtil instance;
    /**
     * Replaced by a new dialog on every showTranslateDialog(Context, TextView, String) call.
     */
    private SharkEditPopView editDialog;
    /**
     * Built once from the first view's context and reused for every later view.
     */
    private I18nPopupWindow popupWindow;

    private I18nViewUtil() {
        }

    /**
     * Returns the forwarded handler's object when one exists; otherwise creates the single
     * instance on the first call and returns it after that.
     */
    public static I18nViewUtil getInstance() {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",1) != null) {
            return (I18nViewUtil) ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new I18nViewUtil();
        }
        return instance;
    }

    /**
     * Builds a fresh dialog for the text view and key, sets its width and shows it. Any Exception
     * on the way is logged and swallowed, so the caller never sees a failure.
     */
    public void showTranslateDialog(Context context, TextView textView, String key) throws Throwable {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",2) != null) {
            ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",2).accessFunc(2, new Object[]{context, textView, key}, this);
        } else {
            try {
                editDialog = new SharkEditPopView(context);
                editDialog.setData(textView, key);

                // Example: at density 2.0, the 50 dp margin is 100 pixels, so a 1080-pixel-wide screen
                // gives a width of 980.
                int width = context.getResources().getDisplayMetrics().widthPixels - (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
                Window dialogWindow = editDialog.getWindow();
                // With no window the dialog is neither sized nor shown.
                if (dialogWindow != null) {
                    dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                    // The layout is set before this early return, so an already showing dialog
                    // still gets the new width.
                    if (editDialog.isShowing()) {
                        return;
                    }
                    // A dialog is not shown for an Activity that is finishing; any non-Activity
                    // context shows it directly.
                    if(context instanceof Activity){
                        if (!((Activity) context).isFinishing()) {
                            editDialog.show();
                        }
                    } else {
                        editDialog.show();
                    }
                }
            } catch (Exception e) {
                Log.e("sharkEdit", "show translate dialog fail");
            }


        }
    }

    /**
     * The popup is shown for this view, and then a new click listener replaces the previous one.
     * The preview callback therefore always acts on the most recent view.
     */
    public void showTranslateDialog(final II18nView view) {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",3) != null) {
            ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",3).accessFunc(3, new Object[]{view}, this);
        } else {
            if (popupWindow == null) {
                popupWindow = new I18nPopupWindow(view.getI18nContext());
            }
            popupWindow.showPopupWindow(view);
            popupWindow.setClickLisenter(new I18nPopupWindow.PopupWindowClick() {
                @Override
                public void clickPreview(String text) {
                    // With no handler, preview writes the chosen text into the view and then
                    // closes the popup.
                    if (ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",1) != null) {
                        ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",1).accessFunc(1, new Object[]{text}, this);
                    } else {
                        view.setPreviewText(text);
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void clickSubmit(String text) {
                    if (ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",2) != null) {
                        ASMUtils.getInterface("b5643f948d2fe0afef4b5b228afa0a9f",2).accessFunc(2, new Object[]{text}, this);
                    }
                }
            });
        }
    }

    /**
     * The "key." prefix test is case-sensitive: "key.title" is true, while "Key.title", "" and
     * null are false.
     */
    public boolean isMultiLanKey(String str) {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",4) != null) {
            return (boolean) ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",4).accessFunc(4, new Object[]{str}, this);
        } else {
            return !TextUtils.isEmpty(str) && str.startsWith("key.");
        }
    }

    public static int px2dip(Context context, float px) {
        if (ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",5) != null) {
            return (int) ASMUtils.getInterface("9450c884a5f9614f58003fd73d2065f4",5).accessFunc(5, new Object[]{context, px}, null);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest dp: 75 px at density 2.0 gives
            // 37.5 + 0.5 = 38.
            return (int) (px / density + 0.5f);
        }
    }
}
