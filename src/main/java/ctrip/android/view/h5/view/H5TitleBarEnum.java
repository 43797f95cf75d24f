package ctrip.android.view.h5.view;

import android.graphics.Color;

/**
 * Title bar themes an H5 page picks by name (the navbarstyle URL parameter).
 */
public enum H5TitleBarEnum {
    BLUE_TITLE_BAR("blue", 0xFF099FDE, Color.WHITE, Color.WHITE, 0xFF099FDE),
    WHITE_TITLE_BAR("white", Color.WHITE, 0xFF333333, 0xFF333333, 0xFFDDDDDD),
    GRAY_TITLE_BAR("gray", 0xFFF5F5F5, 0xFF333333, 0xFF333333, 0xFFDDDDDD),
    TRANSPARENT_TITLE_BAR("transparent", Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT),
    TRANSPARENT_STATUS_BAR("transparentstatusbar", Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT);

    private final String name;
    private final int backgroundColor;
    private final int iconColor;
    private final int titleColor;
    private final int lineColor;

    H5TitleBarEnum(String name, int backgroundColor, int iconColor, int titleColor, int lineColor) {
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.lineColor = lineColor;
    }

    public String getName() {
        return name;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getLineColor() {
        return lineColor;
    }
}
