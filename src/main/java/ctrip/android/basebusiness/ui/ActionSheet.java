package ctrip.android.basebusiness.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of menu items and a cancel row. Picking an item tells the listener its index and
 * text; the cancel row, back key or (when allowed) a touch outside cancel it and tell onCancel.
 */
public class ActionSheet extends Dialog {

    public interface MenuListener {
        void onItemSelected(int menuId, String menuName);

        void onCancel();
    }

    private final List<String> menuItems = new ArrayList<>();
    private final FrameLayout rootView;
    private final LinearLayout menuLayout;
    private String cancelText = "取消";
    private MenuListener menuListener;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside;

    public ActionSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new FrameLayout(context);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(Color.WHITE);
        // Clicks on the menu itself must not reach the root view's listener.
        menuLayout.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable && cancelOnTouchOutside) {
                    cancel();
                }
            }
        });
        rootView.addView(menuLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (menuListener != null) {
                    menuListener.onCancel();
                }
            }
        });
    }

    public void addMenuItem(String item) {
        menuItems.add(item);
        buildMenu();
    }

    public void setCancelText(String text) {
        cancelText = text;
        buildMenu();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
        if (cancel) {
            cancelable = true;
        }
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    /** The full-screen view behind the menu. */
    public View getActionSheetRootView() {
        return rootView;
    }

    private void buildMenu() {
        menuLayout.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            final int menuId = i;
            final String name = menuItems.get(i);
            menuLayout.addView(row(name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null) {
                        menuListener.onItemSelected(menuId, name);
                    }
                }
            }));
        }
        menuLayout.addView(row(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setOnClickListener(listener);
        return row;
    }
}
