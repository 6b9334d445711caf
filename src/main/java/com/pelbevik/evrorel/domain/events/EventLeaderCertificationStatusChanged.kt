/*
 * Holds a single read-only Int status for leader certification, set at construction.
 */
package com.pelbevik.evrorel.domain.events

class EventLeaderCertificationStatusChanged(val status: Int)
