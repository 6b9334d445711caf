/*
 * Serializable record joining an operation's name and code with its selected value, classify and
 * item positions, and classify info.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

class OperationInfo @JvmOverloads constructor(
        var name:String? = null, var selected:Int = 0, var curClassifyPosition:Int = 0,var curPosition:Int = 0,var operation:Int = 0,var classifyInfo:ListingClassifyInfo? = null
):Serializable
