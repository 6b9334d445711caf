/*
 * Holds one Bluetooth packet to send: payload bytes, a sequence number and a SendType code. The
 * constructor turns a null payload into an empty array and getData checks again, so callers never
 * receive null; the array is stored and returned as is, not copied.
 */
package com.pelbevik.evrorel.bluetooth.entity;

import androidx.annotation.NonNull;

/**
 * Description:发送蓝牙数据包
 */
public class BleSendDataBean {
    @SendType
    private int sendType;
    private byte[] data;
    /**
     * Fixed at construction; sendType has no setter either.
     */
    private final int sequence;


    public BleSendDataBean(byte[] data,int sequence,@SendType int sendType) {
        if(data == null){
            this.data = new byte[0];
        }else{
            this.data = data;
        }
        this.sequence = sequence;
        this.sendType = sendType;
    }

    @NonNull
    public byte[] getData() {
        if(data == null){
            return new byte[0];
        }else {
            return data;
        }
    }

    public int getSequence() {
        return sequence;
    }

    @SendType
    public int getSendType() {
        return sendType;
    }

    /**
     * Codes 1 through 5 for the kind of packet, used as a marker on int parameters and returns.
     */
    public @interface SendType {
        int MODIFY_NAME = 0x0001;
        int SELF_LOCATION = 0x0002;
        int MEMBER_LOCATION = 0x0003;
        int EMGC_CALL = 0x0004;
        int TRACKER_CMD = 0x0005;
    }
}
