/*
 * Adds a numeric index on top of an id and map position.
 */
package com.evrorel.map.model.interfaces;

public interface HasIndex extends HasId {
    long getIndex();
}
