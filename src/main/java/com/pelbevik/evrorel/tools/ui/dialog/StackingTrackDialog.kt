/*
 * Shows a centered dialog that compares newly chosen tracks with those already stacked on the map
 * and lets the user clear the stack, open the VIP purchase page or add the new tracks.
 * Construction wires the four buttons and then calls updateTrackViews. That method picks which
 * views to show from info.curLoadedTrackNum, the user's vipLevel and the size of info.tarckIds.
 * Removing empties LoadedTrackFiles, zeroes info.loadedTrackNum and redraws the views. Adding
 * either calls toMapListener or hands info to TrackMapLoader. Each dismissal, including those from
 * the buttons, reports onMoreNum(2) to listener.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.domain.LoadTrackToMapInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogStackingTrackBinding
import com.pelbevik.evrorel.tools.io.file.LoadedTrackFiles
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.evrorel.utils.ResourceUtil

class StackingTrackDialog(
    context: Context,
    val info: LoadTrackToMapInfo, private val isTipJump: Boolean,
    val listener: TrackMapLoader.OnMoreNumListener?,
    private val toMapListener: ((Long) -> Unit)?,
    ) : BaseDialog(context) {

    /**
     * Declared above init so it is already inflated when init sets it as the content view.
     */
    private val binding = DialogStackingTrackBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)

        // Passes an empty list to LoadedTrackFiles, then resets the counts and the add button
        // through resetSuperposition.
        binding.sbRemove.setOnClickListener(FunctionClickListener3 {
            LoadedTrackFiles.changeLoadTracks(ArrayList())
            resetSuperposition()
        })
        binding.sbOpenVip.setOnClickListener(FunctionClickListener3 {
            CommonWebviewActivity.launch(context, AppConstants.RankUrls.getVipBuyUrl(), "")
            dismiss()
        })
        // A non-null toMapListener takes precedence over TrackMapLoader. Either path then
        // dismisses, so listener also receives onMoreNum(2).
        binding.sbAddToMap.setOnClickListener(FunctionClickListener3 {
            if (toMapListener != null) {
                toMapListener?.invoke(1)
            } else {
                TrackMapLoader.loadTrackToMap(context, info, isTipJump, listener)
            }
            dismiss()
        })
        binding.btnClear.setOnClickListener(FunctionClickListener3 { dismiss() })

        updateTrackViews()
    }

    private fun updateTrackViews() {
        when {
            //完全重复
            info.curLoadedTrackNum <= 0 -> {
                hideViews(binding.tvSuperposition, binding.sbRemove, binding.tvNewSuperposition, binding.sbOpenVip, binding.sbAddToMap)
                // A null or empty id list both give 0 and fall back to the resource string. For
                // example, 5 ids put the count 5 into the message.
                val tarckIdSize = info.tarckIds?.takeIf { it.isNotEmpty() }?.size ?: 0
                binding.tvDescription.text = if (tarckIdSize > 0) {
                    "您选择的${tarckIdSize}条轨迹已经叠加在地图上，请重新选择。"
                } else {
                    ResourceUtil.getString(R.string.stackingtrackdialog_1701866222138_0)
                }
            }
            else -> {
                // Missing auth info counts as level 0, the ordinary user limit.
                val vipLevel = (AuthManager.getInstance().authInfo?.vipLevel ?: 0)
                when (vipLevel) {
                    0 -> {
                        binding.sbOpenVip.visibility = View.VISIBLE
                        binding.tvDescription.text = "普通用户只能同时叠加30条轨迹，VIP会员可以同时叠加100条轨迹。"
                        // Level 0 allows 30 tracks. With 31 ids the counts, remove and add buttons
                        // are hidden, leaving the description and the VIP button.
                        if ((info.tarckIds?.size ?: 0) > 30) {
                            hideViews(binding.tvSuperposition, binding.sbRemove, binding.tvNewSuperposition, binding.sbAddToMap)
                        } else {
                            showViews(binding.tvSuperposition, binding.sbRemove, binding.tvNewSuperposition, binding.sbAddToMap)
                        }
                    }
                    else -> {
                        binding.sbOpenVip.visibility = View.GONE
                        binding.tvDescription.text = "您最多支持同时叠加100条轨迹。"

                        // Any nonzero level uses the 100-track limit and hides the VIP button.
                        if ((info.tarckIds?.size
                                ?: 0) > 100
                        ) {
                            hideViews(binding.tvSuperposition, binding.sbRemove, binding.tvNewSuperposition, binding.sbAddToMap)
                        } else {
                            showViews(binding.tvSuperposition, binding.sbRemove, binding.tvNewSuperposition, binding.sbAddToMap)
                        }
                    }
                }
                // Both counts are written even when the branch above has hidden their views.
                binding.tvSuperposition.text = "已叠加:${info.loadedTrackNum}"
                binding.tvNewSuperposition.text = "新叠加:${info.tarckIds?.size ?: 0}"
            }
        }
    }

    /**
     * Only loadedTrackNum is zeroed, so updateTrackViews takes the same branch as before with a
     * count of 0. The add button is then forced enabled with green stroke and text.
     */
    private fun resetSuperposition() {
        info.loadedTrackNum = 0
        updateTrackViews()
        binding.sbAddToMap.isEnabled = true
        binding.sbAddToMap.mStrokeColor = ContextCompat.getColor(context, R.color.green_19ba1d)
        binding.sbAddToMap.setTextColor(ContextCompat.getColor(context, R.color.green_19ba1d))
        binding.sbAddToMap.refresh()
    }

    /**
     * Notifies listener after super.dismiss, on every dismissal path.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onMoreNum(2)
    }

    override fun show() {
        // Positions the dialog in the center before the base class shows it.
        showCenterInParent()
        super.show()
    }

}
