package ctrip.android.basebusiness.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import ctrip.base.ui.tab.CtripTabGroupButton;

/**
 * The tab group shown in the middle of a title bar, coloured to suit a blue or a white bar.
 */
public class CtripTitleGroupButton extends CtripTabGroupButton {

    public enum TitleGroupColorEnum {
        BLUE_TITLE_BAR(Color.parseColor("#099fde"), Color.WHITE),
        WHITE_TITLE_BAR(Color.WHITE, Color.parseColor("#099fde"));

        final int barColor;
        final int accentColor;

        TitleGroupColorEnum(int barColor, int accentColor) {
            this.barColor = barColor;
            this.accentColor = accentColor;
        }
    }

    public CtripTitleGroupButton(Context context) {
        super(context);
    }

    public CtripTitleGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTheme(TitleGroupColorEnum colorEnum) {
        selectedTextColor = colorEnum.barColor;
        selectedBackgroundColor = colorEnum.accentColor;
        normalTextColor = colorEnum.accentColor;
        normalBackgroundColor = colorEnum.barColor;
        refreshColors();
    }
}
