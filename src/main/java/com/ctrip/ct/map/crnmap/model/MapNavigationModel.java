/*
 * Carries the inputs for a navigation request: origin and destination as raw latitude/longitude
 * with display names, a business-type enum, a coordinate-system type and a navigation-type string.
 * It also holds a flag for starting at the user's location and optional CtripMapLatLng origin and
 * destination values. Most accessors, and BusinessType.getValue, first look up a handler in
 * ASMUtils under a class key and a per-method index, and route the call there when one exists. The
 * four CtripMapLatLng accessors skip that lookup and read or write their fields directly. The raw
 * coordinate fields and the CtripMapLatLng fields are set independently, and nothing here keeps
 * them in agreement.
 */
package com.ctrip.ct.map.crnmap.model;

import com.miderel.patchdispatcher.ASMUtils;

import com.ctrip.ct.model.crn.CtripLatLng;

import ctrip.android.location.CtripMapLatLng;

public class MapNavigationModel {

    private double fromLatitude;

    private double fromLongitude;

    private String fromWhere;

    private double toLatitude;

    private double toLongitude;

    private String toWhere;

    /**
     * Stored as the enum constant; its int code is obtained through BusinessType.getValue.
     */
    private BusinessType businessType; // 国内 / 国外

    private CtripLatLng.CTLatLngType coordinateType; // 坐标系

    private String navigationType; // 导航类型

    /**
     * Defaults to false. Neither constructor sets it, so only setNavigateFromUserLocation changes
     * it.
     */
    private boolean navigateFromUserLocation; // 导航起点是否是用户定位

    /**
     * Set only through setFromCoordinate; both constructors leave it null.
     */
    private CtripMapLatLng fromCoordinate;

    private CtripMapLatLng toCoordinate;

    /**
     * Gives each business category a fixed int code: NORMAL_TYPE is 1 and OVERSEA_TYPE is 2, as
     * returned by getValue.
     */
    public enum BusinessType {
        NORMAL_TYPE(0x01),
        OVERSEA_TYPE(0x02);

        private int value;

        BusinessType(int value) {
            this.value = value;
        }

        public int getValue() {
            // The enum uses its own ASMUtils key, separate from the outer class's key, so its
            // index does not collide with the outer accessors' indexes.
            if (ASMUtils.getInterface("478720c37336a00792aa32e1bb2fa848", 3) != null) {
                return (Integer) ASMUtils.getInterface("478720c37336a00792aa32e1bb2fa848", 3)
                        .accessFunc(3, new Object[0], this);
            }
            return value;
        }
    }

    /**
     * Leaves every field at its default: coordinates 0.0, strings, enums and CtripMapLatLng values
     * null, and navigateFromUserLocation false.
     */
    public MapNavigationModel() {}

    /**
     * Fills the nine raw fields only. navigateFromUserLocation stays false, and fromCoordinate and
     * toCoordinate stay null until their setters are called. Arguments are stored as given with no
     * range or null checks, so a null businessType is kept as null.
     */
    public MapNavigationModel(double fromLatitude, double fromLongitude, String fromWhere, double toLatitude,
            double toLongitude, String toWhere, BusinessType businessType, CtripLatLng.CTLatLngType coordinateType,
            String navigationType) {
        this.fromLatitude = fromLatitude;
        this.fromLongitude = fromLongitude;
        this.fromWhere = fromWhere;
        this.toLatitude = toLatitude;
        this.toLongitude = toLongitude;
        this.toWhere = toWhere;
        this.businessType = businessType;
        this.coordinateType = coordinateType;
        this.navigationType = navigationType;
    }

