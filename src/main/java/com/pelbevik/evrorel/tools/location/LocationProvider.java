/*
 * Common lifecycle contract for a location source: a name, plus start and stop.
 */
package com.pelbevik.evrorel.tools.location;

public interface LocationProvider {

    String getName();

    void start();

    void stop();
}
