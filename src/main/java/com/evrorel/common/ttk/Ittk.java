/*
 * Payload codec: toDatas serializes, and fromDatas reads datalen bytes of payload from a buffer.
 */
package com.evrorel.common.ttk;

import java.nio.ByteBuffer;

public interface Ittk {
    public byte[] toDatas();
    public void fromDatas(ByteBuffer buffer,int datalen);
}
