/*
 * Holds an ArrayList of GatherSite in a var, so receivers can swap in another list.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.GatherSite

import java.util.ArrayList

class EventGatherSiteChanged2(var sites: ArrayList<GatherSite>)
