/*
 * Heat-map overlay fragment that calls initType(1) once the base onActivityCreated has run;
 * onCreate only defers to the base.
 */
package com.pelbevik.evrorel.tools.ui.fragment.heatmap

import android.os.Bundle

class HeatMapOverlayAllFragment : HeatMapOverlayBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initType(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
