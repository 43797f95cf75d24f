/*
 * Holds the settings a caller builds for a map view: a list of marker annotations, a list of
 * action item strings, navigation settings and an initial zoom level. The nested Annotation,
 * Coordinate and Navigate types hold the parts. Every accessor first asks ASMUtils.getInterface
 * for a handler, using a fixed string key for its class and its own method index. When a handler
 * is returned, the call and its arguments go to that handler's accessFunc and the field is left
 * untouched; otherwise the field is read or written directly. The Annotation getters for icon
 * type, icon style and card type turn stored strings into CtripMapMarkerModel enum values and fall
 * back to DEFAULT.
 */
package ctrip.android.map.model;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapMarkerModel;

import java.util.List;

/**
 * Top-level accessors share one class key and use indexes 1 to 8, one per method, so a new
 * accessor here needs an index not yet taken under this key.
 */
public class MapParams {

    /**
     * Marker entries, null until setAnnotationlist runs; without a handler the getter hands back
     * this same list reference rather than a copy.
     */
    private List<Annotation> annotationlist;

    /**
     * Action item strings kept exactly as passed in; nothing in this class reads or checks their
     * content.
     */
    private List<String> mapActionItem;

    /**
     * Navigation settings, null unless a caller sets them.
     */
    private Navigate navigate;

    /**
     * Starts at -1, which the setter doc names as the default; this class never interprets the
     * number, so what -1 means is up to whoever reads getInitZoomLevel.
     */
    private int initZoomLevel = -1;



