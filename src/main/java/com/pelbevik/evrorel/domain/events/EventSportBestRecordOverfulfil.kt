/*
 * Carries a list of SportBestRecord objects as one read-only property.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord

import java.util.ArrayList

class EventSportBestRecordOverfulfil(val sportBestRecords:ArrayList<SportBestRecord>)
