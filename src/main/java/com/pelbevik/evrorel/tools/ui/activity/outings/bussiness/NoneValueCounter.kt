/*
 * Counts list entries that differ from the sentinel string "-1", which callers can read through
 * getNoneValue.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

object NoneValueCounter {
    private  val noneValue: String = "-1"

    fun getNoneValue(): String = noneValue

    private fun countNotNone(list: ArrayList<String>):Int{
        // For example, ["a", "-1", "b"] gives 2, and an empty list gives 0.
        return list.filter { it != this.noneValue }.size
    }
    fun countValid(list: ArrayList<String>):Int{
       return  countNotNone(list = list)
    }
}
