/*
 * Records one step-sensor reading with its day key and derives a running daily total from the
 * previous reading. The second constructor compares the new raw counter with the last stored row:
 * on the same day it adds the difference, and on a new day or with no prior row it starts the
 * total at 0 or 1.
 */
package com.pelbevik.stepcounter.db.history

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.stepcounter.getDateKey

@DatabaseTable
class TodayStepHistory {
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    var id = 0
    @DatabaseField(columnName = FIELD_DATE)
    var date = 0
    @DatabaseField
    var stepCounter = 0
    @DatabaseField
    var todayTotalStep = 0

    constructor() {

    }

    constructor(time: Long, stepCounter: Int, lastData: TodayStepHistory?) {
        this.date = getDateKey(time)
        this.stepCounter = stepCounter
        var steps: Int
        if (lastData != null) {
            if (lastData.date == date) {
                // Adds the raw counter's delta since the last reading. For example, last 120 and
                // now 135 adds 15.
                steps = stepCounter - lastData.stepCounter
                // An unchanged counter adds nothing, except when both readings are 0, which still
                // counts one step.
                if (steps == 0) {
                    if (stepCounter == 0) {
                        steps = 1
                    }
                } else if (steps < 0) {
                    if (1 <= stepCounter && 30 >= stepCounter) {
                        steps = stepCounter
                    } else {
                        steps = 1
                    }
                }
                todayTotalStep = lastData.todayTotalStep + steps
            } else {
                // On a new day, a positive counter equal to the last reading starts the day at 0;
                // any other reading starts it at 1.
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

    companion object {
        const val FIELD_ID = "id"
        const val FIELD_DATE = "date"
    }
}
