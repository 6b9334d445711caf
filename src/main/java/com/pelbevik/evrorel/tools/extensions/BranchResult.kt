/*
 * Sealed so that the when in otherwise can stay exhaustive; out T lets BranchEmpty stand in for
 * any T.
 */
package com.pelbevik.evrorel.tools.extensions

sealed class BranchResult<out T>