    /**
     * Index 1 under this class key; when a handler answers, its Object result is cast to
     * List<Annotation>, and the field is not consulted.
     */
    public List<Annotation> getAnnotationlist() {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 1) != null)
            return (List<Annotation>) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 1).accessFunc(1, new Object[]{}, this);
        return annotationlist;
    }

    public void setAnnotationlist(List<Annotation> annotationlist) {
        // Setters return right after delegating, so while a handler is present the field keeps its
        // previous value and a later direct read would not see the new one.
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 2) != null) {
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 2).accessFunc(2, new Object[]{annotationlist}, this);
            return;
        }
        this.annotationlist = annotationlist;
    }

    /**
     * Index 3; same pattern as getAnnotationlist, returning the stored list itself when no handler
     * answers.
     */
    public List<String> getMapActionItem() {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 3) != null)
            return (List<String>) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 3).accessFunc(3, new Object[]{}, this);
        return mapActionItem;
    }

    public void setMapActionItem(List<String> mapActionItem) {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 4) != null) {
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 4).accessFunc(4, new Object[]{mapActionItem}, this);
            return;
        }
        this.mapActionItem = mapActionItem;
    }

    /**
     * Index 5; returns the stored Navigate instance, so changes made through it affect this
     * object.
     */
    public Navigate getNavigate() {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 5) != null)
            return (Navigate) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 5).accessFunc(5, new Object[]{}, this);
        return navigate;
    }

    public void setNavigate(Navigate navigate) {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 6) != null) {
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 6).accessFunc(6, new Object[]{navigate}, this);
            return;
        }
        this.navigate = navigate;
    }

    /**
     * 获取地图初始缩放级别
     */
    public int getInitZoomLevel() {
        // The handler's Object result is unboxed by the (int) cast, so it must be an Integer; a
        // null result would throw a NullPointerException here.
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 7) != null)
            return (int) ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 7).accessFunc(7, new Object[]{}, this);
        return initZoomLevel;
    }

    /**
     * 设置地图初始缩放级别，默认值为-1
     */
    public void setInitZoomLevel(int initZoomLevel) {
        if (ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 8) != null) {
            // The int is boxed into an Integer because accessFunc takes its arguments as an Object
            // array.
            ASMUtils.getInterface("57e9b44caa45ae03625e288e1cb91051", 8).accessFunc(8, new Object[]{new Integer(initZoomLevel)}, this);
            return;
        }
        this.initZoomLevel = initZoomLevel;
    }

    /**
     * One map marker: its coordinate, title, subtitle, raw icon type, icon style and card type
     * strings, a callout index, a jump URL and an added flag. It uses its own class key with
     * indexes 1 to 20.
     */
    public static class Annotation {

        /**
         * Free-form type string, stored and returned without any conversion, unlike icontype,
         * iconstyle and cardtype.
         */
        private String type;

        private String icontype;

        private String iconstyle;

        private String cardtype;

        private Coordinate coordinate;

        private String title;

        private String subtitle;

        /**
         * Starts at -1; this class only stores and returns it.
         */
        private int calloutOnIndex = -1;

        private String buttonJumpUrl;

        /**
         * Starts false; only setHasAdded changes it and only hasAdded reads it.
         */
        private boolean hasAdded;

        public String getType() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 1) != null)
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 1).accessFunc(1, new Object[]{}, this);
            return type;
        }

        public void setType(String type) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 2) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 2).accessFunc(2, new Object[]{type}, this);
                return;
            }
            this.type = type;
        }

        public CtripMapMarkerModel.MarkerIconType getIcontype() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 3) != null)
                return (CtripMapMarkerModel.MarkerIconType) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 3).accessFunc(3, new Object[]{}, this);
            // Needed because a switch on a null String throws a NullPointerException;
            // TextUtils.isEmpty covers both null and "", and both map to DEFAULT.
            if (TextUtils.isEmpty(icontype))
                return CtripMapMarkerModel.MarkerIconType.DEFAULT;

            // Matching uses String.equals, so it is exact and case-sensitive: "hotel" gives HOTEL,
            // while "Hotel" or "hotel " falls to the default branch and gives DEFAULT.
            switch (icontype) {
                case "poi":
                    return CtripMapMarkerModel.MarkerIconType.POI;
                case "hotel":
                    return CtripMapMarkerModel.MarkerIconType.HOTEL;
                case "play":
                    return CtripMapMarkerModel.MarkerIconType.PLAY;
                case "scenic":
                    return CtripMapMarkerModel.MarkerIconType.SCENIC;
                case "food":
                    return CtripMapMarkerModel.MarkerIconType.FOOD;
                case "traffic":
                    return CtripMapMarkerModel.MarkerIconType.TRAFFIC;
                case "minsu":
                    return CtripMapMarkerModel.MarkerIconType.MINSU;
                case "cityCenter":
                    return CtripMapMarkerModel.MarkerIconType.CITY_CENTER;
                case "currentPos":
                    return CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
                case "startPos":
                    return CtripMapMarkerModel.MarkerIconType.START_POS;
                case "desPos":
                    return CtripMapMarkerModel.MarkerIconType.DEST_POS;
                case "currentHotel":
                    return CtripMapMarkerModel.MarkerIconType.CURRENTHOTEL;
                case "airport":
                    return CtripMapMarkerModel.MarkerIconType.AIRPORT;
                case "trainStation":
                    return CtripMapMarkerModel.MarkerIconType.TRAINSTATION;
                case "commericalArea":
                    return CtripMapMarkerModel.MarkerIconType.COMMERICALAREA;
                case "metro":
                    return CtripMapMarkerModel.MarkerIconType.METRO;
                case "landMark":
                    return CtripMapMarkerModel.MarkerIconType.LANDMARK;
                case "nearbyHotel":
                    return CtripMapMarkerModel.MarkerIconType.NEARBYHOTEL;
                // Matched exactly as spelled here; any other spelling of this key gives DEFAULT.
                case "bluePoing":
                    return CtripMapMarkerModel.MarkerIconType.BLUEPOING;
                // The explicit "default" case and the default branch return the same value, so an
                // unknown string and "default" cannot be told apart from the result.
                case "default":
                    return CtripMapMarkerModel.MarkerIconType.DEFAULT;
                default:
                    return CtripMapMarkerModel.MarkerIconType.DEFAULT;

            }
        }

        /**
         * Stores the raw string unchecked; conversion happens on every getIcontype call, so an
         * unsupported value only shows up as DEFAULT when read.
         */
        public void setIcontype(String icontype) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 4) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 4).accessFunc(4, new Object[]{icontype}, this);
                return;
            }
            this.icontype = icontype;
        }

        public CtripMapMarkerModel.MarkerIconStyle getIconstyle() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 5) != null)
                return (CtripMapMarkerModel.MarkerIconStyle) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 5).accessFunc(5, new Object[]{}, this);
            if (TextUtils.isEmpty(iconstyle))
                return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;

            // Only "number" yields NUMBER; every other value, including null and "", yields
            // DEFAULT.
            switch (iconstyle) {
                case "number":
                    return CtripMapMarkerModel.MarkerIconStyle.NUMBER;
                case "default":
                    return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                default:
                    return CtripMapMarkerModel.MarkerIconStyle.DEFAULT;

            }
        }

        /**
         * Raw string stored as given; getIconstyle does the mapping on each read.
         */
        public void setIconstyle(String iconstyle) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 6) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 6).accessFunc(6, new Object[]{iconstyle}, this);
                return;
            }
            this.iconstyle = iconstyle;
        }

        /**
         * Returns the stored Coordinate instance, so edits through it change this annotation's
         * position.
         */
        public Coordinate getCoordinate() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 7) != null)
                return (Coordinate) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 7).accessFunc(7, new Object[]{}, this);
            return coordinate;
        }

        public void setCoordinate(Coordinate coordinate) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 8) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 8).accessFunc(8, new Object[]{coordinate}, this);
                return;
            }
            this.coordinate = coordinate;
        }

        public String getTitle() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 9) != null)
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 9).accessFunc(9, new Object[]{}, this);
            return title;
        }

        public void setTitle(String title) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 10) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 10).accessFunc(10, new Object[]{title}, this);
                return;
            }
            this.title = title;
        }

        public String getSubtitle() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 11) != null)
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 11).accessFunc(11, new Object[]{}, this);
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 12) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 12).accessFunc(12, new Object[]{subtitle}, this);
                return;
            }
            this.subtitle = subtitle;
        }

        public CtripMapMarkerModel.MarkerCardType getCardtype() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 13) != null)
                return (CtripMapMarkerModel.MarkerCardType) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 13).accessFunc(13, new Object[]{}, this);
            // Same null and empty guard as getIcontype, so the switch below never sees null.
            if (TextUtils.isEmpty(cardtype))
                return CtripMapMarkerModel.MarkerCardType.DEFAULT;
            // Six strings are accepted, matched exactly: "whiteWithButton" gives WHITE_WITH_BUTTON
            // and "white" gives WHITE, while "whiteButton" or "White" gives DEFAULT.
            switch (cardtype) {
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
                default:
                    return CtripMapMarkerModel.MarkerCardType.DEFAULT;

            }
        }

        /**
         * Raw string stored unchecked; getCardtype converts it on each read.
         */
        public void setCardtype(String cardtype) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 14) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 14).accessFunc(14, new Object[]{cardtype}, this);
                return;
            }
            this.cardtype = cardtype;
        }

        /**
         * Returned as stored; no URL parsing or checking happens in this class.
         */
        public String getButtonJumpUrl() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 15) != null)
                return (String) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 15).accessFunc(15, new Object[]{}, this);
            return buttonJumpUrl;
        }

        public void setButtonJumpUrl(String buttonJumpUrl) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 16) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 16).accessFunc(16, new Object[]{buttonJumpUrl}, this);
                return;
            }
            this.buttonJumpUrl = buttonJumpUrl;
        }

        /**
         * With a handler present, its result must be an Integer for the (int) cast to unbox;
         * otherwise the field, -1 by default, is returned.
         */
        public int getCalloutOnIndex() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 17) != null)
                return (int) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 17).accessFunc(17, new Object[]{}, this);
            return calloutOnIndex;
        }

        /**
         * Boxed into an Integer for the Object argument array.
         */
        public void setCalloutOnIndex(int calloutOnIndex) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 18) != null) {
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 18).accessFunc(18, new Object[]{new Integer(calloutOnIndex)}, this);
                return;
            }
            this.calloutOnIndex = calloutOnIndex;
        }

        /**
         * The (boolean) cast unboxes the handler's result, which must therefore be a Boolean;
         * without a handler the plain field is returned.
         */
        public boolean hasAdded() {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 19) != null)
                return (boolean) ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 19).accessFunc(19, new Object[]{}, this);
            return hasAdded;
        }

        public void setHasAdded(boolean hasAdded) {
            if (ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 20) != null) {
                // the patch dispatcher receives the flag as a Byte (1 or 0)
                ASMUtils.getInterface("f66fd497be0482d0cfe88b807c911564", 20).accessFunc(20, new Object[]{new Byte(hasAdded ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.hasAdded = hasAdded;
        }
    }

    /**
     * A position as latitude and longitude doubles plus a type string, with its own class key and
     * indexes 1 to 6. Unset doubles read as 0.0, so a fresh Coordinate reports 0, 0.
     */
    public static class Coordinate {
        private double latitude;

        private double longitude;

        /**
         * Stored and returned as given; nothing here applies it to the latitude or longitude
         * values.
         */
        private String type;

        public double getLatitude() {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 1) != null)
                return (double) ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 1).accessFunc(1, new Object[]{}, this);
            return latitude;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 2) != null) {
                // Boxed into a Double for the Object argument array; with a handler present the
                // field is not updated.
                ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 2).accessFunc(2, new Object[]{new Double(latitude)}, this);
                return;
            }
            this.latitude = latitude;
        }

        public double getLongitude() {
            // The (double) cast unboxes the handler result, which must be a Double.
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 3) != null)
                return (double) ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 3).accessFunc(3, new Object[]{}, this);
            return longitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 4) != null) {
                ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 4).accessFunc(4, new Object[]{new Double(longitude)}, this);
                return;
            }
            this.longitude = longitude;
        }

        public String getType() {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 5) != null)
                return (String) ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 5).accessFunc(5, new Object[]{}, this);
            return type;
        }

        public void setType(String type) {
            if (ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 6) != null) {
                ASMUtils.getInterface("403d1f5514b38081a4b52b785b7775b6", 6).accessFunc(6, new Object[]{type}, this);
                return;
            }
            this.type = type;
        }

    }

    /**
     * Two navigation strings, show and mode, stored and returned as given with no parsing, under
     * their own class key with indexes 1 to 4.
     */
    public static class Navigate {

        private String show;

        private String mode;

        public String getShow() {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 1) != null)
                return (String) ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 1).accessFunc(1, new Object[]{}, this);
            return show;
        }

        public void setShow(String show) {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 2) != null) {
                ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 2).accessFunc(2, new Object[]{show}, this);
                return;
            }
            this.show = show;
        }

        public String getMode() {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 3) != null)
                return (String) ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 3).accessFunc(3, new Object[]{}, this);
            return mode;
        }

        public void setMode(String mode) {
            if (ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 4) != null) {
                ASMUtils.getInterface("0050ab61874cc4675953022882d92758", 4).accessFunc(4, new Object[]{mode}, this);
                return;
            }
            this.mode = mode;
        }
    }
}
