// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.core.RouteStep): one step of a planned route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Every step is empty in this stub, with no way points and null texts, unlike the SDK's route
 * results.
 */
public class RouteStep {
    private final List<LatLng> wayPoints = new ArrayList<>();
    private String instructions;
    private String entranceInstructions;
    private String exitInstructions;

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getEntranceInstructions() {
        return entranceInstructions;
    }

    public String getExitInstructions() {
        return exitInstructions;
    }
}
