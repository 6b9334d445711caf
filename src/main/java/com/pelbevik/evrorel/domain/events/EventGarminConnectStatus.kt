/*
 * Holds a GarminAccessToken that may be null, and receivers must handle that case.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.domain.GarminAccessToken

class EventGarminConnectStatus(val token: GarminAccessToken?)
