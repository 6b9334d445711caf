package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.tools.business.managers.SignInPointReachManager
import org.jetbrains.anko.AnkoAsyncContext

object SignInPointReachRunner : (AnkoAsyncContext<TabTrackActivity>) -> Unit {
    /**
     * Each run does only the sign-in point scope check, whatever the context.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<TabTrackActivity>) {
        SignInPointReachManager.checkPointInScope()
    }

}
