/*
 * Geometry and ordering helpers for map code: a point on a curved arc between two points, marker
 * lists regrouped by layer level, and rounding or exponent normalisation of doubles. Each method
 * first asks ASMUtils.getInterface for a dispatcher under the same key and its own index, and if
 * one is returned the call goes to its accessFunc and that result is returned instead of running
 * the local code. getLatLngOnCurve is the only caller of coordOnBezierCurve here.
 */
package ctrip.android.map.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.CMapMarker;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.model.Point;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    /**
     * 根据二次贝塞尔曲线公式求曲线上的某个点
     * @param p1 第一个控制点
     * @param p2 第二个控制点
     * @param ratio 从0 ---- 1 的曲线弧度。0：p1 上，1：p2 上，0.5：曲线顶点
     * @return 曲线上的点
     */
    public static Point getLatLngOnCurve(Point p1, Point p2, double ratio){
        if (ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 1) != null) {
            return (Point) ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 1)
                    .accessFunc(1, new Object[]{p1, p2, new Double(ratio)}, null);
        }
        if (null == p1 || null == p2){
            return null;
        }

        // The arc is built relative to p1, so p1 sits at the origin and p2 at this offset, and p1
        // is added back at the end.
        Point hypotenuse = new Point(p2.x - p1.x, p2.y - p1.y);

        Point halfPoint  = new Point(hypotenuse.x / 2, hypotenuse.y / 2);

        // The control point is the midpoint plus the offset turned a quarter turn ((x, y) becomes
        // (y, -x)) and halved, so the arc always bows to the same side of the p1→p2 direction; for
        // p1 (0,0) and p2 (2,0) the offset is (2,0), the midpoint (1,0) and the control point
        // (1,-1).
        Point vertexPoint = new Point(halfPoint.x + hypotenuse.y * 0.5, halfPoint.y + (-hypotenuse.x) * 0.5);

        // With that example and ratio 0.5, x = 2·0.25·1 + 0.25·2 = 1 and y = 2·0.25·(-1) = -0.5,
        // so the result (1,-0.5) lies halfway between the chord midpoint and the control point.
        double realPointX = coordOnBezierCurve(0, vertexPoint.x, hypotenuse.x, ratio);
        double realPointY = coordOnBezierCurve(0, vertexPoint.y, hypotenuse.y, ratio);

        CtripMapLatLng realPoint = new CtripMapLatLng();
        realPoint.setLatitude(p1.y + realPointY);
        realPoint.setLongitude(p1.x + realPointX);

        return new Point(p1.x + realPointX, p1.y + realPointY);
    }

    /**
     * 转换 list 中 marker 顺序：默认及置底、低、高、置顶
     */
    public static List<CMapMarker> getOrderedMarkerListByLayerLevel(List<CMapMarker> list) {
        if (ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 3) != null) {
            return (List<CMapMarker>) ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 3)
                    .accessFunc(3, new Object[]{list}, null);
        }
        // Null or empty input gives null rather than an empty list.
        if (null == list || list.isEmpty()) {
            return null;
        }
        List<CMapMarker> tempList1 = new ArrayList<>();//默认及置底图层
        List<CMapMarker> tempList2 = new ArrayList<>();//低图层
        List<CMapMarker> tempList3 = new ArrayList<>();//高图层
        List<CMapMarker> tempList4 = new ArrayList<>();//置顶图层
        // Markers without mParamsModel are dropped, and the rest keep their input order within
        // each bucket.
        for (CMapMarker marker : list) {
            if (null == marker.mParamsModel) {
                continue;
            }
            switch (marker.mParamsModel.mLayerLevel) {
                case LOW:
                    tempList2.add(marker);
                    break;
                case HIGH:
                    tempList3.add(marker);
                    break;
                case TOP:
                    tempList4.add(marker);
                    break;
                // DEFAULT and any level other than LOW, HIGH and TOP share the first bucket.
                default:
                    tempList1.add(marker);
                    break;
            }
        }
        List<CMapMarker> tempList6 = new ArrayList<>();
        tempList6.addAll(tempList1);
        tempList6.addAll(tempList2);
        tempList6.addAll(tempList3);
        tempList6.addAll(tempList4);
        return tempList6;
    }

    /**
     * Null or empty lists count as all default, markers with no mParamsModel are ignored, and the
     * first level that is not DEFAULT ends the scan with false.
     */
    public static boolean isMarkersLayerLevelAllDefault(List<CMapMarker> list) {
        if (ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 4) != null) {
            return (Boolean) ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 4)
                    .accessFunc(4, new Object[]{list}, null);
        }
        if (null == list || list.isEmpty()) {
            return true;
        }
        for (CMapMarker marker : list) {
            if (null != marker.mParamsModel) {
                if (marker.mParamsModel.mLayerLevel != CtripMapMarkerModel.LayerLevel.DEFAULT) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获得正确的 double 值
     * @param scale 小数点后保留位数
     */
    public static double getScaledDoubleValue(double value, int scale) {
        if (ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 5) != null) {
            return (Double) ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 5)
                    .accessFunc(5, new Object[]{new Double(value), new Integer(scale)}, null);
        }
        // A negative scale returns the value untouched.
        if (scale < 0) {
            return value;
        }
        // Going through Double.toString gives BigDecimal the short printed form rather than the
        // exact binary expansion, so HALF_EVEN rounds the digits as printed: 2.345 at scale 2
        // gives 2.34, and 2.355 gives 2.36.
        BigDecimal b = new BigDecimal(Double.toString(value));
        return b.setScale(scale, RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * 避免科学计数法
     */
    public static double getLiteDoubleValue(double value) {
        if (ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 6) != null) {
            return (Double) ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 6)
                    .accessFunc(6, new Object[]{new Double(value)}, null);
        }
        // Double.toString uses E notation for magnitudes of 1e7 and above or below 1e-3. Only the
        // mantissa is scaled back by the exponent, so the returned value keeps its magnitude.
        String string = Double.toString(value).toLowerCase();
        // After lowercasing, "nan" and "infinity" contain no e, so those values are returned as
        // given.
        int index = string.indexOf("e");
        if (index != -1) {
            String real = string.substring(0, index);
            // Example: 1.0E-4 splits into mantissa "1.0" and exponent -4, giving BigDecimal
            // 0.00010 and then the double 1.0E-4.
            return new BigDecimal(real).scaleByPowerOfTen(Integer.parseInt(string.substring(index + 1))).doubleValue();
        }
        return value;
    }

    /***
     * 贝塞尔算法
     */
    private static double coordOnBezierCurve(double p0, double p1, double p2, double t) {
        if (ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 2) != null) {
            return (Double) ASMUtils.getInterface("b78df52fa39cd2005bd5ab596b87d5ab", 2)
                    .accessFunc(2, new Object[]{new Double(p0), new Double(p1), new Double(p2), new Double(t)}, null);
        }
        // Quadratic Bézier for one coordinate: t = 0 gives p0, t = 1 gives p2, and p1 only pulls
        // the curve toward itself.
        return (1 - t)*(1 - t)*p0 + 2*t*(1 - t)*p1 + t*t*p2;
    }

}
