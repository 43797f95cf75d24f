package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;

import java.util.List;

/** A route to plan and draw: its ends, pass-by points, travel mode and look; the planner fills in duration and distance. */
public class CtripMapRouterModel {

    public enum RouterType {
        DRIVING("driving"),
        WALKING("walking");

        public final String mName;

        RouterType(String name) {
            mName = name;
        }
    }

    public CtripMapLatLng mStartLatLng;
    public CtripMapLatLng mEndLatLng;
    public List<CtripMapLatLng> mPassByPoints;
    public RouterType mRouterType = RouterType.DRIVING;
    /** Seconds. */
    public double mDuration;
    /** Metres. */
    public double mDistance;
    public int color;
    public int width;
    public boolean clearPreRoute;
    public boolean needSpan;
    public boolean isFromCRN;
    public boolean isShowDirection;
    public boolean supportTraffic;
}
