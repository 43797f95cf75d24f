/*
 * Carries the settings of one map marker as strings, numbers and flags, and turns several string
 * settings into CtripMapMarkerModel enum values by matching fixed keys, with a default for empty
 * or unmatched input. Every getter and setter first asks ASMUtils.getInterface for an object under
 * the class key and that method's own index, 1 to 80. If one comes back, the call goes to its
 * accessFunc with the same index, the arguments and this, and the local body is skipped.
 * getIdentify builds and keeps an id from the coordinate and type, so set those before the id is
 * first read.
 */
package com.ctrip.ct.map.crnmap.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapMarkerModel;
import ctrip.foundation.util.StringUtil;

/**
 * A mutable holder with no constructor of its own, so each field starts at its declared default
 * until a setter or a direct write to a public field changes it. No method synchronizes, so fill
 * and read one instance from one thread at a time.
 */
public class Annotation {
    /**
     * Filled lazily by getIdentify when empty. A value given to setIdentify is returned as is.
     */
    private String identify;
    /**
     * getIdentify appends this to the derived id. Changing it after the id is first derived does
     * not update the id.
     */
    private String type;
    /**
     * Only stored and returned here; no conversion in this class reads it.
     */
    private String coordinateType;
    /**
     * These six raw strings are public as well as settable. For icontype, iconstyle, colorStyle
     * and cardstyle the getters return mapped enums, so the public field is the only way to read
     * the string as it was given.
     */
    public String icontype;
    public String iconName;
    public String iconstyle;
    public String colorStyle;
    public String iconSelectedName;
    public String cardstyle;
    /**
     * getIdentify derives its id from this. It may be null, in which case that id comes out empty.
     */
    private Coordinate coordinate;
    private String title;
    private String subtitle;
    private String subtitle2;
    private String actionBtnTitle;
    private String btnTitle;
    /**
     * getOffsetDirection and getSelectedOffsetDirection map these raw keys. Only down and center
     * are recognised; any other value yields UP.
     */
    private String offsetDirection;
    private String selectedOffsetDirection;
    private String price;
    private CenterOffset centerOffset;
    private boolean makeButtonClickable;
    private String buttonJumpUrl;
    /**
     * Starts at -1 rather than 0; this class only stores and returns it.
     */
    private int calloutOnIndex = -1;
    /**
     * Its getter is the method hasAdded(), which has the same name as the field.
     */
    private boolean hasAdded;
    /**
     * Starts at -1 until setCount is called; no range is enforced here.
     */
    private int count = -1;
    /**
     * Parsed only when getWordsColor reads it, so a malformed colour string is not caught when it
     * is set.
     */
    private String wordsAnnotaitonColor;
    /**
     * Defaults to true, unlike the other flags in this class, which all start false.
     */
    private boolean dotVisible = true;
    private boolean wordsMultiLine = false;
    /**
     * getDotDirection maps this raw key to LEFT, RIGHT, UP, DOWN or NONE.
     */
    private String dotDirection;
    private String annImageFromUrl;
    private String annImageTag;
    private String ext;
    private String comment;
    private String tags1Str;
    private String tags2Str;
    /**
     * Parsed by getAnnImageTagColor on every read; an empty value means white.
     */
    private String annImageTagColor;
    private boolean compactStyle;
    /**
     * No unit or range check is made; the value passes through setAngle and getAngle unchanged.
     */
    private float angle;
    /**
     * The field name carries the is prefix itself; its accessors are isHighlightBule and
     * setHighlightBule.
     */
    private boolean isHighlightBule;
    private String extensions;
    /**
     * A plain int whose levels 0 to 3 are mapped by getDisplayPriority. Other values, including
     * negatives, fall back to DEFAULT.
     */
    private int displayPriority;

