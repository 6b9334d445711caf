package com.evrorel.map.model.interfaces;

import com.evrorel.model.CoordinateCorrectType;

/**
 * Receives the previous and the new coordinate type.
 */
public interface CoordinateTypeListener {
    void onCoordinateTypeChanged(CoordinateCorrectType old, CoordinateCorrectType now);
}