    public double getFromLatitude() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 1) != null) {
            // The handler's Object result is cast to Double and auto-unboxed, so it must be a
            // non-null Double or the cast or the unboxing throws.
            return (Double) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return fromLatitude;
    }

    public void setFromLatitude(double fromLatitude) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 2) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 2)
                    .accessFunc(2, new Object[]{Double.valueOf(fromLatitude)}, this);
            // Returning here skips the field write, so when a handler is present the stored value
            // changes only if the handler itself changes it.
            return;
        }
        this.fromLatitude = fromLatitude;
    }

    public double getFromLongitude() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 3) != null) {
            return (Double) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return fromLongitude;
    }

    public void setFromLongitude(double fromLongitude) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 4) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 4)
                    .accessFunc(4, new Object[]{Double.valueOf(fromLongitude)}, this);
            return;
        }
        this.fromLongitude = fromLongitude;
    }

    public String getFromWhere() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 5) != null) {
            return (String) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 6) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 6)
                    .accessFunc(6, new Object[]{fromWhere}, this);
            return;
        }
        this.fromWhere = fromWhere;
    }

    public double getToLatitude() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 7) != null) {
            return (Double) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return toLatitude;
    }

    public void setToLatitude(double toLatitude) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 8) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 8)
                    .accessFunc(8, new Object[]{Double.valueOf(toLatitude)}, this);
            return;
        }
        this.toLatitude = toLatitude;
    }

    public double getToLongitude() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 9) != null) {
            return (Double) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 9)
                    .accessFunc(9, new Object[0], this);
        }
        return toLongitude;
    }

    public void setToLongitude(double toLongitude) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 10) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 10)
                    .accessFunc(10, new Object[]{Double.valueOf(toLongitude)}, this);
            return;
        }
        this.toLongitude = toLongitude;
    }

    public String getToWhere() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 11) != null) {
            return (String) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 11)
                    .accessFunc(11, new Object[0], this);
        }
        return toWhere;
    }

    public void setToWhere(String toWhere) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 12) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 12)
                    .accessFunc(12, new Object[]{toWhere}, this);
            return;
        }
        this.toWhere = toWhere;
    }

    public BusinessType getBusinessType() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 13) != null) {
            // The result is cast to the enum type, so a handler returning an object of another
            // type fails with ClassCastException, while a null result is passed through as null.
            return (BusinessType) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 13)
                    .accessFunc(13, new Object[0], this);
        }
        return businessType;
    }

    public void setBusinessType(BusinessType businessType) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 14) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 14)
                    .accessFunc(14, new Object[]{businessType}, this);
            return;
        }
        this.businessType = businessType;
    }

    public CtripLatLng.CTLatLngType getCoordinateType() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 15) != null) {
            return (CtripLatLng.CTLatLngType) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 15)
                    .accessFunc(15, new Object[0], this);
        }
        return coordinateType;
    }

    public void setCoordinateType(CtripLatLng.CTLatLngType type) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 16) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 16)
                    .accessFunc(16, new Object[]{type}, this);
            return;
        }
        this.coordinateType = type;
    }

    public String getNavigationType() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 17) != null) {
            return (String) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 17)
                    .accessFunc(17, new Object[0], this);
        }
        return navigationType;
    }

    public void setNavigationType(String navType) {
        // Any string is accepted; no fixed set of navigation types is enforced here.
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 18) != null) {
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 18)
                    .accessFunc(18, new Object[]{navType}, this);
            return;
        }
        this.navigationType = navType;
    }

    public boolean isNavigateFromUserLocation() {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 19) != null) {
            // The handler's result is cast to Boolean and unboxed to the primitive flag.
            return (Boolean) ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 19)
                    .accessFunc(19, new Object[0], this);
        }
        return navigateFromUserLocation;
    }

    public void setNavigateFromUserLocation(boolean navigateFromUserLocation) {
        if (ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 20) != null) {
            // the patch receives the flag as a Byte (1/0)
            ASMUtils.getInterface("caeff1d9dd19b224f7b80439627769a8", 20)
                    .accessFunc(20, new Object[]{Byte.valueOf(navigateFromUserLocation ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.navigateFromUserLocation = navigateFromUserLocation;
    }

    /** The origin with its coordinate type; null when navigating from the user's location. */
    public CtripMapLatLng getFromCoordinate() {
        // Returned without a handler lookup, unlike the getters above, so ASMUtils cannot
        // intercept it.
        return fromCoordinate;
    }

    /**
     * Stores the reference as given, with no handler lookup; the raw fromLatitude and
     * fromLongitude fields are not updated from it.
     */
    public void setFromCoordinate(CtripMapLatLng fromCoordinate) {
        this.fromCoordinate = fromCoordinate;
    }

    /** The destination with its coordinate type. */
    public CtripMapLatLng getToCoordinate() {
        return toCoordinate;
    }

    /**
     * Like setFromCoordinate, this stores the reference directly without using ASMUtils and does
     * not copy it into toLatitude or toLongitude.
     */
    public void setToCoordinate(CtripMapLatLng toCoordinate) {
        this.toCoordinate = toCoordinate;
    }
}
