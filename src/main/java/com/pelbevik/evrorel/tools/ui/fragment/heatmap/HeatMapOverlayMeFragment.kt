/*
 * Sets the shared heat-map pack list to its [我的] mode by calling initType(0) once the base
 * fragment has set up its views.
 */
package com.pelbevik.evrorel.tools.ui.fragment.heatmap

import android.os.Bundle

class HeatMapOverlayMeFragment : HeatMapOverlayBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initType(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
