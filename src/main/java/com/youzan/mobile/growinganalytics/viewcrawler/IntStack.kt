package com.youzan.mobile.growinganalytics.viewcrawler

// Fixed-capacity stack of counters; push opens a new slot set to zero.
private class IntStack(
    val stack: IntArray = IntArray(256),
    var top: Int = 0
) {

    fun push(): Int {
        val i = top++
        stack[i] = 0
        return i
    }

    fun get(i: Int): Int {
        return stack[i]
    }

    fun pop() {
        // top is lowered before the check, so popping an empty stack sets top to -1 and throws.
        if (--top < 0) throw ArrayIndexOutOfBoundsException(top)
    }

    val isFull: Boolean
        get() = stack.size == top

    fun increment(i: Int) {
        stack[i] = stack[i] + 1
    }
}
