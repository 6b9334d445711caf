/*
 * Callback that receives the previous and the new coordinate correction type.
 */
package com.evrorel.map.model.interfaces;

import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

public interface CoordinateTypeListener {
    void onCoordinateTypeChanged(CoordinateCorrectType old, CoordinateCorrectType now);
}
