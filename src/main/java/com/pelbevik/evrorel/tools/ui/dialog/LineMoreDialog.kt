/*
 * Shows a filter dialog for lines with five range rows: distance, duration, total mileage, climb
 * and elevation. It edits the result of condition.copy(). Each min/max pair is mapped to a preset
 * index (0–4) or to 5 for a custom range and handed to its row through setData. Each row's
 * callback writes later edits back into the copy. On confirm, every row's typed bounds are
 * checked, custom rows are copied in, and onCallback receives the condition. A global layout
 * listener hides the confirm button while the soft keyboard takes screen space and shows it 200 ms
 * after the keyboard goes away.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogLineMoreSelectBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class LineMoreDialog(context: Context, condition: SelectLineCondition) : BaseDialog2(context) {

    /**
     * Row callbacks and confirm write all edits here; the caller only receives it through
     * onCallback after a confirm passes every check.
     */
    private val selectCondition = condition.copy()
    private var binding = DialogLineMoreSelectBinding.inflate(layoutInflater)
    /**
     * Invoked at most once per confirm, just before dismiss, and only when all five rows pass
     * validation; when null, nothing is reported.
     */
    var onCallback: ((SelectLineCondition) -> Unit)? = null
    /**
     * Each of these five indices holds 0–4 for a preset range or 5 for a custom one. onCreate sets
     * them, and their row's callback updates them.
     */
    private var distanceIndex = 0
    private var durationIndex = 0
    private var mileageIndex = 0
    private var climbIndex = 0
    private var elevationIndex = 0
    /**
     * One shared Runnable instance lets removeCallbacks cancel a show that is still pending.
     */
    private val showConfirmRunnable = Runnable { showConfirmDelayed(this@LineMoreDialog) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs on every layout pass, including the resize when the keyboard opens or closes, so
        // the button's visibility follows the keyboard.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            refreshConfirmVisibility(this)
        }

        // Closing here skips onCallback, so any edits held in the copy are dropped.
        binding.rlLineMore.setOnClickListener(FunctionClickListener {
            dismiss()
        })
        binding.tvConfirm.setOnClickListener(FunctionClickListener {
            // A min above max is rejected unless max is 0, which stands for an open upper end. For
            // example, 30 and 10 shows a toast and keeps the dialog open, while 30 and 0 passes.
            if (binding.lvLineMore.edit1Text.toInt() > binding.lvLineMore.edit2Text.toInt() &&
                binding.lvLineMore.edit2Text.toInt() != 0
            ) {
                // The message template gets the row's label for both of its arguments.
                ToastUtil.showToastInfo(
                    ResourceUtil.format(
                        R.string.line_list_activity_31,
                        ResourceUtil.getString(R.string.scenic_spot_list_activity_2),
                        ResourceUtil.getString(R.string.scenic_spot_list_activity_2),
                    ),
                    true
                )
                // Returning keeps the dialog open. Values already written into the copy stay
                // there.
                return@FunctionClickListener
            }
            // Typed text only overrides the bounds when the row is on the custom choice (5).
            // Preset picks have already been stored by the row callback.
            if (binding.lvLineMore.selected == 5) {
                selectCondition.minDistance = binding.lvLineMore.edit1Text.toDouble()
                selectCondition.maxDistance = binding.lvLineMore.edit2Text.toDouble()
            }

            // The same min/max check runs for the duration row.
            if (binding.lvLineMore1.edit1Text.toInt() > binding.lvLineMore1.edit2Text.toInt() &&
                binding.lvLineMore1.edit2Text.toInt() != 0
            ) {
                ToastUtil.showToastInfo(
                    ResourceUtil.format(
                        R.string.line_list_activity_31,
                        ResourceUtil.getString(R.string.activity_sport_input_data_1701866381098_1),
                        ResourceUtil.getString(R.string.activity_sport_input_data_1701866381098_1),
                    ),
                    true
                )
                return@FunctionClickListener
            }
            if (binding.lvLineMore1.selected == 5) {
                selectCondition.minDuration = binding.lvLineMore1.edit1Text.toDouble()
                selectCondition.maxDuration = binding.lvLineMore1.edit2Text.toDouble()
            }

            // The same check runs for the total mileage row.
            if (binding.lvLineMore2.edit1Text.toInt() > binding.lvLineMore2.edit2Text.toInt() &&
                binding.lvLineMore2.edit2Text.toInt() != 0
            ) {
                ToastUtil.showToastInfo(
                    ResourceUtil.format(
                        R.string.line_list_activity_31,
                        ResourceUtil.getString(R.string.activity_line_detail_1701866380447_3),
                        ResourceUtil.getString(R.string.activity_line_detail_1701866380447_3),
                    ),
                    true
                )
                return@FunctionClickListener
            }
            if (binding.lvLineMore2.selected == 5) {
                selectCondition.minTotalMileage = binding.lvLineMore2.edit1Text.toDouble()
                selectCondition.maxTotalMileage = binding.lvLineMore2.edit2Text.toDouble()
            }

            // The same check runs for the climb row.
            if (binding.lvLineMore3.edit1Text.toInt() > binding.lvLineMore3.edit2Text.toInt() &&
                binding.lvLineMore3.edit2Text.toInt() != 0
            ) {
                ToastUtil.showToastInfo(
                    ResourceUtil.format(
                        R.string.line_list_activity_31,
                        ResourceUtil.getString(R.string.sport_recording_1),
                        ResourceUtil.getString(R.string.sport_recording_1),
                    ),
                    true
                )
                return@FunctionClickListener
            }
            if (binding.lvLineMore3.selected == 5) {
                selectCondition.minClimb = binding.lvLineMore3.edit1Text.toDouble()
                selectCondition.maxClimb = binding.lvLineMore3.edit2Text.toDouble()
            }

            // The same check runs for the elevation row.
            if (binding.lvLineMore4.edit1Text.toInt() > binding.lvLineMore4.edit2Text.toInt() &&
                binding.lvLineMore4.edit2Text.toInt() != 0
            ) {
                ToastUtil.showToastInfo(
                    ResourceUtil.format(
                        R.string.line_list_activity_31,
                        ResourceUtil.getString(R.string.track_particulars_44),
                        ResourceUtil.getString(R.string.track_particulars_44),
                    ),
                    true
                )
                return@FunctionClickListener
            }
            if (binding.lvLineMore4.selected == 5) {
                selectCondition.minElevation = binding.lvLineMore4.edit1Text.toDouble()
                selectCondition.maxElevation = binding.lvLineMore4.edit2Text.toDouble()
            }
            // This is reached only after all five checks pass.
            onCallback?.invoke(selectCondition)

            this.dismiss()
        })

        //路线距离：0 0-10 10-30 30-100 100+ error
        distanceIndex =
            if (selectCondition.minDistance == 0.0 && selectCondition.maxDistance == 0.0) 0
            else if (selectCondition.minDistance == 0.0 && selectCondition.maxDistance == 10.0) 1
            else if (selectCondition.minDistance == 10.0 && selectCondition.maxDistance == 30.0) 2
            else if (selectCondition.minDistance == 30.0 && selectCondition.maxDistance == 100.0) 3
            else if (selectCondition.minDistance == 100.0 && selectCondition.maxDistance == 0.0) 4
            else 5
        // The first argument picks the row kind (0 distance … 4 elevation), and orZero turns a
        // null bound into 0. Example: min 10 and max 30 give index 2, min 100 and max 0 give 4,
        // and min 5 and max 12 match no preset and give 5.
        binding.lvLineMore.setData(
            0,
            selectCondition.minDistance.orZero(),
            selectCondition.maxDistance.orZero(),
            distanceIndex,
        )
        // Each change in the row stores its index and bounds straight into the copy, so preset
        // picks need no extra step at confirm.
        binding.lvLineMore.onCallback = { min, max, type ->
            distanceIndex = type
            selectCondition.minDistance = min
            selectCondition.maxDistance = max
        }

        //路线时效：0 0-8 8-24 48-72 72+
        durationIndex =
            if (selectCondition.minDuration == 0.0 && selectCondition.maxDuration == 0.0) 0
            else if (selectCondition.minDuration == 0.0 && selectCondition.maxDuration == 8.0) 1
            else if (selectCondition.minDuration == 8.0 && selectCondition.maxDuration == 24.0) 2
            else if (selectCondition.minDuration == 48.0 && selectCondition.maxDuration == 72.0) 3
            else if (selectCondition.minDuration == 72.0 && selectCondition.maxDuration == 0.0) 4
            else 5
        // Example: 48 and 72 give index 3, 72 and 0 give 4, and 24 and 48 match no branch and give
        // 5.
        binding.lvLineMore1.setData(
            1,
            selectCondition.minDuration.orZero(),
            selectCondition.maxDuration.orZero(),
            durationIndex,
        )
        // This mirrors the distance callback for duration bounds.
        binding.lvLineMore1.onCallback = { min, max, type ->
            durationIndex = type
            selectCondition.minDuration = min
            selectCondition.maxDuration = max
        }

        //路线里程：0 0-10 10-20  20-50  50-...
        mileageIndex =
            if (selectCondition.minTotalMileage == 0.0 && selectCondition.maxTotalMileage == 0.0) 0
            else if (selectCondition.minTotalMileage == 0.0 && selectCondition.maxTotalMileage == 10.0) 1
            else if (selectCondition.minTotalMileage == 10.0 && selectCondition.maxTotalMileage == 20.0) 2
            else if (selectCondition.minTotalMileage == 20.0 && selectCondition.maxTotalMileage == 50.0) 3
            else if (selectCondition.minTotalMileage == 50.0 && selectCondition.maxTotalMileage == 0.0) 4
            else 5
        // Example: 20 and 50 give index 3, and 0 and 0 give 0.
        binding.lvLineMore2.setData(
            2,
            selectCondition.minTotalMileage.orZero(),
            selectCondition.maxTotalMileage.orZero(),
            mileageIndex,
        )
        // This mirrors the distance callback for total mileage bounds.
        binding.lvLineMore2.onCallback = { min, max, type ->
            mileageIndex = type
            selectCondition.minTotalMileage = min
            selectCondition.maxTotalMileage = max
        }

        //累计爬升： 0 0-500  500-1000  1000-2000   >2000
        climbIndex = if (selectCondition.minClimb == 0.0 && selectCondition.maxClimb == 0.0) 0
        else if (selectCondition.minClimb == 0.0 && selectCondition.maxClimb == 500.0) 1
        else if (selectCondition.minClimb == 500.0 && selectCondition.maxClimb == 1000.0) 2
        else if (selectCondition.minClimb == 1000.0 && selectCondition.maxClimb == 2000.0) 3
        else if (selectCondition.minClimb == 2000.0 && selectCondition.maxClimb == 0.0) 4
        else 5

        // Example: 2000 and 0 give index 4, and 0 and 500 give 1.
        binding.lvLineMore3.setData(
            3,
            selectCondition.minClimb.orZero(),
            selectCondition.maxClimb.orZero(),
            climbIndex,
        )
        // This mirrors the distance callback for climb bounds.
        binding.lvLineMore3.onCallback = { min, max, type ->
            climbIndex = type
            selectCondition.minClimb = min
            selectCondition.maxClimb = max
        }
        //最高海拔：0 0-2000 2000-3500 3500-5000 >5000
        elevationIndex =
            if (selectCondition.minElevation == 0.0 && selectCondition.maxElevation == 0.0) 0
            else if (selectCondition.minElevation == 0.0 && selectCondition.maxElevation == 2000.0) 1
            else if (selectCondition.minElevation == 2000.0 && selectCondition.maxElevation == 3500.0) 2
            else if (selectCondition.minElevation == 3500.0 && selectCondition.maxElevation == 5000.0) 3
            else if (selectCondition.minElevation == 5000.0 && selectCondition.maxElevation == 0.0) 4
            else 5

        // Example: 3500 and 5000 give index 3, and 6000 and 0 give 5.
        binding.lvLineMore4.setData(
            4,
            selectCondition.minElevation.orZero(),
            selectCondition.maxElevation.orZero(),
            elevationIndex,
        )
        // This mirrors the distance callback for elevation bounds.
        binding.lvLineMore4.onCallback = { min, max, type ->
            elevationIndex = type
            selectCondition.minElevation = min
            selectCondition.maxElevation = max
        }
    }

    /**
     * Treats the keyboard as open when the space below the visible window frame is more than 15%
     * of the root view height. Example: height 2000 and frame bottom 1200 give 800 > 300, so the
     * button hides. Frame bottom 1950 gives 50, so a show is scheduled.
     */
    private fun refreshConfirmVisibility(dialog: LineMoreDialog) {
        val r = Rect()
        dialog.binding.root.getWindowVisibleDisplayFrame(r)
        val screenHeight = dialog.binding.root.rootView.height
        val keypadHeight = screenHeight.toDouble() - r.bottom

        if (keypadHeight > screenHeight * 0.15) { // 说明虚拟键盘是打开的
            // Cancelling first stops a show queued before the keyboard opened from bringing the
            // button back over it.
            dialog.binding.tvConfirm.removeCallbacks(showConfirmRunnable)
            binding.tvConfirm.visibility = View.GONE
        } else {// 如果虚拟键盘是收起的
            // 延迟显示按钮
            dialog.binding.tvConfirm.removeCallbacks(showConfirmRunnable)
            // Removing the pending show before posting keeps at most one queued. Repeated layout
            // passes restart the 200 ms wait, so the button appears once the layout has settled.
            dialog.binding.tvConfirm.postDelayed(showConfirmRunnable, 200)
        }
    }

    /**
     * This runs only through showConfirmRunnable, after the 200 ms delay posted on tvConfirm.
     */
    private fun showConfirmDelayed(dialog: LineMoreDialog) {
        dialog.binding.tvConfirm.visibility = View.VISIBLE
    }
}
