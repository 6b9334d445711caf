/*
 * Holds an ArcgisMapView reference that may be null when the object is built.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.map.view.ArcgisMapView

class EventMainMapCloseLongPressView(val mapView: ArcgisMapView?)
