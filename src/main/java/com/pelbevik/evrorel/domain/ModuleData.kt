/*
 * Groups an optional list of ModuleInfo entries under one name.
 */
package com.pelbevik.evrorel.domain

data class ModuleData @JvmOverloads constructor(var name:String?=null,var items:List<ModuleInfo>?=null)
