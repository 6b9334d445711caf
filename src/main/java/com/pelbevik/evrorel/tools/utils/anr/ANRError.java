/*
 * Error whose stack trace is the supplied main-thread stack rather than the trace of the code that
 * created it.
 */
package com.pelbevik.evrorel.tools.utils.anr;

/**
 * 主线程被阻塞（ANR）时抛出的错误，堆栈为主线程当时的堆栈
 */
public class ANRError extends Error {

    public ANRError(String message, StackTraceElement[] mainThreadStack) {
        super(message);
        setStackTrace(mainThreadStack);
    }
}
