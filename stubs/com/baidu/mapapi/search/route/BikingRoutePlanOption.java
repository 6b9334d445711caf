// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.route.BikingRoutePlanOption): a biking route request.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public BikingRoutePlanOption from(PlanNode node) {
        from = node;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode node) {
        to = node;
        return this;
    }
}
