/*
 * Decodes an unfavorite-track message: after the base class's part, the nested user info reads
 * first, then a 4-byte count, the 8-byte track id and the track name.
 */
package com.pelbevik.android.entity.output.track;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.AbstractReq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

/**
 * 9.1.3 取消收藏轨迹
 */
public class T13Req extends AbstractReq {
    /**6.1.1 SimpleUserInfo 取消收藏的用户信息 */
    public SimpleUserInfo userInfo;
    public int countValue;
    public long trackId;
    public String trackName;

    public T13Req() {
        super((byte) 0x54, (byte) 0x0d);
        this.userInfo = new SimpleUserInfo();
    }

    @Override
    public void bufferToObject(ByteBuf bufer, StringEncode stringEncode) {
        super.bufferToObject(bufer, stringEncode);

        this.userInfo.bufferToObject(bufer, stringEncode);
        // A 4-byte int, unlike the 8-byte ids around it; reading it as a long would misalign the
        // track id and name.
        this.countValue = bufer.readInt();
        this.trackId = bufer.readLong();
        this.trackName = CommUtil.getStringField(bufer, stringEncode);
    }
}