    /**
     * Returns the stored id, or on first read derives one from the coordinate and type and stores
     * it. Later reads then return that same string even if the coordinate or type changes
     * afterwards; only setIdentify replaces it.
     */
    public String getIdentify() {
        // Every method repeats this pattern: a non-null result from getInterface for this key and
        // index takes over the call, and the code after it does not run. The index passed to
        // getInterface and accessFunc is always the same.
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 1) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 1).accessFunc(1, new Object[0], this);
        }
        // Runs when StringUtil.isEmpty reports no usable stored id.
        if (StringUtil.isEmpty(identify)) {
            // The parts are joined with no separator. Longitude 121.5, latitude 31.2 and type
            // hotel give 121.531.2hotel, and a null type appends the text null.
            if (coordinate != null)
                identify = String.valueOf(coordinate.getLongitude()) + String.valueOf(coordinate.getLatitude()) + type;
            else
                identify = "";
        }
        return identify;
    }

    /**
     * An explicit id is stored as given and returned by getIdentify, unless StringUtil.isEmpty
     * reports it empty.
     */
    public void setIdentify(String identify) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 2) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 2).accessFunc(2, new Object[]{identify}, this);
            return;
        }
        this.identify = identify;
    }

    public String getType() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 3) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 3).accessFunc(3, new Object[0], this);
        }
        return type;
    }

    /**
     * Setting the type after getIdentify has already derived an id leaves that id unchanged.
     */
    public void setType(String type) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 4) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 4).accessFunc(4, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public String getCoordinateType() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 5) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 5).accessFunc(5, new Object[0], this);
        }
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 6) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 6).accessFunc(6, new Object[]{coordinateType}, this);
            return;
        }
        this.coordinateType = coordinateType;
    }

    public void setWordsAnnotaitonColor(String wordsAnnotaitonColor) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 7) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 7).accessFunc(7, new Object[]{wordsAnnotaitonColor}, this);
            return;
        }
        this.wordsAnnotaitonColor = wordsAnnotaitonColor;
    }

    public void setDotDirection(String dotDirection) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 8) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 8).accessFunc(8, new Object[]{dotDirection}, this);
            return;
        }
        this.dotDirection = dotDirection;
    }

    public boolean isMakeButtonClickable() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 9) != null) {
            // The delegate's result is cast to boolean, which unboxes a Boolean. Any other type
            // fails with ClassCastException, and null fails with NullPointerException.
            return (boolean) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 9).accessFunc(9, new Object[0], this);
        }
        return makeButtonClickable;
    }

    public void setMakeButtonClickable(boolean makeButtonClickable) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 10) != null) {
            // Boolean arguments go to accessFunc as a byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 10).accessFunc(10, new Object[]{makeButtonClickable ? (byte) 1 : (byte) 0}, this);
            return;
        }
        this.makeButtonClickable = makeButtonClickable;
    }

    /**
     * Maps the icontype key to a MarkerIconType by exact, case-sensitive match; null, empty or
     * unknown keys give DEFAULT. Several keys differ from the constant they select: start gives
     * START_POS, end gives DEST_POS and rental_car_store gives RENTALCAR_STORE.
     */
    public CtripMapMarkerModel.MarkerIconType getIcontype() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 11) != null) {
            return (CtripMapMarkerModel.MarkerIconType) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 11).accessFunc(11, new Object[0], this);
        }
        // This check keeps a null key out of the switch, which would otherwise throw
        // NullPointerException when switching on a null String.
        if (!TextUtils.isEmpty(icontype)) {
            // Keys must match character for character, including case and spelling as written
            // below. For example, Hotel matches nothing and falls through to DEFAULT.
            switch (icontype) {
                case "poi":
                    return CtripMapMarkerModel.MarkerIconType.POI;
                case "targetPos":
                    return CtripMapMarkerModel.MarkerIconType.TARGET_POS;
                case "currentPos":
                    return CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
                case "start":
                    return CtripMapMarkerModel.MarkerIconType.START_POS;
                case "end":
                    return CtripMapMarkerModel.MarkerIconType.DEST_POS;
                case "hotel":
                    return CtripMapMarkerModel.MarkerIconType.HOTEL;
                case "currentHotel":
                    return CtripMapMarkerModel.MarkerIconType.CURRENTHOTEL;
                case "scenic":
                    return CtripMapMarkerModel.MarkerIconType.SCENIC;
                case "play":
                    return CtripMapMarkerModel.MarkerIconType.PLAY;
                case "food":
                    return CtripMapMarkerModel.MarkerIconType.FOOD;
                case "shopping":
                    return CtripMapMarkerModel.MarkerIconType.SHOPPING;
                case "traffic":
                    return CtripMapMarkerModel.MarkerIconType.TRAFFIC;
                case "minsu":
                    return CtripMapMarkerModel.MarkerIconType.MINSU;
                case "cityCenter":
                    return CtripMapMarkerModel.MarkerIconType.CITY_CENTER;
                case "commericalArea":
                    return CtripMapMarkerModel.MarkerIconType.COMMERICALAREA;
                case "landmark":
                    return CtripMapMarkerModel.MarkerIconType.LANDMARK;
                case "nearbyHotel":
                    return CtripMapMarkerModel.MarkerIconType.NEARBYHOTEL;
                case "bluePoing":
                    return CtripMapMarkerModel.MarkerIconType.BLUEPOING;
                case "customNumber":
                    return CtripMapMarkerModel.MarkerIconType.CUSTOMNUMBER;
                case "custom":
                    return CtripMapMarkerModel.MarkerIconType.CUSTOM;
                case "rental_car_store":
                    return CtripMapMarkerModel.MarkerIconType.RENTALCAR_STORE;
                case "rental_car_center":
                    return CtripMapMarkerModel.MarkerIconType.RENTALCAR_CENTER;
                case "default":
                    return CtripMapMarkerModel.MarkerIconType.DEFAULT;
                case "metro":
                    return CtripMapMarkerModel.MarkerIconType.METRO;
                case "airPort":
                    return CtripMapMarkerModel.MarkerIconType.AIRPORT;
                case "trainStation":
                    return CtripMapMarkerModel.MarkerIconType.TRAINSTATION;
            }
        }
        // Null, empty and unmatched keys all reach this line, so a mistyped key yields DEFAULT
        // rather than an error.
        return CtripMapMarkerModel.MarkerIconType.DEFAULT;
    }

    public void setIcontype(String icontype) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 12) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 12).accessFunc(12, new Object[]{icontype}, this);
            return;
        }
        this.icontype = icontype;
    }

    /**
     * The setter takes the raw key, but getColorStyle returns a MarkerColorType, so the string
     * does not round-trip through the pair.
     */
    public void setColorStyle(String colorStyle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 13) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 13).accessFunc(13, new Object[]{colorStyle}, this);
            return;
        }
        this.colorStyle = colorStyle;
    }

    /**
     * Maps the keys normal, highlight, white, clicked and grey to their MarkerColorType. Null,
     * empty or any other key gives NORMAL, the same as normal; for example, Grey with a capital
     * letter gives NORMAL.
     */
    public CtripMapMarkerModel.MarkerColorType getColorStyle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 14) != null) {
            return (CtripMapMarkerModel.MarkerColorType) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 14).accessFunc(14, new Object[0], this);
        }
        // This guard keeps a null key out of the string switch.
        if (!TextUtils.isEmpty(colorStyle)) {
            switch (colorStyle) {
                case "normal":
                    return CtripMapMarkerModel.MarkerColorType.NORMAL;
                case "highlight":
                    return CtripMapMarkerModel.MarkerColorType.HIGHLIGHT;
                case "white":
                    return CtripMapMarkerModel.MarkerColorType.WHITE;
                case "clicked":
                    return CtripMapMarkerModel.MarkerColorType.CLICKED;
                case "grey":
                    return CtripMapMarkerModel.MarkerColorType.GREY;
            }
        }
        return CtripMapMarkerModel.MarkerColorType.NORMAL;
    }

    public CenterOffset getCenterOffset() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 15) != null) {
            return (CenterOffset) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 15).accessFunc(15, new Object[0], this);
        }
        return centerOffset;
    }

    /**
     * Stores the raw key; getOffsetDirection returns its mapped enum.
     */
    public void setOffsetDirection(String offsetDirection) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 16) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 16).accessFunc(16, new Object[]{offsetDirection}, this);
            return;
        }
        this.offsetDirection = offsetDirection;
    }

    public void setSelectedOffsetDirection(String selectedOffsetDirection) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 17) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 17).accessFunc(17, new Object[]{selectedOffsetDirection}, this);
            return;
        }
        this.selectedOffsetDirection = selectedOffsetDirection;
    }

    public String getPrice() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 18) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 18).accessFunc(18, new Object[0], this);
        }
        return price;
    }

    public void setPrice(String price) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 19) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 19).accessFunc(19, new Object[]{price}, this);
            return;
        }
        this.price = price;
    }

    /**
     * Only down and center are recognised. Up, null, empty and any other key all give UP, so UP is
     * the default direction.
     */
    public CtripMapMarkerModel.MarkerOffsetDirection getOffsetDirection() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 20) != null) {
            return (CtripMapMarkerModel.MarkerOffsetDirection) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 20).accessFunc(20, new Object[0], this);
        }
        if (!TextUtils.isEmpty(offsetDirection)) {
            switch (offsetDirection) {
                case "down":
                    return CtripMapMarkerModel.MarkerOffsetDirection.DOWN;
                case "center":
                    return CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
            }
        }
        return CtripMapMarkerModel.MarkerOffsetDirection.UP;
    }

    /**
     * Uses the same mapping as getOffsetDirection but reads its own field, so the two directions
     * are set independently. An unset selected direction gives UP, not the value of
     * offsetDirection.
     */
    public CtripMapMarkerModel.MarkerOffsetDirection getSelectedOffsetDirection() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 21) != null) {
            return (CtripMapMarkerModel.MarkerOffsetDirection) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 21).accessFunc(21, new Object[0], this);
        }
        if (!TextUtils.isEmpty(selectedOffsetDirection)) {
            switch (selectedOffsetDirection) {
                case "down":
                    return CtripMapMarkerModel.MarkerOffsetDirection.DOWN;
                case "center":
                    return CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
            }
        }
        return CtripMapMarkerModel.MarkerOffsetDirection.UP;
    }

    /**
     * The object is stored by reference, and getCenterOffset returns that same object, so later
     * changes to it are visible through this holder.
     */
    public void setCenterOffset(CenterOffset centerOffset) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 22) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 22).accessFunc(22, new Object[]{centerOffset}, this);
            return;
        }
        this.centerOffset = centerOffset;
    }

    /**
     * Only number selects NUMBER; default, null, empty and unknown keys all give DEFAULT.
     */
    public CtripMapMarkerModel.MarkerIconStyle getIconstyle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 23) != null) {
            return (CtripMapMarkerModel.MarkerIconStyle) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 23).accessFunc(23, new Object[0], this);
        }
        // Returning early here keeps a null key out of the switch below.
        if (TextUtils.isEmpty(iconstyle)) {
            return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
        }
        switch (iconstyle) {
            case "number":
                return CtripMapMarkerModel.MarkerIconStyle.NUMBER;
            case "default":
                return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
            default:
                return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
        }
    }

    public void setIconstyle(String iconstyle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 24) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 24).accessFunc(24, new Object[]{iconstyle}, this);
            return;
        }
        this.iconstyle = iconstyle;
    }

    public String getIconName() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 25) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 25).accessFunc(25, new Object[0], this);
        }
        return iconName;
    }

    public void setIconName(String iconName) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 26) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 26).accessFunc(26, new Object[]{iconName}, this);
            return;
        }
        this.iconName = iconName;
    }

    public String getIconSelectedName() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 27) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 27).accessFunc(27, new Object[0], this);
        }
        return iconSelectedName;
    }

    public void setIconSelectedName(String iconSelectedName) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 28) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 28).accessFunc(28, new Object[]{iconSelectedName}, this);
            return;
        }
        this.iconSelectedName = iconSelectedName;
    }

    public Coordinate getCoordinate() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 29) != null) {
            return (Coordinate) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 29).accessFunc(29, new Object[0], this);
        }
        return coordinate;
    }

    /**
     * Setting a coordinate after getIdentify has already derived an id leaves that id unchanged.
     */
    public void setCoordinate(Coordinate coordinate) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 30) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 30).accessFunc(30, new Object[]{coordinate}, this);
            return;
        }
        this.coordinate = coordinate;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 31) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 31).accessFunc(31, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 32) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 32).accessFunc(32, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getSubtitle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 33) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 33).accessFunc(33, new Object[0], this);
        }
        return subtitle;
    }

    public String getSubtitle2() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 34) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 34).accessFunc(34, new Object[0], this);
        }
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 35) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 35).accessFunc(35, new Object[]{subtitle2}, this);
            return;
        }
        this.subtitle2 = subtitle2;
    }

    public void setSubtitle(String subtitle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 36) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 36).accessFunc(36, new Object[]{subtitle}, this);
            return;
        }
        this.subtitle = subtitle;
    }

    public String getActionBtnTitle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 37) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 37).accessFunc(37, new Object[0], this);
        }
        return actionBtnTitle;
    }

    public void setActionBtnTitle(String actionBtnTitle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 38) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 38).accessFunc(38, new Object[]{actionBtnTitle}, this);
            return;
        }
        this.actionBtnTitle = actionBtnTitle;
    }

    public String getBtnTitle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 39) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 39).accessFunc(39, new Object[0], this);
        }
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 40) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 40).accessFunc(40, new Object[]{btnTitle}, this);
            return;
        }
        this.btnTitle = btnTitle;
    }

    /**
     * Maps twelve cardstyle keys to MarkerCardType; null, empty or unknown keys give DEFAULT. Key
     * and constant names differ in several cases: titleButton gives TITLE_WITH_BLUE_BUTTON,
     * wordsAnnotation gives WORDS and gather gives GATHERING. When adding a key, add its case here
     * rather than relying on the enum name.
     */
    public CtripMapMarkerModel.MarkerCardType getCardstyle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 41) != null) {
            return (CtripMapMarkerModel.MarkerCardType) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 41).accessFunc(41, new Object[0], this);
        }
        // This early return keeps a null key out of the switch below.
        if (TextUtils.isEmpty(cardstyle))
            return CtripMapMarkerModel.MarkerCardType.DEFAULT;
        switch (cardstyle) {
            case "blueOneLine":
                return CtripMapMarkerModel.MarkerCardType.BLUE_ONE_LINE;
            case "grayOneLine":
                return CtripMapMarkerModel.MarkerCardType.GRAY_ONE_LINE;
            case "normalOneLine":
                return CtripMapMarkerModel.MarkerCardType.NORMAL_ONE_LINE;
            case "white":
                return CtripMapMarkerModel.MarkerCardType.WHITE;
            case "whiteWithButton":
                return CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON;
            case "whiteWithOrangeButton":
                return CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON;
            case "titleButton":
                return CtripMapMarkerModel.MarkerCardType.TITLE_WITH_BLUE_BUTTON;
            case "wordsAnnotation":
                return CtripMapMarkerModel.MarkerCardType.WORDS;
            case "detailImage":
                return CtripMapMarkerModel.MarkerCardType.DETAIL_IMAGE;
            case "gather":
                return CtripMapMarkerModel.MarkerCardType.GATHERING;
            case "compactOneLine":
                return CtripMapMarkerModel.MarkerCardType.COMPACTONELINE;
            case "split":
                return CtripMapMarkerModel.MarkerCardType.SPLIT;
        }
        // Unlike getIconstyle, this switch has no default label, so unmatched keys fall out of it
        // and reach this line.
        return CtripMapMarkerModel.MarkerCardType.DEFAULT;
    }

    public void setCardstyle(String cardstyle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 42) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 42).accessFunc(42, new Object[]{cardstyle}, this);
            return;
        }
        this.cardstyle = cardstyle;
    }

    public String getButtonJumpUrl() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 43) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 43).accessFunc(43, new Object[0], this);
        }
        return buttonJumpUrl;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 44) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 44).accessFunc(44, new Object[]{buttonJumpUrl}, this);
            return;
        }
        this.buttonJumpUrl = buttonJumpUrl;
    }

    /**
     * Returns -1 until a value is set; no bounds check is made on either side.
     */
    public int getCalloutOnIndex() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 45) != null) {
            // The cast to int unboxes an Integer from the delegate; a different boxed type throws
            // ClassCastException.
            return (int) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 45).accessFunc(45, new Object[0], this);
        }
        return calloutOnIndex;
    }

    public void setCalloutOnIndex(int calloutOnIndex) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 46) != null) {
            // Int arguments are autoboxed to Integer in the argument array, unlike booleans, which
            // are passed as bytes.
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 46).accessFunc(46, new Object[]{calloutOnIndex}, this);
            return;
        }
        this.calloutOnIndex = calloutOnIndex;
    }

    /**
     * Returns whatever setHasAdded last stored, which is false at the start. Nothing in this class
     * changes the flag except that setter.
     */
    public boolean hasAdded() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 47) != null) {
            return (boolean) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 47).accessFunc(47, new Object[0], this);
        }
        return hasAdded;
    }

    public void setHasAdded(boolean hasAdded) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 48) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 48).accessFunc(48, new Object[]{hasAdded ? (byte) 1 : (byte) 0}, this);
            return;
        }
        this.hasAdded = hasAdded;
    }

    /**
     * Returns -1 until setCount is called.
     */
    public int getCount() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 49) != null) {
            return (int) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 49).accessFunc(49, new Object[0], this);
        }
        return count;
    }

    public void setCount(int count) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 50) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 50).accessFunc(50, new Object[]{count}, this);
            return;
        }
        this.count = count;
    }

    /**
     * Parses the stored colour string on every call, and an empty value gives opaque black.
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB, so #FF0000 gives 0xFFFF0000.
     * It throws IllegalArgumentException for text it cannot parse, and this method does not catch
     * it.
     */
    public int getWordsColor() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 51) != null) {
            return (int) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 51).accessFunc(51, new Object[0], this);
        }
        if (!StringUtil.isEmpty(wordsAnnotaitonColor))
            return Color.parseColor(wordsAnnotaitonColor);
        // Color.BLACK is 0xFF000000, fully opaque.
        return Color.BLACK;
    }

    /**
     * Returns true until setDotVisible(false) is called.
     */
    public boolean isDotVisible() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 52) != null) {
            return (boolean) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 52).accessFunc(52, new Object[0], this);
        }
        return dotVisible;
    }

    public void setDotVisible(boolean dotVisible) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 53) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 53).accessFunc(53, new Object[]{dotVisible ? (byte) 1 : (byte) 0}, this);
            return;
        }
        this.dotVisible = dotVisible;
    }

    public boolean isWordsMultiLine() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 54) != null) {
            return (boolean) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 54).accessFunc(54, new Object[0], this);
        }
        return wordsMultiLine;
    }

    public void setWordsMultiLine(boolean wordsMultiLine) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 55) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 55).accessFunc(55, new Object[]{wordsMultiLine ? (byte) 1 : (byte) 0}, this);
            return;
        }
        this.wordsMultiLine = wordsMultiLine;
    }

    /**
     * Maps left, right, up and down to the matching DotDirection; null, empty or any other key
     * gives NONE.
     */
    public CtripMapMarkerModel.DotDirection getDotDirection() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 56) != null) {
            return (CtripMapMarkerModel.DotDirection) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 56).accessFunc(56, new Object[0], this);
        }
        // StringUtil.isEmpty guards the switch here, while the other mapping getters use
        // TextUtils.isEmpty.
        if (!StringUtil.isEmpty(dotDirection)) {
            switch (dotDirection) {
                case "left":
                    return CtripMapMarkerModel.DotDirection.LEFT;
                case "right":
                    return CtripMapMarkerModel.DotDirection.RIGHT;
                case "up":
                    return CtripMapMarkerModel.DotDirection.UP;
                case "down":
                    return CtripMapMarkerModel.DotDirection.DOWN;
            }
        }
        return CtripMapMarkerModel.DotDirection.NONE;
    }

    public String getAnnImageFromUrl() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 57) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 57).accessFunc(57, new Object[0], this);
        }
        return annImageFromUrl;
    }

    public void setAnnImageFromUrl(String annImageFromUrl) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 58) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 58).accessFunc(58, new Object[]{annImageFromUrl}, this);
            return;
        }
        this.annImageFromUrl = annImageFromUrl;
    }

    public String getAnnImageTag() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 59) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 59).accessFunc(59, new Object[0], this);
        }
        return annImageTag;
    }

    public void setAnnImageTag(String annImageTag) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 60) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 60).accessFunc(60, new Object[]{annImageTag}, this);
            return;
        }
        this.annImageTag = annImageTag;
    }

    public String getExt() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 61) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 61).accessFunc(61, new Object[0], this);
        }
        return ext;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 62) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 62).accessFunc(62, new Object[]{ext}, this);
            return;
        }
        this.ext = ext;
    }

    public String getComment() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 63) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 63).accessFunc(63, new Object[0], this);
        }
        return comment;
    }

    public void setComment(String comment) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 64) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 64).accessFunc(64, new Object[]{comment}, this);
            return;
        }
        this.comment = comment;
    }

    public String getTags1Str() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 65) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 65).accessFunc(65, new Object[0], this);
        }
        return tags1Str;
    }

    public void setTags1Str(String tags1Str) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 66) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 66).accessFunc(66, new Object[]{tags1Str}, this);
            return;
        }
        this.tags1Str = tags1Str;
    }

    public String getTags2Str() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 67) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 67).accessFunc(67, new Object[0], this);
        }
        return tags2Str;
    }

    public void setTags2Str(String tags2Str) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 68) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 68).accessFunc(68, new Object[]{tags2Str}, this);
            return;
        }
        this.tags2Str = tags2Str;
    }

    /**
     * Parses the stored string on every read, and an empty value gives opaque white, 0xFFFFFFFF. A
     * string that Color.parseColor cannot read throws IllegalArgumentException back to the caller.
     */
    public int getAnnImageTagColor() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 69) != null) {
            return (int) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 69).accessFunc(69, new Object[0], this);
        }
        return StringUtil.isEmpty(annImageTagColor) ? Color.WHITE : Color.parseColor(annImageTagColor);
    }

    public void setAnnImageTagColor(String annImageTagColor) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 70) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 70).accessFunc(70, new Object[]{annImageTagColor}, this);
            return;
        }
        this.annImageTagColor = annImageTagColor;
    }

    public boolean isCompactStyle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 71) != null) {
            return (boolean) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 71).accessFunc(71, new Object[0], this);
        }
        return compactStyle;
    }

    public void setCompactStyle(boolean compactStyle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 72) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 72).accessFunc(72, new Object[]{compactStyle ? (byte) 1 : (byte) 0}, this);
            return;
        }
        this.compactStyle = compactStyle;
    }

    public float getAngle() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 73) != null) {
            // The cast to float unboxes a Float; a Double from the delegate would throw
            // ClassCastException.
            return (float) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 73).accessFunc(73, new Object[0], this);
        }
        return angle;
    }

    public void setAngle(float angle) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 74) != null) {
            // The float argument is autoboxed to Float in the argument array.
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 74).accessFunc(74, new Object[]{angle}, this);
            return;
        }
        this.angle = angle;
    }

    public boolean isHighlightBule() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 75) != null) {
            return (boolean) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 75).accessFunc(75, new Object[0], this);
        }
        return isHighlightBule;
    }

    /**
     * Writes the field named isHighlightBule. No this prefix is needed because the parameter name
     * differs from the field name.
     */
    public void setHighlightBule(boolean highlightBule) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 76) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 76).accessFunc(76, new Object[]{highlightBule ? (byte) 1 : (byte) 0}, this);
            return;
        }
        isHighlightBule = highlightBule;
    }

    public String getExtensions() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 77) != null) {
            return (String) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 77).accessFunc(77, new Object[0], this);
        }
        return extensions;
    }

    public void setExtensions(String extensions) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 78) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 78).accessFunc(78, new Object[]{extensions}, this);
            return;
        }
        this.extensions = extensions;
    }

    /**
     * Maps 0 to DEFAULT, 1 to LOW, 2 to HIGH and 3 to TOP; any other int, such as -1 or 4, gives
     * DEFAULT. The field starts at 0, so an unset priority gives DEFAULT.
     */
    public CtripMapMarkerModel.LayerLevel getDisplayPriority() {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 79) != null) {
            return (CtripMapMarkerModel.LayerLevel) ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 79).accessFunc(79, new Object[0], this);
        }
        switch (displayPriority) {
            case 0: return CtripMapMarkerModel.LayerLevel.DEFAULT;
            case 1: return CtripMapMarkerModel.LayerLevel.LOW;
            case 2: return CtripMapMarkerModel.LayerLevel.HIGH;
            case 3: return CtripMapMarkerModel.LayerLevel.TOP;
            // Out-of-range values end up here and give DEFAULT instead of raising an error.
            default: return CtripMapMarkerModel.LayerLevel.DEFAULT;
        }
    }

    /**
     * Stores the raw int without a range check; the mapping happens only in getDisplayPriority.
     */
    public void setDisplayPriority(int displayPriority) {
        if (ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 80) != null) {
            ASMUtils.getInterface("25959560853788110ef4c4f3fbc22203", 80).accessFunc(80, new Object[]{displayPriority}, this);
            return;
        }
        this.displayPriority = displayPriority;
    }
}
