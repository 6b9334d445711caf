// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.route.DrivingRoutePlanOption): a driving route request.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode node) {
        from = node;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode node) {
        to = node;
        return this;
    }

    public enum DrivingPolicy {
        ECAR_AVOID_JAM, ECAR_TIME_FIRST, ECAR_DIS_FIRST, ECAR_FEE_FIRST
    }

    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }
}
