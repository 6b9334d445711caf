/*
 * Holds an id and optional text; @JvmOverloads lets Java callers omit trailing arguments.
 */
package com.pelbevik.evrorel.domain

class TtsInfo @JvmOverloads constructor(
    var id: Int = 0,
    var content: String? = null,

) {
}
