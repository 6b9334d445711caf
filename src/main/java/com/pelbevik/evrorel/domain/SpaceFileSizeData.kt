/*
 * Serializable pair of a target id and its size, both defaulting to 0.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

class SpaceFileSizeData @JvmOverloads constructor(var targetId: Long = 0, var targetSize: Long = 0) : Serializable
