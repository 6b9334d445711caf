/*
 * Adds a numeric id to anything that exposes a map position.
 */
package com.evrorel.map.model.interfaces;

public interface HasId extends HasLatLng {
    long getId();
}
