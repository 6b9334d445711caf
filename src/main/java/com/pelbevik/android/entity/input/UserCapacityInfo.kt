/*
 * Mutable holder of four capacity counts, all zero unless passed to the constructor.
 */
package com.pelbevik.android.entity.input

class UserCapacityInfo @JvmOverloads constructor(var sumCapacity: Long = 0, var useCapacity: Long = 0, var interestPointCapacity: Long = 0, var trackMarkCapacity: Long = 0)
