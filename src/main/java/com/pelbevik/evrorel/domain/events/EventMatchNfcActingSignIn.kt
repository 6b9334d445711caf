package com.pelbevik.evrorel.domain.events

/**
 * NFC签到操作
 * @property status Int
 * @property id String?
 */
class EventMatchNfcActingSignIn(val status: Int, val id: String? = null)
