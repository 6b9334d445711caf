/*
 * Defines an ORMLite table row that holds one step-sensor reading and the running step total for
 * its day. The secondary constructor derives that total from the previous row. A same-day reading
 * adds the change since that row. A new day or a missing previous row starts the total at 0 or 1.
 */
package com.pelbevik.totalstepcounter.db.history

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.stepcounter.getDateKey

@DatabaseTable
class TodayStepHistory() {
    companion object {
        const val FIELD_ID = "id"
        const val FIELD_DATE = "date"
    }

    @DatabaseField(columnName = TodayStepHistory.FIELD_ID, generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = TodayStepHistory.FIELD_DATE)
    var date: Int = 0

    @DatabaseField
    var stepCounter: Int = 0

    @DatabaseField
    var todayTotalStep: Int = 0

    /**
     * date is the day key from getDateKey(time), and it is compared with lastData.date to decide
     * whether the running total carries on.
     */
    constructor(time: Long, stepCounter: Int, lastData: TodayStepHistory?) : this() {
        date = getDateKey(time)
        this.stepCounter = stepCounter
        if (lastData != null) {
            if (lastData.date == date) {
                // 同一天：根据本次读数与上次读数的差值累加步数
                var stepCount = stepCounter - lastData.stepCounter
                if (stepCount == 0) {
                    // 读数未变化：本次读数非0时不计步，为0时计1步
                    if (stepCounter == 0) {
                        // An unchanged zero reading still counts one step, while an unchanged
                        // nonzero reading adds nothing.
                        stepCount = 1
                    }
                } else if (stepCount < 0) {
                    // 差值为负说明读数已重置：本次读数在1至30之间时补上本次读数，否则计1步
                    if (stepCounter in 1..30) {
                        // Example: a last reading of 5000 and a new reading of 20 give -4980, so
                        // 20 is added; a new reading of 200 would add only 1.
                        stepCount = stepCounter
                    } else {
                        stepCount = 1
                    }
                }
                // Example: a previous total of 300 with readings 1000 then 1040 gives a new total
                // of 340.
                todayTotalStep = lastData.todayTotalStep + stepCount
            } else {
                // On a new day, a nonzero reading equal to the last one starts the total at 0; any
                // other reading starts it at 1.
                if (stepCounter > 0 && stepCounter == lastData.stepCounter) {
                    todayTotalStep = 0
                } else {
                    todayTotalStep = 1
                }
            }
        } else {
            todayTotalStep = 1
        }
    }
}
