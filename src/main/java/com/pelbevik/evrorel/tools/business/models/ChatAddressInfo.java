/*
 * Serializable holder for a chat message's address text and nearby landmark text.
 */
package com.pelbevik.evrorel.tools.business.models;

import java.io.Serializable;

/**
 * 聊天消息的地址信息
 *
 */
public class ChatAddressInfo implements Serializable {

    public ChatAddressInfo() {
        super();
    }

    public ChatAddressInfo(String address, String landmarks) {
        this.address = address;
        this.landmarks = landmarks;
    }
    public String address;
    public String landmarks;
}
