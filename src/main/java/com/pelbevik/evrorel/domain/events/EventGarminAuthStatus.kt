/*
 * Holds one Int status annotated with GarminManager.ConnectStatus; as a plain class, it compares
 * by identity.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.business.managers.GarminManager

class EventGarminAuthStatus(
    @GarminManager.ConnectStatus
    val status: Int
)
