package ctrip.base.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of choices, each shown by its toString(), with the selected one marked; a click
 * selects the item and tells the listener its position and the item.
 */
public class CtripDropdownListView extends LinearLayout {

    public interface OnDropdownItemClickListener {
        void onDropdownItemClick(int position, Object item);
    }

    private final TextView titleView;
    private final LinearLayout itemsLayout;
    private final List<Object> datas = new ArrayList<>();
    private Object selectedItem;
    private OnDropdownItemClickListener onDropdownItemClickListener;

    public CtripDropdownListView(Context context) {
        this(context, null);
    }

    public CtripDropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        addView(itemsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(int resId) {
        setTitleText(getContext().getString(resId));
    }

    private void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setDatas(List<?> items) {
        datas.clear();
        if (items != null) {
            datas.addAll(items);
        }
        refresh();
    }

    public void setSelected(Object item) {
        selectedItem = item;
        refresh();
    }

    public void setOnDropdownItemClickListener(OnDropdownItemClickListener listener) {
        this.onDropdownItemClickListener = listener;
    }

    private void refresh() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            final Object item = datas.get(i);
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(item));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), 0, dp(15), 0);
            boolean selected = item != null && item.equals(selectedItem);
            row.setSelected(selected);
            row.setTextColor(selected ? Color.parseColor("#099fde") : Color.parseColor("#333333"));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(item);
                    if (onDropdownItemClickListener != null) {
                        onDropdownItemClickListener.onDropdownItemClick(position, item);
                    }
                }
            });
            itemsLayout.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
