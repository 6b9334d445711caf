/*
 * Builds thread pools that use DefaultThreadFactory and take keep-alive times in milliseconds.
 */
package com.pelbevik.evrorel.tools.utils

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Core and maximum size are both nThreads, and the queue holds at most workQueueLimit tasks. With
 * 2 threads and a limit of 3, a sixth task submitted while the first five are still pending is
 * rejected with RejectedExecutionException.
 */
fun newFixedThreadPool(nThreads: Int, workQueueLimit: Int): ExecutorService {
    return newThreadPoolExecutor(
            nThreads, nThreads,
            0L, LinkedBlockingQueue(workQueueLimit), ThreadPoolExecutor.AbortPolicy()
    )
}

fun newThreadPoolExecutor(
        corePoolSize: Int, maximumPoolSize: Int,
        keepAliveTimeMs: Long,
        workQueue: BlockingQueue<Runnable>,
        handler: RejectedExecutionHandler
): ExecutorService {
    return ThreadPoolExecutor(
            corePoolSize, maximumPoolSize,
            keepAliveTimeMs, TimeUnit.MILLISECONDS,
            workQueue, DefaultThreadFactory(), handler
    )
}
