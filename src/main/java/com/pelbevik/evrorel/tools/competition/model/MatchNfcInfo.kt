/*
 * Pairs an integer state, which defaults to 0, with an optional message.
 */
package com.pelbevik.evrorel.tools.competition.model

data class MatchNfcInfo @JvmOverloads constructor(var state: Int = 0,
                                                  var msg: String? = null
)
