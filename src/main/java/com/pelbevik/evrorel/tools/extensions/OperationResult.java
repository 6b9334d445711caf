/*
 * Carries either a value or an error: success sets only value and failure only error, leaving the
 * other null. Since success(null) leaves both null, test getError() for null to tell the cases
 * apart.
 */
package com.pelbevik.evrorel.tools.extensions;

import androidx.annotation.Nullable;

// 操作结果：成功时持有值，失败时持有异常
public class OperationResult<T> {
    private T value;
    private Throwable error;

    public T getValue() {
        return value;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    public static <T> OperationResult<T> failure(Throwable v) {
        OperationResult<T> op = new OperationResult<>();
        op.error = v;
        return op;
    }

    public static <T> OperationResult<T> success(T v) {
        OperationResult<T> op = new OperationResult<>();
        op.value = v;
        return op;
    }

    /**
     * Reads the same field as getValue; getThrowable likewise mirrors getError.
     */
    public T getResult() {
        return this.value;
    }

    @Nullable
    public Throwable getThrowable() {
        return this.error;
    }
}
