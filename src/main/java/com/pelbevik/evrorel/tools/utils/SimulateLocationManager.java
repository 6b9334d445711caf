/*
 * Holds one process-wide on or off flag for simulated locations. start and stop set the flag, post
 * an EventSimulateLocation with the new value, and then both call startListenLocation on
 * LocationManager2. isSimulateLocation recognises a simulated fix by its provider name.
 */
package com.pelbevik.evrorel.tools.utils;

import android.location.Location;

import com.pelbevik.evrorel.domain.events.EventSimulateLocation;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;

public class SimulateLocationManager {
    public static  final String SimulateLocationProvider = "SimulateLocationProvider";

    private static volatile SimulateLocationManager instance = null;

    private boolean flag = false;
    private SimulateLocationManager(){
    }

    /**
     * With double-checked locking and the volatile field, the lock is taken only while no instance
     * exists.
     */
    public static SimulateLocationManager getInstace(){
        if(instance == null){
            synchronized (SimulateLocationManager.class){
                if(instance == null){
                    instance = new SimulateLocationManager();
                }
            }
        }
        return instance;
    }

    public boolean isSimulateLocation(Location location){
        // A null location throws NullPointerException, while a null provider simply gives false.
        return SimulateLocationProvider.equals(location.getProvider());
    }

    public boolean isStarted() {
        return flag;
    }

    public void start(){
        flag = true;
        // The flag is set before the event is posted, so handlers that call isStarted see the new
        // value.
        EventUtil.post(new EventSimulateLocation(true));
        LocationManager2.getInstance().startListenLocation();
    }
    public void stop(){
        flag = false;
        EventUtil.post(new EventSimulateLocation(false));
        LocationManager2.getInstance().startListenLocation();
    }
}
