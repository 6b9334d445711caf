/*
 * Carries the result of a nickname write; the flag is final and only readable through
 * isWriteSuccess.
 */
package com.pelbevik.evrorel.bluetooth.model;

/**
 * 修改昵称事件
 */
public class EventModifyName {
    private final boolean isWriteSuccess;

    public EventModifyName(boolean isWriteSuccess) {
        this.isWriteSuccess = isWriteSuccess;
    }

    public boolean isWriteSuccess() {
        return isWriteSuccess;
    }
}
