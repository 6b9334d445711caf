/*
 * Inflates the account-assets layout into itself; after setData, tapping the incomes row opens
 * AccountIncomesInfoActivity with the given income type as its roleType.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.startActivityWithIntent
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.AccountIncomesInfoActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.view_account_assets.view.*

class AccountAssetsView constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.view_account_assets, this)
    }

    // Until this runs the row has no click listener; each later call replaces the listener, so the
    // last incomeType passed is the one used.
    fun setData(incomeType: Int) {
        llIncomes.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            AccountIncomesInfoActivity.start(context) { ops ->
                ops.roleType = incomeType
            }
        }
    }
}
