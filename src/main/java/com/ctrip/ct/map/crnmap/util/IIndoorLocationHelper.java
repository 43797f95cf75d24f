/*
 * Defines the contract for an indoor positioning provider, together with the types it reports
 * through. A caller checks isReadyToLaunch, then calls startLocate with the same listener, and
 * later calls stop. The listener receives either an IndoorLocationResult holding a coordinate,
 * building and floor, or an IndoorLocationFailedType reason. The getters and the enum's getMsg
 * first ask ASMUtils for a handler and return the handler's value instead of the local one when a
 * handler exists.
 */
package com.ctrip.ct.map.crnmap.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CtripMapLatLng;

public interface IIndoorLocationHelper {
    boolean isReadyToLaunch(IndoorLocationListener listener);
    void startLocate(IndoorLocationListener listener);
    void stop();
    interface IndoorLocationListener {
        void onIndoorLocationReceived(IndoorLocationResult indoorLocationResult);
        void onIndoorLocationFailed(IndoorLocationFailedType failedType);
    }
    class IndoorLocationResult {

        /**
         * Package-private, so only code in this package builds results; values are stored exactly
         * as given, with no null checks.
         */
        IndoorLocationResult(CtripMapLatLng coordinate,String buildingID,String buildingName,String floor) {
            this.coordinate = coordinate;
            this.buildingID = buildingID;
            this.buildingName = buildingName;
            this.floor = floor;
        }

        public String getBuildingID() {
            // If ASMUtils returns a handler for this key and index, the call is forwarded to it
            // and the field is not read; the other getters follow the same pattern with their own
            // index.
            if (ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 1) != null) {
                return (String) ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 1).accessFunc(1, new Object[0], this);
            }
            return buildingID;
        }

        public String getBuildingName() {
            if (ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 2) != null) {
                return (String) ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 2).accessFunc(2, new Object[0], this);
            }
            return buildingName;
        }

        public String getFloor() {
            if (ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 3) != null) {
                return (String) ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 3).accessFunc(3, new Object[0], this);
            }
            return floor;
        }

        public CtripMapLatLng getCoordinate() {
            if (ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 4) != null) {
                return (CtripMapLatLng) ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 4).accessFunc(4, new Object[0], this);
            }
            return coordinate;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 5) != null) {
                return (String) ASMUtils.getInterface("89a665eb6c63b4436460398f7042db7c", 5).accessFunc(5, new Object[0], this);
            }
            // A null field prints as the text null, for example buildingID='null'.
            return "IndoorLocationResult{" +
                    "buildingID='" + buildingID + '\'' +
                    ", buildingName='" + buildingName + '\'' +
                    ", floor='" + floor + '\'' +
                    ", coordinate=" + coordinate +
                    '}';
        }

        String buildingID;
        String buildingName;
        String floor;
        CtripMapLatLng coordinate;

    }

    /**
     * Each constant carries a lowercase code string, which getMsg returns, for example
     * "no_permission" for NO_PERMISSION.
     */
    enum IndoorLocationFailedType{
        NOT_FOREGROUND("not_foreground"),
        NOT_LOGIN("not_login"),
        NO_PERMISSION("no_permission"),
        INDOOR_LOCATION_NOT_SUPPORTED("indoor_location_not_supported");

        IndoorLocationFailedType(String msg) {this.msg = msg;}
        private String msg;
        public String getMsg() {
            if (ASMUtils.getInterface("6c5ded304475368c705d581ebe2d8f58", 3) != null) {
                return (String) ASMUtils.getInterface("6c5ded304475368c705d581ebe2d8f58", 3).accessFunc(3, new Object[0], this);
            }

            return msg;
        }
    }
}
