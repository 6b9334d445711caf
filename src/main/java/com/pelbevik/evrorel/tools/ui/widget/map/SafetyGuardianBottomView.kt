/*
 * Shows two buttons, and each click reports a code to the callback according to isOpen. sbOpen
 * reports 1 when open and 2 when closed; sbAutoShutdown reports 3 when open and 4 when closed.
 * Clicks never change isOpen, so the owner must call updateView for the labels and later codes to
 * follow the new state.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewSafetyGuardianBottomBinding
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.textColor

class SafetyGuardianBottomView: RelativeLayout {
    private var isOpen = false
    private lateinit var binding: ViewSafetyGuardianBottomBinding
    /**
     * Null unless the second constructor is used, and while null, clicks do nothing.
     */
    private var callback: ((type: Int) -> Unit)? = null

    constructor(context: Context, attributeSet: AttributeSet? = null): super(context, attributeSet) {
        binding = ViewSafetyGuardianBottomBinding.inflate(LayoutInflater.from(context), this, true)
        binding.sbOpen.setOnClickListener {
            if (isOpen) {
                callback?.invoke(1)
            } else {
                callback?.invoke(2)
            }
        }
        binding.sbAutoShutdown.setOnClickListener {
            if (isOpen) {
                callback?.invoke(3)
            } else {
                callback?.invoke(4)
            }
        }
    }

    /**
     * Listeners read the callback at click time, so setting it after they were registered still
     * works.
     */
    constructor(context: Context, onCallback: (type: Int) -> Unit): this(context, null) {
        this.callback = onCallback
    }


    fun updateView(defaultOpen: Boolean) {
        this.isOpen = defaultOpen
        if (defaultOpen) {
            binding.sbOpen.text = ResourceUtil.getString(R.string.safety_guardian_8)
            binding.sbOpen.textColor = ContextCompat.getColor(context, R.color.red_e9603b)
            binding.sbOpen.mFillColor = ContextCompat.getColor(context, R.color.white)
            binding.sbAutoShutdown.text = ResourceUtil.getString(R.string.share)
        } else {
            binding.sbOpen.text = ResourceUtil.getString(R.string.safety_guardian_3)
            binding.sbOpen.textColor = ContextCompat.getColor(context, R.color.white)
            binding.sbOpen.mFillColor = ContextCompat.getColor(context, R.color.g_00b06d)
            binding.sbAutoShutdown.text = ResourceUtil.getString(R.string.safety_guardian_2)
        }
        // Runs after mFillColor was changed in either branch.
        binding.sbOpen.refreshShape()
    }
}
