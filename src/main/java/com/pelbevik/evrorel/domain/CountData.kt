/*
 * Mutable count with a public flag; defaults are zero and false.
 */
package com.pelbevik.evrorel.domain

class CountData(
        var num: Int = 0,
        var public: Boolean = false
)
