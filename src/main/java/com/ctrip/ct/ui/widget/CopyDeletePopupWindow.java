/*
 * Shows a small popup with copy and delete buttons and forwards each tap to a CopyDeleteListener.
 * The constructor inflates the layout, sizes the window to its content, and makes it focusable and
 * closable by outside touches. setListener must be called before either button is tapped, because
 * the click handlers call the listener without a null check. Each method and click handler first
 * asks ASMUtils.getInterface for a handler and, when one exists, delegates to its accessFunc and
 * skips its own body.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ctrip.ct.R;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 复制删除弹出菜单
 */
public class CopyDeletePopupWindow extends PopupWindow {

    private View contentView;

    private Button btCopy;
    private Button btDelete;

    /**
     * Set only through setListener; it stays null until then.
     */
    private CopyDeleteListener listener;

    public interface CopyDeleteListener {
        void onCopy();

        void onDelete();
    }

    public void setListener(CopyDeleteListener listener) {
        if (ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 1) != null) {
            ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public CopyDeletePopupWindow(Context context) {

        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_popup_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // Outside-touch dismissal depends on a background drawable being set on older platform
        // releases, so a transparent one is used here.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setOutsideTouchable(true);
        // Being focusable lets the popup take key events, such as back, which dismisses it.
        setFocusable(true);

        btCopy = (Button) contentView.findViewById(R.id.bt_copy);
        btCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("1fb57c887fc759b75366af67a026763e", 1) != null) {
                    ASMUtils.getInterface("1fb57c887fc759b75366af67a026763e", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // This does not close the popup; the listener can call dismissPopupWindow.
                listener.onCopy();
            }
        });

        btDelete = (Button) contentView.findViewById(R.id.bt_delete);
        btDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("12460a7e9f3af34a817762a16e001c8d", 1) != null) {
                    ASMUtils.getInterface("12460a7e9f3af34a817762a16e001c8d", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                listener.onDelete();
            }
        });
    }

    /**
     * Checks isShowing first, so calling this while the window is hidden does nothing.
     */
    public void dismissPopupWindow() {
        if (ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 2) != null) {
            ASMUtils.getInterface("8712aaaf325155511315095138b502fd", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
