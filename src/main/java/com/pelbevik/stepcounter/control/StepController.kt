/*
 * Contract for starting, stopping and querying a step-counting process.
 */
package com.pelbevik.stepcounter.control

interface StepController {
    fun isRunning(): Boolean
    fun start()
    fun stop()
}
