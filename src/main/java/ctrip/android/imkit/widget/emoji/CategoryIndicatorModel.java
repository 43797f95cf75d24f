package ctrip.android.imkit.widget.emoji;

import android.graphics.drawable.Drawable;

/**
 * One tab of the emoji category indicator: its icon, its name and whether it is the shown one.
 */
public class CategoryIndicatorModel {
    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
