package ctrip.base.ui.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one a text, of which one is selected; a click selects a tab and tells the
 * listener its index.
 */
public class CtripTabGroupButton extends LinearLayout {

    public interface OnTabItemSelectedListener {
        void onTabItemClicked(int btnIndex);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private OnTabItemSelectedListener onTabItemSelectedListener;
    private int selectedIndex = -1;
    protected int selectedTextColor = Color.WHITE;
    protected int normalTextColor = Color.parseColor("#099fde");
    protected int selectedBackgroundColor = Color.parseColor("#099fde");
    protected int normalBackgroundColor = Color.WHITE;

    public CtripTabGroupButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CtripTabGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemArrayText(List<String> texts) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < texts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (onTabItemSelectedListener != null) {
                        onTabItemSelectedListener.onTabItemClicked(index);
                    }
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(selectedIndex >= 0 && selectedIndex < tabs.size() ? selectedIndex : 0);
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
        this.onTabItemSelectedListener = listener;
    }

    /** Selects a tab without telling the listener. */
    public void setDefaultTab(int index) {
        selectTab(index);
    }

    protected void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selectedIndex = index;
        refreshColors();
    }

    protected void refreshColors() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedTextColor : normalTextColor);
            tab.setBackgroundColor(selected ? selectedBackgroundColor : normalBackgroundColor);
        }
    }
}
