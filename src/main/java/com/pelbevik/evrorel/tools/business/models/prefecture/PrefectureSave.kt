/*
 * Pairs a data id with a last-time Long, both defaulting to zero.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

class PrefectureSave @JvmOverloads constructor(var dataId: Long = 0,
                     var lastTime: Long = 0) {
}
