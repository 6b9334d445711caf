/*
 * Serializable option with a nullable name and an Int selected value.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

class OptionsInfo (
        var name:String? = null, var selected:Int = 0
):Serializable
