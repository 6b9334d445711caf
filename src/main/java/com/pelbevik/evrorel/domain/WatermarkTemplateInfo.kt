/*
 * Watermark template entry whose checked flag starts as true; equality compares all three fields.
 */
package com.pelbevik.evrorel.domain

data class WatermarkTemplateInfo(
    var title:String="",
    var describe:String="",
    var checked:Boolean=true,
)
