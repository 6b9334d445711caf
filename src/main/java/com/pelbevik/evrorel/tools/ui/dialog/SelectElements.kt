/*
 * Immutable pairing of a string key with a value of any type.
 */
package com.pelbevik.evrorel.tools.ui.dialog

data class SelectElements<E>(val key: String, val value: E)
