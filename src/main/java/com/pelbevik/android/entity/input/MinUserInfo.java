/*
 * Pairs a user id with the version of that user's info, encoded as a long followed by an int.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class MinUserInfo  implements IInput,IOutput{

    //用户id
    public Long userId;
    //用户信息版本号
    public Integer userVersion;

    public MinUserInfo() {
        super();
    }

    @Override
    public void bufferToObject(ByteBuf in, StringEncode encode) {
        this.userId = in.readLong();
        this.userVersion = in.readInt();
    }

    @Override
    public void objectToBuffer(ByteBuf out, StringEncode encode) {
        // Both boxed fields must be set before encoding, because unboxing a null throws
        // NullPointerException.
        out.writeLong(this.userId);
        out.writeInt(this.userVersion);
    }

    @Override
    public String toString() {
        return "MinUserInfo [userId=" + userId + ", userVersion=" + userVersion + "]";
    }

}
