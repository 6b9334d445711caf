// Stand-in for K4Kotlin (com.livinglifetechway.k4kotlin): the text of an EditText read and
// written through functions.
package com.livinglifetechway.k4kotlin

import android.widget.EditText

fun EditText.getValue(): String = text?.toString() ?: ""

fun EditText.setValue(v: String) = setText(v)
