/*
 * Defines four colour schemes for a native-style title bar. Each scheme pairs a short name with
 * six colour ints parsed while the enum class initialises: title, subtitle, background, icon, text
 * button and divider line. Callers pick a constant and read its colours through the getters. The
 * setters overwrite fields of that shared constant, so a change is seen by every later reader of
 * the same constant for the rest of the process. Each accessor first checks ASMUtils for a handler
 * under the enum's key and its own index, 3 to 16; when one exists, its result is returned, or it
 * runs, instead of the field access.
 */
package ctrip.android.basebusiness.ui;

import android.graphics.Color;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * desc:
 * 原生风格标题条
 */
public enum NativeTitleBarEnum {
	
	/**
	 * Arguments follow the constructor order: name, title, subtitle, background, icon, text
	 * button, line. Color.parseColor turns a "#RRGGBB" string into an int with full alpha. A
	 * malformed string would throw IllegalArgumentException here and make the enum's class
	 * initialisation fail.
	 */
	WHITE_TITLE_BAR("white",Color.parseColor("#333333"),Color.parseColor("#666666"),Color.parseColor("#ffffff"),Color.parseColor("#0086F6"),Color.parseColor("#0086F6"),Color.parseColor("#d2d2d2")),
	/**
	 * The line colour is Color.TRANSPARENT, which is 0, so no visible divider is drawn from this
	 * value.
	 */
	BLUE_TITLE_BAR("blue",Color.parseColor("#ffffff"),Color.parseColor("#b9dcf2"),Color.parseColor("#0086F6"),Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),Color.TRANSPARENT),
	GRAY_TITLE_BAR("gray",Color.parseColor("#333333"),Color.parseColor("#909090"),Color.parseColor("#f7f7f7"),Color.parseColor("#333333"),Color.parseColor("#333333"),Color.parseColor("#e0e0e4")),
	/**
	 * Background and line are both Color.TRANSPARENT, so only the title, subtitle, icons and text
	 * buttons carry colour.
	 */
	TRANSPARENT_TITLE_BAR("transparent",Color.parseColor("#ffffff"),Color.parseColor("#909090"),Color.TRANSPARENT,Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),Color.TRANSPARENT);

	/**
	 * This field is separate from Enum.name(). It holds the lowercase key such as "white", while
	 * name() still returns the constant identifier "WHITE_TITLE_BAR".
	 */
	private String name;
	private int titleColor;
	private int subTitleColor;
	private int backgroundColor;
	private int iconColor;
	private int textButtonColor;
	private int lineColor;

    /**
     * Called only by the four constants above, once each, during class initialisation.
     */
    NativeTitleBarEnum(String name,int titleColor,int subTitleColor,int backgroundColor,int iconColor,int textButtonColor,int lineColor){
        this.name = name;
        this.titleColor = titleColor;
        this.subTitleColor = subTitleColor;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.textButtonColor = textButtonColor;
        this.lineColor = lineColor;
    }


    /**
     * Returns the lowercase key, not the constant identifier. The handler's result is cast to
     * String, so a handler returning another type throws ClassCastException.
     */
    public String getName() {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 3) != null) { // isSupport
                                            // Fix
                                            // Patch
            return (String) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 3).accessFunc(3, new Object[] {},
                    this); // 注意此处的参数和返回类型
        }
        return name;
	}

	/**
	 * Renames the shared constant for every caller. Enum.valueOf still matches the identifier, not
	 * this field.
	 */
	public void setName(String name) {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 4) != null) { // isSupport
                                            // Fix
                                            // Patch
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 4).accessFunc(4, new Object[] { name }, this); // 注意此处的参数和返回类型
            return;
        }
        this.name = name;
	}

	/**
	 * The handler's result is unboxed through an Integer cast; a null result throws
	 * NullPointerException.
	 */
	public int getTitleColor() {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 5) != null) { // isSupport
                                            // Fix
                                            // Patch
            return (Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 5).accessFunc(5, new Object[] {},
                    this); // 注意此处的参数和返回类型
        }
        return titleColor;
	}

	/**
	 * Overwrites the title colour on the shared constant, so every bar using this scheme
	 * afterwards reads the new value.
	 */
	public void setTitleColor(int titleColor) {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 6) != null) { // isSupport
                                            // Fix
                                            // Patch
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 6).accessFunc(6, new Object[] { titleColor },
                    this); // 注意此处的参数和返回类型
            return;
        }
        this.titleColor = titleColor;
	}

	/**
	 * Same dispatch and unboxing rule as the other colour getters, under index 7.
	 */
	public int getSubTitleColor() {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 7) != null) { // isSupport
                                            // Fix
                                            // Patch
            return (Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 7).accessFunc(7, new Object[] {},
                    this); // 注意此处的参数和返回类型
        }
        return subTitleColor;
	}

	public void setSubTitleColor(int subTitleColor) {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 8) != null) { // isSupport
                                            // Fix
                                            // Patch
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 8)
                    .accessFunc(8, new Object[] { subTitleColor }, this); // 注意此处的参数和返回类型
            return;
        }
        this.subTitleColor = subTitleColor;
	}

	/**
	 * The returned int is a packed ARGB colour. For the transparent scheme it is 0.
	 */
	public int getBackgroundColor() {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 9) != null) { // isSupport
                                            // Fix
                                            // Patch
            return (Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 9).accessFunc(9, new Object[] {},
                    this); // 注意此处的参数和返回类型
        }
        return backgroundColor;
	}

	/**
	 * The name matches View.setBackgroundColor, but this only stores a value on the enum constant
	 * and never touches a view.
	 */
	public void setBackgroundColor(int backgroundColor) {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 10) != null) { // isSupport
                                            // Fix
                                            // Patch
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 10).accessFunc(10,
                    new Object[] { backgroundColor }, this); // 注意此处的参数和返回类型
            return;
        }
        this.backgroundColor = backgroundColor;
	}

	/**
	 * Index 11; the icon colour equals the text button colour in all four schemes as defined.
	 */
	public int getIconColor() {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 11) != null) { // isSupport
                                            // Fix
                                            // Patch
            return (Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 11).accessFunc(11, new Object[] {},
                    this); // 注意此处的参数和返回类型
        }
        return iconColor;
	}

	public void setIconColor(int iconColor) {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 12) != null) { // isSupport
                                            // Fix
                                            // Patch
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 12).accessFunc(12, new Object[] { iconColor },
                    this); // 注意此处的参数和返回类型
            return;
        }
        this.iconColor = iconColor;
	}

	/**
	 * Index 13, following the getter and setter pairing: odd indices read, even indices write.
	 */
	public int getTextButtonColor() {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 13) != null) { // isSupport
                                            // Fix
                                            // Patch
            return (Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 13).accessFunc(13, new Object[] {},
                    this); // 注意此处的参数和返回类型
        }
        return textButtonColor;
	}

	public void setTextButtonColor(int textButtonColor) {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 14) != null) { // isSupport
                                            // Fix
                                            // Patch
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 14).accessFunc(14,
                    new Object[] { textButtonColor }, this); // 注意此处的参数和返回类型
            return;
        }
        this.textButtonColor = textButtonColor;
	}

	/**
	 * Returns 0 for the blue and transparent schemes, since both were built with
	 * Color.TRANSPARENT.
	 */
	public int getLineColor() {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 15) != null) { // isSupport
                                            // Fix
                                            // Patch
            return (Integer) ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 15).accessFunc(15, new Object[] {},
                    this); // 注意此处的参数和返回类型
        }
        return lineColor;
	}

	/**
	 * The last handler index, 16. Changing this line colour affects every later reader of the
	 * constant, just like the other setters.
	 */
	public void setLineColor(int lineColor) {
		if (ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 16) != null) { // isSupport
                                            // Fix
                                            // Patch
            ASMUtils.getInterface("d0f89357542c7d3bcd7aa0ea1eee1a21", 16).accessFunc(16, new Object[] { lineColor },
                    this); // 注意此处的参数和返回类型
            return;
        }
        this.lineColor = lineColor;
	}





}
