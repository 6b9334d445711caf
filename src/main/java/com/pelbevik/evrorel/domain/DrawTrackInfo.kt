/*
 * Serializable pair of nullable lists: track points and route step markers to show.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.model.LatLng
import java.io.Serializable
import java.util.ArrayList

class DrawTrackInfo @JvmOverloads constructor(var allPoints:ArrayList<LatLng>?=null,var showMarkers:ArrayList<RoutePlanStepInfo>?=null):Serializable
