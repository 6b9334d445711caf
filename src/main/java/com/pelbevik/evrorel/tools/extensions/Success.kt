/*
 * Holds one non-null value of type T as a BranchResult subclass.
 */
package com.pelbevik.evrorel.tools.extensions

class Success<T:Any>(val value:T):BranchResult<T>()
