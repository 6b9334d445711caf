/*
 * Base for requests: it writes and reads a user id and a millisecond timestamp right after the
 * common data header. Encoding takes the user id from BusinessConst and the time from the clock at
 * send time. Decoding reads the user id and reads the time only for REQ or REMIND command types.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.po.CommandType;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.sysconst.BusinessConst;

import io.netty.buffer.ByteBuf;

public abstract class AbstractReq extends AbstractCommData {
    private long userId;
    private long time;

    public AbstractReq(byte type, byte command) {
        super(type, command);
    }

    public void objectToBuffer(ByteBuf buffer) {
        // Switching to the header's byte order before any write makes the base fields and both
        // longs share one order.
        buffer = buffer.order(getHead().getBigEndian().getByteOrder());
        super.objectToBuffer(buffer, StringEncode.UTF8);
        userId = BusinessConst.getUserId();
        buffer.writeLong(userId);
        time = System.currentTimeMillis();
        buffer.writeLong(time);
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        super.bufferToObject(buffer, encode);
        userId = buffer.readLong();
        // Other command types carry no timestamp, so time stays 0 for them and the next read
        // starts right after the user id.
        if (getHead().getCommandType() == CommandType.REQ || getHead().getCommandType() == CommandType.REMIND)
            this.time = buffer.readLong();
    }
    public long getUserId() {
        return userId;
    }

    public long getTime() {
        return time;
    }
}
