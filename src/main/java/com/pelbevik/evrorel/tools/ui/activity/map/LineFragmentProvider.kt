/*
 * Factory object usable as a () -> PrefectureSearchLineFragment function; each invocation returns
 * a new fragment with dataId set to 49.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureSearchLineFragment

object LineFragmentProvider : () -> PrefectureSearchLineFragment {
    override operator fun invoke(): PrefectureSearchLineFragment {
        val fragment =  PrefectureSearchLineFragment()
        fragment.dataId=49
        return fragment
    }
}
