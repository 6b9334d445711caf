package com.pelbevik.evrorel.tools.extensions

/**
 * An awaited value or the exception that replaced it (see awaitOrError).
 */
class Result<T> private constructor(val value: T?, val error: Exception?) {

    val isSuccess: Boolean get() = error == null

    companion object {
        fun <T> of(value: T): Result<T> = Result(value, null)

        fun <T> of(error: Exception): Result<T> = Result(null, error)
    }
}
