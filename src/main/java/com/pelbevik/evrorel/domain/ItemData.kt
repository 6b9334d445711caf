/*
 * Plain holder for a list item's type, background picture as an Int, title and description.
 */
package com.pelbevik.evrorel.domain

class ItemData(
    var type: Int,
    var bgPic: Int,
    var title: String,
    var desc: String
)
