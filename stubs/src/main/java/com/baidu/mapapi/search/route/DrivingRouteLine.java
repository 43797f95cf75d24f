// Stand-in for the Baidu route search SDK: a driving route and its steps, each with its entrance,
// exit and the traffic status of each segment of its path.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    @Override
    public DrivingStep newStep() {
        return new DrivingStep();
    }

    public static class DrivingStep extends RouteStep {
        private RouteNode entrance;
        private RouteNode exit;
        private int[] trafficList;

        public RouteNode getEntrance() {
            return entrance;
        }

        public void setEntrance(RouteNode entrance) {
            this.entrance = entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public void setExit(RouteNode exit) {
            this.exit = exit;
        }

        public int[] getTrafficList() {
            return trafficList;
        }

        public void setTrafficList(int[] trafficList) {
            this.trafficList = trafficList;
        }
    }
}
