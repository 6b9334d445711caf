/*
 * Two-tab selector where tapping the companion tab selects type 1 and the buddy tab selects type
 * 2. A tap stores the type, restyles both tabs through updateView, then reports the type through
 * onCallback. Callers can use updateView directly to set the tab without firing the callback.
 * selectedType starts at 0, so neither tab is highlighted until a tap or an updateView call. A
 * separate button opens the user's outing list after a login check.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewCompanionSearchBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity

class CompanionSearchView(context: Context, attributeSet: AttributeSet?=null) : RelativeLayout(context, attributeSet) {
    private val binding = ViewCompanionSearchBinding.inflate(LayoutInflater.from(context), this, true)

    private var selectedType = 0
    /**
     * Only receives 1 or 2, and only from taps.
     */
    var onCallback: ((Int) -> Unit)?=null

    init {
        binding.apply {
            tvCompanion.setOnClickListener {
                selectedType = 1
                this@CompanionSearchView.updateView(selectedType)
                onCallback?.invoke(selectedType)
            }

            tvBuddy.setOnClickListener {
                selectedType = 2
                this@CompanionSearchView.updateView(selectedType)
                onCallback?.invoke(selectedType)
            }
            btnMyOuting.setOnClickListener {
                // Nothing launches unless checkLogin passes. A stored true flag opens page 0,
                // while false or an absent key opens page 1.
                if (AuthManager.getInstance().checkLogin(context)){
                    OutingListActivity.launch(context, if (SpUtils.getBoolean("KEY_OTHER_OUTING_LIST_PAGE", false)) 0 else 1)
                }
            }
        }
    }

    /**
     * Any type other than 1 or 2, such as the initial 0, leaves both tabs black, in the default
     * typeface and with their indicators gone.
     */
    fun updateView(type: Int) {
        selectedType = type
        binding.apply {
        tvCompanion.setTextColor(ContextCompat.getColor(context, if (type == 1) R.color.g_00b06d else R.color.text_color_black))
        tvCompanion.typeface= if (type == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

            ivCompanion.visibility = if (type == 1) View.VISIBLE else View.GONE
        // The inverted condition gives the same result as the companion line: green only when type
        // is 2.
        tvBuddy.setTextColor(ContextCompat.getColor(context, if (type != 2) R.color.text_color_black else R.color.g_00b06d))
        tvBuddy.typeface = if (type == 2) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        ivBuddy.visibility = if (type == 2) View.VISIBLE else View.GONE
        }
    }
}
