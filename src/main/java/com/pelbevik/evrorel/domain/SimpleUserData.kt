/*
 * Pairs optional extended user info with a Long time, zero by default.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfoExt

import java.io.Serializable

data class SimpleUserData(var  simpleUserInfoExt: SimpleUserInfoExt?=null,var time: Long = 0) : Serializable
