/*
 * unless runs its block only on a false condition and ifTrue only on a true one; otherwise then
 * returns that Success value, or its own block's result after BranchEmpty.
 */
package com.pelbevik.evrorel.tools.extensions

fun <T : Any> unless(condition: Boolean, block: () -> T): BranchResult<T> {
    return if(condition) BranchEmpty else Success(block())
}

fun <T : Any>ifTrue(condition: Boolean, block: () -> T): BranchResult<T> {
    return if(condition) Success(block()) else BranchEmpty
}

/**
 * For example, unless(true) { 1 } otherwise { 2 } gives 2, because unless returned BranchEmpty.
 */
infix fun <T> BranchResult<T>.otherwise(block: () -> T): T {
    return when(this) {
        is BranchEmpty -> block()
        is Success -> value
    }
}
