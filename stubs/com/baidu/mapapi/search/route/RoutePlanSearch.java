// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.route.RoutePlanSearch): route planning. There is no
// planning service here: every search reports RESULT_NOT_FOUND to the listener.
package com.baidu.mapapi.search.route;

/**
 * Each search calls the listener synchronously, before returning, with a result holding no route
 * lines and ignoring the option, whereas the SDK answers asynchronously.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (listener != null) {
            listener.onGetWalkingRouteResult(new WalkingRouteResult());
        }
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (listener != null) {
            listener.onGetDrivingRouteResult(new DrivingRouteResult());
        }
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (listener != null) {
            listener.onGetBikingRouteResult(new BikingRouteResult());
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
