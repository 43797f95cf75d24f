package ctrip.android.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A route drawn on a map view from a CtripMapRouterModel. Subclasses search the route on their
 * map's service, keep the points of the line drawn and remove it again in destory.
 */
public abstract class BaseRouter {
    protected CtripMapRouterModel mapRouterModel;
    protected final List<LatLng> linePoints = new ArrayList<>();

    public CtripMapRouterModel getMapRouterModel() {
        return mapRouterModel;
    }

    /** The points of the drawn line, in the map's coordinate type; empty before a route is drawn. */
    public List<LatLng> getLinePoints() {
        return linePoints;
    }

    public abstract void draw();

    /** Draws the route; with needSpan the map then shows the whole line inside the padding (px). */
    public abstract void drawWithPadding(boolean needSpan, int left, int top, int right, int bottom);

    public abstract void destory();
}
