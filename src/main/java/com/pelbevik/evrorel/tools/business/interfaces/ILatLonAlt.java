/*
 * Implemented by anything that can supply its position as a LatLngAlt.
 */
package com.pelbevik.evrorel.tools.business.interfaces;

import com.pelbevik.evrorel.tools.model.LatLngAlt;

public interface ILatLonAlt {
    public LatLngAlt getLatLngAlt();
}
