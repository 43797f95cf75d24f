// Stand-in for the Baidu route search SDK: one route found, its length (metres), time (seconds),
// its steps and the points of its whole path.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteLine<T extends RouteStep> {
    private int distance;
    private int duration;
    private final List<LatLng> points = new ArrayList<>();
    private final List<T> steps = new ArrayList<>();

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<T> getAllStep() {
        return steps;
    }

    /** A new, empty step of this line's kind; the search fills it and adds it to getAllStep(). */
    public abstract T newStep();
}
