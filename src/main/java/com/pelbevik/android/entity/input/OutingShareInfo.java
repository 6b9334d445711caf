/*
 * Outing summary carried as the body of OutingMessage, read from and written to a Netty ByteBuf in
 * one fixed order: id, name, picture, source byte, nickname, start time, day count, destination.
 * outingTimeZone is not part of the wire form. After bufferToObject it keeps its default empty
 * string or its constructed value. The source enum is rebuilt from its byte on read and written
 * back through getType.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class OutingShareInfo implements IInput, IOutput {
    public long outingId;
    public String outingName;
    public String outingPic;
    public OutingSourceType outingSource;
    public String nickname;
    public long startTime;
    public int days;
    public String destination;
    public String outingTimeZone = "";

    /**
     * Leaves outingSource null until bufferToObject or assignment sets it. isBusinessOuting
     * dereferences it, so it must be set first.
     */
    public OutingShareInfo() {}

    /**
     * The byte is mapped to an OutingSourceType through getItem on one enum constant. The fields
     * must be read in exactly the order objectToBuffer writes them.
     */
    @Override
    public void bufferToObject(ByteBuf byteBuf, StringEncode stringEncode) {
        outingId = byteBuf.readLong();
        outingName = CommUtil.getStringField(byteBuf,stringEncode);
        outingPic = CommUtil.getStringField(byteBuf,stringEncode);
        outingSource = OutingSourceType.EVROREL_BUSINESS.getItem(byteBuf.readByte());
        nickname = CommUtil.getStringField(byteBuf,stringEncode);
        startTime = byteBuf.readLong();
        days = byteBuf.readInt();
        destination = CommUtil.getStringField(byteBuf,stringEncode);
    }

    public boolean isBusinessOuting() {
        return outingSource.isBusinessOuting();
    }

    @Override
    public void objectToBuffer(ByteBuf byteBuf, StringEncode stringEncode) {
        CommUtil.writeLong(byteBuf,outingId);
        CommUtil.putArrTypeField(outingName,byteBuf,stringEncode);
        CommUtil.putArrTypeField(outingPic, byteBuf,stringEncode);
        // A null source (an empty body) is sent as 0.
        CommUtil.writeBytes(byteBuf,outingSource == null ? 0 : outingSource.getType());
        CommUtil.putArrTypeField(nickname,byteBuf,stringEncode);
        CommUtil.writeLong(byteBuf,startTime);
        CommUtil.writeInt(byteBuf,days);
        CommUtil.putArrTypeField(destination, byteBuf,stringEncode);
    }

    /**
     * Returns a fixed slogan regardless of the fields.
     */
    public String shareConnent() {
        return "玩户外，就上两步路" ;
    }

    /**
     * Sets all nine fields, including the time zone that the buffer form leaves out.
     */
    public OutingShareInfo(long outingId, String outingName, String outingPic, OutingSourceType outingSource,
                           String nickname, long startTime, int days, String destination,String outingTimeZone) {
        this.outingId = outingId;
        this.outingName = outingName;
        this.outingPic = outingPic;
        this.outingSource = outingSource;
        this.nickname = nickname;
        this.startTime = startTime;
        this.days = days;
        this.destination = destination;
        this.outingTimeZone =outingTimeZone;
    }
}
