// Stand-in for the Baidu route search SDK. A driving or walking search is a GET of the direction
// service at the base URL in the system property "baidu.mapapi.search.url" (a loopback replacement
// in runs and tests), /direction/v2/{driving|walking}?origin=lat,lng&destination=lat,lng&output=json,
// answered in the web API's JSON ({"status":0,"result":{"routes":[{"distance","duration",
// "steps":[{"path":"lng,lat;lng,lat","start_location","end_location","traffic_condition"}]}]}}),
// one route step per answer step. With no service set the request is refused (false).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    public static final String SERVICE_URL_PROPERTY = SearchService.URL_PROPERTY;

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(final DrivingRoutePlanOption option) {
        if (option == null || !valid(option.mFrom, option.mTo)) {
            return false;
        }
        return SearchService.start("RoutePlanSearch", base -> {
            DrivingRouteResult result = new DrivingRouteResult();
            JSONArray routes = query(base, "driving", option.mFrom, option.mTo, result);
            for (int i = 0; routes != null && i < routes.length(); i++) {
                DrivingRouteLine line = new DrivingRouteLine();
                fill(line, routes.optJSONObject(i));
                result.getRouteLines().add(line);
            }
            return result;
        }, false, () -> listener, OnGetRoutePlanResultListener::onGetDrivingRouteResult);
    }

    public boolean walkingSearch(final WalkingRoutePlanOption option) {
        if (option == null || !valid(option.mFrom, option.mTo)) {
            return false;
        }
        return SearchService.start("RoutePlanSearch", base -> {
            WalkingRouteResult result = new WalkingRouteResult();
            JSONArray routes = query(base, "walking", option.mFrom, option.mTo, result);
            for (int i = 0; routes != null && i < routes.length(); i++) {
                WalkingRouteLine line = new WalkingRouteLine();
                fill(line, routes.optJSONObject(i));
                result.getRouteLines().add(line);
            }
            return result;
        }, false, () -> listener, OnGetRoutePlanResultListener::onGetWalkingRouteResult);
    }

    public void destroy() {
        listener = null;
    }

    private static boolean valid(PlanNode from, PlanNode to) {
        return from != null && to != null && from.getLocation() != null && to.getLocation() != null;
    }

    private static <T extends RouteStep> void fill(RouteLine<T> line, JSONObject route) {
        if (route == null) {
            return;
        }
        line.setDistance(route.optInt("distance"));
        line.setDuration(route.optInt("duration"));
        List<LatLng> points = line.getPoints();
        JSONArray steps = route.optJSONArray("steps");
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject step = steps.optJSONObject(i);
            String path = step == null ? null : step.optString("path", null);
            if (path == null || path.isEmpty()) {
                continue;
            }
            T routeStep = line.newStep();
            routeStep.setDistance(step.optInt("distance"));
            routeStep.setDuration(step.optInt("duration"));
            for (String pair : path.split(";")) {
                String[] lngLat = pair.split(",");
                if (lngLat.length == 2) {
                    LatLng point = new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
                    routeStep.getWayPoints().add(point);
                    if (points.isEmpty() || !samePoint(points.get(points.size() - 1), point)) {
                        points.add(point);
                    }
                }
            }
            if (routeStep.getWayPoints().isEmpty()) {
                continue;
            }
            RouteNode entrance = node(step.optJSONObject("start_location"), routeStep.getWayPoints().get(0));
            RouteNode exit = node(step.optJSONObject("end_location"), routeStep.getWayPoints().get(routeStep.getWayPoints().size() - 1));
            if (routeStep instanceof DrivingRouteLine.DrivingStep) {
                DrivingRouteLine.DrivingStep driving = (DrivingRouteLine.DrivingStep) routeStep;
                driving.setEntrance(entrance);
                driving.setExit(exit);
                driving.setTrafficList(traffic(step.optJSONArray("traffic_condition")));
            } else if (routeStep instanceof WalkingRouteLine.WalkingStep) {
                ((WalkingRouteLine.WalkingStep) routeStep).setEntrance(entrance);
                ((WalkingRouteLine.WalkingStep) routeStep).setExit(exit);
            }
            line.getAllStep().add(routeStep);
        }
    }

    private static RouteNode node(JSONObject location, LatLng fallback) {
        if (location != null && location.has("lat") && location.has("lng")) {
            return RouteNode.location(new LatLng(location.optDouble("lat"), location.optDouble("lng")));
        }
        return RouteNode.location(fallback);
    }

    /** One traffic status per path segment: each {"status", "geo_cnt"} covers geo_cnt segments. */
    private static int[] traffic(JSONArray conditions) {
        if (conditions == null || conditions.length() == 0) {
            return null;
        }
        List<Integer> statuses = new ArrayList<>();
        for (int i = 0; i < conditions.length(); i++) {
            JSONObject condition = conditions.optJSONObject(i);
            if (condition == null) {
                continue;
            }
            for (int n = 0; n < condition.optInt("geo_cnt"); n++) {
                statuses.add(condition.optInt("status"));
            }
        }
        int[] result = new int[statuses.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = statuses.get(i);
        }
        return result;
    }

    private static boolean samePoint(LatLng a, LatLng b) {
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }

    /** The routes of the answer, or null with result.error set. */
    private static JSONArray query(String base, String mode, PlanNode from, PlanNode to, SearchResult result) {
        LatLng o = from.getLocation();
        LatLng d = to.getLocation();
        return SearchService.get(() -> base + "/direction/v2/" + mode + "?output=json"
                + "&origin=" + o.latitude + "," + o.longitude
                + "&destination=" + d.latitude + "," + d.longitude, result, json -> {
            if (result.status != 0) {
                result.error = SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
                return null;
            }
            JSONObject body = json.optJSONObject("result");
            JSONArray routes = body == null ? null : body.optJSONArray("routes");
            if (routes == null || routes.length() == 0) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return null;
            }
            return routes;
        });
    }
}
