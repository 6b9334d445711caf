/*
 * Builds a new ArrayList of four localized labels in a fixed order on every call. The strings are
 * resolved at that moment, so a caller that changes its list does not affect later calls.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.evrorel.tools.R
import com.evrorel.utils.ResourceUtil

internal object OutingNamesSupplier : Function0<ArrayList<String>> {
    override fun invoke(): ArrayList<String> = arrayListOf(
            ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224069_0),
            ResourceUtil.getString(R.string.paragrapheditdialog_1701866222132_0),
            ResourceUtil.getString(R.string.paragrapheditdialog_1701866222132_1),
            ResourceUtil.getString(R.string.businessoutingdetailfragment_1701866224069_1))
}
