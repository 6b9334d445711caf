/*
 * Edits the shared SimulateLocation settings: a random flag plus accuracy, altitude and speed
 * sliders. Each control is first set from the current value, and its listener then writes every
 * user change back to SimulateLocation immediately, with no confirm step. Sliders run 0–100 and
 * map linearly to 1–55 m, 1–200 m and 0–10 km/h. Stored values are truncated to whole numbers.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.utils.SimulateLocation

class SimulateLocationDialog(context: Context) : PositionedDialog(context) {
    init {
        setContentView(R.layout.dialog_simulate_location_setting)

        run {
            val cbRandom = findViewById(R.id.cbRandom) as CheckBox
            // The checked state is set before the listener is attached, so opening the dialog
            // never writes back.
            cbRandom.isChecked = SimulateLocation.isRandom
        }
        (findViewById(R.id.cbRandom) as CheckBox).setOnCheckedChangeListener(
                RandomCheckListener
        )


        run {
            val tvAccracy = findViewById(R.id.tvAccracy) as TextView
            tvAccracy.text = "${SimulateLocation.accuracy}米"
            val pbAccracy = findViewById(R.id.pbAccracy) as SeekBar
            // Inverse of progressToAccuracy: accuracy 28 gives (27 × 100 / 54) = progress 50.
            pbAccracy.progress = ((SimulateLocation.accuracy - 1) * 100f / (55 - 1)).toInt()
        }
        (findViewById(R.id.pbAccracy) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

            override fun onProgressChanged(p0: SeekBar?, p1: Int, fromUser: Boolean) {
                // Programmatic progress changes are ignored; only user drags update
                // SimulateLocation.
                if (fromUser) {
                    // Progress 50 gives 1 + 50 × 54 / 100 = 28.0 m; progress 1 gives 1.54,
                    // truncated to 1.
                    SimulateLocation.accuracy = progressToAccuracy(p1).toInt().toFloat()
                    val tvAccracy = findViewById(R.id.tvAccracy) as TextView
                    tvAccracy.text = "${SimulateLocation.accuracy}米"
                }
            }
        })


        run {
            val tvAltitude = findViewById(R.id.tvAltitude) as TextView
            tvAltitude.text = "${SimulateLocation.altitude}米"
            val pbAltitude = findViewById(R.id.pbAltitude) as SeekBar
            // Altitude 200 gives (199 × 100 / 199) = progress 100; altitude 1 gives 0.
            pbAltitude.progress = ((SimulateLocation.altitude - 1) * 100f / (200 - 1)).toInt()
        }
        (findViewById(R.id.pbAltitude) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

            override fun onProgressChanged(p0: SeekBar?, p1: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress 100 gives 1 + 100 × 199 / 100 = 200.0 m.
                    SimulateLocation.altitude = progressToAltitude(p1).toInt().toDouble()
                    val tvAltitude = findViewById(R.id.tvAltitude) as TextView
                    tvAltitude.text = "${SimulateLocation.altitude}米"
                }
            }

        })

        run {
            val tvSpeed = findViewById(R.id.tvSpeed) as TextView
            tvSpeed.text = "${SimulateLocation.speedKm}km/h"
            val pbSpeed = findViewById(R.id.pbSpeed) as SeekBar
            // Speed 5 km/h gives 5 × 100 / 10 = progress 50.
            pbSpeed.progress = ((SimulateLocation.speedKm - 0) * 100f / (10 - 0)).toInt()
        }
        (findViewById(R.id.pbSpeed) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

            override fun onProgressChanged(p0: SeekBar?, p1: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress 37 gives 3.7 km/h, truncated to 3, so each whole speed spans about
                    // ten slider steps.
                    SimulateLocation.speedKm = progressToSpeed(p1).toInt().toFloat()
                    val tvSpeed = findViewById(R.id.tvSpeed) as TextView
                    tvSpeed.text = "${SimulateLocation.speedKm}km/h"
                }
            }

        })

    }

    // 进度(0-100)换算为精度(1-55米)
    private fun progressToAccuracy(progress: Int): Float {
        return 1 + progress * (55 - 1) / 100f
    }

    // 进度(0-100)换算为海拔(1-200米)
    private fun progressToAltitude(progress: Int): Double {
        return 1 + progress * (200 - 1) / 100.0
    }

    // 进度(0-100)换算为速度(0-10km/h)
    private fun progressToSpeed(progress: Int): Float {
        return 0 + progress * (10 - 0) / 100f
    }

    /**
     * Stateless singleton that copies the checkbox state straight into SimulateLocation.isRandom.
     */
    object RandomCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
            SimulateLocation.isRandom = p1
        }
    }
}
