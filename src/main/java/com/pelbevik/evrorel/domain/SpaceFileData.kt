/*
 * Serializable pair of a target id and a file id, each defaulting to 0.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

class SpaceFileData @JvmOverloads constructor(var targetId: Long = 0, var fileId: Long = 0) : Serializable
