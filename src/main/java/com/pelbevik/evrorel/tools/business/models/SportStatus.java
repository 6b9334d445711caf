/*
 * Three sport recording states, each carrying a fixed int code 0 to 2 read by getValue.
 */
package com.pelbevik.evrorel.tools.business.models;

public enum SportStatus {
    RECORDING(0),//记录中
    PAUSE(1),//暂停
    FINISH(2),; //完成
    private final int value;
    private SportStatus(int value){
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
