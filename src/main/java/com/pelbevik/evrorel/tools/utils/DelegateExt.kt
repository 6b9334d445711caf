/*
 * Factory functions that return property delegates, one built from NotNullSingleValueVar and one
 * from Preference with a context, key and default.
 */
package com.pelbevik.evrorel.tools.utils

import android.content.Context
import kotlin.properties.ReadWriteProperty

fun <T : Any> notNullSingleValue(): ReadWriteProperty<Any, T> = NotNullSingleValueVar()

fun <T : Any> preference(context: Context, key: String, default: T): ReadWriteProperty<Any, T> = Preference(context, key, default)
