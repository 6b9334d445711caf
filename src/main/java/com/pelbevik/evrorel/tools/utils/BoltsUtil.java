/*
 * Runs Callables and Runnables as Bolts Tasks, either right away on an executor or after a delay,
 * and optionally passes the result to a Continuation on Task.UI_THREAD_EXECUTOR. It uses two fixed
 * pools, with 15 and 20 threads, and every overload that takes no executor uses the local pool.
 * User code always goes through one of the two private callWithDebug overloads. These catch any
 * Exception, print its stack trace and give null or false instead, so the task is not faulted by
 * it. In the three-stage form, a Runnable runs on the UI executor, then the background Callable
 * runs on the chosen executor, then the continuation runs on the UI executor. Each stage is
 * chained with continueWith, so it starts only after the previous one ends. Every public method
 * returns void, so callers cannot wait on the Task or see its outcome.
 */
package com.pelbevik.evrorel.tools.utils;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 任务调度类<br/>
 * 使用Task实现一种链式调用
 */
public class BoltsUtil {

    /** 本地任务 */
    public static final Executor ExecutorBackgroundLocal=Executors.newFixedThreadPool(15);
    /** 网络任务 */
    public static final Executor ExecutorBackgroundNet=Executors.newFixedThreadPool(20);

    /**
     * 后台执行任务(本地任务)
     *
     * @param callable      后台任务内容
     */
    public static final  <TResult> void excuteInBackground(Callable<TResult> callable){
        excuteInBackgroundWithExecutor(callable,ExecutorBackgroundLocal);
    }

    /**
     * 后台执行任务<br/>
     *
     * @param callable      后台任务内容
     * @param executor      后台任务线程类
     */
    public static final  <TResult> void excuteInBackgroundWithExecutor(Callable<TResult> callable ,Executor executor){
        // The wrapper turns an exception from callable into a null result, and the returned Task
        // is dropped.
        MyCallable myCallable=new MyCallable(callable);
        Task.call(myCallable, executor);
    }

    /**
     * 后台执行任务(本地任务)<br/>
     *
     * @param callable      后台任务内容
     * @param continuation  后台任务完成后执行的任务
     */
    public static final  <TResult> void excuteInBackground(Callable<TResult> callable, Continuation<TResult, ?> continuation){
        excuteInBackgroundWithExecutor(callable,continuation , ExecutorBackgroundLocal);
    }

