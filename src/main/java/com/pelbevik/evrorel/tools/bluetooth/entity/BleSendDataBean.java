/*
 * Outgoing BLE payload with its target id and send-type code; null data becomes an empty array, so
 * getData never returns null.
 */
package com.pelbevik.evrorel.tools.bluetooth.entity;

import androidx.annotation.NonNull;

public class BleSendDataBean {
    private byte[] data;
    private final int targetId;
    /**
     * Codes run 1 to 5 in binary and are not bit flags: MEMBER_LOCATION 0b011 equals MODIFY_NAME |
     * SELF_LOCATION, so compare them with ==.
     */
    @SendType
    private int sendType;

    /**
     * @param data     要发送的数据
     * @param targetId 发送目标
     * @param sendType 发送类型
     */
    public BleSendDataBean(byte[] data, int targetId, @SendType int sendType) {
        // A non-null array is stored as passed, not copied.
        this.data = (data == null) ? new byte[0] : data;
        this.targetId = targetId;
        this.sendType = sendType;
    }

    @NonNull
    public byte[] getData() {
        return data == null ? new byte[0] : data;
    }

    public int getTargetId() {
        return targetId;
    }

    @SendType
    public int getSendType() {
        return sendType;
    }

    /**
     * @see #sendType
     */
    public @interface SendType {
        /** 修改昵称 */
        int MODIFY_NAME = 0b001;
        /** 自身位置上报 */
        int SELF_LOCATION = 0b010;
        /** 获取他人位置 */
        int MEMBER_LOCATION = 0b011;
        /** 紧急呼叫 */
        int EMGC_CALL = 0b100;
        /** 轨迹仪指令 */
        int TRACKER_CMD = 0b101;
    }
}
