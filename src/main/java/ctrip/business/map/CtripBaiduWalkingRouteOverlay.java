/*
 * Turns a walking route and an optional free point list into Baidu map polyline options, and
 * supplies step coordinates, line style and click handling for the overlay manager base class.
 * Callers set the route, points and style through the setters before the base class asks for
 * getOverlayOptions. The getters fill in defaults when style values are left at zero. Every method
 * first asks ASMUtils.getInterface with the class key and its own index; when that returns an
 * object, the call goes to accessFunc and its result is returned instead of running the body
 * below.
 */
package ctrip.business.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class CtripBaiduWalkingRouteOverlay extends CtripBaiduOverlayManager{
    /**
     * Route whose steps are drawn as joined polylines and whose entrances give the step
     * coordinates; null means nothing is drawn from a route.
     */
    private WalkingRouteLine mRouteLine = null;
    /**
     * Extra coordinate list drawn as one separate polyline, independent of the route steps.
     */
    private List<LatLng> mPoints = null;
    /**
     * Zero means unset: getRouteLineColor and getRouteLineWidth then return their defaults, so an
     * explicit 0 can never be stored as a real color or width.
     */
    private int mRouteLineColor = 0;
    private int mRouteLineWidth = 0;

    public CtripBaiduWalkingRouteOverlay(BaiduMap map) {
        super(map);
    }
    /**
     * 设置路线规划时的数据
     */
    public void setData(WalkingRouteLine line) {
        // Dispatch step: a non-null interface for this key and index takes over the call, and the
        // field below is left untouched.
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 1) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 1).accessFunc(1, new Object[]{line}, this);
            return;
        }
        mRouteLine = line;
    }
    /**
     * 设置没有规划路线不同的点
     */
    public void setPoints(List<LatLng> points) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 2) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 2).accessFunc(2, new Object[]{points}, this);
            return;
        }
        mPoints = points;
    }
    /**
     * 设置路线的颜色
     */
    public void setRouteLineColor(int color) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 3) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 3).accessFunc(3, new Object[]{new Integer(color)}, this);
            return;
        }
        mRouteLineColor = color;
    }
    /**
     * 设置路线的宽度
     */
    public void setRouteLineWidth(int width) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 4) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 4).accessFunc(4, new Object[]{new Integer(width)}, this);
            return;
        }
        mRouteLineWidth = width;
    }

    public int getRouteLineColor() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 5) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 5).accessFunc(5, new Object[0], this);
        }
        // Falls back to 0xff69D200 when no color was set; setRouteLineColor(0) also yields this
        // default.
        return mRouteLineColor == 0 ? 0xff69D200 : mRouteLineColor;
    }

    public int getRouteLineWidth() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 6) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 6).accessFunc(6, new Object[0], this);
        }
        // Default width is 12 when unset; passing 0 to the setter also gives 12.
        return mRouteLineWidth == 0 ? 12 : mRouteLineWidth;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 7) != null) {
            return (List<OverlayOptions>) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 7).accessFunc(7, new Object[0], this);
        }
        List<OverlayOptions> overlayList = new ArrayList<>();
        if (mRouteLine != null && mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
            // temp carries the last way point of the previously drawn step, so each new polyline
            // starts where the last one ended.
            LatLng temp = null;
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                List<LatLng> wayPoints = null;
                // A step whose getWayPoints throws or returns null is skipped; temp keeps its old
                // value, so the next drawn step joins the last drawn one.
                try {
                    wayPoints = step.getWayPoints();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
                if (wayPoints == null)
                    continue;
                List<LatLng> points = new ArrayList<>();
                // Example: steps with way points [a,b] and [c,d] give polylines [a,b] and [b,c,d].
                if (temp != null) {
                    points.add(temp);
                }
                points.addAll(wayPoints);
                // Step lines use zIndex 0; direction mode forces a dotted line even when
                // isDottedLine is false.
                PolylineOptions options = new PolylineOptions().points(points).width(getRouteLineWidth()).color(getRouteLineColor()).dottedLine(isDottedLine || isShowDirection()).zIndex(0);
                if (isShowDirection()) {
                    // In direction mode the width set above is replaced by 20 and the inherited
                    // direction texture is drawn.
                    options.width(20).customTexture(getDirectionTexture());
                }
                overlayList.add(options);
                temp = wayPoints.get(wayPoints.size() - 1);
            }

        }
        if (mPoints != null && !mPoints.isEmpty()) {
            // The free point list is added last, with the inherited mZIndex and no direction
            // texture, so only isDottedLine affects its dash style.
            overlayList.add(new PolylineOptions().points(mPoints).width(getRouteLineWidth()).color(getRouteLineColor()).dottedLine(isDottedLine).zIndex(mZIndex));
        }
        return overlayList;
    }

    @Override
    public List<LatLng> getOverlayStepsLatLng() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 8) != null) {
            return (List<LatLng>) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 8).accessFunc(8, new Object[0], this);
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        if (mRouteLine != null && mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                // Collects each step's entrance location; a step without an entrance adds nothing.
                if (step.getEntrance() != null) {
                    latLngs.add(step.getEntrance().getLocation());
                }
                // indexOf finds the first equal step, so only the last step adds its exit, and
                // only when it also has an entrance; three steps give e1, e2, e3, x3.
                if (mRouteLine.getAllStep().indexOf(step) == mRouteLine.getAllStep().size() - 1) {
                    if (step.getExit() != null && step.getEntrance() != null) {
                        latLngs.add(step.getExit().getLocation());
                    }
                }
            }
        }
        return latLngs;
    }

    public int getLineColor() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 10) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 10).accessFunc(10, new Object[0], this);
        }
        // Delegates so the same zero-means-default rule applies to callers of getLineColor.
        return getRouteLineColor();
    }

    public int getLineWidth() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 11) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 11).accessFunc(11, new Object[0], this);
        }
        // Delegates so an unset width still reports 12.
        return getRouteLineWidth();
    }

    public BitmapDescriptor getStartMarker() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 9) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 9).accessFunc(9, new Object[0], this);
        }
        // No start icon unless the dispatcher supplies one.
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 12) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 12).accessFunc(12, new Object[0], this);
        }
        // No terminal icon unless the dispatcher supplies one.
        return null;
    }

    public boolean onRouteNodeClick(int i) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 13) != null) {
            return (Boolean) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 13).accessFunc(13, new Object[]{new Integer(i)}, this);
        }
        // Only logs when the step at index i exists; the result is false whatever the index.
        if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().get(i) != null) {
            Log.i("baidumapsdk", "WalkingRouteOverlay onRouteNodeClick");
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 14) != null) {
            return (Boolean) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 14).accessFunc(14, new Object[]{marker}, this);
        }
        // Scans the inherited overlay list for the clicked marker; a match carrying an extras
        // Bundle passes its "index" int to onRouteNodeClick.
        for (Overlay mMarker : mOverlayList) {
            if (mMarker instanceof Marker) {
                if (mMarker.equals(marker)) {
                    if (marker.getExtraInfo() != null) {
                        onRouteNodeClick(marker.getExtraInfo().getInt("index"));
                    }
                }
            }
        }
        // Returns true whether or not any marker matched.
        return true;
    }
    @Override
    public boolean onPolylineClick(Polyline polyline){
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 15) != null) {
            return (Boolean) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 15).accessFunc(15, new Object[]{polyline}, this);
        }

        // Forwards the click to the inherited listener when one is set, then returns false.
        if (polylineClickListener != null) {
            polylineClickListener.onPolylineClick(polyline);
        }
        return false;
    }
}
