/*
 * Shows a positioned dialog that binds the day and the sign records into sivInfo, passing a
 * callback that dismisses the dialog when sivInfo invokes it.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SignInfo
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import kotlinx.android.synthetic.main.dialog_daily_sign_info.*

class DailySignInfoDialog(context: Context, day:Int, signInfos:ArrayList<SignInfo>) : PositionedDialog(context, R.style.Base_Theme_AppCompat_Light_Dialog) {

    init {
        setContentView(R.layout.dialog_daily_sign_info)
        sivInfo.bind(day,signInfos, { dismiss() })
    }
}
