package com.evrorel.map.util

/**
 * What the tail of a .taez file holds: the original archive's extension flag (1 = ozip), the id
 * of the user the file belongs to and the tail format version.
 */
data class TaezExtInfo(val ext: Byte, val userId: Long, val version: Byte)