    /**
     * 后台执行任务<br/>
     *
     * @param callable      后台任务内容
     * @param continuation  后台任务完成后执行的任务
     */
    public static final  <TResult> void excuteInBackgroundWithExecutor(Callable<TResult> callable, Continuation<TResult, ?> continuation, Executor executor){
        MyCallable myCallable=new MyCallable(callable);
        // The continuation runs on the UI executor after the callable finishes, whether it
        // succeeded or threw. Because of the wrapper, task.getResult() is null after an exception
        // and the task is not faulted, so a null result can mean either failure or a real null.
        Task.call(myCallable, executor).continueWith(continuation, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 后台执行任务(本地任务)<br/>
     *
     * @param preBackTaskInUiThread     要在后台执行任务前执行的任务
     * @param backTask                  后台执行任务内容
     * @param continuation              后台任务完成后执行的任务
     */
    public static final  <TResult> void excuteInBackground(Runnable preBackTaskInUiThread, Callable<TResult> backTask, Continuation<TResult, ?> continuation){
        excuteInBackgroundWithExecutor(preBackTaskInUiThread,backTask,continuation , ExecutorBackgroundLocal);
    }

    /**
     * 后台执行任务<br/>
     *
     * @param preBackTaskInUiThread     要在后台执行任务前执行的任务
     * @param backTask                  后台执行任务内容
     * @param continuation              后台任务完成后执行的任务
     */
    public static final  <TResult> void excuteInBackgroundWithExecutor(final Runnable preBackTaskInUiThread, final Callable<TResult> backTask, final Continuation<TResult, ?> continuation,Executor executor){
        // preBackTaskInUiThread is not wrapped in callWithDebug, so an exception from it (or a
        // null Runnable) faults this first task. continueWith still runs the next stage, so
        // backTask runs anyway.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                preBackTaskInUiThread.run();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Object,TResult>() {
            @Override
            public TResult then(Task<Object> task) throws Exception {
                // The previous task is ignored, so backTask runs whatever happened in the UI
                // stage, and its value (or null on exception) goes to the continuation.
                return callWithDebug(backTask);
            }
        }, executor).continueWith(continuation, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 延迟多久后执行指定任务(本地任务)<br/>
     * @param runnable      要执行的任务
     * @param runInBackground 是否在后台线程执行(否则在UI线程执行)
     * @param ms            延迟时间(毫秒)
     */
    public static final void excuteDelay(Runnable runnable, boolean runInBackground, final long ms){
        excuteDelayWithExecutor(runnable,runInBackground,ms,ExecutorBackgroundLocal);
    }

    /**
     * 延迟多久后执行指定任务<br/>
     * @param runnable      要执行的任务
     * @param runInBackground 是否在后台线程执行(否则在UI线程执行)
     * @param ms            延迟时间(毫秒)
     * @param executor      后台任务线程类
     */
    public static final void excuteDelayWithExecutor(final Runnable runnable, boolean runInBackground, final long ms, Executor executor){
        // Task.delay completes after ms milliseconds. When runInBackground is false the runnable
        // runs on the UI executor, otherwise on the given executor.
        Task.delay(ms).continueWith(new Continuation<Void,Void>() {
            @Override
            public Void then(Task<Void> t) throws Exception {
                callWithDebug(runnable);
                return null;
            }
        }, !runInBackground?Task.UI_THREAD_EXECUTOR:executor);
    }

    /**
     * 延迟多久后执行指定任务(本地任务)<br/>
     * @param callable      要执行的任务
     * @param runInBackground 是否在后台线程执行(否则在UI线程执行)
     * @param ms            延迟时间(毫秒)
     */
    public static final <TResult> void excuteDelay(Callable<TResult> callable, boolean runInBackground, final long ms){
        excuteDelayWithExecutor(callable,runInBackground,ms,ExecutorBackgroundLocal);
    }

    /**
     * 延迟多久后执行指定任务<br/>
     * @param callable      要执行的任务
     * @param runInBackground 是否在后台线程执行(否则在UI线程执行)
     * @param ms            延迟时间(毫秒)
     * @param executor      后台任务线程类
     */
    public static final <TResult> void excuteDelayWithExecutor(final Callable<TResult> callable, boolean runInBackground, final long ms, Executor executor){
        Task.delay(ms).continueWith(new Continuation<Void,TResult>() {
            @Override
            public TResult then(Task<Void> t) throws Exception {
                // The result goes into a Task that nobody holds, so callers never see it.
                return callWithDebug(callable);
            }
        }, !runInBackground?Task.UI_THREAD_EXECUTOR:executor);
    }

    /**
     * 执行任务并捕获异常，出错时打印调试信息并返回null
     */
    private static <T> T callWithDebug(Callable<T> callable)
    {
        // Stays null if call() throws, which is the same value a callable gives when it really
        // returns null.
        T result = null;
        try {
            result = callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 后台执行任务(本地任务)<br/>
     * @param runnable      后台任务内容
     */
    public static final void excuteInBackground(Runnable runnable){
        excuteInBackgroundWithExecutor(runnable,ExecutorBackgroundLocal);
    }

    /**
     * 后台执行任务<br/>
     * @param runnable      后台任务内容
     * @param executor      后台任务线程类
     */
    public static final void excuteInBackgroundWithExecutor(Runnable runnable, Executor executor){
        MyRunnable myRunnable=new MyRunnable(runnable);
        Task.call(myRunnable, executor);
    }

    /**
     * Adapts a Callable so that Task.call runs it through callWithDebug, and its exceptions become
     * a null result.
     */
    private static class MyCallable<T> implements Callable<T>
    {
        public MyCallable(Callable<T> callable)
        {
            this.callable=callable;
        }
        private Callable<T> callable;

        @Override
        public T call() throws Exception {
            return callWithDebug(callable);
        }
    }

    /**
     * Adapts a Runnable to Callable<Boolean> so it can go to Task.call. The task result is true if
     * run() returned and false if it threw.
     */
    private static class MyRunnable implements Callable<Boolean>
    {
        public MyRunnable(Runnable runnable)
        {
            this.runnable = runnable;
        }
        private Runnable runnable;

        @Override
        public Boolean call() throws Exception {
            return  callWithDebug(runnable);
        }
    }

    /**
     * 执行任务并捕获异常，出错时打印调试信息
     *
     * @return 是否执行成功
     */
    private static boolean callWithDebug(Runnable runnable)
    {
        // Becomes true only after run() returns without throwing.
        boolean result = false;
        try {
            runnable.run();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
