/*
 * Mutable holder of two integer codes, leaderType and state, both defaulting to zero.
 */
package com.pelbevik.android.entity.input

class UserLeaderSimpDto  @JvmOverloads constructor (var leaderType: Int = 0, var state: Int = 0)
