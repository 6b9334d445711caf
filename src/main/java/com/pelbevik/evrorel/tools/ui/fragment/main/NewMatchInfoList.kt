/*
 * Singleton factory function that returns a new, empty MatchInfo list on every call.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.tools.competition.model.MatchInfo

object NewMatchInfoList : () -> ArrayList<MatchInfo> {
    override fun invoke(): ArrayList<MatchInfo> {
        return arrayListOf()
    }

}
