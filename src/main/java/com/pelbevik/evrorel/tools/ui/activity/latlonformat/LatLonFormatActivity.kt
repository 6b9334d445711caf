/*
 * Lets the user choose one of three LatLonFormat values for showing coordinates, with a sample
 * coordinate on each radio button. setupViews reads the stored format from SpUtils and checks the
 * matching button. It then installs a listener that only updates the in-memory field. finish
 * writes that field back through SpUtils, so the choice is saved when the activity closes rather
 * than on each tap.
 */
package com.pelbevik.evrorel.tools.ui.activity.latlonformat

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.LatLonFormat
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity

class LatLonFormatActivity : TemplateActivity() {

    private var latLonFormat: LatLonFormat? = null

    private fun setupViews() {
        titleBar.setTitle(getString(R.string.longitude_latitude_format))
        titleBar.addBackButton(this)

        val casesStr = getString(R.string.cases)
        // The same point is written in each notation, so the labels show the difference between
        // the formats.
        findViewById<RadioButton>(R.id.rbDegree).text =casesStr+ "113.930363°E  22.551792°N"
        findViewById<RadioButton>(R.id.rbDegreeBranch).text = casesStr+"113°55.8220'E  22°33.1075'N"
        findViewById<RadioButton>(R.id.rbDegreeBranchSeconds).text = casesStr+"113°55'49.32''E  22°33'6.45''N"

        latLonFormat = SpUtils.getLatLonFormat()
        when(latLonFormat){
            LatLonFormat.DEGREE->findViewById<RadioGroup>(R.id.rgDegreeBranchSeconds).check(R.id.rbDegree)
            LatLonFormat.BRANCH->findViewById<RadioGroup>(R.id.rgDegreeBranchSeconds).check(R.id.rbDegreeBranch)
            LatLonFormat.SECONDS->findViewById<RadioGroup>(R.id.rgDegreeBranchSeconds).check(R.id.rbDegreeBranchSeconds)
            // With no stored format, no button is checked. If the user picks nothing, finish saves
            // null back.
            null -> {}
        }

        // Only the field changes here. An id outside the three buttons leaves it as it was.
        findViewById<RadioGroup>(R.id.rgDegreeBranchSeconds).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rbDegree -> latLonFormat = LatLonFormat.DEGREE
                R.id.rbDegreeBranch -> latLonFormat = LatLonFormat.BRANCH
                R.id.rbDegreeBranchSeconds ->latLonFormat = LatLonFormat.SECONDS
            }
        }
    }

    override fun finish() {
        // Saved before super.finish, so the value is written while the activity is closing,
        // whatever was last selected.
        SpUtils.saveLatLonFormat(latLonFormat)
        super.finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lat_lon_format)
        setupViews()
    }
}
